/*
 * Intercepts video-meeting account links and sends them to meeting screens instead of the link's
 * own target. When no user token exists and the chat server API is not initialised, the postcard
 * is tagged for LoadingActivity and continues. Otherwise a valid meeting code goes to the server
 * to be accepted and opens the meeting detail page, and any other link opens the meeting summary
 * list. requestMeetingAccept emits the server's meeting_id into the Rx stream that
 * subscribeMeeting builds, which runs the request on an io thread and handles the result on the
 * main thread. All other links pass through untouched.
 */
package zenmeto.cn.xiaohui.route

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.main.LoadingActivity
import zenmeto.cn.xiaohui.main.LoginActivity
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import zenmeto.com.xhbizlib.route.RouteProxy
import org.json.JSONObject

@Interceptor(priority = 6)
class MeetingSummaryInterceptor : IInterceptor {
    companion object {
        const val TAG = "MeetingInterceptor"
        const val VIDEO_MEETING_TYPE = "video_meeting"
        const val MEETING_CODE_PARAM = "meeting_code"
        const val MEETING_API_PARAM = "meeting_api"
    }

    override fun init(context: Context?) {
        LogUtils.v(TAG, "MeetingSummaryInterceptor has initialized , priority 6")

    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        LogUtils.v(
            TAG,
            "MeetingSummaryInterceptor , priority : 6 , process.  postcardUri: ${postcard?.uri.toString()}"
        )

        // Both checks must hold: the uri starts with the account path under the app schema, and
        // its type parameter is video_meeting. A null uri turns into the text "null" and never
        // matches.
        var isAccountLink = postcard?.uri.toString().startsWith("xiaohui://schemas.zenmeto.cn/cloud/account")
        var currentType = postcard?.uri?.getQueryParameter("type") ?: ""
        var isVideoMeeting = currentType == VIDEO_MEETING_TYPE
        if (isAccountLink && isVideoMeeting) {
            val chatServerService = ChatServerService.getInstance()
            val isInitedApi = chatServerService.isInitedApi
            // Only an empty token combined with an uninitialised API leads to loading. Either a
            // token or an initialised API alone reaches the meeting branch.
            if (TextUtils.isEmpty(UserService.getInstance().currentUserToken) && !isInitedApi) {
                if (ActivityUtils.isActivityExistsInStack(LoginActivity::class.java)) {
                    ActivityUtils.finishActivity(LoginActivity::class.java)
                }
                // The tag holds LoadingActivity's simple class name. The navigation itself
                // continues to its original path.
                postcard?.tag = LoadingActivity::class.simpleName
                callback?.onContinue(postcard)

            } else {

                var meetingCode = postcard?.uri?.getQueryParameter(MEETING_CODE_PARAM)
                var meetingApi = postcard?.uri?.getQueryParameter(MEETING_API_PARAM)
                // The current chat server's meeting API must appear as a substring of the link's
                // meeting_api, so a link to another server falls to the summary list.
                val chatServerMeetingApi: String =
                    if (ChatServerService.getInstance() != null) ChatServerService.getInstance().currentChatServer.meetingApi else "https://meeting.vendor.example"
                // For example, code 123 with a matching API starts the accept request, while a
                // missing code or a different API opens the summary list.
                if (!meetingCode.isNullOrEmpty() && !meetingApi.isNullOrEmpty() && meetingApi.contains(
                        chatServerMeetingApi
                    )
                ) {
                    //发出请求 重新接受会议 进入预约会议详情页面 如果得到会议id,
                    subscribeMeeting(meetingCode, callback)
                    //切换为普通成员页面
                } else {
                    //切换为预约会议的列表
                    LogUtils.v(TAG, "路由或参数都匹配，进行拦截")
                    // The summary list is opened first and the original navigation is then
                    // interrupted, so its target is never reached.
                    RouteProxy.navigate("xiaohui://schemas.zenmeto.cn/meeting/summary")
                    callback?.onInterrupt(null)
                }


            }

        } else {
            LogUtils.v(TAG, "路由或参数都不匹配，不拦截")
            callback?.onContinue(postcard)
        }

    }

    /**
     * The request runs inside unsafeCreate's subscribe block on an io thread. Success and error
     * are both handled on the main thread, and both end by interrupting the original navigation.
     */
    @SuppressLint("CheckResult")
    private fun subscribeMeeting(meetingCode: String, callback: InterceptorCallback?): Disposable = Observable.unsafeCreate<String> { observer ->
        requestMeetingAccept(callback, meetingCode, observer)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer<String> { jsonObject ->

            val meetingId = jsonObject
            ARouter.getInstance()
                .build("/meeting/VideoMeetingStarterDetailActivtiy")
                .withString("meetingId", meetingId)
                .withBoolean("isMaster", false)
                .navigation()
            callback?.onInterrupt(null)
        }, Consumer<Throwable> { throwable ->
            ToastUtil.getInstance().showToast("视频会议信息不存在")
            callback?.onInterrupt(null)
        })

    private fun requestMeetingAccept(
        callback: InterceptorCallback?,
        meetingCode: String,
        observer2: Observer<in String>
    ) {
        // The token is checked again because the meeting branch is also reached with an empty
        // token once the API is initialised. This path interrupts but emits nothing, so neither
        // subscriber callback runs.
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken) && callback != null) {
            callback.onInterrupt(null)
            return
        }
        // A code of 0 emits the body's meeting_id and completes. Any other code, or a null code,
        // errors with the server message. If meeting_id is missing, optString emits an empty
        // string.
        val responseHandle = fun(response: JsonRestResponse) {
            val errorInfo = response.message()
            val body = JSONObject(response.body)
            val code = response.code()
            if (null != code && 0 == code) {
                observer2.onNext(body.optString("meeting_id"))
                observer2.onComplete()
            } else {
                observer2.onError(Throwable(errorInfo))
            }

        }

        // A failed request becomes onError carrying the response message, which subscribeMeeting
        // shows as a toast.
        val failHandle = fun(response: JsonRestResponse) {
            observer2.onError(Throwable(response.message()))
        }
        // Sends the token and the meetingCode as parameters of a GET request to the accept
        // endpoint.
        ChatServerRequest.build().url("/business/user/meeting/accept")
            .param(
                "token",
                UserService.getInstance().currentUserToken
            )
            .param("meetingCode", meetingCode)
            .success(responseHandle)
            .fail(failHandle)
            .get()
    }
}
