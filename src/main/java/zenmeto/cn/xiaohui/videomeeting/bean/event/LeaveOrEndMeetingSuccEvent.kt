/*
 * Ends the meeting session at most once per process, then broadcasts this event on the default
 * EventBus after clearing the play URL, destroying the meeting with the application context,
 * resetting the float-window flag and removing the meeting logout listener.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService

import org.greenrobot.eventbus.EventBus

class LeaveOrEndMeetingSuccEvent : Serializable {
    fun post(){
        if (!exited){
            exited = true
            if (MeetingContext.playUrl != null){
                MeetingContext.playUrl = null
            }
            MeetingService.getInstance().destroyMeeting(BaseApplication.getBaseApp().applicationContext)
            MeetingContext.isFloatWindowShowing = false
            UserService.getInstance().removeLogoutListener("logout_tag_meeting")
            EventBus.getDefault().post(this)
        }
    }

    companion object {
        /**
         * Shared by all instances and never reset here, so once one post runs, every later post on
         * any instance does nothing.
         */
        var exited = false
    }
}
