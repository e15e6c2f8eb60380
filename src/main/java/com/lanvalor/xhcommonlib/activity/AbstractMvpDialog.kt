/*
 * Base DialogFragment implementing BaseView on top of a presenter. onCreate builds the presenter
 * through initPresenter and feeds it the fragment arguments. onViewCreated stores the view and
 * passes it to the subclass initData, and onDestroyView clears the presenter. The loading dialog
 * is only touched while the host activity is present and not finishing or destroyed. iContext
 * prefers the activity and falls back to the application context.
 */
package com.lanvalor.xhcommonlib.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import com.lanvalor.xhcommonlib.utils.Log
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.utils.LoadingDialog

/**
 * 基础MVPDialog
 */
abstract class AbstractMvpDialog<P : BasePresenter> : DialogFragment(), BaseView {
    protected var rootView: View? = null
    /**
     * This is assigned in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: P
    /**
     * It is built on first use with the activity current at that moment, and stays bound to that
     * activity. NONE means no locking on first access.
     */
    protected val loadingDialog: LoadingDialog by lazy(LazyThreadSafetyMode.NONE) {
        LoadingDialog(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is built and given the arguments before super.onCreate runs. When there
        // are no arguments, presenter.initData is not called.
        presenter = initPresenter()
        arguments?.let{
            presenter.initData(it)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing happens with the view rather than in onDestroy, so a re-created view reuses the
        // same cleared presenter.
        presenter.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.rootView = view
        initData(view)
    }


    abstract fun initData(view: View)
    abstract fun initPresenter(): P


    override fun showLoading(loadingMsg: String) {
        val activity = activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // If a loading dialog is already visible, it is closed first, then reopened with the
            // new message.
            if (loadingDialog.isShowing) {
                loadingDialog.close()
            }
            loadingDialog.setMessage(loadingMsg)
            loadingDialog.show()
        }
    }

    /**
     * This overload is not part of BaseView. It also sets the image and whether the user can
     * cancel the dialog.
     */
    fun showLoading(loadingMsg: String, imageRes: Int, cancelAble: Boolean) {
        val activity = activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            if (loadingDialog.isShowing) {
                loadingDialog.close()
            }
            loadingDialog.setMessage(loadingMsg)
            loadingDialog.setLoadingImageResource(imageRes)
            loadingDialog.setCancelable(cancelAble)
            loadingDialog.show()
        }
    }

    override fun dismissLoading() {
        val activity = activity
        // If the activity is gone or finishing, close is skipped.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            loadingDialog.close()
        }
    }

    override fun showToastMsg(msg: String) {
        ToastUtil.getInstance().showToast(msg)
    }

    override fun finishActivity() {
        if (activity != null) {
            activity!!.finish()
        }
    }

    /**
     * Tries the activity first, then requireContext, which throws when the fragment is detached.
     * Any exception is logged, and the application context is returned instead.
     */
    override val iContext: Context get() {
        var context:Context=BaseApplication.appContext
        try {
            val currentActivity=activity
            if(currentActivity!=null){
                context=currentActivity
            }else{
                context=requireContext()
            }
        } catch (e: Exception) {
            Log.e("TryExt", "tryCatch: ", e)
        }

        return context
    }

}
