/*
 * Reacts to an incoming JSON payload by showing its "message" text as a toast on the view. It
 * never subscribes to anything, so it always returns null.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ShareMaterialPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ShareMaterialProtocol
import org.json.JSONObject

class DesktopShareErrorProcessor: IActionProcessor {

    override fun process(jsonObject: JSONObject?, controlJsonObject: Map<Any, Any>?, materialPresenter: ShareMaterialPresenter, view: ShareMaterialProtocol.View): Disposable? {

        // A null payload skips the toast entirely.
        jsonObject?.let {
            val message = jsonObject.optString("message")
            // A missing key or whitespace-only text fails isNotBlank, so no toast is shown.
            if(message.isNotBlank()) {
                view.showToastMsg(message)
            }
        }

        return null
    }

}
