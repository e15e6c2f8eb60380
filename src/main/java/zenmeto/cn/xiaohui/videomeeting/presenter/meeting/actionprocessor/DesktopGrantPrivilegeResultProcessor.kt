/*
 * Only logs the permission-grant result payload at verbose level. It posts nothing and starts no
 * work.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.log.LogUtils
import org.json.JSONObject

/**
 * Description :远程桌面权限授予回调
 *
 */
class DesktopGrantPrivilegeResultProcessor : IActionProcessor {
    override fun process(jsonObject: JSONObject?, map: Map<Any, Any>?): Disposable? {
        // A null payload is logged as the text "null".
        LogUtils.v(TAG,"data:$jsonObject")
        return null
    }

    companion object {
        const val TAG = "DesktopGrantPrivilegeResultProcessor"
    }
}
