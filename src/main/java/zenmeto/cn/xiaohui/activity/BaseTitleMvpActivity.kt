/*
 * Base for MVP activities with a title bar. onCreate sets the content from getLayoutId or, when
 * that returns 0, from contentView, then builds the presenter, passes it any intent extras, and
 * finally calls initData. The loading dialog is built on first use and closed in onDestroy only if
 * it was built and is showing.
 */
package zenmeto.cn.xiaohui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.system.BaseTitleActivity
import zenmeto.cn.xiaohui.utils.LoadingDialog

abstract class BaseTitleMvpActivity<P : BasePresenter> : BaseTitleActivity(), BaseView {
    protected lateinit var presenter: P
    override val iContext: Context
        get() = this
    /**
     * Built on first access without synchronization, so it should only be touched from the main
     * thread.
     */
    private val loadingDialogLazy = lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(this@BaseTitleMvpActivity) }

    /**
     * layout的id如果为0，需要重载getContentView
     * @return Int
     */
    open fun getLayoutId(): Int {
        return 0
    }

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
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        } else {
            setContentView(contentView)
        }
        // presenter is assigned before presenter.initData and initData, so both can use it;
        // reading it earlier throws UninitializedPropertyAccessException.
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
        // Checking isInitialized first avoids building a dialog just to close it.
        if (loadingDialogLazy.isInitialized() && loadingDialog.isShowing) {
            loadingDialog.close()
        }
        super.onDestroy()
        presenter?.clear()
    }

    abstract val contentView: View

    override fun showLoading(loadingMsg: String) {
        if (isFinishing) {
            return
        }
        // The message is updated even when the dialog is already showing; only the second show is
        // skipped.
        loadingDialog.setMessage(loadingMsg)
        if (loadingDialog.isShowing) {
            return
        }
        loadingDialog.show()
    }

    override fun showToastMsg(msg: String) {
        showToast(msg)
    }


    abstract fun initData()
    abstract fun initPresenter(): P
}
