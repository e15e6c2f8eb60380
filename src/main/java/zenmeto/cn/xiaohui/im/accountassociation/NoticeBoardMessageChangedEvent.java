/*
 * Empty event type whose static helper builds a new instance and posts it on the default EventBus
 * for subscribers of this type.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import org.greenrobot.eventbus.EventBus;

public class NoticeBoardMessageChangedEvent {

    public static void updateNoticeBoardMessageChangedEvent() {
        NoticeBoardMessageChangedEvent messageChangedEvent = new NoticeBoardMessageChangedEvent();
        EventBus.getDefault()
                .post(messageChangedEvent);
    }
}
