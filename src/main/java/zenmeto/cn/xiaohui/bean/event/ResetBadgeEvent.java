/*
 * Field-less event whose static helper builds one instance and posts it on the default EventBus.
 */
package zenmeto.cn.xiaohui.bean.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 重置角标
 */
public class ResetBadgeEvent {

    public static void  postUpdateEvent(){
        ResetBadgeEvent updateTabEvent = new ResetBadgeEvent();
        EventBus.getDefault().post(updateTabEvent);
    }
}
