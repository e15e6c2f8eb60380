/*
 * Extends the bottom dialog with a presenter and a lazily built loading dialog. onCreate builds
 * the presenter and hands it the fragment arguments before the base setup runs. onViewCreated
 * calls initData after the base setup hooks, and onDestroyView clears the presenter and closes the
 * loading dialog.
 */
package com.lanvalor.xhcommonlib.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.utils.LoadingDialog

abstract class BaseBottomMvpDialog<P : BasePresenter> : BaseBottomDialog(), BaseView {
    protected var mPresenter: P? = null
    /**
     * Throws NullPointerException until onCreate has run initPresenter.
     */
    protected val presenter: P
        get() = mPresenter!!
    protected val loadingDialog: LoadingDialog by lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(activity) }

    abstract fun initPresenter(): P

    abstract fun initData(view: View)

    open fun getDialogLayoutId(): Int = 0

    /**
     * Overriding getLayoutId ends the base layout chain here, so the layout comes from
     * getDialogLayoutId.
     */
    override fun getLayoutId(): Int = getDialogLayoutId()

    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter = initPresenter()
        arguments?.let { mPresenter?.initData(it) }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.clear()
        dismissLoading()
    }

    /**
     * Falls back from the host activity to the fragment context, then to
     * BaseApplication.appContext.
     */
    override val iContext: Context
        get() = activity ?: context ?: BaseApplication.appContext

    override fun finishActivity() {
        activity?.finish()
    }

    override fun showLoading(msg: String) {
        // Shows nothing when detached, or when the activity is finishing or destroyed.
        val activity = activity ?: return
        if (!activity.isFinishing && !activity.isDestroyed) {
            loadingDialog.setMessage(msg)
            loadingDialog.show()
        }
    }

    override fun dismissLoading() {
        if (activity != null) {
            loadingDialog.close()
        }
    }

    override fun showToastMsg(msg: String) {
        ToastUtil.getInstance().showToast(msg)
    }
}
