/*
 * Holds one room member: display name, avatar, IM user name, real name, a first letter and a check
 * flag, plus room-related fields. Only the name, avatar, IM user name, real name, first letter and
 * check flag have accessors here. toString prints every field, the room entity included.
 */
package zenmeto.cn.xiaohui.im.bean;

import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

public class RoomOriginMember {
    private String name;
    private String avatar;
    private String imUserName;

    private String trueName;
    private boolean servant;
    private boolean current;
    private long createdAt;
    /**
     * Boxed, so it can stay null, and then toString prints "null".
     */
    private Long chatRoomId;
    private String nickNames;
    private ChatRoomEntity chatRoomEntity;
    private int serial;

    /**
     * Set only through setFirstLetter; nothing in this class derives it from a name.
     */
    private String firstLetter;
    /**
     * Defaults to false until setCheckUser is called.
     */
    private boolean checkUser;

    public String getAvatar() {
        return avatar;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getName() {
        return name;
    }

    public String getTrueName() {
        return trueName;
    }

    public boolean isCheckUser() {
        return checkUser;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCheckUser(boolean checkUser) {
        this.checkUser = checkUser;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    @Override
    public String toString() {
        // Also prints servant, current, createdAt, chatRoomId, nickNames, chatRoomEntity and
        // serial, which have no accessors in this class, so they show their default values unless
        // set elsewhere.
        return "RoomOriginMember{" +
                "name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", imUserName='" + imUserName + '\'' +
                ", trueName='" + trueName + '\'' +
                ", servant=" + servant +
                ", current=" + current +
                ", createdAt=" + createdAt +
                ", chatRoomId=" + chatRoomId +
                ", nickNames='" + nickNames + '\'' +
                ", chatRoomEntity=" + chatRoomEntity +
                ", serial=" + serial +
                ", firstLetter='" + firstLetter + '\'' +
                ", checkUser=" + checkUser +
                '}';
    }
}
