/*
 * Posts a new instance of this data-less event on the default EventBus, so subscribers learn only
 * that it happened.
 */
package zenmeto.cn.xiaohui.home;

import org.greenrobot.eventbus.EventBus;

public class HomeUnReadMsgChangedEvent {
    public static void updateConversation() {
        HomeUnReadMsgChangedEvent homeConversationMsgEvent = new HomeUnReadMsgChangedEvent();
        EventBus.getDefault().post(homeConversationMsgEvent);
    }
}
