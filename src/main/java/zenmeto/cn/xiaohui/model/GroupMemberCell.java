/*
 * Extends MemberCell with per-member display data: an avatar, an IM name, an id, an online flag
 * with device text, and a dummy flag, all set and read through plain accessors. toString prints
 * only these fields and leaves out whatever MemberCell holds.
 */
package zenmeto.cn.xiaohui.model;

public class GroupMemberCell extends MemberCell {
    private String avater;
    private String imName;
    private String xiaohuiId;
    /**
     * Starts false and changes only through setDummyForChecked.
     */
    private boolean isDummyForChecked = false;
    /**
     * isOnline and onlineDevice are set separately, so nothing keeps the device text in step with
     * the flag.
     */
    private boolean isOnline;
    private String onlineDevice;

    public String getAvater() {
        return avater;
    }

    public String getImName() {
        return imName;
    }

    public String getOnlineDevice() {
        return onlineDevice;
    }

    public String getXiaohuiId() {
        return xiaohuiId;
    }

    public boolean isDummyForChecked() {
        return isDummyForChecked;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setDummyForChecked(boolean dummyForChecked) {
        isDummyForChecked = dummyForChecked;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setOnlineDevice(String onlineDevice) {
        this.onlineDevice = onlineDevice;
    }

    public void setXiaohuiId(String xiaohuiId) {
        this.xiaohuiId = xiaohuiId;
    }

    @Override
    public String toString() {
        return "GroupMemberCell{" +
                "isDummyForChecked=" + isDummyForChecked +
                ", avater='" + avater + '\'' +
                ", imName='" + imName + '\'' +
                ", xiaohuiId='" + xiaohuiId + '\'' +
                ", isOnline=" + isOnline +
                ", onlineDevice='" + onlineDevice + '\'' +
                '}';
    }
}
