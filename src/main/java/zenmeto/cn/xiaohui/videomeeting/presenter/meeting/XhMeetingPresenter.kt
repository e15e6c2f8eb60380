/*
 * Acts as the presenter for the meeting screen. It turns view requests into calls on the meeting
 * operator, media-capture and share-material services, which it reads from the MeetingService
 * singleton on each access, and sends the results back to the view. Most callback-based calls are
 * wrapped in an Observable that runs on the io scheduler and delivers on the main thread. Each
 * resulting disposable goes into the base class's disposables. Shared state lives in the
 * MeetingContext singleton (displayed material, hand state, config), in the cached desktop-grant
 * events and in the hand-down timer. initMeeting has to run first, because most other methods
 * quietly do nothing while the service they need is null.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil
import com.lanvalor.xhcommonlib.utils.addTo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.FileUtil
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.utils.XiaohuiException
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.XhMeetingException
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMediaCapture
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingBinder
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.base.manager.AudioModuleManager
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingPhoneLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingScreenInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingConfig
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo
import zenmeto.cn.xiaohui.videomeeting.bean.SomeoneHandupData
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopGrantPrivilegeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MyHandDownEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QrCodeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitFileShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitLiveEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneDropEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneHandupEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneJoinEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneKickedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneLeaveEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.repository.IMeetingBinderListener
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingRespository
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class XhMeetingPresenter(view: XhMeetingProtocol.View) : BasePresenterImpl<XhMeetingProtocol.View>(view), XhMeetingProtocol.Presenter {
    /**
     * Holds pending desktop grant-privilege requests keyed by desktop id.
     * cacheDesktopGrantPrivilegeEvent fills it and sendDesktopGrantPrivilegeResult drains it. A
     * second event cached under the same id replaces the first, so only the latest request for a
     * desktop can be answered.
     */
    private val desktopGrantEvents = HashMap<String, DesktopGrantPrivilegeEvent>()

    /**
     * The 30 s timer of the latest raised hand. A new hand request cancels it, so an earlier
     * timer can't lower a hand raised again later.
     */
    private var myHandDownDisposable: Disposable? = null

    /**
     * Cancels the meeting through MeetingService. Success and error both dismiss loading and
     * destroy the meeting view; only the final view call differs. If the service returns no
     * observable, the view is torn down at once and told of failure, and no loading indicator is
     * ever shown.
     */
    override fun cancelMeetingAndFinish() {
        val cancelMeetingObservable = MeetingService.getInstance().cancelMeeting()
        if (cancelMeetingObservable != null) {
            view.showLoading("")
            val disposable = cancelMeetingObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ b ->
                        view.dismissLoading()
                        view.destroyMeeting()
                        // Passes code 4 on success, where endMeetingSuccess in endMeetingAndFinish
                        // passes 3 and login's error path passes no code at all.
                        view.endMeetingSuccess(4)
                    }, {
                        view.dismissLoading()
                        view.destroyMeeting()
                        view.endMeetingFail()
                    })
            // Registering the subscription lets the presenter's disposables cut it off, so a late
            // result does not reach a view that has gone away.
            disposables.add(disposable)
        } else {
            view.destroyMeeting()
            view.endMeetingFail()
        }
    }

    /**
     * Closes one whiteboard instance. Success needs two checks: the callback's own code must be 0,
     * and so must the "code" field inside the JSON in data. Only then is true emitted. Every
     * failure ends in the empty error consumer, so the view only ever hears about success.
     */
    override fun closeWhiteboard(instanceId: String) {
        val operator = meetingOperationService
        operator?.run {
            val disposable = Observable.unsafeCreate<Boolean> { emitter ->
                closeWhiteboard(instanceId, object : ICallback<String> {
                    override fun onError(code: Int, message: String?) {
                        emitter.onError(Throwable(message))
                    }

                    override fun onSuccess(code: Int, message: String?, data: String?) {
                        if (code == 0) {
                            val resultJson = JSONConstructor.builder(data).build()
                            // Defaults to -1, so a response with no "code" field counts as failure
                            // rather than success.
                            val resultCode = resultJson.optInt("code", -1)
                            val resultMsg = resultJson.optString("message")
                            if (resultCode == 0) {
                                emitter.onNext(true)
                                emitter.onComplete()
                            } else {
                                emitter.onError(XiaohuiException(resultCode, resultMsg))
                            }
                        } else {
                            emitter.onError(XiaohuiException(code, message))
                        }
                    }
                })
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ b ->
                        if (b) {
                            view.closeWhiteboardSuccess()
                        }
                    }, { throwable ->
                    })
            disposables.add(disposable)
        }
    }

    override fun reset() {

    }

    /**
     * Hands teardown of the meeting to the service with the caller's context; the presenter's own
     * subscriptions are not touched here.
     */
    override fun destroyMeeting(context: Context) {
        MeetingService.getInstance().destroyMeeting(context)
    }

    /**
     * Clears the displayed desktop only when the material on top in MeetingContext is a desktop
     * with the same id. For example, quitting desktop "b" while desktop "a" is shown changes
     * nothing. The context is reset before the view is switched to the empty panel, so later
     * checks see no material on top.
     */
    override fun displayEmptyPanelIfQuitTopDesktop(desktopId: String) {
        val meetingContext = MeetingContext.getInstanceOrNull()
        val info = meetingContext?.displayingMaterialInfo
        if (info is DisplayingDesktopInfo && desktopId == info.id) {
            meetingContext?.displayingMaterialInfo = null
            view.goneDesktopContent()
            view.displayEmptyPanel()
        }
    }

    /**
     * Follows the same pattern as the desktop case, but for a space file identified by the event's
     * id.
     */
    override fun displayEmptyPanelIfQuitTopFile(event: QuitFileShareMaterialEvent) {
        val meetingContext = MeetingContext.getInstanceOrNull()
        val info = meetingContext?.displayingMaterialInfo
        if (info is DisplayingSpaceFileInfo && info.id == event.id) {
            meetingContext?.displayingMaterialInfo = null
            view.goneFileContent()
            view.displayEmptyPanel()
        }
    }

    /**
     * Follows the same pattern for a live stream. Phone live info is not matched here; only
     * quitMaterialDisplay handles that type.
     */
    override fun displayEmptyPanelIfQuitTopLive(event: QuitLiveEvent) {
        val meetingContext = MeetingContext.getInstanceOrNull()
        val info = meetingContext?.displayingMaterialInfo
        if (info is DisplayingLiveInfo && event.id == info.id) {
            meetingContext?.displayingMaterialInfo = null
            view.goneLiveContent()
            view.displayEmptyPanel()
        }
    }

    /**
     * Follows the same pattern for screen material, keyed by a bare id.
     */
    override fun displayEmptyPanelIfQuitTopScreen(id: String) {
        val meetingContext = MeetingContext.getInstanceOrNull()
        val info = meetingContext?.displayingMaterialInfo
        if (info is DisplayingScreenInfo && id == info.id) {
            meetingContext?.displayingMaterialInfo = null
            view.goneScreenContent()
            view.displayEmptyPanel()
        }
    }

    companion object {
        const val TAG = "XhMeetingPresenter"
    }

    /**
     * Shows a member's live stream in the main window by sending their user name as the shared
     * material. Both the callback code and the inner JSON code must be 0. Failures here carry only
     * a message, with no code. The error consumer logs the failure and toasts any non-blank
     * message, while success is only logged.
     */
    override fun displayLiveInMainWindow(liveSwitcherInfo: LiveSwitcherInfo) {
        val material = shareMaterialService
        val disposable =
                Observable.unsafeCreate<Boolean> { emitter ->
                    material?.run {
                        sendShareMaterial(liveSwitcherInfo.userName, object : ICallback<String> {
                            override fun onError(code: Int, message: String?) {
                                emitter.onError(Throwable(message))
                            }

                            override fun onSuccess(code: Int, message: String?, data: String?) {
                                if (code == 0) {
                                    val resultJson = JSONConstructor.builder(data).build()
                                    val resultCode = resultJson.optInt("code", -1)
                                    val resultMsg = resultJson.optString("message")
                                    if (resultCode == 0) {
                                        emitter.onNext(true)
                                        emitter.onComplete()
                                    } else {
                                        // The message comes from the inner JSON's "message" field;
                                        // the outer message is used only when the callback code
                                        // itself is non-zero.
                                        emitter.onError(XiaohuiException(resultMsg))
                                    }
                                } else {
                                    emitter.onError(XiaohuiException(message))
                                }
                            }
                        })
                    }
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ _ -> LogUtils.v(TAG, "live shared") }, {
                            val msg = it.message
                            Log.e(TAG, msg, it)
                            if (StringUtils.isNotBlank(msg)) {
                                view.showToastMsg(msg!!)
                            }
                        })
        disposables.add(disposable)
    }

    /**
     * Mirrors cancelMeetingAndFinish but ends the meeting through the service and reports success
     * with code 3. A missing observable tears down the view and reports failure at once.
     */
    override fun endMeetingAndFinish() {
        val operableEndMeetingObservable = MeetingService.getInstance().endMeeting()
        if (operableEndMeetingObservable != null) {
            view.showLoading("")
            val disposable = operableEndMeetingObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ b ->
                        view.dismissLoading()
                        view.destroyMeeting()
                        view.endMeetingSuccess(3)
                    }, {
                        view.dismissLoading()
                        view.destroyMeeting()
                        view.endMeetingFail()
                    })
            disposables.add(disposable)
        } else {
            view.destroyMeeting()
            view.endMeetingFail()
        }
    }

    /**
     * Shows which member raised a hand. Events that lower a hand return before any work. The
     * member list is scanned on the io thread. A missing list or no matching user name yields an
     * error that is only logged, so nothing appears in the view.
     */
    override fun findHandupMemberForToast(event: SomeoneHandupEvent) {
        val someoneHandupData = event.someoneHandupData
        if (!someoneHandupData.handup) {
            return
        }
        val operator = meetingOperationService
        operator?.run {
            val disposable = Observable.unsafeCreate<Pair<LiveSwitcherInfo, SomeoneHandupData>> { emitter ->
                val memberInfoList = meetingMembers
                var liveSwitcherInfo: LiveSwitcherInfo? = null
                if (memberInfoList != null) {
                    for (i in 0 until memberInfoList.size) {
                        val member = memberInfoList[i]
                        // Each member is converted through its toString form, so this relies on
                        // that text being JSON that GsonUtil can parse. The loop never breaks, so
                        // if user names repeat, the last matching member wins.
                        val temp = GsonUtil.gsonToBean(member.toString(), LiveSwitcherInfo::class.java)
                        if (someoneHandupData.from == temp?.userName) {
                            liveSwitcherInfo = temp
                        }
                    }
                    if (liveSwitcherInfo != null) {
                        emitter.onNext(Pair(liveSwitcherInfo, someoneHandupData))
                        emitter.onComplete()
                    } else {
                        emitter.onError(XiaohuiException("member not found"))
                    }
                } else {
                    emitter.onError(XiaohuiException("member not found"))
                }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ pair ->
                        view.showMessageOfSomeoneHandUp(pair.first)
                    }, {
                        Log.e(TAG, it.message, it)
                    })
            disposables.add(disposable)
        }
    }


    /**
     * Reports the current microphone flag with false as the second argument. switchAudioFlag
     * passes true after a user toggle.
     */
    override fun getAudioFrag() {
        val mediaCapture = mediaCaptureService
        mediaCapture?.run {
            view.setAudioStatus(audioFlag, false)
        }
    }

    /**
     * Reads through to MeetingService on every access and never caches, so it reflects whatever
     * the service holds at that moment.
     */
    override val audioModuleManager: AudioModuleManager? get() {
        return MeetingService.getInstance().audioModuleManager
    }

    /**
     * Passes the caller's callback straight to the operator without Rx wrapping. Results therefore
     * arrive on whatever thread the operator uses. With no operator, the callback is never called.
     */
    override fun getDiscussList(callback: ICallback<String>) {
        val operator = meetingOperationService
        operator?.run {
            getChatHistory(callback)
        }
    }

    /**
     * Looks up one member and converts its toString JSON into LiveSwitcherInfo. The return inside
     * run exits getMe directly. Null comes back when there is no operator, when the member is
     * unknown, or when conversion gives null.
     */
    override fun getMe(userName: String): LiveSwitcherInfo? {
        val operator = meetingOperationService
        operator?.run {
            val memberInfo = getMemberInfo(userName)
            if (memberInfo != null) {
                return GsonUtil.gsonToBean(memberInfo.toString(),
                        LiveSwitcherInfo::class.java)
            }
        }
        return null
    }

    override val mediaCaptureService: IMediaCapture? get() {
        return MeetingService.getInstance().mediaCaptureService
    }

    /**
     * Loads the meeting configuration and stores it in MeetingContext. Errors are ignored, and
     * nothing is stored when data is null or no context exists. Any config stored earlier stays in
     * place until a later success replaces it.
     */
    override fun getMeetingConfig() {
        val operator = MeetingService.getInstance().meetingOperationService
        operator?.run {
            getMeetingConfig(object : ICallback<String> {
                override fun onError(code: Int, message: String?) {
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    if (data != null) {
                        val config = GsonUtil.gsonToBean(data, MeetingConfig::class.java)
                        MeetingContext.getInstanceOrNull()?.meetingConfig = config
                    }
                }
            })
        }
    }

    /**
     * Falls back to "SFU" both when there is no operator and when it reports a null mode.
     */
    override fun getMeetingModeInfo(): String {
        return MeetingService.getInstance().meetingOperationService?.meetingMode ?: "SFU"
    }

    /**
     * Fetches subject info through the repository and shows it. Only XiaohuiException messages are
     * toasted; any other error is just logged. reloadMeetingInfo follows the same error handling
     * with a caller-supplied consumer.
     */
    override fun getSubjectInfo() {
        val material = shareMaterialService
        material?.let {
            val disposable = MeetingRespository.getSubjectObservable(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ meetingInfo ->
                        view.showSubjectInfo(meetingInfo)
                    }, {
                        val msg = it.message
                        Log.e(TAG, msg, it)
                        if (it is XiaohuiException) {
                            if (StringUtils.isNotBlank(msg)) {
                                view.showToastMsg(msg!!)
                            }
                        }
                    })
            disposables.add(disposable)
        }
    }

    /**
     * Reports the current camera flag, mirroring getAudioFrag.
     */
    override fun getVideoFlag() {
        val mediaCapture = mediaCaptureService
        mediaCapture?.run {
            view.setVideoStatus(videoFlag, false)
        }
    }

    /**
     * Loads the whiteboard teamwork state after the same two-level code check as closeWhiteboard.
     * Errors are swallowed silently.
     */
    override fun getWhiteboardTeamwork(instanceId: String) {
        val operator = meetingOperationService
        operator?.run {
            val disposable = Observable.unsafeCreate<String> { emitter ->
                getWhiteboardTeamWork(instanceId, object : ICallback<String> {
                    override fun onError(code: Int, message: String?) {
                        emitter.onError(Throwable(message))
                    }

                    override fun onSuccess(code: Int, message: String?, data: String?) {
                        if (code == 0) {
                            val resultJson = JSONConstructor.builder(data).build()
                            val resultCode = resultJson.optInt("code", -1)
                            val resultMsg = resultJson.optString("message")
                            if (resultCode == 0) {
                                // The whole response string, not any single field of it, is what
                                // the view receives.
                                emitter.onNext(data!!)
                                emitter.onComplete()
                            } else {
                                emitter.onError(XiaohuiException(resultCode, resultMsg))
                            }
                        } else {
                            emitter.onError(XiaohuiException(code, message))
                        }
                    }
                })
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ info ->
                        view.getWhiteboardTeamworkSuccess(info)
                    }, {
                    })
            disposables.add(disposable)
        }
    }

    /**
     * Raises or lowers the user's hand. The view shows the requested state before the request is
     * sent, and handUpFailed(handUp) on error lets it roll that back. A successful raise starts
     * the automatic lowering timer described on myHandDownDisposable.
     */
    override fun handUp(handUp: Boolean) {
        view.setHandUpState(handUp)
        val operator = meetingOperationService
        operator?.run {
            val disposable = Observable.unsafeCreate<Boolean> { emitter ->
                operator.handup(!handUp, object : ICallback<String> {
                    override fun onError(code: Int, message: String?) {
                        emitter.onError(Throwable(message))
                    }

                    override fun onSuccess(code: Int, message: String?, data: String?) {
                        if (code == 0) {
                            val json = JSONConstructor.builder(data).build()
                            val resultCode = json.optInt("code", -1)
                            val resultMessage = json.optString("message")
                            if (resultCode == 0) {
                                emitter.onNext(true)
                                emitter.onComplete()
                            } else {
                                emitter.onError(XiaohuiException(resultCode, resultMessage))
                            }
                        } else {
                            emitter.onError(XiaohuiException(code, message))
                        }
                    }
                })
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ b ->
                        LogUtils.v(TAG, "handup success")
                        // Cancelling here, on every success, means a later raise restarts the
                        // countdown and a lowered hand gets no late MyHandDownEvent. For example,
                        // raising at t=0 and again at t=20 s posts the event once, at t=50 s.
                        myHandDownDisposable?.dispose()
                        if (handUp) {
                            // When the timer fires, it clears myHandup in the context and posts
                            // MyHandDownEvent, without any request to the service.
                            val timeOutDisposable = Observable.timer(30, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe { _ ->
                                        val meetingContext = MeetingContext.getInstanceOrNull()
                                        meetingContext?.let {
                                            it.myHandup = false
                                        }
                                        EventBus.getDefault().post(MyHandDownEvent())
                                    }
                            // The timer goes to MeetingService and the field, but not to the
                            // presenter's disposables, so disposing those leaves the timer
                            // running.
                            MeetingService.getInstance().addHandDownDisposable(timeOutDisposable)
                            myHandDownDisposable = timeOutDisposable
                        }
                    }, {
                        view.handUpFailed(handUp)
                    })
            disposables.add(disposable)
        }
    }

    /**
     * Returns false both when nothing is open and when the share-material service is missing.
     */
    override fun hasMaterialOpening(): Boolean {
        return shareMaterialService?.openingShareMaterial != null
    }

    /**
     * Serves as the entry point for a meeting. Once the service binder is ready, audio and video
     * flags are first set from the login request. Then, but only if an operator service exists, a
     * login JSON is built from key, userName and audience, and login starts. Without an operator,
     * login and config loading are skipped.
     */
    override fun initMeeting(context: Context, loginRequest: LoginRequest) {
        MeetingService.getInstance().init(context, loginRequest,
                object : IMeetingBinderListener {
                    override fun callback(iMeetingBinder: IMeetingBinder) {
                        iMeetingBinder.mediaCaptureService?.run {
                            initAudioVideoFlag(loginRequest.microphone, loginRequest.openCamera)
                        }
                        if (null != iMeetingBinder.meetingOperatorService) {
                            val loginJson =
                                    JSONConstructor.builder()
                                            .put("key", loginRequest.key)
                                            .put("userName", loginRequest.userName)
                                            .put("audience", loginRequest.audience)
                                            .build()
                            // login reads the operator again from MeetingService rather than from
                            // this binder. getMeetingConfig is issued straight after login
                            // subscribes, without waiting for its result, so the two requests can
                            // finish in either order.
                            login(loginJson)
                            // load meeting config
                            getMeetingConfig()
                        }
                    }
                })
    }

    /**
     * Passes no callback, so the view is not informed of the outcome.
     */
    override fun leaveMeeting() {
        MeetingService.getInstance().leaveMeetingPro(null)
    }

    /**
     * Leaves the meeting, then tears down the view whether leaving worked or not. On error it
     * first toasts the message, or a fixed fallback text when the message is null.
     */
    override fun leaveMeetingAndFinish() {
        view.showLoading("")
        MeetingService.getInstance().leaveMeetingPro(object : ICallback<String> {
            override fun onError(code: Int, message: String?) {
                view.showToastMsg(message ?: "未知错误")
                view.dismissLoading()
                view.destroyMeeting()
                view.leaveFailed()
            }

            override fun onSuccess(code: Int, message: String?, data: String?) {
                view.dismissLoading()
                view.destroyMeeting()
                view.leaveSuccess()
            }
        })
    }

    /**
     * Logs in through the operator. The success data is parsed into MeetingInfo, written into
     * MeetingContext, and passed to the view together with timer start. If parsing gives null, the
     * error consumer loads subject info instead. The Boolean returned reflects registering the
     * disposable, not the login, which is still pending.
     */
    override fun login(loginRequest: JSONObject): Boolean {
        val disposable = Observable.unsafeCreate<MeetingInfo> { emitter ->
            val meetingOperator = MeetingService.getInstance().meetingOperationService
            meetingOperator?.run {
                login(loginRequest, object : ICallback<JSONObject> {
                    override fun onSuccess(code: Int, message: String, data: JSONObject) {
                        LogUtils.v(TAG, "data=$data")
                        val meetingInfo = GsonUtil.gsonToBean(
                                data.toString(), MeetingInfo::class.java)
                        if (meetingInfo != null) {
                            val meetingContext = MeetingContext.getInstanceOrNull()
                            meetingContext?.update(meetingInfo)
                            emitter.onNext(meetingInfo)
                            emitter.onComplete()
                        } else {
                            emitter.onError(Throwable("meeting not found"))
                        }
                    }

                    override fun onError(code: Int, errMessage: String) {
                        LogUtils.e(TAG, errMessage)
                        // Operator errors bypass the emitter. They switch to the UI thread, toast,
                        // and end the meeting, so the Rx error consumer does not run for them.
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(R.string.not_found_meeting_service)
                            view.destroyMeeting()
                            view.endMeetingSuccess()
                        }
                    }
                })
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.showMeetingInfoAndTimerAfterLogin(it)
                }, {
                    getSubjectInfo()
                    Log.e(TAG, it.message, it)
                })
        return disposables.add(disposable)
    }

    /**
     * Sends the playback position on a fixed thread pool rather than through Rx, with nothing
     * reported back. Progress is divided by 1000 before sending, so 15000.0 becomes 15.0.
     */
    override fun onPositionChanged(id: String, curren: Int, userPause: Boolean, progress: Double) {
        val operator = meetingOperationService
        operator?.let {
            ThreadExecutorUtil.getInstance().getFixedPool().execute(Runnable {
                it.setVideoProgress(id, curren, userPause, progress / 1000)
            })
        }
    }

    /**
     * Opens or closes the shared QR code. Success is ignored. Errors toast the message, or a fixed
     * fallback text when it is empty.
     */
    override fun openOrcloseShareQr(isOpen: Boolean) {
        val material = shareMaterialService
        material?.run {
            openShareQrcode(isOpen, object : ICallback<String> {
                override fun onError(code: Int, message: String?) {
                    view.showToastMsg(if (TextUtils.isEmpty(message)) {
                        "未知错误"
                    } else {
                        message!!
                    })
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                }
            })
        }
    }

    /**
     * Creates a blank, screen-sized RGB_565 bitmap filled with one colour and saves it as a PNG
     * image file with the "whiteboard" prefix. It then asks the operator to open a whiteboard on
     * that file. Success needs both codes to be 0 and hands the raw response to the view. Errors
     * are logged, and toasted when their message is not blank.
     */
    override fun openWhiteboard() {
        val operator = meetingOperationService
        operator?.run {
            val disposable = Observable.unsafeCreate<String> { emitter ->
                val bitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(),
                        ScreenUtils.getScreenHeight(),
                        Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap)
                val bgColor = -0x1
                canvas.drawColor(bgColor)
                val prefix = "whiteboard"
                val file = FileUtil.createImageFile(context, prefix)
                var fos: FileOutputStream? = null
                try {
                    fos = FileOutputStream(file)
                    // PNG is lossless, so Android ignores the quality value of 70 for this format.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos)
                    fos.flush()
                } catch (e: FileNotFoundException) {
                    emitter.onError(Throwable(e.message))
                    // Returning here stops before openWhiteboard, so no request is sent when the
                    // image could not be written.
                    return@unsafeCreate
                } catch (e: IOException) {
                    emitter.onError(Throwable(e.message))
                    return@unsafeCreate
                } finally {
                    // The bitmap is recycled whether the write worked or not; only the saved file
                    // is used afterwards.
                    bitmap.recycle()
                    fos?.close()
                }
                operator.openWhiteboard(file, object : ICallback<String> {
                    override fun onError(code: Int, message: String?) {
                        emitter.onError(Throwable(message))
                    }

                    override fun onSuccess(code: Int, message: String?, data: String?) {
                        if (code == 0) {
                            val resultJson = JSONConstructor.builder(data).build()
                            val resultCode = resultJson.optInt("code", -1)
                            val resultMsg = resultJson.optString("message")
                            if (resultCode == 0) {
                                emitter.onNext(data!!)
                                emitter.onComplete()
                            } else {
                                emitter.onError(XiaohuiException(resultCode, resultMsg))
                            }
                        } else {
                            emitter.onError(XiaohuiException(code, message))
                        }
                    }
                })
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ info ->
                        view.openWhiteboardSuccess(info)
                    }, {
                        val msg = it.message
                        Log.e(TAG, msg, it)
                        if (StringUtils.isNotBlank(msg)) {
                            view.showToastMsg(msg!!)
                        }
                    })

            disposable.addTo(disposables)
        }
    }

    /**
     * Clears the material on top when its id matches and it is a desktop, live, phone live or
     * space file. Phone live shares the live content view. The context is reset and the empty
     * panel shown only after a match; any other id, or screen material, leaves everything as it
     * is.
     */
    override fun quitMaterialDisplay(id: String) {
        val meetingContext = MeetingContext.getInstanceOrNull()
        var cleared = false
        val info = meetingContext?.displayingMaterialInfo
        if (info is DisplayingDesktopInfo && id == info.id) {
            cleared = true
            view.goneDesktopContent()
        } else if (info is DisplayingLiveInfo && id == info.id) {
            cleared = true
            view.goneLiveContent()
        } else if (info is DisplayingPhoneLiveInfo && id == info.id) {
            cleared = true
            view.goneLiveContent()
        } else if (info is DisplayingSpaceFileInfo && id == info.id) {
            cleared = true
            view.goneFileContent()
        }
        if (cleared) {
            meetingContext?.displayingMaterialInfo = null
            view.displayEmptyPanel()
        }
    }

    /**
     * Fetches the share QR code. On success the data is parsed into a QrCodeEvent and posted on
     * the default EventBus for its subscribers. Any exception thrown while parsing or posting
     * turns into a fixed toast text instead.
     */
    override fun refreshShareQr() {
        val material = shareMaterialService
        material?.run {
            getShareQrcode(object : ICallback<String> {
                override fun onError(code: Int, message: String?) {
                    view.showToastMsg(if (TextUtils.isEmpty(message)) {
                        "未知错误"
                    } else {
                        message!!
                    })
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    try {
                        EventBus.getDefault().post(GsonUtil.gsonToBean(data, QrCodeEvent::class.java))
                    } catch (e: Exception) {
                        view.showToastMsg("格式错误")
                    }
                }
            })
        }
    }

    /**
     * The reload variants all go through reloadMeetingInfo(Consumer). They differ only in which
     * view method receives the MeetingInfo.
     */
    override fun reloadMeetingInfo() {
        reloadMeetingInfo(Consumer {
            view.reloadMeetingInfo(it)
        })
    }

    override fun reloadMeetingInfoAndTimer() {
        reloadMeetingInfo(Consumer {
            view.reloadMeetingInfoAndTimer(it)
        })
    }

    /**
     * Rebinds the video containers before reloading. The user's own camera view is passed on only
     * when the user is not an audience member and the view has one. The live view goes to the
     * operator whenever one exists. Info and timer reload afterwards either way.
     */
    override fun reloadMeetingInfoAndVideoView() {
        val meetingContext = MeetingContext.getInstanceOrNull()
        if (meetingContext != null) {
            if (!meetingContext.isAudience && view.getMyCameraView() != null) {
                val mediaCapture = mediaCaptureService
                if (mediaCapture != null) {
                    mediaCapture.setMyCameraCaptureViewContainer(view.getMyCameraView())
                }
            }
        }
        meetingOperationService?.setDirectPlayVideoContainer(view.getLiveView())
        reloadMeetingInfoAndTimer()
    }

    override fun reloadMeetingInfoForRestartTimer() {
        reloadMeetingInfo(Consumer { info ->
            view.restartTimer(info)
        })
    }

    /**
     * Reads the member list synchronously on the caller's thread. Only its size goes through the
     * Observable, to be delivered on the main thread. An empty list shows 0, while a null list or
     * a missing operator shows nothing.
     */
    override fun reloadMembersSize() {
        val operator = meetingOperationService
        operator?.run {
            val meetingMembers = getMeetingMembers()
            meetingMembers?.let {
                val disposable = Observable.unsafeCreate<Int> { emitter ->
                    emitter.onNext(it.size)
                    emitter.onComplete()
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view.showMemberListSize(it)
                        }, {
                            Log.e(TAG, "load members failed")
                        })
                disposables.add(disposable)
            }
        }
    }

    /**
     * Answers a cached desktop grant request. The data's "id" selects the event, and "success" is
     * read with optBoolean, so a missing field means false. For example,
     * {"id":"d1","success":true} grants the request cached under "d1". The entry is removed even
     * when no share-material service exists, so each cached event is answered at most once.
     * Unknown ids do nothing.
     */
    override fun sendDesktopGrantPrivilegeResult(data: String) {
        val material = shareMaterialService
        val json = JSONConstructor.builder(data).build()
        val id = json.optString("id")
        val success = json.optBoolean("success")
        val desktopGrantPrivilegeEvent = desktopGrantEvents[id]
        desktopGrantPrivilegeEvent?.let {
            material?.run {
                sendDesktopGrantPrivilegeResult(it.from, it.id, it.messageId, success)
            }
            desktopGrantEvents.remove(id)
        }
    }

    override fun setDirectPlayUserName(userName: String, video: Int) {
        val operator = meetingOperationService
        operator?.setDirectPlayUserName(userName, video)
    }

    /**
     * Clears the live view's tag before handing it to the operator again. setCurrentScreenShare is
     * only an alias for this method.
     */
    override fun setDirectPlayVideoContainer() {
        view.getLiveView().tag = null
        meetingOperationService?.setDirectPlayVideoContainer(view.getLiveView())
    }

    override fun setCurrentScreenShare() = setDirectPlayVideoContainer()

    /**
     * Asks the operator's service to activate screen-share material. Nothing happens when either
     * the operator or its service is null.
     */
    override fun rePublishMainStream() {
        meetingOperationService?.service?.activeScreenShareMaterial()
    }

    /**
     * Drop, join, kick and leave events only refresh the member count; nothing in the event itself
     * is used.
     */
    override fun someoneDrop(event: SomeoneDropEvent) {
        reloadMembersSize()
    }

    override fun someoneJoined(event: SomeoneJoinEvent) {
        reloadMembersSize()
    }

    override fun someoneKicked(event: SomeoneKickedEvent) {
        reloadMembersSize()
    }

    override fun someoneLeave(event: SomeoneLeaveEvent) {
        reloadMembersSize()
    }

    /**
     * Screen sharing is started and stopped entirely by the view; the presenter only forwards the
     * request.
     */
    override fun startScreenShare() {
        view.requestAndOpenScreenShare()
    }

    override fun stopScreenShare() {
        view.stopScreenShare()
    }

    /**
     * Toggles the microphone. On success it emits the flag read after the switch, and the view
     * updates with true as the second argument. Errors are toasted only when their code is -1 and
     * the message is not blank; all other errors pass silently.
     */
    override fun switchAudioFlag() {
        val mediaCapture = mediaCaptureService
        mediaCapture?.let {
            val disposable = Observable.unsafeCreate<Boolean> { emitter ->
                mediaCapture.switchAudioFlag(object : ICallback<String> {
                    override fun onError(code: Int, message: String?) {
                        emitter.onError(XhMeetingException(code, message))
                    }

                    override fun onSuccess(code: Int, message: String?, data: String?) {
                        emitter.onNext(mediaCapture.audioFlag)
                        emitter.onComplete()
                    }
                })
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ audioFlag ->
                        view.setAudioStatus(audioFlag, true)
                    }, {
                        if (it is XhMeetingException) {
                            val exception: XhMeetingException = it
                            if (exception.code == -1 && StringUtils.isNotBlank(exception.errMessage)) {
                                view.showToastMsg(exception.errMessage!!)
                            }
                        }
                    })
            disposables.add(disposable)
        }
    }

    /**
     * Toggles the camera like switchAudioFlag, with one special case and with every error logged.
     */
    override fun switchVideoFlag() {
        val mediaCapture = mediaCaptureService
        mediaCapture?.let {
            val disposable = Observable.unsafeCreate<Boolean> { emitter ->
                mediaCapture.switchVideoFlag(object : ICallback<String> {
                    override fun onError(code: Int, message: String?) {
                        emitter.onError(XhMeetingException(code, message))
                    }

                    override fun onSuccess(code: Int, message: String?, data: String?) {
                        emitter.onNext(mediaCapture.videoFlag)
                        emitter.onComplete()
                    }
                })
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ videoFlag ->
                        view.setVideoStatus(videoFlag, true)
                    }, {
                        if (it is XhMeetingException) {
                            val exception: XhMeetingException = it
                            if (exception.code == -1 && StringUtils.isNotBlank(exception.errMessage)) {
                                // A message about the camera capturer not being initialised shows
                                // a fixed error string. The service context is cleared and the
                                // activity is finished, instead of just toasting the raw message.
                                if (exception.errMessage!!.contains("CameraCapturer must be initialized before")) {
                                    view.showToastMsg(context.getString(R.string.meeting_info_error))
                                    MeetingService.getInstance().clearContext()
                                    view.finishActivity()
                                } else {
                                    view.showToastMsg(exception.errMessage!!)
                                }
                            }
                        }
                        Log.e(TAG, it.message, it)
                    })
            disposables.add(disposable)
        }
    }

    /**
     * Asks the media-capture service to switch camera. Both callbacks are empty, so the view gets
     * no feedback either way.
     */
    override fun toggleCamera() {
        val mediaCapture = mediaCaptureService
        mediaCapture?.run {
            switchCamera(object : ICallback<String> {
                override fun onError(code: Int, message: String?) {
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                }
            })
        }
    }

    /**
     * Serves as the shared loader behind the reload methods. It fetches subject info through the
     * repository and passes it to the given consumer on the main thread. Only XiaohuiException
     * messages are toasted. Nothing runs when the share-material service is missing.
     */
    fun reloadMeetingInfo(onNext: Consumer<MeetingInfo>) {
        val material = shareMaterialService
        material?.let {
            val disposable = MeetingRespository.getSubjectObservable(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onNext.accept(it)
                    }, {
                        val msg = it.message
                        Log.e(TAG, msg, it)
                        if (it is XiaohuiException) {
                            if (StringUtils.isNotBlank(msg)) {
                                view.showToastMsg(msg!!)
                            }
                        }
                    })
            disposables.add(disposable)
        }
    }

    /**
     * Stores the event under its desktop id, replacing any earlier event for that id.
     */
    override fun cacheDesktopGrantPrivilegeEvent(desktopId: String, desktopGrantPrivilegeEvent: DesktopGrantPrivilegeEvent) {
        desktopGrantEvents[desktopId] = desktopGrantPrivilegeEvent
    }

    /**
     * Each read consults the singleton anew, which is why methods copy the service into a local
     * once and use that single instance throughout.
     */
    val meetingOperationService: IMeetingOperator?
        get() = MeetingService.getInstance().meetingOperationService

    val shareMaterialService: IShareMaterial?
        get() = MeetingService.getInstance().shareMaterialService
}
