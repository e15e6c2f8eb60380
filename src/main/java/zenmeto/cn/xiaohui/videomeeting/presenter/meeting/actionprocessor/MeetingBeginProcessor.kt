/*
 * Announces a meeting start by posting a MeetingBeginEvent carrying the preStartAt value from the
 * payload.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingBeginEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Description :会议开始
 *
 */
class MeetingBeginProcessor : IActionProcessor {
    override fun process(jsonObject: JSONObject?, map: Map<Any, Any>?): Disposable? {
        jsonObject?.let {
            // optLong returns 0 when preStartAt is absent, so subscribers may receive 0.
            val startTime = it.optLong("preStartAt")
            EventBus.getDefault().post(MeetingBeginEvent(startTime))
        }
        return null
    }
}
