/*
 * Holds the state of one video meeting: role flags, server meeting info, a file download in
 * progress, and the shared desktop and whiteboard web views. The companion keeps a map of contexts
 * keyed by login request, plus one current context. initInstance creates a context and registers
 * it, and isInMeeting reads the current context together with the logout flag. update copies
 * server meeting info into the instance. downloadNetFile lets a later caller for the same URL
 * attach to a download that is already running. reset destroys both web views and clears the map,
 * the current context and most fields.
 */
package zenmeto.cn.xiaohui.videomeeting.common

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.lanvalor.xhcommonlib.utils.Log
import java.io.File
import java.io.Serializable
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import zenmeto.cn.xiaohui.downloader.ProgressDownloader
import zenmeto.cn.xiaohui.downloader.ProgressResponseBody.ProgressListener
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.CommonWebViewUtil
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingConfig
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo
import zenmeto.cn.xiaohui.videomeeting.wdget.MeetingWebView

/**
 * 会议房间管理类
 */
class MeetingContext(var meetingKey: LoginRequest) {
    companion object {
        const val TAG = "xhmeeting"
        //是否主动登出视频会议服务
        var logout = false
        //当前实例
        var meetingContext: MeetingContext? = null
        //共享桌面`H5`页
        var wv4Desktop: MeetingWebView? = null
        //是否正在显示浮窗
        var isFloatWindowShowing = false
        //播放地址
        var playUrl: String? = null
        //共享白板`web`
        var commonWhiteboardWebView: MeetingWebView? = null
        //保存多个会议房间信息，以key，value存储
        val MEETINGS = ConcurrentHashMap<LoginRequest, MeetingContext>()
        var currentUsingCamera = false

        @JvmStatic
        fun initInstance(meetingKey: LoginRequest) {
            // The null check runs outside the lock and is not repeated inside it, so two threads
            // that both see no entry can each build a context; the later put and assignment win.
            if (MEETINGS[meetingKey] == null) {
                synchronized(MEETINGS) {
                    val newContext = MeetingContext(meetingKey)
                    MEETINGS[meetingKey] = newContext
                    // Every new context becomes the current one, so getInstanceOrNull and
                    // isInMeeting follow the most recently created key; calling again with a
                    // registered key leaves the current context unchanged.
                    meetingContext = newContext
                }
            }
        }

        @JvmStatic
        fun getInstanceOrNull(): MeetingContext? = meetingContext

        @JvmStatic
        fun UsingCameraStatus(): Boolean {
            return currentUsingCamera
        }

        @JvmStatic
        fun isInit(): Boolean {
            // Unlike isInMeeting, this ignores the logout flag, so it stays true after logout
            // until reset clears the current context.
            return meetingContext != null
        }

        //是否在视频会议中
        @JvmStatic
        val isInMeeting : Boolean
            get() = !logout && meetingContext != null
    }

    var isHost: Boolean? = false          //是否为主持人
    var isParticipant: Boolean? = null    //是否为与会人员
    var muted: Boolean? = null          //是否静音
    var disableCamera: Boolean? = null  //是否禁用摄像头
    var meetingInfo: MeetingInfo? = null    //会议信息
    var myHandup = false                    //是否已经举手
    var desktopInfo: DisplayingDesktopInfo? = null          //共享桌面信息
    var displayingMaterialInfo: Serializable? = null        //当前显示的共享文件信息
    var displayingDesktopInfoList: ArrayList<Serializable>? = null   //共享文件列表
    var hostTrueName: String? = null
    var hostUserName: String? = null
    /**
     * Takes the shorter screen side, so the value is the portrait width in either orientation; a
     * 1080x2340 screen gives 1080.
     */
    var screenWidth = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())

    //下载文件
    var fileUrl: String? = null
    var fileSize = 0L
    var downloadingFile = false
    var downloadListener: ProgressListener? = null

    var showImmediatelyStatus = true
    var meetingConfig: MeetingConfig? = null
    var isSpaceFileFollow = true

    var userListType = 0

    var isSameScreen = false

    var isWhiteboardOpen = false
    var whiteboardInstanceId: String? = null
    var isRefreshMeeting = false

    val myUserName: String
        get() = this.meetingKey.userName

    //既不是主持人也不是与会人员时为观众
    val isAudience: Boolean
        get() {
            // If either flag is null, the result is false, and reset nulls both. A fresh context
            // starts with isParticipant null, so it is not audience until a role setter runs.
            if (isHost != null && isParticipant != null) {
                return !isHost!! and !isParticipant!!
            }
            return false
        }

    fun hadNotStarted(): Boolean {
        val info = meetingInfo
        if (info != null) {
            // A negative difference means preStartAt is still ahead of the current epoch millis.
            // With no meeting info, the meeting counts as started.
            if (System.currentTimeMillis() - info.preStartAt < 0) {
                return true
            }
        }
        return false
    }

    fun downloadNetFile(context: Context, url: String, localFile: String, listener: ProgressListener) {
        // For the same URL while a download is running, no new request is made. The new listener
        // replaces the old one, which gets no further callbacks. A length already reported is
        // replayed through onPreExecute so the new listener can scale its progress.
        if (url == fileUrl && downloadingFile) {
            downloadListener = listener
            if (fileSize > 0 && listener != null) {
                listener.onPreExecute(fileSize)
            }
        } else {
            val token = UserService.getInstance().currentUserToken
            // The inner listener forwards each event to whatever downloadListener holds at that
            // moment, so a listener swapped in later receives the remaining progress.
            ProgressDownloader(context, token, url, File(localFile).length(), File(localFile), object : ProgressListener {
                override fun onError(msg: String) {
                    MeetingLog.i(TAG, "onError:$msg,url=$url")
                    // Clearing the flag on error or completion makes the next call for this URL
                    // start a new download instead of attaching.
                    downloadingFile = false
                    downloadListener?.onError(msg)
                }

                override fun onPreExecute(contentLength: Long) {
                    MeetingLog.i(TAG, "onPreExecute:$contentLength,url=$url")
                    fileSize = contentLength
                    downloadListener?.onPreExecute(contentLength)
                }

                override fun update(bytesRead: Long, done: Boolean) {
                    MeetingLog.i(TAG, "update:$bytesRead,done=$done,url=$url")
                    if (done) {
                        downloadingFile = false
                    }
                    downloadListener?.update(bytesRead, done)
                }
            }).download(0)
            // These fields mark the URL as in flight for the attach branch above. fileSize stays 0
            // until onPreExecute reports the content length.
            fileUrl = url
            fileSize = 0
            downloadingFile = true
            downloadListener = listener
        }
    }

    /**
     * Roles are not touched here; isHost and isParticipant change only through the role setters
     * and reset.
     */
    fun update(meetingInfo: MeetingInfo) {
        this.meetingInfo = meetingInfo
        hostUserName = meetingInfo.hostUserName
        hostTrueName = meetingInfo.hostNickname
        muted = meetingInfo.muted
        disableCamera = meetingInfo.disableCamera
    }

    fun getChatH5Url(key: String, userName: String): String {
        val userService = UserService.getInstance()
        val currentUser = userService.currentUser
        val token = currentUser.token
        val companyName = currentUser.companyName
        // With an IM room id, the chat URL carries the user token and the URL-encoded company
        // name. audience is "true" only for an audience member who is not already in the room.
        // Otherwise the discussion page gets key and userName unencoded.
        return if (!TextUtils.isEmpty(meetingKey.imRooId)) {
            String.format("https://chat-m.vendor.example/#/chatmeeting?token=%s&roomId=%s&companyName=%s&audience=%s",
                    token,
                    meetingKey.imRooId,
                    URLEncoder.encode(companyName, "UTF-8"),
                    if (isAudience && !meetingKey.isInRoom) "true" else "false")
        } else {
            String.format("https://meeting.vendor.example/meeting-web/index.html/#/discuss?key=%s&userName=%s",
                    key, userName
            )
        }
    }

    fun reset() {
        // A parent that is not a ViewGroup makes the cast throw; the exception is logged and
        // teardown continues.
        if (wv4Desktop?.parent != null) {
            try {
                (wv4Desktop?.parent as ViewGroup).removeView(wv4Desktop)
            } catch (e: Exception) {
                Log.e("--->", e.toString())
            }
        }
        CommonWebViewUtil.clearCache(wv4Desktop)
        // Loading an empty page before destroy drops the content the view was showing.
        wv4Desktop?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        wv4Desktop?.destroy()
        wv4Desktop?.setOnClickListener(null)
        wv4Desktop?.setOnTouchListener(null)
        // A second removal, guarded by a type check rather than a cast, runs after destroy for a
        // view that still has a parent.
        val parent = wv4Desktop?.parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(wv4Desktop)
        }
        wv4Desktop = null
        if (commonWhiteboardWebView?.parent != null) {
            try {
                (commonWhiteboardWebView?.parent as ViewGroup).removeView(commonWhiteboardWebView)
            } catch (e: Exception) {
                Log.e("--->", e.toString())
            }
        }
        CommonWebViewUtil.clearCache(commonWhiteboardWebView)
        commonWhiteboardWebView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        commonWhiteboardWebView?.destroy()
        commonWhiteboardWebView = null
        playUrl = null
        // The map and the current context are companion state, so reset on any instance clears
        // every registered meeting and isInMeeting then reads false. currentUsingCamera and logout
        // are left as they are.
        MEETINGS.clear()
        meetingContext = null
        muted = null
        disableCamera = null
        isHost = null
        isParticipant = null
        meetingInfo = null
        myHandup = false
        desktopInfo = null
        displayingMaterialInfo = null
        hostTrueName = ""
        hostUserName = ""
        isFloatWindowShowing = false
        isWhiteboardOpen = false
        whiteboardInstanceId = null
    }

    /**
     * Each role setter leaves isHost and isParticipant non-null and never both true, which
     * isAudience needs to give a definite answer.
     */
    fun setAudienceRole() {
        isHost = false
        isParticipant = false
    }

    fun setHostRole() {
        isHost = true
        isParticipant = false
    }

    fun setParticipantRole() {
        isHost = false
        isParticipant = true
    }
}
