/*
 * Reacts to a meeting open-status change by posting a SubjectChangedEvent on EventBus.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.SubjectChangedEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SwitchMeetingOpenStatusProcessor:IActionProcessor {
    override fun process(data: JSONObject?, extra: Map<Any, Any>?): Disposable? {
        // The payload is ignored, so no status value reaches listeners through this event.
        EventBus.getDefault().post(SubjectChangedEvent())
        return null
    }
}
