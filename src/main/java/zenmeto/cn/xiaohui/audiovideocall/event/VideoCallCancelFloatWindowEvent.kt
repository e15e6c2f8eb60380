/*
 * Closes the call's floating window by resetting the shared call context, if one exists, and then
 * posting a new instance of this event on the default EventBus for subscribers.
 */
package zenmeto.cn.xiaohui.audiovideocall.event

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext
import zenmeto.cn.xiaohui.log.LogUtils
import org.greenrobot.eventbus.EventBus

class VideoCallCancelFloatWindowEvent(){
    companion object{
        const val TAG = "VideoCallCancelFloatWindowEvent"
        @JvmStatic
        fun closeAvCallFloatWindow(){
            LogUtils.i(TAG,"closeAvCallFloatWindow")
            AudioVideoCallContext.getInstanceOrNull()?.apply {
                this.reset()
            }
            EventBus.getDefault().post(VideoCallCancelFloatWindowEvent())
        }

    }
}
