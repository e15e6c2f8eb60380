package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.projection.MediaProjectionManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.tencent.smtt.sdk.TbsReaderView
import io.reactivex.disposables.Disposable
import java.util.concurrent.ArrayBlockingQueue
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingChatStatus
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo
import zenmeto.cn.xiaohui.videomeeting.bean.MeterialType
import zenmeto.cn.xiaohui.videomeeting.bean.event.CloseCurrentInfoDialogEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MyHandDownEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.ShowImageViewEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {
    var spanCount: Int? = null
    private lateinit var tvMeetingHostName: TextView
    private lateinit var tvMemberCount: TextView
    private lateinit var groupMeetingIcons: Group
    private lateinit var tvMeetingInitCountDown: TextView

    var localUserRefreshMeeting: UserRefreshMeeting? = null
    var flag: Boolean = true
    var isUSBOrHeadPhone = false
    var lastShowType = -1
    var createWhiteboardData:String? = null
    var tbsReaderView: TbsReaderView? = null
    var openTbsReaderView = false
    var disposableHiddenCleanButton: Disposable? = null
    var currentScreenDisposable: Disposable? = null
    var loginRequest: LoginRequest? = null
    private var isInitDone = false
    private lateinit var vMeetingCameraSwitch: ImageView
    private lateinit var ivSwitchMic: ImageView

    private var cameraStatus: MeetingChatStatus? = null
    private var chatStatus: MeetingChatStatus? = null

    private lateinit var llHostEmpty: LinearLayout
    private lateinit var llMeetingInfo: ConstraintLayout

    private lateinit var ivLoading: ImageView
    private lateinit var tvLoadingInfo: TextView
    private lateinit var clLoading: ConstraintLayout
    private lateinit var tvUnknownFileType:TextView
    private lateinit var clUnknownMaterial: ConstraintLayout

    private var messageQueue = ArrayBlockingQueue<MessageEvent>(20)

    interface UserRefreshMeeting {
        fun clickRefresh()
    }

    //显示会议信息
    override fun showSubjectInfo(subjectInfo: MeetingInfo) {
        showMeetingInfo(subjectInfo)
    }

    override fun showMeetingInfoAndTimerAfterLogin(meetingInfo: MeetingInfo) {
        showMeetingInfo(meetingInfo)
        // The logout flag is cleared only after the meeting info has been drawn for the new login.
        MeetingContext.logout = false
    }

    override fun reloadMeetingInfoAndTimer(meetingInfo: MeetingInfo) {
        showMeetingInfo(meetingInfo)
        dismissLoading()
    }


    fun reloadRole() {
        //动态修改权限
        val instanceOrNull = MeetingContext.getInstanceOrNull()
        this.tvMeetingHostName.text = instanceOrNull?.hostTrueName
        when {
            instanceOrNull?.isHost == true -> {
                setHostUi()
            }
            instanceOrNull?.isParticipant == true -> {
                applyParticipantUi()
            }
           ( instanceOrNull?.isHost!=null && instanceOrNull.isParticipant!=null) -> {
                switchToAudienceMode()
            }
        }
        presenter.reloadMembersSize()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    override fun showMessage(event: MessageEvent) {
        // Toasts must be shown on the main thread, so the event is queued here and shown in
        // runOnUiThread. offer never blocks: once 20 events are waiting, new ones are dropped.
        // Each posted runnable shows the head of the queue and then removes it, so messages keep
        // their arrival order.
        messageQueue.offer(event)
        runOnUiThread {
            val messageEvent = messageQueue.peek()
            if (messageEvent!=null ) {
                Toast.makeText(this, messageEvent.message, messageEvent.showTime).show()
                messageQueue.poll()
            }
        }
    }

    override fun showMemberListSize(size: Int) {
        // A count of zero or less hides the badge instead of showing "0".
        if (size <= 0) {
            tvMemberCount.visibility = View.GONE
        } else {
            tvMemberCount.visibility = View.VISIBLE
            this.tvMemberCount.text = size.toString()
        }
    }

    override fun showMessageOfSomeoneHandUp(liveSwitcherInfo: LiveSwitcherInfo) {
        val instance = MeetingContext.getInstanceOrNull()
        if(instance!=null){
            // Only the host is told that someone raised a hand.
            if( instance.isHost==true){
                EventBus.getDefault().post(MessageEvent(2, "${liveSwitcherInfo.nickName}举手"))
            }
        }
    }

    override fun setAudioStatus(audio: Boolean, isSetFromMenuBarDialog: Boolean) {
        val info = MeetingContext.getInstanceOrNull()
        val myUserName = info?.myUserName ?: return
        val current = presenter.getMe(myUserName)
        current?:return
        // A host, or anyone with allowMic == 1, gets OPEN or CLOSE from the requested state.
        // Everyone else is DISABLE whatever was requested. For example, allowMic 0 with audio=true
        // gives DISABLE.
        val newStatus = when {
            current.host || current.allowMic == 1 -> {
                when (audio) {
                    true -> MeetingChatStatus.OPEN
                    else -> MeetingChatStatus.CLOSE
                }
            }
            else -> {
                MeetingChatStatus.DISABLE
            }
        }
        // If the status is unchanged, nothing happens: no toast, no icon update and no status
        // broadcast.
        if (newStatus == this.chatStatus) {
            return
        }
        if (isSetFromMenuBarDialog) {
            when (this.chatStatus) {
                MeetingChatStatus.OPEN -> {
                    when (newStatus) {
                        MeetingChatStatus.CLOSE -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_mic_close)))
                        }
                        MeetingChatStatus.DISABLE -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_my_mic_disable)))
                        }
                        else -> {
                        }
                    }
                }
                MeetingChatStatus.CLOSE -> {
                    when (newStatus) {
                        MeetingChatStatus.OPEN -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_mic_open)))
                        }
                        MeetingChatStatus.DISABLE -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_my_mic_disable)))
                        }
                        else -> {
                        }
                    }
                }
                MeetingChatStatus.DISABLE -> {
                    showMessage(MessageEvent(1,getString(R.string.string_meeting_my_mic_able)))
                }
                // On the first call the previous status is null, so no toast is shown even when
                // the call comes from the menu bar dialog.
                null -> {

                }
            }
        }
        this.chatStatus = newStatus
        updateMicSwitchIcon()
        // The mic animation is started or stopped only when the context is not muted, or there is
        // no context at all.
        if(MeetingContext.getInstanceOrNull()?.muted!=true){
            if (this.chatStatus == MeetingChatStatus.OPEN) {
                (ivSwitchMic.drawable as? AnimationDrawable)?.start()
            } else {
                (ivSwitchMic.drawable as? AnimationDrawable)?.stop()
            }
        }
        sendAudioVideoStatus()
    }

    fun setUiForAudienceAndParticipant() {
        llHostEmpty.visibility = View.GONE
        // The meeting info panel stays hidden while a material is open, so it does not cover the
        // material.
        if (!presenter.hasMaterialOpening()) {
            llMeetingInfo.visibility = View.VISIBLE
        } else {
            llMeetingInfo.visibility = View.GONE
        }
    }

    override fun setVideoStatus(open: Boolean, isSetFromMenuBarDialog: Boolean) {
        if (!MeetingContext.isInit()) {
            return
        }
        // The camera preview follows the request before any status check. It changes even when the
        // user cannot be resolved or the status does not change.
        setCameraPreview(open)
        val instanceMeetingContext = MeetingContext.getInstanceOrNull()
        val myUserName = instanceMeetingContext?.myUserName ?: return
        val current = presenter.getMe(myUserName)
        if(current==null){
            return;
        }
        // This uses the same rule as the mic, with allowCamera instead of allowMic.
        val newStatus = when {
            current.host || current.allowCamera == 1 -> {
                when (open) {
                    true -> MeetingChatStatus.OPEN
                    //关闭视频
                    else -> MeetingChatStatus.CLOSE
                }
            }
            else -> {
                MeetingChatStatus.DISABLE
            }
        }
        if (newStatus == this.cameraStatus) {
            return
        }
        if (isSetFromMenuBarDialog) {
            when (this.cameraStatus) {
                MeetingChatStatus.OPEN -> {
                    when (newStatus) {
                        MeetingChatStatus.CLOSE -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_camera_closed)))
                        }
                        MeetingChatStatus.DISABLE -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_my_video_disable)))
                        }
                        else -> {
                        }
                    }
                }
                MeetingChatStatus.CLOSE -> {
                    when (newStatus) {
                        MeetingChatStatus.OPEN -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_camera_open)))
                        }
                        MeetingChatStatus.DISABLE -> {
                            showMessage(MessageEvent(1,getString(R.string.string_meeting_my_video_disable)))
                        }
                        else -> {
                        }
                    }
                }
                MeetingChatStatus.DISABLE -> {
                    showMessage(MessageEvent(1,getString(R.string.string_meeting_my_video_able)))
                }
                // On the first call there is no previous status, so no toast is shown.
                null -> {

                }
            }
        }
        this.cameraStatus = newStatus
        updateCameraSwitchIcon()
        sendAudioVideoStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun setMyHandDown(event: MyHandDownEvent){
        setHandUpDown()
    }

    override fun setHandUpState(handUp: Boolean) {
        // This does nothing when there is no MeetingContext.
        val instance = MeetingContext.getInstanceOrNull()
        if(instance!=null){
            instance.myHandup = handUp
        }
    }

    override fun setHandUpDown() {
        val instance = MeetingContext.getInstanceOrNull()
        if(instance!=null){
            instance.myHandup = false
        }
    }


    override fun requestAndOpenScreenShare() {
        val mediaProjectionManager =
            getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val intent = mediaProjectionManager.createScreenCaptureIntent()
        // The capture result comes back through onActivityResult with request code 1, so that
        // handler must check for the same value.
        startActivityForResult(intent, 1)
    }

    override fun restartTimer(meetingInfo: MeetingInfo) {
        showMeetingTime(meetingInfo)
    }

    override fun stopScreenShare() {
        closeScreenShare()
    }

    fun showSwitchLoading(loadingInfo:String){
            clLoading.visibility = View.VISIBLE
            ivLoading.setImageResource(R.drawable.common_header_loading_animation)
            val drawable1 = ivLoading.drawable
            (drawable1 as? AnimationDrawable)?.start()
            tvLoadingInfo.text = loadingInfo
        hideSwitchLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun showCloseCurrentInfoDialogEvent(event: CloseCurrentInfoDialogEvent) {
        LogUtils.i("xhmeeting","showCloseCurrentInfoDialogEvent="+event)
        confirmCloseMaterial(event.message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun showImageView(event: ShowImageViewEvent) {
        LogUtils.i("xhmeeting","showImageView="+event)
        // The image is opened from inside the requestStoragePermission callback, not straight
        // away.
        requestStoragePermission {
            onShowImageViewEvent(this,event)
        }
    }


    fun showUnknownFilePanel(fileName:String){
        // Other material panels are hidden first, so only the unknown-file panel is visible.
        goneAllMeterialPanelExcept(MeterialType.KNOWN_FILE_PANEL)
        if(clUnknownMaterial.visibility != View.VISIBLE){
            clUnknownMaterial.visibility = View.VISIBLE
        }
        tvUnknownFileType.text = "暂不支持预览："+fileName
    }

    fun signalHandler(signal: String?){
            val whiteboardWebView = MeetingContext.commonWhiteboardWebView
            // Posting to the WebView runs the signal on the thread that owns the view. If there is
            // no whiteboard WebView, the signal is dropped.
            whiteboardWebView?.post {
                sendSignalToWhiteboard(signal)
            }
    }





}
