/*
 * Records an AVCall send_play_signal event. addDataAnalystBean builds an instance from type and
 * key through the private constructor and passes it to DataAnalystUtil.saveEvent.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

public class AVCallSendPlaySignalBean extends BaseDataAnalystBean {
    private final String type;
    private final String key;
    private final String time;

    private AVCallSendPlaySignalBean(String type, String key) {
        this.type = type;
        this.key = key;

        // The time is taken from initEventTime at construction, but toString prints only type and
        // key.
        time = initEventTime();

        init();
    }


    public static void addDataAnalystBean(String type, String key) {
        DataAnalystUtil.saveEvent(new AVCallSendPlaySignalBean(type, key));
    }

    @Override
    public String toString() {
        return "AudioVideoCallPlayMsgBean{" +
                ", type='" + type + '\'' +
                ", key='" + key + '\'' +
                '}';
    }

    /**
     * Returns the fixed number 23.
     */
    @Override
    public int getType() {
        return 23;
    }

    @Override
    protected String initEventClass() {
        return "AVCall";
    }

    @Override
    public String initEventCode() {
        return "send_play_signal";
    }
}
