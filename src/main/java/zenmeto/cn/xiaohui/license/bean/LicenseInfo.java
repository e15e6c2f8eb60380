package zenmeto.cn.xiaohui.license.bean;

import java.io.Serializable;

/**
 * Serializable record for one entry of the license list, reached by LicenseManager through
 * LicenseResp after GsonUtil parses the response body. It holds the user, chat room and meeting
 * limits, an expiry value and branch and manager details, each with a plain getter and setter.
 * LicenseManager reads chatRoomMemberMax from the first entry.
 */
public class LicenseInfo implements Serializable {
    private int id;
    private int userMax;
    /**
     * Copied straight into LicenseManager; a negative value there is treated as no limit.
     */
    private int chatRoomMemberMax;
    private int meetingMemberMax;
    private long expiredAt;
    private String branchCompanyName;
    /**
     * Exposed as isManagerMyself, following the bean convention for boolean getters.
     */
    private boolean managerMyself;
    private String managerNickName;
    private String managerImUserName;

    public String getBranchCompanyName() {
        return branchCompanyName;
    }

    public int getChatRoomMemberMax() {
        return chatRoomMemberMax;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public int getId() {
        return id;
    }

    public String getManagerImUserName() {
        return managerImUserName;
    }

    public String getManagerNickName() {
        return managerNickName;
    }

    public int getMeetingMemberMax() {
        return meetingMemberMax;
    }

    public int getUserMax() {
        return userMax;
    }

    public boolean isManagerMyself() {
        return managerMyself;
    }

    public void setBranchCompanyName(String branchCompanyName) {
        this.branchCompanyName = branchCompanyName;
    }

    public void setChatRoomMemberMax(int chatRoomMemberMax) {
        this.chatRoomMemberMax = chatRoomMemberMax;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setManagerImUserName(String managerImUserName) {
        this.managerImUserName = managerImUserName;
    }

    public void setManagerMyself(boolean managerMyself) {
        this.managerMyself = managerMyself;
    }

    public void setManagerNickName(String managerNickName) {
        this.managerNickName = managerNickName;
    }

    public void setMeetingMemberMax(int meetingMemberMax) {
        this.meetingMemberMax = meetingMemberMax;
    }

    public void setUserMax(int userMax) {
        this.userMax = userMax;
    }

    @Override
    public String toString() {
        // Prints all nine fields; string fields are single-quoted and show as 'null' when unset.
        return "LicenseInfo{" +
                "id=" + id +
                ", userMax=" + userMax +
                ", chatRoomMemberMax=" + chatRoomMemberMax +
                ", meetingMemberMax=" + meetingMemberMax +
                ", expiredAt=" + expiredAt +
                ", branchCompanyName='" + branchCompanyName + '\'' +
                ", managerMyself=" + managerMyself +
                ", managerNickName='" + managerNickName + '\'' +
                ", managerImUserName='" + managerImUserName + '\'' +
                '}';
    }
}
