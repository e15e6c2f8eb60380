/*
 * Requests the code digger list through CodeDiggerApiImpl, sending the current user token as the
 * only parameter, and hands the result to the view. The call runs on the io scheduler and delivers
 * on the main thread. Its subscription is added to the presenter's disposables, and the loading
 * indicator shown at the start is dismissed on completion and on error alike.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger

import android.text.TextUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.codedigger.CodeDiggerBaseBean
import zenmeto.cn.xiaohui.bean.codedigger.CodeDiggerBean
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.repository.api.CodeDiggerApiImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class CodeDiggerPresenter(view: CodeDiggerProtocol.View): BasePresenterImpl<CodeDiggerProtocol.View>(view), CodeDiggerProtocol.Presenter{
    private val codeDiggerApi = CodeDiggerApiImpl()

    override fun getCodeDiggerList() {
        // Without a token nothing is requested and no loading indicator is shown.
        if(TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken())){
            return
        }
        view.showLoading(context.getString(R.string.loading))
        val map: HashMap<String, String> = HashMap()
        map["token"] = UserService.getInstance().getCurrentUserToken()
        // Error toasts are turned off, so a failure only dismisses loading and is logged in
        // onError.
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .load(codeDiggerApi.getCodeDiggerList(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<CodeDiggerBaseBean<List<CodeDiggerBean>>>() {
                override fun onComplete() {
                    super.onComplete()
                    view.dismissLoading()
                }

                override fun onError(code: Int, msg: String) {
                    view.dismissLoading()
                    LogUtils.i(TAG, "onError:  code: " + code + " -- msg " + msg)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(baseBean: CodeDiggerBaseBean<List<CodeDiggerBean>>) {
                    // A non-empty placeholder takes priority, so the view gets the tip instead of
                    // the list even when data is present. With no placeholder and null data,
                    // nothing is shown.
                    if (baseBean.placeholder.isNullOrEmpty()) {
                        baseBean.data?.let { view.showCodeDiggerList(it) }
                    } else {
                        baseBean.placeholder?.let { view.showCodeDiggerTip(it) }
                    }
                }
            })
    }

    companion object {
        const val TAG = "CodeDiggerPresenter"
        const val TOKEN_KEY = "token"
    }
}
