/*
 * Serializable carrier for one incoming call: the caller's chat server and room, display data for
 * the call screen (nicknames, avatar, domain name and logo), flags for the kind of call (audio,
 * cross-domain, new request, do-not-disturb), and notification details. It holds no logic, and
 * every field is read and written through a plain getter and setter pair. Fields left unset keep
 * Java defaults: null strings, zero numbers and false flags. A caller therefore cannot tell a
 * senderChatServerId or createTime of 0 from one that was never set.
 */
package zenmeto.com.xhbizlib.model;

import java.io.Serializable;

public class AcrossDomainCallBo implements Serializable {

    /**
     * 发起人的服务器ID
     */
    private long senderChatServerId;
    /**
     * 聊天室ID
     */
    private String roomId;
    /**
     * 发起人的IM账户
     */
    private String currentImUserName;
    /**
     * 发起人的IM账户昵称
     */
    private String currentUserNickName;
    /**
     * 接收人的IM账户
     */
    private String senderImUserName;
    /**
     * 接收人的昵称
     */
    private String senderNickName;
    /**
     * 接收人的头像
     */
    private String senderAvatar;
    /**
     * 被叫对方的用户所在域的名称
     */
    private String senderDomainName;
    /**
     * 对方的用户的所在域的域名logo
     */
    private String senderDomainLogo;
    /**
     * 是否开启免打扰
     */
    private boolean isOpenUnDisturb;

    /**
     * True marks an audio call; the field stays false until setAudio is called.
     */
    private boolean isAudio;
    /**
     * 创建时间
     */
    private long createTime;

    /**
     * Plain int that defaults to 0 until set; this class puts no range on it.
     */
    private int notificationId;

    /**
     * Stored exactly as given; it may stay null, which toString prints as 'null'.
     */
    private String notificationBody;

    /**
     * 是否是新来电请求
     */
    private boolean isNewCalling;

    /**
     * 是否是跨域通话
     */
    private boolean isAcrossDomainCall;

    /**
     * 部门id,多个,隔开
     */
    private String branchs;

    /**
     * 职位id
     */
    private String position;



    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBranchs() {
        return branchs;
    }

    public void setBranchs(String branchs) {
        this.branchs = branchs;
    }

    /**
     * Getter and setter for the cross-domain flag; the setter's parameter name differs from the
     * field, but its value is stored unchanged.
     */
    public boolean isAcrossDomainCall() {
        return isAcrossDomainCall;
    }

    public void setAcrossDomainCall(boolean isTenCent) {
        this.isAcrossDomainCall = isTenCent;
    }

    public boolean isNewCalling() {
        return isNewCalling;
    }

    /**
     * Copies its argument straight into isNewCalling with no checks.
     */
    public void setNewCalling(boolean isPushIniviteCall) {
        this.isNewCalling = isPushIniviteCall;
    }

    /**
     * Returns 0 when the id was never set, because the field has no initializer.
     */
    public long getSenderChatServerId() {
        return senderChatServerId;
    }

    public void setSenderChatServerId(long senderChatServerId) {
        this.senderChatServerId = senderChatServerId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCurrentImUserName() {
        return currentImUserName;
    }

    public void setCurrentImUserName(String currentImUserName) {
        this.currentImUserName = currentImUserName;
    }

    public String getSenderImUserName() {
        return senderImUserName;
    }

    public void setSenderImUserName(String senderImUserName) {
        this.senderImUserName = senderImUserName;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getSenderDomainName() {
        return senderDomainName;
    }

    public void setSenderDomainName(String senderDomainName) {
        this.senderDomainName = senderDomainName;
    }

    public String getSenderDomainLogo() {
        return senderDomainLogo;
    }

    public void setSenderDomainLogo(String senderDomainLogo) {
        this.senderDomainLogo = senderDomainLogo;
    }

    /**
     * The setter drops the field's "is" prefix, so this flag is written through setAudio.
     */
    public boolean isAudio() {
        return isAudio;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    /**
     * Timestamp as supplied by the caller; the class neither fills nor checks it, so it reads 0
     * until set.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getCurrentUserNickName() {
        return currentUserNickName;
    }

    public void setCurrentUserNickName(String currentUserNickName) {
        this.currentUserNickName = currentUserNickName;
    }

    public String getNotificationBody() {
        return notificationBody;
    }

    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    @Override
    public String toString() {
        // Joins the fields into one line for logging, with string values in single quotes, so a
        // null string shows as 'null'; isOpenUnDisturb is not part of this text.
        return "AcrossDomainCallBo{" +
                "senderChatServerId=" + senderChatServerId +
                ", roomId='" + roomId + '\'' +
                ", currentImUserName='" + currentImUserName + '\'' +
                ", currentUserNickName='" + currentUserNickName + '\'' +
                ", senderImUserName='" + senderImUserName + '\'' +
                ", senderNickName='" + senderNickName + '\'' +
                ", senderAvatar='" + senderAvatar + '\'' +
                ", senderDomainName='" + senderDomainName + '\'' +
                ", senderDomainLogo='" + senderDomainLogo + '\'' +
                ", isAudio=" + isAudio +
                ", createTime=" + createTime +
                ", notificationId=" + notificationId +
                ", notificationBody='" + notificationBody + '\'' +
                ", isNewCalling=" + isNewCalling +
                ", isAcrossDomainCall=" + isAcrossDomainCall +
                ", branchs='" + branchs + '\'' +
                ", position='" + position + '\'' +
                '}';
    }

    /**
     * Accessors for the do-not-disturb flag, which defaults to false.
     */
    public boolean isOpenUnDisturb() {
        return isOpenUnDisturb;
    }

    public void setOpenUnDisturb(boolean openUnDisturb) {
        isOpenUnDisturb = openUnDisturb;
    }
}
