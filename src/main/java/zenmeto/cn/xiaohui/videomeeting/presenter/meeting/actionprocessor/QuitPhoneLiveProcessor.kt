/*
 * Posts a QuitPhoneLiveEvent for a user leaving a phone live stream, carrying the id, the sender
 * and the device type.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitPhoneLiveEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class QuitPhoneLiveProcessor : IActionProcessor {
    override fun process(obj: JSONObject?, extras: Map<Any, Any>?): Disposable? {
        val userName = obj?.optString("id")
        val from = obj?.optString("from")
        // optInt gives 0 when "type" is missing; a null payload gives a null deviceType.
        val deviceType = obj?.optInt("type")
        val isPrivate = userName?.startsWith("_") ?: false
        val event = QuitPhoneLiveEvent(userName, from, deviceType)
        EventBus.getDefault().post(event)
        return null
    }
}
