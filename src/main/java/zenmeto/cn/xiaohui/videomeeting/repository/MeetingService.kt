/*
 * Keeps one process-wide video meeting session. init claims an atomic flag, sets up the meeting
 * context and binds the meeting service; when the bind reports success, the binder is stored,
 * passed to the caller's listener, and a logout hook is registered. Every feature getter reads
 * through that stored binder, so each returns null until the bind succeeds. Cancel, end, leave,
 * kick and logout all reach clearContext, which lowers the flag so init can run again. Server
 * replies come through ICallback, where code 0 means success; some replies also carry a JSON body
 * whose own "code" must be 0.
 */
package zenmeto.cn.xiaohui.videomeeting.repository

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.user.model.AbstractLogoutListener
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.base.VideoMeetingManager
import zenmeto.cn.xiaohui.videomeeting.base.impl.MeetingServiceImpl
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMediaCapture
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingBinder
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.base.manager.AudioModuleManager
import zenmeto.cn.xiaohui.videomeeting.base.manager.NetworkManager
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.event.LeaveOrEndMeetingSuccEvent
import zenmeto.cn.xiaohui.videomeeting.common.HandupHolder
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.ActionProcessorFactory

import org.json.JSONException
import org.json.JSONObject

/**
 * 会议服务
 */
class MeetingService private constructor() {

    /**
     * Holds the subscriptions returned by action processors for incoming meeting actions.
     * clearContext leaves it untouched, unlike handDownDisposables.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Created by init and handed to the bind call, so it receives the bind result; unbindMeeting
     * releases its listener.
     */
    var meetingServicesCall: MeetingServicesCall? = null
    /**
     * Assigned when MeetingServicesCall.onSuccess runs. clearContext does not reset it, so the
     * getters keep returning the last binder after a session ends.
     */
    var iMeetingBinder: IMeetingBinder? = null
    /**
     * Guards init: compareAndSet lets one caller start a session, and clearContext sets it back to
     * false.
     */
    private val initialized by lazy { AtomicBoolean(false) }

    /**
     * Filled through addHandDownDisposable and cleared by clearContext; a cleared
     * CompositeDisposable disposes its members but still accepts new ones.
     */
    private val handDownDisposables by lazy { CompositeDisposable() }

    /**
     * Reading disposables here forces that lazy value at construction, so both names refer to the
     * same object.
     */
    val compositeDisposable: CompositeDisposable = disposables

    /**
     * Holder idiom: INSTANCE is built the first time HOLDER is touched.
     */
    private object HOLDER {
        val INSTANCE = MeetingService()
    }

    companion object {
        private val tag = "MeetingServiceKotlin"
        /**
         * Renames the JVM getter of the private delegate so it does not clash with getInstance()
         * below.
         */
        @get:JvmName("lazyInstance")
        private val instance: MeetingService by lazy { HOLDER.INSTANCE }
        fun getInstance() = instance
        val TAG = tag
        /**
         * 结束会议
         */
        private fun subscribeEndMeeting(
            operator: IMeetingOperator,
            service: MeetingService,
            observer: Observer<in Boolean>
        ) {
            // Clears the context on every outcome before telling the observer. Only a callback
            // code of 0 emits true and completes; any other code, or onError, becomes an error
            // carrying the server message.
            operator.closeMeeting(object : ICallback<String?> {
                override fun onError(code: Int, errMessage: String?) {
                    service.clearContext()
                    observer.onError(Throwable(errMessage))
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    Log.e(TAG, "message:$message")
                    if (code == 0) {
                        service.clearContext()
                        observer.onNext(java.lang.Boolean.TRUE)
                        observer.onComplete()
                    } else {
                        service.clearContext()
                        observer.onError(Throwable(message))
                    }
                }
            })
        }

        /**
         * Routes an action pushed by the bound service. An unknown actionCode gives a null
         * processor, so the action is only logged. The extras cast is unchecked, and any returned
         * disposable is kept in disposables.
         */
        private fun processAction(
            service: MeetingService,
            actionCode: Int,
            data: JSONObject?,
            extras: Map<*, *>?
        ) {
            val actionProcessor = ActionProcessorFactory.getActionProcessor(actionCode)
            Log.e(tag, "actionCode:$actionCode data:$data extras:$extras")
            val disposable = actionProcessor?.process(data, extras as Map<Any, Any>?)
            disposable?.apply {
                service.disposables.add(this)
            }
        }

        /**
         * 取消会议
         */
        private fun subscribeCancelMeeting(
            operator: IMeetingOperator,
            service: MeetingService,
            observer: Observer<in Boolean>
        ) {

            // Same flow as subscribeEndMeeting, but it calls cancelMeeting; the context is cleared
            // whatever the result.
            operator.cancelMeeting(object : ICallback<String?> {
                override fun onError(code: Int, errMessage: String?) {
                    service.clearContext()
                    observer.onError(Throwable(errMessage))
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    Log.e(TAG, "message:$message")
                    if (code == 0) {
                        service.clearContext()
                        observer.onNext(java.lang.Boolean.TRUE)
                        observer.onComplete()
                    } else {
                        service.clearContext()
                        observer.onError(Throwable(message))
                    }
                }
            })
        }

        private fun sendHandupStateToUser(
            operator: IMeetingOperator,
            userName: String
        ) {
            // Sends a hand-up state of true for userName. The result is only logged, and success
            // needs both the callback code and the JSON body's "code" to be 0. For example, code 0
            // with data {"code":5,"message":"busy"} logs "busy", and a body without "code"
            // defaults to -1, which counts as failure.
            operator.setSomeoneHandupState(userName, true, object : ICallback<String?> {
                override fun onError(code: Int, message: String?) {
                    Log.e(TAG, message)
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    Log.e("MembersPresenter", "message:$message")
                    if (code == 0) {
                        val json = JSONConstructor.builder(data).build()
                        val statusCode = json.optInt("code", -1)
                        val statusMessage = json.optString("message")
                        if (statusCode == 0) {
                            LogUtils.v(
                                TAG, "send handdown success"
                            )
                        } else {
                            Log.e(TAG, statusMessage)
                        }
                    } else {
                        Log.e(TAG, message)
                    }
                }
            })
        }

        /**
         * 设置不再提示
         *
         */
        private fun resetQuitAlertSetting(
            service: MeetingService
        ) {
            // Does nothing when no binder is bound yet. The callback code is ignored here; only
            // the JSON body's "code" decides success.
            val operationService = service.meetingOperationService
            operationService?.setExitMeetingDisableAlertSetting(true, object :
                ICallback<String?> {
                override fun onError(code: Int, message: String?) {
                    Log.e(TAG, "set more alert failed:$message")
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    val json = JSONConstructor.builder(data).build()
                    val statusCode = json.optInt("code", -1)
                    val statusMessage = json.optString("message")
                    if (statusCode == 0) {
                        LogUtils.v(
                            TAG, "set more alert success"
                        )
                    } else {
                        Log.e(TAG, "set more alert failed:$statusMessage")
                    }
                }
            })
        }

    }

    /**
     * 初始化会议上下文并绑定会议服务
     */
    fun init(
        context: Context,
        loginRequest: LoginRequest,
        iMeetingBinderListener: IMeetingBinderListener
    ): Boolean {
        // If two callers race, only one sees the false-to-true swap and binds.
        val setMeetingCase = initialized.compareAndSet(false, true)
        if (setMeetingCase) {
            // Resets the exited flag so the new session does not look already finished.
            LeaveOrEndMeetingSuccEvent.exited = false
            MeetingContext.initInstance(loginRequest)
            meetingServicesCall = MeetingServicesCall(iMeetingBinderListener)
            // Each action the service pushes goes to processAction with this instance, and the
            // bind result goes to meetingServicesCall.
            VideoMeetingManager.bindMeetingService(
                context,
                { actionCode: Int, data: JSONObject?, extras: Map<*, *>? ->
                    processAction(this, actionCode, data, extras)
                }, meetingServicesCall
            )
            return true
        } else {
            // A second init while a session is active returns false and does not rebind.
            Log.e(
                tag, "meeting service had inited"
            )
            return false
        }
    }

    //是否已初始化
    val isInit: Boolean
        get() = initialized.get()

    /**
     * 监听注销事件
     */
    private fun addLogoutListener() {
        LogUtils.d(
            "--->", "add logoutListener."
        )
        //注销的时候退出
        UserService.getInstance().removeLogoutListener("logout_tag_meeting")
        UserService.getInstance().addLogoutListener(object : AbstractLogoutListener(
            "logout_tag_meeting"
        ) {
            // On logout it marks the context, stops camera use, then leaves. The exit event is
            // posted on either outcome, and leaveMeetingPro's clearContext posts it as well, so it
            // is posted twice.
            override fun callback() {
                LogUtils.d(
                    "--->", "logoutListener called."
                )
                val meetingContext = MeetingContext
                //设置为logout状态
                meetingContext.logout = true
                //设置不再使用摄像头
                meetingContext.currentUsingCamera = false
                leaveMeetingPro(object : ICallback<String> {
                    override fun onError(code: Int, message: String?) {
                        LeaveOrEndMeetingSuccEvent().post()
                    }

                    override fun onSuccess(code: Int, message: String?, data: String?) {
                        LeaveOrEndMeetingSuccEvent().post()
                    }
                })
            }
        })
    }

    fun addHandDownDisposable(disposable: Disposable) {
        handDownDisposables.add(disposable)
    }

    //取消会议
    fun cancelMeeting(): Observable<Boolean>? {
        // unsafeCreate defers the request: nothing reaches the server until subscription, and each
        // subscription sends a new cancel. With no binder it clears at once and returns null, so
        // callers must check for null.
        val operationService = meetingOperationService
        if (operationService != null) {
            return Observable.unsafeCreate<Boolean> { observer ->
                subscribeCancelMeeting(
                    operationService,
                    this,
                    observer
                )
            }
        } else {
            clearContext()
            return null
        }
    }

    /**
     * 回收上下文
     */
    fun clearContext() {
        // initialized is lowered first, so init works again even if a later step throws. Any
        // exception is logged, and the steps after it are skipped.
        try {
            initialized.set(false)
            LeaveOrEndMeetingSuccEvent().post()
            UserService.getInstance().removeLogoutListener("logout_tag_meeting")
            MeetingContext.getInstanceOrNull()?.reset()
            HandupHolder.getInstance().clear()
            clearHandAutoDownCompositeDisposable()
        } catch (e: Exception) {
            LogUtils.e(
                tag, e
            )
        }
    }

    fun clearHandAutoDownCompositeDisposable() {
        // clear disposes the pending hand-down timers but keeps the container usable for the next
        // session.
        handDownDisposables.clear()
    }

    //结束会议
    fun endMeeting(): Observable<Boolean>? {
        // Same deferral and null rule as cancelMeeting, built on subscribeEndMeeting.
        val operationService = meetingOperationService
        if (operationService != null) {
            return Observable.unsafeCreate<Boolean> { observer ->
                subscribeEndMeeting(
                    operationService,
                    this,
                    observer
                )
            }
        } else {
            clearContext()
            return null
        }
    }

    /**
     * 音频模块管理
     */
    val audioModuleManager: AudioModuleManager?
        get() = iMeetingBinder?.audioModuleManager

    /**
     * Like the other binder getters, it is null before the first successful bind.
     */
    val mediaCaptureService: IMediaCapture?
        get() = iMeetingBinder?.mediaCaptureService

    /**
     * 会议操作服务
     */
    val meetingOperationService: IMeetingOperator?
        get() = iMeetingBinder?.meetingOperatorService

    val serviceImpl: MeetingServiceImpl?
        get() = iMeetingBinder?.meetingServiceImpl

    /**
     * 分享资料服务
     */
    val shareMaterialService: IShareMaterial?
        get() = iMeetingBinder?.shareMaterialService

    /**
     * 被踢出会议，清除上下文
     */
    fun kickMeeting() {
        // Only local state is cleared; no request is sent to the server.
        clearContext()
    }

    /**
     * 离开会议
     * 调用离开后再清除
     */
    fun leaveMeetingPro(callback: ICallback<String>?) {
        // Context is cleared only after the server answers leave, and the caller is notified after
        // clearing. With no binder, it clears at once and reports error -1 synchronously on the
        // caller's thread.
        val operationService = meetingOperationService
        if (operationService != null) {
            operationService.leave(object : ICallback<String?> {
                private fun clearAndNotifyError(
                    service: MeetingService,
                    callback1: ICallback<String>?,
                    code: Int,
                    message: String?
                ) {
                    service.clearContext()
                    callback1?.onError(code, message)
                }

                private fun clearAndNotifySuccess(
                    service: MeetingService,
                    callback1: ICallback<String>?,
                    code: Int,
                    message: String?,
                    data: String?
                ) {
                    service.clearContext()
                    callback1?.onSuccess(code, message, data)
                }

                override fun onError(code: Int, message: String?) {
                    // Posting to the main looper runs clearContext and the caller's callback on
                    // the main thread, whatever thread leave reports on.
                    Handler(Looper.getMainLooper()).post { clearAndNotifyError(this@MeetingService, callback, code, message) }
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    Handler(Looper.getMainLooper()).post {
                        clearAndNotifySuccess(this@MeetingService, callback, code, message, data)
                    }
                }
            })
        } else {
            clearContext()
            callback?.onError(-1, "")
        }
    }

    /**
     * 发送举手状态到服务器
     */
    fun sendKnownHandupToParticipant(userName: String) {
        // Runs on the shared fixed pool; it does nothing when no binder is bound.
        val operationService = meetingOperationService
        operationService?.apply {
            ThreadExecutorUtil.getInstance().fixedPool.execute {
                sendHandupStateToUser(
                    this,
                    userName
                )
            }
        }
    }

    /**
     * 发短信
     */
    fun sendMessageToTemporaryUser(
        code: String,
        subject: String,
        startTime: Long,
        mobile: String,
        callBack: ICallback<String?>
    ) {
        // The endpoint is the current chat server's meetingApi base with the notify-join path
        // appended.
        val url = (ChatServerService.getInstance().currentChatServer.meetingApi
                + "/meeting/subject/person/sms/notifyjoin")
        val json = JSONObject()
        try {
            // code is sent as a number; a value that does not parse as a Long gives null.
            json.put("code", code.toLongOrNull())
            json.put("subject", subject)
            json.put("startTime", startTime)
            json.put("mobile", mobile)
        } catch (e: JSONException) {
            MeetingLog.e(
                "xhmeeting",
                e
            )
        }
        NetworkManager.postJson(url, null, json, callBack)
    }

    //设置不再提示
    fun setNoMoreAlert() {
        // The local setting changes first so the app sees it at once; the server update then runs
        // on the pool.
        MeetingContext.getInstanceOrNull()?.meetingInfo?.setting?.disableQuitAlert = true
        ThreadExecutorUtil.getInstance().fixedPool.execute { resetQuitAlertSetting(this) }
    }

    /**
     * 解除本地服务绑定
     */
    fun unbindMeeting(context: Context) {
        try {
            // Errors are logged and swallowed. After release, a late bind success still stores the
            // binder but calls no listener.
            VideoMeetingManager.unbindMeetingService(context)
            meetingServicesCall?.release()
        } catch (e: Exception) {
            Log.e(
                "ShareMaterialPresenter", e.message, e
            )
        }
    }

    /**
     * 会议功能服务绑定回调
     */
    inner class MeetingServicesCall(private var listener: IMeetingBinderListener?) :
        ICallback<IMeetingBinder?> {
        override fun onError(code: Int, message: String?) {
            Log.e(
                "XhMeetingPresenter", "errCode:$code errMessage:$message"
            )
        }

        fun release() {
            listener = null
        }

        /**
         * Stores the binder before notifying the listener, so getters already work inside the
         * listener's callback; the logout hook is registered on every successful bind.
         */
        override fun onSuccess(code: Int, message: String?, binder: IMeetingBinder?) {
            this@MeetingService.iMeetingBinder = binder
            binder?.apply {
                listener?.callback(this)
            }
            addLogoutListener()
        }
    }

    fun destroyMeeting(context: Context) {
    }
}
