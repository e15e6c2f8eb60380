package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.tencent.smtt.sdk.TbsReaderView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.TimeUnit
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderBigView
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderView
import zenmeto.cn.xiaohui.videomeeting.bean.event.AllMutedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.AudioVideoStatusControlEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopShareErrorEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.DisplayingEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.ErrorEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.HandupKnownAsHostEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.MeetingBottomBarShowMoreDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.QrCodeShareDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.TempChatDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.utils.RotationObserverUtils
import zenmeto.cn.xiaohui.videomeeting.utils.SensorEventImpl
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoMeetingVideoPlayer
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.webrtc.SurfaceViewRenderer

class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {

    private lateinit var flLiveContent: VideoRenderBigView

    private var openTbsReaderView: Boolean = false
    private var rotationObserver: RotationObserverUtils? = null
    private var statusBarHeight: Int = 0
    private lateinit var clIconView: ConstraintLayout

    private var currentScreenDisposable: Disposable? = null

    /**
     * 是否是主动退出会议
     */
    private var exitPending: Boolean = false

    private lateinit var xhVideoPlayer: XHVideoMeetingVideoPlayer

    private lateinit var zwv4Desktop: ZoomLayout

    private lateinit var tbsReaderViewContainer: RelativeLayout

    private lateinit var iconImageView: ImageView

    private lateinit var secondaryIconImageView: ImageView

    private var myCameraView: View? = null

    private var qrCodeShareDialog: QrCodeShareDialog? = null

    private var showMoreDialog: MeetingBottomBarShowMoreDialog? = null

    private var tbsReaderView: TbsReaderView? = null

    private var tempChatDialog: TempChatDialog = TempChatDialog.newInstance()

    /**
     * Insertion-ordered and free of duplicates, so each speaker appears once in arrival order.
     */
    private val micUserIds: LinkedHashSet<String> = LinkedHashSet()


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 1 is handled only with RESULT_OK and non-null data. Request 257 goes to the temp
        // chat dialog, and other codes are ignored. super runs in every case.
        if (requestCode != 1) {
            // 临时聊天窗口发起的请求
            if (requestCode == 257) {
                tempChatDialog.onActivityResult(requestCode, resultCode, data)
            }
        } else if (resultCode == RESULT_OK && data != null) {
            handleResultIntent(data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onAllMuted(allMutedEvent: AllMutedEvent) {
        LogUtils.i("xhmeeting", "onAllMuted=$allMutedEvent")
        val requestInfo = MeetingContext.getInstanceOrNull()
        // The event's value is copied in even when null. A null means the event carries no mic
        // state, so no notice is shown.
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

        // Same rule as for muted: a null disableCamera overwrites the context and shows no notice.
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

        // Only non-hosts ask for their audio and video flags again, since a global mute may have
        // changed them.
        if (requestInfo?.isHost == false) {
            //主动请求一下音频和视频的状态
            requestMediaFlags()
        }

        if (requestInfo?.muted == true) {
            // Under an all-mute nobody is speaking, so the speaker set is emptied before the
            // display refreshes.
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
        val meUserName = if (requestInfo != null && null != meetingkey) {
            meetingkey.userName
        } else {
            null
        }
        val userId = audioVideoStatusControlEvent.userId
        // The event applies to local media when this user is either its target (userId) or its
        // sender (from). Without a meeting key the name is null, so only null ids match.
        if (Objects.equals(meUserName, userId) || Objects.equals(meUserName, audioVideoStatusControlEvent.from)) {
            val videoTag = audioVideoStatusControlEvent.videoTrackFlag
            if (videoTag != null) {
                /**
                 * 控制帧只有似关闭才会在本方法中执行
                 */
                if (videoTag == false) {
                    // Closing video runs the local-close handling before the status is applied.
                    // Turning video on only sets the status.
                    onLocalVideoClosed()
                }
                setVideoStatus(videoTag, true)
            }

            val audioTag = audioVideoStatusControlEvent.audioTrackFlag
            if (audioTag != null) {
                setAudioStatus(audioTag, true)
            }
        }

        val from = audioVideoStatusControlEvent.from
        // A missing audio flag counts as off. Any sender, not only this user, leaves the speaking
        // set when audio is off or allowMic is not 1.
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
        // Only error-driven exits close the screen. exitPending is false because the user did not
        // leave on purpose. The logout listener is removed before finishing.
        if (errorEvent.isExitMeetingByError) {
            UserService.getInstance().removeLogoutListener("logout_tag_meeting")
            this.exitPending = false
            this@XhMeetingActivity.finish()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        rotationObserver?.hideAllShowDialogFragment(this)
        // Portrait shows the bars and pads the top by the status bar height. The proximity sensor
        // is registered only while the speakerphone is off.
        if (ScreenUtils.isPortrait()) {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .navigationBarColor(SkinService.getSkinEntity().bgColor, 0.5f)
                    .init()
            statusBarHeight = ImmersionBar.getStatusBarHeight(this)
            clIconView.setPadding(0, statusBarHeight, 0, 0)
            xhVideoPlayer.resetMP3View(SizeUtils.dp2px(260F))
            val audioModuleManager = presenter.audioModuleManager
            if (audioModuleManager != null) {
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
            var rotation = if (null == windowManager || display == null) null else display.rotation
            statusBarHeight = ImmersionBar.getStatusBarHeight(this)
            // Every rotation gets the same side padding in landscape.
            if (rotation == Surface.ROTATION_270) {
                clIconView.setPadding(statusBarHeight, 0, statusBarHeight, 0)
            } else if (rotation == Surface.ROTATION_90) {
                clIconView.setPadding(statusBarHeight, 0, statusBarHeight, 0)
            } else {
                clIconView.setPadding(statusBarHeight, 0, statusBarHeight, 0)
            }
            xhVideoPlayer.resetMP3View(SizeUtils.dp2px(180F))
            // Landscape always stops the sensor, whatever the speaker state.
            SensorEventImpl.newInstance().stopRegister()

        }
        adjustWhiteboardMargins()

        if (myCameraView?.visibility == View.VISIBLE) {
            layoutCameraView()
        }

        if (zwv4Desktop.visibility == View.VISIBLE) {
            zwv4Desktop.requestLayout()
            // Rotation resets the desktop zoom to 1 so the old scale does not carry over to the
            // new size.
            zwv4Desktop.setScale(1F)
        }

        // 材料页
        if (tbsReaderViewContainer.visibility == View.VISIBLE) {
            if (openTbsReaderView) {
                // The material is redrawn only when it is open and its container is visible.
                showDisplayingMaterial()
            }
        }

        // Open share and more-options dialogs are closed on rotation instead of being re-laid out.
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
            // Dispose any pending timer first, so a run of quick rotations republishes only once,
            // 500 ms after the last change. The timer runs on the computation scheduler and the
            // presenter calls run on the main thread.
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
        // Subscribers here run on the main thread, except the BACKGROUND one. The registration is
        // undone in onDestroy.
        EventBus.getDefault().register(this)

        bindClickListeners()
        showHostGuide()
        showLoadingIcons()
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onDesktopShareError(event: DesktopShareErrorEvent) {
        LogUtils.i("xhmeeting", "onDesktopShareError=$event")
        // A null id skips both the removal and the empty-panel check.
        event.id?.let {
            removeDisplayingItemById(it)
        }
        event.id?.let {
            presenter.displayEmptyPanelIfQuitTopDesktop(it)
        }
    }


    override fun onDestroy() {

        // messageList belongs to TempChatDialog, not to this screen, so it is cleared here when
        // the meeting screen goes away.
        TempChatDialog.messageList.clear()
        EventBus.getDefault().unregister(this)

        rotationObserver?.stopObserver()
        tbsReaderView?.onStop()

        SensorEventImpl.newInstance().destroyRegister()

        MeetingService.getInstance().unbindMeeting(this)
        LogUtils.i("xhmeeting", "视频会议主窗口已销毁....")


        // This local holds the VideoRenderView inside the camera view; the field of the same name
        // is left unchanged. Teardown order: release the view, release and clear its renderer,
        // drop the renderer's surface callback, empty the parents, then null the renderer.
        val myCameraView = myCameraView?.findViewById<VideoRenderView>(R.id.flMyCameraContent)
        myCameraView?.release()

        myCameraView?.videoRender?.release()
        myCameraView?.videoRender?.clearImage()

        myCameraView?.videoRender?.let { render ->
            render.holder?.removeCallback(render)
        }

        val videoRenderParent: SurfaceViewRenderer? = myCameraView?.videoRender
        val groupOfParentView = (if (null == myCameraView || null == videoRenderParent) null else videoRenderParent.parent) as? ViewGroup
        groupOfParentView?.removeAllViews()
        val groupOfMyCarmeraView = myCameraView?.parent as? ViewGroup
        groupOfMyCarmeraView?.removeAllViews()
        myCameraView?.videoRender = null

        /**
         * 关闭推流
         */
        goneLiveContent()

        this.flLiveContent.release()
        flLiveContent.videoRender?.let { render ->
            render.holder?.removeCallback(render)
        }
        val groupOfParentView1 = flLiveContent.videoRender?.parent as? ViewGroup
        groupOfParentView1?.removeAllViews()
        flLiveContent.videoRender = null

        // super.onDestroy runs last, after all renderers are released.
        super.onDestroy()
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onDisplayContent(event: DisplayingEvent) {
        LogUtils.i("xhmeeting", "onDisplayContent.....")
        // Live sharing and the whiteboard stop before the material is shown, so only one content
        // type is displayed.
        presenter.mediaCaptureService?.setLiveShareStatus(false)
        stopWhiteboard()
        displayMaterial(event.item)
    }

    /**
     * Delivered on a background thread, so the panel refresh is posted to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    fun onHandupKnownEvent(event: HandupKnownAsHostEvent) {
        runOnUiThread {
            refreshDesktopPanel(this)
        }
    }

    /**
     * A back press counts as a deliberate exit. It finishes directly without calling super.
     */
    override fun onBackPressed() {
        LogUtils.i("xhmeeting", "点击返回键onBackPressed...")
        this.exitPending = true
        this@XhMeetingActivity.finish()
    }
}
