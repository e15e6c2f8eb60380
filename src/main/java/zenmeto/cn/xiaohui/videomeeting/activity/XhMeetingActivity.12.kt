package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.widget.WatermarkSupportLineFeed
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingChatStatus
import zenmeto.cn.xiaohui.videomeeting.bean.event.AvailableDevicesChangeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.MeetingBottomBarShowMoreDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.utils.SensorEventImpl
import zenmeto.cn.xiaohui.videomeeting.wdget.DragRelativeLayout
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoMeetingVideoPlayer
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {
    private lateinit var cameraLoadingImage: ImageView
    private lateinit var ivLoadingMic: ImageView
    private lateinit var iconContainer: ConstraintLayout
    private lateinit var unknownMaterialLayout: ConstraintLayout
    private var usbOrHeadPhone: Boolean = false
    private lateinit var flContainer: FrameLayout
    private lateinit var desktopZoomLayout: ZoomLayout
    private lateinit var videoPlayer: XHVideoMeetingVideoPlayer
    private lateinit var micSwitchImage: ImageView
    private var spanCount: Int? = null
    private var setNet: Boolean = false
    private var playUrl: String? = null
    private var myCameraView: View? = null
    private var statusBarHeight: Int = 0
    private var openTbsReaderView: Boolean = false
    private var showMoreDialog: MeetingBottomBarShowMoreDialog? = null
    private lateinit var dragContent: DragRelativeLayout
    private lateinit var closeMeetingIcon: ImageView
    private var cameraStatus: MeetingChatStatus? = null
    private var chatStatus: MeetingChatStatus? = null
    private lateinit var closeMiniWinView: ImageView
    private lateinit var tbsReaderViewContainer: RelativeLayout
    private var lastShowType: Int = -1


    private fun sendAudioVideoStatus() {
        val audioStatus = chatStatus
        val videoStatus = cameraStatus
        // Nothing is sent until both the mic and camera status are known.
        if (audioStatus == null || videoStatus == null) {
            return
        }
        val isAudioOpen: String
        val isAudioPermission: String
        val isVideoOpen: String
        val isVideoPermission: String
        // OPEN means on and permitted, CLOSE means off but permitted, and any other value (such as
        // DISABLE) means off and not permitted. The flags go out as the strings "true" and
        // "false", not booleans.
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
        // If the presenter is not an XhMeetingPresenter, or it has no operation service, the
        // status is silently not sent.
        val meetingOperationService = (presenter as? XhMeetingPresenter)?.meetingOperationService
        meetingOperationService?.sendMyAudioAndVideoStatusToServer(
            isAudioOpen,
            isVideoOpen,
            isAudioPermission,
            isVideoPermission
        )
    }

    private fun showLoadingIcons() {
        Glide.with(ivLoadingMic).load(R.drawable.icon_switch_loading_gif).into(ivLoadingMic)
        Glide.with(cameraLoadingImage).load(R.drawable.icon_switch_loading_gif).into(cameraLoadingImage)
    }

    private fun updateMicSwitchIcon() {
        ivLoadingMic.visibility = View.GONE
        val audioStatus = chatStatus
        when (audioStatus) {
            MeetingChatStatus.OPEN -> micSwitchImage.setImageResource(R.drawable.app_icon_mkf4_n)
            MeetingChatStatus.CLOSE -> micSwitchImage.setImageResource(R.drawable.xck_icon_mkf_close)
            MeetingChatStatus.DISABLE -> micSwitchImage.setImageResource(R.drawable.app_fot_icon_mkf_disabled)
            else -> micSwitchImage.setImageResource(R.drawable.xck_icon_mkf_close)
        }
    }

    /**
     * Entries of either type with this id are removed. Entries of other types are kept.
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

    private fun hideDesktopView() {
        // The play URL is cleared only when the desktop view was visible.
        if (desktopZoomLayout.visibility == View.VISIBLE) {
            clearPlayUrl()
            desktopZoomLayout.visibility = View.GONE
        }
    }

    private fun hideUnknownMaterial() {
        unknownMaterialLayout.visibility = View.GONE
    }

    private fun clearPlayUrl() {
        // Acts only when a shared URL is set. Loading an empty page stops the desktop web view
        // showing the old content.
        if (MeetingContext.playUrl != null) {
            playUrl = null
            MeetingContext.playUrl = null
            MeetingContext.wv4Desktop?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        }
    }

    private fun hideVideoPlayer() {
        if (videoPlayer.visibility == View.VISIBLE) {
            videoPlayer.visibility = View.GONE
        }
        // Playback is stopped even when the player was already hidden.
        stopVideoPlayback()
    }

    private fun hideTbsReaderView() {
        if (tbsReaderViewContainer.visibility == View.VISIBLE) {
            tbsReaderViewContainer.visibility = View.GONE
        }
    }

    private fun adjustWhiteboardMargins() {
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val screenOrientation = wm?.defaultDisplay?.rotation
        statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        val layoutParams = MeetingContext.commonWhiteboardWebView?.layoutParams as? LinearLayout.LayoutParams
        // Only rotation 0 clears the side margins. Every other rotation, including 180, insets
        // both sides by the status bar height.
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

    private fun sendMeetingInfo() {
        val jsonObjectMeetingInfo = JSONObject()
        val jsonObjectData = JSONObject()
        val host = MeetingService.getInstance().meetingOperationService?.meetingHost
        jsonObjectData.put("domain", host)
        jsonObjectMeetingInfo.put("type", "meetingInfo")
        jsonObjectMeetingInfo.putOpt("data", jsonObjectData)
        this.signalHandler(jsonObjectMeetingInfo.toString())
    }

    private fun sendMembersList() {
        val jsonArray = JSONArray()
        val members = MeetingService.getInstance().meetingOperationService?.meetingMembers
        members?.forEach { item ->
            if (item is JSONObject) {
                jsonArray.put(item)
            }
        }
        val jsonObjectMembersInfo = JSONObject()
        jsonObjectMembersInfo.put("type", "members")
        jsonObjectMembersInfo.put("data", jsonArray)
        var data = jsonObjectMembersInfo.toString()
        // Any string value whose serialized form starts with "{" or ends with "}" loses its
        // surrounding quote, so JSON text carried as a string is sent as a raw object, e.g. "{…}"
        // becomes {…}. This edits the whole serialized message, not just member entries.
        data = data.replace("\"{", "{").replace("}\"", "}")
        this.signalHandler(data)
    }

    private fun initMyCameraView() {
        // attachToRoot is false, so dragContent only supplies layout params and the view is not
        // added yet.
        myCameraView = this.layoutInflater.inflate(
            R.layout.view_mycamera_content,
            dragContent,
            false
        )
        closeMiniWinView = myCameraView!!.findViewById(R.id.iv_close_mini_win)
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenOrientation = wm.defaultDisplay.rotation
        // Portrait, upright or upside down, keeps the status bar and pads the icons below it.
        // Landscape hides the status bar, so the padding drops to 0.
        if (screenOrientation == Surface.ROTATION_0 || screenOrientation == Surface.ROTATION_180) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR)
                .navigationBarColor(SkinService.getSkinEntity().bgColor, 0.5f)
                .init();

            // Read after init() so the height matches the bar state just applied.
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
            // Flags are requested only for a host or participant. If isHost is null, nothing is
            // requested, even for a participant.
            if (isHost != null && (isHost || instanceLast.isParticipant == true)) {
                presenter.getAudioFrag()
                presenter.getVideoFlag()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun availableDevicesChangeEvent(event: AvailableDevicesChangeEvent) {
        // With no audio manager the set is empty, so the code falls through to the no-device
        // branch.
        val availableDevicesList = presenter.audioModuleManager?.availableDevicesList ?: hashSetOf()
        val bluetooth = availableDevicesList.contains("BLUETOOTH")
        val headphones = availableDevicesList.contains("HEADPHONES")
        // Bluetooth wins when it and headphones are both present. While an external device is in
        // use the sensor is unregistered.
        if (bluetooth) {
            usbOrHeadPhone = true
            // lastShowType is 0 for bluetooth, 1 for headphones and -1 for neither. The toast
            // shows only when the route changes, so repeated device events do not repeat it.
            if (lastShowType != 0) {
                getString(R.string.string_meeting_switch_bluetooth_already).apply {
                    showMessage(MessageEvent(1, this))
                }
            }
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
            lastShowType = -1
            usbOrHeadPhone = false
            // With no external device, the sensor listens only when audio goes to the earpiece in
            // portrait. On speakerphone it is stopped, and if the status is unknown (null) it is
            // left as is.
            val speakerPhoneStatus = presenter.audioModuleManager?.currentSpeakerPhoneStatus
            if (speakerPhoneStatus == true) {
                SensorEventImpl.newInstance().stopRegister()
            } else if (speakerPhoneStatus == false && ScreenUtils.isPortrait()) {
                SensorEventImpl.newInstance().startRegister()
            }
        }
        if (showMoreDialog?.isShowing == true) {
            // Uses 3 columns when spanCount has not been set.
            showMoreDialog?.resetData(spanCount ?: 3)
        }
        // The bottom bar refreshes whenever the dialog exists, even when it is not showing.
        if (showMoreDialog != null) {
            updateBottomBarItems()
        }
    }

}
