/*
 * Base presenter that holds its view and an RxJava CompositeDisposable for subscriptions. Calling
 * clear ends them and marks the presenter finished. Calling reset afterwards makes it reusable.
 */
package com.lanvalor.xhcommonlib.mvp

import android.content.Context
import android.os.Bundle
import io.reactivex.disposables.CompositeDisposable
import zenmeto.cn.xiaohui.log.LogUtils

open class BasePresenterImpl<out V : BaseView>(val view: V) : BasePresenter {
    /**
     * Read once at construction, so the view must already supply iContext.
     */
    val context: Context = view.iContext
    var disposables = CompositeDisposable()
        protected set
    private var finished = false


    override fun clear() {
        LogUtils.v("BasePresenterImpl", "BasePresenterImpl clear取消订阅")
        disposables.dispose()
        finished = true
    }

    override fun isFinished(): Boolean {
        return finished
    }

    override fun reset() {
        // A disposed CompositeDisposable disposes anything added later, so it is replaced;
        // otherwise clear() disposes its contents but keeps it usable.
        if (disposables.isDisposed) disposables = CompositeDisposable() else disposables.clear()
        finished = false
    }

    open fun getHistoryXiaozhiList(authToken: String) {
    }

    override fun initData(bundle: Bundle?) {
    }

}
