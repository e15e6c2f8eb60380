package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.dialog.MeetingInfoDialog
import zenmeto.cn.xiaohui.videomeeting.base.dialog.SettingDialog
import zenmeto.cn.xiaohui.videomeeting.base.dialog.ShareMaterialDialog
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingBottomBarShowBean
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QrCodeEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.BottomStatusBarClickListener
import zenmeto.cn.xiaohui.videomeeting.dialog.MeetingBottomBarShowMoreDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.QrCodeShareDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.utils.RotationObserverUtils

open class XhMeetingActivity :BaseXhMvpActivity<XhMeetingProtocol.Presenter>(),XhMeetingProtocol.View{

    private var shareMaterialDialog: ShareMaterialDialog? = null
    private var meetingInfoDialog: MeetingInfoDialog? = null
    private var settingDialog: SettingDialog? = null

    private var spanCount: Int? = null
    private var isShowAboveHand = false

    private var qrCodeEvent: QrCodeEvent? = null
    private var myCameraView: View? = null
    private var qrCodeShareDialog: QrCodeShareDialog? = null
    private lateinit var ivShowMoreMenu: ImageView
    private var showMoreDialog: MeetingBottomBarShowMoreDialog? = null
    private var hasStarted = false
    private var statusBarHeight = 0
    private var rotationObserver: RotationObserverUtils? = null

    private var displayingSpaceFileInfo: DisplayingSpaceFileInfo? = null
    private var messageQueue = ArrayBlockingQueue<MessageEvent>(20)
    private var isFirstTime = true
    private val bottomBarBeans = ArrayList<MeetingBottomBarShowBean>()
    interface UserRefreshMeeting {
        fun clickRefresh()
    }
    companion object {
        var isNeedReopen = false
        @JvmStatic
        fun goActivity(context: Context, loginRequest: LoginRequest) {
            // Set before the launch so the flag is already true when the new instance reads it.
            isNeedReopen = true
            val intent = Intent(context,XhMeetingActivity::class.java)
            intent.putExtra("login_request",loginRequest)
            // Callers may pass a non-Activity context, and starting an activity from one requires
            // NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    private fun onMoreMenuClicked(activity: XhMeetingActivity, view: View) {
        LogUtils.i("xhmeeting", "点击更多...")
        // If the bottom bar items cannot be refreshed, the menu is not opened at all.
        if (!activity.updateBottomBarItems()) {
            return
        }
        // The dialog and its listener are built only once. Later clicks reuse them and only reset
        // the column count, so changes to bottomBarBeans reach the dialog through resetData.
        if (activity.showMoreDialog == null) {
            val listener: BottomStatusBarClickListener = object : BottomStatusBarClickListener {
                override fun onItemClicked(clickBean: MeetingBottomBarShowBean) {
                    if (clickBean.iconContent == R.string.meeting_change_screen_land) {
                        LogUtils.i("xhmeeting", "点击切换至横屏...")
                        // The orientation request waits 300 ms. The screen recheck at 600 ms then
                        // runs after the rotation has had time to apply. Both timers go into
                        // compositeDisposable so they can be cancelled through it.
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
                        // A QR share cannot be opened while the desktop screen share is running.
                        if (mediaCaptureService != null && mediaCaptureService.screenShareStatus) {
                            activity.showToast(R.string.string_meeting_close_desktop_hint)
                            return
                        }
                        activity.presenter.openOrcloseShareQr(true)
                    } else if (clickBean.iconContent == R.string.meeting_change_camera) {
                        LogUtils.i("xhmeeting", "点击切换摄像头...")
                        activity.presenter.toggleCamera()
                    } else if (clickBean.iconContent == R.string.meeting_operating_mode) {
                        // The operating mode item turns edit mode off. Only the touch mode item
                        // below turns it on.
                        activity.setEditMode(false, true)
                    } else if (clickBean.iconContent == R.string.meeting_touch_mode) {
                        LogUtils.i("xhmeeting", "点击切换操作模式...")
                        // Only the host may switch to touch mode. Non-hosts, or a missing meeting
                        // context, are ignored without any message.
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
                        // An active screen share always leads to the confirmation dialog.
                        // Otherwise the refresh runs at once unless the context reports a non-host
                        // who is live sharing. A null context counts as host here.
                        if (mediaCaptureService == null || !mediaCaptureService.screenShareStatus) {
                            // Only a non-host that is live sharing has to confirm first
                            if (MeetingContext.getInstanceOrNull()?.isHost != false || mediaCaptureService == null || !mediaCaptureService.liveShareStatus) {
                                LogUtils.i("xhmeeting", "点击刷新...")
                                activity.localUserRefreshMeeting?.clickRefresh()
                                return
                            }
                        }
                        AlertsDialog.newInstance(activity, "提示", "刷新会议将停止屏幕共享")
                            .setLeftButtonText("取消")
                            .setRightButtonText(
                                "立即刷新"
                            )
                            .setLeftListener { it.dismiss() }
                            .setRightListener {
                                it.dismiss()
                                // Confirming passes true, unlike the direct path, which goes
                                // through localUserRefreshMeeting.
                                activity.doRefreshMeeting(true)
                            }
                            .show()
                    } else if (clickBean.iconContent == R.string.string_meeting_speaker_mode) {
                        LogUtils.i("xhmeeting", "点击切换至听筒模式...")
                        // The item names the current mode, so clicking speaker mode switches to
                        // the earpiece.
                        activity.presenter.audioModuleManager?.changeSpeakerPhoneON(false)
                        activity.showMessage(MessageEvent(1, activity.getString(R.string.string_meeting_switch_mic_already)))
                    } else if (clickBean.iconContent == R.string.string_meeting_earpiece_mode) {
                        LogUtils.i("xhmeeting", "点击切换至扬声器模式...")
                        // Clicking earpiece mode switches the speakerphone on.
                        activity.presenter.audioModuleManager?.changeSpeakerPhoneON(true)
                        activity.showMessage(MessageEvent(1, activity.getString(R.string.string_meeting_switch_speaker_already)))
                    } else if (clickBean.iconContent == R.string.meeting_vodeo_cancel_follow) {
                        LogUtils.i("xhmeeting", "点击取消视频同步...")
                        MeetingContext.getInstanceOrNull()?.isSpaceFileFollow = false
                        activity.updateControlWidgets()
                    } else if (clickBean.iconContent == R.string.meeting_video_follow) {
                        LogUtils.i("xhmeeting", "点击视频同步...")
                        MeetingContext.getInstanceOrNull()?.isSpaceFileFollow = true
                        activity.updateControlWidgets()
                        // Turning follow on also syncs the video progress right away, so playback
                        // is not left behind until the next update.
                        activity.syncVideoProgress()
                    } else if (clickBean.iconContent == R.string.string_meeting_headphone_mode) {
                        activity.showToast("您正在使用耳机")
                    } else if (clickBean.iconContent == R.string.meeting_open_whiteboard) {
                        // The whiteboard cannot be opened while screen sharing is active. A
                        // presenter that is not an XhMeetingPresenter never blocks it.
                        if ((activity.presenter as? XhMeetingPresenter)?.mediaCaptureService?.screenShareStatus == true) {
                            activity.showToast(activity.getString(R.string.string_meeting_please_close_samescreen))
                            return
                        }
                        activity.presenter.openWhiteboard()
                    } else if (clickBean.iconContent == R.string.meeting_close_whiteboard) {
                        val instance = MeetingContext.getInstanceOrNull()
                        // With no meeting context, an empty id is passed.
                        activity.presenter.closeWhiteboard(instance?.whiteboardInstanceId ?: "")
                    }
                }
            }
            // When spanCount has not been set, the grid uses 3 columns.
            activity.showMoreDialog = MeetingBottomBarShowMoreDialog.build(activity, listener, activity.bottomBarBeans, activity.spanCount ?: 3)
            // Dismissing the dialog reapplies the immersion bar.
            activity.showMoreDialog?.setOnDismissListener { applyImmersionBar(activity) }
        }
        activity.showMoreDialog?.setClippingEnabled(false);
        // The column count is reapplied on every open, since spanCount may have changed after the
        // dialog was built.
        activity.showMoreDialog?.resetData(activity.spanCount ?: 3)
        activity.showMoreDialog?.show(activity.ivShowMoreMenu)
    }
}
