/*
 * Parses a remote-desktop permission grant payload into a DesktopGrantPrivilegeEvent and posts it
 * on the default EventBus.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopGrantPrivilegeEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Description :被授权远程桌面权限
 *
 */
class DesktopGrantPrivilegeProcessor : IActionProcessor {
    override fun process(jsonObject: JSONObject?, map: Map<Any, Any>?): Disposable? {
        jsonObject?.let {
            // Posting is skipped when the payload is null or gsonToBean returns null. No
            // asynchronous work starts, hence the null Disposable.
            GsonUtil.gsonToBean(it.toString(), DesktopGrantPrivilegeEvent::class.java)?.also { event ->
                EventBus.getDefault().post(event)
            }

        }
        return null
    }
}
