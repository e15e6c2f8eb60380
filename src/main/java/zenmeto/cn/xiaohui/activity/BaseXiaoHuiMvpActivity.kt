/*
 * Base for MVP activities that extend BaseNeedLoginBizActivity. onCreate sets the layout only when
 * getLayoutId is nonzero, then builds the presenter, passes it any intent extras, and calls
 * initData. The loading dialog is lazy and closed in onDestroy if it was built and is showing, and
 * showLoading has three variants that share that one dialog.
 */
package zenmeto.cn.xiaohui.activity

import android.content.Context
import android.os.Bundle
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.LoadingDialog

abstract class BaseXiaoHuiMvpActivity<P : BasePresenter> : BaseNeedLoginBizActivity(), BaseView {
    /**
     * Other classes can read presenter, but only this class and its subclasses can assign it.
     */
    lateinit var presenter: P
        protected set
    override val iContext: Context
        get() = this
    private val loadingDialogLazy = lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(this@BaseXiaoHuiMvpActivity) }

    abstract fun getLayoutId(): Int
    abstract fun initData()
    override fun dismissLoading() {
        if (isFinishing) {
            return
        }
        loadingDialog.close()
    }

    override fun finishActivity() {
        finish()
    }

    protected val loadingDialog: LoadingDialog
        get() = loadingDialogLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With 0 no layout is set here, so a subclass must set its own content view.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
        presenter = initPresenter()
        val param = intent
        if (param != null) {
            val extras = param.extras
            if (extras != null) {
                presenter.initData(extras)
            }
        }
        initData()
    }

    override fun onDestroy() {
        if (loadingDialogLazy.isInitialized() && loadingDialog.isShowing) {
            loadingDialog.close()
        }
        super.onDestroy()
        presenter?.clear()
    }

    /**
     * Shows the dialog with whatever message it already holds.
     */
    override fun showLoading() {
        if (isFinishing) {
            return
        }
        if (loadingDialog.isShowing) {
            return
        }
        loadingDialog.show()
    }

    override fun showLoadingDialog(cancelable: Boolean) {
        if (isFinishing) {
            return
        }
        // The cancelable flag is applied even when the dialog is already showing.
        loadingDialog.setCancelable(cancelable)
        if (loadingDialog.isShowing) {
            return
        }
        loadingDialog.show()
    }

    override fun showLoading(loadingMsg: String) {
        if (isFinishing) {
            return
        }
        loadingDialog.setMessage(loadingMsg)
        if (loadingDialog.isShowing) {
            return
        }
        loadingDialog.show()
    }

    override fun showToastMsg(msg: String) {
        showToast(msg)
    }

    abstract fun initPresenter(): P
}
