package zenmeto.cn.xiaohui.videomeeting.activity

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingChatStatus
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingWaterMarkEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QrCodeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QrCodeQuitEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneLeaveEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneSpeakEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SubjectChangedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SwitchHostEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.VideoProgressEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.WhiteboardAllEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.QrCodeShareDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.TempChatDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.UpdateVideoMeetingDetailEvent
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoMeetingVideoPlayer
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import kotlin.math.abs

open class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {
    private lateinit var llSameScreen: LinearLayout
    private lateinit var xhVideoPlayer: XHVideoMeetingVideoPlayer
    private lateinit var zlWhiteboard: ZoomLayout
    private lateinit var ivSwitchMic: ImageView
    private lateinit var closeSameScreenText: TextView
    private var tempChatDialog: TempChatDialog = TempChatDialog.newInstance()
    /**
     * Insertion-ordered set of current speakers; repeated speaking events for one user add
     * nothing.
     */
    private val micUserIds = LinkedHashSet<String>()

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    open fun onSomeoneLeave(event: SomeoneLeaveEvent) {
        LogUtils.i("xhmeeting", "onSomeoneLeave=$event")
        getPresenter().someoneLeave(event)
        tempChatDialog.someoneRealLeave(event, tempChatDialog.isVisible)
        // The whiteboard member list and teamwork state are refreshed only while the whiteboard is
        // open.
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen == true) {
            sendMembersList()
            getPresenter().getWhiteboardTeamwork(
                MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: ""
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onSomeoneSpeak(event: SomeoneSpeakEvent) {
        // A missing sender becomes an empty name, which is still added to and removed from the
        // speaker set.
        val speakerName = event.someoneSpeakingData.from ?: ""
        val speaking = event.someoneSpeakingData.speaking
        if (speaking) {
            if (speakerName == MeetingContext.getInstanceOrNull()?.myUserName) {
                // The mic animation is driven only for this user and only while unmuted, so a
                // muted icon is left alone.
                if (MeetingContext.getInstanceOrNull()?.muted != true) {
                    ivSwitchMic.setImageResource(R.drawable.voice_anim)
                    val drawable = ivSwitchMic.drawable as? AnimationDrawable
                    drawable?.start()
                }
            }
            micUserIds.add(speakerName)
        } else {
            if (speakerName == MeetingContext.getInstanceOrNull()?.myUserName) {
                if (MeetingContext.getInstanceOrNull()?.muted != true) {
                    val drawable = ivSwitchMic.drawable as? AnimationDrawable
                    drawable?.stop()
                    ivSwitchMic.setImageResource(R.drawable.app_icon_mkf4_n)
                    // The normal icon is set first and then replaced by the disabled one when chat
                    // is disabled.
                    if (chatStatus == MeetingChatStatus.DISABLE) {
                        ivSwitchMic.setImageResource(R.drawable.app_fot_icon_mkf_disabled)
                    }
                }
            }
            micUserIds.remove(speakerName)
        }
        updateSpeakingInfo()
    }

    override fun onStart() {
        super.onStart()
        // Replays a QR event deferred while in background: code 1 shows the dialog, code 2
        // dismisses it. The event is not cleared here.
        if (!isInBackground()) {
            qrCodeEvent?.let {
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
        getPresenter().getSubjectInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onSwitchHost(switchHostEvent: SwitchHostEvent) {
        llSameScreen.visibility = View.GONE
        LogUtils.i("xhmeeting", "onSwitchHost=$switchHostEvent")
        // The event names the user whose host status changed; when it is this user, the local UI
        // switches role.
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
                // Falls back to the raw sender id when member info is unavailable; optString gives
                // an empty string if nickName is absent.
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

        getPresenter().reloadMeetingInfo()
        EventBus.getDefault().post(UpdateVideoMeetingDetailEvent())
        if (MeetingContext.getInstanceOrNull()?.isWhiteboardOpen == true) {
            sendMembersList()
            getPresenter().getWhiteboardTeamwork(
                MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: ""
            )
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onVideoProgress(event: VideoProgressEvent) {
        // Kept before the early returns, so the latest remote state is recorded even while this
        // client is not following.
        lastProgressEvent = event
        if (isTouchEnabled) {
            return
        }
        // The host drives playback and never follows its own broadcasts.
        if (MeetingContext.getInstanceOrNull()?.isHost == true) {
            return
        }
        if (MeetingContext.getInstanceOrNull()?.isSpaceFileFollow == false) {
            return
        }
        val displayingInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
        if (displayingInfo is DisplayingSpaceFileInfo) {
            // Progress for a different space file than the one on screen is ignored.
            if (displayingInfo.id != event.id) {
                return
            }
        }
        // event.currentTime is in seconds and the player works in milliseconds, so 12.5 s becomes
        // 12500 ms. The position is stored even when no seek happens below.
        val currentPosition = (event.currentTime * 1000).toLong()
        (MeetingContext.getInstanceOrNull()?.displayingMaterialInfo as? DisplayingSpaceFileInfo)?.currentPosition =
            currentPosition

        val gsyVideoManager = xhVideoPlayer.gsyVideoManager
        // A time of zero or less never triggers a seek.
        if (event.currentTime > 0) {
            when (event.action) {
                0 -> {
                    // Action 0 is a periodic sync, so it seeks only when local playback has
                    // drifted more than 5000 ms; at 10000 ms local against 16000 ms remote it
                    // seeks, at 13000 ms it does not. Action 1 always seeks.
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
        // Rates below 0.5 are raised to 0.5 before being applied; the event object itself is
        // changed.
        if (event.playbackRate < 0.5f) {
            event.playbackRate = 0.5f
        }
        gsyVideoManager.setSpeed(event.playbackRate, false)
        if (followPlayback) {
            if (event.playState) {
                xhVideoPlayer.gsyVideoManager.start()
            } else {
                xhVideoPlayer.gsyVideoManager.pause()
            }
        } else {
            if (!autoPlayDisabled && event.playState) {
                xhVideoPlayer.startOrStopPlay()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    open fun onWaterMarkStatusChange(event: MeetingWaterMarkEvent) {
        LogUtils.i("xhmeeting", "onWaterMarkStatusChange=$event")
        var playerVisible = true
        // The player counts as hidden only when neither the host-empty panel nor the meeting info
        // panel is visible.
        if (llHostEmpty.visibility != View.VISIBLE) {
            if (llMeetingInfo.visibility != View.VISIBLE) {
                playerVisible = false
            }
        }
        MeetingContext.getInstanceOrNull()?.meetingInfo?.watermarkSetting?.isEnable =
            event.isEnable
        // An empty content string keeps the previously stored watermark text.
        if (!TextUtils.isEmpty(event.showContent)) {
            MeetingContext.getInstanceOrNull()?.meetingInfo?.watermarkSetting?.content =
                event.showContent
        }
        if (event.isEnable) {
            // The watermark is shown only when enabled and either the whiteboard is visible or the
            // player is hidden; every other case hides it.
            if (zlWhiteboard.visibility == View.VISIBLE || !playerVisible) {
                updateWatermark()
                return
            }
        }
        hideWatermark()
    }

    override fun openWhiteboardSuccess(createData: String) {
        createWhiteboardData = createData
        showWhiteboard(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun quitQrCodeEvent(event: QrCodeQuitEvent) {
        // Drops any pending show request so onStart cannot reopen the dialog.
        this.qrCodeEvent = null
        if (isInBackground()) {
            // Remember the dismiss so onStart can apply it
            this.qrCodeEvent = QrCodeEvent("", 2)
        } else {
            qrCodeShareDialog?.dismiss()
        }
    }

    fun realUploadWhiteboardInfo() {
        sendMeetingInfo()
        sendMembersList()
        // Only the host sends a "create" message, built from the data stored by
        // openWhiteboardSuccess; a malformed string makes the JSONObject constructor throw.
        if (MeetingContext.getInstanceOrNull()?.isHost == true && createWhiteboardData != null) {
            val createJsonObject =
                JSONObject(createWhiteboardData ?: "")
            val createWhiteboardMessage = JSONObject()
            createWhiteboardMessage.put("type", "create")
            createWhiteboardMessage.put("data", createJsonObject)
            signalHandler(createWhiteboardMessage.toString())
            if (createJsonObject.has("instanceId")) {
                // The instance id is stored before it is used to fetch teamwork state.
                MeetingContext.getInstanceOrNull()?.whiteboardInstanceId =
                    createJsonObject.optString("instanceId")
                getPresenter().getWhiteboardTeamwork(
                    MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: ""
                )
            }
        } else {
            // Non-hosts replay the last whiteboard event they received, if any.
            lastWhiteboardEvent?.data?.let {
                signalHandler(it.toString())
            }
            getPresenter().getWhiteboardTeamwork(
                MeetingContext.getInstanceOrNull()?.whiteboardInstanceId ?: ""
            )
        }
        if (pendingJsonMessages.size > 0) {
            pendingJsonMessages.forEach {
                val stringIt = it.toString()
                val currentTimeMillis = System.currentTimeMillis()
                // Drops the quote from each `"{` and `}"` pair, so values serialized as quoted
                // object strings lose their surrounding quotes before being signalled.
                val replaceEnd = stringIt.replace("\"{", "{").replace("}\"", "}")
                LogUtils.d("xhmeeting", "replaceEnd 1 : ${System.currentTimeMillis() - currentTimeMillis}")
                signalHandler(replaceEnd)
            }
            // Cleared after sending so queued messages are not replayed on the next upload.
            pendingJsonMessages.clear()
        }
        isWhiteboardShown = true
    }

    override fun reloadMeetingInfo(meetingInfo: MeetingInfo) {
        showMeetingInfo(meetingInfo)
    }

    private var lastProgressEvent: VideoProgressEvent? = null
    private var isTouchEnabled: Boolean = false
    private var lastWhiteboardEvent: WhiteboardAllEvent? = null
    private var isWhiteboardShown: Boolean = false
    private var autoPlayDisabled: Boolean = false
    private var followPlayback: Boolean = false
    private var qrCodeEvent: QrCodeEvent? = null
    private var createWhiteboardData: String? = null
    private var qrCodeShareDialog: QrCodeShareDialog? = null
    private lateinit var llHostEmpty: LinearLayout
    private lateinit var llMeetingInfo: ConstraintLayout
    private val pendingJsonMessages = ArrayList<JSONObject>()
    private var chatStatus: MeetingChatStatus? = null
}
