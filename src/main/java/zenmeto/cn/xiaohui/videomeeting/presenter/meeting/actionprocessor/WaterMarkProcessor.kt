/*
 * Applies the payload's watermark switch and text to the current meeting's info, then posts a
 * MeetingWaterMarkEvent with the same two values.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import android.text.TextUtils
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingWaterMarkEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class WaterMarkProcessor : IActionProcessor {
    override fun process(data: JSONObject?, extra: Map<Any, Any>?): Disposable? {
        // A null payload gives enable false and empty content, which switches the watermark off.
        val enable = data?.optBoolean("enable") ?: false
        val content = data?.optString("content", "") ?: ""

        // When there is no current meeting context, or it has no meetingInfo, nothing is updated
        // and no event is posted.
        MeetingContext.getInstanceOrNull()?.meetingInfo?.apply {
            watermark = enable
            watermarkSetting.enable = enable
            // Empty content keeps the previously stored text, while the event still carries the
            // empty string.
            if (!TextUtils.isEmpty(content)) {
                watermarkSetting.content = content
            }
            val event = MeetingWaterMarkEvent(enable,content)
            EventBus.getDefault().post(event)
        }

        return null
    }

}
