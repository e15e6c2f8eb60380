/*
 * Plain data holder for one contact search result that implements SearchModelInterface, so it can
 * be handed to code that works with search models. It carries identity and IM account fields,
 * display title, avatar link, job position, mobile number, the time of the conversation's last
 * message and a nickname in pinyin. The setters store values as given with no checks, and toString
 * prints every field.
 */
package zenmeto.cn.xiaohui.im;

import zenmeto.cn.xiaohui.business.search.model.SearchModelInterface;

public class ContactSearchResultBean implements SearchModelInterface {
    private String username;
    private String conTitle;
    private String friendId;
    private String avarUrl;
    //会话最后一次消息的时间
    private long lastMsgTime;
    /**
     * Kept as given by its setter and returned unchanged by getImAtDomain.
     */
    private String imAtDomain;
    private String imUserName;
    //岗位
    private String position;
    //手机
    private String mobile;
    //昵称拼音
    private String nicknamePy;

    public String getAvarUrl() {
        return avarUrl;
    }

    public String getConTitle() {
        return conTitle;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getImAtDomain() {
        return imAtDomain;
    }

    public String getImUserName() {
        return imUserName;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNicknamePy() {
        return nicknamePy;
    }

    public String getPosition() {
        return position;
    }

    public String getUsername() {
        return username;
    }

    public void setAvarUrl(String avarUrl) {
        this.avarUrl = avarUrl;
    }

    public void setConTitle(String conTitle) {
        this.conTitle = conTitle;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setImAtDomain(String imAtDomain) {
        this.imAtDomain = imAtDomain;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNicknamePy(String nicknamePy) {
        this.nicknamePy = nicknamePy;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Unset String fields appear in quotes as the text null, e.g. username='null', and
        // lastMsgTime shows as 0.
        return "ContactSearchResultBean{" +
                "username='" + username + '\'' +
                ", conTitle='" + conTitle + '\'' +
                ", friendId='" + friendId + '\'' +
                ", avarUrl='" + avarUrl + '\'' +
                ", lastMsgTime=" + lastMsgTime +
                ", imAtDomain='" + imAtDomain + '\'' +
                ", imUserName='" + imUserName + '\'' +
                ", position='" + position + '\'' +
                ", mobile='" + mobile + '\'' +
                ", nicknamePy='" + nicknamePy + '\'' +
                '}';
    }
}
