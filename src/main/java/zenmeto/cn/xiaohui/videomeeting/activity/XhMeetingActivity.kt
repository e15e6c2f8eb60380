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

open class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {
    private lateinit var llLoading: LinearLayout
    private var shareMaterialDialog: ShareMaterialDialog? = null
    private lateinit var pbLoading: ProgressBar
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
    private var spanCount: Int? = null
    private lateinit var tvHostName: TextView
    private var enterTime: Long = 0
    private lateinit var tvMemberCount: TextView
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
    private lateinit var dragContent: DragRelativeLayout
    private lateinit var tvFileName: TextView
    private lateinit var clMaterialContainer: ConstraintLayout
    private lateinit var clMeetingBottomBar: ConstraintLayout
    private lateinit var ivMembers: ImageView
    private lateinit var ivSwitchMaterial: ImageView
    private lateinit var ivSetting: ImageView
    private lateinit var flWebContainer: FrameLayout
    private lateinit var materialZoomLayout: ZoomLayout
    private lateinit var xhVideoPlayer: XHVideoMeetingVideoPlayer
    private var localUserRefreshMeeting: UserRefreshMeeting? = null
    private lateinit var ivShare: ImageView
    private lateinit var ivHangUp: ImageView
    private lateinit var btnRetry: Button
    private var isMessageShowing = false
    private lateinit var ivChat: ImageView
    private lateinit var ivSwitchCamera: ImageView
    private var meetingWebView: MeetingWebView? = null
    private var whiteboardAllEvent: WhiteboardAllEvent? = null
    private var currentUrl: String? = null
    private var isWhiteboardShowing = false
    private var displayingSpaceFileInfo: DisplayingSpaceFileInfo? = null
    private var currentFileId: String? = null
    private var isVideoControlHidden = false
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
     * Bounded to 20 pending messages; once full, offer returns false and add throws.
     */
    private var messageQueue = ArrayBlockingQueue<MessageEvent>(20)
    private var isBottomBarVisible = true
    private var tempChatDialog: TempChatDialog = TempChatDialog.newInstance()
    private var isForeground = true
    private var isInBackground = false

    private val progressListener: GSYVideoProgressListener =
            GSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                MeetingLog.d(
                        TAG,
                        "isPlaying " + xhVideoPlayer.gsyVideoManager.isPlaying + " progress : " + progress +
                                " -- secProgress:" + secProgress + " -- currentPosition:" + currentPosition + " -- duration:" + duration
                )
                // Ticks that arrive while the player is paused or stopped are logged but not
                // reported.
                if (!xhVideoPlayer.gsyVideoManager.isPlaying) {
                    return@GSYVideoProgressListener
                }
                // The context may not be set up yet or may already be torn down; without this
                // check the calls below would see no instance.
                if (!MeetingContext.isInit) {
                    return@GSYVideoProgressListener
                }
                // Only the host reports the playback position, and only when the displayed
                // material is a space file; other material types send nothing.
                if (MeetingContext.getInstanceOrNull()?.isHost == true) {
                    val model = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
                    if (model is DisplayingSpaceFileInfo) {
                        val space_file_id = model.id
                        if (xhVideoPlayer.gsyVideoManager.isPlaying) {
                            presenter.onPositionChanged(space_file_id, 0, true, currentPosition)
                        } else {
                            presenter.onPositionChanged(space_file_id, 0, false, currentPosition)
                        }
                    }
                }
            }

    private val bottomBarBeans = ArrayList<MeetingBottomBarShowBean>()

    // Fills the bottom bar items for the current role; returns false when the role is not known yet.
    private fun updateBottomBarItems(): Boolean {
        // Cleared first so that calling this again after a role change does not append a second
        // set of items.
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
            buildBottomBar(true)
            spanCount = 4
            return true
        } else if (MeetingContext.getInstanceOrNull()?.isParticipant ?: false) {
            // The third item follows myHandup: it shows cancel-hand-up while the hand is raised
            // and hand-up otherwise, so this must be rebuilt when myHandup changes.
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
            // Reached when there is no meeting instance or a role flag is still null, so the role
            // cannot be decided; it asks for a refresh and leaves the list empty and spanCount
            // unchanged.
            localUserRefreshMeeting?.clickRefresh()
            return false
        }
    }

    /**
     * Keyed by the two info TextViews, so the map never holds more than two entries.
     */
    private val catchMessageList = LinkedHashMap<View, MessageEvent>(2)
    private var lastShowType = -1

    // Keeps at most two messages: once both lines are taken, the second one moves up to the first line.
    private fun showMessageInfo(messageEvent: MessageEvent) {
        when (catchMessageList.size) {
            0 -> {
                catchMessageList[tvFirstInfo] = messageEvent
            }
            1 -> {
                catchMessageList[tvSecondInfo] = messageEvent
            }
            else -> {
                // Only tvFirstInfo and tvSecondInfo are ever put in this map, so a size of two
                // means both keys exist and getValue cannot throw. Example: messages A, B, C give
                // first = B, second = C. Re-putting an existing key keeps the size at two.
                catchMessageList[tvFirstInfo] = catchMessageList.getValue(tvSecondInfo)
                catchMessageList[tvSecondInfo] = messageEvent
            }
        }
    }

    private fun hidePlayerControls() {
        xhVideoPlayer.fullscreenButton.visibility = View.GONE
        // INVISIBLE rather than GONE, so the title keeps its space in the player layout while the
        // buttons collapse.
        xhVideoPlayer.titleTextView.visibility = View.INVISIBLE
        xhVideoPlayer.backButton.visibility = View.GONE
        // Records that the fullscreen, title and back controls are hidden.
        isVideoControlHidden = true
    }

    private fun updateBottomBarVisibility() {
        if (MeetingContext.isInit) {
            // Without an IM room id the chat button is always shown; with one, it is shown only
            // while meetingKey reports isInRoom.
            if (!TextUtils.isEmpty(MeetingContext.getInstanceOrNull()?.meetingKey?.imRooId)) {
                if (MeetingContext.getInstanceOrNull()?.meetingKey?.isInRoom == true) {
                    ivChat.visibility = View.VISIBLE
                    // 23 dp side padding when the chat icon is visible and 32 dp when it is gone,
                    // keeping the other bottom bar icons spaced evenly.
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
            // Outside an initialised meeting the chat entry is hidden.
            ivChat.visibility = View.GONE
            clMeetingBottomBar.setPadding(DensityUtils.dp2px(mContext, 32f), 0, DensityUtils.dp2px(mContext, 32f), 0)
        }

        // Switching material is offered to the host only, whatever the chat state.
        ivSwitchMaterial.visibility = if (MeetingContext.getInstanceOrNull()?.isHost == true) View.VISIBLE else View.GONE
    }

    /**
     * Insertion-ordered and free of duplicates, so each user id appears once in the order it was
     * added.
     */
    private val micUserIds = LinkedHashSet<String>()
    private val pendingJsonMessages = ArrayList<JSONObject>()

    companion object {
        const val TAG = "xhmeeting"
        const val ERROR_TOAST_SHOW_TIME = 3000

        const val LOGIN_REQUEST = "login_request"
        const val REQ_SCREEN_CAPTURE = 1
        var isNeedReopen = false

        @JvmStatic
        fun goActivity(context: Context, loginRequest: LoginRequest) {
            // Shared by every instance because it lives in the companion object; each launch sets
            // it to true.
            isNeedReopen = true
            val intent = Intent(context, XhMeetingActivity::class.java)
            // Read back under LOGIN_REQUEST; LoginRequest travels in the Intent, so it must be
            // Parcelable or Serializable.
            intent.putExtra(LOGIN_REQUEST, loginRequest)
            // Required when context is not an Activity, such as the application context; otherwise
            // startActivity throws.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Called back when the bottom bar cannot be built because the user's role is not known yet.
     */
    interface UserRefreshMeeting {
        fun clickRefresh()
    }
}
