/*
 * Defines the single handler contract for share-material actions. Each handler receives an
 * optional JSON payload, an optional control map, the share presenter and its view, and may return
 * a Disposable.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ShareMaterialPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ShareMaterialProtocol
import org.json.JSONObject

interface IActionProcessor {

    fun process(jsonObject: JSONObject?, controlJsonObject: Map<Any, Any>?,
                materialPresenter: ShareMaterialPresenter, view: ShareMaterialProtocol.View): Disposable?
}
