/*
 * Records a ws_connect_event holding the connected url and a time string. addDataAnalystBean
 * builds an instance and saves it through DataAnalystUtil.saveEvent.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;
import zenmeto.cn.xiaohui.utils.SystemTimeService;

public class AudioVideoCallWebSocketConnectedEvent extends BaseDataAnalystImBean {

    String url;
    String time;

    public AudioVideoCallWebSocketConnectedEvent(String url) {
        this.url = url;
        // Taken from SystemTimeService at construction and stored as a string.
        this.time = "" + SystemTimeService.getInstance().getAppccSystemTime();
        init();
    }


    public static void addDataAnalystBean(String url) {
        DataAnalystUtil.saveEvent(new AudioVideoCallWebSocketConnectedEvent(url));

    }

    @Override
    public int getType() {
        return 21;
    }

    @Override
    public String initEventCode() {
        return "ws_connect_event";
    }
}
