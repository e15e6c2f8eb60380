/*
 * Describes a create_or_add_room call event. The constructor turns isCaller into 1 or 0 and writes
 * audio_call or video_call into the inherited type field. addDataAnalystBean does not use an
 * instance; it sends the call type, room key and 1 or 0 straight to ImEventReporter.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.report.biz.ImEventReporter;

public class AudioVideoCallPersonAddEvent extends BaseDataAnalystImBean {

    String friendId;
    String myId;
    String isCaller;
    String key;
    String chatServerId;

    public AudioVideoCallPersonAddEvent(String friendId, String myId, boolean isCaller, boolean isAudioCall, String chatServerId,String roomKey) {
        this.friendId = friendId;
        this.myId = myId;
        this.isCaller =  isCaller ? "1" : "0";
        this.type = isAudioCall ? "audio_call" : "video_call";
        this.key = roomKey;
        this.chatServerId = chatServerId;
        init();
    }


    public static void addDataAnalystBean(String friendId, String myId, boolean isCaller, boolean isAudioCall, String chatServerId,String roomKey) {
        ImEventReporter.addCreateAddRoomEvent(isAudioCall ? "audio_call" : "video_call",roomKey,isCaller ? 1 : 0);
    }

    /**
     * Returns the fixed number 18.
     */
    @Override
    public int getType() {
        return 18;
    }

    @Override
    public String initEventCode() {
        return "create_or_add_room";
    }
}
