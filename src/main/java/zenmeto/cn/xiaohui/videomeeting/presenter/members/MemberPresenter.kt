/*
 * Drives member actions in a meeting: removing someone, making someone host, switching a member's
 * camera or microphone, and choosing a live stream to share. Each remote action fetches the
 * meeting operation service from the hosting XhMeetingActivity's XhMeetingPresenter and wraps the
 * call in an Observable run on Schedulers.io(). The result goes to a matching success or failure
 * method on the view, on the main thread. Once the view reports its activity finished, the lookups
 * return null, which ends in a "service not found" error or failure. Sharing takes two steps:
 * selectShareLive stores a choice, and shareLive later posts it on the default EventBus.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.members

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.Log

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMediaCapture
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.Switch2LiveEvent
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter

import org.greenrobot.eventbus.EventBus

class MemberPresenter(view: MemberProtocol.View) : BasePresenterImpl<MemberProtocol.View>(view),
        MemberProtocol.Presenter {
    companion object {
        const val TAG = "MemberPresenter"
    }

    /**
     * Only selectShareLive sets this, and shareLive reads it. It is never cleared, so a later
     * shareLive call posts the same choice again.
     */
    private var selectedLiveInfo: LiveSwitcherInfo? = null


    /**
     * Returns null once the activity is finished, or when the context or its presenter is not the
     * expected meeting type. Otherwise it returns the meeting presenter's media capture service.
     */
    override fun getSameScreenOperation(): IMediaCapture? {
        return if (view.isActivityFinish()) null else {
            (view.iContext as? XhMeetingActivity)
                    ?.presenter.let { if (it is XhMeetingPresenter) it else null }
                    ?.let { it.mediaCaptureService }
        }
    }

    /**
     * The service is resolved on the caller's thread and the request runs on an IO thread. The
     * view is told the result on the main thread, and the subscription is added to disposables.
     * setSomeoneForHost follows the same flow.
     */
    override fun kickSomeone(userName: String) {
        val meetingOperationService = getMeetingOperationService()
        Observable.unsafeCreate<Boolean> {
            kickSomeoneRequest(meetingOperationService, userName, it)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.kickSomeoneSucc()
                }, {
                    view.kickSomeoneFail()
                })
                .let {
                    disposables.add(it)
                }
    }

    override fun selectShareLive(memberInfo: LiveSwitcherInfo) {
        selectedLiveInfo = memberInfo
    }

    override fun setSomeoneForHost(userName: String) {
        val meetingOperationService = getMeetingOperationService()
        Observable.unsafeCreate<Boolean> {
            setSomeoneForHostRequest(meetingOperationService, userName, it)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.setSomeoneForHostSucc()
                }, {
                    view.setSomeoneForHostFail()
                })
                .let {
                    disposables.add(it)
                }
    }

    /**
     * Does nothing until selectShareLive has stored a choice.
     */
    override fun shareLive() {
        selectedLiveInfo?.let {
            EventBus.getDefault().post(Switch2LiveEvent(it))
        }
    }

    /**
     * The view is set to the requested state before the request starts. When the request fails,
     * toggleMemberCameraFail receives the same enabled value.
     */
    override fun toggleMemberCamera(userName: String, enabled: Boolean) {
        view.preSetSwitchCameraStatus(enabled)
        val meetingOperationService = getMeetingOperationService()
        Observable.unsafeCreate<Boolean> {
            setSomeoneVideoFlagRequest(meetingOperationService, userName, enabled, this, it)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The service's boolean decides the outcome: true calls the success method and
                    // false calls the failure one. An error from a missing service also ends in
                    // failure.
                    if (it) view.toggleMemberCameraSucc(enabled) else view.toggleMemberCameraFail(enabled)
                }, {
                    view.toggleMemberCameraFail(enabled)
                })
                .let {
                    disposables.add(it)
                }
    }

    /**
     * Mirrors toggleMemberCamera for the microphone, with the view pre-set through
     * preSetSwitchMicroPhoneStatus.
     */
    override fun toggleMemberMicroPhone(userName: String, enabled: Boolean) {
        view.preSetSwitchMicroPhoneStatus(enabled)
        val meetingOperationService = getMeetingOperationService()
        Observable.unsafeCreate<Boolean> {
            setSomeoneAudioFlagRequest(meetingOperationService, userName, enabled, this, it)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) view.toggleMemberMicroPhoneSucc(enabled) else view.toggleMemberMicroPhoneFail(enabled)
                }, {
                    view.toggleMemberMicroPhoneFail(enabled)
                })
                .let {
                    disposables.add(it)
                }
    }

    private fun kickSomeoneRequest(operator: IMeetingOperator?, userName: String, observer: Observer<in Boolean>) {
        // With no service, the observer gets an error at once, so the view receives
        // kickSomeoneFail instead of waiting.
        operator ?: return observer.onError(Throwable("service not found"))
        operator?.kickSomeone(userName,object : ICallback<String> {
            override fun onSuccess(code: Int, message: String, data: String) {
                Log.e("MembersPresenter", "message:" + message)
                // Success needs callback code 0 and then an inner JSON code 0 in data; a missing
                // inner code reads as -1 and fails. For example, code 0 with data
                // {"code":5,"message":"denied"} ends in an error carrying "denied".
                if (code == 0) {
                    JSONConstructor.builder(data).build().apply {
                        val optInt = optInt("code", -1)
                        val optString = optString("message")
                        if (optInt == 0) {
                            observer.onNext(true)
                            observer.onComplete()
                        } else {
                            observer.onError(Throwable(optString))
                        }
                    }
                } else {
                    observer.onError(Throwable(message))
                }
            }

            override fun onError(code: Int, errMessage: String) {
                observer.onError(Throwable(errMessage))
            }

        })
    }

    /**
     * Null when the activity is finished. Otherwise it returns the meeting presenter's operation
     * service, or null if the context or presenter is of another type.
     */
    private fun getMeetingOperationService() = view.isActivityFinish().not().let { flag ->
        if (flag) {
            return@let (view.iContext as? XhMeetingActivity)
                    ?.presenter.let { if (it is XhMeetingPresenter) it else null }
                    ?.let { it.meetingOperationService }
        }
        return@let null
    }

    private fun setSomeoneForHostRequest(operator: IMeetingOperator?, userName: String, observer: Observer<in Boolean>) {
        operator ?: return observer.onError(Throwable("service not found"))
        // Applies the same two-level code check as kickSomeoneRequest, and a non-zero callback
        // code fails with the callback's message.
        operator?.setSomeoneForHost(userName,true,object : ICallback<String> {
            override fun onSuccess(code: Int, message: String, data: String) {
                Log.e("MembersPresenter", "message:" + message)
                if (code == 0) {
                    JSONConstructor.builder(data).build().apply {
                        val optInt = optInt("code", -1)
                        val optString = optString("message")
                        if (optInt == 0) {
                            observer.onNext(true)
                            observer.onComplete()
                        } else {
                            observer.onError(Throwable(optString))
                        }
                    }
                } else {
                    observer.onError(Throwable(message))
                }
            }

            override fun onError(code: Int, errMessage: String) {
                observer.onError(Throwable(errMessage))
            }

        })
    }

    private fun setSomeoneAudioFlagRequest(operator: IMeetingOperator?, userName: String, enabled: Boolean, presenter: MemberPresenter, observer: Observer<in Boolean>) {
        // The audio flag call returns its result directly, so the value is emitted at once on the
        // IO thread. result is null only when operator is null.
        val result = operator?.setSomeoneAudioFlag(userName, enabled)
        if (result != null) {
            observer.onNext(result)
            observer.onComplete()
        } else {
            observer.onError(Throwable("service not found"))
        }
    }

    private fun setSomeoneVideoFlagRequest(operator: IMeetingOperator?, userName: String, enabled: Boolean, presenter: MemberPresenter, observer: Observer<in Boolean>) {
        // Works like the audio flag request, but calls setSomeoneVideoFlag.
        val result = operator?.setSomeoneVideoFlag(userName, enabled)
        if (result != null) {
            observer.onNext(result)
            observer.onComplete()
        } else {
            observer.onError(Throwable("service not found"))
        }
    }

}
