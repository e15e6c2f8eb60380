/*
 * Gives main-activity fragments a presenter-backed base that also implements BaseView. showLoading
 * and dismissLoading drive a lazily built LoadingDialog, showToastMsg and finishActivity forward
 * to the toast helper and the host activity, and iContext falls back to the application context
 * when detached. The lifecycle fixes the order: onCreate builds the presenter and passes it any
 * arguments, onCreateView inflates getLayoutId into mRootView, onViewCreated calls initView then
 * initData, and every onResume calls reloadDataFromResume. The error-bar show and hide hooks keep
 * the parent behaviour and add a log line.
 */
package zenmeto.cn.xiaohui.activity

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.utils.LoadingDialog

abstract class BaseXiaoHuiMvpFragment<P : BasePresenter> : AbstractMainActivityFragment(), BaseView {
    lateinit var presenter: P
        /**
         * Other classes can read it, but it is assigned only inside this class hierarchy, in
         * onCreate.
         */
        protected set
    protected lateinit var mRootView: View
    protected val loadingDialog: LoadingDialog by lazy(LazyThreadSafetyMode.NONE) {
        LoadingDialog(activity)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    abstract fun initData()

    override fun onShowErrorMsgBar(){
        super.onShowErrorMsgBar()
        Log.e("ChameleonFragment", "openNetWork: " )
    }

    override fun showLoading(loadingMsg: String) {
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
        // Example: called before attach, activity is null and requireContext throws
        // IllegalStateException, so the application context is returned.
        return try {
            activity ?: requireContext()
        } catch (e: Exception) {
            com.lanvalor.xhcommonlib.utils.Log.e("TryExt", "tryCatch: ", e)
            BaseApplication.appContext
        }
    }

    override fun onHideErrorMsgBar() {
        super.onHideErrorMsgBar()
        Log.e("ChameleonFragment", "closeNetWork: ")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = initPresenter()
        if (arguments!=null){
            presenter.initData(arguments!!)
        }
        super.onCreate(savedInstanceState)
    }

    abstract fun initPresenter():P

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and attachToRoot false, because the
        // framework attaches the returned view to container itself.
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
        // clear runs here and again in onDestroy, so a fragment whose view is torn down and then
        // destroyed clears its presenter twice.
        presenter.clear()
    }

    override fun onResume() {
        super.onResume()
        reloadDataFromResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mRootView is the same view onCreateView returned, so it equals the view parameter.
        initView(mRootView)
        initData()
    }
}
