/*
 * Runs the content of the meeting's floating window. When EasyFloat inflates the layout, invoke
 * binds the views, moves the shared desktop WebView from MeetingContext into this window and shows
 * whatever material MeetingContext says is on display. EventBus events then switch between panels,
 * and switchMaterialPanel hides every panel except the chosen one. The whiteboard WebView is also
 * shared through MeetingContext: drawing messages are buffered until its page calls ready(), and
 * realUploadWhiteboardInfo then flushes them. Taps on the window lead to switchToMeetingActivity,
 * which saves video progress and tears the view down; EventBus registration starts in init and
 * ends in destroyView.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lzf.easyfloat.utils.DisplayUtils
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.Log
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsReaderView
import zenmeto.cn.xiaohui.downloader.ProgressResponseBody
import zenmeto.cn.xiaohui.im.ImageType
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.AppFloatAnimator
import zenmeto.cn.xiaohui.utils.FileUtil
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.base.util.EnvironmentUtils
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderView
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingPhoneLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingScreenInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.MeterialType
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopGrantPrivilegeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopShareErrorEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.DisplayingEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitDesktopShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitFileShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitLiveEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitPhoneLiveEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.ShowFloatWindow
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneJoinEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneLeaveEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SwitchHostEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.VideoProgressEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.WhiteboardAllEvent
import zenmeto.cn.xiaohui.videomeeting.common.FileTypeIconMapping
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.BaseFloatViewPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.FloatWindowPresenter
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.Serializable

/**
 * EasyFloat calls invoke with the inflated float layout, and every lateinit view below is assigned
 * only there. Any handler that reads one of them before invoke has run throws
 * UninitializedPropertyAccessException.
 */
class FloatWindowViewInitListener(appContext: Context) : BaseFloatViewListener(), OnInvokeView {

    /**
     * Used to create the whiteboard WebView, to read colours and strings, and as the context for
     * launching the meeting activity.
     */
    var appContext: Context = appContext

    /**
     * The presenter gets this listener so it can call back into it, for example
     * getWhiteboardTeamworkSuccess. It also holds the grant-privilege events cached by
     * sendDesktopGrantPrivilege.
     */
    override val presenter = FloatWindowPresenter(this)

    init {
        // Subscriptions are live from construction onward, so events can arrive at any time after
        // this. destroyView holds the matching unregister.
        EventBus.getDefault().register(this)
    }

    /**
     * Holds whiteboardDrawing and whiteboardClear payloads that arrive before the whiteboard page
     * is ready. realUploadWhiteboardInfo replays them in arrival order and then empties the list;
     * closeWhiteboard discards them.
     */
    private val pendingWhiteboardData = kotlin.collections.ArrayList<JSONObject>()
    private lateinit var view: View
    private lateinit var videoPlayer: XHVideoMeetingVideoPlayer
    private lateinit var spaceFileImageView: ImageView
    private lateinit var desktopContainer: LinearLayout
    private lateinit var unknownFileLayout: LinearLayout
    private lateinit var emptyMaterialLayout: LinearLayout
    private lateinit var meetingTitleView: TextView
    private lateinit var floatWindowLayout: FrameLayout

    private lateinit var whiteboardContainer: LinearLayout
    /**
     * This window does not own the desktop WebView. invoke takes it from MeetingContext.wv4Desktop
     * and re-parents it into desktopContainer, so the same page survives from one window to the
     * next.
     */
    private var desktopWebView: MeetingWebView? = null
    /**
     * Holds the raw URL last loaded into the desktop WebView, without any added query parameters.
     * loadDesktopInfo compares against it to skip a reload, and MeetingContext.playUrl mirrors it
     * so a new window starts from the same value.
     */
    private var currentPlayUrl: String? = null
    private lateinit var loadingProgressBar: ProgressBar
    private lateinit var progressContainer: LinearLayout
    private lateinit var downloadProgressBar: ProgressBar
    /**
     * Holds the desktop WebView's canEdit value from the moment invoke attached it. invoke forces
     * canEdit to true while the view is embedded here, and the tap handlers write this saved value
     * back before leaving for the meeting screen.
     */
    private var canEdit:Boolean = false
    private lateinit var sameScreenLayout:LinearLayout
    /**
     * Holds the last whiteboardShare event; realUploadWhiteboardInfo sends its data again once the
     * page is ready.
     */
    private var pendingWhiteboardEvent: WhiteboardAllEvent? = null
    //webview正在加载时会出现白屏情况，等待一个标识，当白板加载完成时再请求数据
    private var whiteboardReady = false

    //视频是否已准备好可以播放
    private var videoPrepared = false

    //视频是否已开始准备播放
    private var videoStarted = false

    /**
     * Makes setupVideoPlayer run only once per listener instance.
     */
    private var videoControlsConfigured = false

    /**
     * invoke hands this view to the meeting operation service as the container that direct-play
     * video is rendered into.
     */
    private lateinit var liveContentView:VideoRenderView

    companion object {
        const val TAG = "FloatWindowViewInitListener"
    }


    /**
     * invoke calls this as its last step, so every view is already bound. An open whiteboard is
     * reattached with isTeamWork true, which marks it ready at once and skips reloading the page.
     * The material is shown next, or the empty layout if nothing is on display.
     */
    fun showOpeningMaterial() {
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen == true) {
            showWhiteboard(true)
        }
        meetingTitleView.text = MeetingContext.getInstanceOrNull()?.meetingInfo?.naturalName ?: ""
        val displayingMaterialInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
        if (displayingMaterialInfo != null) {
            displayMaterial(displayingMaterialInfo)
        } else {
            emptyMaterialLayout.visibility = View.VISIBLE
        }
    }

    private fun showWhiteboard(isTeamWork: Boolean) {
        // Whiteboard and video cannot both be active, so any running playback is paused first.
        pauseVideoIfPlaying()
        // This is set before the visibility check so that it still applies when the method returns
        // early.
        MeetingContext.commonWhiteboardWebView?.canEdit = true
        // If the container is already visible, the whiteboard is already attached, and setting it
        // up again would reload it.
        if (whiteboardContainer.visibility == View.VISIBLE) {
            return
        }
        whiteboardContainer.visibility = View.VISIBLE

        // The WebView is created lazily and stored in MeetingContext, so it outlives this window
        // until closeWhiteboard sets it to null.
        if (MeetingContext.commonWhiteboardWebView == null) {
            MeetingContext.commonWhiteboardWebView = MeetingWebView(appContext)
        }
        MeetingContext.commonWhiteboardWebView?.canEdit = true
        MeetingContext.commonWhiteboardWebView?.let {webView->

            configureWhiteboardWebView(webView, isTeamWork)
            // A View can have only one parent, and addView throws IllegalStateException otherwise.
            // Note that removeAllViews empties the whole old parent, not only this WebView.
            val parent = webView.parent
            if(parent is ViewGroup) {
                parent.removeAllViews()
            }
        }
        MeetingContext.commonWhiteboardWebView?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        whiteboardContainer.removeAllViews()
        whiteboardContainer.addView(MeetingContext.commonWhiteboardWebView)
        // The page is loaded only on the first open. When an already open whiteboard is
        // reattached, the loaded page and its drawing state are kept.
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen != true) {
            MeetingContext.commonWhiteboardWebView?.let {
                it.loadUrl("${MeetingService.getInstance().meetingOperationService?.meetingHost}/meeting-whiteboard")
            }
        }
        MeetingContext.getInstanceOrNull()?.isWhiteboardOpen=true
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWhiteboardWebView(vWhiteboard: WebView, force: Boolean) {
        val webSettings = vWhiteboard.settings //WebView的一系列配置

        //启动js支持
        webSettings.javaScriptEnabled = true;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        webSettings.setSupportZoom(true);//支持缩放
        webSettings.builtInZoomControls = true;  //显示缩放按钮
        webSettings.displayZoomControls = false; //不显示webview缩放按钮
        webSettings.useWideViewPort = true;      //可任意比例缩放
        webSettings.setSupportMultipleWindows(true)  // 支持多窗口
        webSettings.setGeolocationEnabled(true)
        //缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE;
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setDomStorageEnabled(true)
        // File access is turned off for this WebView.
        webSettings.setAllowFileAccess(false)
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND)

        if (force) {
            whiteboardReady = true
            vWhiteboard.removeJavascriptInterface("powerbabe")
        }

        // The page reaches the native side through window.powerbabe: signalSender() and ready().
        vWhiteboard.addJavascriptInterface(VideoMeetingWhiteboard(), "powerbabe")

        // Any press shorter than 500 ms counts as a tap. For example, down at t=1000 and up at
        // t=1350 gives 350 < 500, so it is a tap. The listener then restores the desktop WebView's
        // saved canEdit, removes itself so it fires only once, and clicks the float layout, which
        // leads to switchToMeetingActivity.
        vWhiteboard.setOnTouchListener(object : View.OnTouchListener {

            private var touchDownTime: Long? = null

            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    touchDownTime = System.currentTimeMillis()
                }
                if (event?.action == MotionEvent.ACTION_UP && touchDownTime != null) {
                    val timeDiff = System.currentTimeMillis() - touchDownTime!!
                    if (timeDiff < 500) {
                        desktopWebView?.canEdit = canEdit
                        vWhiteboard.setOnTouchListener(null)
                        floatWindowLayout.performClick()
                    }
                }
                // Returning false lets the WebView handle every touch as well, so strokes are
                // still drawn.
                return false
            }
        })
    }

    private fun escapeForTemplateLiteral(text: String?): String? {
        return text?.replace("`", "\\u0060")?.replace("\$", "\\u0024")?.replace("%", "\\u0025")
    }

    /**
     * Sends one message to the whiteboard page's signalHandler. The call is posted to the WebView,
     * so it is safe to call from the BACKGROUND subscribers below. If no whiteboard WebView
     * exists, the message is dropped.
     */
    fun signalHandler(json: String?) {
        val escapedJson = escapeForTemplateLiteral(json)

        MeetingContext.commonWhiteboardWebView?.post {
            // Older SDKs run the script through a javascript: URL; newer ones use
            // evaluateJavascript, whose callback only logs the returned value.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                MeetingContext.commonWhiteboardWebView?.loadUrl("javascript:signalHandler(`${escapedJson}`)")
            } else {
                MeetingContext.commonWhiteboardWebView?.evaluateJavascript("javascript:signalHandler(`${escapedJson}`)") { value ->
                    LogUtils.d("xhmeeting", "signalHandler js call back" + value)
                }
            }
        }


    }

    /**
     * Turns the player into a passive viewer inside the small window: no fullscreen, back or title
     * widgets, and no touch controls. Taps then reach the click listener set in invoke instead.
     */
    private fun setupVideoPlayer() {

        videoPlayer.fullscreenButton.visibility = View.GONE
        videoPlayer.titleTextView.visibility = View.INVISIBLE
        videoPlayer.backButton.visibility = View.GONE
        videoPlayer.isEnabled = false
        videoPlayer.setEnableControlWidget(false)

        // Passes 80 dp, converted to pixels, to resetMP3View.
        videoPlayer.resetMP3View(SizeUtils.dp2px(80f))

        videoPlayer.fullscreenButton.visibility = View.GONE
        videoPlayer.titleTextView.visibility = View.INVISIBLE
        videoPlayer.backButton.visibility = View.GONE
        videoPlayer.setIsTouchWiget(false)

        videoControlsConfigured = true
    }

    private fun onCloseClick(view: View) {
        LogUtils.i(TAG, "点击关闭会议...")

        // Passes the application context, not an activity, to alertEndMeeting from the base
        // listener.
        alertEndMeeting(BaseApplication.getBaseApp().applicationContext, true)
    }



    private fun onEclipseClick(view: View) {
        switch2ButtonMode()
    }

    /**
     * The window is hidden, not dismissed, so showFloatWindow can bring it back with its state
     * intact. The button float is then shown instead.
     */
    fun switch2ButtonMode() {

        EasyFloat.hideAppFloat("meetingFloatWindow")
        openFloatButtonsView()

    }
    private fun onVideoClick(view: View) {
        floatWindowLayout.performClick()
    }

    var touchDownTime = 0L
    /**
     * Counts a release within 300 ms of the press as a tap, and acts on it only while the TBS
     * reader is visible. The tap switches to the meeting screen unless x lies in the right-hand
     * strip as wide as the close icon. For example, with a view 400 wide and an icon 48 wide, x <
     * 352 switches.
     */
    fun onTouch(view: View, event: MotionEvent) {
        Log.d("--->", "onTouch View=${view} Event=${event}")
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis()
        } else if (event.action == MotionEvent.ACTION_UP) {
            val diff = System.currentTimeMillis() - touchDownTime
            if (diff < 300) {
                if (tbsReaderContainer.visibility == View.VISIBLE) {

                        val ivClose =  this.view.findViewById<ImageView>(R.id.ivClose)
                        // 点击在关闭按钮区域之外时才切换到会议主界面
                        if (ivClose != null && event.x < view.width - ivClose.width) {
                            switchToMeetingActivity()
                        }

                }

            }
            // Resetting to 0 means the next release is measured only against its own press.
            touchDownTime = 0L
        }
    }

    /**
     * The loading spinner doubles as a guard against repeated taps: once it is visible, further
     * calls return at once.
     */
    private fun switchToMeetingActivity() {
        LogUtils.i(TAG, "点击切换至会议主界面...")
        if (loadingProgressBar.visibility == View.VISIBLE) {
            return
        }
        // Progress must be saved before onDestoryView releases the player. Otherwise the position
        // and play state would be lost before the meeting screen reads them from the displaying
        // material.
        saveVideoProgress()
        loadingProgressBar.indeterminateTintList = ColorStateList.valueOf(appContext.resources.getColor(R.color.color_A6C7FF))
        loadingProgressBar.indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
        loadingProgressBar.visibility = View.VISIBLE
        onDestoryView()
        MeetingContext.getInstanceOrNull()?.let {
            // Nothing is launched if no MeetingContext instance exists, and the spinner then stays
            // visible.
            XhMeetingActivity.goActivity(appContext, it.meetingKey)
        }

    }

    /**
     * Reuses the button float if one is already registered under the tag; otherwise it builds one
     * anchored at the right edge, centred vertically.
     */
    private fun openFloatButtonsView() {
        if (EasyFloat.getAppFloatView("meetingFloatButton") != null) {
            EasyFloat.showAppFloat("meetingFloatButton")
        } else {
            val showMeetingFloatButtons = FloatButtonsViewInitListener()
            EasyFloat.with(appContext)
                    .setLayout(R.layout.float_buttons_revision, showMeetingFloatButtons)
                    .setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                    .setAppFloatAnimator(AppFloatAnimator())
                    .setShowPattern(ShowPattern.ALL_TIME)
                    .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                    .setTag("meetingFloatButton")
                    .registerCallbacks(OpenFloatButtonsViewCallbacks(showMeetingFloatButtons))
                    .show()
        }

    }

    /**
     * Builds {"type":"meetingInfo","data":{"domain":host}} and sends it to the whiteboard. With
     * org.json, putting a null host removes the key, so data becomes {}.
     */
    @Throws(JSONException::class)
    private fun sendMeetingInfo() {
        val eventJsonObj = JSONObject()
        val jsonObj = JSONObject()
        jsonObj.put("domain", MeetingService.getInstance().meetingOperationService?.meetingHost)
        eventJsonObj.put("type", "meetingInfo")
        eventJsonObj.putOpt("data", jsonObj)
        signalHandler(eventJsonObj.toString())

    }

    /**
     * Builds {"type":"members","data":[...]} from the service's member list and keeps only entries
     * that are JSONObject. Before sending, a quote directly before { and directly after } is
     * removed from the serialized text.
     */
    @Throws(JSONException::class)
    private fun sendMemberList() {
        val members = JSONArray()
        MeetingService.getInstance().meetingOperationService?.getMeetingMembers()?.onEach {
            (it as? JSONObject)?.let { member -> members.put(member) }
        }
        val message = JSONObject()

        message.put("type", "members")
        message.put("data", members)
        signalHandler(message.toString().replace("\"{", "{").replace("}\"", "}"))
    }


    /**
     * Shows the desktop panel before loading, so every other panel is hidden first. The page URL
     * gets token, the current user's IM id under xiaohui, companyName and from=meeting.
     * currentPlayUrl keeps the URL without these parameters.
     */
    private fun loadScreenUrl(info: DisplayingScreenInfo?) {
        if(info == null )
            return
        val displayingMaterialInfo = MeetingContext.getInstanceOrNull()
        showDesktopPanel()
        displayingMaterialInfo?.displayingMaterialInfo = info
        val uri = Uri.parse(info.url).buildUpon()
        uri.appendQueryParameter("token", UserService.getInstance().currentUserToken)
        uri.appendQueryParameter("xiaohui", UserService.getInstance().currentUser.imUser)
        uri.appendQueryParameter("companyName", ChatServerService.getInstance().companyName)
        uri.appendQueryParameter("from", "meeting")
        val screenUrl = uri.build().toString()
        currentPlayUrl = info.url
        MeetingContext.playUrl = info.url
        desktopWebView?.loadUrl(screenUrl)
        MeetingLog.d("--->", "screenUrl=${info.url}")

    }

    /**
     * Records the item as the displaying material and dispatches on its runtime type. A null item
     * or an unmatched type only hides the same-screen notice and is stored.
     */
    private fun displayMaterial(displayInfo : Serializable?) {

        sameScreenLayout.visibility = View.GONE
        MeetingContext.getInstanceOrNull()?.let {
            it.displayingMaterialInfo = displayInfo
        }


        if (displayInfo is DisplayingLiveInfo) {
            displayLiveWindow(displayInfo.id, displayInfo.type)
        } else if (displayInfo is DisplayingDesktopInfo) {
            loadDesktopInfo(displayInfo)
        } else if (displayInfo is DisplayingSpaceFileInfo) {
            displayFileInMainWindow(displayInfo)
        } else if(displayInfo is DisplayingScreenInfo) {
            loadScreenUrl(displayInfo)
        } else if (displayInfo is DisplayingPhoneLiveInfo) {
            // The host gets a notice that the phone screen is being shared, not the stream itself.
            if(MeetingContext.getInstanceOrNull()?.isHost == true) {
                sameScreenLayout.visibility = View.VISIBLE
                sameScreenLayout.findViewById<TextView>(R.id.tvSameScreen)?.let {
                    it.text = "${MeetingContext.getInstanceOrNull()?.meetingInfo?.naturalName ?: ""}正在共享手机屏幕"

                }

            } else {
                // Other participants' views depend on the type code: 6 loads the stream address in
                // the WebView, and 98 goes through the live window using from as the id. Any other
                // code adds nothing.
                if (displayInfo.type == 6) {
                    displayPhoneLiveInMainWindow(displayInfo)
                } else if (displayInfo.type == 98) {
                    displayLiveWindow(displayInfo.from, displayInfo.type)
                }

            }
        }
    }

    /**
     * Shows the live panel, then asks the service to play the stream for id and type into the
     * container that invoke registered.
     */
    fun displayLiveWindow(id: String, type: Int) {
        showLivePanel()
        this.let {
            MeetingService.getInstance().meetingOperationService?.setDirectPlayUserName(id, type)

        }
    }

    /**
     * Stores the share in MeetingContext.desktopInfo even when the URL is unchanged, but the
     * WebView is reloaded only for a new playUrl.
     */
    private fun loadDesktopInfo(desktopPlayInfo: DisplayingDesktopInfo?) {
        if (desktopPlayInfo == null) {
            return
        }

        // This animates the container, not the WebView. invoke resets only the WebView's own
        // scale.
        desktopContainer.animate()?.scaleX(0.5f)?.scaleY(0.5f)?.start()
        showDesktopPanel()
        val meetingContext = MeetingContext.getInstanceOrNull()
        meetingContext?.desktopInfo = desktopPlayInfo
        if (currentPlayUrl == desktopPlayInfo.playUrl) {
            return
        }
        currentPlayUrl = desktopPlayInfo.playUrl
        MeetingContext.playUrl = desktopPlayInfo.playUrl
        val width = meetingContext?.screenWidth
        // The screen width is sent as the height, and the width is derived from it at 16:9. For
        // example, a screenWidth of 1080 gives width=1920 and height=1080.
        val newWidth = width?.let { (it * 1.7777778f).toInt() }
        val floatUrl = StringUtils.appendUri(currentPlayUrl, "mobileMeeting=true&width=$newWidth&height=$width&dpi=${ScreenUtils.getScreenDensityDpi()}");
        desktopWebView?.loadUrl(floatUrl)
        MeetingLog.d("--->", "floatUrl=${floatUrl}")

    }

    /**
     * Hides every panel listed here except the one named, so each show method calls this first and
     * then makes its own view visible. The whiteboard container is not in this list and stays as
     * it is. Hiding the video panel also stops playback, and hiding a visible desktop panel also
     * blanks its WebView.
     */
    private fun switchMaterialPanel(meterialType: MeterialType) {
        if (meterialType != MeterialType.EMPTY_MATERIAL) {
            hideEmptyPanel()
        }
        if (meterialType != MeterialType.KNOWN_FILE_PANEL) {
            hideUnknownFilePanel()
        }
        if (meterialType != MeterialType.WEBVIEW_PANEL) {
            hideDesktopPanel()
        }
        if (meterialType != MeterialType.IMAGE_PANEL) {
            hideShowingImageView()
        }
        if (meterialType != MeterialType.LIVE_PANEL) {
            hideFlLiveContent()
        }
        if(meterialType != MeterialType.VIDEO_PAENL) {
            hideVideoPanel()
        }
        if(meterialType != MeterialType.TBS_READER_VIEW_PANEL) {
            hideTbsReaderPanel()
        }

    }

    /**
     * Used for desktop and screen shares; the steps are the same as in showWebviewPanel.
     */
    private fun showDesktopPanel() {
        switchMaterialPanel(MeterialType.WEBVIEW_PANEL)
        if(desktopContainer.visibility != View.VISIBLE) {
            desktopContainer.visibility = View.VISIBLE
        }
        if(desktopWebView?.visibility != View.VISIBLE) {
            desktopWebView?.visibility = View.VISIBLE
        }

    }

    private fun showWebviewPanel() {
        switchMaterialPanel(MeterialType.WEBVIEW_PANEL)
        if (desktopContainer.visibility != View.VISIBLE) {
            desktopContainer.visibility = View.VISIBLE
        }
        if (desktopWebView?.visibility != View.VISIBLE) {
            desktopWebView?.visibility = View.VISIBLE
        }
    }

    private fun showTbsPanel() {
        switchMaterialPanel(MeterialType.TBS_READER_VIEW_PANEL)
        if(tbsReaderContainer.visibility != View.VISIBLE) {
            tbsReaderContainer.visibility = View.VISIBLE
        }
    }

    private fun showLivePanel() {
        switchMaterialPanel(MeterialType.LIVE_PANEL)
        if(liveContentView.visibility != View.VISIBLE) {
            liveContentView.visibility = View.VISIBLE
        }
    }

    private fun showImagePanel() {
        switchMaterialPanel(MeterialType.IMAGE_PANEL)
        if(spaceFileImageView.visibility != View.VISIBLE) {
            spaceFileImageView.visibility = View.VISIBLE
        }
    }

    private fun showVideoPanel() {
        switchMaterialPanel(MeterialType.VIDEO_PAENL)
        if(videoPlayer.visibility != View.VISIBLE) {
            videoPlayer.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun displayPhoneLiveInMainWindow(info: DisplayingPhoneLiveInfo?) {
        // This runs before the null check, so a null info still hides every other panel.
        switchMaterialPanel(MeterialType.WEBVIEW_PANEL)
        if (info == null) {
            return
        }
        MeetingContext.getInstanceOrNull()?.displayingMaterialInfo = info
        showWebviewPanel()
        desktopWebView?.settings?.javaScriptEnabled = true
        desktopWebView?.settings?.pluginState = WebSettings.PluginState.ON
        currentPlayUrl = info.streamingPullAddr
        MeetingContext.playUrl = info.streamingPullAddr
        // The pull address is loaded as is, with no parameters appended, unlike loadScreenUrl.
        desktopWebView?.loadUrl(info.streamingPullAddr)
    }


    /**
     * Picks a panel from the URL: images go to Glide, media to the video player, and types QbSdk
     * can open to the TBS reader; anything else gets the unknown-file layout.
     */
    fun displayFileInMainWindow(info: DisplayingSpaceFileInfo?) {
        if (info == null) {
            return
        }
        val isImage = ImageType.isImage(info.fileUrl)
        if (isImage) {
            showImagePanel()
            Glide.with(spaceFileImageView)
                    .load(info.fileUrl)
                    .into(spaceFileImageView)
        } else if (FileTypeIconMapping.isMedia(info.fileUrl)) {
            showVideoPanel()

            if(!videoControlsConfigured) {
                setupVideoPlayer()
            }
            videoPlayer.setSomeAudioLayout(info.fileUrl)
            // The displaying material is read now, not when the delayed task runs. displayMaterial
            // has already stored info there, so normally the saved position and play state come
            // from this same object.
            val currentDisplayingMaterialInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as? DisplayingSpaceFileInfo
            // Playback starts 500 ms later, after the video panel has been shown.
            videoPlayer.postDelayed({
                playVideoFile(currentDisplayingMaterialInfo, info, this)
            }, 500)

        } else {
            if (QbSdk.isSuportOpenFile(FileUtil.getFileSuffix(info.fileUrl), 1)) {
                showTbsPanel()
                openOrDownloadFile(info.id, info.title, info.fileUrl)
            } else {
                showUnknownFilePanel()
            }
        }

    }

    /**
     * Releases any current player, then builds a new one that seeks to the saved position, or 0 if
     * none, and plays once prepared. The callbacks set videoStarted and videoPrepared, which
     * onVideoProgress reads to decide between toggling playback and calling start or pause.
     */
    private fun playVideoFile(currentDisplayingMaterialInfo: DisplayingSpaceFileInfo?, info: DisplayingSpaceFileInfo, listener: FloatWindowViewInitListener) {
        GSYVideoManager.releaseAllVideos()
        val startSeekPosition = currentDisplayingMaterialInfo?.currentPosition ?: 0L
        GSYVideoOptionBuilder()
                .setNeedShowWifiTip(false)
                .setSeekOnStart(startSeekPosition)
                .setReleaseWhenLossAudio(false)
                .setStartAfterPrepared(true)
                .setCacheWithPlay(true)
                .setUrl(info.fileUrl)
                .setVideoAllCallBack(object : XHVideoCallBackListener {
                    override fun onStartPrepared(url: String?, vararg objects: Any?) {
                        super.onStartPrepared(url, *objects)
                        MeetingLog.d("xhmeeting", "media onStartPrepared")
                        listener.videoStarted = true
                        listener.videoPrepared = false
                    }

                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        super.onPrepared(url, *objects)
                        listener.videoPrepared = true
                    }

                }).build(listener.videoPlayer)
        // Playback begins only if it was running when progress was last saved.
        if (currentDisplayingMaterialInfo?.isCurrentPlaying == true) {
            listener.videoPlayer.startOrStopPlay()
        }
    }

    /**
     * Works only once the video is prepared and the meeting service is initialised. It writes the
     * position and the playing state onto the displaying material object, so the next
     * playVideoFile for that file resumes from there.
     */
    private fun saveVideoProgress() {
        if (videoPrepared && MeetingService.getInstance().isInit) {
            MeetingContext.getInstanceOrNull()?.displayingMaterialInfo.let { item ->
                if (item is DisplayingSpaceFileInfo) {
                    val file = item as DisplayingSpaceFileInfo
                    if (FileTypeIconMapping.isMedia(file.fileUrl)) {
                        file.currentPosition = videoPlayer.currentPositionWhenPlaying
                        if(videoPrepared) {
                            file.isCurrentPlaying = videoPlayer.gsyVideoManager.isPlaying
                        } else {
                            file.isCurrentPlaying = false
                        }
                    }
                }
            }
        }
    }

    /**
     * startOrStopPlay toggles playback, so the isPlaying check makes this call only pause.
     */
    private fun pauseVideoIfPlaying() {
        if (videoPlayer.visibility == View.VISIBLE) {
            if (videoPlayer.gsyVideoManager.isPlaying) {
                videoPlayer.startOrStopPlay()
            }
        }

    }

    fun displayEmptyPanel() {
        switchMaterialPanel(MeterialType.EMPTY_MATERIAL)
        // The empty layout is shown only when the isHost lookup yields a value, which needs a
        // MeetingContext instance.
        if (MeetingContext.getInstanceOrNull()?.isHost != null) {
            emptyMaterialLayout.visibility = View.VISIBLE
        }
    }

    fun showUnknownFilePanel() {
        // The enum value named KNOWN_FILE_PANEL controls this unknown-file layout.
        switchMaterialPanel(MeterialType.KNOWN_FILE_PANEL)
        if(unknownFileLayout.visibility != View.VISIBLE) {
            unknownFileLayout.visibility = View.VISIBLE
        }

    }

    /**
     * A new reader is created for each file. tbsReaderOpened records that a file opened
     * successfully, so that onStop runs before the reader is replaced and again in onDestoryView.
     */
    private var tbsReaderView: TbsReaderView? = null
    private var tbsReaderOpened = false
    private lateinit var tbsReaderContainer: RelativeLayout

    // TbsReaderView 的回调不做处理
    private fun onTbsCallback(actionType: Int, args: Any, result: Any) {
    }

    /**
     * filePath is the local copy to open and tempPath is the meeting cache directory, passed to
     * the reader in a Bundle. Any previous reader is stopped and detached first. The new one is
     * built with the top activity as its context and fills the container.
     */
    private fun openFileWithTbs(filePath: String, tempPath: String) {
        try {
            // 获取文件类型
            val fileType = FileUtil.getFileSuffix(filePath)
            val bundle = Bundle()
            bundle.putString("filePath", filePath)
            bundle.putString("tempPath", tempPath)
            //如果TbsReaderView已经打开，则关闭
            if (tbsReaderOpened) {
                tbsReaderView?.onStop()
                val parent = tbsReaderView?.parent
                if (parent is ViewGroup) {
                    parent.removeView(tbsReaderView)
                }
                tbsReaderView = null

            }
            if (tbsReaderView == null) {
                tbsReaderView = TbsReaderView(ActivityUtils.getTopActivity())
                { actionType, args, result ->
                    onTbsCallback(actionType, args, result)
                }
                tbsReaderContainer.addView(tbsReaderView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
            }
            // preOpen reports whether this file type can be opened. A null result would mean no
            // reader exists, and then nothing is changed.
            val hasTbs = tbsReaderView?.preOpen(fileType, false)
            if (hasTbs != null) {
                progressContainer.visibility = View.GONE
                if (hasTbs) {
                    try {
                        tbsReaderView!!.openFile(bundle)
                        tbsReaderOpened = true
                    } catch (ignored: Throwable) {
                        LogUtils.e("xhmeeting", ignored.toString());
                        ToastUtils.showShort(R.string.meeting_open_file_error)
                        showUnknownFilePanel()
                    }
                } else {
                    ToastUtils.showShort(R.string.meeting_open_file_error)
                    showUnknownFilePanel()
                    // When opening fails, the log line tells the two cases apart: QbSdk supports
                    // the suffix but the core could not open it, or the suffix is unsupported.
                    val support = QbSdk.isSuportOpenFile(fileType, 1)
                    if (support) {
                        MeetingLog.i("xhmeeting", appContext.getString(R.string.meeting_QbSdk_core_not_exist) + filePath)
                    } else {
                        MeetingLog.i("xhmeeting", "QbSdk dont open unknown file:$filePath")
                    }
                }
            }
        } catch (error: Exception) {
            LogUtils.e("xhmeeting", error.toString())
            ToastUtils.showShort(R.string.meeting_open_file_error)
            showUnknownFilePanel()
        }
    }

    /**
     * The cache name is the hash of id+title+fileUrl plus the text from the last dot, so the same
     * file maps to the same path and is opened without downloading again. For example, a URL
     * ending report.pdf gets the extension .pdf. A null id or title adds the text null to the key.
     */
    private fun openOrDownloadFile(id: String?, title: String?, fileUrl: String) {
        val extension = fileUrl.lastIndexOf(".")
        var extStr = ""
        if (extension > 0) {
            extStr = fileUrl.substring(extension)
        }
        val fileName = (id + title + fileUrl).hashCode().toString()

        val meetingCachePath = EnvironmentUtils.getMeetingCachePath(appContext)
        val tempFile = File(meetingCachePath, fileName + extStr)

        if (tempFile.exists()) {
            //tbsReader 打开本地文件
            val filePath: String = tempFile.absolutePath
            openFileWithTbs(filePath, meetingCachePath)
            return
        }

        val filePath: String = tempFile.absolutePath
        downloadNetFile(fileUrl, filePath)

    }

    /**
     * Progress callbacks are posted to progressContainer so that views are touched on the main
     * thread.
     */
    private fun downloadNetFile(url: String, localFile: String) {
        MeetingContext.getInstanceOrNull()?.downloadNetFile(appContext, url, localFile, object : ProgressResponseBody.ProgressListener {
            override fun onError(msg: String) {
                progressContainer.post {
                    ToastUtils.showShort(R.string.meeting_open_file_error)
                    progressContainer.visibility = View.GONE
                    showUnknownFilePanel()
                }
            }

            private var mTotalSize: Long = 0

            // Stores the total length reported before the download starts; 0 means the size is
            // unknown.
            override fun onPreExecute(l: Long) {

                mTotalSize = l

            }

            // b marks completion: the bar is set to 100 and the file is opened. Otherwise the
            // percent comes from the bytes received, using Long arithmetic. For example, 300 of
            // 1200 bytes gives 25.
            override fun update(l: Long, b: Boolean) {
                progressContainer.post {
                    if (b) {
                        downloadProgressBar.progress = 100
                        val meetingCachePath = EnvironmentUtils.getMeetingCachePath(appContext)
                        openFileWithTbs(localFile, meetingCachePath)
                    } else {
                        progressContainer.visibility = View.VISIBLE
                        var progress = downloadProgressBar.progress
                        if (mTotalSize > 0) {
                            progress = (l * 100 / mTotalSize).toInt()
                        } else if (progress <= 95) {
                            progress += 5
                        }
                        downloadProgressBar.progress = progress
                    }
                }

            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun desktopGrantPrivilege(desktopGrantPrivilegeEvent: DesktopGrantPrivilegeEvent) {
        LogUtils.i(TAG, "desktopGrantPrivilege..." + desktopGrantPrivilegeEvent)

        MeetingContext.getInstanceOrNull()?.desktopInfo?.let {
            sendDesktopGrantPrivilege(desktopGrantPrivilegeEvent)
        }
    }

    /**
     * Builds {"action":"grantHost" or "retrieveHost","id":messageId,"data":{"xiaohui":from}} and
     * passes it to the page as a JS object literal, not as a string.
     */
    private fun sendDesktopGrantPrivilege(event: DesktopGrantPrivilegeEvent) {
        val id = event.messageId
        val action = if (event.host) "grantHost" else "retrieveHost"
        val data = JSONConstructor.builder().put("xiaohui", event.from).build()
        val ret = JSONConstructor.builder()
                .put("action", action)
                .put("id", id)
                .put("data", data)
                .build()
        val retStr = ret.toString()

        // The event is cached under its id before the page is called. desktopGrantPrivilegeResult
        // in MeetingJsObject can then be matched to it by the presenter.
        presenter.cacheDesktopGrantPrivilegeEvent(id, event)

        desktopWebView?.evaluateJavascript("javascript:desktopGrantPrivilege(" + retStr + ")", object : android.webkit.ValueCallback<String> {
            override fun onReceiveValue(s: String?) {
                MeetingLog.i("xhmeeting", "desktopGrantPrivilege(" + retStr + ") return :" + s)
            }
        })
    }

    /**
     * Tears the whiteboard down completely. Because the shared reference is set to null, the next
     * showWhiteboard creates a new WebView and loads the page again. The instance id, the ready
     * flag and both pending buffers are reset as well.
     */
    private fun closeWhiteboard() {
        whiteboardContainer.visibility = View.GONE
        whiteboardContainer.removeAllViews()
        val parent = MeetingContext.commonWhiteboardWebView?.parent
        if(parent is ViewGroup) {
            parent.removeAllViews()
        }
        MeetingContext.commonWhiteboardWebView?.clearCache(true)
        MeetingContext.commonWhiteboardWebView?.loadUrl("")
        MeetingContext.commonWhiteboardWebView = null
        MeetingContext.getInstanceOrNull()?.isWhiteboardOpen = false
        MeetingContext.getInstanceOrNull()?.whiteboardInstanceId = null
        whiteboardReady=false
        pendingWhiteboardData.clear()
        pendingWhiteboardEvent = null
    }
    /**
     * Does less than closeWhiteboard: the view stays a child of whiteboardContainer, and
     * pendingWhiteboardData and pendingWhiteboardEvent are kept.
     */
    private fun closeWhiteboardIfOpen() {
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen == true) {
            whiteboardContainer.visibility = View.GONE
            MeetingContext.commonWhiteboardWebView?.loadUrl("")
            MeetingContext.commonWhiteboardWebView?.clearCache(true)
            MeetingContext.commonWhiteboardWebView = null
            MeetingContext.getInstanceOrNull()?.isWhiteboardOpen = false
            MeetingContext.getInstanceOrNull()?.whiteboardInstanceId = null
            whiteboardReady=false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun whiteboardAllEvent(whiteboardAllEvent: WhiteboardAllEvent) {

        // While no whiteboard is open, the id in data.data becomes the instance id, which later
        // teamwork requests use.
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen != true && whiteboardAllEvent.data.has("data")) {
            val whiteboardData = whiteboardAllEvent.data.optJSONObject("data")
            if (whiteboardData != null && whiteboardData.has("id")) {
                MeetingContext.getInstanceOrNull()?.whiteboardInstanceId = whiteboardData.optString("id")
            }
        }

        val data = whiteboardAllEvent.data
        if (data.has("type")) {
            // An event with no type is ignored, and any type not listed below closes the
            // whiteboard.
            when (data.optString("type")) {
                "whiteboardShare" -> {
                    this.pendingWhiteboardEvent = whiteboardAllEvent
                    // isTeamWork false leaves whiteboardReady as it is, so for a new page, drawing
                    // messages are buffered until ready() arrives.
                    showWhiteboard(false)
                }
                "whiteboardDrawing" -> {
                    if(whiteboardReady) {
                        val startTime = System.currentTimeMillis()
                        val replace = data.toString().replace("\"{", "{").replace("}\"", "}")
                        val endTime = System.currentTimeMillis()
                        LogUtils.d("xhmeeting","replaceEnd 2 : ${endTime-startTime}")
                        signalHandler(replace)
                    } else {
                        pendingWhiteboardData.add(data)
                    }
                }
                "whiteboardClear" -> {
                    if (whiteboardReady) {
                        val startTime = System.currentTimeMillis()
                        val replace = data.toString().replace("\"{", "{").replace("}\"", "}")
                        val endTime = System.currentTimeMillis()
                        LogUtils.d("xhmeeting","replaceEnd 2 : ${endTime-startTime}")
                        signalHandler(replace)
                    } else {
                        pendingWhiteboardData.add(data)
                    }
                }
                else -> {
                    closeWhiteboard()
                }
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onDesktopShareError(event: DesktopShareErrorEvent) {
        LogUtils.i(TAG, "onDesktopShareError..." + event)
        event.id?.let {
            presenter.displayEmptyPanelIfQuitTopDesktop(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onQuitDesktopShare(event: QuitDesktopShareMaterialEvent) {
        LogUtils.i(TAG, "onQuitDesktopShare..." + event)
        event.id?.let {
            presenter.displayEmptyPanelIfQuitTopDesktop(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onQuitFileShare(event: QuitFileShareMaterialEvent) {
        LogUtils.i(TAG, "onQuitFileShare..." + event)
        presenter.displayEmptyPanelIfQuitTopFile(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onQuitLiveShare(event: QuitLiveEvent) {
        LogUtils.i(TAG, "onQuitLiveShare..." + event)
        if(event.id != null)
            presenter.displayEmptyPanelIfQuitTopLive(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onQuitMaterialEvent(quitMaterialEvent: QuitMaterialEvent) {
        LogUtils.i(TAG, "onQuitMaterialEvent..." + quitMaterialEvent)
        quitMaterialEvent.id
        presenter.quitMaterialDisplay(quitMaterialEvent.id)

    }

    /**
     * Delivered with MAIN rather than MAIN_ORDERED, so a post from the main thread runs this at
     * once. A null id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onQuitPhoneLiveEvent(event: QuitPhoneLiveEvent) {
        if(event.id != null)
        presenter.quitMaterialDisplay(event.id!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onDisplayContent(displayEvent: DisplayingEvent) {
        LogUtils.i(TAG, "onDisplayContent...")
        closeWhiteboardIfOpen()
        displayMaterial(displayEvent.item)

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    @Throws(JSONException::class)
    fun onSwitchHost(switchHostEvent: SwitchHostEvent) {
        sameScreenLayout.visibility = View.GONE
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen == true) {
            sendMemberList()
            val whiteboardInstanceId = MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: ""
            presenter.getWhiteboardTeamwork(whiteboardInstanceId)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    @Throws(JSONException::class)
    fun onSomeoneJoined(someoneJoinEvent: SomeoneJoinEvent) {
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen == true) {
            sendMemberList()
            val whiteboardInstanceId = MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: ""
            presenter.getWhiteboardTeamwork(whiteboardInstanceId)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    @Throws(JSONException::class)
    fun onSomeoneLeave(someoneLeaveEvent: SomeoneLeaveEvent) {
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen == true) {
            sendMemberList()
            val whiteboardInstanceId = MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: ""
            presenter.getWhiteboardTeamwork(whiteboardInstanceId)
        }
    }

    @Throws(JSONException::class)
    fun getWhiteboardTeamworkSuccess(whiteboardTeamwork: String) {
        val eventStr = JSONObject()
        eventStr.put("type", "teamWork")
        eventStr.putOpt("data", JSONObject(whiteboardTeamwork))
        signalHandler(eventStr.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onVideoProgress(videoEvent: VideoProgressEvent) {
        if (MeetingContext.getInstanceOrNull()?.isHost == true) {
            return
        }
        if (MeetingContext.getInstanceOrNull()?.isSpaceFileFollow == false) {
            return
        }
        val item = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
        if (item is DisplayingSpaceFileInfo) {
            if(item.id != videoEvent.id) {
                return
            }
        }
        // currentTime is in seconds. For example, 12.5 becomes 12500 ms, which is also stored so
        // that a later rebuild starts there.
        val currentPosition = (videoEvent.currentTime * 1000).toLong()

        val materialInfo = (MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as? DisplayingSpaceFileInfo)
        materialInfo?.currentPosition = currentPosition
        val videoManager = videoPlayer.gsyVideoManager
        if (videoEvent.currentTime > 0.0f) {
            when (videoEvent.action) {
                // For ACTION_DOWN, the player seeks only if it has drifted by more than 5 s. For
                // example, a local 10000 against a remote 12500 is left alone, while a local 4000
                // seeks. ACTION_UP always seeks, and a currentTime of 0 never seeks.
                MotionEvent.ACTION_DOWN -> {
                    val currentPosition1 = videoManager.currentPosition
                    if (Math.abs(currentPosition1 - currentPosition) > 5000) {
                        videoManager.seekTo(currentPosition)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    videoManager.seekTo(currentPosition)
                }
            }
        }
        // Once prepared, start or pause follows the host's state. Before the first prepare, a
        // playing host triggers the start toggle. While the video is still preparing, nothing is
        // done.
        if (videoPrepared) {
            if (videoEvent.playState) {
                videoPlayer.gsyVideoManager.start()
            } else {
                videoPlayer.gsyVideoManager.pause()
            }
        } else if (!videoStarted) {
            if (videoEvent.playState) {
                videoPlayer.startOrStopPlay()
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun showFloatWindow(event: ShowFloatWindow) {
        LogUtils.i(TAG, "显示浮窗模式...")
        EasyFloat.showAppFloat("meetingFloatWindow")
        repositionFloatWindow()
    }

    /**
     * unregister is wrapped because EventBus throws if this object is not registered. The window
     * is dismissed in finally either way.
     */
    override fun destroyView(force: Boolean) {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            MeetingLog.e("meeting", e)
        } finally {
            EasyFloat.dismissAppFloat("meetingFloatWindow")
        }
    }

    /**
     * Releases the players and live rendering and clears the listeners on the shared WebViews,
     * which outlive this window. removeAllViews on the live view's parent removes every child of
     * that parent, not only the live view.
     */
    override fun onDestoryView() {
        if (tbsReaderOpened) {
            tbsReaderView?.onStop()
        }
        try {
        GSYVideoManager.releaseAllVideos()
            liveContentView.videoRender.release()
            liveContentView.removeAllViews()
            val parent = liveContentView.parent
            if(parent is ViewGroup) {
                parent.removeAllViews()
            }
        view.setOnTouchListener(null)
        floatWindowLayout.setOnClickListener(null)
        MeetingContext.commonWhiteboardWebView?.setOnClickListener(null)
        MeetingContext.wv4Desktop?.setOnClickListener(null)
        MeetingContext.wv4Desktop?.setOnTouchListener(null)
        desktopWebView?.setOnClickListener(null)
        desktopWebView?.setOnTouchListener(null)
        } catch (e:Exception) {
            MeetingLog.e("xhmeeting", e)

        }

    }

    //webview 重用 禁用监听
    override fun invoke(v: View?) {
        // Skips binding when the inflating context is an Activity that has already been destroyed.
        if (v == null) return
        if ((v.context as? Activity)?.isDestroyed == true) {
            return
        }
        this.view = v
        liveContentView = v.findViewById<VideoRenderView>(R.id.flLiveContent)
        MeetingService.getInstance().meetingOperationService?.setDirectPlayVideoContainer(liveContentView)
        videoPlayer = v.findViewById(R.id.xhVideoPlayer)
        desktopContainer = v.findViewById<LinearLayout>(R.id.zwv4Desktop)

        whiteboardContainer = v.findViewById(R.id.zlWhiteboard)
        loadingProgressBar = v.findViewById(R.id.progressbar)
        tbsReaderContainer = v.findViewById(R.id.tbsReaderViewContainer)
        progressContainer = v.findViewById(R.id.progressContainer)
        downloadProgressBar = v.findViewById(R.id.downloadProgressBar)

        // Restores the last desktop URL so that loadDesktopInfo does not reload a page the shared
        // WebView already shows.
        currentPlayUrl = MeetingContext.playUrl

        desktopWebView = MeetingContext.wv4Desktop


        // The previous canEdit is saved and editing is enabled while the view sits here; the tap
        // handlers restore the saved value.
        canEdit = desktopWebView?.canEdit == true
        desktopWebView?.canEdit = true
        val parent = desktopWebView?.parent
        if (parent != null) {
            val groupParent = parent as ViewGroup
            groupParent.removeView(desktopWebView)
        }
        desktopWebView?.let {
            // The scale is reset and the view re-parented because the same WebView is shared with
            // other screens.
            it.scaleX = 1f
            it.scaleY = 1f
            configureDesktopWebView(it)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.CENTER
            it.layoutParams = params
            desktopContainer.addView(it)

        }

        spaceFileImageView = v.findViewById(R.id.iv4SpaceFile)
        unknownFileLayout = v.findViewById(R.id.llUnkownMeteral)
        emptyMaterialLayout = v.findViewById(R.id.liMaterialEmpty)
        meetingTitleView = v.findViewById(R.id.tvMeetingInfoTitle)
        sameScreenLayout = v.findViewById(R.id.llSameScreen)
        v.findViewById<ImageView>(R.id.ivClose).setOnClickListener { view: View -> onCloseClick(view) }
        v.findViewById<ImageView>(R.id.ivEclipse2Buttons).setOnClickListener { view: View -> onEclipseClick(view) }
        // Clicks on the video UI are forwarded to the window's own click handling.
        videoPlayer.setOnClickUiListener { onVideoClick(it) }
        floatWindowLayout = v.findViewById(R.id.flFloatWindow)
        // NoDoubleClickListener suppresses rapid repeated clicks before the switch to the meeting
        // screen.
        floatWindowLayout.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View?) {
                switchToMeetingActivity()
            }
        })
        // Must come last, because showing material touches every view bound above.
        showOpeningMaterial()
    }

    private fun hideVideoPanel() {
        if(videoPlayer.visibility == View.VISIBLE) {
            videoPlayer.visibility = View.GONE
        }
        // Playback is stopped even when the panel was already hidden.
        stopVideoPlayback()
    }

    private fun stopVideoPlayback() {
        val gsyVideoManager = videoPlayer.gsyVideoManager
        if (videoPlayer.gsyVideoManager.isPlaying) {
            gsyVideoManager.stop()
        }
    }


    /**
     * Configures the shared desktop WebView each time it is attached. The page can call
     * window.android.desktopGrantPrivilegeResult, and the user agent gets ;xiaohui appended. Only
     * the last layoutAlgorithm assignment, NARROW_COLUMNS, takes effect.
     */
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun configureDesktopWebView(webView: WebView) {
        val settings = webView.settings
        webView.isHorizontalScrollBarEnabled = false //水平不显示小方块
        webView.isVerticalScrollBarEnabled = false; //垂直不显示小方块
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.databaseEnabled = true;//应用可以有数据库
        settings.cacheMode = WebSettings.LOAD_NO_CACHE;
        settings.loadWithOverviewMode = true;
        settings.useWideViewPort = true;
        settings.setSupportZoom(false);
        settings.builtInZoomControls = false;
        settings.displayZoomControls = false; //不显示webview缩放按钮
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        webView.setBackgroundColor(appContext.resources.getColor(R.color.color_222c44))
        webView.addJavascriptInterface(MeetingJsObject(), "android")
        settings.userAgentString = settings.userAgentString + ";xiaohui"
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // 14 sp is converted to pixels for the current density; for example, a scale of 3 gives
        // 42.
        settings.defaultFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, webView.context.resources.displayMetrics).toInt()
        webView.setInitialScale(75);
        // Uses the same tap rule as the whiteboard: a press under 500 ms restores canEdit, removes
        // this listener and opens the meeting screen. Returning false lets the page still receive
        // the touch.
        webView.setOnTouchListener(object : View.OnTouchListener {

            private var touchDownTime: Long? = null

            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    touchDownTime = System.currentTimeMillis()
                }
                if (event?.action == MotionEvent.ACTION_UP && touchDownTime != null) {
                    val timeDiff = System.currentTimeMillis() - touchDownTime!!
                    if (timeDiff < 500) {
                        desktopWebView?.canEdit = canEdit
                        webView.setOnTouchListener(null)
                        floatWindowLayout.performClick()
                    }
                }
                return false
            }
        })

    }

    private fun repositionFloatWindow() {
        val appFloatView = EasyFloat.getAppFloatView("meetingFloatWindow")
        // Posted so that the view has been measured before width and height are read.
        appFloatView?.post {
            centerFloatWindow(appFloatView)
        }
    }

    private fun centerFloatWindow(rooView: View) {
        positionFloatWindow(rooView, Gravity.CENTER)
    }

    /**
     * CENTER places x at (screenWidth - viewWidth)/2 and y at (screenHeight - statusBar -
     * viewHeight)/2. For example, with a 1080x2340 screen, an 80-pixel status bar and a 720x480
     * view, x=180 and y=890. The right and end gravities pin x to the right edge. Other gravities
     * leave the params unchanged before the update.
     */
    @SuppressLint("RtlHardcoded")
    private fun positionFloatWindow(view: View, gravity: Int) {
        val params = view.layoutParams as WindowManager.LayoutParams
        val manager = BaseApplication.getBaseApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rect = Rect()
        manager.defaultDisplay.getRectSize(rect)
        // 可用高度需扣除状态栏高度
        val displayHeight = rect.bottom - DisplayUtils.statusBarHeight(view)

        when (gravity) {
            Gravity.CENTER -> {
                params.x = ((rect.right - view.width) * 0.5f).toInt()
                params.y = ((displayHeight - view.height) * 0.5f).toInt()
            }
            Gravity.RIGHT or Gravity.CENTER_VERTICAL, Gravity.END or Gravity.CENTER_VERTICAL -> {
                params.x = rect.right - view.width
                params.y = ((displayHeight - view.height) * 0.5f).toInt()
            }
        }

        manager.updateViewLayout(view, params)

    }

    fun hideShowingImageView() {
        if(spaceFileImageView.visibility == View.VISIBLE) {
            spaceFileImageView.visibility = View.GONE
        }
    }

    /**
     * Unlike hideFlLiveContent, this sets GONE without checking the current visibility.
     */
    fun goneLiveContent() {
        liveContentView.visibility = View.GONE
    }

    fun hideFlLiveContent() {
        if(liveContentView.visibility == View.VISIBLE) {
            liveContentView.visibility = View.GONE
        }
    }

    fun goneDesktopContent() {
        resetWebView()
        desktopContainer.visibility = View.GONE
        MeetingLog.d("--->", "goneDesktopContent=${currentPlayUrl}")
    }

    /**
     * Acts only when a URL is recorded. It clears both copies of the URL, so the next
     * loadDesktopInfo always reloads, and blanks the shared WebView with empty HTML.
     */
    override fun resetWebView() {
        if (MeetingContext.playUrl != null) {
            currentPlayUrl = null
            MeetingContext.playUrl = null
            MeetingContext.wv4Desktop?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        }
    }

    /**
     * Hides the image, video and unknown-file views; the TBS reader panel is left as it is.
     */
    fun goneFileContent() {
        hideShowingImageView()
        hideVideoPanel()
        hideUnknownFilePanel()
    }

    private fun hideEmptyPanel() {
        emptyMaterialLayout.visibility = View.GONE
    }

    private fun hideTbsReaderPanel() {
        if (tbsReaderContainer.visibility == View.VISIBLE) {
            tbsReaderContainer.visibility = View.GONE
        }
    }

    private fun hideUnknownFilePanel() {
        unknownFileLayout.visibility = View.GONE
    }

    private fun hideDesktopPanel() {
        // The WebView is blanked only on a change from visible to gone, so repeated hides do not
        // touch it.
        if (desktopContainer.visibility == View.VISIBLE) {
            desktopContainer.visibility = View.GONE
            MeetingLog.d("--->", "hideWebviewOfDesktop=${currentPlayUrl}")
            resetWebView()
        }
    }

    @Throws(JSONException::class)
    fun realUploadWhiteboardInfo() {
        this@FloatWindowViewInitListener.sendMeetingInfo()
        this@FloatWindowViewInitListener.sendMemberList()
        this.pendingWhiteboardEvent?.data?.let {
            signalHandler(it.toString())
        }
        val whiteboardInstanceId = MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: ""
        this@FloatWindowViewInitListener.presenter.getWhiteboardTeamwork(whiteboardInstanceId)
        if (this.pendingWhiteboardData.isNotEmpty()) {
            this.pendingWhiteboardData.onEach {
                val ids = it.toString()

                val startTime = System.currentTimeMillis()
                val replace = ids.replace("\"{", "{").replace("}\"", "}")
                val endTime = System.currentTimeMillis()
                LogUtils.d("xhmeeting","replaceEnd 1 : ${endTime-startTime}")
                signalHandler(replace)

            }
            this.pendingWhiteboardData.clear()
        }
        whiteboardReady = true
    }

    @Keep
    inner class VideoMeetingWhiteboard {

        @JavascriptInterface
        @Keep
        fun signalSender(content: String) {
            // Page messages are forwarded unchanged to the meeting WebSocket; nothing is sent
            // while the service is missing.
            MeetingService.getInstance().meetingOperationService?.service?.sendToWebSocket(content)

        }

        @Keep
        @JavascriptInterface
        @Throws(JSONException::class)
        fun ready() {
            // JavaScript bridge calls arrive off the main thread, so the flush is posted to the
            // main looper. The whiteboardReady check there keeps a second ready() from sending
            // everything again.
            Handler(Looper.getMainLooper()).post {
                if (!whiteboardReady) {
                    realUploadWhiteboardInfo()
                }
            }
        }


    }

    @Keep
    inner class MeetingJsObject {
        @JavascriptInterface
        @Keep
        fun desktopGrantPrivilegeResult(data: String) {

            // The page's raw result text goes to the presenter, which matches it to the event
            // cached in sendDesktopGrantPrivilege.
            presenter.sendDesktopGrantPrivilegeResult(data)


        }
    }
}
