/*
 * Handles a link click by reading meetingCode from the URL, opening the meeting summary route when
 * there is none. Otherwise it asks the chat server, on an IO thread, to accept the meeting. It
 * then opens the video meeting detail screen on the main thread as a non-master participant. Any
 * failure hands the link back to the listener, or shows a toast when there is none.
 */
package zenmeto.cn.xiaohui.cof.util

import android.view.View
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

class CheckGotoMeetingDetail {
    companion object {
        /**
         * 点击检查，是否跳入会议详情页面
         * */
        @JvmStatic
        fun checkGo(listener: CustomClickUrlSpan.OnLinkClickListener?, widget: View, url: String): Disposable? {
            // For "a?meetingCode=M1&t=2", substringAfter gives "M1&t=2" and the split keeps "M1".
            // A trailing "meetingCode=" with nothing after it yields an empty code.
            val meetingCode = if (url.contains("meetingCode")) {
                val splitNext = url.substringAfter("meetingCode=")
                splitNext.split("&").firstOrNull().orEmpty()
            } else ""
            if (meetingCode.isEmpty()) {
                ARouter.getInstance().build("/meeting/summary").navigation()
                return null
            }
            // unsafeCreate hands the subscriber straight to acceptMeeting, whose request callbacks
            // later emit to it. The returned Disposable lets the caller cancel delivery.
            return Observable.unsafeCreate<String> { acceptMeeting(meetingCode, it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        navigateToMeeting(it)
                    }) { handleLinkError(listener, widget, url, it) }
        }

        @JvmStatic
        private fun acceptMeeting(meetingCode: String, emitter: Observer<in String>) {

            ChatServerRequest.build()
                    .url("/business/user/meeting/accept")
                    .param("token", UserService.getInstance().currentUserToken)
                    .param("meetingCode", meetingCode)
                    .success { jsonRestData -> onAcceptSuccess(emitter, jsonRestData!!) }
                    .fail { jsonRest -> onAcceptFailure(emitter, jsonRest!!) }
                    .get()
        }

        @JvmStatic
        private fun onAcceptSuccess(emitter: Observer<in String>, jsonRestData: JsonRestResponse) {
            val errorMessage = jsonRestData.message()
            val body = JSONObject(jsonRestData.body)
            // Only code 0 counts as accepted. A body without meeting_id still navigates, with the
            // empty string that optString returns.
            when (jsonRestData.code()) {
                0 -> {
                    emitter.onNext(body.optString("meeting_id"))
                    emitter.onComplete()
                }
                else -> emitter.onError(Throwable(errorMessage))
            }
        }

        @JvmStatic
        private fun onAcceptFailure(emitter: Observer<in String>, json: JsonRestResponse) {
            emitter.onError(Throwable(json.message()))
        }

        @JvmStatic
        private fun navigateToMeeting(meetingId: String) {
            ARouter.getInstance()
                    .build("/meeting/VideoMeetingStarterDetailActivtiy")
                    .withString("meetingId", meetingId)
                    .withBoolean("isMaster", false)
                    .navigation()
        }

        @JvmStatic
        private fun handleLinkError(listener: CustomClickUrlSpan.OnLinkClickListener?, widget: View, url: String, e: Throwable?) {
            // Both non-zero server codes and request failures arrive here. The Throwable's message
            // is not shown.
            if (null != listener) {
                listener.onLinkClick(widget, url)
            } else ToastUtil.getInstance().showToast("视频会议信息不存在")
        }
    }
}
