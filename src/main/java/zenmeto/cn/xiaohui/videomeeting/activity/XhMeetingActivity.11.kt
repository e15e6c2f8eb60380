package zenmeto.cn.xiaohui.videomeeting.activity

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.chrisbanes.photoview.PhotoView
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.addTo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.URISyntaxException
import java.util.concurrent.TimeUnit
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderBigView
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingChatStatus
import zenmeto.cn.xiaohui.videomeeting.common.FileTypeIconMapping
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.wdget.DragRelativeLayout
import zenmeto.cn.xiaohui.videomeeting.wdget.MeetingWebView
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoMeetingVideoPlayer
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout

class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {
    private lateinit var flLiveContent: VideoRenderBigView
    private lateinit var iv4SpaceFile: PhotoView
    private lateinit var xhVideoPlayer: XHVideoMeetingVideoPlayer
    private lateinit var zwv4Desktop: ZoomLayout
    private lateinit var dragRlContent: DragRelativeLayout
    private lateinit var ivLoadingCamera: ImageView
    private lateinit var ivSwitchCamera: ImageView
    private lateinit var ivSwitchMic: ImageView
    private lateinit var ivLoading: ImageView
    private lateinit var ivLoadingMic: ImageView
    private lateinit var clLoading: ConstraintLayout
    private lateinit var iconContainer: ConstraintLayout
    private lateinit var ivSwitchCleanMode: ImageView
    private var webView: MeetingWebView? = null
    private var playUrl:String?= null
    private var chatStatus: MeetingChatStatus? = null
    private var cameraStatus: MeetingChatStatus? = null
    private var disposableHiddenCleanButton: Disposable? = null
    private var statusBarHeight: Int = 0
    private var isVideoControlHidden: Boolean = false//视频控制图标是否隐藏
    private var myCameraView: View? = null//小视频会议的视频view
    private var localUserRefreshMeeting: UserRefreshMeeting?= null
    private var canScrollFileState = 0
    private var cameraOpened = false //摄像头是否开启
    /**
     * 视频和音频是否跟随共享进行播放和停止
     */
    private var followPlayback = false

    // 播放期间是否禁止重新设置播放
    private var autoPlayDisabled = false

    interface UserRefreshMeeting {
        fun clickRefresh()
    }

    private fun releasePlayers() {
        try {
            // Both flags are cleared before the release call, so they stay reset even if releasing
            // throws. The error is logged, not rethrown.
            followPlayback = false
            autoPlayDisabled = false
            GSYVideoManager.releaseAllVideos()

        } catch (e: Exception) {
            MeetingLog.e("xhmeeting", e)
        }
    }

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

    private var displayingSpaceFileInfo: DisplayingSpaceFileInfo? = null

    /**
     * This only runs when the service is initialised and the shared material is a media space
     * file. It saves the position, and the playing state only while followPlayback is on,
     * otherwise false. The local copy keeps only position and URL.
     */
    private  fun resetLiveLayout() {
        if (MeetingService.getInstance().isInit) {
            val instance = MeetingContext.getInstanceOrNull()
            val displayingMaterialInfo = instance?.displayingMaterialInfo
            if (displayingMaterialInfo is DisplayingSpaceFileInfo) {
                if (FileTypeIconMapping.isMedia(displayingMaterialInfo.fileUrl)) {
                    displayingMaterialInfo.currentPosition = xhVideoPlayer.getCurrentPositionWhenPlaying()
                    if (followPlayback) {
                        displayingMaterialInfo.currentPlaying = xhVideoPlayer.getGSYVideoManager().isPlaying()
                    } else {
                        displayingMaterialInfo.currentPlaying = false
                    }
                    displayingSpaceFileInfo = DisplayingSpaceFileInfo().also {
                        it.currentPosition = xhVideoPlayer.getCurrentPositionWhenPlaying()
                        it.fileUrl = displayingMaterialInfo.fileUrl
                    }
                }
            }
        }
    }

    private fun pauseVideoIfPlaying() {
        if (xhVideoPlayer.visibility == View.VISIBLE) {
            // startOrStopPlay toggles playback, so without this check a paused video would start.
            if (xhVideoPlayer.gsyVideoManager.isPlaying) {
                xhVideoPlayer.startOrStopPlay()
            }
        }
    }



    /**
     * appendUri can throw URISyntaxException, so callers must handle it. Nothing loads unless the
     * desktop view is visible and MeetingContext is initialised.
     */
    @Throws(URISyntaxException::class)
    private fun loadDesktopUrl() {
        if (zwv4Desktop.visibility != View.VISIBLE) {
            return
        }
        if (!MeetingContext.isInit()) {
            return
        }
        // This value is sent as the height, and 16:9 of it as the width. For example, 1080 gives
        // width=1920&height=1080, plus the screen dpi.
        val screenWidth = MeetingContext.getInstanceOrNull()?.screenWidth
        //16:9
        val mScreenWidth = screenWidth?.let { (it * 1.7777778f).toInt() }
        val urL = StringUtils.appendUri(
            playUrl, "mobileMeeting=true&width=" + mScreenWidth + "&height=" + screenWidth
                    + "&dpi=" + ScreenUtils.getScreenDensityDpi()
        )
        webView?.loadUrl(urL)
    }

    private fun subscribeRefreshClicks() {
        // The listener is created on an io thread after subscribe returns, so
        // localUserRefreshMeeting can still be null right after this call. It is set only once; a
        // later subscription leaves the old listener feeding the first emitter. throttleFirst
        // passes the first click and drops any others for 5 seconds.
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
        disposable addTo compositeDisposable
    }
    private fun showMicClosedState() {
        // This only handles CLOSE. It shows the loading indicator, which updateMicSwitchIcon hides
        // again.
        if (chatStatus == MeetingChatStatus.CLOSE) {
            ivSwitchMic.setImageResource(R.drawable.app_icon_mkf4_f)
            ivLoadingMic.visibility = View.VISIBLE
        }
    }

    /**
     * Ticks 1, 2 and 3 show icons _3, _2 and _1 as a countdown. Null, 4 and any other value show
     * the plain icon. On 4 the hide timer is disposed and clean mode ends.
     */
    private fun updateCleanModeIcon(integer: Long?) {
        ivSwitchCleanMode.setImageResource(
            when (integer) {
                1L -> R.drawable.icon_clean_able_3
                2L -> R.drawable.icon_clean_able_2
                3L -> R.drawable.icon_clean_able_1
                else -> R.drawable.icon_clean_able
            }
        )
        if (integer == 4L) {
            disposableHiddenCleanButton?.dispose()
            finishCleanMode()
        }
    }

    private fun updateCameraSwitchIcon() {
        if (cameraStatus == MeetingChatStatus.OPEN) {
            // The icon is chosen when the 500 ms delay ends, not when it starts, so a status
            // change during the delay shows the newer state. The delay is held in
            // compositeDisposable, so it is dropped with the activity.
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
            disposable addTo compositeDisposable
        } else {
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

    private fun updateMicSwitchIcon() {
        if (chatStatus == MeetingChatStatus.OPEN) {
            // The same 500 ms delay as the camera icon: chatStatus is read again when it ends, and
            // the delay is dropped with compositeDisposable.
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
            disposable addTo compositeDisposable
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

    private fun showCameraClosedState() {
        // This only handles CLOSE. It shows the camera loading indicator, which
        // updateCameraSwitchIcon hides again.
        if (cameraStatus == MeetingChatStatus.CLOSE) {
            ivSwitchCamera.setImageResource(R.drawable.app_icon_camera_f)
            ivLoadingCamera.visibility = View.VISIBLE
        }
    }

    private fun removeFloatingView() {
        // Removes myCameraView only while it is a direct child of dragRlContent. A null view gives
        // -1 and is skipped.
        if (dragRlContent.indexOfChild(myCameraView) != -1) {
            dragRlContent.removeView(myCameraView)
        }
    }

    private fun hideLoading() {
        clLoading.visibility = View.GONE
        // The animation drawable is reset before stopping it. The safe cast skips stop() if the
        // drawable is not an AnimationDrawable.
        ivLoading.setImageResource(R.drawable.common_header_loading_animation)
        (ivLoading.drawable as? AnimationDrawable)?.stop()

    }



}
