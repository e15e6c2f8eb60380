/*
 * Base fragment that inflates getLayoutId(). On view creation it registers its view model as a
 * lifecycle observer and calls initView before initData.
 */
package com.lanvalor.xhbase.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

abstract class MvvmFragment<VM : MvvmViewModel> : Fragment() {

    @Suppress("UNCHECKED_CAST")
    protected val viewModel: VM by lazy {
        // VM is read from the direct superclass's first type argument, so a subclass must extend
        // MvvmFragment with a concrete class; otherwise the casts fail.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        // ViewModelProvider(this) scopes the model to this fragment.
        ViewModelProvider(this).get(type)
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun initData()

    protected fun vmRun(block: VM.() -> Unit) {
        viewModel.block()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(viewModel)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
    }
}
