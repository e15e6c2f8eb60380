/*
 * Base activity that creates its view model from the generic type argument the subclass declares.
 * In onCreate it sets the layout from layoutId, registers the view model as a lifecycle observer,
 * and routes errorData to doOnError and loadingData to the loading dialog. Only after that does it
 * call initData. Failures anywhere in that setup are printed rather than thrown, so the screen
 * stays open. onDestroy removes the lifecycle observer.
 */
package zenmeto.cn.xiaohui.system.mvvm

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lanvalor.xhbase.mvvm.MvvmViewModel
import com.lanvalor.xhbase.utils.LoadingUtils
import com.lanvalor.xhcommonlib.utils.getCompatColor
import com.lanvalor.xhcommonlib.utils.setOnClickThrottleFirst
import java.lang.reflect.ParameterizedType
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

abstract class MvvmActivity<VM : MvvmViewModel> : BaseNeedLoginBizActivity() {

    val TAG: String = javaClass.simpleName

    // The view model class is taken from the subclass's generic type argument
    protected val viewModel: VM by lazy {
        // A subclass must extend MvvmActivity directly with a concrete class argument. Otherwise
        // genericSuperclass is not a ParameterizedType, and the cast throws on first access.
        val type =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        ViewModelProvider(this).get(type)
    }

    /**
     * Runs the block with the view model as receiver. If this is the first use, that also creates
     * the view model.
     */
    protected inline fun vmRun(block: (VM.() -> Unit)) {
        viewModel.block()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Errors from layout inflation, observer setup or initData are caught and only printed.
        kotlin.runCatching {
            setContentView(layoutId())
            viewModel.let {
                // Adding the view model as a lifecycle observer lets it follow this activity's
                // lifecycle events until onDestroy removes it.
                lifecycle.addObserver(it)
                it.errorData.observe(this, Observer {
                    doOnError(it)
                })
                it.loadingData.observe(this, Observer {
                    // Each loadingData value is handed to LoadingUtils.show along with mContext.
                    LoadingUtils.show(mContext, it)
                })
            }
            initData()
        }.onFailure {
            it.printStackTrace()
        }


    }

    /**
     * Does nothing by default; subclasses override it to present messages from errorData.
     */
    open fun doOnError(msg: String){}

    override fun onDestroy() {
        super.onDestroy()
        // runCatching keeps a failure from escaping onDestroy, including one from the lazy lookup
        // when onCreate never reached it.
        kotlin.runCatching { lifecycle.removeObserver(this.viewModel) }
    }

    protected abstract fun layoutId(): Int

    protected abstract fun initData()
    fun reloadOrangeColor() {
        reloadPrimaryColor(getCompatColor(R.color.pay_orange))

    }
    fun setToolbar(@StringRes res: Int) {
        setToolbar(getString(res))
    }

    /**
     * Both views are looked up in the current layout, so call this after setContentView. Layouts
     * that lack either view are simply skipped. Back taps are throttled before finishing.
     */
    open fun setToolbar(title: String) {
        findViewById<TextView>(R.id.tvTitle)?.text = title
        findViewById<LinearLayout?>(R.id.llBack)?.setOnClickThrottleFirst {
            finish()
        }
    }
}
