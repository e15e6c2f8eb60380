/*
 * Posts a SomeoneDropEvent built from the dropped member's nickname and user name.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneDropEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SomeoneDropProcessor : IActionProcessor {
    override fun process(obj: JSONObject?, extras: Map<Any, Any>?): Disposable? {
        val nickName = obj?.optString("nickName")
        val userName = obj?.optString("userName")
        // Missing fields become empty strings; a null payload makes both values null.
        val event = SomeoneDropEvent(nickName, userName)
        EventBus.getDefault().post(event)
        return null
    }
}
