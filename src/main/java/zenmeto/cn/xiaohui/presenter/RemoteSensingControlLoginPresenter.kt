/*
 * Drives the remote-sensing control screen: it fetches an auth token for the current user, then
 * loads, unbinds and commands the bound Xiaozhi devices through one shared landing data source.
 * Each request goes through RxRetrofitEnhancer with its error toast turned off, runs on the IO
 * scheduler and reports back on the main thread. Every subscription is added to the presenter's
 * disposables. The token from getAuthToken is kept in cachedAuthToken, and the later calls use it
 * in place of their own argument, so getAuthToken is expected to run first.
 */
package zenmeto.cn.xiaohui.presenter

import android.text.TextUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.repository.api.RemoteSensingLandingDataSourceImpl
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class RemoteSensingControlLoginPresenter(view: RemoteSensingControlLoginProtocol.View) :
    BasePresenterImpl<RemoteSensingControlLoginProtocol.View>(view),
    RemoteSensingControlLoginProtocol.Presenter {

    private val landingDataSource = RemoteSensingLandingDataSourceImpl()
    // Token obtained by getAuthToken; when set it replaces the token passed by callers
    private var cachedAuthToken: String? = null
    /**
     * Returns without a request when the user has no login token. On success it caches the token
     * and chains straight into getBindXiaozhi. On failure the cache is left unchanged and the view
     * is not called.
     */
    override fun getAuthToken(token: String, imUserName: String) {
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
            return
        }
        // These four fields form the token request body: the caller's token and IM name plus the
        // current chat server id and API.
        val map: MutableMap<String, String> = HashMap()
        map["token"] = token
        map["xiaohui"] = imUserName
        map["chatserverId"] = "${UserService.getInstance().currentUser.chatServerId}"
        map["chatserverUri"] = ChatServerService.getInstance().currentChatServerApi
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .loadRemoteSensingData(landingDataSource.getAuthToken(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<String>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(t: String) {
                    cachedAuthToken = t
                    // The cache was just set to t, so the chained call ends up using this same
                    // token.
                    getBindXiaozhi(t)
                }

                override fun onError(code: Int, msg: String) {

                }
            })
    }

    override fun getBindXiaozhi(authToken: String) {
        var authToken = authToken
        // If the caller passes "a" and the cache holds "b", the request uses "b". If the cache is
        // null or empty, it uses "a".
        if(!TextUtils.isEmpty(cachedAuthToken)){
            authToken = cachedAuthToken!!
        }
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .loadRemoteSensingData(landingDataSource.getXiaozhiBindRelationShip(authToken))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<XiaozhiMessagePojo>() {
                override fun onError(code: Int, msg: String) {
                    view.showToastMsg(msg)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(t: XiaozhiMessagePojo) {
                    view.getBindXiaozhiSuccess(t)
                }
            })
    }

    /**
     * Uses the same token choice as getBindXiaozhi. The view receives the server's Boolean result,
     * and a failure is shown only as a toast.
     */
    override fun unBindXiaozhi(authToken: String, id: String) {
        var authToken = authToken
        if(!TextUtils.isEmpty(cachedAuthToken)){
            authToken = cachedAuthToken!!
        }
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .loadRemoteSensingData(landingDataSource.unbindXiaozhiById(authToken, id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<Boolean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onError(code: Int, msg: String) {
                    view.showToastMsg(msg)
                }

                override fun onNext(success: Boolean) {
                    view.unbindXiaozhiSuccess(success)
                }
            })
    }

    override fun xiaohuiSendInstruction(authToken: String, params: Map<String, Any>) {
        var authToken = authToken
        // Loading starts before the request. onNext, onError and onComplete each dismiss it, so
        // every outcome clears the dialog.
        view.showLoading(view.iContext.getString(R.string.loading))
        if(!TextUtils.isEmpty(cachedAuthToken)){
            authToken = cachedAuthToken!!
        }
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .loadRemoteSensingData(landingDataSource.xiaohuiSendInstruction(authToken, params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<String>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(t: String) {
                    // The reply string is not used here; success is reported in onComplete.
                    view.dismissLoading()
                }

                // errorToastShown(false) stops the enhancer from toasting, so an error message
                // reaches the user only where onError shows it.
                override fun onError(code: Int, msg: String) {
                    view.dismissLoading()
                    view.showToastMsg(msg)
                    // On failure the view gets the command string, not the error message, even
                    // though the View parameter is named msg.
                    view.xiaohuiSendInstructionFailed(params["command"] as String)
                }

                override fun onComplete() {
                    view.dismissLoading()
                    // Success is reported only here, also for a reply without data (no onNext).
                    // params must hold a String under "command", or this cast throws.
                    view.xiaohuiSendInstructionSuccess(params["command"] as String)
                    super.onComplete()
                }
            })
    }
}
