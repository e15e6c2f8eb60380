/*
 * Implements the action processor contract as a no-op. Every argument is ignored, no view or
 * presenter method is called, and the result is always null.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ShareMaterialPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ShareMaterialProtocol
import org.json.JSONObject

class QuitShareQrCodeProcessor: IActionProcessor {

    override fun process(jsonObject: JSONObject?, controlJsonObject: Map<Any, Any>?, materialPresenter: ShareMaterialPresenter, view: ShareMaterialProtocol.View): Disposable? {
        // Null here means no subscription is created for the caller to keep.
        return null
    }


}
