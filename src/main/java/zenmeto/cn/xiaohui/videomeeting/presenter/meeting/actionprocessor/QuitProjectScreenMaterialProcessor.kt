/*
 * Converts a quit-screen-projection message into a QuitProjectScreenShareMaterialEvent carrying
 * the material id and posts it.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitProjectScreenShareMaterialEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class QuitProjectScreenMaterialProcessor : IActionProcessor {
    override fun process(obj: JSONObject?, extras: Map<Any, Any>?): Disposable? {
        // A missing "id" gives an empty string; a null payload gives a null id.
        val shareMaterialId = obj?.optString("id")
        val event = QuitProjectScreenShareMaterialEvent(shareMaterialId)
        EventBus.getDefault().post(event)
        return null
    }
}
