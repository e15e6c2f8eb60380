/*
 * Announces a member joining: it first posts a MessageEvent whose text embeds the member's
 * nickname, then maps the whole payload into a SomeoneJoinEvent and posts that.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneJoinEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SomeoneJoinProcessor : IActionProcessor {
    override fun process(obj: JSONObject?, extras: Map<Any, Any>?): Disposable? {
        obj?.also {
            // A missing nickName yields an empty string, so the notice still posts, just without a
            // name.
            val nick = it.optString("nickName")
            EventBus.getDefault().post(MessageEvent(2, "${nick}加入了会议", 30))

            // Posted after the notice; nothing further is posted if Gson returns null.
            GsonUtil.gsonToBean(it.toString(), SomeoneJoinEvent::class.java)?.also {
                EventBus.getDefault().post(it)
            }
        }
        return null
    }
}
