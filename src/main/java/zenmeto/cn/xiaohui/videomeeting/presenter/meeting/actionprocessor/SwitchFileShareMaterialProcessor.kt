/*
 * Accepts this action but does nothing: process ignores its inputs and returns null.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import org.json.JSONObject

class SwitchFileShareMaterialProcessor:IActionProcessor {
    override fun process(data: JSONObject?, extra: Map<Any, Any>?): Disposable? {
        return null
    }
}
