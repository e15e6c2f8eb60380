/*
 * Maps an audio/video status-change payload onto an AudioVideoStatusControlEvent and posts it to
 * EventBus subscribers.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.AudioVideoStatusControlEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Description :音视频状态切换
 *
 */
class AudioVideoStatusControlProcessor : IActionProcessor {
    override fun process(jsonObject: JSONObject?, map: Map<Any, Any>?): Disposable? {
        jsonObject?.let {
            // The JSON is serialized back to a string for Gson. No event is sent if the object or
            // the parsed bean is null.
            GsonUtil.gsonToBean(it.toString(), AudioVideoStatusControlEvent::class.java)?.also { event ->
                EventBus.getDefault().post(event)
            }
        }
        return null
    }
}
