/*
 * Reports a desktop-sharing failure by toasting the server message and posting a
 * DesktopShareErrorEvent with the affected user id.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.blankj.utilcode.util.ToastUtils
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopShareErrorEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Description :桌面共享错误
 *
 *
 */
class DesktopShareErrorProcessor : IActionProcessor {
    override fun process(jsonObject: JSONObject?, map: Map<Any, Any>?): Disposable? {
        // Both values are null only when jsonObject is null. A missing key gives an empty string
        // from optString.
        val userId = jsonObject?.optString("id")
        val message = jsonObject?.optString("message")
        if (StringUtils.isNotBlank(message)) {
            ToastUtils.showShort(message)
        }
        // The event is posted even without a payload, in which case userId is null.
        val desktopShareErrorEvent = DesktopShareErrorEvent(userId)
        EventBus.getDefault().post(desktopShareErrorEvent)
        return null
    }
}
