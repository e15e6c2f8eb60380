/*
 * Base fragment for share-material pages that can close a bound ShareMaterialDialog after a
 * successful share. A dialog must first be bound with bindShareMaterialDialog; until then
 * hideDialog does nothing. The showImmediately flag decides whether a successful share callback
 * hides the dialog, and every callback shows its message as a toast.
 */
package zenmeto.cn.xiaohui.videomeeting.fragment.sharematerial

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.widget.AbstractXiaoHuiMvpFragment

import zenmeto.cn.xiaohui.videomeeting.base.dialog.ShareMaterialDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.BaseShareMaterialProtocol

abstract class BaseShareMaterialFragment<T : BasePresenter> : AbstractXiaoHuiMvpFragment<T>(), BaseShareMaterialProtocol.BaseShareMaterialView {
    private var showImmediately: Boolean = false
    private lateinit var shareMaterialDialog: ShareMaterialDialog

    fun bindShareMaterialDialog(dialog: ShareMaterialDialog) {
        this.shareMaterialDialog = dialog
    }

    fun isShowImmediately(): Boolean {
        return showImmediately
    }

    fun setShowImmediately(showImmediately: Boolean) {
        this.showImmediately = showImmediately
        onShowImmediatelyChanged(showImmediately)
    }

    protected fun onShowImmediatelyChanged(showImmediately: Boolean) {}

    fun hideDialog() {
        if (::shareMaterialDialog.isInitialized) {
            shareMaterialDialog.dismiss()
        }
    }

    /**
     * For example, showImmediately true and success true dismisses the dialog, while either one
     * being false leaves it open.
     */
    override fun shareMaterialCallback(success: Boolean, msg: String) {
        if (this.showImmediately && success) {
            hideDialog()
        }
        showToastMsg(msg)
    }
}
