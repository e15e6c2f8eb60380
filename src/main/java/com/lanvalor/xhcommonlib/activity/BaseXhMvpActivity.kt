/*
 * Base activity implementing BaseView. onCreate sets the layout from getLayoutId and builds the
 * presenter. It then hands the presenter the intent extras and calls initView, initData and
 * initListener in that order. onDestroy clears the presenter, and finish closes the loading dialog
 * first.
 */
package com.lanvalor.xhcommonlib.activity

import android.content.Context
import android.os.Bundle
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.utils.LoadingDialog

/**
 * 基础MvpActivity
 */
abstract class BaseXhMvpActivity<P : BasePresenter> : BaseActivity(), BaseView {
    open lateinit var presenter: P
    private val loadingDialog: LoadingDialog by lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout id of 0 skips setContentView, leaving the subclass to set its own content.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
        // The presenter is created after the layout, so it already exists when initView, initData
        // and initListener run.
        presenter = initPresenter()
        intent?.extras?.let {
            presenter.initData(it)
        }
        initView()
        initData()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clear()
    }


    protected open fun initListener() {}
    protected open fun initView(){}


    open override fun finish() {
        // This must run before super.finish. After that call isFinishing is true, so
        // dismissLoading would return without closing the dialog.
        dismissLoading() //finish 时直接关闭加载框
        super.finish()
    }



    abstract fun getLayoutId(): Int
    abstract fun initPresenter():P
    abstract fun initData()


    override fun showLoading(loadingMsg: String) {
        // Once the activity is finishing, no dialog is shown, and dismissLoading also does
        // nothing.
        if (isFinishing) {
            return
        }
        if (loadingDialog.isShowing) {
            loadingDialog.close()
        }
        loadingDialog.setMessage(loadingMsg)
        loadingDialog.show()
    }

    override fun dismissLoading() {
        if (isFinishing) {
            return
        }
        loadingDialog.close()
    }

    override fun showToastMsg(msg: String) {
        showToast(msg)
    }

    override fun finishActivity() {
        finish()
    }

    override val iContext: Context get() {
        return this
    }
}
