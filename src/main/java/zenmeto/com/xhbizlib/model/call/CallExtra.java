/*
 * Serializable holder for one call's settings: key and timing, host, audio, auto-accept and
 * do-not-disturb flags, both parties' names and avatars, and two endpoint strings. Besides plain
 * accessors it derives a business-type label from the audio flag and a target address from the
 * user name. Nothing is validated, so every value is whatever the last setter stored.
 */
package zenmeto.com.xhbizlib.model.call;

import java.io.Serializable;

public class CallExtra implements Serializable {
    private String key;
    /**
     * timestamp and msgCreateTime are separate longs with no unit stated here; both stay 0 until
     * set.
     */
    private long timestamp;
    private boolean isHost;
    private boolean isAudio;
    private boolean autoAccept;
    private long msgCreateTime;
    private boolean isOpenUnDisturb;
    /**
     * chatServerId is a long here, while the JSON models in this package hold chatserverId as a
     * String, so values passed between them need converting.
     */
    private long chatServerId;
    private String domainName;
    private String currentImUserName;
    private String currentNickName;
    private String currentUserAvatar;
    private String targetUserName;
    private String targetNickName;
    private String targetAvatar;
    /**
     * Both endpoint strings start as empty strings rather than null, so their getters return ""
     * until a setter runs.
     */
    private String callingApi = "";
    private String WssApi = "";
    private String targetRemarkName;

    /**
     * Maps the single audio flag to a label: true gives audio_call, false (including a never-set
     * instance) gives video_call.
     */
    public String getBizType(){
        return isAudio?"audio_call":"video_call";
    }

    public String getCallingApi() {
        return callingApi;
    }

    public long getChatServerId() {
        return chatServerId;
    }

    public String getCurrentImUserName() {
        return currentImUserName;
    }

    public String getCurrentNickName() {
        return currentNickName;
    }

    public String getCurrentUserAvatar() {
        return currentUserAvatar;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getKey() {
        return key;
    }

    public long getMsgCreateTime() {
        return msgCreateTime;
    }

    /**
     * Appends a fixed domain suffix to targetUserName; a null user name yields the text null
     * followed by that suffix.
     */
    public String getTargetAtDomain(){
        return targetUserName+"@im.example";
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public String getTargetRemarkName() {
        return targetRemarkName;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getWssApi() {
        return WssApi;
    }

    /**
     * The boolean accessors drop the is prefix of the field names, so JavaBeans tools see
     * properties named audio, host and openUnDisturb.
     */
    public boolean isAudio() {
        return isAudio;
    }

    public boolean isAutoAccept() {
        return autoAccept;
    }

    public boolean isHost() {
        return isHost;
    }

    public boolean isOpenUnDisturb() {
        return isOpenUnDisturb;
    }

    /**
     * setAudio, setHost and setOpenUnDisturb write fields whose names begin with is; the parameter
     * names differ, so no this qualifier is needed.
     */
    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public void setAutoAccept(boolean autoAccept) {
        this.autoAccept = autoAccept;
    }

    public void setCallingApi(String callingApi) {
        this.callingApi = callingApi;
    }

    public void setChatServerId(long chatServerId) {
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

    public void setHost(boolean host) {
        isHost = host;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMsgCreateTime(long msgCreateTime) {
        this.msgCreateTime = msgCreateTime;
    }

    public void setOpenUnDisturb(boolean openUnDisturb) {
        isOpenUnDisturb = openUnDisturb;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public void setTargetRemarkName(String targetRemarkName) {
        this.targetRemarkName = targetRemarkName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWssApi(String wssApi) {
        WssApi = wssApi;
    }

    /**
     * Lists most fields for logging but leaves out callingApi, WssApi and targetRemarkName.
     */
    @Override
    public String toString() {
        return "CallExtra{" +
                "key='" + key + '\'' +
                ", timestamp=" + timestamp +
                ", isHost=" + isHost +
                ", isAudio=" + isAudio +
                ", autoAccept=" + autoAccept +
                ", msgCreateTime=" + msgCreateTime +
                ", isOpenUnDisturb=" + isOpenUnDisturb +
                ", chatServerId=" + chatServerId +
                ", domainName='" + domainName + '\'' +
                ", currentImUserName='" + currentImUserName + '\'' +
                ", currentNickName='" + currentNickName + '\'' +
                ", currentUserAvatar='" + currentUserAvatar + '\'' +
                ", targetUserName='" + targetUserName + '\'' +
                ", targetNickName='" + targetNickName + '\'' +
                ", targetAvatar='" + targetAvatar + '\'' +
                '}';
    }
}
