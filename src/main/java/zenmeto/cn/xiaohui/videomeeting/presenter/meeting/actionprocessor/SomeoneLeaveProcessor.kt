/*
 * Turns a member-left notification into two EventBus posts: a SomeoneLeaveEvent with the member's
 * names, and a MessageEvent announcing the departure.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneLeaveEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SomeoneLeaveProcessor : IActionProcessor {
    private val tag = "SomeoneLeaveProcessor"
    override fun process(data: JSONObject?, extra: Map<Any, Any>?): Disposable? {
        LogUtils.e(tag, "data:$data")

        val nickName = data?.optString("nickName")
        val userName = data?.optString("userName")
        SomeoneLeaveEvent(nickName, userName).apply {
            EventBus.getDefault().post(this)
            // A null payload leaves nickName null, and the template then renders the word null at
            // the start of the announcement.
            EventBus.getDefault().post(MessageEvent(2, "${nickName}离开了会议", 30))

        }


        return null
    }

}
