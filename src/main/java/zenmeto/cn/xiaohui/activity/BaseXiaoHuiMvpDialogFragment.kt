/*
 * Provides a base dialog fragment that pairs with a presenter of type P and implements the
 * BaseView callbacks for loading, toasts, finishing and context lookup. The lifecycle sets the
 * order of calls. onCreate builds the presenter and hands it the arguments, onCreateView inflates
 * getLayoutId into mRootView, and onViewCreated runs initView and then initData. Every onResume
 * calls reloadDataFromResume. The presenter is cleared both when the view is destroyed and when
 * the fragment is destroyed.
 */
package zenmeto.cn.xiaohui.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import com.lanvalor.xhcommonlib.utils.Log
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.utils.LoadingDialog

abstract class BaseXiaoHuiMvpDialogFragment<P : BasePresenter> : DialogFragment(), BaseView {
    protected lateinit var presenter: P
    protected lateinit var mRootView: View
    /**
     * Built on first use from whatever host activity is attached at that moment; NONE skips
     * locking, so first access should come from a single thread.
     */
    protected val loadingDialog: LoadingDialog by lazy(LazyThreadSafetyMode.NONE) {
        LoadingDialog(activity)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    abstract fun initData()

    override fun showLoading(loadingMsg: String) {
        // Nothing is shown without a live host, and an open dialog is closed first so the new
        // message replaces it instead of stacking a second dialog.
        activity?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.close()
                }
                loadingDialog.setMessage(loadingMsg)
                loadingDialog.show()
            }
        }
    }

    override fun dismissLoading() {
        activity?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                loadingDialog.close();
            }
        }
    }

    override fun showToastMsg(msg: String) {
        ToastUtil.getInstance().showToast(msg)
    }

    override fun finishActivity() {
        activity?.finish()
    }

    override val iContext: Context get() {
        // With no activity, requireContext throws while the fragment is detached; the catch logs
        // that and returns the application context instead.
        return try {
            activity ?: requireContext()
        } catch (e: Exception) {
            Log.e("TryExt", "tryCatch: ", e)
            BaseApplication.appContext
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter and its arguments are ready before super.onCreate runs, and so before
        // initView and initData later use them.
        presenter = initPresenter()
        if (arguments!=null){
            presenter.initData(arguments!!)
        }
        super.onCreate(savedInstanceState)
    }

    abstract fun initPresenter():P

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = layoutInflater.inflate(getLayoutId(), container, false)
        return mRootView
    }

    abstract fun reloadDataFromResume()

    override fun onDestroy() {
        super.onDestroy()
        presenter?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.clear()
    }

    override fun onResume() {
        super.onResume()
        reloadDataFromResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(mRootView)
        initData()
    }
}
