/*
 * Plain event object carrying a user's avatar and name, with getters, setters and a readable
 * toString.
 */
package zenmeto.cn.xiaohui.home;

/**
 * @Description: 更新头像全局通知
 */
public class UpdateUserAvatarEvent {
    private String avatar; //头像
    private String userName; //用户名称

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "UpdateUserAvatarEvent{" +
                "avatar='" + avatar + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }

    public UpdateUserAvatarEvent() {
    }

    /**
     * The argument order is userName then avatar, the reverse of the field order, so swapping the
     * arguments silently mixes up the two values.
     */
    public UpdateUserAvatarEvent(String userName,String avatar) {
        this.avatar = avatar;
        this.userName = userName;
    }
}
