/*
 * Runs a two-step remote lookup and reports the result through one callback. isAuthMasterLogin
 * sends the token, the IM user name and the current chat server's id and API address to the
 * auth-token endpoint. On success it passes the returned string to getBindXiaozhi, which uses it
 * as the user name for a binding-relationship query. Both requests run on the IO scheduler and
 * deliver on the Android main thread, so the callback fires on the UI thread. Failures in either
 * step reach the caller as a null value, not as an exception.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth

import android.content.Context
import android.text.TextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import zenmeto.cn.xiaohui.repository.api.RemoteSensingLandingDataSourceImpl
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class AuthPdUtils {
    companion object {
        fun isAuthMasterLogin(
            context: Context,
            imUserName: String,
            token: String,
            callBack: CallBack<XiaozhiMessagePojo>
        ) {
            // An empty token returns at once without calling callBack, so the caller gets no
            // answer at all in that case.
            if (TextUtils.isEmpty(token)) {
                return
            }
            val map = HashMap<String, String>()
            map["token"] = token
            map["xiaohui"] = imUserName
            // The chat server id and API address are read from the current user and chat server at
            // call time, so each call sends whatever is active then.
            map["chatserverId"] = UserService.getInstance().currentUser.chatServerId.toString()
            map["chatserverUri"] = ChatServerService.getInstance().currentChatServerApi
            RxRetrofitEnhancer.Builder(context).errorToastShown(false).build()
                .loadRemoteSensingData(RemoteSensingLandingDataSourceImpl().getAuthToken(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<String>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }

                    override fun onNext(s: String) {
                        getBindXiaozhi(context, s, callBack)
                    }

                    override fun onError(i: Int, msg: String) {
                        callBack.onCallBack(null)
                    }

                    override fun onError(throwable: Throwable) {
                        callBack.onCallBack(null)
                    }
                })

        }

        internal fun getBindXiaozhi(
            context: Context,
            userName: String,
            back: CallBack<XiaozhiMessagePojo>
        ) {
            // Set only when a response with code 0 is delivered, so onComplete can report null
            // when the stream finishes without such a response.
            var hasResult = false
            RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false).build()
                .loadRemoteSensingData(
                    RemoteSensingLandingDataSourceImpl().getXiaozhiBindRelationShip(
                        userName
                    )
                )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    RxSubscriber<XiaozhiMessagePojo>() {
                    override fun onComplete() {
                        if (!hasResult) {
                            back.onCallBack(null)
                        }
                    }

                    override fun onNext(t: XiaozhiMessagePojo) {
                        // Only code 0 counts as a bound result; any other code is passed on as
                        // null.
                        if (t.code == 0) {
                            hasResult = true
                            back.onCallBack(t)
                        } else {
                            back.onCallBack(null)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        throwable.printStackTrace()
                        back.onCallBack(null)
                    }

                    override fun onError(i: Int, msg: String) {
                        println(msg)
                        back.onCallBack(null)
                    }

                });
        }

    }

}
