/*
 * Records one audio or video call entry: room id, timestamps, host, audio and auto-accept flags,
 * do-not-disturb and cancel state, the chat server and domain, and the names and avatars of the
 * current and target users. Every field is a boxed type, so any of them may be null. Four flags
 * have two accessor pairs each, a plain one and an is-prefixed one, and both pairs read and write
 * the same field. getCancel is the only getter that turns a null field into a definite value.
 */
package zenmeto.com.xhdatabaselib.entity.im;

public class AVCallHistory {
    private Long id;
    private String roomId;
    private Long timestamp;
    /**
     * host, audio, openUnDisturb and cancel each back two getter and setter pairs, so a change
     * made through one pair is seen through the other.
     */
    private Boolean host;
    private Boolean audio;
    private Boolean autoAccept;
    private Long msgCreateTime;
    private Boolean openUnDisturb;
    private Long chatServerId;
    private String domainName;
    private String currentImUserName;
    private String currentNickName;
    private String currentUserAvatar;
    private String targetUserName;
    private String targetNickName;
    private String targetAvatar;
    /**
     * May be null. getCancel reports null as false, while getIsCancel and toString show the raw
     * null.
     */
    private Boolean cancel;

    /**
     * Leaves every field null, including id and all four flags with is-prefixed accessors.
     */
    public AVCallHistory() {
    }

    public Boolean getAudio() {
        return this.audio;
    }

    public Boolean getAutoAccept() {
        return this.autoAccept;
    }

    public Boolean getCancel() {
        // Example: null gives false, Boolean.FALSE gives false, and Boolean.TRUE gives true. The
        // boolean result is autoboxed, so this getter never returns null.
        return null != this.cancel && this.cancel;
    }

    public Long getChatServerId() {
        return this.chatServerId;
    }

    public String getCurrentImUserName() {
        return this.currentImUserName;
    }

    public String getCurrentNickName() {
        return this.currentNickName;
    }

    public String getCurrentUserAvatar() {
        return this.currentUserAvatar;
    }

    public String getDomainName() {
        return this.domainName;
    }

    /**
     * Returns the raw field, so unlike getCancel the result may be null, and unboxing it in a
     * condition throws NullPointerException.
     */
    public Boolean getHost() {
        return this.host;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Reads the same audio field as getAudio.
     */
    public Boolean getIsAudio() {
        return this.audio;
    }

    /**
     * Unlike getCancel, returns the stored value unchanged, including null.
     */
    public Boolean getIsCancel() {
        return this.cancel;
    }

    public Boolean getIsHost() {
        return this.host;
    }

    public Boolean getIsOpenUnDisturb() {
        return this.openUnDisturb;
    }

    public Long getMsgCreateTime() {
        return this.msgCreateTime;
    }

    public Boolean getOpenUnDisturb() {
        return this.openUnDisturb;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getTargetAvatar() {
        return this.targetAvatar;
    }

    public String getTargetNickName() {
        return this.targetNickName;
    }

    public String getTargetUserName() {
        return this.targetUserName;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setAudio(Boolean audio) {
        this.audio = audio;
    }

    public void setAutoAccept(Boolean autoAccept) {
        this.autoAccept = autoAccept;
    }

    public void setCancel(Boolean cancel) {
        this.cancel = cancel;
    }

    public void setChatServerId(Long chatServerId) {
        this.chatServerId = chatServerId;
    }

    public void setCurrentImUserName(String currentImUserName) {
        this.currentImUserName = currentImUserName;
    }

    public void setCurrentNickName(String currentNickName) {
        this.currentNickName = currentNickName;
    }

    public void setCurrentUserAvatar(String currentUserAvatar) {
        this.currentUserAvatar = currentUserAvatar;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setHost(Boolean host) {
        this.host = host;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Writes the same field as setAudio, so getAudio and getIsAudio both see the new value.
     */
    public void setIsAudio(Boolean audio) {
        this.audio = audio;
    }

    public void setIsCancel(Boolean cancel) {
        this.cancel = cancel;
    }

    public void setIsHost(Boolean host) {
        this.host = host;
    }

    /**
     * Writes the same field as setOpenUnDisturb.
     */
    public void setIsOpenUnDisturb(Boolean openUnDisturb) {
        this.openUnDisturb = openUnDisturb;
    }

    public void setMsgCreateTime(Long msgCreateTime) {
        this.msgCreateTime = msgCreateTime;
    }

    public void setOpenUnDisturb(Boolean openUnDisturb) {
        this.openUnDisturb = openUnDisturb;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Labels host, audio, openUnDisturb and cancel with an is prefix. It prints cancel raw, so a
     * null shows as null even though getCancel would return false.
     */
    public String toString() {
        return "AVCallHistory{id=" + this.id + ", roomId='" + this.roomId + '\'' + ", timestamp=" + this.timestamp + ", isHost=" + this.host + ", isAudio=" + this.audio + ", autoAccept=" + this.autoAccept + ", msgCreateTime=" + this.msgCreateTime + ", isOpenUnDisturb=" + this.openUnDisturb + ", chatServerId=" + this.chatServerId + ", domainName='" + this.domainName + '\'' + ", currentImUserName='" + this.currentImUserName + '\'' + ", currentNickName='" + this.currentNickName + '\'' + ", currentUserAvatar='" + this.currentUserAvatar + '\'' + ", targetUserName='" + this.targetUserName + '\'' + ", targetNickName='" + this.targetNickName + '\'' + ", targetAvatar='" + this.targetAvatar + '\'' + ", isCancel=" + this.cancel + '}';
    }

    /**
     * Parameters follow the field declaration order. All of them are boxed or strings, so each
     * accepts null and stores it as is.
     */
    public AVCallHistory(Long id, String roomId, Long timestamp, Boolean host, Boolean audio, Boolean autoAccept, Long msgCreateTime, Boolean openUnDisturb, Long chatServerId, String domainName, String currentImUserName, String currentNickName, String currentUserAvatar, String targetUserName, String targetNickName, String targetAvatar, Boolean cancel) {
        this.id = id;
        this.roomId = roomId;
        this.timestamp = timestamp;
        this.host = host;
        this.audio = audio;
        this.autoAccept = autoAccept;
        this.msgCreateTime = msgCreateTime;
        this.openUnDisturb = openUnDisturb;
        this.chatServerId = chatServerId;
        this.domainName = domainName;
        this.currentImUserName = currentImUserName;
        this.currentNickName = currentNickName;
        this.currentUserAvatar = currentUserAvatar;
        this.targetUserName = targetUserName;
        this.targetNickName = targetNickName;
        this.targetAvatar = targetAvatar;
        this.cancel = cancel;
    }
}
