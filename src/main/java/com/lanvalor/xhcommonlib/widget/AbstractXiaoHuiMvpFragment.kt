/*
 * Base fragment for the MVP pattern: onCreate builds the presenter through initPresenter and
 * passes it any fragment arguments, and onViewCreated then calls the subclass's initData, so the
 * presenter already exists when initData runs. The BaseView callbacks (toast, loading dialog,
 * finishing the activity, context) act on the host activity, and the dialog ones do nothing once
 * that activity is finishing or destroyed. presenter.clear runs in both onDestroyView and
 * onDestroy, so a fragment destroyed along with its view clears its presenter twice.
 */
package com.lanvalor.xhcommonlib.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import com.lanvalor.xhcommonlib.utils.Log
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.utils.LoadingDialog

abstract class AbstractXiaoHuiMvpFragment<P : BasePresenter> : Fragment(),BaseView {
    protected lateinit var presenter: P
    /**
     * Not synchronized, and created on first use with whatever activity is attached then; later
     * calls reuse that same dialog.
     */
    protected val loadingDialog by lazy(LazyThreadSafetyMode.NONE) {
        LoadingDialog(activity)
    }
    abstract fun initData()
    abstract fun initPresenter(): P

    override fun finishActivity() {
        activity?.finish()
    }

    override fun showToastMsg(msg:String){
        ToastUtil.getInstance().showToast(msg)
    }

    override fun showLoading(loadingMsg:String) {
        activity?.apply {
            if (!isFinishing && !isDestroyed) {
                // An already visible dialog is closed first, so a second showLoading call replaces
                // the message instead of stacking dialogs.
                if (loadingDialog.isShowing) loadingDialog.close()
                loadingDialog.setMessage(loadingMsg)
                loadingDialog.show()
            }
        }
    }
    override fun dismissLoading() {
        activity?.apply {
            if (!isFinishing && !isDestroyed) {
                loadingDialog.close()
            }
        }
    }
    override val iContext: Context get() {
        // Falls back to the application context when the fragment has no usable context
        var context: Context =BaseApplication.instence
        try {
            // When activity is null, requireContext throws because the fragment is detached; the
            // catch then keeps the application context.
            context=activity?:requireContext()
        } catch (e: Exception) {
            Log.e("TryExt", "tryCatch: ", e)
        }
        return context
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so initPresenter and presenter.initData cannot rely on
        // anything the Fragment's own onCreate sets up.
        presenter = initPresenter()
        arguments?.let {
            presenter.initData(it)
        }
        super.onCreate(savedInstanceState)
    }
    override fun onDestroy() {
        super.onDestroy()
        presenter.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }
}
