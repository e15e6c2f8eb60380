/*
 * Describes a show_calling_view event. addDataAnalystBean passes only the call type, audio_call or
 * video_call, and the key to ImEventReporter.addShowCallingViewEvent, so userId, isCaller and
 * chatServerId are not forwarded.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.report.biz.ImEventReporter;
import zenmeto.cn.xiaohui.utils.SystemTimeService;

public class AudioVideoCallShowRequestViewEvent extends BaseDataAnalystImBean {

    String userId;
    String isCaller;
    String chatServerId;
    String key;
    String time;

    public AudioVideoCallShowRequestViewEvent(String userId, boolean isCaller, boolean isAudioCall, String chatServerId,String key) {
        this.userId = userId;
        this.isCaller = isCaller ? "1" : "0";
        this.type = isAudioCall ? "audio_call" : "video_call";
        this.chatServerId = chatServerId;
        this.key = key;
        // Joining with an empty string turns the SystemTimeService time into its string form.
        this.time = "" + SystemTimeService.getInstance().getAppccSystemTime();
        init();
    }


    public static void addDataAnalystBean(String userId, boolean isCaller, boolean isAudioCall, String chatServerId,String key) {
        ImEventReporter.addShowCallingViewEvent(isAudioCall ? "audio_call" : "video_call",key);

    }

    /**
     * Returns the fixed number 20.
     */
    @Override
    public int getType() {
        return 20;
    }

    @Override
    public String initEventCode() {
        return "show_calling_view";
    }
}
