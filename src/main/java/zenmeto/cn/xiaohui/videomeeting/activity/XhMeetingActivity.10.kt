package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.RomUtils
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.permission.PermissionRequestInFragmentUtils
import com.lanvalor.xhcommonlib.utils.TopActivityUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import zenmeto.cn.xiaohui.downloader.ProgressResponseBody
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.StartActivityFromBackPermissionUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.util.EnvironmentUtils
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderBigView
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.VideoProgressEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.MeetingBottomBarShowMoreDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.wdget.MeetingWebView
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoMeetingVideoPlayer

open class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {

    private var displayingFileInfo: DisplayingSpaceFileInfo? = null

    private lateinit var showMoreMenuIcon: ImageView
    private lateinit var ivFullscreenExit: ImageView

    private var showMoreDialog: MeetingBottomBarShowMoreDialog? = null

    private var playUrl: String? = null
    private var webView: MeetingWebView? = null
    private lateinit var xhVideoPlayer: XHVideoMeetingVideoPlayer


    private var isAudioMuted: Boolean = false

    private var lastProgressEvent: VideoProgressEvent? = null
    private var followPlayback = false


    private val catchMessageList: LinkedHashMap<View, MessageEvent> = LinkedHashMap(2)
    /**
     * Holds at most 20 pending messages.
     */
    private var messageQueue: ArrayBlockingQueue<MessageEvent> = ArrayBlockingQueue(20)
    private var controlsHidden = true //工具栏是否显示
    private var disposableHiddenCleanButton: Disposable? = null
    private var displayingSpaceFileInfo: DisplayingSpaceFileInfo? = null
    private var isLocked: Boolean = false
    private var isFullScreen = false
    private var cameraOpened = false
    private var myCameraView: View? = null

    private lateinit var progressContainer: LinearLayout
    private lateinit var downloadProgressBar: ProgressBar
    private lateinit var ivTopBar: ImageView
    private lateinit var llSameScreen: LinearLayout
    private lateinit var ivSwitchCleanMode: ImageView
    private lateinit var groupMeetingIcons: Group
    private lateinit var groupCleanMode: Group
    private lateinit var flLiveContent: VideoRenderBigView
    private lateinit var tvFirstInfo: TextView
    private lateinit var tvSecondInfo: TextView
    private lateinit var llMeetingInfo: ConstraintLayout
    private lateinit var llHostEmpty: LinearLayout

    private fun downloadAndShowFile(url: String, localFile: String, fileTitle: String) {
        // Nothing is downloaded when no MeetingContext instance exists.
        MeetingContext.getInstanceOrNull()?.downloadNetFile(applicationContext, url, localFile, object : ProgressResponseBody.ProgressListener {
            private var totalSize = 0L
            override fun onPreExecute(totalSize: Long) {
                this.totalSize = totalSize
            }
            override fun update(currentBytes: Long, done: Boolean) {
                // Download callbacks are posted to the view's queue so the progress views are only
                // changed on the UI thread.
                progressContainer.post {
                    // When done, the bar is forced to 100 and the file is opened from the meeting
                    // cache path.
                    if (done) {
                        downloadProgressBar.progress = 100
                         val tempPath = EnvironmentUtils.getMeetingCachePath(iContext)
                        openDocumentFile(localFile, tempPath, fileTitle)
                    } else {
                        progressContainer.visibility = View.VISIBLE
                        var progress = downloadProgressBar.progress
                        if (totalSize > 0) {
                            // With a known size the bar shows the real percentage, e.g. 512 of
                            // 2048 bytes gives 25.
                            progress = (currentBytes * 100 / totalSize).toInt()
                        } else if (progress <= 95) {
                            progress += 5
                        }
                        downloadProgressBar.progress = progress
                    }
                }
            }

            // On failure the progress row is hidden and the unknown-file panel is shown instead.
            override fun onError(error: String) {
                progressContainer.post {
                    showToast(R.string.meeting_open_file_error)
                    progressContainer.visibility = View.GONE
                    showUnknownFilePanel(fileTitle)
                }
            }
        })
    }

    private fun updateMessageDurations() {
        // The map is keyed by text view, so it holds at most one message per view and only sizes 1
        // and 2 occur.
        when (catchMessageList.size) {
            1 -> {
                catchMessageList[tvFirstInfo]?.let { showMessageNotice(it, tvFirstInfo) }
            }
            2 -> {
                catchMessageList[tvFirstInfo]?.let { showMessageNotice(it, tvFirstInfo) }
                catchMessageList[tvSecondInfo]?.let { showMessageNotice(it, tvSecondInfo) }
            }
        }
        // Each call uses up one unit of every message's duration. A view is hidden once its count
        // drops below 0, but its entry stays in the map.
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

    companion object {
        @JvmStatic
        fun goActivity(context: Context, loginRequest: LoginRequest) {
            // Set before starting, so the flag is already true when the activity is created.
            isNeedReopen = true
            val intent = Intent(context, XhMeetingActivity::class.java).apply {
                putExtra("login_request", loginRequest)
                // NEW_TASK is needed because the context passed in may not be an activity.
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // Finally, start the activity:
            context.startActivity(intent)
        }

        var isNeedReopen = false
    }

    private fun enterFloatWindow(){
        if (MeetingService.getInstance().isInit) {
            // The permission toasts are only shown when this activity is already destroyed.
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
            if (!PermissionUtils.checkPermission(this)) {
                // The permission request goes through the top activity, because this one may be
                // destroyed. Without a top activity nothing is requested.
                val topActivity = TopActivityUtils.getTopActivity()
                if (topActivity != null)
                    PermissionUtils.requestPermission(topActivity, object : OnPermissionResult {
                        override fun permissionResult(isOpen: Boolean) {
                            if (isOpen) {
                                val permissionStatus: Boolean = StartActivityFromBackPermissionUtils.canBackgroundStart(mContext)
                                LogUtils.i("xhmeeting", "Enter float window...can background start:$permissionStatus")
                                // Even with overlay permission, the float window waits until
                                // background start is also allowed.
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
                showFloatWindow()
            }
        } else {
            super.finish()
        }
    }

    /**
     * 根据播放进度事件同步播放视频  currentTime 单位秒
     */
    private fun syncVideoProgress() {
        // Does nothing unless playback is being followed.
        if (!followPlayback) {
            return
        }
        lastProgressEvent?.let { event ->
            xhVideoPlayer.gsyVideoManager.run {
                // A zero or negative time skips seeking, but the play or pause state below is
                // still applied.
                if (event.currentTime > 0) {
                    // The event time is in seconds and the player works in milliseconds, e.g. 12.5
                    // becomes 12500.
                    val time = (event.currentTime * 1000).toLong()
                    when (event.action) {
                        // Action 0 seeks only when local playback drifts more than 5 seconds from
                        // the event. Action 1 always seeks.
                        0 -> if (abs(this.currentPosition - time) > 5 * 1000) {
                            seekTo(time)
                        }
                        1 -> {
                            seekTo(time)
                        }
                    }
                }
                if (event.playState) {
                    xhVideoPlayer.gsyVideoManager.start()
                } else {
                    xhVideoPlayer.gsyVideoManager.pause()
                }
            }
        }
    }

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
        presenter.getDiscussList(RecoveryTempChatDataCallback())
    }

    /**
     * 切换工具栏
     */
    private fun toggleCleanMode() {
        // After the flip, true shows the controls and false enters clean mode.
        controlsHidden = !controlsHidden
        if (controlsHidden) {
            showMeetingControls()
            // The own-camera preview stays hidden while the screen is locked.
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
        startCleanModeTimer()
    }


    /**
     * 刷新会议
     */
    private fun refreshMeeting() {
        doRefreshMeeting(false)
    }

    private fun showCleanModeIcons() {
        groupMeetingIcons.visibility = View.GONE
        groupCleanMode.visibility = View.VISIBLE
        ivTopBar.visibility = View.VISIBLE
    }

    /**
     * 启动自动隐藏按钮timer
     */
    private fun startCleanModeTimer() {
        showCleanModeIcons()
        // Any earlier timer is disposed first so only one timer hides the icons.
        disposableHiddenCleanButton?.dispose()
        disposableHiddenCleanButton = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // 切换图标，显示清屏状态
                    if (!presenter.isShowTool || disposableHiddenCleanButton?.isDisposed != false) {
                        return@subscribe
                    }
                    groupCleanMode.visibility = View.GONE
                    ivTopBar.visibility = View.GONE
                }
        // Registered in the activity's composite so it is disposed together with the others.
        disposableHiddenCleanButton?.let {
            compositeDisposable.add(it)
        }
    }


    private fun doRefreshMeeting(isShowRefreshMessage: Boolean) {
        // The refresh flag is set before the content is cleared.
        MeetingContext.getInstanceOrNull()?.run {
            isRefreshMeeting = true
        }
        showSwitchLoading("正在刷新")
        playUrl = ""
        webView?.loadUrl("")
        webView?.clearCache(true)
        clearWhiteboard()
        // This is null when the displayed material is not a DisplayingSpaceFileInfo.
        displayingFileInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as? DisplayingSpaceFileInfo
        flLiveContent.tag = null
        resetLiveLayout()
        isAudioMuted = true
        displayEmptyPanel()
        MeetingService.getInstance().meetingOperationService?.reset(object : ICallback<String> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                // A failed reset is only reported when refresh messages were requested.
                if (isShowRefreshMessage) {
                    showMessage(MessageEvent(1, getString(R.string.string_meeting_samescreen_refresh_failed)))
                }
            }

            override fun onSuccess(code: Int, msg: String?, data: String?) {
                // Any non-zero code leaves the screen state as it is and does not log in again.
                if (code == 0) {
                    // Screen changes go through mUiHandler so they run on its thread. The upload
                    // and login call that follows is not posted.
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


}
