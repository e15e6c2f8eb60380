/*
 * Mutable holder for two call timeouts: one for an outgoing call left ringing, one for waiting
 * while ringing persists inside a video meeting. Both stay 0 until their setters run, and no unit
 * or range is checked.
 */
package zenmeto.cn.xiaohui.audiovideocall.model;

public class CallingConfig {

    /**
     * 呼叫对方时一直ringing的超时时间
     */
    private long ringTimeout;

    /**
     * 视频会议中一直等待响铃情况的超时时间
     */
    private long waitRingTimeout;

    public long getRingTimeout() {
        return ringTimeout;
    }

    public long getWaitRingTimeout() {
        return waitRingTimeout;
    }

    public void setRingTimeout(long ringTimeout) {
        this.ringTimeout = ringTimeout;
    }

    public void setWaitRingTimeout(long waitRingTimeout) {
        this.waitRingTimeout = waitRingTimeout;
    }
}
