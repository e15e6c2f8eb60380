/*
 * Handles a meeting-end notice by reading the cancel flag and the current meeting state, then
 * posting a MeetingCloseEvent.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Description :会议结束
 *
 */
class MeetingCloseProcessor : IActionProcessor {
    override fun process(jsonObject: JSONObject?, map: Map<Any, Any>?): Disposable? {
        jsonObject?.let {
            // A missing cancel key reads as false.
            val cancel = it.optBoolean("cancel")
            val message = BaseApplication.getBaseApp().getString(if (cancel) R.string.meeting_canceled else R.string.meeting_end)
            // The event is posted only while a MeetingContext is initialized. Otherwise the close
            // notice produces no event.
            if (MeetingContext.isInit()) {
                val meetingContext: MeetingContext? = MeetingContext.getInstanceOrNull()
                val name = meetingContext?.meetingInfo?.naturalName
                // Defaults keep the event's non-null fields filled. The meeting id falls back to
                // "" and the owner flag to false, while isHost may stay null.
                val meetingId = meetingContext?.meetingKey?.meetingId ?: ""
                val isOwner = meetingContext?.meetingKey?.isOwner ?: false
                val isHost = meetingContext?.isHost
                EventBus.getDefault().post(MeetingCloseEvent(cancel, isOwner, meetingId,isHost))
            }
        }
        return null
    }
}
