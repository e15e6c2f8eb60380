package zenmeto.cn.xiaohui.videomeeting.activity

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.ScreenUtils
import com.github.chrisbanes.photoview.PhotoView
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.utils.addTo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMediaCapture
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderBigView
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingBottomBarShowBean
import zenmeto.cn.xiaohui.videomeeting.bean.MeterialType
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QrCodeEvent
import zenmeto.cn.xiaohui.videomeeting.common.HandupHolder
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.QrCodeShareDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.utils.VideoMeetingCameraResizeUtils
import zenmeto.cn.xiaohui.videomeeting.wdget.DragRelativeLayout
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoMeetingVideoPlayer
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout
import org.json.JSONException

class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {
    private lateinit var flLiveContent: VideoRenderBigView
    private lateinit var iv4SpaceFile:PhotoView
    private lateinit var desktopZoomLayout:ZoomLayout
    private lateinit var groupCleanMode: Group
    private lateinit var ivTopBar: ImageView
    private lateinit var cameraLoadingImage:ImageView
    private lateinit var ivSwitchCleanMode:ImageView
    private lateinit var ivMeetingMembers: ImageView
    private lateinit var videoPlayer:XHVideoMeetingVideoPlayer
    private var myCameraView:View?=null
    private lateinit var micSwitchImage:ImageView
    private lateinit var iv_close_mini_win:ImageView
    private lateinit var  dragRlContent:DragRelativeLayout
    private lateinit var iconContainer:ConstraintLayout
    private var statusBarHeight=0
    private var isLocked:Boolean=false
    /**
     * Fixed capacity of 20; the queue cannot grow past that.
     */
    private var messageQueue: ArrayBlockingQueue<MessageEvent> = ArrayBlockingQueue(20)
    private val bottomBarBeans:ArrayList<MeetingBottomBarShowBean> = ArrayList()
    private var qrCodeShareDialog:QrCodeShareDialog?=null
    private var isWhiteboardShown:Boolean=false
    private var openTbsReaderView:Boolean=false

    private var cameraOpened:Boolean = false

    private fun hideCleanModeControls() {
        groupCleanMode.visibility = View.GONE
        ivTopBar.visibility = View.GONE
        ivSwitchCleanMode.setImageResource(R.drawable.icon_clean_able)
    }

    private fun onAudioSwitchClicked(activity: XhMeetingActivity) {
        activity.showMicClosedState()
        activity.getPresenter().switchAudioFlag()
    }

    private fun showSpaceFilePanel() {
        goneAllMeterialPanelExcept(MeterialType.IMAGE_PANEL)
        if (iv4SpaceFile.visibility != View.VISIBLE) {
            iv4SpaceFile.visibility = View.VISIBLE
        }
    }

    private fun showMiniWindow() {
        // indexOfChild returns -1 while the view is not yet attached, so the view is added and set
        // up only once. Later calls just make it visible again. If myCameraView is null, apply is
        // skipped and nothing happens.
        if (dragRlContent.indexOfChild(myCameraView)==-1){
            myCameraView?.apply {
                visibility = View.VISIBLE
                // The layout params must be RelativeLayout.LayoutParams, or the width!! below
                // throws.
                val mMiniWinLayoutParams = layoutParams as? RelativeLayout.LayoutParams
                // This puts the right edge 12dp from the screen edge. With a 1080px screen,
                // density 3 (12dp = 36px) and width 300px, leftMargin = 1080 - 36 - 300 = 744.
                mMiniWinLayoutParams?.leftMargin = ScreenUtils.getScreenWidth()-DensityUtils.dp2px(mContext,12F)-mMiniWinLayoutParams?.width!!
                // In portrait the status bar height is added, so the window sits 40dp below the
                // status bar rather than below the screen top.
                mMiniWinLayoutParams?.topMargin = if (ScreenUtils.isPortrait()){
                    statusBarHeight+DensityUtils.dp2px(mContext,40F)
                } else {
                    DensityUtils.dp2px(mContext,40F)
                }
                dragRlContent.addView(myCameraView)
                iv_close_mini_win.setOnClickListener {
                    isLocked=true
                    myCameraView?.visibility =View.GONE
                }
                // After a 1500 ms delay, the attached view is handed to the capture service on the
                // main thread.
                Observable.just(Unit)
                        .delay(1500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            onMiniWinDelayed(this@XhMeetingActivity, it)
                        }.addTo(compositeDisposable)
            }
        } else {
            myCameraView?.visibility = View.VISIBLE
        }
    }

    @Keep
    inner class MeetingJsObject{
        @Keep
        @Throws(URISyntaxException::class)
        @JavascriptInterface
        fun reloadWebView() {
            // Called from page JavaScript on a WebView background thread.
            loadDesktopUrl()
        }

        @Keep
        @JavascriptInterface
        fun desktopGrantPrivilegeResult(data:String){
            getPresenter().sendDesktopGrantPrivilegeResult(data)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(webView: WebView?) {
        webView?.let {
            WebView.setWebContentsDebuggingEnabled(true)
            val settings = webView.settings
            webView.isHorizontalScrollBarEnabled=false
            webView.isVerticalScrollBarEnabled=false
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.databaseEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.setSupportZoom(false)
            settings.builtInZoomControls = false
            settings.displayZoomControls = false
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webView.setBackgroundColor(resources.getColor(R.color.color_222c44))
            // Page scripts reach MeetingJsObject under the name "android".
            webView.addJavascriptInterface(MeetingJsObject(),"android")
            // Appends ";xiaohui" to the current user agent; each call to this method appends it
            // again.
            settings.userAgentString = "${settings.userAgentString};xiaohui"
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            // 14sp converted to pixels, for example 42 at a scaled density of 3.
            settings.defaultFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, webView.context.resources.displayMetrics).toInt();
            // Initial scale is given in percent, so 75 means 75%.
            webView.setInitialScale(75)
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                }
            }
        }
    }

    @Keep
    inner class VideoMeetingWhiteboard {
        @Keep
        @JavascriptInterface
        fun signalSender(content: String) {
            LogUtils.v("xhmeeting","signalSender :$content")
            MeetingService.getInstance().meetingOperationService?.let {
                it.service?.sendToWebSocket(content)
            }
        }

        @Keep
        @Throws(JSONException::class)
        @JavascriptInterface
        fun ready() {
            // JavascriptInterface methods run on a WebView background thread, not the UI thread,
            // so anything touched here must tolerate that.
            if (!isWhiteboardShown){
                realUploadWhiteboardInfo()
            }
        }
    }

    private fun initWhiteboardWebView(webView: WebView, shouldCallWebView:Boolean) {
        val webSettings: WebSettings = webView.getSettings()
        webSettings.setJavaScriptEnabled(true)
        if (Build.VERSION. SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.setGeolocationEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = false
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        // Setting isWhiteboardShown first makes both ready() and the page-finished timer skip the
        // upload. The old "powerbabe" object is removed so that only the new instance below is
        // bound.
        if (shouldCallWebView){
            isWhiteboardShown = true
            webView.removeJavascriptInterface("powerbabe")
        }
        webView.addJavascriptInterface(VideoMeetingWhiteboard(),"powerbabe")
        webView.webViewClient = object :WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Clearing compositeDisposable also disposes every other subscription added to it,
                // including a pending mini-window delay. The 5 s timer is a fallback that uploads
                // whiteboard info if ready() has not already done it.
                if (url?.isNotEmpty() == true && url.contains("file:///android_asset/board.html")){
                    compositeDisposable.clear()
                    Observable.timer(5L,TimeUnit.SECONDS)
                            .subscribe {
                                if (!isWhiteboardShown) {
                                    realUploadWhiteboardInfo()
                                }
                            }.addTo(compositeDisposable)
                }
                super.onPageFinished(view, url)
            }
        }
        showSwitchLoading(getString(R.string.loading))
    }

    /**
     * Leaving happens before destroying the meeting. super.finish() is called directly, so a
     * finish() override in this class would not run.
     */
    internal fun leaveAndFinish() {
        getPresenter().leaveMeeting()
        getPresenter().destroyMeeting(this)
        super.finish()
    }

    private fun updateMembersIcon() {
        if (MeetingContext.getInstanceOrNull()?.isParticipant()==true){
            ivMeetingMembers.setImageResource(R.drawable.app_icon_cy_n)

        }
    }

    private fun updateMembersHandupIcon() {
        // Only the host's icon reflects raised hands; other roles keep their current icon.
        if (MeetingContext.getInstanceOrNull()?.isHost()==true){
            if (HandupHolder.getInstance().hasSomeoneHandup()){
                ivMeetingMembers.setImageResource(R.drawable.app_icon_js02_c)
            } else {
                ivMeetingMembers.setImageResource(R.drawable.app_icon_cy_n)
            }
        }
    }

    private fun showQrCodeDialog(it: QrCodeEvent) {
        // Each call builds a new dialog and replaces the stored reference.
        qrCodeShareDialog = QrCodeShareDialog.newInstance(it.img, true)
        qrCodeShareDialog?.setOnRefreshClickListener { view ->
            onQrRefreshClick(this, view)
        }
        qrCodeShareDialog?.setOnCloseDialogClickListener { view ->
            onQrShareCloseClick(this, view)
        }
        qrCodeShareDialog?.showsDialog = true
        qrCodeShareDialog?.show(supportFragmentManager,"")
    }

    private fun updateDesktopInfoList(photoInfo: Serializable) {
        if (MeetingContext.getInstanceOrNull()?.isHost()==true) {
            // If MeetingContext is null, notContains is false and the else branch runs. Every call
            // there is null-safe, so nothing changes.
            val notContains = MeetingContext.getInstanceOrNull()?.getDisplayingDesktopInfoList()?.contains(photoInfo)==false
            if (notContains){
                // Either way photoInfo ends up once, at index 0, so the list stays
                // most-recent-first without duplicates.
                MeetingContext.getInstanceOrNull()?.getDisplayingDesktopInfoList()?.add(0, photoInfo)
            } else {
                MeetingContext.getInstanceOrNull()?.getDisplayingDesktopInfoList()?.remove(photoInfo)
                MeetingContext.getInstanceOrNull()?.getDisplayingDesktopInfoList()?.add(0, photoInfo)
            }
        }
    }

    private fun adjustCameraSize() {
        // The renderer is resized to fit flLiveContent.
        val surfaceView = flLiveContent.surfaceViewRenderer;
        VideoMeetingCameraResizeUtils.setCameraSize(surfaceView,flLiveContent)
    }

    private fun onMiniWinDelayed(activity: XhMeetingActivity, unit: Unit) {
        val mediaCaptureService: IMediaCapture? = MeetingService.getInstance().mediaCaptureService
        mediaCaptureService?.setMyCameraCaptureViewContainer(activity.getMyCameraView())
    }

    private fun isAppInForeground(): Boolean {
        val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.processName == this.packageName) {
                // Only a service or cached process state of this app counts; other states keep searching
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {
                    return true
                }
            }
        }
        return false
    }

    private fun onFastCommandEvent(it: MessageEvent, activity: XhMeetingActivity) {
        // Matching is on the localized resource text, so only content equal to one of these
        // strings updates an icon. Anything else is ignored.
        when (it.messageContent) {
            activity.getString(R.string.meeting_fast_open_video),
            activity.getString(R.string.meeting_fast_close_video) -> {
                activity.updateCameraSwitchIcon()
            }
            activity.getString(R.string.meeting_fast_open_audio),
            activity.getString(R.string.meeting_fast_close_audio) -> {
                activity.updateMicSwitchIcon()
            }
        }
    }

    private fun onQrRefreshClick(activity: XhMeetingActivity, view: View){
        activity.getPresenter().refreshShareQr()
    }

    private fun initBottomBarBeans() {
        // A null manager or device set counts as no devices, which falls through to the
        // speaker-phone check.
        val audioDevices = getPresenter().getAudioModuleManager()?.getAvailableDevicesList() ?: HashSet()
        val hasBluetoothDevice = audioDevices.contains("BLUETOOTH")
        val hasHeadphoneDevice = audioDevices.contains("HEADPHONES")
        // Bluetooth and wired headphones both map to the same headphone-mode entry.
        if (hasBluetoothDevice) {
            bottomBarBeans.add(MeetingBottomBarShowBean(R.drawable.icon_meeting_mode_headphones,R.string.string_meeting_headphone_mode))
        } else if (hasHeadphoneDevice) {
            bottomBarBeans.add(MeetingBottomBarShowBean(R.drawable.icon_meeting_mode_headphones,R.string.string_meeting_headphone_mode))
        } else {
            // A null speaker status adds no entry. Entries are only appended, so calling this
            // again adds duplicates.
            when (getPresenter().getAudioModuleManager()?.getCurrentSpeakerPhoneStatus()) {
                true -> {
                    bottomBarBeans.add(MeetingBottomBarShowBean(R.drawable.icon_meeting_mode_speaker,R.string.string_meeting_speaker_mode))

                }
                false -> {
                    bottomBarBeans.add(MeetingBottomBarShowBean(R.drawable.icon_meeting_mode_earpiece,R.string.string_meeting_earpiece_mode))
                }
                else -> {}
            }
        }
    }
}
