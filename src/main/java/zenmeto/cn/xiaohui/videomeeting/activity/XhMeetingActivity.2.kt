package zenmeto.cn.xiaohui.videomeeting.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import com.lanvalor.xhcommonlib.utils.GsonUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.utils.RotationObserverUtils
import zenmeto.cn.xiaohui.videomeeting.utils.SensorEventImpl

open class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {

    private lateinit var tvCloseSameScreen: TextView
    private lateinit var tvMeetingCreatorName: TextView
    private lateinit var tvMeetingRemark: TextView
    private lateinit var tvMeetingTitleContent: TextView
    private lateinit var tvMeetingHostName: TextView
    private lateinit var tvMeetingTimeContent: TextView
    private lateinit var tvSpeakingInfo: TextView
    private var exitPending = false
    private lateinit var ivSwitchCleanMode: ImageView
    private lateinit var ivSwitchMic: ImageView
    private lateinit var ivSwitchCamera: ImageView
    private lateinit var btnOpenSwitchDialog: Button
    private lateinit var ivChat: ImageView
    private lateinit var ivMeetingMembers: ImageView
    private var stateFlag = false
    private lateinit var ivToFloatWindow: ImageView
    private lateinit var ivShowMoreMenu: ImageView
    private var statusFlag = false
    private var loginRequest: LoginRequest? = null
    private lateinit var llHostEmpty: LinearLayout
    private lateinit var ivCloseMeeting: ImageView
    private var rotationObserver: RotationObserverUtils? = null
    private var displayingSpaceFileInfo: DisplayingSpaceFileInfo? = null
    /**
     * Insertion-ordered set, so lastOrNull() in updateSpeakingInfo gives the earliest-added of the
     * remaining ids that was added last. Re-adding an id already present keeps its old position
     * and does not make it the latest speaker.
     */
    private val micUserIds = LinkedHashSet<String>()

    companion object {
        private const val TAG = "xhmeeting"
        private var needReopen: Boolean = false

        @JvmStatic
        fun goActivity(context: Context, loginRequest: LoginRequest) {
            // The flag lives in the companion object, so it outlives this activity instance. It is
            // set before the launch.
            setNeedReopen(true)
            val intent = Intent(context, XhMeetingActivity::class.java)
            intent.putExtra("login_request", loginRequest)
            // NEW_TASK lets this start from a non-Activity context, such as the application
            // context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun isNeedReopen(): Boolean = needReopen

        fun setNeedReopen(needReopen: Boolean) {
            Companion.needReopen = needReopen
        }

        // region 点击事件处理
        private fun handleSwitchCameraClick(activity: XhMeetingActivity, view: View) {
            LogUtils.i(TAG, "点击切换摄像头...")
            // Returns before MeetingContext or the presenter is touched, so nothing is used before
            // it is initialised.
            if (!MeetingContext.isInit()) {
                activity.showToast("参数尚未初始化，请稍后再试或者退出会议重新进入")
                return
            }
            val meetingContext = MeetingContext.getInstanceOrNull()
            // Only the host is stopped while a screen share is running. Other roles skip this
            // check.
            if (meetingContext?.isHost() == true) {
                val mediaCapture = activity.presenter.getMediaCaptureService()
                if (mediaCapture != null && mediaCapture.getScreenShareStatus()) {
                    activity.showToast(activity.getString(R.string.string_meeting_sharing_cant_open_camera))
                    return
                }
            }
            // loginRequest must be set by now, or the !! throws. Opening the camera goes through
            // the permission request first. Closing it does not.
            if (!activity.loginRequest!!.openCamera) {
                activity.requestCameraPermission {
                    openCameraAfterPermission(activity)
                }
            } else {
                activity.showCameraClosedState()
                activity.presenter.switchVideoFlag()
            }
        }

        private fun openCameraAfterPermission(activity: XhMeetingActivity) {
            activity.showCameraClosedState()
            activity.presenter.switchVideoFlag()
        }

        private fun handleToFloatWindowClick(activity: XhMeetingActivity, view: View) {
            LogUtils.i(TAG, "点击切换至浮窗模式...")
            // Set before finish() so it is already true when the finish-time callbacks run.
            activity.exitPending = true
            activity.finish()
        }

        private fun handleCleanModeClick(activity: XhMeetingActivity, view: View) {
            LogUtils.i(TAG, "点击纯净模式...")
            activity.toggleCleanMode()
        }
        // endregion
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        // Each call creates a new observer and registers the activity again, replacing the earlier
        // reference.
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
        tvCloseSameScreen.setOnClickListener { view -> showCloseScreenShareDialog(activity, view) }
    }

    private fun showMeetingInfo(info: MeetingInfo) {
        tvMeetingCreatorName.text = this.loginRequest?.creatorName ?: ""
        val remarkLen = this.loginRequest?.remark?.length ?: 0
        // A null or empty remark shows "- -" instead of a blank.
        val remarkVal = if (remarkLen == 0) "- -" else this.loginRequest?.remark
        tvMeetingRemark.text = remarkVal
        tvMeetingTitleContent.text = info.naturalName
        showMeetingTime(info)
        // A null or empty host nickname falls back to the meeting key's creator name, then to an
        // empty string.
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
            // The video and audio flags are only queried when the controls are shown. Hiding them
            // does not query anything.
            this.presenter.getVideoFlag()
            this.presenter.getAudioFrag()
        } else {
            ivSwitchCamera.visibility = View.GONE
            ivSwitchMic.visibility = View.GONE
        }
    }

    private fun updateSpeakingInfo() {
        val size = micUserIds.size
        if (size == 0) {
            tvSpeakingInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.app_icon_mkf_c, 0, 0, 0)
            tvSpeakingInfo.text = "无人发言"
        } else {
            val meetingService = MeetingService.getInstance().getMeetingOperationService()
            if (meetingService != null) {
                val members = meetingService.getMeetingMembers()
                if (members != null) {
                    // Each member is turned into a string and parsed by Gson into
                    // LiveSwitcherInfo, then matched by userName against the last mic id. The list
                    // is walked and parsed once per update, and the match is parsed again below.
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
                    // The label only changes when the service and the member list are both
                    // non-null. Otherwise it keeps the text it already had.
                    return
                }
            }
        }
    }

    private fun showMeetingTime(info: MeetingInfo) {
        val startTimeStr = DateFormatUtil.format("yyyy年MM月dd日 HH:mm", info.preStartAt)
        val endTimeStr = DateFormatUtil.format("yyyy年MM月dd日 HH:mm", info.preEndAt)
        // Both ends use the same pattern and are joined as "start ~ end".
        val timeRange = "$startTimeStr ~ $endTimeStr"
        tvMeetingTimeContent.text = timeRange
    }

    private fun switchToAudienceMode() {
        // The role is changed before the visibility and mode updates that follow.
        MeetingContext.getInstanceOrNull()?.setAudienceRole()
        updateBottomBarVisibility()
        setSwitchControlsVisible(false)
        setUiForAudienceAndParticipant()
        llHostEmpty.visibility = View.GONE
        removeFloatingView()
        setEditMode(false, false)
    }
}
