/*
 * Base fragment whose lifecycle drives the subclass hooks. initArgumentData gets the arguments in
 * onCreate before super runs, onCreateView inflates getLayoutId into rootView, and onViewCreated
 * calls initView, initEvent and initData in that order. reloadDataFromResume runs on every
 * onResume, the first one included. The loading dialog is built lazily on the host activity and
 * closed when the view is destroyed.
 */
package zenmeto.cn.xiaohui.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.utils.LoadingDialog

abstract class BaseXiaoHuiFragment : Fragment() {
    protected lateinit var rootView: View
    /**
     * The dialog takes whatever activity is attached at first access, so it must first be used
     * while attached.
     */
    private val loadingDialogLazy = lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(activity) }
    /**
     * Valid only while attached: the !! throws a NullPointerException when activity is null.
     */
    override fun getContext(): Context {
        return activity!!
    }

    /**
     * layout的id
     * @return Int
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    protected val loadingDialog: LoadingDialog
        get() = loadingDialogLazy.value

    fun dismissLoading() {
        val activity = activity
        // No dialog work is done once the host activity is gone or finishing.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        loadingDialog.close()
    }

    fun finishActivity() {
        val activity = activity
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initArgumentData(arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = layoutInflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onDestroyView() {
        // Only closes a dialog that was already built, so a fragment that never showed loading
        // builds none.
        if (loadingDialogLazy.isInitialized()) loadingDialog.close()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        reloadDataFromResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(rootView)
        initEvent()
        initData()
    }

    abstract fun initView(rootView: View)

    /**
     * 设置监听
     */
    abstract fun initEvent()

    /**
     * 数据的初始化
     */
    abstract fun initData()

    /**
     * 用于在返回该页面之后需要更新页面数据而用
     */
    abstract fun reloadDataFromResume()

    /**
     * 初始化创建该fragment时，所传参数
     */
    abstract fun initArgumentData(arguments: Bundle?)

    fun showLoading(loadingMsg: String) {
        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Unlike the activity bases, a dialog already showing is closed and shown again with the
        // new message.
        if (loadingDialog.isShowing) loadingDialog.close()
        loadingDialog.setMessage(loadingMsg)
        loadingDialog.show()
    }

    fun showToastMsg(msg: String) {
        ToastUtil.getInstance().showToast(msg)
    }
}
