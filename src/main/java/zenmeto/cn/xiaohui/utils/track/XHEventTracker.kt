/*
 * Collects usage statistics and posts them to chat server endpoints: call records, chat forward
 * and download counts, device information and an active-time notice. Chainable setters store a
 * token and counts on the instance and return it. reportChatData sends those counts and resets
 * them to zero only on success. Every report except reportActiveTime gets its token from
 * resolveToken. A shared instance is created lazily in the companion, and the class is also
 * registered under an ARouter route.
 */
package zenmeto.cn.xiaohui.utils.track

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import me.jessyan.art.utils.DeviceUtils
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest
import zenmeto.com.xhbizlib.route.IXHEventTracker
import java.text.SimpleDateFormat
import java.util.Locale

@Route(path = "/function/event_track")
open class XHEventTracker : IXHEventTracker {

    /**
     * 消息转发数量
     */
    private var messageForwardCount: Int = 0
    /**
     * 文件转发数量
     */
    private var fileForwardCount: Int = 0
    /**
     * 文件下载数量
     */
    private var fileDownloadCount: Int = 0

    /**
     * 设备品牌类型
     */
    private var deviceType: Int = 0
    /**
     * 操作系统类型
     */
    private var osType: Int = 0

    /**
     * 推送状态。1-开启，0-关闭
     */
    private var pushStatus: Int = 0

    private var callStartTime: Long = 0
    private var callEndTime: Long = 0
    private var token: String = ""
    private var deviceBrandName: String = ""
    private var deviceModel: String = ""
    private var osVersion: String = ""

    /**
     * 默认使用当前登录用户的token
     * @return 当前用户token
     */
    private fun resolveToken(): String {
        // An empty token means unset; the current user's token is then read on each call, so a
        // later login is picked up.
        if (token.isEmpty()) {
            return UserService.getInstance().currentUserToken
        }
        return token
    }

    companion object {
        @JvmStatic
        val INSTANCE: XHEventTracker by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            XHEventTracker()
        }
    }

    /**
     * An empty argument stores the current user's token at this moment. After that it is fixed,
     * and a later login is no longer picked up. If the current token is also empty, the field
     * stays empty and resolveToken keeps reading it per call.
     */
    fun token(token: String): XHEventTracker {
        this.token = token
        if (this.token.isEmpty()) {
            this.token = resolveToken()
        }
        return this
    }

    /**
     * Each setter replaces the stored count rather than adding to it. For example,
     * messageForward(3) then messageForward(2) reports 2.
     */
    fun messageForward(messageForwardCount: Int): XHEventTracker {
        this.messageForwardCount = messageForwardCount
        return this
    }


    fun fileForward(fileForwardCount: Int): XHEventTracker {
        this.fileForwardCount = fileForwardCount
        return this
    }

    fun fileDownLoad(fileDownloadCount: Int): XHEventTracker {
        this.fileDownloadCount = fileDownloadCount
        return this
    }

    /**
     * Report active time.
     * record user active time.
     *
     */
    fun reportActiveTime(callback: () -> Unit) {
        // The callback runs on both success and failure, so the caller continues whatever the
        // outcome. The body carries the current user's imUser and catalog 2, with no token.
        ChatServerRequest.build()
                .url("/outer/business/use/notify")
                .contentType(JsonRestRequest.jsonType)
                .param("powerBabe", UserService.getInstance().currentUser.imUser)
                .param("catalog", 2)
                .success { response ->
                    callback.invoke()
                }.fail { response ->
                    callback.invoke()
                }.post()
    }

    override fun init(context: Context?) {
    }

    override fun report() {

    }

    /**
     * Report user call information.
     *
     * @param isVideo     是否是视频会话
     * @param startTimeInMillis 开始时间时间戳毫秒数
     * @param endTimeInMillis   结束时间时间戳毫秒数
     */
    override fun reportCallEnd(isVideo: Boolean, startTimeInMillis: Long, endTimeInMillis: Long) {
        // A new formatter is built per call, so no SimpleDateFormat instance is shared. It formats
        // in the device's default time zone; the locale does not change the zone. For example, 0L
        // on a UTC+8 device gives "1970-01-01 08:00:00".
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        ChatServerRequest.build()
                .url("/business/user/statistics/report/call")
                .param("token", resolveToken())
                .param("type", if (isVideo) 1 else 2)
                .param("begin", dateFormat.format(startTimeInMillis))
                .param("end", dateFormat.format(endTimeInMillis))
                .success { response ->
                }.fail {
                }.post()

    }

    /**
     * Report user chat information.
     * record user message forward num and file forward num.
     *
     */
    override fun reportChatData(callback: () -> Unit, failureCallBack: () -> Unit) {
        // The three counts are read when the request is built. Both callbacks are configured with
        // main-thread delivery turned off, so callers must not touch UI directly inside them.
        ChatServerRequest.build()
                .url("/business/user/statistics/report/chat")
                .param("token", resolveToken())
                .param("message_forward", messageForwardCount)
                .param("file_forward", fileForwardCount)
                .param("file_download", fileDownloadCount)
                .successOnMainThread(false)
                .success { response ->
                    messageForwardCount = 0
                    // The counts are cleared only after the server accepts them, so a failed
                    // report leaves them in place for the next attempt.
                    fileForwardCount = 0
                    fileDownloadCount = 0
                    callback.invoke()
                }
                .failOnMainThread(false)
                .fail { response ->
                    failureCallBack.invoke()
                }
                .post()
    }

    /**
     * Report user device information.
     * record user operating system type, device brand type and push status.
     *
     */
    override fun reportDeviceInfo() {
        // The device fields are refreshed on every call before sending. pushStatus becomes 1 when
        // app notifications are enabled and 0 otherwise, and osType is always sent as 1.
        deviceType = DeviceUtils.getDeviceType()
        deviceBrandName = DeviceUtils.getDeviceBrandName()
        deviceModel = DeviceUtils.getSystemDevice()
        osVersion = DeviceUtils.getSystemVersion()
        pushStatus = if (DeviceUtils.isNotificationEnabled(XiaohuiApp.getApp())) 1 else 0
        osType = 1
        ChatServerRequest.build()
                .url("/business/user/statistics/report/device")
                .param("token", resolveToken())
                .param("device_brand_type", deviceType)
                .param("device_brand_name", deviceBrandName)
                .param("device_model", deviceModel)
                .param("os_type", osType)
                .param("os_version", osVersion)
                .param("push_status", pushStatus)
                .success { response ->
                    LogUtils.v(XHEventTracker::class.java.simpleName, response.toString())
                }
                .fail { response ->
                    LogUtils.v(XHEventTracker::class.java.simpleName, response.toString())
                }
                .post()
    }
}
