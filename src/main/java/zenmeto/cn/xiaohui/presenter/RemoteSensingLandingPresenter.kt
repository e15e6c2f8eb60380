/*
 * Presents the remote-sensing landing screen's network work: each presenter method builds one call
 * from remoteSensingDataSource, runs it on the IO scheduler and hands the result to the view on
 * the Android main thread. Every subscription adds its Disposable to the shared disposables
 * container inherited from BasePresenterImpl. getAuthToken reports a token through
 * getAuthTokenSuccess, and the other methods each take an authToken string as their first
 * argument. Error toasts are switched off in every builder. Failures reach the view either as
 * getDataFailed with the message or only as dismissLoading, depending on the method.
 */
package zenmeto.cn.xiaohui.presenter

import android.text.TextUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.repository.api.AttendanceDataSourceImpl
import zenmeto.cn.xiaohui.repository.api.RemoteSensingLandingDataSourceImpl
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class RemoteSensingLandingPresenter(view: RemoteSensingLandingProtocol.View) : BasePresenterImpl<RemoteSensingLandingProtocol.View>(view), RemoteSensingLandingProtocol.Presenter {

    /**
     * Builds the call for every request in this presenter; one instance is shared by all methods.
     */
    private val remoteSensingDataSource: RemoteSensingLandingDataSourceImpl = RemoteSensingLandingDataSourceImpl()

    private val attendanceDataSource: AttendanceDataSourceImpl = AttendanceDataSourceImpl()

    /**
     * A failed bind only dismisses the loading state and passes no message. A successful bind
     * passes the returned pojo to bindXiaozhiSuccess.
     */
    override fun bindXiaozhi(authToken: String, bindId: String) {
        val rxRetrofitEnhancer = RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
        val call = remoteSensingDataSource.bindXiaozhiById(authToken,bindId)
        rxRetrofitEnhancer.loadRemoteSensingData(call)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<XiaozhiMessagePojo>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering the Disposable ties this request to the presenter's shared
                    // container. super.onSubscribe runs first so RxSubscriber's own handling is
                    // kept.
                    disposables.add(d)
                }

                override fun onError(code: Int, msg: String) {
                    view.dismissLoading()
                }

                override fun onNext(t: XiaozhiMessagePojo) {
                    view.bindXiaozhiSuccess(t)
                }
            })
    }


    override fun getAuthToken() {
        // TextUtils.isEmpty treats null as empty, so with no logged-in token the method returns at
        // once and the view gets neither getAuthTokenSuccess nor getDataFailed.
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) return
        // The request body is built from the current user's session at call time; chatServerId is
        // converted with toString so every value is a String.
        val map = HashMap<String,String>()
        map["token"] = UserService.getInstance().currentUserToken
        map["xiaohui"] = UserService.getInstance().currentUser.imUser
        map["chatserverId"] = UserService.getInstance().currentUser.chatServerId.toString()
        map["chatserverUri"] =  ChatServerService.getInstance().currentChatServerApi

        // Unlike bindXiaozhi, this builder also sets a writeCache key named after the presenter
        // method.
        val rxRetrofitEnhancer = RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .writeCache("RemoteSensingLandingPresenter.getAuthToken")
            .build()
        val call = remoteSensingDataSource.getAuthToken(map)
        rxRetrofitEnhancer.loadRemoteSensingData(call)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<String>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(t: String) {
                    view.getAuthTokenSuccess(t)
                }

                // Failures are passed on to the view through getDataFailed.
                override fun onError(code: Int, msg: String) {
                    view.getDataFailed(msg)
                }
            })
    }

    /**
     * Reports the currently bound device through getBindXiaozhiSuccess. Errors only dismiss
     * loading, so the view shows no failure message.
     */
    override fun getBindXiaozhi(authToken: String) {
        val rxRetrofitEnhancer = RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .writeCache("RemoteSensingLandingPresenter.getBindXiaozhi")
            .build()
        val call = remoteSensingDataSource.getXiaozhiBindRelationShip(authToken)
        rxRetrofitEnhancer.loadRemoteSensingData(call)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<XiaozhiMessagePojo>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onError(code: Int, msg: String) {
                    view.dismissLoading()
                }

                override fun onNext(t: XiaozhiMessagePojo) {
                    view.getBindXiaozhiSuccess(t)
                }
            })
    }

    /**
     * Loads the list of previously bound devices. Unlike the bind calls, a failure here reaches
     * the view through getDataFailed with the server message.
     */
    override fun getHistoryXiaozhiList(authToken: String) {
        val rxRetrofitEnhancer = RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
        val call = remoteSensingDataSource.getHistoryXiaozhiList(authToken)
        rxRetrofitEnhancer.loadRemoteSensingData(call)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<List<XiaozhiMessagePojo>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onError(code: Int, msg: String) {
                    view.getDataFailed(msg)
                }

                override fun onNext(t: List<XiaozhiMessagePojo>) {
                    view.getHistoryXiaozhiListSuccess(t)
                }

            })
    }

    /**
     * params is handed to the data source unchanged, together with the token. The result list goes
     * to getNearbyXiaozhiListSuccess, and errors go to getDataFailed.
     */
    override fun getNearbyXiaozhiList(authToken: String,params:Map<String, String>) {
        val rxRetrofitEnhancer = RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .writeCache("RemoteSensingLandingPresenter.getNearbyXiaozhiList")
                .build()
        val call = remoteSensingDataSource.getNearbyXiaozhiList(authToken,params)
        rxRetrofitEnhancer.loadRemoteSensingData(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<List<XiaozhiMessagePojo>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onError(code: Int, msg: String) {
                        view.getDataFailed(msg)
                    }

                    override fun onNext(t: List<XiaozhiMessagePojo>) {
                        view.getNearbyXiaozhiListSuccess(t)
                    }

                })
    }

    override fun remarkXiaozhi(authToken: String, pdId: String, remark: String) {
        // The map is created with room for its two entries, pdId and remark, which are sent as
        // strings.
        val params: MutableMap<String, String> = HashMap(2)
        params["pdId"] = pdId
        params["remark"] = remark
        val rxRetrofitEnhancer = RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .build()
        val call = remoteSensingDataSource.remarkXiaozhi(authToken, params)
        rxRetrofitEnhancer.loadRemoteSensingData(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<Boolean>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    // A failed remark is not reported as an error; the loading state is only
                    // dismissed.
                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                    }

                    override fun onNext(t: Boolean) {
                        // The Boolean from the server is passed on as it arrives, so the view must
                        // check it as well as handle this callback.
                        view.remarkXiaozhiSuccess(t)
                    }
                })
    }

    override fun topXiaozhi(authToken: String, pdId: String,top:Boolean) {
        // The map is typed String to Any so that top is sent as a Boolean value beside the String
        // pdId.
        val params = HashMap<String, Any>()
        params["pdId"] = pdId
        params["top"] = top
        val rxRetrofitEnhancer = RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .writeCache("RemoteSensingLandingPresenter.topXiaozhi")
                .build()
        val call = remoteSensingDataSource.topXiaozhi(authToken, params)
        rxRetrofitEnhancer.loadRemoteSensingData(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<Boolean>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                    }

                    override fun onNext(t: Boolean) {
                        // The server's Boolean t is ignored; the view gets the top flag that was
                        // requested. For example, topXiaozhi(token, id, true) whose reply carries
                        // false still calls topXiaozhiSuccess(true).
                        view.topXiaozhiSuccess(top)
                    }
                })
    }

    /**
     * params is forwarded unchanged to the data source and must also carry the command read back
     * in onComplete.
     */
    override fun xiaohuiSendInstruction(authToken: String, params: Map<String, Any>) {
        val rxRetrofitEnhancer = RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
        val call = remoteSensingDataSource.xiaohuiSendInstruction(authToken,params)
        rxRetrofitEnhancer.loadRemoteSensingData(call)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<String>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onError(code: Int, msg: String) {
                    view.getDataFailed(msg)
                }

                // Success is reported only here, also for a reply without data (no onNext). params
                // must hold a String under "command", or this cast throws.
                override fun onComplete() {
                    view.xiaohuiSendInstructionSuccess(params["command"] as String)
                    super.onComplete()
                }

                // The reply value is discarded; the view is told of success only in onComplete,
                // with the command that was sent.
                override fun onNext(t: String) {
                }
            })
    }
}
