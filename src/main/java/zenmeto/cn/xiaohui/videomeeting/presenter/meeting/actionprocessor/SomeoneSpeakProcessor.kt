/*
 * Converts a speaking-state notification into a SomeoneSpeakEvent that says whether the account in
 * from is speaking.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.SomeoneSpeakingData
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneSpeakEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SomeoneSpeakProcessor : IActionProcessor {
    private val tag = "SomeoneSpeakProcessor"
    override fun process(data: JSONObject?, extra: Map<Any, Any>?): Disposable? {
        val stop = data?.optBoolean("stop", true)
        val account = data?.optString("from")
        // The account counts as speaking only when data exists and stop is explicitly false. A
        // missing stop key defaults to true, so {"from":"a"} reports not speaking.
        var isSpeaking = data != null && !(stop ?: true)
        val event = SomeoneSpeakEvent(SomeoneSpeakingData(isSpeaking, account))
        EventBus.getDefault().post(event)
        return null
    }

}
