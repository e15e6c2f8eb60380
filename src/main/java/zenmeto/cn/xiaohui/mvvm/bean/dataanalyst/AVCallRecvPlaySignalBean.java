/*
 * Describes an AVCall recv_play_signal event. Its static addDataAnalystBean does not build an
 * instance; it passes type and key straight to ImEventReporter.addRecvPlaySigalEvent.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.report.biz.ImEventReporter;

public class AVCallRecvPlaySignalBean extends BaseDataAnalystBean {
    private final String type;
    private final String key;
    private final String time;

    private AVCallRecvPlaySignalBean(String type, String key) {
        this.type = type;
        this.key = key;
        time = initEventTime();
        init();
    }
    /**
     * Nothing is saved through DataAnalystUtil here, unlike the send signal and leave signal
     * classes.
     */
    public static void addDataAnalystBean(String type, String key) {
        ImEventReporter.addRecvPlaySigalEvent(type,key);
    }

    @Override
    public String toString() {
        return "AVCallRecvPlaySignalBean{" +
                "type='" + type + '\'' +
                ", key='" + key + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    @Override
    public int getType() {
        // Returns the fixed number 15, distinct from the other AVCall event classes.
        return 15;
    }
    @Override
    protected String initEventClass() {
        return "AVCall";
    }

    @Override
    public String initEventCode() {
        return "recv_play_signal";
    }
}
