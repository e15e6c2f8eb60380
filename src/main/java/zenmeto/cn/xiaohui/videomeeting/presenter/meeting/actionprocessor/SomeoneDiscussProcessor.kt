/*
 * Maps a chat message payload through Gson into MeetingTemporaryChatBean and posts the bean itself
 * as the bus event.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingTemporaryChatBean
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SomeoneDiscussProcessor : IActionProcessor {
    override fun process(data: JSONObject?, extras: Map<Any, Any>?): Disposable? {
        // A null payload skips everything; a null Gson result posts nothing.
        data?.apply {
            GsonUtil.gsonToBean(data.toString(), MeetingTemporaryChatBean::class.java)?.also {
                EventBus.getDefault().post(it)
            }
        }
        return null
    }
}
