package zenmeto.cn.xiaohui.videomeeting.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.Log
import com.tencent.smtt.sdk.QbSdk
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.im.ImageType
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.FileUtil
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderBigView
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingPhoneLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingScreenInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeterialType
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopGrantPrivilegeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.common.FileTypeIconMapping
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.ManualCloseMeetingEvent
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.wdget.MeetingWebView
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoMeetingVideoPlayer
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {

    companion object {
        var isNeedReopen = false

        @JvmStatic
        fun goActivity(context: Context, loginRequest: LoginRequest) {
            isNeedReopen = true
            val intent = Intent(context, XhMeetingActivity::class.java)
            intent.putExtra("login_request", loginRequest)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    private var webView: MeetingWebView? = null
    private var playUrl: String? = null
    private lateinit var hostEmptyLayout: LinearLayout
    private lateinit var meetingInfoLayout: ConstraintLayout
    private lateinit var iv4SpaceFile: PhotoView
    var flag: Boolean = true
    private var exitPending = false
    private lateinit var videoPlayer:XHVideoMeetingVideoPlayer
    private lateinit var actionButton: Button
    interface UserRefreshMeeting {
        fun clickRefresh()
    }
    var loginRequest: LoginRequest? = null
    /** 当前界面控制按钮是否暂时隐藏 */
    private var controlsHidden = true


    var lastShowType :Int = -1
    private lateinit var flLiveContent: VideoRenderBigView
    private lateinit var whiteboardZoomLayout: ZoomLayout
    private var displayingFileInfo: DisplayingSpaceFileInfo? = null
    var createWhiteboardData: String? = null
    private var isVideoControlHidden = false
    var disposableHiddenCleanButton: Disposable? = null
    var currentScreenDisposable: Disposable? = null

    override fun getLiveView(): ViewGroup {
        return flLiveContent
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_meeting
    }

    fun closeScreenShare() {
        val callback = object : ICallback<String> {
            override fun onError(code: Int, errMessage: String?) {
                zenmeto.cn.xiaohui.log.LogUtils.e("xhmeeting", "closeScreenShare error:$code errMessage:$errMessage")
                errMessage?.let {
                    mUiHandler.post { showToast(it) }
                }
            }

            override fun onSuccess(code: Int, message: String?, response: String?) {
                zenmeto.cn.xiaohui.log.LogUtils.i("xhmeeting", "closeScreenShare OK:$code message:$message")
                if (code == 0) {
                    mUiHandler.post {
                        val string1 = getString(R.string.string_meeting_closed_same_screen)
                        showMessage(MessageEvent(1, string1))
                        displayEmptyPanel()
                        removeFloatingView()
                    }
                }
            }
        }
        (presenter as? XhMeetingPresenter)?.mediaCaptureService?.closeScreenShare(callback)
    }

    override fun closeWhiteboardSuccess() {
        clearWhiteboard()
        if (hostEmptyLayout.isVisible || meetingInfoLayout.isVisible) {
            hideWatermark()
        }
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun desktopGrantPrivilege(desktopGrantPrivilegeEvent: DesktopGrantPrivilegeEvent) {
        LogUtils.i("xhmeeting", "desktopGrantPrivilege=$desktopGrantPrivilegeEvent")
        MeetingContext.getInstanceOrNull()?.desktopInfo?.let {
            sendDesktopGrantPrivilege(desktopGrantPrivilegeEvent)
        }
    }

    override fun destroyMeeting() {
        MeetingService.getInstance().meetingOperationService?.service?.close(null)
        presenter.destroyMeeting(this@XhMeetingActivity)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if(!controlsHidden){
            when(event?.action){
                MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_UP->{
                    startCleanModeTimer()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun displayDesktopInMainWindow(info: DisplayingDesktopInfo?) {
        info?.let {
            val instanceOrNull = MeetingContext.getInstanceOrNull()
            instanceOrNull?.displayingMaterialInfo = info
            showDesktopWebViewPanel()
            instanceOrNull?.desktopInfo = info
            Log.d("--->", "playUrl=$playUrl")
            Log.d("--->", "it.playUrl=${info.playUrl}")
            if (playUrl == info.playUrl) {
                return
            }
            playUrl = info.playUrl
            MeetingContext.playUrl = info.playUrl
            val desktopHeight = instanceOrNull?.screenWidth
            val desktopWidth = desktopHeight?.let{(it*(16/9f)).toInt()}
            MeetingLog.d(
                "--->",
                "desktopWidth=$desktopWidth desktopHeight=$desktopHeight"
            )
            val dpi = ScreenUtils.getScreenDensityDpi()
            val meetingParams = "mobileMeeting=true&width=$desktopWidth&height=$desktopHeight&dpi=$dpi"
            val s = StringUtils.appendUri(playUrl, meetingParams)
            webView?.loadUrl(s)
            MeetingLog.d("--->", "url=$s")
        }
    }

    override fun displayEmptyPanel() {
        if (whiteboardZoomLayout.isGone) {
            hideWatermark()
        }
        goneAllMeterialPanelExcept(MeterialType.EMPTY_MATERIAL)
        MeetingContext.getInstanceOrNull()?.isHost()?.let {
            if (it) {
                hostEmptyLayout.visibility = View.VISIBLE
            }else{
                meetingInfoLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun displayFileInMainWindow(info: DisplayingSpaceFileInfo?) {
        info?.let {
            when {
                ImageType.isImage(it.fileUrl) -> {
                    showImagePanel()
                    Glide.with(iv4SpaceFile).load(it.fileUrl).into(iv4SpaceFile)
                }
                FileTypeIconMapping.isMedia(it.fileUrl) -> {
                    val info = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as? DisplayingSpaceFileInfo
                    val follow = MeetingContext.getInstanceOrNull()?.isSpaceFileFollow
                    // Without following, re-showing the file already playing only hides the loading view
                    if (follow != false || (info?.fileUrl != displayingFileInfo?.fileUrl)) {
                        showVideoPlayerPanel()
                        if (!isVideoControlHidden) {
                            hidePlayerControls()
                        }
                        if (info?.fileUrl == displayingFileInfo?.fileUrl) {
                            info?.isCurrentPlaying = displayingFileInfo?.isCurrentPlaying
                            info?.currentPosition = displayingFileInfo?.currentPosition
                            displayingFileInfo = null
                        }
                        updateControlWidgets()
                        videoPlayer.setSomeAudioLayout(it.fileUrl)
                        videoPlayer.postDelayed({ setupVideoPlayer(this@XhMeetingActivity, info, it) }, 500)
                        displayingFileInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as?   DisplayingSpaceFileInfo
                        dismissLoading()
                    }else{
                        hideLoading()
                    }

                }
                it.previewPath.isNotEmpty() -> {
                    showDesktopWebViewPanel()
                    webView?.loadUrl(it.previewPath)
                }
                QbSdk.isSuportOpenFile(FileUtil.getFileSuffix(it.fileUrl), 1) -> {
                    showTbsReaderPanel()
                    prepareCachedFile(it.id, it.title, it.fileUrl)

                }
                else -> {
                    showUnknownFilePanel(it.title)
                }
            }
        }
    }

    override fun displayLiveWindow(item: DisplayingLiveInfo) {
        displayLiveWindow(item.id, item.type)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun displayPhoneLiveInMainWindow(info: DisplayingPhoneLiveInfo?) {
        goneAllMeterialPanelExcept(MeterialType.WEBVIEW_PANEL)
        info?.let {
            val instanceOrNull = MeetingContext.getInstanceOrNull()
            instanceOrNull?.displayingMaterialInfo = info
            showDesktopWebViewPanel()
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.pluginState = WebSettings.PluginState.ON
            playUrl = it.streamingPullAddr
            MeetingContext.playUrl = it.streamingPullAddr
            webView?.loadUrl(it.streamingPullAddr)
        }

    }

    override fun displayScreenInMainWindow(info: DisplayingScreenInfo?) {
        info?.let {
            val instanceOrNull = MeetingContext.getInstanceOrNull()
            instanceOrNull?.displayingMaterialInfo = info
            showDesktopWebViewPanel()
            val token = UserService.getInstance().currentUserToken
            val xiaohui = UserService.getInstance().currentUser.imUser
            val companyName = ChatServerService.getInstance().companyName
            val from = "meeting"
            val url = Uri.parse(it.url).buildUpon()
                .appendQueryParameter("token", token)
                .appendQueryParameter("xiaohui", xiaohui)
                .appendQueryParameter("companyName", companyName)
                .appendQueryParameter("from", from)
                .build().toString()
            playUrl = it.url
            MeetingContext.playUrl = it.url
            webView?.loadUrl(url)
        }
    }

    override fun endMeetingFail() {
        showToast(R.string.meeting_end_failed)
        EventBus.getDefault().post(ManualCloseMeetingEvent())
        exitPending = false
    }

    override fun endMeetingSuccess() {
        EventBus.getDefault().post(ManualCloseMeetingEvent())
        exitPending = false
        finish()
    }

    override fun finish() {
        isNeedReopen = false
        resetLiveLayout()
        releasePlayers()
        if (exitPending && !MeetingContext.logout) {
            LogUtils.i("xhmeeting", "进入浮窗模式...")
            enterFloatWindow()
        } else {
            LogUtils.i("xhmeeting", "退出会议...")
            closeScreenShare()
            presenter.leaveMeeting()
            this.presenter.destroyMeeting(this)
            super.finish()
        }

    }
    var localUserRefreshMeeting: UserRefreshMeeting? = null
}
