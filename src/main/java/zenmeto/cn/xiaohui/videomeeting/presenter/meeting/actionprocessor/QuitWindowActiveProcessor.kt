/*
 * Logs the incoming payload, maps it through Gson into a QuitMaterialEvent and posts that event
 * only when mapping yields a non-null result.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitMaterialEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class QuitWindowActiveProcessor : IActionProcessor {
    companion object {
        const val TAG = "QuitWindowActiveProcessor"
    }

    override fun process(obj: JSONObject?, extras: Map<Any, Any>?): Disposable? {
        LogUtils.v(TAG, "data:$obj extras:$extras")
        // Kotlin's nullable toString turns a null obj into the text "null" instead of throwing.
        GsonUtil.gsonToBean(obj.toString(), QuitMaterialEvent::class.java)?.also {
            EventBus.getDefault().post(it)
        }
        return null
    }
}
