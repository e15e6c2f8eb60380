/*
 * Posts a QuitLiveEvent for a user leaving a live stream, carrying the id, the sender and a
 * private flag.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitLiveEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class QuitLiveProcessor : IActionProcessor {
    override fun process(obj: JSONObject?, extras: Map<Any, Any>?): Disposable? {
        val userName = obj?.optString("id")
        val from = obj?.optString("from")
        // Private only when the id starts with an underscore; a null payload gives null ids and
        // false.
        val isPrivate = userName?.startsWith("_") ?: false
        val event = QuitLiveEvent(userName, from, isPrivate)
        EventBus.getDefault().post(event)
        return null
    }
}
