/*
 * Removes a named participant from the meeting for the audience screen. kickSomeone finds the
 * meeting operation service through the hosting XhMeetingActivity's XhMeetingPresenter. It runs
 * the request on an IO thread and reports the outcome to the view on the main thread. The service
 * callback becomes either one success value or an error, and the subscription is kept in the
 * inherited disposables.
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
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter

class AudiencePresenter(view: AudienceProtocol.View) : BasePresenterImpl<AudienceProtocol.View>(view), AudienceProtocol.Presenter {
    companion object {
        const val TAG = "AudiencePresenter"
    }
    /**
     * The service is looked up on the caller's thread, and only then does subscribeOn move the
     * request to Schedulers.io(). The view learns only success or failure, never the error text.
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

    /**
     * Success needs two checks: the callback code must be 0, and the JSON in data must hold code
     * 0, where a missing code counts as -1. For example, code 0 with data
     * {"code":3,"message":"busy"} ends in an error carrying "busy".
     */
    private fun kickSomeoneRequest(operator: IMeetingOperator?, userName: String, observer: Observer<in Boolean>) {
        operator?.kickSomeone(userName,object : ICallback<String> {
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

    /**
     * Yields null unless the view's context is an XhMeetingActivity whose presenter is an
     * XhMeetingPresenter.
     */
    private fun getMeetingOperationService(): IMeetingOperator? {
        return (view.iContext as? XhMeetingActivity)
                ?.presenter.let { if (it is XhMeetingPresenter) it else null }
                ?.let { it.meetingOperationService }
    }
}
