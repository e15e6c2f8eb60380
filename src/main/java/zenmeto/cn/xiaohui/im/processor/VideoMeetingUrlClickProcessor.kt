/*
 * Handles a tapped video-meeting link. It reads the meetingCode query value from the url and, if
 * that value is not empty, asks the chat server to accept that meeting for the current user token.
 * The request runs on an IO thread and reports through an RxJava observer. A zero response code
 * emits the meeting_id, which opens the meeting detail screen through ARouter on the main thread.
 * Any failure hands the url to DefaultUrlClickProcessor. When no code is found, the meeting
 * summary screen opens instead.
 */
package zenmeto.cn.xiaohui.im.processor

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import org.json.JSONObject

class VideoMeetingUrlClickProcessor : IWebUrlClickProcessor {
    override fun onProcess(activity: Activity?, url: String): Disposable? {
        var meetingCode = ""
        if (url.contains("meetingCode")) {
            // The code is the text after "meetingCode=" up to the next "&". For example,
            // "...?meetingCode=123&x=1" becomes ["123", "x=1"], which gives "123".
            val mutables = url.substringAfter("meetingCode=").split("&")
            if (mutables.isNotEmpty()) {
                meetingCode = mutables[0]
            }
        }

        // A url such as "...?meetingCode=&x=1" gives an empty code, so no request is sent.
        if (meetingCode.isEmpty()) {
            ARouter.getInstance().build("/meeting/summary").navigation()
            return null
        }

        return Observable.unsafeCreate<String> {
            acceptMeeting(meetingCode, it)
        }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            openMeetingDetail(it)
        }, {
            fallbackToDefaultProcessor(activity, url, it)
        })
    }

    companion object {
        private fun acceptMeeting(meetingCode: String, observer: Observer<in String>) {
            ChatServerRequest.build()
                    .url("/business/user/meeting/accept")
                    .param("token", UserService.getInstance().currentUserToken)
                    .param("meetingCode", meetingCode)
                    .success {
                        onAcceptSuccess(observer, it)
                    }.fail {
                        onAcceptFailure(observer, it)
                    }.get()
        }

        private fun onAcceptSuccess(observer: Observer<in String>, response: JsonRestResponse) {
            val msg = response.message()
            val json = JSONObject(response.body)
            val code = response.code()
            // A null or non-zero code is an error carrying the server message. Only code 0 emits
            // meeting_id, and optString yields "" if that field is absent.
            if (code == null || code != 0) {
                observer.onError(Throwable(msg))
            } else {
                observer.onNext(json.optString("meeting_id"))
                observer.onComplete()
            }
        }

        private fun onAcceptFailure(observer: Observer<in String>, json: JsonRestResponse) {
            observer.onError(Throwable(json.message()))
        }

        private fun openMeetingDetail(meetingId: String) {
            ARouter.getInstance().build("/meeting/VideoMeetingStarterDetailActivtiy")
                    .withString("meetingId", meetingId)
                    .withBoolean("isMaster", false)
                    .navigation()
        }

        private fun fallbackToDefaultProcessor(activity: Activity?, url: String, e: Throwable) {
            DefaultUrlClickProcessor().onProcess(activity, url)
        }
    }
}
