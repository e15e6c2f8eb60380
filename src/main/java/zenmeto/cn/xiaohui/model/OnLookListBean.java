/*
 * Holds one list entry as read from JSON by Gson. Its @SerializedName annotations map snake_case
 * keys such as pre_start_at and host_nick_name onto camelCase fields. Fields without an
 * annotation, such as subject, status, host and select, use their own names as keys under Gson's
 * default naming. Besides plain getters and setters, it fills in the AbstractCloudAccount hooks:
 * getDisplayName and getDisplayDesc both return subject, and getDefaultSrcId returns 0.
 * Serializable lets a whole entry be passed wherever Java serialization is used.
 */
package zenmeto.cn.xiaohui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;

/**
 * When the JSON omits a key, its field keeps Java's default value: 0 for numbers, false for
 * booleans and null for strings and boxed types.
 */
public class OnLookListBean extends AbstractCloudAccount implements Serializable {

    private String subject;
    @SerializedName("desktop_id")
    private long desktopId;
    private long duration;
    @SerializedName("pre_start_at")
    private long preStartAt;
    @SerializedName("pre_end_at")
    private long preEndAt;
    @SerializedName("host_name")
    private String hostName;
    @SerializedName("desktop_name")
    private String desktopName;
    @SerializedName("host_nick_name")
    private String hostNickName;
    @SerializedName("host_duration")
    private long hostDuration;
    private int status;
    @SerializedName("play_url")
    private String playUrl;
    private boolean host;
    @SerializedName("host_status")
    private int hostStatus;
    @SerializedName("being_invited")
    private boolean beingInvited;
    @SerializedName("online_audience_num")
    private String onlineAudienceNum;
    @SerializedName("total_audience_num")
    private String totalAudienceNum;
    /**
     * This is a boxed Boolean rather than a boolean, so it stays null until setSelect is called or
     * a select key is present; callers that unbox it must handle null.
     */
    private Boolean select;
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getDesktopId() {
        return desktopId;
    }

    public void setDesktopId(long desktopId) {
        this.desktopId = desktopId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getPreStartAt() {
        return preStartAt;
    }

    public void setPreStartAt(long preStartAt) {
        this.preStartAt = preStartAt;
    }

    public long getPreEndAt() {
        return preEndAt;
    }

    public void setPreEndAt(long preEndAt) {
        this.preEndAt = preEndAt;
    }

    public String getDesktopName() {
        return desktopName;
    }

    public void setDesktopName(String desktopName) {
        this.desktopName = desktopName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostNickName() {
        return hostNickName;
    }

    public void setHostNickName(String hostNickName) {
        this.hostNickName = hostNickName;
    }

    public long getHostDuration() {
        return hostDuration;
    }

    public void setHostDuration(long hostDuration) {
        this.hostDuration = hostDuration;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public int getHostStatus() {
        return hostStatus;
    }

    public void setHostStatus(int hostStatus) {
        this.hostStatus = hostStatus;
    }

    public boolean isBeingInvited() {
        return beingInvited;
    }

    public void setBeingInvited(boolean beingInvited) {
        this.beingInvited = beingInvited;
    }

    public String getOnlineAudienceNum() {
        return onlineAudienceNum;
    }

    public void setOnlineAudienceNum(String onlineAudienceNum) {
        this.onlineAudienceNum = onlineAudienceNum;
    }

    public String getTotalAudienceNum() {
        return totalAudienceNum;
    }

    public void setTotalAudienceNum(String totalAudienceNum) {
        this.totalAudienceNum = totalAudienceNum;
    }

    public Boolean getSelect() {
        return select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        // Labels most values with their JSON key names rather than field names, and prints
        // total_audience_num right after duration instead of in field order. A null string prints
        // as null inside the quotes.
        return "OnLookListBean{" +
                "subject='" + subject + '\'' +
                ", desktop_id=" + desktopId +
                ", duration=" + duration +
                ", total_audience_num='" + totalAudienceNum + '\'' +
                ", pre_start_at=" + preStartAt +
                ", pre_end_at=" + preEndAt +
                ", host_name='" + hostName + '\'' +
                ", desktop_name='" + desktopName + '\'' +
                ", host_nick_name='" + hostNickName + '\'' +
                ", host_duration=" + hostDuration +
                ", status=" + status +
                ", play_url='" + playUrl + '\'' +
                ", host=" + host +
                ", host_status=" + hostStatus +
                ", being_invited=" + beingInvited +
                ", online_audience_num='" + onlineAudienceNum + '\'' +
                ", select=" + select +
                '}';
    }

    @Override
    protected int getDefaultSrcId() {
        // Returns the fixed value 0 for the base class hook; no field affects it.
        return 0;
    }

    @Override
    public String getDisplayName() {
        // Both display hooks return subject, so name and description show the same text, and both
        // are null when the JSON had no subject.
        return subject;
    }

    @Override
    public String getDisplayDesc() {
        return subject;
    }
}
