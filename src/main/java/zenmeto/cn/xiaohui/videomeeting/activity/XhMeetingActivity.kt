package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.github.chrisbanes.photoview.PhotoView
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.tencent.smtt.sdk.TbsReaderView
import io.reactivex.disposables.Disposable
import java.util.concurrent.ArrayBlockingQueue
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.dialog.MeetingInfoDialog
import zenmeto.cn.xiaohui.videomeeting.base.dialog.SettingDialog
import zenmeto.cn.xiaohui.videomeeting.base.dialog.ShareMaterialDialog
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderBigView
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingBottomBarShowBean
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingChatStatus
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QrCodeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.VideoProgressEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.WhiteboardAllEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.ChatDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.ImageViewShowDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.MeetingBottomBarShowMoreDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.MembersDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.QrCodeShareDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.SwitchDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.TempChatDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.utils.RotationObserverUtils
import zenmeto.cn.xiaohui.videomeeting.wdget.DragRelativeLayout
import zenmeto.cn.xiaohui.videomeeting.wdget.MeetingWebView
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoMeetingVideoPlayer
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout
import org.json.JSONObject
import android.annotation.SuppressLint
import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import com.lanvalor.xhcommonlib.utils.GsonUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.utils.SensorEventImpl
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.BottomStatusBarClickListener
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter
import android.view.Gravity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.TopActivityUtils
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.utils.AppFloatAnimator
import zenmeto.cn.xiaohui.videomeeting.bean.MeterialType
import zenmeto.cn.xiaohui.videomeeting.bean.event.ShowImageViewEvent
import zenmeto.cn.xiaohui.videomeeting.wdget.FloatWindowViewInitListener
import android.app.ActivityManager
import android.os.Build
import android.util.TypedValue
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import com.lanvalor.xhcommonlib.utils.addTo
import java.io.Serializable
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.HashSet
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMediaCapture
import zenmeto.cn.xiaohui.videomeeting.common.HandupHolder
import zenmeto.cn.xiaohui.videomeeting.utils.VideoMeetingCameraResizeUtils
import org.json.JSONException
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import com.lanvalor.xhcommonlib.utils.Log
import com.tencent.smtt.sdk.QbSdk
import zenmeto.cn.xiaohui.utils.FileUtil
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingScreenInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopGrantPrivilegeEvent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.WatermarkSupportLineFeed
import kotlin.jvm.JvmStatic
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingPhoneLiveInfo
import com.lanvalor.xhcommonlib.Lmsg
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import java.io.File
import zenmeto.cn.xiaohui.videomeeting.base.util.EnvironmentUtils
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoCallBackListener
import com.blankj.utilcode.util.RomUtils
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.lanvalor.xhcommonlib.permission.PermissionRequestInFragmentUtils
import kotlin.math.abs
import zenmeto.cn.xiaohui.downloader.ProgressResponseBody
import zenmeto.cn.xiaohui.utils.StartActivityFromBackPermissionUtils
import android.graphics.drawable.AnimationDrawable
import com.blankj.utilcode.util.ToastUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.videomeeting.common.FileTypeIconMapping
import android.view.Surface
import android.view.WindowManager
import com.bumptech.glide.Glide
import zenmeto.cn.xiaohui.videomeeting.bean.event.AvailableDevicesChangeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import android.net.Uri
import android.view.MotionEvent
import androidx.core.view.isGone
import androidx.core.view.isVisible
import zenmeto.cn.xiaohui.im.ImageType
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.ManualCloseMeetingEvent
import org.greenrobot.eventbus.EventBus
import zenmeto.cn.xiaohui.videomeeting.bean.event.DestroyFloatEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.LeaveOrEndMeetingSuccEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.NeedReconnectMeeting
import android.content.res.Configuration
import com.blankj.utilcode.util.SizeUtils
import java.util.LinkedHashSet
import java.util.Objects
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderView
import zenmeto.cn.xiaohui.videomeeting.bean.event.AllMutedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.AudioVideoStatusControlEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopShareErrorEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.DisplayingEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.ErrorEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.HandupKnownAsHostEvent
import org.webrtc.SurfaceViewRenderer
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingTemporaryChatBean
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingBeginEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingDelayEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MemberCountChanged
import zenmeto.cn.xiaohui.videomeeting.bean.event.MemberListEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitDesktopShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitFileShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitLiveEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitPhoneLiveEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitProjectScreenShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneDropEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneHandupEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneJoinEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneKickedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.Switch2LiveEvent
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.MeetingCloseEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingWaterMarkEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QrCodeQuitEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneLeaveEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneSpeakEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SubjectChangedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SwitchHostEvent
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.UpdateVideoMeetingDetailEvent
import android.media.projection.MediaProjectionManager
import android.widget.Toast
import zenmeto.cn.xiaohui.videomeeting.bean.event.CloseCurrentInfoDialogEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MyHandDownEvent

/**
 * The view side of XhMeetingProtocol: initPresenter creates an XhMeetingPresenter, and many
 * methods below talk to it through the presenter field inherited from the base activity.
 */
open class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {
    private lateinit var llLoading: LinearLayout
    /**
     * Created lazily on the first "share material" menu click and then reused for every later
     * open.
     */
    private var shareMaterialDialog: ShareMaterialDialog? = null
    private lateinit var pbLoading: ProgressBar
    /** 切换素材Dialog. */
    private var switchDialog: SwitchDialog? = null
    private lateinit var tvMeetingTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var llErrorTip: LinearLayout
    private var chatDialog: ChatDialog? = null
    private lateinit var zoomLayout: ZoomLayout
    private var membersDialog: MembersDialog? = null
    private lateinit var clTopBar: ConstraintLayout
    private var meetingInfoDialog: MeetingInfoDialog? = null
    private lateinit var ivMore: ImageView
    private var settingDialog: SettingDialog? = null
    private lateinit var tvMeetingTime: TextView
    private lateinit var tvMeetingId: TextView
    /**
     * Column count for the more-menu grid: 4 for host and participant, 3 for audience, written by
     * updateBottomBarItems; null before the first call, and every reader falls back to 3.
     */
    private var spanCount: Int? = null
    private lateinit var tvHostName: TextView
    private var enterTime: Long = 0
    /**
     * Alias for memberCountText, which initView assigns; reading it earlier throws
     * UninitializedPropertyAccessException, as with every lateinit field here.
     */
    private val tvMemberCount: TextView get() = memberCountText
    private var isFullScreen = false
    private lateinit var ivMic: ImageView
    private lateinit var groupTopBar: Group
    private lateinit var videoRenderBigView: VideoRenderBigView
    private lateinit var tvErrorTip: TextView
    private var isShowingMaterial = false
    private lateinit var tvNetworkState: TextView
    private var videoProgressEvent: VideoProgressEvent? = null
    private lateinit var tvFirstInfo: TextView
    private var isVideoPrepared = false
    private lateinit var tvSecondInfo: TextView
    private lateinit var ivCamera: ImageView
    private lateinit var tvPageIndex: TextView
    private val dragContent: DragRelativeLayout get() = dragRlContent
    private lateinit var tvFileName: TextView
    private lateinit var clMaterialContainer: ConstraintLayout
    private lateinit var clMeetingBottomBar: ConstraintLayout
    private lateinit var ivMembers: ImageView
    private lateinit var ivSwitchMaterial: ImageView
    private lateinit var ivSetting: ImageView
    private lateinit var flWebContainer: FrameLayout
    private lateinit var materialZoomLayout: ZoomLayout
    /**
     * Alias for the player view found in initView; setupVideoPlayer, the progress handlers and the
     * panel helpers all go through this name.
     */
    private val xhVideoPlayer: XHVideoMeetingVideoPlayer get() = videoPlayer
    /**
     * Assigned inside subscribeRefreshClicks when its Observable is subscribed; calling
     * clickRefresh pushes into a stream throttled to one refresh per 5 seconds, and ?. calls made
     * before it is assigned do nothing.
     */
    private var localUserRefreshMeeting: UserRefreshMeeting? = null
    private lateinit var ivShare: ImageView
    private lateinit var ivHangUp: ImageView
    private lateinit var btnRetry: Button
    private var isMessageShowing = false
    private lateinit var ivChat: ImageView
    private val ivSwitchCamera: ImageView get() = cameraSwitchImage
    private var meetingWebView: MeetingWebView? = null
    private var whiteboardAllEvent: WhiteboardAllEvent? = null
    private var currentUrl: String? = null
    private var isWhiteboardShowing = false
    private var displayingSpaceFileInfo: DisplayingSpaceFileInfo? = null
    private var currentFileId: String? = null
    private var isVideoControlHidden: Boolean = false//视频控制图标是否隐藏
    private var qrCodeEvent: QrCodeEvent? = null
    private var isScreenSharing = false
    private var currentContentView: View? = null
    private var qrCodeShareDialog: QrCodeShareDialog? = null
    private lateinit var ivFullScreen: ImageView
    private lateinit var ivRotate: ImageView
    private var bottomBarShowMoreDialog: MeetingBottomBarShowMoreDialog? = null
    private var imageViewShowDialog: ImageViewShowDialog? = null
    private var tbsReaderView: TbsReaderView? = null
    private var isFileOpened = false
    private var disposable: Disposable? = null
    private var delayDisposable: Disposable? = null
    /**
     * Read from the intent extra in initData; a null value ends the activity there, and the mic
     * and camera click handlers dereference it with !!.
     */
    private var loginRequest: LoginRequest? = null
    private var retryCount = 0
    private var isChatUnread = false
    private var meetingChatStatus: MeetingChatStatus? = null
    private lateinit var llMessageInfo: LinearLayout
    private var previousChatStatus: MeetingChatStatus? = null
    private lateinit var ivPlaceholder: ImageView
    private lateinit var groupBottomBar: Group
    private lateinit var clVideoContainer: ConstraintLayout
    private var rotationObserver: RotationObserverUtils? = null
    private lateinit var clMessageInfo: ConstraintLayout
    private var isRotationLocked = false
    private lateinit var tvLoadingTip: TextView
    private var isFirstLoad = false
    private lateinit var photoView: PhotoView
    private var shownSpaceFileInfo: DisplayingSpaceFileInfo? = null
    private lateinit var rlFileReader: RelativeLayout
    /**
     * Bounded at 20 messages: showMessage offers into it, and ArrayBlockingQueue.offer returns
     * false and drops the message when all 20 slots are taken, rather than blocking.
     */
    private var messageQueue = ArrayBlockingQueue<MessageEvent>(20)
    private var isBottomBarVisible = true
    /**
     * Created eagerly, unlike the other dialogs, because the join, leave, chat and notice handlers
     * pass events to it whether or not it is showing.
     */
    private var tempChatDialog: TempChatDialog = TempChatDialog.newInstance()
    private var isForeground = true
    /**
     * Set in onStop and cleared in onStart; while true, QR show and dismiss events are stored in
     * qrCodeEvent instead of acting on the dialog.
     */
    private var isInBackground = false

    /**
     * Host-only position broadcast: on each progress tick it sends the space file id, fileIndex 0,
     * the playing flag and the current position to the presenter, while the seek, stop and resume
     * callbacks in setupVideoPlayer send fileIndex 1.
     */
    private val progressListener: GSYVideoProgressListener =
            GSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                MeetingLog.d(
                        TAG,
                        "isPlaying " + xhVideoPlayer.gsyVideoManager.isPlaying + " progress : " + progress +
                                " -- secProgress:" + secProgress + " -- currentPosition:" + currentPosition + " -- duration:" + duration
                )
                // Ticks that arrive while paused are ignored, so this listener reports only during
                // playback; pauses reach the presenter through onClickStop and the completion
                // listener.
                if (!xhVideoPlayer.gsyVideoManager.isPlaying) {
                    return@GSYVideoProgressListener
                }
                if (!MeetingContext.isInit()) {
                    return@GSYVideoProgressListener
                }
                // Only the host reports position; other members receive positions through
                // onVideoProgress, which returns early for the host.
                if (MeetingContext.getInstanceOrNull()?.isHost == true) {
                    val model = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
                    if (model is DisplayingSpaceFileInfo) {
                        val space_file_id = model.id
                        if (xhVideoPlayer.gsyVideoManager.isPlaying) {
                            // The position is passed as a Double in the player's own position
                            // unit; the presenter decides how it is sent.
                            presenter.onPositionChanged(space_file_id, 0, true, currentPosition.toDouble())
                        } else {
                            presenter.onPositionChanged(space_file_id, 0, false, currentPosition.toDouble())
                        }
                    }
                }
            }

    /**
     * One list instance shared with the more-menu dialog: it is handed over when the dialog is
     * first built, and later opens refill it in place and call resetData instead of building a new
     * dialog.
     */
    private val bottomBarBeans = ArrayList<MeetingBottomBarShowBean>()

    // Fills the bottom bar items for the current role; returns false when the role is not known yet.
    private fun updateBottomBarItems(): Boolean {
        // Items are only appended below, so without this clear each opening of the menu would add
        // the whole set again.
        bottomBarBeans.clear()
        if (MeetingContext.getInstanceOrNull()?.isHost ?: false) {
            bottomBarBeans.addAll(
                    arrayListOf(
                            MeetingBottomBarShowBean(R.drawable.icon_show_meeting_message, R.string.meeting_info),
                            MeetingBottomBarShowBean(R.drawable.app_fot_icon_gxwj, R.string.share_material),
                            MeetingBottomBarShowBean(R.drawable.app_fot_icon_ewm, R.string.meeting_share_qrcode),
                            MeetingBottomBarShowBean(R.drawable.app_icon_hp_n, R.string.meeting_refresh)

                    )
            )
            // buildBottomBar appends the context-dependent items after these four fixed ones; true
            // allows the camera-switch item when the mini camera window is attached.
            buildBottomBar(true)
            spanCount = 4
            return true
        } else if (MeetingContext.getInstanceOrNull()?.isParticipant ?: false) {
            // Participant set: the third item depends on myHandup, so with a raised hand it offers
            // cancel-hand-up and otherwise hand-up; the listener in onMoreMenuClicked tells them
            // apart by their string ids.
            val beans = arrayOf(
                    MeetingBottomBarShowBean(R.drawable.icon_show_meeting_message, R.string.meeting_info),
                    MeetingBottomBarShowBean(R.drawable.app_fot_icon_gxwj, R.string.share_material),
                    if (MeetingContext.getInstanceOrNull()?.myHandup == true) MeetingBottomBarShowBean(R.drawable.app_fot_icon_js_c, R.string.meeting_cancel_hand_up)
                    else MeetingBottomBarShowBean(R.drawable.app_fot_icon_js, R.string.meeting_hand_up),
                    MeetingBottomBarShowBean(R.drawable.app_icon_hp_n, R.string.meeting_refresh)
            )
            bottomBarBeans.addAll(beans)
            buildBottomBar(true)
            spanCount = 4
            return true
        } else if (MeetingContext.getInstanceOrNull()?.isHost != null && MeetingContext.getInstanceOrNull()?.isParticipant != null && MeetingContext.getInstanceOrNull()?.isParticipant == false) {
            // Audience: both role flags are known, isHost is not true (the first branch took that)
            // and isParticipant is false; no hand-up item, and buildBottomBar(false) leaves out
            // the camera switch.
            bottomBarBeans.addAll(
                    arrayListOf(
                            MeetingBottomBarShowBean(R.drawable.icon_show_meeting_message, R.string.meeting_info),
                            MeetingBottomBarShowBean(R.drawable.app_fot_icon_gxwj, R.string.share_material),
                            MeetingBottomBarShowBean(R.drawable.app_icon_hp_n, R.string.meeting_refresh)

                    )
            )
            buildBottomBar(false)
            spanCount = 3
            return true
        } else {
            // Role still unknown (no context or null flags): asks for a meeting refresh through
            // the throttled stream and returns false, so onMoreMenuClicked does not open the menu.
            localUserRefreshMeeting?.clickRefresh()
            return false
        }
    }

    /**
     * Maps each of the two info TextViews to the message it shows; the LinkedHashMap keeps
     * insertion order, so updateMessageDurations visits the first line before the second. The
     * capacity of 2 is only a sizing hint.
     */
    private val catchMessageList = LinkedHashMap<View, MessageEvent>(2)
    /**
     * Last audio route announced by availableDevicesChangeEvent: -1 none, 0 bluetooth, 1 wired
     * headphones; a notice is shown only when the route differs from this value.
     */
    private var lastShowType = -1

    // Keeps at most two messages: once both lines are taken, the second one moves up to the first line.
    private fun showMessageInfo(messageEvent: MessageEvent) {
        // Entries are never removed here, so once both lines are filled the size stays at 2 and
        // every later message takes the shift branch.
        when (catchMessageList.size) {
            0 -> {
                catchMessageList[tvFirstInfo] = messageEvent
            }
            1 -> {
                catchMessageList[tvSecondInfo] = messageEvent
            }
            else -> {
                // Example: with A on the first line and B on the second, a new C leaves B first
                // and C second, and A is dropped.
                catchMessageList[tvFirstInfo] = catchMessageList.getValue(tvSecondInfo)
                catchMessageList[tvSecondInfo] = messageEvent
            }
        }
    }

    /**
     * Hides the player's own fullscreen, title and back controls; the flag makes
     * displayFileInMainWindow do this only once per activity.
     */
    private fun hidePlayerControls() {
        xhVideoPlayer.fullscreenButton.visibility = View.GONE
        xhVideoPlayer.titleTextView.visibility = View.INVISIBLE
        xhVideoPlayer.backButton.visibility = View.GONE
        isVideoControlHidden = true
    }

    /**
     * The chat icon shows when the context exists and either there is no IM room id or the user is
     * in that room; bottom-bar side padding follows it, 23dp with the icon and 32dp without.
     */
    private fun updateBottomBarVisibility() {
        if (MeetingContext.isInit()) {
            if (!TextUtils.isEmpty(MeetingContext.getInstanceOrNull()?.meetingKey?.imRooId)) {
                if (MeetingContext.getInstanceOrNull()?.meetingKey?.isInRoom == true) {
                    ivChat.visibility = View.VISIBLE
                    clMeetingBottomBar.setPadding(DensityUtils.dp2px(mContext, 23f), 0, DensityUtils.dp2px(mContext, 23f), 0)
                } else {
                    ivChat.visibility = View.GONE
                    clMeetingBottomBar.setPadding(DensityUtils.dp2px(mContext, 32f), 0, DensityUtils.dp2px(mContext, 32f), 0)
                }
            } else {
                ivChat.visibility = View.VISIBLE
                clMeetingBottomBar.setPadding(DensityUtils.dp2px(mContext, 23f), 0, DensityUtils.dp2px(mContext, 23f), 0)
            }
        } else {
            ivChat.visibility = View.GONE
            clMeetingBottomBar.setPadding(DensityUtils.dp2px(mContext, 32f), 0, DensityUtils.dp2px(mContext, 32f), 0)
        }

        // The switch-material icon is host-only and does not depend on the chat rules above.
        ivSwitchMaterial.visibility = if (MeetingContext.getInstanceOrNull()?.isHost == true) View.VISIBLE else View.GONE
    }

    /**
     * User names of current speakers in arrival order; updateSpeakingInfo shows the last one, and
     * because this is a LinkedHashSet, adding a name already present does not move it to the end.
     */
    private val micUserIds = LinkedHashSet<String>()
    /**
     * Whiteboard signals that arrive before the page has received its start-up data;
     * realUploadWhiteboardInfo flushes them in list order and clearWhiteboard drops them.
     */
    private val pendingJsonMessages = ArrayList<JSONObject>()

    companion object {
        const val TAG = "xhmeeting"
        const val ERROR_TOAST_SHOW_TIME = 3000

        // Intent extra key for the LoginRequest; initData reads the same key written as a literal.
        const val LOGIN_REQUEST = "login_request"
        // Request code of the screen-capture consent screen: requestAndOpenScreenShare starts it
        // with 1, and onActivityResult checks for 1.
        const val REQ_SCREEN_CAPTURE = 1
        // Set when the screen is started through goActivity and cleared at the start of finish.
        var isNeedReopen = false

        // Starts a fresh meeting screen; FLAG_ACTIVITY_NEW_TASK lets it be started from a context
        // that is not an activity.
        @JvmStatic
        fun goActivity(context: Context, loginRequest: LoginRequest) {
            isNeedReopen = true
            val intent = Intent(context, XhMeetingActivity::class.java)
            intent.putExtra(LOGIN_REQUEST, loginRequest)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /** Brings the running meeting's screen back to the front, starting it again if it was closed. */
        @JvmStatic
        fun return2Activity(context: Context, loginRequest: LoginRequest) {
            val intent = Intent(context, XhMeetingActivity::class.java)
            intent.putExtra(LOGIN_REQUEST, loginRequest)
            // REORDER_TO_FRONT brings a running instance forward instead of stacking another;
            // unlike goActivity this does not set isNeedReopen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
        }

        // region 点击事件处理
        private fun handleSwitchCameraClick(activity: XhMeetingActivity, view: View) {
            // Click path for the camera toggle: it needs a meeting context and refuses while the
            // host is sharing the screen.
            LogUtils.i(TAG, "点击切换摄像头...")
            if (!MeetingContext.isInit()) {
                activity.showToast("参数尚未初始化，请稍后再试或者退出会议重新进入")
                return
            }
            val meetingContext = MeetingContext.getInstanceOrNull()
            // Only the host is checked for an active screen share; for other roles the toggle goes
            // ahead.
            if (meetingContext?.isHost == true) {
                val mediaCapture = activity.presenter.mediaCaptureService
                if (mediaCapture != null && mediaCapture.getScreenShareStatus()) {
                    activity.showToast(activity.getString(R.string.string_meeting_sharing_cant_open_camera))
                    return
                }
            }
            // When the camera was not opened at join, permission is asked for first and the toggle
            // runs in the grant callback; otherwise it toggles at once.
            if (!activity.loginRequest!!.openCamera) {
                activity.requestCameraPermission {
                    openCameraAfterPermission(activity)
                }
            } else {
                // Shows the loading state only when the camera is currently closed (see
                // showCameraClosedState), then asks the presenter to flip the video flag.
                activity.showCameraClosedState()
                activity.presenter.switchVideoFlag()
            }
        }

        // Grant-callback twin of the else branch in handleSwitchCameraClick.
        private fun openCameraAfterPermission(activity: XhMeetingActivity) {
            activity.showCameraClosedState()
            activity.presenter.switchVideoFlag()
        }

        private fun handleToFloatWindowClick(activity: XhMeetingActivity, view: View) {
            LogUtils.i(TAG, "点击切换至浮窗模式...")
            // With exitPending true, finish routes to enterFloatWindow instead of leaving the
            // meeting.
            activity.exitPending = true
            activity.finish()
        }

        // Turns clean mode on or off; see toggleCleanMode.
        private fun handleCleanModeClick(activity: XhMeetingActivity, view: View) {
            LogUtils.i(TAG, "点击纯净模式...")
            activity.toggleCleanMode()
        }

        // endregion

        private fun onQrShareCloseClick(activity: XhMeetingActivity, v: View?) {
            // The host closes QR sharing through the presenter; other members only dismiss their
            // own dialog.
            if (true == MeetingContext.getInstanceOrNull()?.isHost) {
                activity.presenter.openOrcloseShareQr(false)
            } else {
                activity.qrCodeShareDialog?.dismiss()
            }
            activity.qrCodeShareDialog?.showsDialog = false

        }

        // Reloads the desktop page; called when a hand-up-known event arrives.
        private fun refreshDesktopPanel(activity: XhMeetingActivity) {
            activity.loadDesktopUrl()
        }

        private fun logJsResult(jsDexJsString: String, it: String) {
            LogUtils.v("xhmeeting","desktopGrantPrivilege(\""+jsDexJsString+"\") return :" + it)
        }

        // Dismissing the "meeting closed" notice tears down the meeting service and clears its
        // context, which onMeetingClose does directly for the host.
        private fun onMeetingDialogDismissed(activity:XhMeetingActivity, dialogInterface: DialogInterface) {
            MeetingService.getInstance().destroyMeeting(activity.applicationContext)
            MeetingService.getInstance().clearContext()
        }

        private fun logTbsCallback(
            i: Int ,
            any: Any,
            o: Any
        ) {
            LogUtils.i("xhmeeting", "i=$i any=$any any1=$o")
        }

        private fun onLeaveMeetingConfirmed(
            activity: XhMeetingActivity,
            alertsDialog: AlertsDialog
        ) {
            LogUtils.v("xhmeeting", "setRightListener")
            //离开会议
            activity.presenter.leaveMeetingAndFinish()
        }

        // The signal is placed inside a JavaScript template literal, so backslash, backtick and
        // dollar are escaped; backslashes come first, since escaping them after backticks would
        // double the backslash added before each backtick. Example: a`b${c} becomes a\`b\${c}.
        private fun sendSignalToWhiteboard(signal: String) {
            // 转义模板字符串中的特殊字符，避免信令内容被当作脚本执行
            val escaped = signal.replace("\\", "\\\\").replace("`", "\\`").replace("\$", "\\\$")
            // evaluateJavascript exists only from API 19, so older devices run the script through
            // a javascript: URL and get no result callback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                MeetingContext.commonWhiteboardWebView?.loadUrl(
                    "javascript:signalHandler(`$escaped`)"
                )
            } else {
                MeetingContext.commonWhiteboardWebView?.evaluateJavascript(
                    "javascript:signalHandler(`$escaped`)"
                ) { value -> onSignalHandlerResult(value) }
            }
        }

        // Ticking the checkbox stores the no-more-alert choice through MeetingService before
        // leaving.
        private fun onLeaveWithCheckboxConfirmed(
            activity: XhMeetingActivity,
            dialog: AlertsDialog,
            isChecked: Boolean
        ) {
            LogUtils.v("xhmeeting", "setRightWithCheckboxListener")
            if (isChecked) {
                MeetingService.getInstance().setNoMoreAlert()
            }
            //离开会议
            activity.presenter.leaveMeetingAndFinish()
        }

        private fun onSignalHandlerResult(value: String?) {
            LogUtils.d("xhmeeting", "signalHandler js call back$value")
        }

        // Rebuilds the shared player for targetFileInfo: all players are released first, resetting
        // both follow flags, then playback starts once prepared at playingFileInfo's saved
        // position, or at 0 when that is null, with caching while playing.
        private fun setupVideoPlayer(activity: XhMeetingActivity, playingFileInfo: DisplayingSpaceFileInfo?, targetFileInfo: DisplayingSpaceFileInfo) {
            activity.releasePlayers()
            GSYVideoOptionBuilder()
                .setNeedShowWifiTip(false)
                .setSeekOnStart(playingFileInfo?.currentPosition ?: 0L)
                .setReleaseWhenLossAudio(false)
                .setStartAfterPrepared(true)
                .setCacheWithPlay(true)
                .setUrl(targetFileInfo.fileUrl)
                .setVideoAllCallBack(object : XHVideoCallBackListener {
                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        super.onPrepared(url, *objects)
                        // Once prepared, remote progress events may start and pause the player
                        // directly (onVideoProgress and syncVideoProgress both check
                        // followPlayback).
                        activity.followPlayback = true
                    }

                    override fun onStartPrepared(url: String?, vararg objects: Any?) {
                        super.onStartPrepared(url, *objects)
                        MeetingLog.d("xhmeeting", "media onStartPrepared")
                        // While preparing, autoPlayDisabled stops onVideoProgress from toggling
                        // playback, and followPlayback false makes syncVideoProgress return
                        // without seeking.
                        activity.autoPlayDisabled = true
                        activity.followPlayback = false
                    }

                    override fun onClickSeekbar(url: String?, vararg objects: Any?) {
                        super.onClickSeekbar(url, *objects)
                        // Only the host reports seeks; the playing flag is read from the manager
                        // at the moment of the click.
                        val host = MeetingContext.getInstanceOrNull()?.isHost ?: false
                        if (host) {
                            val presenter = activity.presenter
                            val duration = activity.xhVideoPlayer.duration
                            val fileInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
                            // The file id is empty when the displayed material is not a space
                            // file, but a position is still sent.
                            val fileId = if (fileInfo is DisplayingSpaceFileInfo) {
                                fileInfo.id
                            } else {
                                ""
                            }
                            val fileIndex: Int = 1
                            val currentPos = activity.xhVideoPlayer.currentPositionWhenPlaying
                            val player = (activity.xhVideoPlayer.gsyVideoManager.isPlaying)
                            if (player) {
                                presenter.onPositionChanged(fileId, fileIndex, true, currentPos.toDouble())
                            } else {
                                presenter.onPositionChanged(fileId, fileIndex, false, currentPos.toDouble())
                            }
                            Lmsg.i("xhmeeting", "duration:$duration   currentPos:$currentPos")
                        }
                    }

                    override fun onClickStop(url: String?, vararg objects: Any?) {
                        super.onClickStop(url, *objects)
                        val host = MeetingContext.getInstanceOrNull()?.isHost ?: false
                        if (host) {
                            val presenter = activity.presenter
                            val duration = activity.xhVideoPlayer.duration
                            val fileInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
                            val fileId = if (fileInfo is DisplayingSpaceFileInfo) {
                                fileInfo.id
                            } else {
                                ""
                            }
                            val fileIndex: Int = 1
                            val currentPos = activity.xhVideoPlayer.currentPositionWhenPlaying

                            Lmsg.i("xhmeeting", "duration:$duration   currentPos:$currentPos")
                            // A stop click always reports playing false at the current position.
                            presenter.onPositionChanged(fileId, fileIndex, false, currentPos.toDouble())
                        }
                    }

                    override fun onClickResume(url: String?, vararg objects: Any?) {
                        super.onClickResume(url, *objects)
                        val host = MeetingContext.getInstanceOrNull()?.isHost ?: false
                        if (host) {
                            val fileInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
                            val fileId = if (fileInfo is DisplayingSpaceFileInfo) {
                                fileInfo.id
                            } else {
                                ""
                            }
                            val fileIndex: Int = 1
                            val currentPos = activity.xhVideoPlayer.currentPositionWhenPlaying
                            activity.presenter.onPositionChanged(fileId, fileIndex, true, currentPos.toDouble())
                        }
                    }
                })
                .setGSYVideoProgressListener(activity.progressListener)
                .build(activity.xhVideoPlayer)
            // At the end of playback the host reports the full duration with playing false.
            activity.xhVideoPlayer.setOnAutoCompleteListener(object : XHVideoMeetingVideoPlayer.OnCompleteListener {
                override fun complete() {
                    val host = MeetingContext.getInstanceOrNull()?.isHost ?: false
                    if (host) {
                        val fileInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
                        val fileId = if (fileInfo is DisplayingSpaceFileInfo) {
                            fileInfo.id
                        } else {
                            ""
                        }
                        activity.presenter.onPositionChanged(fileId, 1, false, activity.xhVideoPlayer.duration.toDouble())
                    }
                }

            })
            // isCurrentPlaying comes from the snapshot in resetLiveLayout or from
            // displayFileInMainWindow; when true it toggles playback once more through
            // startOrStopPlay.
            if (playingFileInfo?.isCurrentPlaying == true) {
                activity.xhVideoPlayer.startOrStopPlay()
            }
        }

        // Same capacity as messageQueue and mMessageQueue, which are built with the literal 20.
        private const val MEETING_MESSAGE_QUEUE_MAX_SIZE = 20
    }

    /**
     * The instance used here is created in subscribeRefreshClicks; clickRefresh feeds its 5-second
     * throttled stream.
     */
    interface UserRefreshMeeting {
        fun clickRefresh()
    }

    private val tvCloseSameScreen: TextView get() = closeSameScreenText
    private val tvMeetingCreatorName: TextView get() = meetingCreatorNameText
    private val tvMeetingRemark: TextView get() = meetingRemarkText
    private val tvMeetingTitleContent: TextView get() = meetingTitleText
    private lateinit var tvMeetingHostName: TextView
    private val tvMeetingTimeContent: TextView get() = meetingTimeText
    private val tvSpeakingInfo: TextView get() = speakingInfoText

    /**
     * 是否是主动退出会议
     */
    private var exitPending: Boolean = false
    private lateinit var ivSwitchCleanMode: ImageView
    private val ivSwitchMic: ImageView get() = micSwitchImage
    private val btnOpenSwitchDialog: Button get() = actionButton
    private val ivMeetingMembers: ImageView get() = floatImageView
    private var stateFlag = false
    private val ivToFloatWindow: ImageView get() = ivFullscreenExit
    private val ivShowMoreMenu: ImageView get() = showMoreMenuIcon
    private var statusFlag = false
    private val llHostEmpty: LinearLayout get() = hostEmptyLayout
    private val ivCloseMeeting: ImageView get() = closeMeetingIcon

    /**
     * Needs the views assigned in initView; it also starts the rotation observer and registers
     * this activity with the sensor helper before wiring each button to a helper that receives the
     * activity.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        rotationObserver = RotationObserverUtils(this)
        SensorEventImpl.newInstance().resistActivity(this)
        val activity = this
        btnOpenSwitchDialog.setOnClickListener { view -> onOpenSwitchMaterialClick(activity, view) }
        ivChat.setOnClickListener { view -> onOpenChatClick(activity, view) }
        ivMeetingMembers.setOnClickListener { view -> onOpenMembersClick(activity, view) }
        ivSwitchMic.setOnClickListener { view -> onSwitchMicrophoneClick(activity, view) }
        ivSwitchCamera.setOnClickListener { view -> handleSwitchCameraClick(activity, view) }
        ivToFloatWindow.setOnClickListener { view -> handleToFloatWindowClick(activity, view) }
        ivSwitchCleanMode.setOnClickListener { view -> handleCleanModeClick(activity, view) }
        ivShowMoreMenu.setOnClickListener { view -> onMoreMenuClicked(activity, view) }
        ivCloseMeeting.setOnClickListener { view -> onExitMeetingClick(activity, view) }
        tvCloseSameScreen.setOnClickListener { view -> onCloseScreenShareClick(activity, view) }
    }

    /**
     * Creator name and remark come from the LoginRequest rather than from info; an empty or
     * missing remark shows "- -", and an empty host nickname falls back to the meeting key's
     * creator name.
     */
    private fun showMeetingInfo(info: MeetingInfo) {
        tvMeetingCreatorName.text = this.loginRequest?.creatorName ?: ""
        val remarkLen = this.loginRequest?.remark?.length ?: 0
        val remarkVal = if (remarkLen == 0) "- -" else this.loginRequest?.remark
        tvMeetingRemark.text = remarkVal
        tvMeetingTitleContent.text = info.naturalName
        showMeetingTime(info)
        val hostName = if (info.hostNickname.isNullOrEmpty()) {
            MeetingContext.getInstanceOrNull()?.meetingKey?.creatorName ?: ""
        } else {
            info.hostNickname
        }
        tvMeetingHostName.text = hostName
    }

    private fun setSwitchControlsVisible(visible: Boolean) {
        if (visible) {
            ivSwitchCamera.visibility = View.VISIBLE
            ivSwitchMic.visibility = View.VISIBLE
            // Showing the toggles also asks the presenter for the current audio and video flags so
            // the icons can be brought up to date.
            this.presenter.getVideoFlag()
            this.presenter.getAudioFrag()
        } else {
            ivSwitchCamera.visibility = View.GONE
            ivSwitchMic.visibility = View.GONE
        }
    }

    /**
     * Shows the most recently added speaker: each member JSON is parsed into LiveSwitcherInfo
     * until a userName matches the last entry of micUserIds, and the match is parsed again to read
     * its nickname. Example: micUserIds {a, b} searches for b.
     */
    private fun updateSpeakingInfo() {
        val size = micUserIds.size
        if (size == 0) {
            tvSpeakingInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.app_icon_mkf_c, 0, 0, 0)
            tvSpeakingInfo.text = "无人发言"
        } else {
            val meetingService = MeetingService.getInstance().meetingOperationService
            if (meetingService != null) {
                val members = meetingService.meetingMembers
                if (members != null) {
                    // When the member service or its member list is null, the method ends without
                    // touching the text, so the previous speaker line stays.
                    val resultItem = members.firstOrNull { item ->
                        val info = GsonUtil.gsonToBean(item.toString(), LiveSwitcherInfo::class.java)
                        info.userName == micUserIds.lastOrNull()
                    }
                    if (resultItem != null) {
                        val info = GsonUtil.gsonToBean(resultItem.toString(), LiveSwitcherInfo::class.java)
                        tvSpeakingInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.app_icon_mkf_open, 0, 0, 0)
                        tvSpeakingInfo.text = info.nickName + "：正在发言"
                    } else {
                        tvSpeakingInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.app_icon_mkf_c, 0, 0, 0)
                        tvSpeakingInfo.text = "无人发言"
                    }
                    return
                }
            }
        }
    }

    /**
     * Formats the planned start and end as year-month-day hour:minute and joins them with " ~ ".
     */
    private fun showMeetingTime(info: MeetingInfo) {
        val startTimeStr = DateFormatUtil.format("yyyy年MM月dd日 HH:mm", info.preStartAt)
        val endTimeStr = DateFormatUtil.format("yyyy年MM月dd日 HH:mm", info.preEndAt)
        val timeRange = "$startTimeStr ~ $endTimeStr"
        tvMeetingTimeContent.text = timeRange
    }

    private fun switchToAudienceMode() {
        // The role is stored first because updateBottomBarVisibility and the later steps read it
        // from the context.
        MeetingContext.getInstanceOrNull()?.setAudienceRole()
        updateBottomBarVisibility()
        setSwitchControlsVisible(false)
        setUiForAudienceAndParticipant()
        llHostEmpty.visibility = View.GONE
        removeFloatingView()
        setEditMode(false, false)
    }

    private var isShowAboveHand = false
    private var myCameraView: View? = null//小视频会议的视频view
    private var showMoreDialog: MeetingBottomBarShowMoreDialog? = null
    private var hasStarted = false
    /**
     * Status bar height in pixels, refreshed by initMyCameraView, adjustWhiteboardMargins and
     * onConfigurationChanged; the mini camera window adds it to its top margin in portrait.
     */
    private var statusBarHeight = 0
    private var isFirstTime = true

    /**
     * Opens the more-menu: the item list is rebuilt for the current role first, the dialog and its
     * click listener are built on the first open, and every later open only resets its data and
     * shows it under the more icon.
     */
    private fun onMoreMenuClicked(activity: XhMeetingActivity, view: View) {
        LogUtils.i("xhmeeting", "点击更多...")
        // A false return means the role is unknown and a refresh was just requested, so no menu is
        // shown.
        if (!activity.updateBottomBarItems()) {
            return
        }
        if (activity.showMoreDialog == null) {
            val listener: BottomStatusBarClickListener = object : BottomStatusBarClickListener {
                override fun onItemClicked(clickBean: MeetingBottomBarShowBean) {
                    // Items are told apart by their string resource id, so two items sharing a
                    // string would take the same action.
                    if (clickBean.iconContent == R.string.meeting_change_screen_land) {
                        LogUtils.i("xhmeeting", "点击切换至横屏...")
                        // The orientation is requested after 300 ms and the rotation observer
                        // rechecks at 600 ms, 300 ms after the request; both timers sit in
                        // compositeDisposable so they are disposed with it.
                        val disposable: Disposable = Observable.just(1).delay(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { integer -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE }
                        val disposable2: Disposable = Observable.just(1).delay(600, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { integer -> activity.rotationObserver?.recheckScreen() }
                        activity.compositeDisposable.add(disposable)
                        activity.compositeDisposable.add(disposable2)
                    } else if (clickBean.iconContent == R.string.meeting_change_screen_portrait) {
                        LogUtils.i("xhmeeting", "点击切换至竖屏...")
                        val disposable: Disposable = Observable.just(1).delay(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { integer -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
                        val disposable2: Disposable = Observable.just(1).delay(600, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { integer -> activity.rotationObserver?.recheckScreen() }
                        activity.compositeDisposable.add(disposable)
                        activity.compositeDisposable.add(disposable2)
                    } else if (clickBean.iconContent == R.string.meeting_setting) {
                        LogUtils.i("xhmeeting", "点击设置...")
                        if (activity.settingDialog == null) {
                            activity.settingDialog = SettingDialog.startDialog()
                        }
                        activity.settingDialog?.show(activity, "")
                    } else if (clickBean.iconContent == R.string.share_material) {
                        LogUtils.i("xhmeeting", "点击打开共享素材...")
                        if (activity.shareMaterialDialog == null) {
                            activity.shareMaterialDialog = ShareMaterialDialog.startDialog()
                        }
                        activity.shareMaterialDialog?.show(activity, "")
                    } else if (clickBean.iconContent == R.string.meeting_share_qrcode) {
                        LogUtils.i("xhmeeting", "点击打开共享二维码...")
                        val mediaCaptureService = activity.presenter.mediaCaptureService
                        // QR sharing is refused while the phone screen is being shared.
                        if (mediaCaptureService != null && mediaCaptureService.screenShareStatus) {
                            activity.showToast(R.string.string_meeting_close_desktop_hint)
                            return
                        }
                        activity.presenter.openOrcloseShareQr(true)
                    } else if (clickBean.iconContent == R.string.meeting_change_camera) {
                        LogUtils.i("xhmeeting", "点击切换摄像头...")
                        activity.presenter.toggleCamera()
                    } else if (clickBean.iconContent == R.string.meeting_operating_mode) {
                        // An edit-mode item's label names the mode currently in force (see
                        // buildBottomBar), so this one switches to view mode with a toast, and the
                        // touch-mode item below switches back, for the host only.
                        activity.setEditMode(false, true)
                    } else if (clickBean.iconContent == R.string.meeting_touch_mode) {
                        LogUtils.i("xhmeeting", "点击切换操作模式...")
                        if (MeetingContext.getInstanceOrNull()?.isHost == true) {
                            activity.setEditMode(true, true)
                        }
                    } else if (clickBean.iconContent == R.string.meeting_hand_up) {
                        LogUtils.i("xhmeeting", "点击举手...")
                        activity.presenter.handUp(true)
                    } else if (clickBean.iconContent == R.string.meeting_cancel_hand_up) {
                        LogUtils.i("xhmeeting", "点击取消举手...")
                        activity.presenter.handUp(false)
                    } else if (clickBean.iconContent == R.string.meeting_info) {
                        LogUtils.i("xhmeeting", "点击获取会议信息...")
                        if (activity.meetingInfoDialog == null) {
                            val instance = MeetingContext.getInstanceOrNull()
                            activity.meetingInfoDialog = MeetingInfoDialog.startDialog(instance?.meetingInfo, activity.loginRequest)
                        }
                        activity.meetingInfoDialog?.show(activity, "")
                    } else if (clickBean.iconContent == R.string.meeting_refresh) {
                        val mediaCaptureService = (activity.presenter as? XhMeetingPresenter)?.mediaCaptureService
                        // An active screen share always skips this block and goes to the
                        // confirmation dialog.
                        if (mediaCaptureService == null || !mediaCaptureService.screenShareStatus) {
                            // Only a non-host that is live sharing has to confirm first
                            if (MeetingContext.getInstanceOrNull()?.isHost != false || mediaCaptureService == null || !mediaCaptureService.liveShareStatus) {
                                LogUtils.i("xhmeeting", "点击刷新...")
                                activity.localUserRefreshMeeting?.clickRefresh()
                                return
                            }
                        }
                        // The confirmed refresh calls doRefreshMeeting(true) directly, so it
                        // bypasses the 5-second throttle and shows success and failure messages.
                        AlertsDialog.newInstance(activity, "提示", "刷新会议将停止屏幕共享")
                            .setLeftButtonText("取消")
                            .setRightButtonText(
                                "立即刷新"
                            )
                            .setLeftListener { it.dismiss() }
                            .setRightListener {
                                it.dismiss()
                                activity.doRefreshMeeting(true)
                            }
                            .show()
                    } else if (clickBean.iconContent == R.string.string_meeting_speaker_mode) {
                        LogUtils.i("xhmeeting", "点击切换至听筒模式...")
                        // This item is added while the speakerphone is on (initBottomBarBeans), so
                        // clicking it switches output to the earpiece.
                        activity.presenter.audioModuleManager?.changeSpeakerPhoneON(false)
                        activity.showMessage(MessageEvent(1, activity.getString(R.string.string_meeting_switch_mic_already)))
                    } else if (clickBean.iconContent == R.string.string_meeting_earpiece_mode) {
                        LogUtils.i("xhmeeting", "点击切换至扬声器模式...")
                        activity.presenter.audioModuleManager?.changeSpeakerPhoneON(true)
                        activity.showMessage(MessageEvent(1, activity.getString(R.string.string_meeting_switch_speaker_already)))
                    } else if (clickBean.iconContent == R.string.meeting_vodeo_cancel_follow) {
                        LogUtils.i("xhmeeting", "点击取消视频同步...")
                        // Leaving follow mode hands the player controls back to this member (see
                        // updateControlWidgets).
                        MeetingContext.getInstanceOrNull()?.isSpaceFileFollow = false
                        activity.updateControlWidgets()
                    } else if (clickBean.iconContent == R.string.meeting_video_follow) {
                        LogUtils.i("xhmeeting", "点击视频同步...")
                        MeetingContext.getInstanceOrNull()?.isSpaceFileFollow = true
                        activity.updateControlWidgets()
                        // Returning to follow mode replays the last progress event received, even
                        // one that was ignored while following was off.
                        activity.syncVideoProgress()
                    } else if (clickBean.iconContent == R.string.string_meeting_headphone_mode) {
                        activity.showToast("您正在使用耳机")
                    } else if (clickBean.iconContent == R.string.meeting_open_whiteboard) {
                        if ((activity.presenter as? XhMeetingPresenter)?.mediaCaptureService?.screenShareStatus == true) {
                            activity.showToast(activity.getString(R.string.string_meeting_please_close_samescreen))
                            return
                        }
                        activity.presenter.openWhiteboard()
                    } else if (clickBean.iconContent == R.string.meeting_close_whiteboard) {
                        val instance = MeetingContext.getInstanceOrNull()
                        // An empty id is sent when no whiteboard instance id is known.
                        activity.presenter.closeWhiteboard(instance?.whiteboardInstanceId ?: "")
                    }
                }
            }
            // Built only once; the listener above is therefore created only on the first open.
            activity.showMoreDialog = MeetingBottomBarShowMoreDialog.build(activity, listener, activity.bottomBarBeans, activity.spanCount ?: 3)
            // Dismissing the menu reapplies the status and navigation bar settings for the current
            // orientation.
            activity.showMoreDialog?.setOnDismissListener { applyImmersionBar(activity) }
        }
        activity.showMoreDialog?.setClippingEnabled(false);
        // Called on every open, including the first, so the grid matches the spanCount just chosen
        // by updateBottomBarItems.
        activity.showMoreDialog?.resetData(activity.spanCount ?: 3)
        activity.showMoreDialog?.show(activity.ivShowMoreMenu)
    }

    private lateinit var ivTopBar: ImageView

    /**
     * 拖动内容区
     */
    private lateinit var dragRlContent:DragRelativeLayout
    private lateinit var zwv4Desktop: ZoomLayout
    /**
     * Only updateWatermark reads and writes this flag: while false it draws the watermark with
     * show and sets it true, and after that only replaces the text.
     */
    private var cameraOpened = false //摄像头是否开启
    private var imageViewDialog: ImageViewShowDialog? = null
    private val llMeetingInfo: ConstraintLayout get() = meetingInfoLayout
    private lateinit var groupMeetingIcons: Group
    private lateinit var groupCleanMode: Group

    /**
     * 实时直播视频
     */
    private lateinit var flLiveContent: VideoRenderBigView

    //标记是否打开了文档
    private var openTbsReaderView = false
    /**
     * The clean-mode countdown; disposed when the countdown restarts, when clean mode is left, and
     * once it completes.
     */
    private var disposableHiddenCleanButton: Disposable? = null
    /**
     * Set to the mini camera view by addCameraView and removed from the drag layout by
     * setCameraViewVisible(false).
     */
    private var mWindowView: View? = null

    /**
     * Moves the meeting into a floating window over whatever activity is on top, then closes this
     * screen.
     */
    fun showFloatWindow() {
        // Start time handed to the touch handler of the floating window.
        val openTime = System.currentTimeMillis()
        // When no top activity is known, no window is built, but this screen still closes below.
        TopActivityUtils.getTopActivity()?.let { topActivity ->
            MeetingContext.getInstanceOrNull()?.isSameScreen = presenter.mediaCaptureService?.screenShareStatus == true
            // The listener gets the application context, so the floating view does not hold on to
            // this activity.
            val initListener = FloatWindowViewInitListener(applicationContext)
            // ALL_TIME keeps the window visible across all screens of the app and in the
            // background; the tag set below names the window.
            EasyFloat.with(topActivity)
                .setLayout(R.layout.float_meeting_content, initListener)
                .setGravity(Gravity.CENTER)
                .setAppFloatAnimator(AppFloatAnimator())
                .setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.DEFAULT)
                .registerCallback {
                    // The create result is reported back to this activity, which ends up in
                    // onFloatWindowChanged.
                    createResult(ShowFloatWindowCreateResult(this@XhMeetingActivity))
                    show(ShowFloatWindowShow)
                    hide(ShowFloatWindowHide)
                    dismiss(ShowFloatWindowDismiss)
                    touchEvent(ShowFloatWindowTouchEvent(openTime, initListener))
                    drag(ShowFloatWindowDrag)
                    dragEnd(ShowFloatWindowDragEnd)
                }
                .setTag("meetingFloatWindow")
                .show()
            LogUtils.i(TAG, "浮窗即将显示...")
        }

        // Calls super.finish so the overridden finish, which would route back here while
        // exitPending is set, is not run again.
        super.finish()
    }

    /**
     * 竖屏时显示状态栏并设置导航栏颜色，横屏时隐藏状态栏.
     */
    private fun applyImmersionBar(activity: XhMeetingActivity) {
        if (ScreenUtils.isPortrait()) {
            ImmersionBar.with(activity)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .navigationBarColor(SkinService.getSkinEntity().bgColor, 0.5F)
                .init()
        } else {
            ImmersionBar.with(activity)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init()
        }
    }

    /**
     * 只有主持人可以操作素材的切换.
     */
    private fun setHostUi() {
        // The role is stored first because updateBottomBarVisibility reads it from the context.
        MeetingContext.getInstanceOrNull()?.apply {
            setHostRole()
        }
        updateBottomBarVisibility()
        // The meeting-info panel is for the other roles; the host sees the host empty panel
        // instead when nothing is open.
        llMeetingInfo.visibility = View.GONE
        ivSwitchMaterial.setOnClickListener {
            onSwitchMaterialClick(this@XhMeetingActivity, it)
        }
        updateHostButtons()

        // Shows the host empty panel only when no material is open.
        if (presenter.hasMaterialOpening()) {
            llHostEmpty.visibility = View.GONE
        } else {
            llHostEmpty.visibility = View.VISIBLE
        }
        // While the desktop panel is visible the web view's edit flag is brought in line with the
        // zoom layout's flag before setEditMode below sets both.
        if (zwv4Desktop.visibility == View.VISIBLE) {
            meetingWebView?.canEdit = zwv4Desktop.isCanEdit
        }
        setSwitchControlsVisible(true)
        // notify false switches to edit mode without a toast.
        setEditMode(true, false)
    }

    /**
     * 显示切换素材的对话框.
     */
    private fun onSwitchMaterialClick(activity: XhMeetingActivity, view: View?) {
        // Switching material is refused while the screen is shared; the dialog is created on first
        // use and reused.
        if ((activity.presenter as? XhMeetingPresenter)?.mediaCaptureService?.screenShareStatus == true) {
            activity.showToast(activity.getString(R.string.string_meeting_please_close_samescreen))
            return
        }
        if (activity.switchDialog == null) {
            activity.switchDialog = SwitchDialog.newInstance()
        }
        activity.switchDialog?.show(activity, "")
    }

    /**
     * Only shows the exit dialog; leaving or ending happens in its listeners.
     */
    private fun onExitMeetingClick(meetingActivity: XhMeetingActivity, view: View?) {
        LogUtils.i(TAG, "点击退出视频会议...")
        meetingActivity.showExitMeetingDialog()
    }

    /**
     * 设置参会人界面.
     */
    private fun applyParticipantUi() {
        // The role is stored first for the same reason as in setHostUi.
        MeetingContext.getInstanceOrNull()?.apply {
            setParticipantRole()
        }
        updateBottomBarVisibility()
        setSwitchControlsVisible(true)
        updateParticipantButtons()
        setUiForAudienceAndParticipant()
        llHostEmpty.visibility = View.GONE
        setEditMode(false, false)
    }

    /**
     * 确认是否立即关闭同屏.
     */
    private fun onCloseScreenShareClick(activity: XhMeetingActivity, view: View?) {
        // The right button dismisses the dialog itself and then closes the screen share.
        AlertsDialog.newInstance(
            activity,
            activity.getString(R.string.string_meeting_hint),
            activity.getString(R.string.string_meeting_close_same_screen_immediately)
        )
            .setLeftButtonText(activity.getString(R.string.alert_btn_no))
            .setRightButtonText(activity.getString(R.string.alert_btn_yes))
            .setRightButtonClickAutoDismiss(true)
            .setRightListener {
                onCloseScreenShareConfirmed(activity, it)
            }
            .show()
    }

    /**
     * The dialog argument is not used; the close itself is closeScreenShare.
     */
    private fun onCloseScreenShareConfirmed(activity: XhMeetingActivity, dialog: AlertsDialog) {
        activity.closeScreenShare()
    }

    /**
     * 显示或移除本地摄像头画面.
     */
    private fun setCameraViewVisible(visible: Boolean) {
        // The global flag records whether the local camera view is in use, and the view itself is
        // added by showMiniWindow through addCameraView.
        if (visible) {
            MeetingContext.currentUsingCamera = true
            addCameraView()
        } else {
            MeetingContext.currentUsingCamera = false
            // Removes whatever addCameraView last stored in mWindowView.
            dragRlContent.removeView(mWindowView)
        }
    }

    /**
     * 退出清屏模式，重新显示会议按钮.
     */
    private fun exitCleanMode() {
        // The icons and the clean-mode group come back and the countdown stops before the role
        // check, so they return even when the context is missing.
        groupMeetingIcons.visibility = View.VISIBLE
        disposableHiddenCleanButton?.dispose()
        groupCleanMode.visibility = View.VISIBLE
        ivTopBar.visibility = View.VISIBLE
        updateBottomBarVisibility()
        // Without a context the mic and camera toggles stay hidden and a toast asks to rejoin.
        if (!MeetingContext.isInit()) {
            showToast("参数尚未初始化，请退出会议重新进入")
            return
        }
        val meetingContext = MeetingContext.getInstanceOrNull()
        // Only host and participant get the mic and camera toggles back; the audience does not.
        if (meetingContext?.isHost == true || meetingContext?.isParticipant == true) {
            setSwitchControlsVisible(true)
        }
    }

    private fun onOpenSwitchMaterialClick(activity: XhMeetingActivity, view: View?) {
        LogUtils.i(TAG, "点击打开切换素材...")
        // Same gate as onSwitchMaterialClick: no material switch during a screen share.
        if ((activity.presenter as? XhMeetingPresenter)?.mediaCaptureService?.screenShareStatus == true) {
            activity.showToast(activity.getString(R.string.string_meeting_please_close_samescreen))
            return
        }
        if (activity.switchDialog == null) {
            activity.switchDialog = SwitchDialog.newInstance()
        }
        activity.switchDialog?.show(activity, "")
    }

    /**
     * 显示直播内容面板.
     */
    private fun showLivePanel() {
        // Hides every other panel before showing the live view.
        goneAllMeterialPanelExcept(MeterialType.LIVE_PANEL)
        if (flLiveContent.visibility != View.VISIBLE) {
            flLiveContent.visibility = View.VISIBLE
        }
    }

    /**
     * Needs a meeting context; the dialog is built once with the meetingInfo of that moment and
     * reused on later opens.
     */
    private fun onOpenMembersClick(activity: XhMeetingActivity, view: View?) {
        LogUtils.i(TAG, "点击打开参会人列表...")
        val hasInitParameters = MeetingContext.isInit()
        if (!hasInitParameters) {
            activity.showToast("参数尚未初始化，请稍后再试或者退出会议重新进入")
        } else {
            if (activity.membersDialog == null) {
                activity.membersDialog = MembersDialog.newInstance(MeetingContext.getInstanceOrNull()?.meetingInfo)
            }
            activity.membersDialog?.show(activity, "")
        }
    }

    private fun onOpenChatClick(mActivity: XhMeetingActivity, v: View?) {
        LogUtils.i(TAG, "点击打开讨论区...")
        val hasInitParameters = MeetingContext.isInit()
        if (!hasInitParameters) {
            mActivity.showToast("参数尚未初始化，请稍后再试或者退出会议重新进入")
        } else {
            // Users in the IM room get the full chat dialog; everyone else gets the temporary chat
            // dialog.
            if (MeetingContext.getInstanceOrNull()?.meetingKey?.isInRoom == true) {
                if (mActivity.chatDialog == null) {
                    mActivity.chatDialog = ChatDialog.newInstance()
                }
                mActivity.chatDialog?.show(mActivity, "")
            } else {
                mActivity.tempChatDialog.show(mActivity, "")
            }
        }
    }

    /**
     * 切换麦克风.
     */
    private fun onSwitchMicrophoneClick(activity: XhMeetingActivity, view: View?) {
        // Same flow as the camera toggle, keyed on the microphone flag of the LoginRequest.
        LogUtils.i(TAG, "点击切换麦克风..")
        if (!MeetingContext.isInit()) {
            activity.showToast("参数尚未初始化，请稍后再试或者退出会议重新进入")
            return
        }
        if (!activity.loginRequest!!.microphone) {
            activity.requestMicrophonePermission {
                onMicrophonePermissionGranted(activity)
            }
        } else {
            // Shows the loading state only when the mic is currently closed, then flips the audio
            // flag.
            activity.showMicClosedState()
            activity.presenter.switchAudioFlag()
        }
    }

    /**
     * 打开主持人指引.
     */
    private fun showHostGuide() {
        // let runs whenever isHost is non-null, so the guide is requested for hosts and non-hosts
        // alike, but not before the role is known.
        MeetingContext.getInstanceOrNull()?.isHost?.let {
            // A failed router lookup or a cast failure leaves null, and then nothing is shown.
            val userRouteService = ARouter.getInstance().build("/service/user").navigation() as? UserRouteService
            userRouteService?.showHostGuide()
        }
    }

    private fun onShowImageViewEvent(imageViewEvent: ShowImageViewEvent) {
        // A null path becomes an empty string.
        imageViewDialog = ImageViewShowDialog.newInstance(imageViewEvent.path ?: "")
        imageViewDialog?.show(supportFragmentManager, "")
    }

    private lateinit var iv4SpaceFile:PhotoView
    private val desktopZoomLayout:ZoomLayout get() = zwv4Desktop

    /**
     * 摄像头打开状况
     */
    private lateinit var cameraLoadingImage:ImageView
    private lateinit var videoPlayer:XHVideoMeetingVideoPlayer
    private lateinit var micSwitchImage:ImageView
    private val iv_close_mini_win:ImageView get() = closeMiniWinView

    /**
     * 视频麦克风，摄像头，全网，聊天，浮窗按钮
     */
    private lateinit var iconContainer: ConstraintLayout
    /**
     * Set when the user closes the mini camera window; toggleCleanMode then leaves it hidden when
     * the controls come back.
     */
    private var isLocked:Boolean=false
    /**
     * True once the whiteboard page has received its start-up data; while false, drawing signals
     * go to pendingJsonMessages instead of the page.
     */
    private var isWhiteboardShown:Boolean=false

    /**
     * End of the clean-mode countdown: the clean-mode group and top bar disappear and the icon
     * returns to its idle image.
     */
    private fun hideCleanModeControls() {
        groupCleanMode.visibility = View.GONE
        ivTopBar.visibility = View.GONE
        ivSwitchCleanMode.setImageResource(R.drawable.icon_clean_able)
    }

    private fun onAudioSwitchClicked(activity: XhMeetingActivity) {
        activity.showMicClosedState()
        activity.presenter.switchAudioFlag()
    }

    /**
     * Hides every other panel before showing the image view.
     */
    private fun showSpaceFilePanel() {
        goneAllMeterialPanelExcept(MeterialType.IMAGE_PANEL)
        if (iv4SpaceFile.visibility != View.VISIBLE) {
            iv4SpaceFile.visibility = View.VISIBLE
        }
    }

    private fun showMiniWindow() {
        // First call attaches the view at the top right; later calls only make it visible again.
        if (dragRlContent.indexOfChild(myCameraView)==-1){
            myCameraView?.apply {
                visibility = View.VISIBLE
                val mMiniWinLayoutParams = layoutParams as? RelativeLayout.LayoutParams
                // Left margin = screen width - 12dp - window width; for example a 1080 px screen,
                // 12dp = 36 px and a 300 px window give 744. The inflated view must carry
                // RelativeLayout params, or the !! throws.
                mMiniWinLayoutParams?.leftMargin = ScreenUtils.getScreenWidth()-DensityUtils.dp2px(mContext,12F)-mMiniWinLayoutParams?.width!!
                // Top margin leaves room for the status bar in portrait: its height plus 40dp, and
                // 40dp alone in landscape.
                mMiniWinLayoutParams?.topMargin = if (ScreenUtils.isPortrait()){
                    statusBarHeight+DensityUtils.dp2px(mContext,40F)
                } else {
                    DensityUtils.dp2px(mContext,40F)
                }
                dragRlContent.addView(myCameraView)
                // Closing hides the window rather than removing it, and isLocked keeps
                // toggleCleanMode from showing it again.
                iv_close_mini_win.setOnClickListener {
                    isLocked=true
                    myCameraView?.visibility =View.GONE
                }
                // 1.5 s later the capture service gets the camera container; by then the view is
                // attached, so getMyCameraView returns it instead of null.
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

    /**
     * Bridge exposed to the desktop WebView under the name "android" by initWebView.
     */
    @Keep
    inner class MeetingJsObject{
        @Keep
        @Throws(URISyntaxException::class)
        @JavascriptInterface
        fun reloadWebView() {
            // Called from page JavaScript on a WebView background thread, so the reload is posted
            // to the UI thread.
            runOnUiThread { loadDesktopUrl() }
        }

        @Keep
        @JavascriptInterface
        fun desktopGrantPrivilegeResult(data:String){
            // The page reports the result of a desktopGrantPrivilege call, and the presenter
            // matches it with the event cached in sendDesktopGrantPrivilege.
            presenter.sendDesktopGrantPrivilegeResult(data)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(webView: WebView?) {
        webView?.let {
            // WebView debugging is on only in builds carrying the debuggable flag.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            val settings = webView.settings
            webView.isHorizontalScrollBarEnabled=false
            webView.isVerticalScrollBarEnabled=false
            // The desktop page needs JavaScript and DOM storage and is never served from cache.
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
            // layoutAlgorithm and cacheMode are assigned twice in this method; the last assignment
            // of each is the one in force.
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webView.setBackgroundColor(resources.getColor(R.color.color_222c44))
            webView.addJavascriptInterface(MeetingJsObject(),"android")
            // Appends a fixed app marker to the user agent the page receives.
            settings.userAgentString = "${settings.userAgentString};xiaohui"
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            settings.defaultFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, webView.context.resources.displayMetrics).toInt();
            // Starts the page at 75 % scale with a default font size of 14sp converted to pixels.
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

    /**
     * Bridge exposed to the whiteboard page under the name "powerbabe".
     */
    @Keep
    inner class VideoMeetingWhiteboard {
        @Keep
        @JavascriptInterface
        fun signalSender(content: String) {
            LogUtils.v("xhmeeting","signalSender :$content")
            // Signals the page sends go unchanged onto the meeting websocket; nothing is sent when
            // the operation service is missing.
            MeetingService.getInstance().meetingOperationService?.let {
                it.service?.sendToWebSocket(content)
            }
        }

        @Keep
        @Throws(JSONException::class)
        @JavascriptInterface
        fun ready() {
            // JavascriptInterface methods run on a WebView background thread, not the UI thread,
            // so the upload is posted to the UI thread.
            runOnUiThread {
                // Either this ready call or the 5-second timer in onPageFinished uploads the
                // start-up data; the isWhiteboardShown check stops the second one from repeating
                // it.
                if (!isWhiteboardShown){
                    realUploadWhiteboardInfo()
                }
            }
        }
    }

    /**
     * Sets up the shared whiteboard WebView: JavaScript, mixed content above Lollipop, zoom
     * without on-screen controls, no cache, no file access and the bridge, then shows the loading
     * banner.
     */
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
        // With shouldCallWebView true the page counts as already loaded, so neither ready nor the
        // timer uploads start-up data, and the old bridge is removed before it is added again.
        if (shouldCallWebView){
            isWhiteboardShown = true
            webView.removeJavascriptInterface("powerbabe")
        }
        webView.addJavascriptInterface(VideoMeetingWhiteboard(),"powerbabe")
        webView.webViewClient = object :WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Only the bundled board page arms the 5-second fallback upload; other URLs rely
                // on the page's ready call.
                if (url?.isNotEmpty() == true && url.contains("file:///android_asset/board.html")){
                    compositeDisposable.clear()
                    Observable.timer(5L,TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                if (!isWhiteboardShown) {
                                    realUploadWhiteboardInfo()
                                }
                            }.addTo(compositeDisposable)
                }
                super.onPageFinished(view, url)
            }
        }
        // The banner hides itself 2 s later (showSwitchLoading schedules hideSwitchLoading).
        showSwitchLoading(getString(R.string.loading))
    }

    /**
     * Leaves and destroys the meeting, then calls super.finish so the overridden finish and its
     * floating-window path are skipped.
     */
    internal fun leaveAndFinish() {
        presenter.leaveMeeting()
        presenter.destroyMeeting(this)
        super.finish()
    }

    private fun updateMembersIcon() {
        if (MeetingContext.getInstanceOrNull()?.isParticipant==true){
            ivMeetingMembers.setImageResource(R.drawable.app_icon_cy_n)

        }
    }

    private fun updateMembersHandupIcon() {
        if (MeetingContext.getInstanceOrNull()?.isHost==true){
            // Host only: the members icon shows a raised hand while HandupHolder reports anyone
            // with a hand up.
            if (HandupHolder.getInstance().hasSomeoneHandup()){
                ivMeetingMembers.setImageResource(R.drawable.app_icon_js02_c)
            } else {
                ivMeetingMembers.setImageResource(R.drawable.app_icon_cy_n)
            }
        }
    }

    private fun showQrCodeDialog(it: QrCodeEvent) {
        // A new dialog is built for every event, replacing the reference to the previous one.
        qrCodeShareDialog = QrCodeShareDialog.newInstance(it.img, true)
        qrCodeShareDialog?.onRefreshClickListener = View.OnClickListener { view ->
            onQrRefreshClick(this, view)
        }
        qrCodeShareDialog?.onCloseDialogClickListener = View.OnClickListener { view ->
            onQrShareCloseClick(this, view)
        }
        // Marks the dialog as showing; onQrShareCloseClick clears it when closed.
        qrCodeShareDialog?.showsDialog = true
        qrCodeShareDialog?.show(supportFragmentManager,"")
    }

    private fun addMoreBottomBarItems() = initBottomBarBeans()

    private fun prepareDisplaySwitch(material: Serializable) = updateDesktopInfoList(material)

    private fun confirmCloseMaterial(title: String?) = closeCurrentDisplayMaterial(title)

    /**
     * Stops local capture when a control frame closes my video.
     */
    private fun onLocalVideoClosed() {
        presenter.mediaCaptureService?.stopCapture(null)
    }

    /**
     * Used when coming back to a meeting that is already running: member icons, media flags and
     * member count.
     */
    private fun restoreMeetingViews() {
        updateMembersIcon()
        updateMembersHandupIcon()
        requestMediaFlags()
        presenter.reloadMembersSize()
    }

    /**
     * Host only: moves the material to the front of the recently shown list. Example: [A, B, C]
     * with B gives [B, A, C], and a new D gives [D, A, B, C].
     */
    private fun updateDesktopInfoList(photoInfo: Serializable) {
        if (MeetingContext.getInstanceOrNull()?.isHost==true) {
            // With a null list, contains yields null, the comparison with false is false, and the
            // else branch runs with both calls skipped by ?.
            val notContains = MeetingContext.getInstanceOrNull()?.displayingDesktopInfoList?.contains(photoInfo)==false
            if (notContains){
                MeetingContext.getInstanceOrNull()?.displayingDesktopInfoList?.add(0, photoInfo)
            } else {
                MeetingContext.getInstanceOrNull()?.displayingDesktopInfoList?.remove(photoInfo)
                MeetingContext.getInstanceOrNull()?.displayingDesktopInfoList?.add(0, photoInfo)
            }
        }
    }

    private fun adjustCameraSize() {
        val surfaceView = flLiveContent.videoRender;
        VideoMeetingCameraResizeUtils.setCameraSize(surfaceView,flLiveContent)
    }

    private fun onMiniWinDelayed(activity: XhMeetingActivity, unit: Unit) {
        val mediaCaptureService: IMediaCapture? = MeetingService.getInstance().mediaCaptureService
        // getMyCameraView returns null while the mini window is not attached, and then the service
        // receives null.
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
        // The message text is compared with localized strings, so these cases only match when the
        // sender used the same wording.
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
        activity.presenter.refreshShareQr()
    }

    /**
     * Appends exactly one audio-route item, or none when the speakerphone state is unknown.
     * Bluetooth and wired headphones both give the headphone item; otherwise the label names the
     * current output and clicking it switches to the other one.
     */
    private fun initBottomBarBeans() {
        val audioDevices = presenter.audioModuleManager?.getAvailableDevicesList() ?: HashSet()
        val hasBluetoothDevice = audioDevices.contains("BLUETOOTH")
        val hasHeadphoneDevice = audioDevices.contains("HEADPHONES")
        if (hasBluetoothDevice) {
            bottomBarBeans.add(MeetingBottomBarShowBean(R.drawable.icon_meeting_mode_headphones,R.string.string_meeting_headphone_mode))
        } else if (hasHeadphoneDevice) {
            bottomBarBeans.add(MeetingBottomBarShowBean(R.drawable.icon_meeting_mode_headphones,R.string.string_meeting_headphone_mode))
        } else {
            // A null status (no audio manager) matches else and adds nothing.
            when (presenter.audioModuleManager?.getCurrentSpeakerPhoneStatus()) {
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

    //进度
    private lateinit var progressContainer:LinearLayout
    private lateinit var tbsReaderViewContainer: RelativeLayout
    private lateinit var imageView: ImageView
    private lateinit var button: Button
    private lateinit var iconImageView: ImageView
    private lateinit var actionImageView: ImageView
    private var webView: MeetingWebView? = null
    private var cameraView: View? = null

    /**
     * Appends the situational items in a fixed order: follow toggle, edit toggle, camera switch,
     * audio route, orientation, settings, whiteboard. Example: a host with the desktop shown,
     * camera attached, speakerphone on, in portrait and with the whiteboard closed ends up with
     * the 4 fixed items plus 6 here.
     */
    private fun buildBottomBar(showCamera: Boolean) {
        // Only a non-host with the video player visible gets the follow toggle; its label offers
        // the opposite of the current follow state.
        if (xhVideoPlayer.visibility == View.VISIBLE) {
            //主持人不显示跟随选项
            if (MeetingContext.getInstanceOrNull()?.isHost == false) {
                bottomBarBeans.add(MeetingBottomBarShowBean(
                    if (MeetingContext.getInstanceOrNull()?.isSpaceFileFollow == true) R.drawable.icon_meeting_cancel_follow else R.drawable.app_icon_tongzhi,
                    if (MeetingContext.getInstanceOrNull()?.isSpaceFileFollow == true) R.string.meeting_vodeo_cancel_follow else R.string.meeting_video_follow))
            }
        }
        if (zwv4Desktop.visibility == View.VISIBLE) {
            // webView.canEdit is kept equal to zwv4Desktop.isCanEdit by setEditMode, so the label
            // names the mode in force.
            val isCanEdit = webView?.canEdit == true
            bottomBarBeans.add(
                MeetingBottomBarShowBean(
                if (isCanEdit) R.drawable.icon_webview_unpoint else R.drawable.icon_webview_point,
                if (isCanEdit) R.string.meeting_operating_mode else R.string.meeting_touch_mode))
        }
        // getMyCameraView is non-null only while the mini camera window is attached.
        if(showCamera && getMyCameraView() != null){
            bottomBarBeans.add(MeetingBottomBarShowBean(R.drawable.nav_icon_zhsxt ,R.string.meeting_change_camera))

        }
        addMoreBottomBarItems()
        // Offers the orientation the screen is not in now.
        bottomBarBeans.add( if (ScreenUtils.isPortrait()) MeetingBottomBarShowBean(R.drawable.app_fot_icon_hp ,R.string.meeting_change_screen_land)
        else MeetingBottomBarShowBean(R.drawable.app_fot_icon_sp ,R.string.meeting_change_screen_portrait))
        bottomBarBeans.add(MeetingBottomBarShowBean(R.drawable.pmp_icon_sz, R.string.meeting_setting))

        // Host only: opening or closing the whiteboard, chosen by the context's open flag.
        if(MeetingContext.getInstanceOrNull()?.isHost == true){
            bottomBarBeans.add(MeetingBottomBarShowBean(
                if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen == true) R.drawable.app_whiteboard_blue else R.drawable.app_whiteboard_white,
                if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen == true)  R.string.meeting_close_whiteboard else R.string.meeting_open_whiteboard))
        }
    }

    /**
     * Result of creating the floating window; on success the global flag is set.
     */
    internal fun onFloatWindowChanged(isCreated: Boolean, msg: String?) {
        LogUtils.i("xhmeeting", "已切换到浮窗模式...isCreated:$isCreated msg:$msg")
        // When creation failed and this activity is already destroyed, the floating window is
        // closed through DestroyFloatEvent; otherwise only a warning is logged.
        if(!isCreated){
            if(isDestroyed){
                closeFloatWindow()
            } else {
                Log.w("xhmeeting","no alert window permission")
            }
        } else{
            MeetingContext.isFloatWindowShowing = true
        }
    }

    /** 演示权限转让、收回 */
    private fun sendDesktopGrantPrivilege(desktopGrantPrivilegeEvent: DesktopGrantPrivilegeEvent) {
        // The message id is both the cache key for the presenter and the id inside the payload, so
        // the page's reply can be matched.
        val id = desktopGrantPrivilegeEvent.messageId
        // true grants, false takes back.
        val action = if (desktopGrantPrivilegeEvent.host) "grantHost" else "retrieveHost"
        // Sender goes under a fixed key inside data.
        val data = JSONConstructor.builder().put("xiaohui", desktopGrantPrivilegeEvent.from).build()
        // Example: host=true gives {"action":"grantHost","id":..,"data":{..}} before quoting.
        val jsDexJsString = JSONConstructor.builder()
                .put("action", action)
                .put("id", id)
                .put("data", data)
                .build().toString()
        // Cached before the script runs, so the result reported through
        // desktopGrantPrivilegeResult finds it.
        presenter.cacheDesktopGrantPrivilegeEvent(id,desktopGrantPrivilegeEvent)
        // JSONObject.quote turns the JSON into one quoted JavaScript string with escapes, so the
        // page receives a string argument rather than an object literal.
        webView?.evaluateJavascript("javascript:desktopGrantPrivilege(${JSONObject.quote(jsDexJsString)})") {
            logJsResult(jsDexJsString, it)
        }
    }

    /**
     * 显示文档阅读面板
     */
    private fun showTbsReaderPanel() {
        // Hides every other panel before showing the document reader.
        goneAllMeterialPanelExcept(MeterialType.TBS_READER_VIEW_PANEL)
        if (tbsReaderViewContainer.visibility != View.VISIBLE) tbsReaderViewContainer.visibility = View.VISIBLE

    }

    /**
     * Same as showTbsReaderPanel.
     */
    private fun showTbsReaderContainer() {
        goneAllMeterialPanelExcept(MeterialType.TBS_READER_VIEW_PANEL)
        if (tbsReaderViewContainer.visibility != View.VISIBLE) tbsReaderViewContainer.visibility = View.VISIBLE
    }

    /**
     * Re-applies the top-right placement of showMiniWindow after rotation, using the app screen
     * width.
     */
    private fun layoutCameraView() {
        (cameraView?.layoutParams as? RelativeLayout.LayoutParams)?.leftMargin = ScreenUtils.getAppScreenWidth()-DensityUtils.dp2px(mContext, 12f)-(cameraView?.layoutParams as? RelativeLayout.LayoutParams)?.width!!
        (cameraView?.layoutParams as? RelativeLayout.LayoutParams)?.topMargin = if(ScreenUtils.isPortrait()) statusBarHeight+ DensityUtils.dp2px(mContext, 40f)  else DensityUtils.dp2px(mContext, 40f)
    }

    /**
     * Opens a local document in a new reader view; the extension, from filePath, decides whether
     * the reader can show it, and any failure ends on the unknown-file panel named by fileName.
     */
    private fun openDocumentFile(filePath: String?, tempDir: String, fileName: String) {
        try {
            val bundle = Bundle()
            // A null filePath throws here, and the outer catch turns that into the unknown-file
            // panel.
            val ext = FileUtil.getFileSuffix(filePath!!)
            bundle.putString("filePath", filePath)
            bundle.putString("tempPath", tempDir)
            // 已打开过文档时先移除旧的阅读视图
            if(openTbsReaderView){
                // The previous reader is stopped and detached, so only one reader view sits in the
                // container.
                tbsReaderView?.onStop()
                val parent = tbsReaderView?.parent
                if (tbsReaderView!= null && parent != null && parent is ViewGroup) {
                    (parent).removeView(tbsReaderView!!)
                }
                tbsReaderView = null
            }

            if(tbsReaderView == null){
                // The callback only logs; the reader is added filling its container.
                tbsReaderView = TbsReaderView(this) { i: Int, any: Any, any1: Any ->
                    logTbsCallback(i, any, any1)
                }
                tbsReaderViewContainer.addView(tbsReaderView,RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT))
            }

            // preOpen is null only when no reader view exists; then the method ends without
            // changing the panels.
            val isPre: Boolean? = tbsReaderView?.preOpen(ext, false)
            if (isPre == null) {
                return
            }
            // The download progress is hidden once opening is attempted, whatever the outcome.
            progressContainer.visibility = View.GONE
            if (isPre) {
                try {
                    tbsReaderView!!.openFile(bundle)
                } catch (ex: Throwable) {
                    LogUtils.e("xhmeeting", ex.toString())
                }
                // Set even when openFile threw, because that catch only logs.
                openTbsReaderView = true
            } else {
                // The unsupported path shows a toast and the unknown-file panel, then logs whether
                // the extension is one the reader supports.
                val iContext = this@XhMeetingActivity.iContext
                showToast(R.string.meeting_open_file_error)
                showUnknownFilePanel(fileName)
                if (QbSdk.isSuportOpenFile(ext, 1)) {
                    MeetingLog.i("xhmeeting", iContext.getString(R.string.meeting_QbSdk_core_not_exist) + filePath)
                } else {
                    MeetingLog.i("xhmeeting", "QbSdk dont open unknown file:$filePath")
                }
            }
        } catch (e: Exception) {
            // Any other exception ends on the same toast and unknown-file panel.
            Log.e("--->", e.toString())
            showToast(R.string.meeting_open_file_error)
            showUnknownFilePanel(fileName)
        }
    }

    private fun showMessageNotice(it: MessageEvent, tvEventNotification: TextView) {
        // A message whose duration has run out, or was never positive, hides its line.
        if (it.messageDuration <= 0) {
            tvEventNotification.visibility = View.GONE
            return
        }
        // Type 1 gets the system icon; every other type gets the notice icon.
        if (it.messageType == 1) {
            tvEventNotification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_meeting_notice_system, 0, 0, 0)
        } else {
            tvEventNotification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tongzhi, 0, 0, 0)
        }
        // Fades in from transparent and 50 px lower over 500 ms, only when the line was hidden; a
        // visible line just changes text.
        if (tvEventNotification.visibility != View.VISIBLE) {
            tvEventNotification.visibility = View.VISIBLE
            tvEventNotification.alpha = 0f
            tvEventNotification.translationY = 50F
            tvEventNotification.animate().alpha(1f).translationY(0F).setDuration(500).start()
        }

        // The type also picks the format string the message text is inserted into.
        tvEventNotification.text = getString(if (it.messageType == 1) R.string.meeting_system else R.string.meeting_notification, it.messageContent)


    }

    private fun closeCurrentDisplayMaterial(meterialTitle: String?) {
        if(MeetingContext.isInit()){
            // Only the host gets the confirmation; with an unknown role nothing happens.
            if(MeetingContext.getInstanceOrNull()?.isHost != null){
                if (MeetingContext.getInstanceOrNull()?.isHost == true) {
                    AlertsDialog.newInstance(mContext, "关闭当前素材", "是否关闭当前素材\n \"${if (TextUtils.isEmpty(meterialTitle)) "" else meterialTitle}\"")
                        .setRightListener(object : AlertsDialog.CallbackListener {
                            override fun callback(alertsDialog: AlertsDialog) {
                                alertsDialog.dismiss()
                                var meterialId: String? = null
                                // On confirm the id is read from the concrete material type.
                                if (MeetingContext.getInstanceOrNull()?.displayingMaterialInfo == null) return
                                // A type not listed here, such as DisplayingPhoneLiveInfo, leaves
                                // the id null and the callback returns without sending.
                                when (MeetingContext.getInstanceOrNull()?.displayingMaterialInfo) {
                                    is DisplayingLiveInfo -> meterialId = (MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as DisplayingLiveInfo).id
                                    is DisplayingDesktopInfo ->meterialId = (MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as DisplayingDesktopInfo).id
                                    is DisplayingSpaceFileInfo -> meterialId = (MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as DisplayingSpaceFileInfo).id
                                    is DisplayingScreenInfo -> meterialId = (MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as DisplayingScreenInfo).id
                                }
                                if (meterialId == null) return
                                showLoading("")
                                // dismissLoading runs right after the call only when it returns
                                // non-null; otherwise the loading stays until the callback class
                                // handles it.
                                MeetingService.getInstance().shareMaterialService?.sendShareMaterialInactive(meterialId, CloseCurrentDisplayMaterialCallback(this@XhMeetingActivity))?.let {
                                    dismissLoading()
                                }
                            }
                        }).show()
                }
            }
        }
    }

    private val zlWhiteboard: ZoomLayout get() = whiteboardZoomLayout

    //直播地址
    private var playUrl: String? = null

    /**
     *内容显示 团队协作，文档，电子白板，桌面协作 视频播放器
     */
    private lateinit var flContainer:FrameLayout
    /**
     * Current microphone status, null until the first setAudioStatus; sendAudioVideoStatus waits
     * until this and cameraStatus are both known.
     */
    private var chatStatus: MeetingChatStatus? = null
    private lateinit var llSameScreen: LinearLayout
    private var enabledFlag = true
    private var counter = 0

    private var mMessageQueue = ArrayBlockingQueue<MessageEvent>(20)
    /**
     * The last whiteboardShare event; realUploadWhiteboardInfo replays its data to the page for a
     * non-host.
     */
    private var lastWhiteboardEvent: WhiteboardAllEvent? = null

    /**
     * Hides every other panel, which also stops playback of the previous video, before showing the
     * player.
     */
    private fun showVideoPlayerPanel() {
        goneAllMeterialPanelExcept(MeterialType.VIDEO_PAENL)
        if (xhVideoPlayer.visibility != View.VISIBLE) {
            xhVideoPlayer.visibility = View.VISIBLE
        }
    }

    /**
     * Resets the whiteboard completely, so the next open starts clean.
     */
    private fun clearWhiteboard() {
        zlWhiteboard.visibility = View.GONE
        zlWhiteboard.removeAllViews();
        // Detaches the shared WebView, clears its cache and loads an empty URL before the global
        // reference is dropped.
        MeetingContext.commonWhiteboardWebView?.also {
            (it.parent as? ViewGroup)?.removeAllViews()
            it.clearCache(true)
            it.loadUrl("")
        }
        // With the reference gone, showWhiteboard creates a new WebView the next time.
        MeetingContext.commonWhiteboardWebView = null
        MeetingContext.getInstanceOrNull()?.isWhiteboardOpen = false
        MeetingContext.getInstanceOrNull()?.whiteboardInstanceId = null
        isWhiteboardShown = false
        // Queued signals and the last share event belong to the closed board and are dropped.
        pendingJsonMessages.clear()
        lastWhiteboardEvent = null
    }

    /**
     * Starts sharing the phone screen with the consent intent from onActivityResult.
     */
    private fun startScreenShare2(intent: Intent) {
        val callback = object : ICallback<String> {
            override fun onError(errorCode: Int, message: String?) {
                LogUtils.e("xhmeeting", "VideoCapturer error:$errorCode errMessage:$message")
                // Error code -99 closes the share; any other error shows its message as a toast.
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
                // UI work goes through mUiHandler.post, so it runs on that handler's thread
                // whichever thread reports the result.
                if (code == 0) {
                    mUiHandler.post {
                        stopWhiteboard()
                        goneAllMeterialPanelExcept(MeterialType.LIVE_SCREEN_SHARE)
                        llSameScreen.visibility = View.VISIBLE
                    }
                    // The floating camera view is removed 1 s after the share starts.
                    mUiHandler.postDelayed({
                        removeFloatingView()
                    }, 1000)
                }
            }
        }
        (presenter as? XhMeetingPresenter)?.mediaCaptureService?.openScreenShare(intent,callback)
    }

    /**
     * Builds the watermark text: the meeting's template with ${meetingcode} and ${nickname}
     * replaced, or a default text with code and real name. Example: template "Room ${meetingcode}
     * / ${nickname}" with code 123 and name N gives "Room 123 / N".
     */
    private fun updateWatermark() {
        val isWaterMarkSwitch = MeetingContext.getInstanceOrNull()?.meetingInfo?.watermarkSetting?.enable ?: false
        if (isWaterMarkSwitch) {
            val currentUser = UserService.getInstance().currentUser
            // The first call draws the watermark on the content container; later calls only
            // replace its text.
            if (!cameraOpened) {
                //首次显示水印，之后只替换水印文字
                MeetingContext.getInstanceOrNull()?.meetingInfo?.also { meetingVideoInfo ->
                    val meetingNumber = meetingVideoInfo.subjectCode
                    var waterMarkString = "小智会议系统($meetingNumber)${currentUser.trueName}"
                    MeetingContext.getInstanceOrNull()?.meetingInfo?.watermarkSetting?.content?.let {
                        waterMarkString = it.replace("\${meetingcode}", "$meetingNumber").replace("\${nickname}", currentUser.trueName)
                    }
                    WatermarkSupportLineFeed.getInstance().show(this, flContainer, waterMarkString, Cxt.getColor(R.color.alpha_15_000000), -40, 10)
                    cameraOpened = true
                }

            } else {

                MeetingContext.getInstanceOrNull()?.meetingInfo?.also { meetingVideoInfo ->
                    val meetingNumber = meetingVideoInfo.subjectCode
                    var waterMarkString = "小智会议系统($meetingNumber)${currentUser.trueName}"
                    MeetingContext.getInstanceOrNull()?.meetingInfo?.watermarkSetting?.content?.let {
                        waterMarkString = it.replace("\${meetingcode}", "$meetingNumber").replace("\${nickname}", currentUser.trueName)
                    }
                    WatermarkSupportLineFeed.getInstance().replaceWaterMark(this, flContainer, waterMarkString)
                }
            }
       } else {
            // Disabled in the meeting settings: the watermark is removed.
            hideWatermark()
        }
    }

    private fun stopWhiteboard() {
        MeetingContext.getInstanceOrNull()?.also {
            if (it.isWhiteboardOpen) {
                // The host closes the board through the presenter, whose success callback clears
                // it; others clear their copy at once.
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
        val isHost = MeetingContext.getInstanceOrNull()?.isHost == true
        // Edit mode follows the role, without a toast.
        setEditMode(isHost, false)
    }

    private fun initDesktopWebView() {
        playUrl = MeetingContext.playUrl
        // The desktop WebView lives in MeetingContext, so it outlives this activity; a new one is
        // built on the application context, which keeps it from holding on to this activity.
        webView = MeetingContext.wv4Desktop
        if (webView == null){
            MeetingContext.wv4Desktop = MeetingWebView(applicationContext).apply {
                webView = this
            }
        }
        initWebView(webView)
        // A View can have only one parent, and addView fails with an IllegalStateException
        // otherwise, so the reused WebView is detached first.
        if (webView?.parent != null) {
            (webView?.parent as ViewGroup).removeView(webView)
        }
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        webView?.layoutParams = layoutParams
        // The zoom layout holds only this WebView.
        zwv4Desktop.removeAllViews()
        zwv4Desktop.addView(webView)
    }

    /**
     * Exit flow: a host picks end (or cancel) or leave; other roles leave after a confirmation
     * unless the meeting turns it off; with no context the screen simply closes.
     */
    private fun showExitMeetingDialog(){
        if (MeetingContext.isInit()) {
            val meetingContext = MeetingContext.getInstanceOrNull()
            // Only the host gets the end/leave choice.
            if (meetingContext?.isHost == true) {
                var builder : SpannableStringBuilder?
                if (presenter.mediaCaptureService?.screenShareStatus == true) {
                    val exitMeetingMethodHint = "请选择退出会议的方式\n(结束/离开会议将会停止手机屏幕共享)"
                    builder = SpannableStringBuilder(exitMeetingMethodHint)
                    // The parenthesised part is greyed; the span end is exclusive, so ")" + 1
                    // includes the closing bracket.
                    val mStartIndex = exitMeetingMethodHint.indexOf("(")
                    val mEndIndex = exitMeetingMethodHint.indexOf(")")
                    builder.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), mStartIndex, mEndIndex + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    builder = SpannableStringBuilder(getString(R.string.string_meeting_please_choose_exit))
                }
                // The left button reads cancel before the meeting has started and end after it.
                AlertsDialog.newInstance(this, "退出会议", "").setSSBContent(builder)
                        .setLeftButtonText(
                                (MeetingContext.getInstanceOrNull()?.hadNotStarted() == true)?.let {
                                    if (it) {
                                        "取消会议"
                                    } else {
                                        "结束会议"
                                    }
                                }).setRightButtonText("离开会议")
                        .setRightButtonClickAutoDismiss(true)
                        .setLeftListener{
                            LogUtils.v("xhmeeting", "setLeftListener")
                            // The same started check picks cancel or end when the button is
                            // pressed.
                            if (MeetingContext.getInstanceOrNull()?.hadNotStarted() == true) {
                                presenter.cancelMeetingAndFinish()
                            } else {
                                presenter.endMeetingAndFinish()
                            }
                        }
                        .setRightListener{
                            //不要录屏了
                            presenter.mediaCaptureService?.closeScreenShare(null)
                            // Leaving stops any screen share first.
                            presenter.leaveMeetingAndFinish()
                        }.show()
            } else {
                // Only an explicit true leaves at once; false or a null setting shows the
                // confirmation.
                if (meetingContext?.meetingInfo?.setting?.disableQuitAlert == true) {
                    // Only an explicit true in the settings skips the confirmation.
                    presenter.leaveMeetingAndFinish()
                } else {
                    AlertsDialog.newInstance(this, "退出会议", "退出后你将收不到最新的会议信息！")
                            .setRightButtonClickAutoDismiss(true)
                            .setRightWithCheckboxListener { dialog, isChecked ->
                                onLeaveWithCheckboxConfirmed(this, dialog, isChecked)
                            }.show()
                }
            }
        } else {
            // exitPending false makes finish leave instead of opening a floating window.
            exitPending = false
            finish()
        }
    }

    /**
     * 切换到白板
     */
    private fun showWhiteboard(canEdit: Boolean) {
        // A playing video is paused before the board covers it.
        pauseVideoIfPlaying()
        // The edit flag is set true here and again below, then setWebViewEditable sets it to
        // canEdit, which is the value that stays.
        MeetingContext.commonWhiteboardWebView?.canEdit = true

        // The zoom layout itself does not edit and has single-pointer moves turned off.
        zlWhiteboard.isCanEdit = false
        zlWhiteboard.disableOnePointMove = true
        // A board already visible is left as it is.
        if (zlWhiteboard.visibility == View.VISIBLE) {
            return
        }
        zlWhiteboard.visibility = View.VISIBLE
        // The shared WebView is created on the application context the first time and reused after
        // that.
        if (MeetingContext.commonWhiteboardWebView == null) {
            MeetingContext.commonWhiteboardWebView = MeetingWebView(this.applicationContext)
        }
        MeetingContext.commonWhiteboardWebView?.canEdit = true
        val whiteboardWebView = MeetingContext.commonWhiteboardWebView
        if (whiteboardWebView != null) {
            // canEdit also decides in initWhiteboardWebView whether the start-up upload is skipped
            // (true) or waits for the page (false).
            setWebViewEditable(whiteboardWebView, canEdit)
            initWhiteboardWebView(whiteboardWebView, canEdit)
            // The WebView is detached from any previous parent before it is added to zlWhiteboard.
            val parent = whiteboardWebView.parent
            if (parent is ViewGroup) {
                parent.removeAllViews()
            }
        }
        MeetingContext.commonWhiteboardWebView?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        // Runs after the LinearLayout params are set, since it casts to them and does nothing when
        // the cast fails.
        adjustWhiteboardMargins()
        zlWhiteboard.removeAllViews()
        zlWhiteboard.addView(MeetingContext.commonWhiteboardWebView)
        // The board URL is loaded only when the board was not already open, so showing it again
        // after returning to the meeting keeps the loaded page.
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen != true) {
            val webView = MeetingContext.commonWhiteboardWebView
            webView?.loadUrl("${MeetingService.getInstance().meetingOperationService?.meetingHost}/meeting-whiteboard")
        }
        // From here on, whiteboardAllEvent stops taking the instance id from incoming events.
        MeetingContext.getInstanceOrNull()?.isWhiteboardOpen = true
        updateWatermark()
    }

    /**
     * 设置编辑模式
     *
     * @param canEdit 是否可编辑
     * @param notify 是否提示
     */
    private fun setEditMode(canEdit: Boolean, notify: Boolean) {
        // Without a context the flags stay untouched.
        if (!MeetingContext.isInit()) return
        zwv4Desktop.isCanEdit = canEdit
        webView?.canEdit = canEdit

        if (notify) {
            // The toast reads the zoom layout's flag back.
            showToast(if (zwv4Desktop.isCanEdit) "您已切换到操作模式！" else "您已切换到查看模式！")
        }
    }

    /**
     * 根据其类型，在合适的地方展示出给定的素材。
     */
    private fun displayMaterial(desktop: Serializable) {
        // Makes sure the recently shown list exists before prepareDisplaySwitch adds to it.
        if (MeetingContext.getInstanceOrNull()?.displayingDesktopInfoList == null)
            MeetingContext.getInstanceOrNull()?.displayingDesktopInfoList = ArrayList()
        // Recorded first, so the display helpers and later refreshes see the new material.
        MeetingContext.getInstanceOrNull()?.displayingMaterialInfo = desktop

        // The watermark is updated before the panel switch.
        updateWatermark()

        // Each type shows a loading banner that hides itself after 2 s and then goes to its own
        // panel helper.
        when (desktop) {
            is DisplayingLiveInfo -> {
                showSwitchLoading("正在切换到直播：\"${desktop.trueName}\"")
                displayLiveWindow(desktop)
            }
            is DisplayingDesktopInfo -> {
                // Desktops and space files move to the front of the host's recently shown list.
                prepareDisplaySwitch(desktop)
                showSwitchLoading("正在切换到桌面：\"${desktop.naturalName}\"")
                displayDesktopInMainWindow(desktop)
            }
            is DisplayingSpaceFileInfo -> {
                prepareDisplaySwitch(desktop)
                showSwitchLoading("正在切换到智慧空间文件：\"${desktop.title}\"")
                displayFileInMainWindow(desktop)
            }
            is DisplayingScreenInfo -> {
                showSwitchLoading("正在切换到投屏：\"${desktop.title}\"")
                displayScreenInMainWindow(desktop)
            }
            is DisplayingPhoneLiveInfo -> {
                //投屏时如果是主持人，只显示同屏布局
                if (MeetingContext.getInstanceOrNull()?.isHost == true) {
                    // A host sees only the same-screen layout for a phone live item.
                    goneAllMeterialPanelExcept(MeterialType.LIVE_SCREEN_SHARE)
                    llSameScreen.visibility = View.VISIBLE
                } else {
                    showSwitchLoading("正在切换到投屏：\"${desktop.title}\"")
                    // Other members pick the panel by type: 6 goes to the web-view player and 98
                    // to the live window keyed by the sender; any other type only shows the
                    // banner.
                    if (desktop.type == 6) {
                        displayPhoneLiveInMainWindow(desktop)
                    } else if (desktop.type == 98) {
                        displayLiveWindow(desktop.from, desktop.type)
                    }
                }
            }
        }
    }

    /**
     * Snapshot of the media file last shown; doRefreshMeeting sets it, and displayFileInMainWindow
     * uses it to resume the same URL and to spot a repeat of the file already playing.
     */
    private var displayingFileInfo: DisplayingSpaceFileInfo? = null
    private var stateCount: Int = 0

    /**
     * 视频和音频是否跟随共享进行播放和停止
     */
    private var followPlayback = false

    // 播放期间是否禁止重新设置播放
    private var autoPlayDisabled = false

    /** 当前界面控制按钮是否暂时隐藏 */
    private var controlsHidden = true

    private fun showDisplayingMaterial() {
        // Restores the whiteboard first, with canEdit true so the page is not sent its start-up
        // data again.
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen == true) {
            showWhiteboard(true)
        }
        val fileInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
        if (fileInfo != null) {
            displayMaterial(fileInfo)
        } else {
            displayEmptyPanel()
        }
    }

    /**
     * Runs on each 1-second tick: takes at most one message from the queue and shows or hides the
     * two info lines.
     */
    private fun handleNextEvent() {
        try {
            // showMessage's UI task also takes from this queue, so whichever runs first consumes a
            // given message.
            val messageEvent = messageQueue.poll()
            messageEvent?.let {
                showMessageInfo(messageEvent)
            }
            // controlsHidden is true while the meeting controls are shown (see toggleCleanMode);
            // the info lines are shown then and hidden in clean mode.
            if (controlsHidden) {
                refreshInfoViews()
            } else {
                tvFirstInfo.alpha = 0f
                tvFirstInfo.visibility = View.GONE
                tvSecondInfo.alpha = 0f
                tvSecondInfo.visibility = View.GONE
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * displayFileInMainWindow passes the file id, the title and the file URL, in that order, so
     * fileName here holds the URL and userName the title.
     */
    private fun prepareCachedFile(fileHash: String, userName: String, fileName: String) {
        // The extension comes from the last dot: ".../report.pdf" gives ".pdf", and no dot, or a
        // dot only at index 0, gives none.
        val fileExtra = fileName.lastIndexOf(".")
        val fileTailInfo = if (fileExtra > 0) fileName.substring(fileExtra) else ""
        // The cache name is the hash code of id + title + URL followed by that extension, so the
        // same file from the same source reuses its download.
        val fileCacheName = (fileHash + userName + fileName).hashCode().toString()
        val cachePath = EnvironmentUtils.getMeetingCachePath(this)
        val targetFile = File(cachePath, fileCacheName + fileTailInfo)
        // A cached copy opens at once with the cache folder as the reader's temp folder.
        if (targetFile.exists()) {
            openDocumentFile(targetFile.absolutePath, cachePath, userName)
        } else {
            // Otherwise the URL is downloaded to the cache path and opened when done.
            downloadAndShowFile(fileName, targetFile.absolutePath, userName)
        }
    }

    /**
     * Decides whether this member may use the player controls.
     */
    private fun updateControlWidgets() {
        val isHost = MeetingContext.getInstanceOrNull()?.isHost ?: false
        // A non-host gets the controls only when following is explicitly off; a null follow flag
        // counts as following. The host always gets them.
        val isSpaceFileFollow = if (!isHost) {
            MeetingContext.getInstanceOrNull()?.isSpaceFileFollow == false
        } else {
            true
        }
        xhVideoPlayer.setEnableControlWidget(isSpaceFileFollow)
        xhVideoPlayer.setIsTouchWiget(isSpaceFileFollow)
    }

    /**
     * Starts the 1-second message tick, with a first tick after 1 s; it lives in
     * compositeDisposable.
     */
    private fun startPeriodicTimer() {
        // 每隔1s出发
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onPanelTick(this, it) }
                .addTo(compositeDisposable)
    }

    private lateinit var showMoreMenuIcon: ImageView
    private lateinit var ivFullscreenExit: ImageView
    private var isAudioMuted: Boolean = false
    /**
     * Most recent progress event, stored even when ignored, so syncVideoProgress can catch up when
     * following is turned back on.
     */
    private var lastProgressEvent: VideoProgressEvent? = null
    private lateinit var downloadProgressBar: ProgressBar

    /**
     * Downloads url into localFile, shows progress and opens the file in the reader when done,
     * with fileTitle used for the unknown-file panel.
     */
    private fun downloadAndShowFile(url: String, localFile: String, fileTitle: String) {
        MeetingContext.getInstanceOrNull()?.downloadNetFile(applicationContext, url, localFile, object : ProgressResponseBody.ProgressListener {
            // Total size reported before the transfer; zero or below means unknown.
            private var totalSize = 0L
            override fun onPreExecute(totalSize: Long) {
                this.totalSize = totalSize
            }
            override fun update(currentBytes: Long, done: Boolean) {
                // View.post runs the update on the UI thread, as the download reports from its own
                // thread.
                progressContainer.post {
                    // Done: the bar is set full and the file opened with the cache folder as temp
                    // folder.
                    if (done) {
                        downloadProgressBar.progress = 100
                         val tempPath = EnvironmentUtils.getMeetingCachePath(iContext)
                        openDocumentFile(localFile, tempPath, fileTitle)
                    } else {
                        progressContainer.visibility = View.VISIBLE
                        var progress = downloadProgressBar.progress
                        // A known size gives a percentage: 2,500 of 10,000 bytes gives 25.
                        if (totalSize > 0) {
                            progress = (currentBytes * 100 / totalSize).toInt()
                        } else if (progress <= 95) {
                            progress += 5
                        }
                        downloadProgressBar.progress = progress
                    }
                }
            }

            override fun onError(error: String) {
                // A failed download ends on a toast and the unknown-file panel.
                progressContainer.post {
                    showToast(R.string.meeting_open_file_error)
                    progressContainer.visibility = View.GONE
                    showUnknownFilePanel(fileTitle)
                }
            }
        })
    }

    /**
     * Redraws both info lines and counts each message down by one; a message with duration 3 is
     * drawn on three calls and hidden on the fourth.
     */
    private fun updateMessageDurations() {
        // Redraws the lines that hold a message.
        when (catchMessageList.size) {
            1 -> {
                catchMessageList[tvFirstInfo]?.let { showMessageNotice(it, tvFirstInfo) }
            }
            2 -> {
                catchMessageList[tvFirstInfo]?.let { showMessageNotice(it, tvFirstInfo) }
                catchMessageList[tvSecondInfo]?.let { showMessageNotice(it, tvSecondInfo) }
            }
        }
        // Any line whose message falls below zero is hidden.
        catchMessageList.forEach {
            it.value.run {
                messageDuration -= 1
                if (messageDuration < 0) {
                    it.key.alpha = 0f
                    it.key.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Before opening the floating window, checks the overlay permission and, where the ROM needs
     * it, background-start permission.
     */
    private fun enterFloatWindow(){
        // Without an initialized meeting service there is nothing to float and the screen just
        // closes.
        if (MeetingService.getInstance().isInit) {
            // The ROM-specific toasts are shown only when this activity is already destroyed.
            if (RomUtils.isXiaomi() && isDestroyed) {
                if (!StartActivityFromBackPermissionUtils.canBackgroundStart(this)
                        || !PermissionUtils.checkPermission(this)) {
                    showToast(R.string.meeting_alert_window_and_start_back_activity_permission_tip)
                }
            } else if (RomUtils.isVivo() && isDestroyed) {
                if (!StartActivityFromBackPermissionUtils.getVivoBgStartActivityPermissionStatus(this)
                        || !PermissionUtils.checkPermission(this)) {
                    showToast(R.string.meeting_alert_window_and_start_back_activity_permission_tip)
                }
            } else if (!PermissionUtils.checkPermission(this) && isDestroyed) {
                showToast(R.string.meeting_alert_window_permission_tip)
            }
            // A missing overlay permission is requested from the top activity, and the window
            // opens from the result callback.
            if (!PermissionUtils.checkPermission(this)) {
                val topActivity = TopActivityUtils.getTopActivity()
                if (topActivity != null)
                    // Nothing happens when no top activity is known.
                    PermissionUtils.requestPermission(topActivity, object : OnPermissionResult {
                        override fun permissionResult(isOpen: Boolean) {
                            if (isOpen) {
                                val permissionStatus: Boolean = StartActivityFromBackPermissionUtils.canBackgroundStart(mContext)
                                LogUtils.i("xhmeeting", "Enter float window...can background start:$permissionStatus")
                                // With the overlay granted but background start missing, that is
                                // requested next through the fragment helper.
                                if (!permissionStatus) {
                                    PermissionRequestInFragmentUtils.requestPermission(topActivity,EnterFloatWindowPermissionResult1(),  EnterFloatWindowPermissionResult2(this@XhMeetingActivity))

                                } else {
                                    LogUtils.i("xhmeeting", "show float window")
                                    showFloatWindow()
                                }
                            } else {
                                onFloatWindowPermissionDenied()
                            }
                        }
                    })
            } else {
                // The permission is already there, so the window opens at once.
                showFloatWindow()
            }
        } else {
            // super.finish avoids the overridden finish, which would route back here.
            super.finish()
        }
    }

    /**
     * 根据播放进度事件同步播放视频  currentTime 单位秒
     */
    private fun syncVideoProgress() {
        // Does nothing until the player is prepared (see setupVideoPlayer).
        if (!followPlayback) {
            return
        }
        lastProgressEvent?.let { event ->
            xhVideoPlayer.gsyVideoManager.run {
                // Event times are in seconds: 12.5 becomes 12,500 ms.
                if (event.currentTime > 0) {
                    val time = (event.currentTime * 1000).toLong()
                    when (event.action) {
                        // Action 0 seeks only when off by more than 5 s (local 10,000 ms with an
                        // event of 12 s stays put, 20 s seeks), and action 1 always seeks.
                        0 -> if (abs(this.currentPosition - time) > 5 * 1000) {
                            seekTo(time)
                        }
                        1 -> {
                            seekTo(time)
                        }
                    }
                }
                // The play state of the event is applied after any seek.
                if (event.playState) {
                    xhVideoPlayer.gsyVideoManager.start()
                } else {
                    xhVideoPlayer.gsyVideoManager.pause()
                }
            }
        }
    }

    /**
     * Stops the shared player only if it is playing.
     */
    private fun stopVideoPlayback() {
        xhVideoPlayer.gsyVideoManager.run {
            if (xhVideoPlayer.gsyVideoManager.isPlaying) {
                stop()
            }
        }
    }

    /**
     * 隐藏会议信息和主持人空白页
     */
    private fun hideMeetingInfoPanels() {
        llMeetingInfo.visibility = View.GONE
        llHostEmpty.visibility = View.GONE
    }

    /**
     *  恢复临时讨论数据
     */
    private fun recoveryTempChatData() {
        // Fetches the discussion list to refill the temporary chat.
        presenter.getDiscussList(RecoveryTempChatDataCallback())
    }

    /**
     * 切换工具栏
     */
    private fun toggleCleanMode() {
        // Each click flips the state: true brings the controls back and false starts the
        // clean-mode countdown.
        controlsHidden = !controlsHidden
        if (controlsHidden) {
            showMeetingControls()
            // The mini window returns with the controls unless the user closed it.
            if (!isLocked) {
                myCameraView?.visibility = View.VISIBLE
            }
            ivSwitchCleanMode.setImageResource(R.drawable.icon_clean_disable)
        } else {
            enableCleanMode()
            myCameraView?.visibility = View.GONE
            ivSwitchCleanMode.setImageResource(R.drawable.icon_clean_able)
        }
    }

    /**
     * 自动隐藏工具栏
     */
    private fun enableCleanMode() {
        // Clean mode starts with its countdown.
        startCleanModeTimer()
    }

    /**
     * 刷新会议
     */
    private fun refreshMeeting() {
        // Refresh without result messages, called from the throttled stream.
        doRefreshMeeting(false)
    }

    /**
     * Swaps the meeting icons for the clean-mode group while the countdown runs.
     */
    private fun showCleanModeIcons() {
        groupMeetingIcons.visibility = View.GONE
        groupCleanMode.visibility = View.VISIBLE
        ivTopBar.visibility = View.VISIBLE
    }

    /**
     * 启动自动隐藏按钮timer
     */
    private fun startCleanModeTimer() {
        // Counts down 4 s: ticks 0 to 4, one per second, change the icon, and tick 4 hides the
        // clean-mode controls; dispatchTouchEvent restarts it on every finger-up.
        showCleanModeIcons()
        // The previous countdown is disposed so only one runs.
        disposableHiddenCleanButton?.dispose()
        // Interval with no initial delay, so tick 0 arrives at once.
        disposableHiddenCleanButton = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // 切换图标，显示清屏状态
                    if (controlsHidden || disposableHiddenCleanButton?.isDisposed != false) {
                        // Stops once the controls are back, or once this countdown has been
                        // disposed or replaced; a null field also counts as disposed.
                        return@subscribe
                    }
                    updateCleanModeIcon(it)
                }
        // Kept in compositeDisposable as well, so it is disposed with the rest.
        disposableHiddenCleanButton?.let {
            compositeDisposable.add(it)
        }
    }

    /**
     * Resets local display state, then asks the operation service to reset and logs in again on
     * success.
     */
    private fun doRefreshMeeting(isShowRefreshMessage: Boolean) {
        MeetingContext.getInstanceOrNull()?.run {
            // Marks the refresh in the context before anything else.
            isRefreshMeeting = true
        }
        showSwitchLoading("正在刷新")
        // Clearing playUrl makes the next desktop display reload even the same URL.
        playUrl = ""
        webView?.loadUrl("")
        webView?.clearCache(true)
        // The board is cleared locally for every role.
        clearWhiteboard()
        // Keeps a reference to the media file on show; resetLiveLayout then writes position and
        // playing state into the same object, so displayFileInMainWindow can resume it.
        displayingFileInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as? DisplayingSpaceFileInfo
        flLiveContent.tag = null
        // Saves the player position before the panels are hidden.
        resetLiveLayout()
        // Used as the "refresh pending" flag: onMemberList clears it, hides the banner and shows
        // the refresh-succeeded message.
        isAudioMuted = true
        displayEmptyPanel()
        // The reset result arrives through the callback; errors only show a message when asked to.
        MeetingService.getInstance().meetingOperationService?.reset(object : ICallback<String> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                if (isShowRefreshMessage) {
                    showMessage(MessageEvent(1, getString(R.string.string_meeting_samescreen_refresh_failed)))
                }
            }

            override fun onSuccess(code: Int, msg: String?, data: String?) {
                // On success the same-screen layout goes away and the refresh is reported and the
                // login repeated.
                if (code == 0) {
                    this@XhMeetingActivity.mUiHandler.post {
                        if (isShowRefreshMessage)
                            this@XhMeetingActivity.showMessage(MessageEvent(1, this@XhMeetingActivity.getString(R.string.string_meeting_closed_same_screen)))
                        llSameScreen.visibility = View.GONE
                    }
                    uploadRefreshMeetingAndLogin()
                }
            }

        })
    }

    private val ivLoadingCamera: ImageView get() = cameraLoadingImage
    private val ivLoading: ImageView get() = loadingImage

    /**
     * 麦克风发言状况
     */
    private lateinit var ivLoadingMic:ImageView
    private val clLoading: ConstraintLayout get() = loadingLayout
    /**
     * Current camera status, mirroring chatStatus for video.
     */
    private var cameraStatus: MeetingChatStatus? = null
    private var canScrollFileState = 0

    /**
     * Resets both follow flags before releasing every player, so progress events cannot act on a
     * released player.
     */
    private fun releasePlayers() {
        try {
            // Exceptions from releasing are logged and swallowed.
            followPlayback = false
            autoPlayDisabled = false
            GSYVideoManager.releaseAllVideos()

        } catch (e: Exception) {
            MeetingLog.e("xhmeeting", e)
        }
    }

    private fun showLiveContent() {
        flLiveContent.visibility = View.VISIBLE
        flLiveContent.videoRender.visibility = View.VISIBLE
    }

    private fun updateHostButtons() {
        ivSwitchMaterial.visibility = View.VISIBLE
    }

    private fun updateParticipantButtons() {
        ivSwitchMaterial.visibility = View.GONE
    }

    /**
     * Records the view for later removal, then attaches it.
     */
    private fun addCameraView() {
        mWindowView = myCameraView
        showMiniWindow()
    }

    /**
     * Grant callback for the mic; unlike the direct path, no loading icon is shown.
     */
    private fun onMicrophonePermissionGranted(activity: XhMeetingActivity) {
        activity.presenter.switchAudioFlag()
    }

    /**
     * Posts the event that closes the floating window.
     */
    private fun closeFloatWindow() {
        DestroyFloatEvent().post()
    }


    private fun setWebViewEditable(webView: MeetingWebView, canEdit: Boolean) {
        webView.canEdit = canEdit
    }

    private fun refreshInfoViews() {
        tvFirstInfo.alpha = 1f
        tvFirstInfo.visibility = View.VISIBLE
        tvSecondInfo.alpha = 1f
        tvSecondInfo.visibility = View.VISIBLE
    }

    private fun onPanelTick(activity: XhMeetingActivity, tick: Long) {
        activity.handleNextEvent()
    }

    private fun onFloatWindowPermissionDenied() {
        LogUtils.w("xhmeeting", "no alert window permission")
    }

    private fun showMeetingControls() {
        exitCleanMode()
    }

    private fun finishCleanMode() {
        hideCleanModeControls()
    }

    /**
     * QR events are stored instead of handled while the activity is stopped.
     */
    private fun isQrCodeDeferred(): Boolean = isInBackground

    private fun hideLiveContent() {
        if (flLiveContent.visibility==View.VISIBLE) {
            flLiveContent.visibility = View.GONE
        }
    }

    private fun hideSpaceFileImage() {
        if (iv4SpaceFile.visibility == View.VISIBLE) {
            iv4SpaceFile.visibility = View.GONE
        }
    }

    /**
     * Snapshot of the playing media file: position always, playing state only while following is
     * on; a copy holding position and URL goes into displayingSpaceFileInfo.
     */
    private  fun resetLiveLayout() {
        if (MeetingService.getInstance().isInit) {
            val instance = MeetingContext.getInstanceOrNull()
            val displayingMaterialInfo = instance?.displayingMaterialInfo
            if (displayingMaterialInfo is DisplayingSpaceFileInfo) {
                // Only media files are saved; images, documents and other materials are skipped.
                if (FileTypeIconMapping.isMedia(displayingMaterialInfo.fileUrl)) {
                    displayingMaterialInfo.currentPosition = xhVideoPlayer.getCurrentPositionWhenPlaying()
                    // With following off the file counts as not playing, so setupVideoPlayer will
                    // not start it again.
                    if (followPlayback) {
                        displayingMaterialInfo.isCurrentPlaying = xhVideoPlayer.getGSYVideoManager().isPlaying()
                    } else {
                        displayingMaterialInfo.isCurrentPlaying = false
                    }
                    displayingSpaceFileInfo = DisplayingSpaceFileInfo().also {
                        it.currentPosition = xhVideoPlayer.getCurrentPositionWhenPlaying()
                        it.fileUrl = displayingMaterialInfo.fileUrl
                    }
                }
            }
        }
    }

    /**
     * Pauses through the player's own toggle, only when visible and playing.
     */
    private fun pauseVideoIfPlaying() {
        if (xhVideoPlayer.visibility == View.VISIBLE) {
            if (xhVideoPlayer.gsyVideoManager.isPlaying) {
                xhVideoPlayer.startOrStopPlay()
            }
        }
    }

    /**
     * Reloads the desktop page sized for this device; only while the desktop panel is visible and
     * a context exists.
     */
    @Throws(URISyntaxException::class)
    private fun loadDesktopUrl() {
        // A hidden desktop panel is not reloaded.
        if (zwv4Desktop.visibility != View.VISIBLE) {
            return
        }
        if (!MeetingContext.isInit()) {
            return
        }
        // The height is the context's screen width and the width is 16:9 of it: 1080 gives 1920 by
        // 1080.
        val screenWidth = MeetingContext.getInstanceOrNull()?.screenWidth
        //16:9
        val mScreenWidth = screenWidth?.let { (it * 1.7777778f).toInt() }
        // Size and density are appended to the current play URL as query parameters.
        val urL = StringUtils.appendUri(
            playUrl, "mobileMeeting=true&width=" + mScreenWidth + "&height=" + screenWidth
                    + "&dpi=" + ScreenUtils.getScreenDensityDpi()
        )
        webView?.loadUrl(urL)
    }

    private fun subscribeRefreshClicks() {
        // The create block runs only when subscribed, which happens on an io thread because of
        // subscribeOn; until then localUserRefreshMeeting stays null.
        val disposable = Observable.create<Int> { scipter ->
            if (localUserRefreshMeeting == null) {
                localUserRefreshMeeting = object : UserRefreshMeeting {
                    override fun clickRefresh() {
                        scipter.onNext(0)
                    }
                }
            }
        }.throttleFirst(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe({ o -> refreshMeeting() },
                { throwable -> ToastUtils.showShort("刷新过于频繁") })
        // throttleFirst passes the first click and drops others within 5 s: clicks at 0, 2 and 6 s
        // refresh at 0 and 6 s.
        disposable.addTo(compositeDisposable)
    }

    /**
     * A click on a closed mic shows the loading icon until updateMicSwitchIcon hides it.
     */
    private fun showMicClosedState() {
        if (chatStatus == MeetingChatStatus.CLOSE) {
            ivSwitchMic.setImageResource(R.drawable.app_icon_mkf4_f)
            ivLoadingMic.visibility = View.VISIBLE
        }
    }

    /**
     * Tick 1 shows the 3 image, tick 2 the 2 image and tick 3 the 1 image; anything else shows the
     * plain icon.
     */
    private fun updateCleanModeIcon(tick: Long?) {
        ivSwitchCleanMode.setImageResource(
            when (tick) {
                1L -> R.drawable.icon_clean_able_3
                2L -> R.drawable.icon_clean_able_2
                3L -> R.drawable.icon_clean_able_1
                else -> R.drawable.icon_clean_able
            }
        )
        // Tick 4 ends the countdown and hides the clean-mode controls.
        if (tick == 4L) {
            disposableHiddenCleanButton?.dispose()
            finishCleanMode()
        }
    }

    /**
     * An open camera updates its icon after 500 ms and other states at once; in both cases the
     * loading icon is hidden.
     */
    private fun updateCameraSwitchIcon() {
        if (cameraStatus == MeetingChatStatus.OPEN) {
            // The status is read again when the delay ends, so a change within those 500 ms shows
            // up.
            val disposable = Observable.just(Unit).delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                ivLoadingCamera.visibility = View.GONE
                ivSwitchCamera.setImageResource(
                    when (cameraStatus) {
                        MeetingChatStatus.OPEN -> {
                            R.drawable.app_fot_icon_sxt_open
                        }
                        MeetingChatStatus.DISABLE -> {
                            R.drawable.app_fot_icon_sxt_disabled
                        }
                        else -> {
                            R.drawable.xck_icon_sxt_close
                        }
                    }
                )
            }
            disposable.addTo(compositeDisposable)
        } else {
            // Closed and disabled states, and null, update at once.
            ivLoadingCamera.visibility = View.GONE
            ivSwitchCamera.setImageResource(
                when (cameraStatus) {
                    MeetingChatStatus.OPEN -> {
                        R.drawable.app_fot_icon_sxt_open
                    }
                    MeetingChatStatus.DISABLE -> {
                        R.drawable.app_fot_icon_sxt_disabled
                    }
                    else -> {
                        R.drawable.xck_icon_sxt_close
                    }
                }
            )
        }
    }

    /**
     * Same scheme as updateCameraSwitchIcon, for the microphone.
     */
    private fun updateMicSwitchIcon() {
        // Only the open state waits 500 ms.
        if (chatStatus == MeetingChatStatus.OPEN) {
            val disposable = Observable.just(Unit).delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                ivLoadingMic.visibility = View.GONE
                ivSwitchMic.setImageResource(
                    when (chatStatus) {
                        MeetingChatStatus.OPEN -> {
                            R.drawable.app_icon_mkf4_n
                        }
                        MeetingChatStatus.DISABLE -> {
                            R.drawable.app_fot_icon_mkf_disabled
                        }
                        else -> {
                            R.drawable.xck_icon_mkf_close
                        }
                    }
                )
            }
            disposable.addTo(compositeDisposable)
        } else {
            ivLoadingMic.visibility = View.GONE
            ivSwitchMic.setImageResource(
                when (chatStatus) {
                    MeetingChatStatus.OPEN -> {
                        R.drawable.app_icon_mkf4_n
                    }
                    MeetingChatStatus.DISABLE -> {
                        R.drawable.app_fot_icon_mkf_disabled
                    }
                    else -> {
                        R.drawable.xck_icon_mkf_close
                    }
                }
            )
        }
    }

    /**
     * A click on a closed camera shows the loading icon until updateCameraSwitchIcon hides it.
     */
    private fun showCameraClosedState() {
        if (cameraStatus == MeetingChatStatus.CLOSE) {
            ivSwitchCamera.setImageResource(R.drawable.app_icon_camera_f)
            ivLoadingCamera.visibility = View.VISIBLE
        }
    }

    /**
     * Detaches the mini camera view if attached; it stays inflated for later.
     */
    private fun removeFloatingView() {
        if (dragRlContent.indexOfChild(myCameraView) != -1) {
            dragRlContent.removeView(myCameraView)
        }
    }

    /**
     * Hides the loading banner and stops its animation.
     */
    private fun hideLoading() {
        clLoading.visibility = View.GONE
        ivLoading.setImageResource(R.drawable.common_header_loading_animation)
        (ivLoading.drawable as? AnimationDrawable)?.stop()

    }

    private lateinit var unknownMaterialLayout: ConstraintLayout
    /**
     * True while bluetooth or wired headphones are present; availableDevicesChangeEvent sets it
     * and isUSBOrHeadPhone exposes it.
     */
    private var usbOrHeadPhone: Boolean = false
    private var setNet: Boolean = false
    private lateinit var closeMeetingIcon: ImageView
    private lateinit var closeMiniWinView: ImageView

    /**
     * Sends my audio and video state to the server as four string flags.
     */
    private fun sendAudioVideoStatus() {
        val audioStatus = chatStatus
        val videoStatus = cameraStatus
        // Nothing is sent until both statuses are known.
        if (audioStatus == null || videoStatus == null) {
            return
        }
        val isAudioOpen: String
        val isAudioPermission: String
        val isVideoOpen: String
        val isVideoPermission: String
        // OPEN gives open true with permission true, CLOSE gives false with permission true, and
        // DISABLE gives false with false. Example: mic OPEN and camera DISABLE send
        // "true","false","true","false".
        when (audioStatus) {
            MeetingChatStatus.OPEN -> {
                isAudioOpen = "true"
                isAudioPermission = "true"
            }
            MeetingChatStatus.CLOSE -> {
                isAudioOpen = "false"
                isAudioPermission = "true"
            }
            else -> {
                isAudioOpen = "false"
                isAudioPermission = "false"
            }
        }
        when (videoStatus) {
            MeetingChatStatus.OPEN -> {
                isVideoOpen = "true"
                isVideoPermission = "true"
            }
            MeetingChatStatus.CLOSE -> {
                isVideoOpen = "false"
                isVideoPermission = "true"
            }
            else -> {
                isVideoOpen = "false"
                isVideoPermission = "false"
            }
        }
        // Arguments go as audio open, video open, audio permission, video permission.
        val meetingOperationService = (presenter as? XhMeetingPresenter)?.meetingOperationService
        meetingOperationService?.sendMyAudioAndVideoStatusToServer(
            isAudioOpen,
            isVideoOpen,
            isAudioPermission,
            isVideoPermission
        )
    }

    /**
     * Loads the animated loading image into both the mic and camera loading icons.
     */
    private fun showLoadingIcons() {
        Glide.with(ivLoadingMic).load(R.drawable.icon_switch_loading_gif).into(ivLoadingMic)
        Glide.with(cameraLoadingImage).load(R.drawable.icon_switch_loading_gif).into(cameraLoadingImage)
    }

    /**
     * Removes desktop and space-file entries with this id from the recently shown list; other
     * types stay.
     */
    private fun removeDisplayingItemById(id: String) {
        val displayingDesktopInfoList = MeetingContext.getInstanceOrNull()?.displayingDesktopInfoList
        displayingDesktopInfoList?.removeAll { item ->
            when (item) {
                is DisplayingDesktopInfo -> id == item.id
                is DisplayingSpaceFileInfo -> id == item.id
                else -> false
            }
        }
    }

    private fun hideWatermark() {
        WatermarkSupportLineFeed.getInstance().hideWaterMark(flContainer)
    }

    /**
     * Clearing the URL when hiding makes a later display of the same desktop reload it.
     */
    private fun hideDesktopView() {
        if (desktopZoomLayout.visibility == View.VISIBLE) {
            clearPlayUrl()
            desktopZoomLayout.visibility = View.GONE
        }
    }

    private fun hideUnknownMaterial() {
        unknownMaterialLayout.visibility = View.GONE
    }

    /**
     * Only acts when a URL is stored; the shared desktop WebView is blanked with empty HTML.
     */
    private fun clearPlayUrl() {
        if (MeetingContext.playUrl != null) {
            playUrl = null
            MeetingContext.playUrl = null
            MeetingContext.wv4Desktop?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        }
    }

    /**
     * Playback is stopped even when the player was already hidden.
     */
    private fun hideVideoPlayer() {
        if (videoPlayer.visibility == View.VISIBLE) {
            videoPlayer.visibility = View.GONE
        }
        stopVideoPlayback()
    }

    private fun hideTbsReaderView() {
        if (tbsReaderViewContainer.visibility == View.VISIBLE) {
            tbsReaderViewContainer.visibility = View.GONE
        }
    }

    /**
     * Portrait (rotation 0) has no side margins; every other rotation, including 180, gets the
     * status bar height on both sides.
     */
    private fun adjustWhiteboardMargins() {
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val screenOrientation = wm?.defaultDisplay?.rotation
        statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        // Works only on LinearLayout params; with any other params nothing changes.
        val layoutParams = MeetingContext.commonWhiteboardWebView?.layoutParams as? LinearLayout.LayoutParams
        if (screenOrientation == Surface.ROTATION_0) {
            layoutParams?.leftMargin = 0
            layoutParams?.rightMargin = 0
        } else {
            layoutParams?.leftMargin = statusBarHeight
            layoutParams?.rightMargin = statusBarHeight
        }
        layoutParams?.topMargin = 0
        layoutParams?.bottomMargin = 0
    }

    /**
     * Sends {"type":"meetingInfo","data":{"domain":host}} to the whiteboard page.
     */
    private fun sendMeetingInfo() {
        val jsonObjectMeetingInfo = JSONObject()
        val jsonObjectData = JSONObject()
        val host = MeetingService.getInstance().meetingOperationService?.meetingHost
        jsonObjectData.put("domain", host)
        jsonObjectMeetingInfo.put("type", "meetingInfo")
        jsonObjectMeetingInfo.putOpt("data", jsonObjectData)
        this.signalHandler(jsonObjectMeetingInfo.toString())
    }

    /**
     * Sends the member list to the whiteboard page as {"type":"members","data":[...]}.
     */
    private fun sendMembersList() {
        val jsonArray = JSONArray()
        val members = MeetingService.getInstance().meetingOperationService?.meetingMembers
        // Only JSONObject members are included; anything else is skipped.
        members?.forEach { item ->
            if (item is JSONObject) {
                jsonArray.put(item)
            }
        }
        val jsonObjectMembersInfo = JSONObject()
        jsonObjectMembersInfo.put("type", "members")
        jsonObjectMembersInfo.put("data", jsonArray)
        var data = jsonObjectMembersInfo.toString()
        // Removes the quote before any "{" and after any "}" in the serialized text.
        data = data.replace("\"{", "{").replace("}\"", "}")
        this.signalHandler(data)
    }

    /**
     * Inflates the mini camera window without attaching it, so showMiniWindow decides when it is
     * added, and sets the bars and top padding for the current rotation.
     */
    private fun initMyCameraView() {
        myCameraView = this.layoutInflater.inflate(
            R.layout.view_mycamera_content,
            dragContent,
            false
        )
        closeMiniWinView = myCameraView!!.findViewById(R.id.iv_close_mini_win)
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenOrientation = wm.defaultDisplay.rotation
        // Rotations 0 and 180 count as portrait: bars shown and the icons padded below the status
        // bar; otherwise the status bar is hidden and there is no padding.
        if (screenOrientation == Surface.ROTATION_0 || screenOrientation == Surface.ROTATION_180) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR)
                .navigationBarColor(SkinService.getSkinEntity().bgColor, 0.5f)
                .init();

            statusBarHeight = ImmersionBar.getStatusBarHeight(this)
            iconContainer.setPadding(0, statusBarHeight, 0, 0)
        } else {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(SkinService.getSkinEntity().bgColor, 0.5f)
                .init();

            statusBarHeight = ImmersionBar.getStatusBarHeight(this)
            iconContainer.setPadding(0, 0, 0, 0)
        }


    }

    private fun requestMediaFlags() {
        val instanceLast = MeetingContext.getInstanceOrNull()
        if (instanceLast != null) {
            val isHost = instanceLast.isHost
            // Audience members do not ask for their audio and video flags.
            if (isHost != null && (isHost || instanceLast.isParticipant == true)) {
                presenter.getAudioFrag()
                presenter.getVideoFlag()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun availableDevicesChangeEvent(event: AvailableDevicesChangeEvent) {
        // An unknown device list counts as empty.
        val availableDevicesList = presenter.audioModuleManager?.availableDevicesList ?: hashSetOf()
        val bluetooth = availableDevicesList.contains("BLUETOOTH")
        val headphones = availableDevicesList.contains("HEADPHONES")
        // Bluetooth wins over wired headphones; either one stops the proximity sensor.
        if (bluetooth) {
            usbOrHeadPhone = true
            if (lastShowType != 0) {
                getString(R.string.string_meeting_switch_bluetooth_already).apply {
                    showMessage(MessageEvent(1, this))
                }
            }
            // The notice above is shown only when the route changed from the last one announced.
            SensorEventImpl.newInstance().stopRegister()
            lastShowType = 0
        } else if (headphones) {
            usbOrHeadPhone = true
            if (lastShowType != 1) {
                getString(R.string.string_meeting_switch_headphone_already).apply {
                    showMessage(MessageEvent(1, this))
                }
            }
            SensorEventImpl.newInstance().stopRegister()
            lastShowType = 1
        } else {
            // With no headset the sensor runs only for earpiece output in portrait, and it is
            // stopped for the speakerphone.
            lastShowType = -1
            usbOrHeadPhone = false
            val speakerPhoneStatus = presenter.audioModuleManager?.currentSpeakerPhoneStatus
            if (speakerPhoneStatus == true) {
                SensorEventImpl.newInstance().stopRegister()
            } else if (speakerPhoneStatus == false && ScreenUtils.isPortrait()) {
                SensorEventImpl.newInstance().startRegister()
            }
        }
        // A menu that was ever built gets its items refreshed; a showing menu is redrawn too.
        if (showMoreDialog != null) {
            updateBottomBarItems()
        }
        if (showMoreDialog?.isShowing == true) {
            showMoreDialog?.resetData(spanCount ?: 3)
        }
    }

    private lateinit var hostEmptyLayout: LinearLayout
    private lateinit var meetingInfoLayout: ConstraintLayout
    var flag: Boolean = true
    private lateinit var actionButton: Button
    private lateinit var whiteboardZoomLayout: ZoomLayout
    /**
     * The host's create response, sent to the page as a "create" message by
     * realUploadWhiteboardInfo.
     */
    var createWhiteboardData: String? = null
    /**
     * The delayed republish after rotation; a new rotation disposes the pending one.
     */
    var currentScreenDisposable: Disposable? = null

    override fun getLiveView(): ViewGroup {
        return flLiveContent
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_meeting
    }

    /**
     * Stops the screen share; on success shows a message, the empty panel and removes the floating
     * camera view.
     */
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
                // Only code 0 counts as closed.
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
        // The watermark is hidden only when an empty panel is showing, since displayed material
        // keeps it.
        if (hostEmptyLayout.isVisible || meetingInfoLayout.isVisible) {
            hideWatermark()
        }
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun desktopGrantPrivilege(desktopGrantPrivilegeEvent: DesktopGrantPrivilegeEvent) {
        LogUtils.i("xhmeeting", "desktopGrantPrivilege=$desktopGrantPrivilegeEvent")
        // Forwarded only when a desktop has been displayed in this meeting.
        MeetingContext.getInstanceOrNull()?.desktopInfo?.let {
            sendDesktopGrantPrivilege(desktopGrantPrivilegeEvent)
        }
    }

    override fun destroyMeeting() {
        MeetingService.getInstance().meetingOperationService?.service?.close(null)
        presenter.destroyMeeting(this@XhMeetingActivity)
    }

    /**
     * In clean mode each finger-up or cancel restarts the 4-second countdown and shows the
     * clean-mode icons again.
     */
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

    /**
     * Shows the desktop panel and loads the desktop URL sized for this device, skipping the load
     * when the same URL is already there.
     */
    override fun displayDesktopInMainWindow(info: DisplayingDesktopInfo?) {
        info?.let {
            val instanceOrNull = MeetingContext.getInstanceOrNull()
            instanceOrNull?.displayingMaterialInfo = info
            showDesktopWebViewPanel()
            instanceOrNull?.desktopInfo = info
            Log.d("--->", "playUrl=$playUrl")
            Log.d("--->", "it.playUrl=${info.playUrl}")
            // The same URL is not reloaded; hideDesktopView and doRefreshMeeting clear playUrl to
            // force a reload.
            if (playUrl == info.playUrl) {
                return
            }
            playUrl = info.playUrl
            MeetingContext.playUrl = info.playUrl
            val desktopHeight = instanceOrNull?.screenWidth
            // Height is the context's screen width and width 16:9 of it: 1080 gives 1920 by 1080.
            val desktopWidth = desktopHeight?.let{(it*(16/9f)).toInt()}
            MeetingLog.d(
                "--->",
                "desktopWidth=$desktopWidth desktopHeight=$desktopHeight"
            )
            val dpi = ScreenUtils.getScreenDensityDpi()
            val meetingParams = "mobileMeeting=true&width=$desktopWidth&height=$desktopHeight&dpi=$dpi"
            val url = StringUtils.appendUri(playUrl, meetingParams)
            webView?.loadUrl(url)
            MeetingLog.d("--->", "url=$url")
        }
    }

    /**
     * Shows the empty state for the role: the host empty panel or the meeting-info panel.
     */
    override fun displayEmptyPanel() {
        // The watermark stays while the whiteboard is showing.
        if (whiteboardZoomLayout.isGone) {
            hideWatermark()
        }
        goneAllMeterialPanelExcept(MeterialType.EMPTY_MATERIAL)
        // With an unknown role, neither panel is shown.
        MeetingContext.getInstanceOrNull()?.isHost?.let {
            if (it) {
                hostEmptyLayout.visibility = View.VISIBLE
            }else{
                meetingInfoLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Picks the panel by file type in this order: image, media, preview page, document the reader
     * supports, otherwise unknown.
     */
    override fun displayFileInMainWindow(info: DisplayingSpaceFileInfo?) {
        info?.let {
            when {
                ImageType.isImage(it.fileUrl) -> {
                    showSpaceFilePanel()
                    Glide.with(iv4SpaceFile).load(it.fileUrl).into(iv4SpaceFile)
                }
                // info below is the file recorded in the context, and it is the target of the
                // check.
                FileTypeIconMapping.isMedia(it.fileUrl) -> {
                    val info = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as? DisplayingSpaceFileInfo
                    val follow = MeetingContext.getInstanceOrNull()?.isSpaceFileFollow
                    // Without following, re-showing the file already playing only hides the loading view
                    if (follow != false || (info?.fileUrl != displayingFileInfo?.fileUrl)) {
                        showVideoPlayerPanel()
                        if (!isVideoControlHidden) {
                            hidePlayerControls()
                        }
                        // When the same URL was showing before, its saved position and playing
                        // state move into the current file and the snapshot is dropped; this is
                        // how a refresh resumes.
                        if (info?.fileUrl == displayingFileInfo?.fileUrl) {
                            info?.isCurrentPlaying = displayingFileInfo?.isCurrentPlaying
                            info?.currentPosition = displayingFileInfo?.currentPosition
                            displayingFileInfo = null
                        }
                        updateControlWidgets()
                        videoPlayer.setSomeAudioLayout(it.fileUrl)
                        // The player is rebuilt after 500 ms with the context's file for position
                        // and the target file for the URL.
                        videoPlayer.postDelayed({ setupVideoPlayer(this@XhMeetingActivity, info, it) }, 500)
                        // The file just shown becomes the snapshot for the next comparison.
                        displayingFileInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as?   DisplayingSpaceFileInfo
                        dismissLoading()
                    }else{
                        // A repeat of the file already showing with following off only hides the
                        // loading banner.
                        hideLoading()
                    }

                }
                // A non-empty preview path is shown as a web page in the desktop panel.
                it.previewPath.isNotEmpty() -> {
                    showDesktopWebViewPanel()
                    webView?.loadUrl(it.previewPath)
                }
                // Document types the reader supports are downloaded or taken from cache first.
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
        // Other panels are hidden first; showDesktopWebViewPanel below repeats that and shows the
        // web view.
        goneAllMeterialPanelExcept(MeterialType.WEBVIEW_PANEL)
        info?.let {
            val instanceOrNull = MeetingContext.getInstanceOrNull()
            instanceOrNull?.displayingMaterialInfo = info
            showDesktopWebViewPanel()
            // The pull address is loaded as it is, without the sizing parameters desktops get.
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
            // Token, IM user, company name and from=meeting are appended with Uri.Builder, which
            // encodes each value.
            val url = Uri.parse(it.url).buildUpon()
                .appendQueryParameter("token", token)
                .appendQueryParameter("xiaohui", xiaohui)
                .appendQueryParameter("companyName", companyName)
                .appendQueryParameter("from", from)
                .build().toString()
            // playUrl keeps the URL without the added parameters.
            playUrl = it.url
            MeetingContext.playUrl = it.url
            webView?.loadUrl(url)
        }
    }

    /**
     * Reports failure and clears exitPending, so the next finish leaves the meeting rather than
     * floating.
     */
    override fun endMeetingFail() {
        showToast(R.string.meeting_end_failed)
        // ManualCloseMeetingEvent is posted on failure as well.
        EventBus.getDefault().post(ManualCloseMeetingEvent())
        exitPending = false
    }

    override fun endMeetingSuccess() {
        EventBus.getDefault().post(ManualCloseMeetingEvent())
        exitPending = false
        finish()
    }

    /**
     * Every way out passes through here: with exitPending set and not logged out the meeting moves
     * to a floating window, otherwise it is left and destroyed.
     */
    override fun finish() {
        isNeedReopen = false
        // The position is saved before the players are released.
        resetLiveLayout()
        releasePlayers()
        if (exitPending && !MeetingContext.logout) {
            LogUtils.i("xhmeeting", "进入浮窗模式...")
            // enterFloatWindow ends the screen itself through super.finish.
            enterFloatWindow()
        } else {
            LogUtils.i("xhmeeting", "退出会议...")
            // Leaving stops any screen share, leaves and destroys the meeting, then closes.
            closeScreenShare()
            presenter.leaveMeeting()
            this.presenter.destroyMeeting(this)
            super.finish()
        }

    }

    private lateinit var tvPageIndicator:TextView

    //会议标题
    private lateinit var meetingTitleText:TextView
    private lateinit var meetingCreatorNameText:TextView
    private lateinit var meetingTimeText:TextView
    private lateinit var speakingInfoText:TextView
    private lateinit var meetingRemarkText:TextView
    private lateinit var memberCountText:TextView
    private lateinit var floatImageView: ImageView
    private lateinit var closeSameScreenText:TextView
    private lateinit var loadingLayout:ConstraintLayout
    private lateinit var loadingImage:ImageView
    private lateinit var loadingInfoText: TextView
    private lateinit var cameraSwitchImage: ImageView

    override fun getMyCameraView(): ViewGroup? {
        // Returns the camera container only while the mini window is attached; otherwise null.
        if(dragRlContent.indexOfChild(myCameraView)==-1) return null
        return  myCameraView?.findViewById(R.id.flMyCameraContent)
    }

    //是否需要打开文档布尔值
    fun getOpenTbsReaderView(): Boolean {
        return openTbsReaderView
    }

    fun getProgressListener(): GSYVideoProgressListener {
        return progressListener
    }

    fun getSpanCount(): Int? {
        return spanCount
    }

    fun getTbsReaderView(): TbsReaderView? {
        return tbsReaderView
    }

    override fun getWhiteboardTeamworkSuccess(whiteboardTeamwork: String) {
        val whiteboardJson = JSONObject()
        whiteboardJson.put("type", "teamWork")
        // org.json throws JSONException here if the text is not a JSON object; the result goes to
        // the page as {"type":"teamWork","data":...}.
        val jsonObject = JSONObject(whiteboardTeamwork)
        whiteboardJson.putOpt("data", jsonObject)
        signalHandler(whiteboardJson.toString())
    }

    /**
     * 隐藏除指定类型外的所有素材面板
     */
    fun goneAllMeterialPanelExcept(meterialType:MeterialType){
        // Each panel is hidden unless it is the one kept; keeping EMPTY_MATERIAL leaves the info
        // panels as they were, and the callers show them afterwards.
        if(meterialType!= MeterialType.EMPTY_MATERIAL) {
            hideMeetingInfoPanels()
        }
        if(meterialType!= MeterialType.KNOWN_FILE_PANEL) {
            hideUnknownMaterial()
        }
        if(meterialType!= MeterialType.WEBVIEW_PANEL) {
            hideDesktopView()
        }
        if(meterialType!= MeterialType.IMAGE_PANEL) {
            hideSpaceFileImage()
        }
        // For enum constants !== and != give the same result.
        if(meterialType!== MeterialType.LIVE_PANEL) {
            hideLiveContent()
        }
        if(meterialType!== MeterialType.VIDEO_PAENL) {
            hideVideoPlayer()
        }
        if(meterialType!== MeterialType.TBS_READER_VIEW_PANEL) {
            hideTbsReaderView()
        }
        if(meterialType!== MeterialType.LIVE_SCREEN_SHARE) {
            llSameScreen.visibility= View.GONE
        }
    }

    /**
     * Clears the stored URL and hides the desktop panel.
     */
    override fun goneDesktopContent() {
        clearPlayUrl()
        zwv4Desktop.visibility= View.GONE
    }

    override fun goneFileContent() {
        hideSpaceFileImage()
        hideVideoPlayer()
        hideUnknownMaterial()
    }

    /**
     * The live renderer is cleared and released before being hidden.
     */
    override fun goneLiveContent() {
        flLiveContent.videoRender.clearImage()
        flLiveContent.videoRender.release()
        flLiveContent.videoRender.visibility= View.GONE
        flLiveContent.visibility= View.GONE
    }

    override fun goneScreenContent() {
        goneDesktopContent()
    }

    /**
     * Restores the hand-up flag to the opposite of the state that failed: a failed raise leaves
     * myHandup false.
     */
    override fun handUpFailed(handUpStatus: Boolean) {
        val ctx=MeetingContext.getInstanceOrNull()
        ctx?.myHandup=!handUpStatus
    }

    fun hideSwitchLoading() {
        // 延迟两秒后在主线程隐藏加载状态
        val disposable: Disposable = Observable.just(1).delay(2L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe { hideLoading() }
        compositeDisposable.add(disposable)
    }

    /**
     * Assigns every lateinit view; initMyCameraView comes last because it uses iconContainer and
     * the drag layout assigned above.
     */
    override fun initView() {
        super.initView()
        //初始化内容容器
        dragRlContent=findViewById(R.id.dragRlContent)
        iconContainer=findViewById(R.id.clIconView)
        ivLoadingMic=findViewById(R.id.ivLoadingMic)
        cameraLoadingImage=findViewById(R.id.ivLoadingCamera)

        zwv4Desktop=findViewById(R.id.zwv4Desktop)

        videoPlayer=findViewById(R.id.xhVideoPlayer)

        micSwitchImage=findViewById(R.id.ivSwitchMic)
        cameraSwitchImage=findViewById(R.id.ivSwitchCamera)
        actionButton=findViewById(R.id.btnOpenSwitchDialog)

        ivChat = findViewById(R.id.ivChat)

        floatImageView = findViewById(R.id.ivMeetingMembers)
        ivFullscreenExit = findViewById(R.id.ivToFloatWindow)

        ivSwitchCleanMode= findViewById(R.id.ivSwitchCleanMode)
        showMoreMenuIcon=findViewById(R.id.ivShowMoreMenu)
        closeMeetingIcon=findViewById(R.id.ivCloseMeeting)
        closeSameScreenText=findViewById(R.id.tvCloseSameScreen)
        groupMeetingIcons=findViewById(R.id.groupMeetingIcons)
        groupCleanMode=findViewById(R.id.groupCleanMode)

        ivTopBar=findViewById(R.id.ivTopBar)
        flLiveContent=findViewById(R.id.flLiveContent)
        hostEmptyLayout= findViewById(R.id.llHostEmpty)
        meetingInfoLayout= findViewById(R.id.llMeetingInfo)
        unknownMaterialLayout=findViewById(R.id.clUnknownMaterial)
        tvPageIndicator=findViewById(R.id.tvUnknownFileType)
        iv4SpaceFile= findViewById(R.id.iv4SpaceFile)
        tbsReaderViewContainer =findViewById(R.id.tbsReaderViewContainer)

        progressContainer=findViewById(R.id.progressContainer)
        downloadProgressBar=findViewById(R.id.downloadProgressBar)
        llSameScreen=findViewById(R.id.llSameScreen)
        whiteboardZoomLayout=findViewById(R.id.zlWhiteboard)
        loadingLayout=findViewById(R.id.clLoading)
        loadingImage=findViewById(R.id.ivLoading)
        loadingInfoText=findViewById(R.id.tvLoadingInfo)

        meetingCreatorNameText=findViewById(R.id.tvMeetingCreatorName)
        meetingRemarkText=findViewById(R.id.tvMeetingRemark)
        meetingTitleText=findViewById(R.id.tvMeetingTitleContent)
        tvMeetingHostName=findViewById(R.id.tvMeetingHostName)
        meetingTimeText=findViewById(R.id.tvMeetingTimeContent)
        tvFirstInfo=findViewById(R.id.tvFirstInfo)
        tvSecondInfo=findViewById(R.id.tvSecondInfo)
        speakingInfoText=findViewById(R.id.tvSpeakingInfo)
        memberCountText=findViewById(R.id.tvMemberCount)
        clMeetingBottomBar=findViewById(R.id.clMeetingBottomBar)

        ivSwitchMaterial=findViewById(R.id.ivSwitchMaterial)
        flContainer = findViewById(R.id.flContainer)
        //初始化本地视频里面得控件
        initMyCameraView()

    }

    /**
     * Joins a new meeting or restores a running one, then starts the message tick and the refresh
     * stream in both cases.
     */
    override fun initData() {
        val request=intent.getSerializableExtra("login_request")
        loginRequest=request as? LoginRequest
        // A missing LoginRequest closes the screen straight away.
        if(loginRequest==null) {
            showToast(R.string.meeting_info_error)
            // exitPending false makes finish leave rather than float.
            exitPending=false
            // The notification service is told to stop itself when its notification is on.
            if(zenmeto.cn.xiaohui.videomeeting.base.service.MeetingService.getNotificationStatus(this)){
                val intent = Intent(this, zenmeto.cn.xiaohui.videomeeting.base.service.MeetingService::class.java)
                intent.putExtra("stopSelf",true)
                startService(intent)
            }
            finish()
            return
        }
        // The desktop WebView is prepared before joining or restoring, since both may display a
        // desktop.
        initDesktopWebView()

        // No running meeting: the presenter joins with the request.
        if(!MeetingService.getInstance().isInit){
            presenter.initMeeting(this,loginRequest!!)
            //以上是初始化房间事件
        }else{
            // Restoring: the floating window closes, then role, info, controls, material, icons
            // and chat come back.
            DestroyFloatEvent().post()
            reloadRole()
            presenter.reloadMeetingInfoAndVideoView()
            updateControlWidgets()
            showDisplayingMaterial()
            restoreMeetingViews()

            recoveryTempChatData()
        }
        startPeriodicTimer()

        subscribeRefreshClicks()
    }

    fun isUSBOrHeadPhone(): Boolean {
        return usbOrHeadPhone
    }

    override fun leaveFailed() {
        exitPending=false
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun leaveOrEndMeetingSucc(event:LeaveOrEndMeetingSuccEvent){
        LogUtils.i("xhmeeting", "leaveOrEndMeetingSucc...")
        exitPending=false
        finish()
    }

    override fun leaveSuccess() {
        exitPending=false
    }

    /**
     * A reconnect request refreshes without messages and without going through the 5-second
     * throttle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun needReconnectMeeting(needReconnectMeeting: NeedReconnectMeeting)= doRefreshMeeting(false)

    private val clIconView: ConstraintLayout get() = iconContainer
    private lateinit var secondaryIconImageView: ImageView

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 257 belongs to the temporary chat dialog; other codes except 1 are only passed
        // to super.
        if (requestCode != 1) {
            // 临时聊天窗口发起的请求
            if (requestCode == 257) {
                tempChatDialog.onActivityResult(requestCode, resultCode, data)
            }
        } else if (resultCode == RESULT_OK && data != null) {
            // Only an approved screen-capture request with data starts the share.
            startScreenShare2(data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onAllMuted(allMutedEvent: AllMutedEvent) {
        LogUtils.i("xhmeeting", "onAllMuted=$allMutedEvent")
        val requestInfo = MeetingContext.getInstanceOrNull()
        // The all-mute setting is stored, and a non-null value gives a notice in the temporary
        // chat and in the message queue.
        requestInfo?.muted = allMutedEvent.muted
        if (null != requestInfo && null != requestInfo.muted) {
            val message: MessageEvent
            if (requestInfo.muted == true) {
                //IPC通知全体静音
                tempChatDialog.someoneRealNotice(getString(R.string.meeting_all_mic_muted), 5L, tempChatDialog.isVisible)
                message = MessageEvent(2, getString(R.string.meeting_all_mic_muted))
            } else {
                //IPC通知全体解除静音
                tempChatDialog.someoneRealNotice(getString(R.string.meeting_all_mic_open), 6L, tempChatDialog.isVisible)
                message = MessageEvent(2, getString(R.string.meeting_all_mic_open))
            }
            showMessage(message)
        }

        // The camera-disable setting is handled the same way.
        requestInfo?.disableCamera = allMutedEvent.disableCamera
        if (requestInfo?.disableCamera != null) {

            val message: MessageEvent
            if (requestInfo.disableCamera == true) {

                tempChatDialog.someoneRealNotice(getString(R.string.meeting_all_camera_close), 7L, tempChatDialog.isVisible)
                message = MessageEvent(2, getString(R.string.meeting_all_camera_close))

            } else {

                tempChatDialog.someoneRealNotice(getString(R.string.meeting_all_camera_open), 8L, tempChatDialog.isVisible)
                message = MessageEvent(2, getString(R.string.meeting_all_camera_open))

            }
            showMessage(message)
        }

        // A non-host asks for its own audio and video flags, since the setting may change them.
        if (requestInfo?.isHost == false) {
            //主动请求一下音频和视频的状态
            requestMediaFlags()
        }

        // All-muted clears the speaker list.
        if (requestInfo?.muted == true) {
            micUserIds.clear()
            updateSpeakingInfo()
        }
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onAudioVideoStatusControlEvent(audioVideoStatusControlEvent: AudioVideoStatusControlEvent) {
        LogUtils.i("xhmeeting", "onAudioVideoStatusControlEvent=$audioVideoStatusControlEvent")
        val requestInfo = MeetingContext.getInstanceOrNull()
        val meetingkey = requestInfo?.meetingKey
        // My user name, or null without a context or meeting key.
        val meUserName = if (requestInfo != null && null != meetingkey) {
            meetingkey.userName
        } else {
            null
        }
        val userId = audioVideoStatusControlEvent.userId
        // Applies to me when either the target user or the sender is me.
        if (Objects.equals(meUserName, userId) || Objects.equals(meUserName, audioVideoStatusControlEvent.from)) {
            val videoTag = audioVideoStatusControlEvent.videoTrackFlag
            if (videoTag != null) {
                /**
                 * 控制帧只有似关闭才会在本方法中执行
                 */
                if (videoTag == false) {
                    // A closing control frame stops local capture before the status changes.
                    onLocalVideoClosed()
                }
                setVideoStatus(videoTag, true)
            }

            val audioTag = audioVideoStatusControlEvent.audioTrackFlag
            if (audioTag != null) {
                setAudioStatus(audioTag, true)
            }
        }

        // The sender stays a speaker only if their audio is on and their mic is allowed (allowMic
        // 1); a missing audio flag counts as off.
        val from = audioVideoStatusControlEvent.from
        val audioTag = audioVideoStatusControlEvent.audioTrackFlag ?: false
        if (!audioTag || audioVideoStatusControlEvent.allowMic != 1) {
            this.micUserIds.remove(from)
        }
        updateSpeakingInfo()

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onLoginInitError(errorEvent: ErrorEvent) {
        LogUtils.i("xhmeeting", "onLoginInitError=$errorEvent")
        // Only errors that end the meeting close the screen, after the logout listener is removed.
        if (errorEvent.isExitMeetingByError()) {
            UserService.getInstance().removeLogoutListener("logout_tag_meeting")
            this.exitPending = false
            this@XhMeetingActivity.finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Open dialog fragments are hidden on every rotation.
        rotationObserver?.hideAllShowDialogFragment(this)
        if (ScreenUtils.isPortrait()) {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .navigationBarColor(SkinService.getSkinEntity().bgColor, 0.5f)
                    .init()
            statusBarHeight = ImmersionBar.getStatusBarHeight(this)
            clIconView.setPadding(0, statusBarHeight, 0, 0)
            // Portrait gives the audio-only view 260dp, landscape 180dp.
            xhVideoPlayer.resetMP3View(SizeUtils.dp2px(260F))
            val audioModuleManager = presenter.audioModuleManager
            if (audioModuleManager != null) {
                // In portrait the proximity sensor runs for earpiece output; landscape stops it
                // below.
                if (!audioModuleManager.currentSpeakerPhoneStatus) {
                    SensorEventImpl.newInstance().startRegister()
                }
            }
        } else {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                    .navigationBarColor(SkinService.getSkinEntity().bgColor, 0.5f)
                    .init()
            val windowManager: WindowManager? = getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            val display = windowManager?.defaultDisplay
            // Null when there is no window manager or display.
            var rotation = if (null == windowManager || display == null) null else display.rotation
            statusBarHeight = ImmersionBar.getStatusBarHeight(this)
            if (rotation == Surface.ROTATION_270) {
                clIconView.setPadding(statusBarHeight, 0, statusBarHeight, 0)
            } else if (rotation == Surface.ROTATION_90) {
                clIconView.setPadding(statusBarHeight, 0, statusBarHeight, 0)
            } else {
                clIconView.setPadding(statusBarHeight, 0, statusBarHeight, 0)
            }
            xhVideoPlayer.resetMP3View(SizeUtils.dp2px(180F))
            SensorEventImpl.newInstance().stopRegister()

        }
        // The whiteboard margins follow the new rotation.
        adjustWhiteboardMargins()

        // A visible mini camera window is placed again at the top right.
        if (myCameraView?.visibility == View.VISIBLE) {
            layoutCameraView()
        }

        // The desktop panel is laid out again at scale 1.
        if (zwv4Desktop.visibility == View.VISIBLE) {
            zwv4Desktop.requestLayout()
            zwv4Desktop.setScale(1F)
        }

        // 材料页
        if (tbsReaderViewContainer.visibility == View.VISIBLE) {
            // An open document is shown again for the new size.
            if (openTbsReaderView) {
                showDisplayingMaterial()
            }
        }

        // Open QR and more-menu dialogs are dismissed.
        val qrDismiss = qrCodeShareDialog?.dialog?.isShowing == true
        if (qrDismiss) {
            qrCodeShareDialog?.dismiss()
        }
        val showMoreDismiss = showMoreDialog?.isShowing == true
        if (showMoreDismiss) {
            this.showMoreDialog?.dismiss()
        }

        /**
         * 横竖屏切换的时候需要动态将大屏幕推流内容改变
         */
        if (flLiveContent.visibility == View.VISIBLE) {
            // The main stream is republished 500 ms after the last rotation; a newer rotation
            // disposes the pending timer.
            currentScreenDisposable?.dispose()
            currentScreenDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        presenter.setCurrentScreenShare()
                        //重新发布主流,这里做了延时处理
                        presenter.rePublishMainStream()
                    }
            currentScreenDisposable?.let {
                compositeDisposable.add(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        // Events can arrive as soon as this registration is done.
        EventBus.getDefault().register(this)

        // Needs the views assigned by initView.
        bindClickListeners()
        showHostGuide()
        showLoadingIcons()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onDesktopShareError(event: DesktopShareErrorEvent) {
        LogUtils.i("xhmeeting", "onDesktopShareError=$event")
        // The failed desktop leaves the recent list, and the presenter shows the empty panel if it
        // was on top.
        event.id?.let {
            removeDisplayingItemById(it)
        }
        event.id?.let {
            presenter.displayEmptyPanelIfQuitTopDesktop(it)
        }
    }

    override fun onDestroy() {

        // The temporary chat message list is shared across instances and cleared here.
        TempChatDialog.messageList.clear()
        EventBus.getDefault().unregister(this)

        rotationObserver?.stopObserver()
        tbsReaderView?.onStop()

        SensorEventImpl.newInstance().destroyRegister()

        MeetingService.getInstance().unbindMeeting(this)
        LogUtils.i("xhmeeting", "视频会议主窗口已销毁....")


        // This local name shadows the myCameraView field: it is the renderer view inside the mini
        // window.
        val myCameraView = myCameraView?.findViewById<VideoRenderView>(R.id.flMyCameraContent)
        myCameraView?.release()

        myCameraView?.videoRender?.release()
        myCameraView?.videoRender?.clearImage()

        // The renderer is taken off its SurfaceHolder so surface callbacks no longer reach it
        // after release.
        myCameraView?.videoRender?.let { render ->
            render.holder?.removeCallback(render)
        }

        val videoRenderParent: SurfaceViewRenderer? = myCameraView?.videoRender
        val groupOfParentView = (if (null == myCameraView || null == videoRenderParent) null else videoRenderParent.parent) as? ViewGroup
        groupOfParentView?.removeAllViews()
        val groupOfMyCarmeraView = myCameraView?.parent as? ViewGroup
        groupOfMyCarmeraView?.removeAllViews()
        // The reference is dropped after release and detach.
        myCameraView?.videoRender = null

        /**
         * 关闭推流
         */
        goneLiveContent()

        this.flLiveContent.release()
        // The main live renderer gets the same teardown.
        flLiveContent.videoRender?.let { render ->
            render.holder?.removeCallback(render)
        }
        val groupOfParentView1 = flLiveContent.videoRender?.parent as? ViewGroup
        groupOfParentView1?.removeAllViews()
        flLiveContent.videoRender = null

        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onDisplayContent(event: DisplayingEvent) {
        LogUtils.i("xhmeeting", "onDisplayContent.....")
        // A newly displayed material ends live sharing and the whiteboard first.
        presenter.mediaCaptureService?.setLiveShareStatus(false)
        stopWhiteboard()
        displayMaterial(event.item)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    fun onHandupKnownEvent(event: HandupKnownAsHostEvent) {
        // EventBus BACKGROUND may deliver off the UI thread, so the reload is posted to it.
        runOnUiThread {
            refreshDesktopPanel(this)
        }
    }

    override fun onBackPressed() {
        LogUtils.i("xhmeeting", "点击返回键onBackPressed...")
        // Back goes to the floating window instead of leaving.
        this.exitPending = true
        this@XhMeetingActivity.finish()
    }

    private var lastNetToastTime: Long = 0
    private var isTouchEnabled: Boolean = false
    private var isFlagSet: Boolean = false
    private lateinit var ivStateIcon: ImageView
    private var stateValue: Int = 0

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onMeetingClose(event: MeetingCloseEvent){
        LogUtils.i("xhmeeting", "onMeetingClose=$event")
        // The host's meeting is torn down at once; others see a notice that does it when
        // dismissed.
        if(event.host == true){
            MeetingService.getInstance().destroyMeeting(applicationContext)
            MeetingService.getInstance().clearContext()
        }else{
            val activity = this
            val closeMsg = when {
                event.cancel == true -> getString(R.string.string_host_cancel_meeting_hint)
                else -> getString(R.string.string_host_end_meeting_hint)
            }
            // The message says cancelled or ended depending on the event.
            AlertsDialog.newInstance(activity,"提示",closeMsg)
                    .setOneButtonOnly(true).setRightButtonClickAutoDismiss(true)
                    .setRightButtonText("确定")
                    .setDismissListener { dialogInterface: DialogInterface -> onMeetingDialogDismissed(this, dialogInterface) }
                    .show()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    open fun onSomeoneDrop(event: SomeoneDropEvent){
        LogUtils.i("xhmeeting", "onSomeoneDrop=$event")
        presenter.someoneDrop(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onSomeoneKicked(event: SomeoneKickedEvent){
        LogUtils.i("xhmeeting", "onSomeoneKicked=$event")
        // Kicked out myself: leave without floating.
        if(event.myself == true){
            exitPending = false
            finish()
        }else{
            presenter.someoneKicked(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onQuitLiveShare(event: QuitLiveEvent){
        LogUtils.i("xhmeeting", "onQuitLiveShare=$event")
        // Events without an id are ignored.
        if(event.id != null){
            presenter.displayEmptyPanelIfQuitTopLive(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onQuitDesktopShare(event: QuitDesktopShareMaterialEvent){
        LogUtils.i("xhmeeting", "onQuitDesktopShare=$event")
        event.id?.let { removeDisplayingItemById(it) }
        event.id?.let {
            presenter.displayEmptyPanelIfQuitTopDesktop(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onQuitProjectScreenEvent(event: QuitProjectScreenShareMaterialEvent){
        LogUtils.i("xhmeeting", "onQuitProjectScreenEvent=$event")
        event.id?.let {
            presenter.displayEmptyPanelIfQuitTopScreen(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onQuitFileShare(event: QuitFileShareMaterialEvent){
        LogUtils.i("xhmeeting", "onQuitFileShare=$event")
        event.id?.let { removeDisplayingItemById(it) }
        MeetingContext.getInstanceOrNull()?.displayingDesktopInfoList
        presenter.displayEmptyPanelIfQuitTopFile(event)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    open fun onMemberCountChanged(event: MemberCountChanged){
        presenter.reloadMembersSize()
    }

    /**
     * @param event 成员列表变化的广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onMemberList(event: MemberListEvent){
        // The member with the host flag gives the shown host name.
        val list: List<LiveSwitcherInfo> = event.list

        list.find { it.host }?.let {
            tvMeetingHostName.text = it.nickName
        }

        // Role order: host first, then audience, otherwise participant.
        val selfHost = list.find { it.myself && it.host }
        when {
            selfHost != null -> setHostUi()
            list.any { it.myself && it.audience } -> switchToAudienceMode()
            else -> applyParticipantUi()
        }

        // Flags and member count are refreshed after every list.
        requestMediaFlags()

        showMemberListSize(list.size)

        // A pending refresh (see doRefreshMeeting) completes here: the banner hides and success is
        // shown.
        if(isAudioMuted){
            isAudioMuted = false
            hideSwitchLoading()
            showMessage(MessageEvent(1, getString(R.string.meeting_refresh_successfull)))
            val context = MeetingContext.getInstanceOrNull()
            // After a refresh the host switches back to the displayed live item by posting
            // Switch2LiveEvent with its id as user name.
            if(context?.isHost == true){
                val currentDisplayingItem = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo

                if (currentDisplayingItem != null) {
                    if (currentDisplayingItem is DisplayingLiveInfo) {
                        val selectedLive = LiveSwitcherInfo()

                        currentDisplayingItem.let { item ->
                            // 使用 let 确保 item 非空
                            selectedLive.userName = item.id
                            EventBus.getDefault().post(Switch2LiveEvent(selectedLive))
                        }
                    } else if (currentDisplayingItem is DisplayingPhoneLiveInfo) {
                        val selectedLive = LiveSwitcherInfo()

                        currentDisplayingItem.let { item ->
                            // 使用 let 确保 item 非空
                            selectedLive.userName = item.id
                            EventBus.getDefault().post(Switch2LiveEvent(selectedLive))
                        }
                    }
                }
            }
        }
        recoveryTempChatData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onSelectLive2Display(event: Switch2LiveEvent){
        // The live view is shown before the presenter attaches the stream.
        showLiveContent()
        presenter.setDirectPlayVideoContainer()
        presenter.displayLiveInMainWindow(event.selectedLive)
    }

    override fun onPause() {
        super.onPause()
        // While paused, onVideoProgress ignores remote progress.
        isTouchEnabled = true
        pauseVideoIfPlaying()
    }

    override fun onResume() {
        super.onResume()
        isTouchEnabled = false
        rotationObserver?.startObserver()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    @Throws(JSONException::class)
    open fun onSomeoneJoined(event: SomeoneJoinEvent){
        LogUtils.i("xhmeeting", "onSomeoneJoined=$event")
        // EventBus BACKGROUND may deliver off the UI thread; the presenter and the temporary chat
        // are told first.
        presenter.someoneJoined(event)
        tempChatDialog.someoneRealJoin(event,tempChatDialog.isVisible)
        val instance = MeetingContext.getInstanceOrNull()
        if(instance != null){
            // An open whiteboard gets the new member list and teamwork data.
            if(instance.isWhiteboardOpen){
                sendMembersList()
                presenter.getWhiteboardTeamwork(MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: "")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onSomeoneHandup(event: SomeoneHandupEvent){
        LogUtils.i("xhmeeting", "onSomeoneHandup=$event")
        val instance = MeetingContext.getInstanceOrNull()
        val someoneHandupData = event.someoneHandupData
        // When my own hand was lowered, a participant resets the local flag.
        if(!someoneHandupData.handup && someoneHandupData.from == instance?.myUserName){
            if(instance?.isParticipant == true){
                setHandUpDown()
            }
        }
        updateMembersHandupIcon()
        presenter.findHandupMemberForToast(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    open fun onQuitPhoneLiveEvent(event: QuitPhoneLiveEvent){
        LogUtils.i("xhmeeting", "onQuitPhoneLiveEvent=$event")
        // Clears the displayed material and the same-screen state whatever the type.
        MeetingContext.getInstanceOrNull()?.displayingMaterialInfo = null
        MeetingContext.getInstanceOrNull()?.isSameScreen=false
        MeetingService.getInstance().serviceImpl?.resetScreenShareInfo()
        when {
            // Only types 98 and 6 switch to the empty panel.
            event.type == 98 -> {
                displayEmptyPanel()
            }
            event.type == 6 -> {
                displayEmptyPanel()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onShowQrCodeEvent(event: QrCodeEvent){
        LogUtils.i("xhmeeting", "onShowQrCodeEvent=$event")
        // Any stored event is dropped first, so only the newest counts.
        qrCodeEvent = null
        val needDefer = isQrCodeDeferred()
        // In the background the event is stored with code 1, and onStart shows it.
        if(needDefer){
            qrCodeEvent = event
            event.code = 1
            return
        }
        // No image means nothing to show.
        if (TextUtils.isEmpty(event.img) ) {
            return
        }

        // A dialog already showing is left as it is.
        if (qrCodeShareDialog?.dialog?.isShowing == true){
            return
        }
        showQrCodeDialog(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onMeetingBegin(event: MeetingBeginEvent){
        LogUtils.i("xhmeeting", "onMeetingBegin=$event")
        // 30 is the message duration.
        showMessage(MessageEvent(2,getString(R.string.meeting_begin), 30))
        val beginNotice = getString(R.string.meeting_begin)
        tempChatDialog.someoneRealNotice(beginNotice,1L,tempChatDialog.isVisible)
        // 会议开始时重新启动定时器
        presenter.reloadMeetingInfoForRestartTimer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    open fun onNetStatusChange(connectionEvent: MeetingConnectionEvent) {
        // Only events from the one fixed user name checked here and marked valid are handled.
        if (connectionEvent.userName != "janus" || !connectionEvent.isValid) return
        if (connectionEvent.netWorkStatus == 3) {
            val now = System.currentTimeMillis()
            // Status 3 toasts at most once per 6 s: at 0 s shown, 4 s skipped, 7 s shown.
            if (now - lastNetToastTime > 6000) {
                ToastUtils.showLong(Cxt.getStr(R.string.meeting_net_status_bad_hint))
                lastNetToastTime = now
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onMeetingDelay(event: MeetingDelayEvent){
        val meeting_delay = getString(R.string.meeting_delay)
        showMessage(MessageEvent(2,meeting_delay))
        // 重新启动定时器
        presenter.reloadMeetingInfoForRestartTimer()
        LogUtils.i("xhmeeting", "onMeetingDelay=$meeting_delay")
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onQuitMaterialEvent(event: QuitMaterialEvent){
        LogUtils.i("xhmeeting", "onQuitMaterialEvent=$event")
        event.id
        presenter.quitMaterialDisplay(event.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onSomeoneChat(temporaryChatBean: MeetingTemporaryChatBean) {
        tempChatDialog.someoneChat(temporaryChatBean,tempChatDialog.isVisible)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    open fun onSomeoneLeave(event: SomeoneLeaveEvent) {
        LogUtils.i("xhmeeting", "onSomeoneLeave=$event")
        presenter.someoneLeave(event)
        tempChatDialog.someoneRealLeave(event, tempChatDialog.isVisible)
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen == true) {
            sendMembersList()
            presenter.getWhiteboardTeamwork(
                MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: ""
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onSomeoneSpeak(event: SomeoneSpeakEvent) {
        val speakerName = event.someoneSpeakingData.from ?: ""
        val speaking = event.someoneSpeakingData.speaking
        // Only my own speaking starts or stops the mic animation, and not while all are muted.
        if (speaking) {
            if (speakerName == MeetingContext.getInstanceOrNull()?.myUserName) {
                if (MeetingContext.getInstanceOrNull()?.muted != true) {
                    ivSwitchMic.setImageResource(R.drawable.voice_anim)
                    val drawable = ivSwitchMic.drawable as? AnimationDrawable
                    drawable?.start()
                }
            }
            // Added to the set, so a repeat is ignored.
            micUserIds.add(speakerName)
        } else {
            if (speakerName == MeetingContext.getInstanceOrNull()?.myUserName) {
                if (MeetingContext.getInstanceOrNull()?.muted != true) {
                    val drawable = ivSwitchMic.drawable as? AnimationDrawable
                    drawable?.stop()
                    ivSwitchMic.setImageResource(R.drawable.app_icon_mkf4_n)
                    // A disabled mic keeps its disabled icon.
                    if (chatStatus == MeetingChatStatus.DISABLE) {
                        ivSwitchMic.setImageResource(R.drawable.app_fot_icon_mkf_disabled)
                    }
                }
            }
            micUserIds.remove(speakerName)
        }
        updateSpeakingInfo()
    }

    override fun onStop() {
        super.onStop()
        // From here QR events are deferred (isQrCodeDeferred).
        isInBackground = true
    }

    override fun onStart() {
        super.onStart()
        isInBackground = false
        // Replays a QR event deferred while in background: code 1 shows the dialog, code 2
        // dismisses it. The event is cleared once replayed.
        if (!isInBackground) {
            qrCodeEvent?.let {
                qrCodeEvent = null
                if (it.code == 1) {
                    showQrCodeDialog(it)
                } else if (it.code == 2) {
                    qrCodeShareDialog?.dismiss()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    open fun onSubjectChanged(event: SubjectChangedEvent) {
        presenter.getSubjectInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onSwitchHost(switchHostEvent: SwitchHostEvent) {
        llSameScreen.visibility = View.GONE
        LogUtils.i("xhmeeting", "onSwitchHost=$switchHostEvent")
        // My own role change switches the UI; someone else becoming host gives a notice.
        if (MeetingContext.getInstanceOrNull()?.myUserName == switchHostEvent.from) {
            if (switchHostEvent.host) {
                setHostUi()
                showMessage(
                    MessageEvent(
                        1,
                        getString(R.string.meeting_set_host_me)
                    )
                )
            } else {
                applyParticipantUi()
            }
            updateControlWidgets()
        } else {
            if (switchHostEvent.host) {
                var memberName = switchHostEvent.from
                val meetingOperationService =
                    MeetingService.getInstance().meetingOperationService
                // The nickname replaces the user name when the member is known.
                meetingOperationService?.getMemberInfo(switchHostEvent.from)?.let {
                    memberName = it.optString("nickName")
                }
                val msg =
                    "$memberName${getString(R.string.meeting_set_host_other)}"
                val messageEvent =
                    MessageEvent(2, msg, 30)
                showMessage(messageEvent)
                tempChatDialog.someoneRealNotice(
                    msg,
                    4L,
                    tempChatDialog.isVisible
                )
            }
        }

        // Info, details and the whiteboard member list are refreshed for any host change.
        presenter.reloadMeetingInfo()
        EventBus.getDefault().post(UpdateVideoMeetingDetailEvent())
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen == true) {
            sendMembersList()
            presenter.getWhiteboardTeamwork(
                MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: ""
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onVideoProgress(event: VideoProgressEvent) {
        // Stored before any filter, for syncVideoProgress.
        lastProgressEvent = event
        // Ignored while the activity is paused, for the host, with following off, or for a
        // different file.
        if (isTouchEnabled) {
            return
        }
        if (MeetingContext.getInstanceOrNull()?.isHost == true) {
            return
        }
        if (MeetingContext.getInstanceOrNull()?.isSpaceFileFollow == false) {
            return
        }
        val displayingInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
        if (displayingInfo is DisplayingSpaceFileInfo) {
            if (displayingInfo.id != event.id) {
                return
            }
        }
        // Seconds to milliseconds: 12.5 gives 12,500, written into the displayed file.
        val currentPosition = (event.currentTime * 1000).toLong()
        (MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as? DisplayingSpaceFileInfo)?.currentPosition =
            currentPosition

        val gsyVideoManager = xhVideoPlayer.gsyVideoManager
        if (event.currentTime > 0) {
            when (event.action) {
                0 -> {
                    // Action 0 seeks only when more than 5,000 ms off; action 1 always seeks.
                    if (abs(gsyVideoManager.currentPosition - currentPosition) > 5000) {
                        gsyVideoManager.seekTo(currentPosition)
                    }
                }

                1 -> {
                    gsyVideoManager.seekTo(currentPosition)
                }

                else -> {}
            }
        }
        // Rates below 0.5 are raised to 0.5 before being applied.
        if (event.playbackRate < 0.5f) {
            event.playbackRate = 0.5f
        }
        gsyVideoManager.setSpeed(event.playbackRate, false)
        // A prepared player follows the play state directly.
        if (followPlayback) {
            if (event.playState) {
                xhVideoPlayer.gsyVideoManager.start()
            } else {
                xhVideoPlayer.gsyVideoManager.pause()
            }
        } else {
            // While not yet prepared, a playing event toggles playback once unless preparation has
            // begun.
            if (!autoPlayDisabled && event.playState) {
                xhVideoPlayer.startOrStopPlay()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    open fun onWaterMarkStatusChange(event: MeetingWaterMarkEvent) {
        LogUtils.i("xhmeeting", "onWaterMarkStatusChange=$event")
        // Stays true when either empty panel is showing.
        var playerVisible = true
        if (llHostEmpty.visibility != View.VISIBLE) {
            if (llMeetingInfo.visibility != View.VISIBLE) {
                playerVisible = false
            }
        }
        MeetingContext.getInstanceOrNull()?.meetingInfo?.watermarkSetting?.enable =
            event.isEnable
        if (!TextUtils.isEmpty(event.showContent)) {
            MeetingContext.getInstanceOrNull()?.meetingInfo?.watermarkSetting?.content =
                event.showContent
        }
        // Enabled: drawn while the whiteboard is visible or material is shown; otherwise hidden.
        if (event.isEnable) {
            if (zlWhiteboard.visibility == View.VISIBLE || !playerVisible) {
                updateWatermark()
                return
            }
        }
        hideWatermark()
    }

    override fun openWhiteboardSuccess(createData: String) {
        // Kept for realUploadWhiteboardInfo to send as the "create" message.
        createWhiteboardData = createData
        // false leaves isWhiteboardShown false, so the page's ready call uploads the data.
        showWhiteboard(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun quitQrCodeEvent(event: QrCodeQuitEvent) {
        this.qrCodeEvent = null
        // In the background a dismiss is stored with code 2 for onStart.
        if (isInBackground) {
            // Remember the dismiss so onStart can apply it
            this.qrCodeEvent = QrCodeEvent("", 2)
        } else {
            qrCodeShareDialog?.dismiss()
        }
    }

    /**
     * Sends the page its start-up data in order: meeting info, members, then create or the last
     * share, then queued signals; then marks it shown.
     */
    fun realUploadWhiteboardInfo() {
        sendMeetingInfo()
        sendMembersList()
        // The host sends the create data and stores the instance id from it when present.
        if (MeetingContext.getInstanceOrNull()?.isHost == true && createWhiteboardData != null) {
            val createJsonObject =
                JSONObject(createWhiteboardData ?: "")
            val createWhiteboardMessage = JSONObject()
            createWhiteboardMessage.put("type", "create")
            createWhiteboardMessage.put("data", createJsonObject)
            signalHandler(createWhiteboardMessage.toString())
            if (createJsonObject.has("instanceId")) {
                MeetingContext.getInstanceOrNull()?.whiteboardInstanceId =
                    createJsonObject.optString("instanceId")
                presenter.getWhiteboardTeamwork(
                    MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: ""
                )
            }
        } else {
            // Other members replay the last share event and fetch teamwork.
            lastWhiteboardEvent?.data?.let {
                signalHandler(it.toString())
            }
            presenter.getWhiteboardTeamwork(
                MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: ""
            )
        }
        // Queued signals go in list order, with whiteboardSet ones at the front.
        if (pendingJsonMessages.size > 0) {
            pendingJsonMessages.forEach {
                val stringIt = it.toString()
                val currentTimeMillis = System.currentTimeMillis()
                val replaceEnd = stringIt.replace("\"{", "{").replace("}\"", "}")
                LogUtils.d("xhmeeting", "replaceEnd 1 : ${System.currentTimeMillis() - currentTimeMillis}")
                signalHandler(replaceEnd)
            }
            pendingJsonMessages.clear()
        }
        // From now on signals go to the page at once.
        isWhiteboardShown = true
    }

    override fun reloadMeetingInfo(meetingInfo: MeetingInfo) {
        showMeetingInfo(meetingInfo)
    }

    private lateinit var tvMeetingInitCountDown: TextView
    private var isInitDone = false
    private lateinit var vMeetingCameraSwitch: ImageView
    private val tvLoadingInfo: TextView get() = loadingInfoText
    private val tvUnknownFileType:TextView get() = tvPageIndicator
    private val clUnknownMaterial: ConstraintLayout get() = unknownMaterialLayout

    //显示会议信息
    override fun showSubjectInfo(subjectInfo: MeetingInfo) {
        showMeetingInfo(subjectInfo)
    }

    override fun showMeetingInfoAndTimerAfterLogin(meetingInfo: MeetingInfo) {
        showMeetingInfo(meetingInfo)
        // Clears the logout flag, so finish can float again.
        MeetingContext.logout = false
    }

    override fun reloadMeetingInfoAndTimer(meetingInfo: MeetingInfo) {
        showMeetingInfo(meetingInfo)
        dismissLoading()
    }

    fun reloadRole() {
        //动态修改权限
        val instanceOrNull = MeetingContext.getInstanceOrNull()
        this.tvMeetingHostName.text = instanceOrNull?.hostTrueName
        // Roles are checked host, then participant; audience when both are known and neither is
        // true; with an unknown role no UI change.
        when {
            instanceOrNull?.isHost == true -> {
                setHostUi()
            }
            instanceOrNull?.isParticipant == true -> {
                applyParticipantUi()
            }
           ( instanceOrNull?.isHost!=null && instanceOrNull.isParticipant!=null) -> {
                switchToAudienceMode()
            }
        }
        presenter.reloadMembersSize()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    override fun showMessage(event: MessageEvent) {
        // offer drops the message when 20 are queued.
        messageQueue.offer(event)
        // The UI task shows the head of the queue as a toast and removes it; the 1-second tick
        // takes from the same queue.
        runOnUiThread {
            val messageEvent = messageQueue.peek()
            if (messageEvent!=null ) {
                // messageDuration is passed as the toast duration.
                Toast.makeText(this, messageEvent.messageContent, messageEvent.messageDuration).show()
                messageQueue.poll()
            }
        }
    }

    override fun showMemberListSize(size: Int) {
        // Zero or a negative count hides the badge.
        if (size <= 0) {
            tvMemberCount.visibility = View.GONE
        } else {
            tvMemberCount.visibility = View.VISIBLE
            this.tvMemberCount.text = size.toString()
        }
    }

    override fun showMessageOfSomeoneHandUp(liveSwitcherInfo: LiveSwitcherInfo) {
        val instance = MeetingContext.getInstanceOrNull()
        if(instance!=null){
            if( instance.isHost==true){
                // The host's notice goes through EventBus and comes back into showMessage.
                EventBus.getDefault().post(MessageEvent(2, "${liveSwitcherInfo.nickName}举手"))
            }
        }
    }

    override fun setAudioStatus(audio: Boolean, isSetFromMenuBarDialog: Boolean) {
        val info = MeetingContext.getInstanceOrNull()
        val myUserName = info?.myUserName ?: return
        // Without my member record nothing changes.
        val current = presenter.getMe(myUserName)
        current?:return
        // Host or allowMic 1 gives OPEN or CLOSE from the flag; otherwise DISABLE. A non-host with
        // allowMic 0 asking to open gets DISABLE.
        val newStatus = when {
            current.host || current.allowMic == 1 -> {
                when (audio) {
                    true -> MeetingChatStatus.OPEN
                    else -> MeetingChatStatus.CLOSE
                }
            }
            else -> {
                MeetingChatStatus.DISABLE
            }
        }
        // No change: no message, icon or server update.
        if (newStatus == this.chatStatus) {
            return
        }
        // Messages only on the menu-bar path, chosen by the old and new status.
        if (isSetFromMenuBarDialog) {
            when (this.chatStatus) {
                MeetingChatStatus.OPEN -> {
                    when (newStatus) {
                        MeetingChatStatus.CLOSE -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_mic_close)))
                        }
                        MeetingChatStatus.DISABLE -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_my_mic_disable)))
                        }
                        else -> {
                        }
                    }
                }
                MeetingChatStatus.CLOSE -> {
                    when (newStatus) {
                        MeetingChatStatus.OPEN -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_mic_open)))
                        }
                        MeetingChatStatus.DISABLE -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_my_mic_disable)))
                        }
                        else -> {
                        }
                    }
                }
                MeetingChatStatus.DISABLE -> {
                    showMessage(MessageEvent(1,getString(R.string.string_meeting_my_mic_able)))
                }
                null -> {

                }
            }
        }
        this.chatStatus = newStatus
        updateMicSwitchIcon()
        // The speaking animation follows the new status unless all are muted.
        if(MeetingContext.getInstanceOrNull()?.muted!=true){
            if (this.chatStatus == MeetingChatStatus.OPEN) {
                (ivSwitchMic.drawable as? AnimationDrawable)?.start()
            } else {
                (ivSwitchMic.drawable as? AnimationDrawable)?.stop()
            }
        }
        // The server gets the combined state once both statuses are known.
        sendAudioVideoStatus()
    }

    fun setUiForAudienceAndParticipant() {
        llHostEmpty.visibility = View.GONE
        if (!presenter.hasMaterialOpening()) {
            llMeetingInfo.visibility = View.VISIBLE
        } else {
            llMeetingInfo.visibility = View.GONE
        }
    }

    override fun setVideoStatus(open: Boolean, isSetFromMenuBarDialog: Boolean) {
        if (!MeetingContext.isInit()) {
            return
        }
        // The mini window follows the requested flag before permission is worked out.
        setCameraViewVisible(open)
        val instanceMeetingContext = MeetingContext.getInstanceOrNull()
        val myUserName = instanceMeetingContext?.myUserName ?: return
        val current = presenter.getMe(myUserName)
        if(current==null){
            return;
        }
        // Host or allowCamera 1 gives OPEN or CLOSE from the flag; otherwise DISABLE.
        val newStatus = when {
            current.host || current.allowCamera == 1 -> {
                when (open) {
                    true -> MeetingChatStatus.OPEN
                    //关闭视频
                    else -> MeetingChatStatus.CLOSE
                }
            }
            else -> {
                MeetingChatStatus.DISABLE
            }
        }
        // No change: no message, icon or server update.
        if (newStatus == this.cameraStatus) {
            return
        }
        if (isSetFromMenuBarDialog) {
            when (this.cameraStatus) {
                MeetingChatStatus.OPEN -> {
                    when (newStatus) {
                        MeetingChatStatus.CLOSE -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_camera_closed)))
                        }
                        MeetingChatStatus.DISABLE -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_my_video_disable)))
                        }
                        else -> {
                        }
                    }
                }
                MeetingChatStatus.CLOSE -> {
                    when (newStatus) {
                        MeetingChatStatus.OPEN -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_camera_open)))
                        }
                        MeetingChatStatus.DISABLE -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_my_video_disable)))
                        }
                        else -> {
                        }
                    }
                }
                MeetingChatStatus.DISABLE -> {
                    showMessage(MessageEvent(1,getString(R.string.string_meeting_my_video_able)))
                }
                null -> {

                }
            }
        }
        this.cameraStatus = newStatus
        updateCameraSwitchIcon()
        sendAudioVideoStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun setMyHandDown(event: MyHandDownEvent){
        setHandUpDown()
    }

    override fun setHandUpState(handUp: Boolean) {
        val instance = MeetingContext.getInstanceOrNull()
        if(instance!=null){
            instance.myHandup = handUp
        }
    }

    override fun setHandUpDown() {
        val instance = MeetingContext.getInstanceOrNull()
        if(instance!=null){
            instance.myHandup = false
        }
    }

    override fun requestAndOpenScreenShare() {
        val mediaProjectionManager =
            getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val intent = mediaProjectionManager.createScreenCaptureIntent()
        // Request code 1, handled in onActivityResult.
        startActivityForResult(intent, 1)
    }

    override fun restartTimer(meetingInfo: MeetingInfo) {
        showMeetingTime(meetingInfo)
    }

    override fun stopScreenShare() {
        closeScreenShare()
    }

    /**
     * Shows the banner with its text; each call schedules its own hide 2 s later without
     * cancelling earlier ones, so showing at 0 s and 1.5 s hides it at 2 s.
     */
    fun showSwitchLoading(loadingInfo:String){
            clLoading.visibility = View.VISIBLE
            ivLoading.setImageResource(R.drawable.common_header_loading_animation)
            val drawable1 = ivLoading.drawable
            (drawable1 as? AnimationDrawable)?.start()
            tvLoadingInfo.text = loadingInfo
        hideSwitchLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun showCloseCurrentInfoDialogEvent(event: CloseCurrentInfoDialogEvent) {
        LogUtils.i("xhmeeting","showCloseCurrentInfoDialogEvent="+event)
        confirmCloseMaterial(event.message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun showImageView(event: ShowImageViewEvent) {
        LogUtils.i("xhmeeting","showImageView="+event)
        // The image dialog opens only after storage permission.
        requestStoragePermission {
            onShowImageViewEvent(event)
        }
    }

    /**
     * KNOWN_FILE_PANEL keeps the unknown-material layout while hiding the rest.
     */
    fun showUnknownFilePanel(fileName:String){
        goneAllMeterialPanelExcept(MeterialType.KNOWN_FILE_PANEL)
        if(clUnknownMaterial.visibility != View.VISIBLE){
            clUnknownMaterial.visibility = View.VISIBLE
        }
        tvUnknownFileType.text = "暂不支持预览："+fileName
    }

    fun signalHandler(signal: String?){
            val whiteboardWebView = MeetingContext.commonWhiteboardWebView
            // Posted to the whiteboard WebView, so the script runs on its UI thread; with no
            // WebView nothing is sent, and a null signal throws at !!.
            whiteboardWebView?.post {
                sendSignalToWhiteboard(signal!!)
            }
    }

    override fun initPresenter(): XhMeetingProtocol.Presenter {
        return XhMeetingPresenter(this)
    }

    fun uploadRefreshMeetingAndLogin() {
        MeetingService.getInstance().meetingOperationService?.uploadRefreshMeeting()
        // Logs in again with the key, user name and audience flag of the original request.
        presenter.login(
            JSONConstructor.builder()
                .put("key", loginRequest?.key)
                .put("userName", loginRequest?.userName)
                .put("audience", loginRequest?.audience)
                .build()
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun whiteboardAllEvent(whiteboardAllEvent: WhiteboardAllEvent) {
        val meetingContext = MeetingContext.getInstanceOrNull()
        val isOpen = meetingContext?.isWhiteboardOpen ?: false
        // Before the board is open, the instance id is taken from data.data.id.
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
                    // A teamwork signal fetches the current teamwork.
                    val whiteboardInstanceId=MeetingContext.getInstanceOrNull()?.whiteboardInstanceId?:""
                    presenter.getWhiteboardTeamwork(whiteboardInstanceId)
                }
                "whiteboardClear", "whiteboardDrawing" -> {
                    // Drawing and clear signals go to the page at once or are queued at the end.
                    if (isWhiteboardShown) {
                        val contentStr = whiteboardAllEvent.data.toString()
                        val currentTime=System.currentTimeMillis()
                        val newContent = contentStr
                                .replace("\"{", "{")
                                .replace("}\"", "}")
                        LogUtils.d("xhmeeting","replaceEnd 2 : "+(System.currentTimeMillis()-currentTime))
                        signalHandler(newContent)
                    } else {
                        pendingJsonMessages.add(whiteboardAllEvent.data)
                    }
                }
                "whiteboardSet" -> {
                    if (!isWhiteboardShown) {
                        // Set signals are queued at the front so they go first.
                        pendingJsonMessages.add(0, whiteboardAllEvent.data)
                    } else {
                        signalHandler(whiteboardAllEvent.data.toString())
                    }
                }
                "whiteboardShare" -> {
                    // Remembered for a non-host's start-up replay, then the board is shown.
                    lastWhiteboardEvent = whiteboardAllEvent
                    showWhiteboard(false)
                }
                else->{
                    // Any other type closes the board, and the watermark goes when an empty panel
                    // is showing.
                    clearWhiteboard()
                    if (llHostEmpty.visibility == View.VISIBLE || llMeetingInfo.visibility == View.VISIBLE) {
                        hideWatermark()
                    }
                }
            }
        }
    }

    /**
     * Shows the live view and asks the presenter to play this user's stream of this type.
     */
    fun displayLiveWindow(id: String, videoType: Int) {
        showLiveContent()
        presenter.setDirectPlayVideoContainer()
        presenter.setDirectPlayUserName(id, videoType)
    }

    /**
     * Unlike the no-argument endMeetingSuccess, this only posts the event and does not close the
     * screen.
     */
    override fun endMeetingSuccess(meetingId: Int) {
        exitPending = false
        EventBus.getDefault()
            .post(
                ManualCloseMeetingEvent(
                    meetingId
                )
            )
    }
}
