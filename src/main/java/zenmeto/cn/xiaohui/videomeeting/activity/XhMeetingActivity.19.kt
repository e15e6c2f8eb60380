package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import java.util.concurrent.ArrayBlockingQueue
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingChatStatus
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.WhiteboardAllEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.ManualCloseMeetingEvent
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(),
    XhMeetingProtocol.View {

    /**
     * Bounded to MEETING_MESSAGE_QUEUE_MAX_SIZE entries. When full, add throws and offer returns
     * false.
     */
    private var messageQueue: ArrayBlockingQueue<MessageEvent> =
        ArrayBlockingQueue<MessageEvent>(MEETING_MESSAGE_QUEUE_MAX_SIZE)

    private var isWhiteboardShown = false
    private lateinit var llHostEmpty: LinearLayout
    private lateinit var llMeetingInfo: ConstraintLayout

    interface UserRefreshMeeting {
        fun clickRefresh()
    }

    companion object {
        private const val MEETING_MESSAGE_QUEUE_MAX_SIZE = 20

        var needReopen = false

        @JvmStatic
        fun goActivity(context: Context, loginRequest: LoginRequest) {
            needReopen = true
            val intent = Intent(context, XhMeetingActivity::class.java)
            intent.putExtra("login_request", loginRequest)
            // NEW_TASK lets this start from a non-Activity context such as the application
            // context. Without it, startActivity throws there.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun initPresenter(): XhMeetingProtocol.Presenter {
        return XhMeetingPresenter(this)
    }

    private var loginRequest: LoginRequest? =
        null

    fun uploadRefreshMeetingAndLogin() {
        MeetingService.getInstance().meetingOperationService?.uploadRefreshMeeting()
        // If loginRequest is null, every field is passed as null.
        presenter.login(
            JSONConstructor.builder()
                .put("key", loginRequest?.key)
                .put("userName", loginRequest?.userName)
                .put("audience", loginRequest?.audience)
                .build()
        )
    }

    private var chatStatus: MeetingChatStatus? =
        null

    private var displayingSpaceFileInfo: DisplayingSpaceFileInfo? = null

    /**
     * MAIN_ORDERED always queues delivery on the main thread, even when posting from it, so events
     * are handled in posting order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun whiteboardAllEvent(whiteboardAllEvent: WhiteboardAllEvent) {
        val meetingContext = MeetingContext.getInstanceOrNull()
        val isOpen = meetingContext?.isWhiteboardOpen ?: false
        // The whiteboard id is taken from the event only while the whiteboard is closed, so an
        // open board keeps its id.
        if (!isOpen) {
            if (whiteboardAllEvent.data.has("data")) {
                val dataObj = whiteboardAllEvent.data.optJSONObject("data")
                if (dataObj != null && dataObj.has("id")) {
                    val whiteboardId = dataObj.optString("id")
                    MeetingContext.getInstanceOrNull()?.whiteboardInstanceId = whiteboardId
                }
            }
        }

        if (whiteboardAllEvent.data.has("type")) {
            when (whiteboardAllEvent.data.optString("type")) {
                "whiteboardTeamWork"->{
                    // With no MeetingContext the teamwork request goes out with an empty id.
                    val whiteboardInstanceId=MeetingContext.getInstanceOrNull()?.whiteboardInstanceId?:""
                    presenter.getWhiteboardTeamwork(whiteboardInstanceId)
                }
                "whiteboardClear", "whiteboardDrawing" -> {
                    if (isWhiteboardShown) {
                        val contentStr = whiteboardAllEvent.data.toString()
                        val currentTime=System.currentTimeMillis()
                        // Unquotes nested JSON so the web side receives objects rather than
                        // strings, e.g. "data":"{\"x\":1}" becomes "data":{\"x\":1}. The escaped
                        // inner quotes are left as they are.
                        val newContent = contentStr
                                .replace("\"{", "{")
                                .replace("}\"", "}")
                        LogUtils.d("xhmeeting","replaceEnd 2 : "+(System.currentTimeMillis()-currentTime))
                        signalHandler(newContent)
                    } else {
                        // While the whiteboard is hidden, events are kept in arrival order instead
                        // of being sent to the page.
                        pendingJsonMessages.add(whiteboardAllEvent.data)
                    }
                }
                "whiteboardSet" -> {
                    if (!isWhiteboardShown) {
                        // Puts the set event at the head of the pending list, ahead of any clear
                        // or drawing events already queued while the whiteboard is hidden.
                        pendingJsonMessages.add(0, whiteboardAllEvent.data)
                    } else {
                        signalHandler(whiteboardAllEvent.data.toString())
                    }
                }
                "whiteboardShare" -> {
                    lastWhiteboardEvent = whiteboardAllEvent
                    showWhiteboard(false)
                }
                else->{
                    clearWhiteboard()
                    if (llHostEmpty.visibility == View.VISIBLE || llMeetingInfo.visibility == View.VISIBLE) {
                        hideWatermark()
                    }
                }
            }
        }
    }

    fun displayLiveWindow(id: String, videoType: Int) {
        showLiveContent()
        presenter.setDirectPlayVideoContainer()
        presenter.setDirectPlayUserName(id, videoType)
    }

    override fun endMeetingSuccess(meetingId: Int) {
        // Clears the pending-exit flag before announcing that the meeting was closed by hand.
        exitPending = false
        EventBus.getDefault()
            .post(
                ManualCloseMeetingEvent(
                    meetingId
                )
            )
    }

    @Keep
    inner class MeetingJsObject {
        @JavascriptInterface
        @Keep
        fun desktopGrantPrivilegeResult(data: String) {
            presenter.sendDesktopGrantPrivilegeResult(data)
        }

        @JavascriptInterface
        @Keep
        fun reloadWebView() {
            loadDesktopUrl()
        }

    }

    @Keep
    inner class VideoMeetingWhiteboard {
        @JavascriptInterface
        @Keep
        fun ready() {
            if (!isWhiteboardShown) {
                realUploadWhiteboardInfo()
            }
        }

        @JavascriptInterface
        @Keep
        fun signalSender(content: String) {
            LogUtils.v(
                "xhmeeting",
                "signalSender :$content"
            )
            MeetingService.getInstance().meetingOperationService?.service?.sendToWebSocket(content)
        }
    }

    private var exitPending = false

    private val pendingJsonMessages = ArrayList<JSONObject>()

    private lateinit var desktopZoomLayout: ZoomLayout

    private var lastWhiteboardEvent: WhiteboardAllEvent? = null

    private var statusBarHeight = 0

}
