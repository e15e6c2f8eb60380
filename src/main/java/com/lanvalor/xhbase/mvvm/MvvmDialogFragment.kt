/*
 * A base dialog fragment that finds its ViewModel class from the subclass's first generic type
 * argument, inflates the layout the subclass names, and styles the dialog and its window through
 * overridable hooks. onCreateView sets the title feature, cancel rules and back-key handling, then
 * inflates the layout. onViewCreated registers the ViewModel as a lifecycle observer, observes its
 * error and loading LiveData, and then calls initData. onActivityCreated applies gravity, padding,
 * animation, background and size to the window. onDestroyView removes the observer, and
 * showAllowingState adds the fragment with a commit that tolerates state loss.
 */
package com.lanvalor.xhbase.mvvm

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import com.lanvalor.xhbase.utils.LoadingUtils
import com.lanvalor.xhcommonlib.utils.getIntDp
import java.lang.reflect.ParameterizedType

/**
 *
 * 配合MVVM + LiveData 使用
 *
 */
abstract class MvvmDialogFragment<VM : MvvmViewModel> : DialogFragment() {

    protected lateinit var mContext: Context
    private val logTag = javaClass.simpleName
    protected var rootView: View? = null

    /**
     * 获取ViewModel
     */
    protected val viewModel: VM by lazy {
        // The casts hold only when the direct superclass is MvvmDialogFragment with a concrete
        // class as its argument; a generic or non-generic intermediate subclass makes this throw
        // on first access.
        val type = javaClass.genericSuperclass as ParameterizedType
        val vmCls = type.actualTypeArguments[0] as Class<VM>
        ViewModelProvider(this).get(vmCls)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Log.i(logTag, "onCreateView: ")
        dialog?.apply {
            // requestWindowFeature must run before the dialog's content is set, so it happens here
            // rather than in onActivityCreated.
            requestWindowFeature(getWindowFeature())
            // The same shouldCancel value is written to both the fragment and its dialog, so the
            // two flags agree.
            this@MvvmDialogFragment.setCancelable(shouldCancel())
            setCanceledOnTouchOutside(isCanceledOnTouchOutside())
            setCancelable(shouldCancel())
            // The key action is not checked, so isBackKeyHandled is asked for both the down and up
            // events of the back key; returning true consumes it, and other keys are never
            // consumed.
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    isBackKeyHandled()
                } else {
                    false
                }
            }
        }
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }


    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let {
            it.setGravity(getGravity())
            // The dp value is converted by getIntDp and applied to all four sides of the decor
            // view; 0 leaves the decor's own padding untouched.
            if (getPaddingDp() != 0) {
                val padding = getPaddingDp().getIntDp()
                it.decorView.setPadding(padding, padding, padding, padding)
            }
            // 0 means no animation resource, so the window keeps its default animations.
            if (getWindowAnimationRes() != 0) {
                it.setWindowAnimations(getWindowAnimationRes())
            }
            it.setBackgroundDrawable(createBackground())
            // Both dimensions default to WRAP_CONTENT, so the window sizes itself to the inflated
            // layout.
            it.setLayout(getDialogWidth(), getDialogHeight())
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        Log.i(logTag, "onDestroyView: ")
        // Pairs with addObserver in onViewCreated; if the ViewModel was never accessed, this
        // creates it just to remove it.
        lifecycle.removeObserver(viewModel)
    }


    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(logTag, "onViewCreated: ")
        // mContext is assigned only while an activity is attached, and the loading observer reads
        // it.
        activity?.run { mContext = this }
        // Anything thrown while wiring the ViewModel or in initData is printed, not rethrown, and
        // the rest of the block is skipped.
        runCatching {
            runWithViewModel {
                this@MvvmDialogFragment.lifecycle.addObserver(this)
                // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
                // recreated views do not get duplicate observers.
                errorData.observe(viewLifecycleOwner) { doOnError(it) }
                loadingData.observe(viewLifecycleOwner) { show ->
                    LoadingUtils.show(mContext, show)
                }
            }
            initData()
        }.exceptionOrNull()?.printStackTrace()
    }

    /**
     * 设置布局
     * @return 根布局
     */
    protected abstract fun getLayoutId(): Int

    protected open fun isCanceledOnTouchOutside() = false

    protected open fun shouldCancel() = true

    /**
     * 系统返回键处理
     * @return 是否已被处理
     */
    protected open fun isBackKeyHandled() = false

    /**
     * 设置外层填充
     */
    protected open fun getPaddingDp() = 0


    /**
     * 获取window窗口属性
     */
    protected open fun getWindowFeature() = Window.FEATURE_NO_TITLE


    /**
     * 获取window窗口添加效果
     */
    protected open fun getWindowAnimationRes() = 0

    /**
     * 根背景
     */
    protected open fun createBackground(): ColorDrawable {
        return ColorDrawable(Color.TRANSPARENT)
    }

    /**
     * 初始化数据
     */
    @CallSuper
    abstract fun initData()

    /**
     * 设置window gravity
     */
    protected open fun getGravity() = Gravity.CENTER

    protected open fun getDialogWidth() = ViewGroup.LayoutParams.WRAP_CONTENT

    protected open fun getDialogHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * 通过[runWithViewModel]包裹代码块操作VM
     */
    protected fun runWithViewModel(block: VM.() -> Unit) {
        viewModel.block()
    }

    /**
     * The default ignores error messages; subclasses override it to show them.
     */
    open fun doOnError(msg: String) {
    }

    protected fun getLogTag() = logTag

    /**
     * 展示
     */
    open fun showAllowingState(manager: FragmentManager) {
        showAllowingState(manager, tag)
    }

    /**
     * 展示
     */
    open fun showAllowingState(manager: FragmentManager, tag: String? = null) {
        val ft: FragmentTransaction = manager.beginTransaction()
        // A null tag falls back to the fragment's current tag; commitAllowingStateLoss lets this
        // run after state is saved, but the add may be lost on restore.
        ft.add(this, tag ?: getTag())
        ft.commitAllowingStateLoss()
    }

}
