/*
 * Posts a fresh QrCodeQuitEvent on each call and ignores the payload entirely.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.QrCodeQuitEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class QuitShareQrCodeProcessor : IActionProcessor {
    override fun process(obj: JSONObject?, extras: Map<Any, Any>?): Disposable? {
        EventBus.getDefault().post(QrCodeQuitEvent())
        return null
    }
}
