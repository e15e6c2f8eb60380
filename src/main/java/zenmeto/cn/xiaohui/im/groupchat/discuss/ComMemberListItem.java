/*
 * Holds one contact's names, pinyin, index letter, avatar, ids and a selectable flag, and is
 * Serializable so it can travel in Intent extras. Equality is by IM user name only, and the member
 * adapter's list lookups depend on that.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import java.io.Serializable;

/**
 * 自定义联系人类
 */

public class ComMemberListItem implements Serializable {
    private String userAtDomain;//完整用户名
    private String imNameStr;//im用户名
    private String mobilePhone;
    private String nickName;
    private String pinyin;//汉字省略声调的拼音
    private String nickNameLetter;//拼音首字母
    private String head;//头像url地址
    private String firstLetter;//拼音首字母(可以是自定义索引分组)
    private String friendId;//用户id
    /**
     * Defaults to false, so a new item is disabled and cannot stay checked until
     * setCanSelected(true) is called.
     */
    private boolean isCanSelected;

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // The argument is cast without a type check, so it must be a ComMemberListItem. Two items
        // with the same imNameStr are equal even if their other fields differ, and imNameStr must
        // be non-null.
        ComMemberListItem item = (ComMemberListItem) obj;
        if (this.imNameStr.equals(item.getImNameStr()))
            return true;
        return false;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getHead() {
        return head;
    }

    public String getImNameStr() {
        return imNameStr;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickNameLetter() {
        return nickNameLetter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getUserAtDomain() {
        return userAtDomain;
    }

    @Override
    public int hashCode() {
        // Uses the 17/31 hash over five fields; nickName, head, pinyin, firstLetter and imNameStr
        // must all be non-null or this throws NullPointerException.
        int result = 17;
        result = 31 * result + nickName.hashCode();
        result = 31 * result + head.hashCode();
        result = 31 * result + pinyin.hashCode();
        result = 31 * result + firstLetter.hashCode();
        result = 31 * result + imNameStr.hashCode();
        return result;
    }

    public boolean isCanSelected() {
        return isCanSelected;
    }

    public void setCanSelected(boolean isCanSelected) {
        this.isCanSelected = isCanSelected;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setImNameStr(String imNameStr) {
        this.imNameStr = imNameStr;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickNameLetter(String nickNameLetter) {
        this.nickNameLetter = nickNameLetter;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setUserAtDomain(String userAtDomain) {
        this.userAtDomain = userAtDomain;
    }
}
