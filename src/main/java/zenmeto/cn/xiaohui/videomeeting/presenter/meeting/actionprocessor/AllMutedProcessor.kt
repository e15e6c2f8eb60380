/*
 * Converts a mute-all payload into an AllMutedEvent and broadcasts it on the default EventBus.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.AllMutedEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Description :全体禁言
 *
 */
class AllMutedProcessor : IActionProcessor {
    override fun process(jsonObject: JSONObject?, map: Map<Any, Any>?): Disposable? {
        jsonObject?.let {
            // The ?.also skips posting when gsonToBean returns null. A null jsonObject posts
            // nothing, and map is ignored.
            GsonUtil.gsonToBean(it.toString(), AllMutedEvent::class.java)?.also { event ->
                EventBus.getDefault().post(event)
            }
        }
        return null
    }
}
