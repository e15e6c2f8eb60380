/*
 * Plain data holder for one friend-request entry, carrying the friend's id, names, avatar, IM
 * username, request status and app version details, with no logic beyond accessors and toString.
 */
package zenmeto.cn.xiaohui.im.contacts.newfriend;

public class NewFriend {
    private String friendId;

    /**
     * Request status codes 1 to 7 as boxed Long values; compare them with equals against
     * getStatus(), which may return null because the field is a Long.
     */
    public static final Long STATUS_CODE_ONE = 1L;
    public static final Long STATUS_CODE_TWO = 2L;
    public static final Long STATUS_CODE_THREE = 3L;
    public static final Long STATUS_CODE_FOUR = 4L;
    public static final Long STATUS_CODE_FIVE = 5L;
    public static final Long STATUS_CODE_SIX = 6L;
    public static final Long STATUS_CODE_SEVEN = 7L;


    private  String friendName;
    private String friendNickName;
    private String friendAvatar;
    private  String jgImUsername;
    private Long friendStatus;
    /**
     * Flag kept apart from the friend data and set through setDummyTitle; it is false on a new
     * instance.
     */
    private boolean dummyTitle;

    private boolean appNew;

    private String appVersion;

    private boolean host;
    /**
     * Accessor names differ from field names: getApp_version and isApp_new read appVersion and
     * appNew, getId reads friendId, and getJgImUname reads jgImUsername.
     */
    public String getApp_version() { return appVersion; }

    public String getAvatar() { return friendAvatar; }

    public String getId() { return friendId; }

    public String getJgImUname() {
        return jgImUsername;
    }

    public String getName() {
        return friendName;
    }

    public String getNickName() {
        return friendNickName;
    }
    public Long getStatus() {
        return friendStatus;
    }

    public boolean isApp_new() {
        return appNew;
    }

    public boolean isDummyTitle() {
        return dummyTitle;
    }

    public boolean isHost() {
        return host;
    }

    public void setApp_new(boolean app_new) {
        appNew = app_new;
    }

    public void setApp_version(String app_version) { appVersion = app_version; }

    public void setAvatar(String avatar) { friendAvatar = avatar; }

    public void setDummyTitle(boolean dummyTitle) {
        this.dummyTitle = dummyTitle;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public void setId(String id) { friendId = id; }

    public void setJgImUname(String jgImUname) { jgImUsername = jgImUname; }

    public void setName(String name) {
        friendName = name;
    }

    public void setNickName(String nickName) {
        friendNickName = nickName;
    }
    public void setStatus(Long status) {
        friendStatus = status;
    }

    /**
     * Lists every field, labelled with the accessor-style names such as id, jgImUname and
     * app_version rather than the field names.
     */
    @Override
    public String toString() {
        return "NewFriend{" +
                "id='" + friendId + '\'' +
                ", name='" + friendName + '\'' +
                ", nickName='" + friendNickName + '\'' +
                ", avatar='" + friendAvatar + '\'' +
                ", jgImUname='" + jgImUsername + '\'' +
                ", status=" + friendStatus +
                ", isDummyTitle=" + dummyTitle +
                ", app_new=" + appNew +
                ", app_version='" + appVersion + '\'' +
                ", host=" + host +
                '}';
    }
}
