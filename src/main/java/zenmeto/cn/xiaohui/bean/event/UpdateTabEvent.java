/*
 * Event carrying an unread count, created and posted on the default EventBus by the static helper
 * in one call.
 */
package zenmeto.cn.xiaohui.bean.event;

import org.greenrobot.eventbus.EventBus;

public class UpdateTabEvent {
    /**
     * Stays -1 when built through the public constructor, since the private setter is called only
     * from postUpdateEvent.
     */
    private int unReadCount=-1;

    public static void  postUpdateEvent(int unReadCount){
        UpdateTabEvent updateTabEvent = new UpdateTabEvent();
        updateTabEvent.setUnReadCount(unReadCount);
        EventBus.getDefault().post(updateTabEvent);
    }

    public UpdateTabEvent() {
    }

    private void  setUnReadCount(int unReadCount){
        this.unReadCount=unReadCount;
    }
    public int getUnReadCount() {
        return unReadCount;
    }

    @Override
    public String toString() {
        return "UpdateConversationBadgeEvent{" +
                "unReadCount=" + unReadCount +
                '}';
    }

}
