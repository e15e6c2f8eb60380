/*
 * Implements the user service that ARouter exposes to other modules: it answers questions about
 * the current user, the chat server, the skin and call state, logs analytics events, and starts a
 * few user actions. Nearly every method delegates to app singletons (UserService,
 * ChatServerService, SkinService, UserApiService, AppManager) or to static bean helpers, so the
 * class holds no state of its own beyond the log tag. Most server API getters follow one fallback
 * chain: the current chat server's value, then the server looked up by the user's chatServerId,
 * then an empty string. Since init does nothing, calls need no set order.
 */
package zenmeto.cn.xiaohui.route

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalor.xhcommonlib.route.UserRouteService
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext
import zenmeto.cn.xiaohui.cof.http.NetworkManager
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.guide.GuideUtils
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.main.MainActivity
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.AVCallRecvLeaveSignalBean
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.AVCallRecvPlaySignalBean
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.AVCallSendLeaveSignalBean
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.AVCallSendPlaySignalBean
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.AudioVideoCallPersonAddEvent
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.AudioVideoCallPersonAddFailEvent
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.AudioVideoCallShowRequestViewEvent
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.AudioVideoCallWebSocketConnectedEvent
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.ReceivedAVMsgEventBean
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.AppManager
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserApiService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.SystemTimeService
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.org.jitsi.meet.mysdk.CallingRequest

/**
 * ARouter registers this class under "/service/user", so callers that look up that path get this
 * implementation.
 */
@Route(path = "/service/user")
class UserRouteServiceImpl : UserRouteService {

    /**
     * Returns true if a meeting is running with the camera in use, or a call is in progress and
     * the call context reports the camera. For example, in a meeting with the camera off, the
     * result falls through to the call check.
     */
    override fun checkMeetingAndVideoCallCameraStatus(): Boolean {
        if (MeetingContext.isInMeeting && MeetingContext.UsingCameraStatus()) {//在视频会议并调用着摄像头
            return true
        }
        return CallingRequest.isCallingNow() && AudioVideoCallContext.isUserCamera() //正在进行通话
    }

    override fun getAppThemeColor(): String {
        return SkinService.getSkinEntity().titleBarColor!!
    }

    /**
     * If the current server is missing or its field is empty, the server is looked up by
     * getChatServerId(). When both are empty, the result is "".
     */
    override fun getChameleonApi(): String {
        var result: String = ChatServerService.getInstance()?.currentChatServer?.chameleonApi ?: ""
        if (result.isEmpty()) {
            result = ChatServerService.getInstance()?.getChatServer(chatServerId)?.chameleonApi ?: ""
        }
        return result
    }

    override fun getChatServerApi(): String {
        // Tries three sources in turn, each only if the one before gave nothing: the current
        // server's API, then the server found by chatServerId, then the value taken from the full
        // domain list.
        var result = ChatServerService.getInstance()?.currentChatServerApi ?: ""
        if (result.isEmpty()) {
            result = ChatServerService.getInstance()?.getChatServer(chatServerId)?.chatServerApi ?: ""
        }
        if (result.isEmpty()) {
            result = ChatServerService.getInstance()?.currentChatServerApiFromAllDomainList ?: ""
        }
        return result
    }

    /**
     * Yields 0 when there is no service instance or no logged-in user. The getters above then look
     * up server 0.
     */
    override fun getChatServerId(): Long {
        return UserService.getInstance()?.currentUser?.chatServerId ?: 0
    }

    /**
     * Same two-step fallback as getChameleonApi, reading the cloud print field.
     */
    override fun getCloudPrintApi(): String {
        var result = ChatServerService.getInstance()?.currentChatServer?.cloudPrintApi ?: ""
        if (result.isEmpty()) {
            result = ChatServerService.getInstance()?.getChatServer(chatServerId)?.cloudPrintApi ?: ""
        }
        return result
    }

    override fun getCompanyName(): String? {
        return ChatServerService.getInstance().companyName
    }

    override fun getCurrentUserToken(): String {
        return UserService.getInstance()?.currentUserToken ?: ""
    }

    /**
     * The three home icon getters return the skin's icon value, or "" when the skin leaves it
     * unset.
     */
    override fun getHomeDiligenceDefaultIcon(): String {
        return SkinService.getSkinEntity().homeTheme.home_ttxs ?: ""
    }

    override fun getHomeNoticeBoardDefaultIcon(): String {
        return SkinService.getSkinEntity().homeTheme.home_company_alarm ?: ""
    }

    override fun getHomeTodoDefaultIcon(): String {
        return SkinService.getSkinEntity().homeTheme.home_todo ?: ""
    }

    override fun getImUserId(): String {
        return UserService.getInstance()?.currentUser?.imUser ?: ""
    }

    /**
     * Same two-step fallback, reading the office agent field.
     */
    override fun getOfficeAgentApi(): String {
        var result: String = ChatServerService.getInstance()?.currentChatServer?.officeAgentApi ?: ""
        if (result.isEmpty()) {
            result = ChatServerService.getInstance()?.getChatServer(chatServerId)?.officeAgentApi ?: ""
        }
        return result
    }

    override fun getSpaceServerApi(): String {
        return ChatServerService.getInstance().spaceApi
    }

    /**
     * Requests the promotion key asynchronously. On success, it builds the promotion page URL from
     * the key and the current user, then opens it in the webview route. On failure, it shows the
     * returned message as a toast.
     */
    override fun gotoPromote() {
        UserApiService.getInstance().getPromoteQrCode(
            { key ->
                val userService = UserService.getInstance()
                val user = userService.currentUser
                // The key and user values are encoded as UTF-8 query values; the finished URL is
                // encoded again below.
                val url = String.format(
                    "https://hc.corp.example/h5/promotion/index.html?salerNo=%s&chatserverId=%s&token=%s&need_toolbar=false&need_nav=false&avatar=%s",
                    URLEncoder.encode(key.toString(), "UTF-8"),
                    user.chatServerId,
                    URLEncoder.encode(user.token.toString(), "UTF-8"),
                    URLEncoder.encode(user.avatarURL.toString(), "UTF-8")
                )
                // The whole page URL is encoded so that its own & separators stay inside the
                // single url parameter and don't split the route's query.
                RouteProxy
                    .navigate("xiaohui://schemas.zenmeto.cn/h5/webview?url=" + URLEncoder.encode(url, "UTF-8"))
            },
            { _, msg ->
                ToastUtil.getInstance().showToast(msg)
            })
    }

    /**
     * Nothing is prepared here, so every method works without init being called first.
     */
    override fun init(context: Context?) {
    }

    override fun isSalableVersionEnable(): Boolean {
        return UserService.getInstance().currentUser.isSalableVersionEnable
    }

    /**
     * Ends the session on the server side, then closes all open activities with RESULT_OK and a
     * RESULT=LOGOUT extra, passing MainActivity's class along to the app manager.
     */
    override fun logout() {
        UserApiService.getInstance().logout()
        AppManager.getInstance().finishAllActivity(Activity.RESULT_OK, Intent().putExtra("RESULT", "LOGOUT"), MainActivity::class.java)
    }

    override fun refreshToken() {
        UserApiService.getInstance().refreshToken()
    }

    /**
     * This and the save methods below each pass their arguments unchanged to the static
     * addDataAnalystBean of the matching event bean.
     */
    override fun saveAVReceivedAVMsgEventBean(time: Long) {
        ReceivedAVMsgEventBean.addDataAnalystBean(time)
    }

    /**
     * Here chatServerId is the String parameter, which shadows the class's own getChatServerId()
     * property.
     */
    override fun saveAvCallPersonAdd(friendId: String, myId: String, isVideoCall: Boolean, isAudioOnly: Boolean, chatServerId: String, roomKey: String) {
        AudioVideoCallPersonAddEvent.addDataAnalystBean(friendId, myId, isVideoCall, isAudioOnly, chatServerId, roomKey)
    }

    override fun saveAvCallPersonAddFail(friendId: String, myId: String, isVideoCall: Boolean, isAudioOnly: Boolean, chatServerId: String) {
        AudioVideoCallPersonAddFailEvent.addDataAnalystBean(friendId, myId, isVideoCall, isAudioOnly, chatServerId)
    }

    override fun saveAvCallRequestViewShow(userId: String, isVideoCall: Boolean, isAudioOnly: Boolean, chatServerId: String, roomKey: String) {
        AudioVideoCallShowRequestViewEvent.addDataAnalystBean(userId, isVideoCall, isAudioOnly, chatServerId, roomKey)
    }

    override fun saveAvCallWebSocketConnected(url: String) {
        AudioVideoCallWebSocketConnectedEvent.addDataAnalystBean(url)
    }

    override fun saveRecvLeaveSignalBean(type: String, key: String, code: String) {
        AVCallRecvLeaveSignalBean.addDataAnalystBean(type, key, code)
    }

    override fun saveRecvPlaySignalBean(type: String, key: String) {
        AVCallRecvPlaySignalBean.addDataAnalystBean(type, key)
    }

    override fun saveSendLeaveSignalBean(type: String, key: String, code: String) {
        AVCallSendLeaveSignalBean.addDataAnalystBean(type, key, code)
    }

    override fun saveSendPlaySignalBean(type: String, key: String) {
        AVCallSendPlaySignalBean.addDataAnalystBean(type, key)
    }

    /**
     * With no top activity, returns at once and shows nothing. Otherwise the toast is built on the
     * main looper, because inflating its view and showing it must happen on the UI thread.
     */
    override fun showDomainFrozenNoticeDialog() {
        val activity = AppManager.getInstance().topActivity
        if (activity != null) {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                val toast = Toast(activity)
                val view: View = LayoutInflater.from(activity).inflate(R.layout.domain_frozen, null)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = view
                toast.show()
            }
            // The calling thread is held for 2000 ms after posting, so the method returns only
            // once that time has passed.
            Thread.sleep(2_000)
        }
    }

    override fun showHostGuide() {
        GuideUtils.checkNeedShowGuide(5);
    }

    /**
     * 发布公告成功，发送type=cof_redbadge的操作通知
     */
    @SuppressLint("CheckResult")
    override fun userPublishNoticeSuccess() {
        // The payload becomes {"create_time": <app system time>, "data-type": "operation", "data":
        // {"type": "cof_redbadge"}}, and payload is sent in its string form.
        val doc_redbadge = JSONConstructor.builder().put("type", "cof_redbadge").build()
        // The timestamp comes from the app's system time service, not from the device clock
        // directly.
        val createTime = SystemTimeService.getInstance().appccSystemTime
        val payload = JSONConstructor.builder().put("create_time", createTime).put("data-type", "operation").put("data", doc_redbadge).build()
        // The request is subscribed on the io scheduler. Success logs the response body and
        // failure logs the throwable's message. Nothing is returned, so callers get no signal
        // either way.
        NetworkManager.getApiService(false).publishToNoticeboardSuccessNotice(false, UserService.getInstance().getCurrentImUserName(), 3, 1, payload.toString(), "1", 7).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe({ response: JsonRestResponse -> LogUtils.d(TAG, response.body) }) { throwable: Throwable -> LogUtils.e(TAG, throwable.message) }
    }

    /**
     * This getter and the three below return fixed base URLs rather than values from the chat
     * server configuration.
     */
    override fun getBaiduAdsApi(): String {
        return "https://ad.corp.example/"
    }

    override fun getDomainUrl(): String {
        return "https://domain.corp.example"
    }

    override fun getHotNewsApi(): String {
        return "https://hotnews.corp.example/"
    }

    override fun getRemoteControlApi(): String {
        return "https://instruct.corp.example/"
    }

    /**
     * TAG labels the log lines written by userPublishNoticeSuccess.
     */
    companion object {
        private const val TAG = "UserRouteServiceImpl"
    }
}
