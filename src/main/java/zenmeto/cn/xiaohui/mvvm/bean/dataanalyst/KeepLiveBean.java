/*
 * Heartbeat payload under the user event class, with event code "KeepLiveType". The constructor
 * fills the shared user and device fields, a formatted local time and the app version name. Phone,
 * current timestamp, chat server id, IP and nickname stay at their defaults (null or 0) until
 * their setters are called.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.utils.DeviceUtils;

public class KeepLiveBean extends BaseDataAnalystUserBean {
    private static final String KEEP_LIVE_TYPE = "KeepLiveType";

    private String phone;//手机号
    private long currentTime;//当前的时间戳
    /**
     * Kept inside the payload and separate from EventDataBean's eventTime, which is computed again
     * when the wrapper is built.
     */
    private String eventTime;//当前的本地时间
    private long chatServerId;//当前正在使用的chat服务器id
    private String ip;//手机内网ip
    private String xhVersion;//xh的版本
    private String userNickName;//用户名称

    public long getChatServerId() {
        return chatServerId;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getIp() {
        return ip;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getXhVersion() {
        return xhVersion;
    }

    public void setChatServerId(long chatServerId) {
        this.chatServerId = chatServerId;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setXhVersion(String xhVersion) {
        this.xhVersion = xhVersion;
    }

    @Override
    public String initEventCode() {
        return KEEP_LIVE_TYPE;
    }

    @Override
    public int getType() {
        return TYPE_KEEP_LIVE_EVENT;
    }

    /**
     * setEventTime runs after init() and uses initEventTime, so it records the clock at
     * construction. The version name is read using the application context that Cxt holds.
     */
    public KeepLiveBean() {
        init();
        setEventTime(initEventTime());
        setXhVersion(DeviceUtils.getVersionName(Cxt.get()));
    }
}
