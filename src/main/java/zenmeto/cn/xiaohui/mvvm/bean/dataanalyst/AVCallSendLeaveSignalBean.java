/*
 * Records an AVCall event with the code send_leave_signal. addDataAnalystBean is the only builder
 * because the constructor is private; it creates an instance from type, key and code and passes it
 * to DataAnalystUtil.saveEvent.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

public class AVCallSendLeaveSignalBean extends BaseDataAnalystBean {
    private final String type;
    private final String key;
    private final String code;
    private final String time;


    private AVCallSendLeaveSignalBean(String type, String key, String code) {
        this.type = type;
        this.key = key;
        this.code = code;
        // Taken from initEventTime while the object is built, so the stored time is the moment the
        // event was added.
        time = initEventTime();
        init();
    }


    public static void addDataAnalystBean(String type, String key, String code) {
        DataAnalystUtil.saveEvent(new AVCallSendLeaveSignalBean(type, key,code));
    }

    @Override
    public String toString() {
        return "AVCallSendLeaveSignalBean{" +
                "type='" + type + '\'' +
                ", key='" + key + '\'' +
                ", code='" + code + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    /**
     * Returns the fixed number 22, separate from 14 used by the receive-side leave event.
     */
    @Override
    public int getType() {
        return 22;
    }

    @Override
    protected String initEventClass() {
        return "AVCall";
    }

    @Override
    public String initEventCode() {
        return "send_leave_signal";
    }
}
