/*
 * Status bar refresh signal with no payload, posted on the default EventBus.
 */
package zenmeto.cn.xiaohui.bean.event

import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

/**
 * 状态栏实时更新消息
 */
class StatusBarEvent{

    companion object{

        @JvmStatic
        fun postStickyUpdateEvent(){
            // Sticky posts are kept and also reach subscribers that register afterwards.
            EventBus.getDefault().postSticky(StatusBarEvent())
        }

        @JvmStatic
        fun postUpdateEvent(){
            EventBus.getDefault().post(StatusBarEvent())
        }
    }


}
