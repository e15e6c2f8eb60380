/*
 * Deserialises the whole payload into a VideoProgressEvent with Gson and posts it on EventBus.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.VideoProgressEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class VideoProgressEventProcessor:IActionProcessor {
    override fun process(data: JSONObject?, extra: Map<Any, Any>?): Disposable? {
        data?.let {
            val event = GsonUtil.gsonToBean(it.toString(),VideoProgressEvent::class.java)
            // Nothing is posted for a null payload, or when gsonToBean returns null.
            event?.let { EventBus.getDefault().post(it) }
        }

        return null
    }
}
