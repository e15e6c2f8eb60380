package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.TopActivityUtils
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.utils.AppFloatAnimator
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderBigView
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeterialType
import zenmeto.cn.xiaohui.videomeeting.bean.event.QrCodeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.ShowImageViewEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.ChatDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.ImageViewShowDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.MembersDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.QrCodeShareDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.SwitchDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.TempChatDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.wdget.DragRelativeLayout
import zenmeto.cn.xiaohui.videomeeting.wdget.FloatWindowViewInitListener
import zenmeto.cn.xiaohui.videomeeting.wdget.MeetingWebView
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout

/**
 * 视频会议界面
 */
open class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {

    companion object {
        private const val LOGIN_REQUEST = "login_request"

        const val TAG = "xhmeeting"

        var isNeedReopen: Boolean = true

        @JvmStatic
        fun goActivity(context: Context, loginRequest: LoginRequest) {
            // Every launch re-arms the reopen flag, whatever an earlier session left in it.
            isNeedReopen = true
            val imt = Intent(context, XhMeetingActivity::class.java)
            imt.putExtra(LOGIN_REQUEST, loginRequest)
            // Needed because the context may not be an Activity; starting an activity from any
            // other context without a new task fails.
            imt.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(imt)
        }
    }

    private var loginRequest: LoginRequest? = null

    private lateinit var ivSwitchMaterial: ImageView

    private lateinit var llHostEmpty: LinearLayout

    private lateinit var ivTopBar: ImageView

    private lateinit var dragRlContent: DragRelativeLayout

    private lateinit var zwv4Desktop: ZoomLayout

    private var meetingWebView: MeetingWebView? = null

    private var qrCodeEvent: QrCodeEvent? = null

    private var cameraOpened = false

    private var imageViewDialog: ImageViewShowDialog? = null

    private var qrCodeShareDialog: QrCodeShareDialog? = null

    private lateinit var llMeetingInfo: ConstraintLayout

    /** 切换素材Dialog. */
    private var switchDialog: SwitchDialog? = null

    private var chatDialog: ChatDialog? = null

    private var membersDialog: MembersDialog? = null

    /**
     * Created eagerly, unlike the other dialogs, so it is never null.
     */
    private var tempChatDialog: TempChatDialog = TempChatDialog.newInstance()

    private lateinit var ivSwitchCleanMode: ImageView

    private lateinit var groupMeetingIcons: Group

    private lateinit var groupCleanMode: Group

    private lateinit var flLiveContent: VideoRenderBigView

    private var displayingSpaceFileInfo: DisplayingSpaceFileInfo? = null

    private var openTbsReaderView: Boolean = false

    private var disposableHiddenCleanButton: Disposable? = null

    private var mWindowView: View? = null

    fun showFloatWindow() {
        // Taken before the window is built and handed to the touch callback along with the same
        // init listener used for the layout.
        val openTime = System.currentTimeMillis()
        TopActivityUtils.getTopActivity()?.let { topActivity ->
            MeetingContext.instanceOrNull?.sameScreen = presenter.mediaCaptureService?.screenShareStatus == true
            val initListener = FloatWindowViewInitListener(applicationContext)
            EasyFloat.with(topActivity)
                .setLayout(R.layout.float_meeting_content, initListener)
                .setGravity(Gravity.CENTER)
                .setAppFloatAnimator(AppFloatAnimator())
                .setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.DEFAULT)
                .registerCallback {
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

        // Runs whether or not a top activity was found, so the meeting screen always closes here
        // even when no float window is shown.
        super.finish()
    }

    /**
     * 竖屏时显示状态栏并设置导航栏颜色，横屏时隐藏状态栏.
     */
    private fun applyImmersionBar(activity: XhMeetingActivity) {
        // Portrait keeps the bars and tints the navigation bar with the skin colour at half alpha;
        // landscape hides the status bar.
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
        // The role is recorded before the bottom bar and buttons below are refreshed.
        MeetingContext.instanceOrNull?.apply {
            setHostRole()
        }
        updateBottomBarVisibility()
        llMeetingInfo.visibility = View.GONE
        ivSwitchMaterial.setOnClickListener {
            onSwitchMaterialClick(this@XhMeetingActivity, it)
        }
        updateHostButtons()

        // The empty hint shows only while no material is open.
        if (presenter.hasMaterialOpening()) {
            llHostEmpty.visibility = View.GONE
        } else {
            llHostEmpty.visibility = View.VISIBLE
        }
        // The edit flag is pushed to the web view only while the desktop layout is visible.
        if (zwv4Desktop.visibility == View.VISIBLE) {
            meetingWebView?.setCanEdit(zwv4Desktop.isCanEdit)
        }
        setSwitchControlsVisible(true)
        // Hosts get edit mode; participants are set to non-edit in the participant setup.
        setEditMode(true, false)
    }

    /**
     * 显示切换素材的对话框.
     */
    private fun onSwitchMaterialClick(activity: XhMeetingActivity, view: View?) {
        // Material cannot be switched while screen sharing; a presenter of another type or a
        // missing service is treated as not sharing.
        if ((activity.presenter as? XhMeetingPresenter)?.mediaCaptureService?.screenShareStatus == true) {
            activity.showToast(activity.getString(R.string.string_meeting_please_close_samescreen))
            return
        }
        // Created on first use and reused for later clicks.
        if (activity.switchDialog == null) {
            activity.switchDialog = SwitchDialog.newInstance()
        }
        activity.switchDialog?.show(activity, "")
    }

    private fun onExitMeetingClick(meetingActivity: XhMeetingActivity, view: View?) {
        LogUtils.i(TAG, "点击退出视频会议...")
        meetingActivity.showExitMeetingDialog()
    }

    /**
     * 设置参会人界面.
     */
    private fun applyParticipantUi() {
        MeetingContext.instanceOrNull?.apply {
            setParticipantRole()
        }
        updateBottomBarVisibility()
        setSwitchControlsVisible(true)
        updateParticipantButtons()
        setUiForAudienceAndParticipant()
        // Participants never see the host empty hint.
        llHostEmpty.visibility = View.GONE
        setEditMode(false, false)
    }

    /**
     * 确认是否立即关闭同屏.
     */
    private fun onCloseScreenShareClick(activity: XhMeetingActivity, view: View?) {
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

    private fun onCloseScreenShareConfirmed(activity: XhMeetingActivity, dialog: AlertsDialog) {
        activity.closeScreenShare()
    }

    /**
     * 显示或移除本地摄像头画面.
     */
    private fun setCameraViewVisible(visible: Boolean) {
        if (visible) {
            // The camera flag is updated before the view is added or removed.
            MeetingContext.isCurrentUsingCamera = true
            addCameraView()
        } else {
            MeetingContext.isCurrentUsingCamera = false
            dragRlContent.removeView(mWindowView)
        }
    }

    /**
     * 退出清屏模式，重新显示会议按钮.
     */
    private fun exitCleanMode() {
        groupMeetingIcons.visibility = View.VISIBLE
        // Cancels the pending subscription in disposableHiddenCleanButton so it cannot act after
        // clean mode is left.
        disposableHiddenCleanButton?.dispose()
        groupCleanMode.visibility = View.VISIBLE
        ivTopBar.visibility = View.VISIBLE
        updateBottomBarVisibility()
        // Buttons are restored before this check, so they come back even when the meeting context
        // is not initialized; only the switch controls depend on it.
        if (!MeetingContext.isInit) {
            showToast("参数尚未初始化，请退出会议重新进入")
            return
        }
        val meetingContext = MeetingContext.instanceOrNull
        // Audience members, being neither host nor participant, never get the switch controls back
        // here.
        if (meetingContext?.isHost == true || meetingContext?.isParticipant == true) {
            setSwitchControlsVisible(true)
        }
    }

    private fun onOpenSwitchMaterialClick(activity: XhMeetingActivity, view: View?) {
        LogUtils.i(TAG, "点击打开切换素材...")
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
        // Other material panels are hidden first so only the live panel remains.
        goneAllMeterialPanelExcept(MeterialType.LIVE_PANEL)
        if (flLiveContent.visibility != View.VISIBLE) {
            flLiveContent.visibility = View.VISIBLE
        }
    }

    private fun onOpenMembersClick(activity: XhMeetingActivity, view: View?) {
        LogUtils.i(TAG, "点击打开参会人列表...")
        val hasInitParameters = MeetingContext.isInit
        if (!hasInitParameters) {
            activity.showToast("参数尚未初始化，请稍后再试或者退出会议重新进入")
        } else {
            if (activity.membersDialog == null) {
                // Built once with the meeting info of the first open; later opens reuse the same
                // dialog and do not pick up newer info.
                activity.membersDialog = MembersDialog.newInstance(MeetingContext.instanceOrNull?.meetingInfo)
            }
            activity.membersDialog?.show(activity, "")
        }
    }

    private fun onOpenChatClick(mActivity: XhMeetingActivity, v: View?) {
        LogUtils.i(TAG, "点击打开讨论区...")
        val hasInitParameters = MeetingContext.isInit
        if (!hasInitParameters) {
            mActivity.showToast("参数尚未初始化，请稍后再试或者退出会议重新进入")
        } else {
            // Outside the room the temporary chat is shown; that dialog is created with the
            // activity, not on demand.
            if (MeetingContext.instanceOrNull?.meetingKey?.isInRoom == true) {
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
        LogUtils.i(TAG, "点击切换麦克风..")
        if (!MeetingContext.isInit) {
            activity.showToast("参数尚未初始化，请稍后再试或者退出会议重新进入")
            return
        }
        // False means the microphone is not on yet, so permission is asked first and the switch
        // happens in the grant callback; true closes it right away.
        if (!activity.loginRequest!!.microphone) {
            activity.requestMicrophonePermission {
                onMicrophonePermissionGranted(activity)
            }
        } else {
            activity.showMicClosedState()
            activity.presenter.switchAudioFlag()
        }
    }

    /**
     * 打开主持人指引.
     */
    private fun showHostGuide() {
        MeetingContext.instanceOrNull?.isHost?.let {
            // If the route yields no UserRouteService the cast gives null and no guide is shown.
            val userRouteService = ARouter.getInstance().build("/service/user").navigation() as? UserRouteService
            userRouteService?.showHostGuide()
        }
    }

    private fun onShowImageViewEvent(imageViewEvent: ShowImageViewEvent) {
        // A null path becomes an empty string; each event builds a new dialog and replaces the
        // stored reference.
        imageViewDialog = ImageViewShowDialog.newInstance(imageViewEvent.path ?: "")
        imageViewDialog?.show(supportFragmentManager, "")
    }
}
