/*
 * Holds one contact of the signed-in account: identity fields (IM name with domain, friend id,
 * names), contact details, app and removal state, and an optional room link. It is a plain
 * Serializable bean filled by the full constructor or by setters, and toString prints every field.
 * The only logic is getXmppDomain, which takes the domain from imUnameAtDomain or falls back to
 * the caller's default.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import java.io.Serializable;

public class IMContact implements Serializable {
    /**
     * Fixed stream version; changing it breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed, so it may be null; the no-arg constructor leaves it null.
     */
    private Long id;//主键
    private String myUserAtDomain;

    private String friendId;

    private String nickName;

    private String name;
    private String avatar;

    /**
     * Expected in name@domain form; getXmppDomain splits it at the first @.
     */
    private String imUnameAtDomain;
    private String jgImUname;//极光推送使用的

    private String mobile;
    private String email;
    private String wechat;
    private String userGrade;
    private int status;
    private String remark;

    private boolean appNew;
    private String appVersion;

    private boolean removed;

    //聊天室id
    private Long imRoomId;

    private String imRoomName;

    private String imUserName;

    private String position;

    private String nicknamePy;

    public IMContact() {
    }

    /**
     * Assigns all 22 fields in declaration order, one argument each. Many adjacent parameters are
     * Strings, so swapping two of them still compiles; keep each call's argument order matched to
     * this list.
     */
    public IMContact(Long id, String myUserAtDomain, String friendId,
                     String nickName, String name, String avatar, String imUnameAtDomain, String jgImUname,
                     String mobile, String email, String wechat, String userGrade, int status, String remark,
                     boolean appNew, String appVersion, boolean removed, Long imRoomId, String imRoomName, String imUserName, String position, String nicknamePy) {
        this.id = id;
        this.myUserAtDomain = myUserAtDomain;
        this.friendId = friendId;
        this.nickName = nickName;
        this.name = name;
        this.avatar = avatar;
        this.imUnameAtDomain = imUnameAtDomain;
        this.jgImUname = jgImUname;
        this.mobile = mobile;
        this.email = email;
        this.wechat = wechat;
        this.userGrade = userGrade;
        this.status = status;
        this.remark = remark;
        this.appNew = appNew;
        this.appVersion = appVersion;
        this.removed = removed;
        this.imRoomId = imRoomId;
        this.imRoomName = imRoomName;
        this.imUserName = imUserName;
        this.position = position;
        this.nicknamePy = nicknamePy;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMyUserAtDomain() {
        return myUserAtDomain;
    }

    public void setMyUserAtDomain(String myUserAtDomain) {
        this.myUserAtDomain = myUserAtDomain;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getImUnameAtDomain() {
        return imUnameAtDomain;
    }

    public void setImUnameAtDomain(String imUnameAtDomain) {
        this.imUnameAtDomain = imUnameAtDomain;
    }

    public String getJgImUname() {
        return this.jgImUname;
    }

    public void setJgImUname(String jgImUname) {
        this.jgImUname = jgImUname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean getAppNew() {
        return appNew;
    }

    public void setAppNew(boolean appNew) {
        this.appNew = appNew;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean getRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it into a long would then throw
     * NullPointerException.
     */
    public Long getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(Long imRoomId) {
        this.imRoomId = imRoomId;
    }

    public String getImRoomName() {
        return imRoomName;
    }

    public void setImRoomName(String imRoomName) {
        this.imRoomName = imRoomName;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getNicknamePy() {
        return nicknamePy;
    }

    public void setNicknamePy(String nicknamePy) {
        this.nicknamePy = nicknamePy;
    }

    /**
     * Prints every instance field in declaration order; a null String field prints as 'null'
     * inside quotes, while a null id or imRoomId prints as bare null.
     */
    @Override
    public String toString() {
        return "IMContact{" +
                "id=" + id +
                ", myUserAtDomain='" + myUserAtDomain + '\'' +
                ", friendId='" + friendId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", imUnameAtDomain='" + imUnameAtDomain + '\'' +
                ", jgImUname='" + jgImUname + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", wechat='" + wechat + '\'' +
                ", userGrade='" + userGrade + '\'' +
                ", status=" + status +
                ", remark='" + remark + '\'' +
                ", appNew=" + appNew +
                ", appVersion='" + appVersion + '\'' +
                ", removed=" + removed +
                ", imRoomId=" + imRoomId +
                ", imRoomName='" + imRoomName + '\'' +
                ", imUserName='" + imUserName + '\'' +
                ", position='" + position + '\'' +
                ", nicknamePy='" + nicknamePy + '\'' +
                '}';
    }

    /**
     * 获取账号的domain,通过定位符@之后的内容
     */
    public String getXmppDomain(String defDomain) {
        // For "abc@xyz" the result is "xyz". indexOf finds the first @, so "a@b@c" yields "b@c",
        // and "abc@" yields an empty string rather than the default.
        if (imUnameAtDomain != null && imUnameAtDomain.contains("@")) {
            //取得@之后的domain内容
            return imUnameAtDomain.substring(imUnameAtDomain.indexOf("@") + 1);
        }
        // Reached for null, or for a value with no @ such as "abc"; the default is returned as
        // given, even if it is null.
        return defDomain;
    }

}
