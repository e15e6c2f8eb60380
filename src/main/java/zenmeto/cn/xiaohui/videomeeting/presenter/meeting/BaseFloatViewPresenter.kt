/*
 * Holds the meeting-ending logic shared by the floating-view presenters. endMeeting and
 * leaveMeeting each start a request through the MeetingService singleton and report back only by
 * posting events, never by calling a view. Both outcomes of either request post a
 * LeaveOrEndMeetingSuccEvent, so listeners learn that the request finished, not whether it worked.
 * Subscriptions are collected in compositeDisposable, which subclasses also use.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.bean.event.LeaveOrEndMeetingSuccEvent
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.ManualCloseMeetingEvent
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService

import org.greenrobot.eventbus.EventBus

abstract class BaseFloatViewPresenter {
    val compositeDisposable: CompositeDisposable = CompositeDisposable()


    private fun onEndMeetingError(throwable: Throwable) {
        LeaveOrEndMeetingSuccEvent().post()
    }

    private fun onEndMeetingSuccess(aBoolean: Boolean?) {
        LeaveOrEndMeetingSuccEvent().post()
        // Only a successful end also posts ManualCloseMeetingEvent on the default EventBus; the
        // error path does not.
        EventBus.getDefault().post(ManualCloseMeetingEvent())
    }



    fun endMeeting() {
        // If endMeeting() returns null, the safe-call chain stops, so nothing subscribes and no
        // event is posted.
        MeetingService.getInstance().endMeeting()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe( {this.onEndMeetingSuccess(it) },  {this.onEndMeetingError(it) })
                ?.let { compositeDisposable.add(it) }

    }

    fun leaveMeeting() {
        MeetingService.getInstance().leaveMeetingPro(object : ICallback<String> {
            override fun onError(code: Int, message: String?) {
                LeaveOrEndMeetingSuccEvent().post()
            }

            override fun onSuccess(code: Int, message: String?, data: String?) {
                LeaveOrEndMeetingSuccEvent().post()
            }
        })
    }

}
