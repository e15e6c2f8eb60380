package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.Lmsg
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.addTo
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import zenmeto.cn.xiaohui.videomeeting.base.util.EnvironmentUtils
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.MeetingBottomBarShowMoreDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoCallBackListener
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoMeetingVideoPlayer

open class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {
    companion object {
        var isNeedReopen = true

        @JvmStatic
        fun goActivity(context: Context, loginRequest: LoginRequest) {
            // Reset on every launch. FLAG_ACTIVITY_NEW_TASK is required when the context is not an
            // Activity.
            isNeedReopen = true
            val intent = Intent(context, XhMeetingActivity::class.java)
            intent.putExtra("login_request", loginRequest)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        private fun setupVideoPlayer(activity: XhMeetingActivity, playingFileInfo: DisplayingSpaceFileInfo?, targetFileInfo: DisplayingSpaceFileInfo) {
            // Release any existing player before building the new one. The seek position and
            // playing state are taken from playingFileInfo, not from the player being released.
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
                        activity.followPlayback = true
                    }

                    // Preparing clears followPlayback, and onPrepared sets it again. Auto-play
                    // stays disabled from the first prepare onward.
                    override fun onStartPrepared(url: String?, vararg objects: Any?) {
                        super.onStartPrepared(url, *objects)
                        MeetingLog.d("xhmeeting", "media onStartPrepared")
                        activity.autoPlayDisabled = true
                        activity.followPlayback = false
                    }

                    override fun onClickSeekbar(url: String?, vararg objects: Any?) {
                        super.onClickSeekbar(url, *objects)
                        // Only the host reports position changes. A missing meeting context counts
                        // as a guest, so nothing is sent.
                        val host = MeetingContext.getInstanceOrNull()?.isHost ?: false
                        if (host) {
                            val presenter = activity.presenter
                            val duration = activity.xhVideoPlayer.duration
                            val fileInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
                            // If the displayed material is not a space file, the id sent is an
                            // empty string.
                            val fileId = if (fileInfo is DisplayingSpaceFileInfo) {
                                fileInfo.id
                            } else {
                                ""
                            }
                            val fileIndex: Int = 1
                            val currentPos = activity.xhVideoPlayer.currentPositionWhenPlaying
                            val player = (activity.xhVideoPlayer.gsyVideoManager.isPlaying)
                            // The playing flag is read from the player manager at the moment of
                            // the seek, so a seek while paused reports paused.
                            if (player) {
                                presenter.onPositionChanged(fileId, fileIndex, true, currentPos)
                            } else {
                                presenter.onPositionChanged(fileId, fileIndex, false, currentPos)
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
                            // Stop always reports the paused state at the current position.
                            presenter.onPositionChanged(fileId, fileIndex, false, currentPos)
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
                            activity.presenter.onPositionChanged(fileId, fileIndex, true, currentPos)
                        }
                    }
                })
                .setGSYVideoProgressListener(activity.progressListener)
                .build(activity.xhVideoPlayer)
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
                        // On completion the full duration is reported as the position, with
                        // playing false.
                        activity.presenter.onPositionChanged(fileId, 1, false, activity.xhVideoPlayer.duration)
                    }
                }

            })
            // Playback restarts only if the previous file was playing. Otherwise the player stays
            // paused at the seek position.
            if (playingFileInfo?.isCurrentPlaying == true) {
                activity.xhVideoPlayer.startOrStopPlay()
            }
        }
    }

    private lateinit var tvFirstInfo: TextView
    private lateinit var tvSecondInfo: TextView
    private lateinit var xhVideoPlayer: XHVideoMeetingVideoPlayer

    private var displayingFileInfo: DisplayingSpaceFileInfo? = null
    private var isVideoControlHidden: Boolean = false
    private var stateFlag: Boolean = false
    private var showMoreDialog: MeetingBottomBarShowMoreDialog? = null
    private var stateCount: Int = 0
    private var followPlayback = false
    private var autoPlayDisabled = false
    private var displayingSpaceFileInfo: DisplayingSpaceFileInfo? = null
    /**
     * Holds at most 20 pending events. poll() returns null when the queue is empty, so a tick with
     * no event only refreshes the info views.
     */
    private var messageQueue = ArrayBlockingQueue<MessageEvent>(20)
    private var controlsHidden = true

    private fun showDisplayingMaterial() {
        // The whiteboard is shown first, and the material or the empty panel is still displayed
        // after it.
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

    private fun handleNextEvent() {
        // Any failure while showing an event is printed and swallowed, so it never reaches the
        // caller.
        try {
            val messageEvent = messageQueue.poll()
            messageEvent?.let {
                showMessageInfo(messageEvent)
            }
            if (controlsHidden) {
                refreshInfoViews()
            } else {
                // While the controls are visible, both info lines are hidden and made fully
                // transparent.
                tvFirstInfo.alpha = 0f
                tvFirstInfo.visibility = View.GONE
                tvSecondInfo.alpha = 0f
                tvSecondInfo.visibility = View.GONE
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private fun prepareCachedFile(fileHash: String, userName: String, fileName: String) {
        val fileExtra = fileName.lastIndexOf(".")
        // The suffix comes from the last dot, and only when it is past index 0. "report.v2.pdf"
        // keeps ".pdf", while ".notes" or "README" get no suffix.
        val fileTailInfo = if (fileExtra > 0) fileName.substring(fileExtra) else ""
        // The cache name is the string hash of hash, user name and file name together, so the same
        // file for the same user maps to the same path. Example: "a1" + "bob" + "report.pdf" gives
        // a decimal hash, which may be negative, followed by ".pdf".
        val fileCacheName = (fileHash + userName + fileName).hashCode().toString()
        val cachePath = EnvironmentUtils.getMeetingCachePath(this)
        val targetFile = File(cachePath, fileCacheName + fileTailInfo)
        if (targetFile.exists()) {
            openDocumentFile(targetFile.absolutePath, cachePath, userName)
        } else {
            downloadAndShowFile(fileName, targetFile.absolutePath, userName)
        }
    }

    private fun updateControlWidgets() {
        val isHost = MeetingContext.getInstanceOrNull()?.isHost ?: false
        // True means the controls are enabled. The host always gets them. A guest gets them only
        // when following is explicitly off, and without a meeting context the comparison is false,
        // so the controls stay disabled.
        val isSpaceFileFollow = if (!isHost) {
            MeetingContext.getInstanceOrNull()?.isSpaceFileFollow == false
        } else {
            true
        }
        xhVideoPlayer.setEnableControlWidget(isSpaceFileFollow)
        xhVideoPlayer.setIsTouchWiget(isSpaceFileFollow)
    }

    /**
     * The first tick comes after 1 s and then every second, delivered on the main thread. The
     * subscription is disposed with compositeDisposable.
     */
    private fun startPeriodicTimer() {
        // 每隔1s出发
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onPanelTick(this, it) }
                .addTo(compositeDisposable)
    }
}
