/*
 * Records a create_join_room event: addDataAnalystBean builds an instance and saves it through
 * DataAnalystUtil.saveEvent. The constructor stores isCaller and isAudioCall as the strings 1 or
 * 0, so true becomes 1.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

public class AudioVideoCallPersonAddFailEvent extends BaseDataAnalystImBean {

    String friendId;
    String myId;
    String isCaller;
    String isAudioCall;
    String chatServerId;

    public AudioVideoCallPersonAddFailEvent(String friendId, String myId, boolean isCaller, boolean isAudioCall, String chatServerId) {
        this.friendId = friendId;
        this.myId = myId;
        this.isCaller =  isCaller ? "1" : "0";
        // Unlike the add event, the audio flag is kept in its own isAudioCall field as 1 or 0 and
        // is not written into type.
        this.isAudioCall = isAudioCall ? "1" : "0";
        this.chatServerId = chatServerId;
        init();
    }


    public static void addDataAnalystBean(String friendId, String myId, boolean isCaller, boolean isAudioCall, String chatServerId) {
        DataAnalystUtil.saveEvent(new AudioVideoCallPersonAddFailEvent(friendId, myId, isCaller, isAudioCall, chatServerId));
    }

    @Override
    public int getType() {
        return 19;
    }

    @Override
    public String initEventCode() {
        return "create_join_room";
    }
}
