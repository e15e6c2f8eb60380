/*
 * Signals a meeting delay by posting an empty MeetingDelayEvent whenever a payload arrives.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingDelayEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Description :会议延迟
 *
 */
class MeetingDelayProcessor : IActionProcessor {
    override fun process(jsonObject: JSONObject?, map: Map<Any, Any>?): Disposable? {
        jsonObject?.let {
            // The payload's contents are ignored; it only has to be non-null for the event to be
            // sent.
            EventBus.getDefault().post(MeetingDelayEvent())
        }
        return null
    }
}
