package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.WatermarkSupportLineFeed
import kotlin.jvm.JvmStatic
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingChatStatus
import zenmeto.cn.xiaohui.videomeeting.bean.MeterialType
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QrCodeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.WhiteboardAllEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.wdget.MeetingWebView
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoMeetingVideoPlayer
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout
import java.util.concurrent.ArrayBlockingQueue
import org.json.JSONObject

open class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(),
        XhMeetingProtocol.View {

    private lateinit var xhVideoPlayer: XHVideoMeetingVideoPlayer
    private lateinit var zwv4Desktop: ZoomLayout
    private lateinit var zlWhiteboard: ZoomLayout
    private var webView: MeetingWebView? = null
    //直播地址
    private var playUrl: String? = null
    private lateinit var flContainer : FrameLayout
    private var qrCodeEvent: QrCodeEvent? = null
    private var cameraOpened = false
    private var chatStatus: MeetingChatStatus? = null
    private lateinit var llSameScreen: LinearLayout
    private var displayingSpaceFileInfo: DisplayingSpaceFileInfo? = null
    private val pendingJsonMessages = ArrayList<JSONObject>()
    private var exitPending = false
    private var statusFlag = false
    private var enabledFlag = true
    private var counter = 0
    /**
     * Holds at most 20 events.
     */
    private var mMessageQueue = ArrayBlockingQueue<MessageEvent>(20)
    private var lastWhiteboardEvent: WhiteboardAllEvent? = null
    private var isWhiteboardShown = false


    private fun showVideoPlayerPanel() {
        goneAllMeterialPanelExcept(MeterialType.VIDEO_PAENL)
        if (xhVideoPlayer.visibility != View.VISIBLE) {
            xhVideoPlayer.visibility = View.VISIBLE
        }
    }

    /**
     * Resets the shared whiteboard state in MeetingContext as well as this screen, so a later
     * stopWhiteboard finds isWhiteboardOpen false and does nothing.
     */
    private fun clearWhiteboard() {
        zlWhiteboard.visibility = View.GONE
        zlWhiteboard.removeAllViews();
        MeetingContext.commonWhiteboardWebView?.also {
            (it.parent as? ViewGroup)?.removeAllViews()
            it.clearCache(true)
            it.loadUrl("")
        }
        // Dropping the shared reference makes the next whiteboard use a fresh web view.
        MeetingContext.commonWhiteboardWebView = null
        MeetingContext.instanceOrNull?.isWhiteboardOpen = false
        MeetingContext.instanceOrNull?.whiteboardInstanceId = null
        isWhiteboardShown = false
        // Buffered whiteboard messages and the last whiteboard event are discarded along with the
        // whiteboard itself.
        pendingJsonMessages.clear()
        lastWhiteboardEvent = null
    }

    /**
     * The capture callback can arrive off the main thread, so every view change below is posted to
     * mUiHandler.
     */
    private fun startScreenShare2(intent: Intent) {
        val callback = object : ICallback<String> {
            override fun onError(errorCode: Int, message: String?) {
                LogUtils.e("xhmeeting", "VideoCapturer error:$errorCode errMessage:$message")
                // -99 closes screen sharing; other errors show their message as a toast, and a
                // null message is only logged.
                if (errorCode == -99) {
                    mUiHandler.post {
                        closeScreenShare()
                    }
                } else if (message != null) {
                    mUiHandler.post {
                        showToast(message)
                    }
                }
            }

            override fun onSuccess(code: Int, message: String?, extra: String?) {
                LogUtils.i("xhmeeting", "VideoCapturer sucessful:$code errMessage:$message")
                // Only code 0 switches the layout; any other success code is just logged.
                if (code == 0) {
                    mUiHandler.post {
                        // A running whiteboard is stopped before the shared-screen panel replaces
                        // the material panels.
                        stopWhiteboard()
                        goneAllMeterialPanelExcept(MeterialType.LIVE_SCREEN_SHARE)
                        llSameScreen.visibility = View.VISIBLE
                    }
                    // The floating view is removed a second after the panel switch.
                    mUiHandler.postDelayed({
                        removeFloatingView()
                    }, 1000)
                }
            }
        }
        (presenter as? XhMeetingPresenter)?.mediaCaptureService?.openScreenShare(intent,callback)
    }

    private fun updateWatermark() {
        val isWaterMarkSwitch = MeetingContext.instanceOrNull?.meetingInfo?.watermarkSetting?.enable ?: false
        if (isWaterMarkSwitch) {
            val currentUser = UserService.getInstance().currentUser
            // cameraOpened marks that the watermark has been shown once; later calls only replace
            // its text.
            if (!cameraOpened) {
                //首次显示水印，之后只替换水印文字
                MeetingContext.instanceOrNull?.meetingInfo?.also { meetingVideoInfo ->
                    val meetingNumber = meetingVideoInfo.subjectCode
                    // A custom template overrides this default; "${meetingcode}" and "${nickname}"
                    // are substituted, e.g. "${nickname}-${meetingcode}" with subjectCode 123 and
                    // name A gives "A-123".
                    var waterMarkString = "小智会议系统($meetingNumber)${currentUser.trueName}"
                    MeetingContext.instanceOrNull?.meetingInfo?.watermarkSetting?.content?.let {
                        waterMarkString = it.replace("\${meetingcode}", "$meetingNumber").replace("\${nickname}", currentUser.trueName)
                    }
                    WatermarkSupportLineFeed.getInstance().show(this, flContainer, waterMarkString, Cxt.getColor(R.color.alpha_15_000000), -40, 10)
                    // If meetingInfo is null nothing is shown and the flag stays false, so the
                    // next call tries show() again.
                    cameraOpened = true
                }

            } else {

                MeetingContext.instanceOrNull?.meetingInfo?.also { meetingVideoInfo ->
                    val meetingNumber = meetingVideoInfo.subjectCode
                    var waterMarkString = "小智会议系统($meetingNumber)${currentUser.trueName}"
                    MeetingContext.instanceOrNull?.meetingInfo?.watermarkSetting?.content?.let {
                        waterMarkString = it.replace("\${meetingcode}", "$meetingNumber").replace("\${nickname}", currentUser.trueName)
                    }
                    WatermarkSupportLineFeed.getInstance().replaceWaterMark(this, flContainer, waterMarkString)
                }
            }
       } else {
            hideWatermark()
        }
    }

    private fun stopWhiteboard() {
        MeetingContext.instanceOrNull?.also {
            if (it.isWhiteboardOpen) {
                // A host closes through the presenter, passing "" when no instance id is known;
                // others only clear the local whiteboard.
                if (it.isHost == true) {
                    presenter.closeWhiteboard(it.whiteboardInstanceId ?: "")
                } else {
                    clearWhiteboard()
                }
            }
        }
    }

    private fun showDesktopWebViewPanel() {
        goneAllMeterialPanelExcept(MeterialType.WEBVIEW_PANEL)
        if (zwv4Desktop.visibility != View.VISIBLE) {
            zwv4Desktop.visibility = View.VISIBLE
        }
        if (webView?.visibility != View.VISIBLE) {
            webView?.visibility = View.VISIBLE
        }
        val isHost = MeetingContext.instanceOrNull?.isHost == true
        // Only the host gets edit mode on the desktop web view.
        setEditMode(isHost, false)
    }

    private fun initDesktopWebView() {
        playUrl = MeetingContext.playUrl
        // The desktop web view is kept in MeetingContext and reused; one is created with the
        // application context and stored only when none exists.
        webView = MeetingContext.wv4Desktop
        if (webView == null){
            MeetingContext.wv4Desktop = MeetingWebView(applicationContext).apply {
                webView = this
            }
        }
        initWebViewSettings(webView)
        // A view may have only one parent, so it is detached from any previous container before
        // addView.
        if (webView?.parent != null) {
            (webView?.parent as ViewGroup).removeView(webView)
        }
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        webView?.layoutParams = layoutParams
        zwv4Desktop.removeAllViews()
        zwv4Desktop.addView(webView)
    }

    private fun showExitMeetingDialog(){
        if (MeetingContext.isInit) {
            val meetingContext = MeetingContext.instanceOrNull
            if (meetingContext?.isHost == true) {
                var builder : SpannableStringBuilder?
                if (presenter.mediaCaptureService?.screenShareStatus == true) {
                    val exitMeetingMethodHint = "请选择退出会议的方式\n(结束/离开会议将会停止手机屏幕共享)"
                    builder = SpannableStringBuilder(exitMeetingMethodHint)
                    // The grey span covers the whole parenthesised note; +1 includes the closing
                    // ")".
                    val mStartIndex = exitMeetingMethodHint.indexOf("(")
                    val mEndIndex = exitMeetingMethodHint.indexOf(")")
                    builder.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), mStartIndex, mEndIndex + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    builder = SpannableStringBuilder(getString(R.string.string_meeting_please_choose_exit))
                }
                // The left button reads "取消会议" before the meeting starts and "结束会议" after; with no
                // MeetingContext its text is null.
                AlertsDialog.newInstance(this, "退出会议", "").setSSBContent(builder)
                        .setLeftButtonText(
                                (MeetingContext.instanceOrNull?.hadNotStarted() == true)?.let {
                                    if (it) {
                                        "取消会议"
                                    } else {
                                        "结束会议"
                                    }
                                }).setRightButtonText("离开会议")
                        .setRightButtonClickAutoDismiss(true)
                        .setLeftListener{
                            LogUtils.v("xhmeeting", "setLeftListener")
                            // hadNotStarted is checked again at click time, so the action follows
                            // the state then, not when the dialog opened.
                            if (MeetingContext.instanceOrNull?.hadNotStarted() == true) {
                                presenter.cancelMeetingAndFinish()
                            } else {
                                presenter.endMeetingAndFinish()
                            }
                        }
                        .setRightListener{
                            //不要录屏了
                            presenter.mediaCaptureService?.closeScreenShare()
                            presenter.leaveMeetingAndFinish()
                        }.show()
            } else {
                // Only an explicit false leaves at once; true or a null setting shows the
                // confirmation.
                if (meetingContext?.meetingInfo?.setting?.disableQuitAlert == false) {
                    presenter.leaveMeetingAndFinish()
                } else {
                    AlertsDialog.newInstance(this, "退出会议", "退出后你将收不到最新的会议信息！")
                            .setRightButtonClickAutoDismiss(true)
                            .setRightWithCheckboxListener { _, _ ->
                                presenter.leaveMeetingAndFinish()
                            }.show()
                }
            }
        } else {
            // Without an initialised MeetingContext there is nothing to leave, so the screen just
            // closes.
            exitPending = false
            finish()
        }
    }


    companion object {
        private var needReopen: Boolean = false

        @JvmStatic
        fun goActivity(context: Context, loginRequest: LoginRequest) {
            // The reopen flag is set before every launch through this method.
            setNeedReopen(true)
            val intent = Intent(context, XhMeetingActivity::class.java)
                    .putExtra("login_request", loginRequest)
            // NEW_TASK is required when the context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun isNeedReopen(): Boolean {
            return needReopen
        }

        fun setNeedReopen(needReopen: Boolean) {
            XhMeetingActivity.needReopen = needReopen
        }

    }


}
