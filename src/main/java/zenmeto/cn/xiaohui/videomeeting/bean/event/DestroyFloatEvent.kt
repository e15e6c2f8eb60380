/*
 * Marker event whose post clears the float-window flag, drops the meeting logout listener and then
 * posts itself on the default EventBus.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext

import org.greenrobot.eventbus.EventBus

class DestroyFloatEvent: Serializable {
    /**
     * State is reset before posting, so subscribers already see the flag cleared and the listener
     * removed.
     */
    fun post() {
        MeetingContext.isFloatWindowShowing = false
        UserService.getInstance().removeLogoutListener("logout_tag_meeting")
        EventBus.getDefault().post(this)
    }
}
