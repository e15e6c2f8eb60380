/*
 * Runs the on-screen part of a one-to-one call that can be answered as audio or as video. It
 * places the local and remote render views between a full-screen container and a small app-level
 * floating window. It also switches between the before-accept and after-accept button sets, and
 * turns signalling status events into toasts, timer text and layout changes. Clicks and status
 * callbacks flip shared flags in AudioVideoCallContext (hasAccept, isAudioAccept, isSelfSmall,
 * camera, mic and speaker flags), and the refresh methods then rebuild the views from those flags.
 * In an accepted video call the controls hide after 5 s, and each hide starts a 3 s countdown on
 * the small window before that window is hidden too.
 */
package zenmeto.cn.xiaohui.audiovideocall.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.TopActivityUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.util.HashMap

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext
import zenmeto.cn.xiaohui.audiovideocall.CallingUtils
import zenmeto.cn.xiaohui.audiovideocall.widget.LightingTextView
import zenmeto.cn.xiaohui.audiovideocall.widget.XhAVCallFloatViewInitListener
import zenmeto.cn.xiaohui.janus.JanusListener
import zenmeto.cn.xiaohui.janus.JanusRequest
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.com.xhbizlib.route.ActionJumpService
import zenmeto.cn.xiaohui.utils.AppFloatAnimator
import zenmeto.org.jitsi.meet.mysdk.CircleBitmapTarget
import org.jitsi.meet.mysdk.R

/**
 * @Description: 原生的视频通话界面
 */
open class AVCallVideoCallActivity : AbstractAVCallActivity(), JanusListener {

    /**
     * 按钮布局：音频、视频通话都有
     */
    private lateinit var callInfoGroup: Group               //通话信息布局
    private lateinit var beforeAcceptGroup: Group           //通话接通前的布局
    private lateinit var afterAcceptGroup: Group            //通话接通后的布局
    private lateinit var videoAcceptLayout: LinearLayout    //视频通话接通后的底部按钮布局
    private lateinit var audioAcceptLayout: LinearLayout    //语音通话接通后的底部按钮布局
    private lateinit var rejectLayout: LinearLayout         //接通前，发起方 底部取消布局，接收方 底部拒绝、接听布局
    private lateinit var cameraLayout: LinearLayout         //视频通话、语音接听前底部切换摄像头布局
    private lateinit var speakerLayout: LinearLayout       //语音接听后切换扬声器布局
    private lateinit var cancelLayout: LinearLayout     //视频通话接通后取消布局
    private lateinit var micLayout: LinearLayout            //视频通话接听后麦克风布局
    /**
     * 按钮布局：仅视频通话有
     */
    private lateinit var pipLayout: LinearLayout          //视频通话接通后  画中画布局

    /**
     * 仅视频通话包含的按钮
     */
    private lateinit var pipButton: ImageButton
    private lateinit var cameraExchangeButton: ImageButton
    private lateinit var videoRejectText: TextView   //视频接听前，是否拒绝文字
    private lateinit var videoAcceptButton: ImageButton //视频接听按钮

    /**
     * 音频、视频通话包含的按钮
     */
    private lateinit var cameraButton: ImageButton          //打开关闭摄像头按钮
    private lateinit var micButton: ImageButton               //麦克风按钮
    private lateinit var cancelButton: ImageButton            //取消视频通话按钮

    private lateinit var audioRejectButton: ImageButton   //语音接听前，拒绝按钮
    private lateinit var audioAcceptButton: ImageButton   // 语音接听前，接听按钮
    private lateinit var speakerButton: ImageButton       //语音接听后，切换扬声器按钮

    /**
     * 信息文字布局：音频、视频通话都有
     */
    private lateinit var callTimeText: TextView     //通话时长
    private lateinit var toastText: LightingTextView    //通话重要信息
    private lateinit var audioNameView: TextView   //语音通话接收人名字
    private lateinit var audioDepartView: TextView     //语音通话 接收人部门职位
    /**
     * 仅视频通话包含的控件
     */

    private lateinit var renderMaxLayout : LinearLayout
    private lateinit var renderSmallLayout : LinearLayout
    private lateinit var avatarImageView: CircleImageView

    private lateinit var renderSmallWrapper: RelativeLayout

    private lateinit var renderSmallCountDownLayout : ConstraintLayout
    private lateinit var renderSmallCountDownText : TextView
    /**
     * Built on the first hide and reused for every later hide. showCallControls and onDestroy
     * cancel it.
     */
    private var countDownTimer : CountDownTimer? = null
    /**
     * True while the 3 s countdown runs. A tap on the small window then restores the controls
     * instead of swapping the two videos.
     */
    private var renderSmallCountingDown : Boolean = false


    /**
     * Builder for the small render float, created and shown once in showSmallRenderFloat.
     */
    private var smallFloatBuilder: EasyFloat.Builder? = null
    /**
     * Assigned in createFloatWindow. It receives the cancel and accept listeners so the
     * picture-in-picture window can end or answer the call.
     */
    internal var floatViewInitListener: XhAVCallFloatViewInitListener? = null

    /**
     * Only takes effect if called before initListener, because initListener attaches whatever
     * listener instance is current at that moment.
     */
    fun setNoDoubleClickListener(noDoubleClickListener: NoDoubleClickListener) {
        this.clickListener = noDoubleClickListener
    }

    /**
     * Binds the activity's views and creates the small floating window. It then derives the
     * initial control set from the shared accept flags and finally redraws everything from the
     * shared state.
     */
    override fun initView() {

        audioNameView = this.findViewById(R.id.tvAudioName)
        audioDepartView = this.findViewById(R.id.tvAudioDepart)
        avatarImageView = this.findViewById(R.id.im_video_img_none)
        videoRejectText = this.findViewById(R.id.tv_video_call_reject)

        videoAcceptButton = this.findViewById(R.id.btn_video_accept)
        audioRejectButton = this.findViewById(R.id.btnAudioReject)
        audioAcceptButton = this.findViewById(R.id.btn_audio_accept)
        cancelButton = this.findViewById(R.id.btn_cancel)
        cameraButton = this.findViewById(R.id.btn_camera)
        micButton = this.findViewById(R.id.btnAudiocallMic)
        speakerButton = this.findViewById(R.id.btnAudiocallSpeaker)
        cameraExchangeButton = this.findViewById(R.id.btnCameraExchange)
        pipButton = this.findViewById(R.id.ibtnAudioPip)
        callTimeText = this.findViewById(R.id.tvVideocallTime)
        toastText = this.findViewById(R.id.tvVideocallToast)

        renderMaxLayout = this.findViewById(R.id.llVideocallRenderMax)

        beforeAcceptGroup = this.findViewById(R.id.llVideocallBeforeAccept)
        afterAcceptGroup = this.findViewById(R.id.llVideocallAfterAccept)
        callInfoGroup = this.findViewById(R.id.layoutInfo)
        videoAcceptLayout = this.findViewById(R.id.llVideoAccept)
        rejectLayout = this.findViewById(R.id.llReject)
        audioAcceptLayout = this.findViewById(R.id.llAudioAccept)
        cameraLayout = this.findViewById(R.id.ll_camera)
        speakerLayout = this.findViewById(R.id.ll_speaker_v)
        micLayout = this.findViewById(R.id.llMic)
        cancelLayout = this.findViewById(R.id.llCancel)


        pipLayout = this.findViewById(R.id.llPip)

        // Must run before refreshAllViews, which writes into renderSmallLayout. That field is
        // assigned only inside this float's layout callback.
        showSmallRenderFloat()

        // A callee with isAutoAccept still gets the after-accept controls: hasAccept=false,
        // isAutoAccept=true gives beforeAccept=false.
        var beforeAccept = !AudioVideoCallContext.hasAccept
        if (callExtra.isAutoAccept) {
            beforeAccept = false
        }
        // beforeAccept is passed as updateCallControls' isFirst argument, which selects the
        // pre-answer branch.
        updateCallControls(callExtra.isHost ,beforeAccept, AudioVideoCallContext.isAudioAccept)
        refreshAllViews()
    }

    /**
     * Every control shares one listener that dispatches on view id. renderSmallWrapper lives in
     * the float layout, not in the activity layout.
     */
    override fun initListener() {

        pipButton.setOnClickListener(clickListener)
        audioRejectButton.setOnClickListener(clickListener)
        videoAcceptButton.setOnClickListener(clickListener)
        audioAcceptButton.setOnClickListener(clickListener)
        micButton.setOnClickListener(clickListener)
        cameraButton.setOnClickListener(clickListener)
        cancelButton.setOnClickListener(clickListener)
        videoRejectText.setOnClickListener(clickListener)
        cameraExchangeButton.setOnClickListener(clickListener)
        renderMaxLayout.setOnClickListener(clickListener)
        speakerButton.setOnClickListener(clickListener)
        renderSmallWrapper.setOnClickListener(clickListener)
    }

    /**
     * Tells the signalling layer to join in video mode before any answer is given.
     */
    override fun prepareCallUi() {
        setCallStatus(JanusRequest.CallAction.JOIN_BY_VIDEO)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_video_call
    }


    /**
     * 自动隐藏通话控件
     */
    private val autoHideRunnable = Runnable {
        autoHideCallControls()
    }

    /**
     * 点击事件
     */
    private var clickListener: NoDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(v: View) {

            // Once a cancel or reject has been sent, all further taps are ignored, so the call
            // cannot be ended twice.
            if (isCancelReceived) {
                return
            }
            when (v.id) {
                R.id.llVideocallRenderMax -> {
                    toggleControlsVisibility()
                }
                // While the countdown runs, a tap brings the controls back and schedules a new
                // hide in 5 s. Otherwise the tap may swap the two videos.
                R.id.rlVideocallRenderSmall ->{
                    if (renderSmallCountingDown){
                        showSmallRenderWrapper()
                        showCallControls()
                        handler.postDelayed(autoHideRunnable,5000)
                    }else {
                        handleSmallRenderClick()
                    }

                }
                // Both flags are set before cancelCall, so taps arriving during the delayed finish
                // are dropped.
                R.id.btn_cancel -> {
                    setCancelReceived(true)
                    isCancelled = true
                    cancelCall()
                }
                // Accepting waits for the media permission callback, and only then runs the accept
                // routine for video or audio.
                R.id.btn_video_accept -> requestMediaPermission { acceptVideoCall(this@AVCallVideoCallActivity) }
                R.id.btn_audio_accept -> requestMediaPermission { acceptAudioCall(this@AVCallVideoCallActivity) }
                // Marks the call as cancelled, sends REJECT and notifies rejectListener (with
                // status 12 shown only when one is set). It then stops the ringtone and finishes.
                R.id.btnAudioReject -> {
                    setCancelReceived(true)
                    setCallStatus(JanusRequest.CallAction.REJECT)
                    rejectListener?.let {
                        rejectListener?.callback(callExtra, null)
                        showCallStatus(12)
                    }

                    mediaPlayerRepository?.stopPlay()
                    LogUtils.i(tag, "finish by reject")
                    finishSelfDelay(true)
                }
                // Reports to the app jump service that a float window is shown, then switches to
                // floating-window mode through the inherited enterFloatWindowMode.
                R.id.ibtnAudioPip -> {
                    (ARouter.getInstance().build("/service/appjump")
                            .navigation() as ActionJumpService).floatWindowIsShow(true)
                    enterFloatWindowMode()
                }
                R.id.tv_video_call_reject -> {
                    showRejectReasonDialog()
                }
                R.id.btnCameraExchange -> {
                    //切换摄像头
                    setCallStatus(JanusRequest.CallAction.SWITCH_CAMERA)
                }
                // Before the call is answered, only the local preview changes between camera and
                // placeholder. After the answer, the new state is also sent as MEDIA_CONTROL and
                // both videos are laid out again.
                R.id.btn_camera -> {
                    AudioVideoCallContext.mineHasClosedCamera = !AudioVideoCallContext.mineHasClosedCamera
                    refreshCameraButton()
                    if (!AudioVideoCallContext.hasAccept) {
                        refreshSelfCameraView()
                    } else {
                        setCallStatus(JanusRequest.CallAction.MEDIA_CONTROL)
                        refreshRenderMode()
                    }

                }
                // The mic flag flips locally at any time but is sent to the other side only after
                // the call is answered.
                R.id.btnAudiocallMic -> {
                    AudioVideoCallContext.hasClosedMic = !AudioVideoCallContext.hasClosedMic
                    refreshMicButton()
                    if (AudioVideoCallContext.hasAccept) {
                        setCallStatus(JanusRequest.CallAction.MEDIA_CONTROL)
                    }
                }

                // The speaker cannot be toggled while a bluetooth or wired headset is in use.
                // refreshSpeakerButton applies the route and may revert the flag.
                R.id.btnAudiocallSpeaker -> {
                    if (janusRequest?.isBluetoothOrHeadsetEnable == true){
                        return
                    }
                    AudioVideoCallContext.speakerOff = !AudioVideoCallContext.speakerOff
                    refreshSpeakerButton()
                }
            }
        }
    }

    /**
     * Swaps the render views when the small render is clicked during a video call
     */
    private fun handleSmallRenderClick() {
        if (AudioVideoCallContext.hasAccept) {
            if (!AudioVideoCallContext.isAudioAccept) {
                swapRenderViews()
            }
        }
    }

    /**
     * Toggles controls visibility based on current state
     */
    private fun toggleControlsVisibility() {
        if (AudioVideoCallContext.hasAccept) {
            if (!AudioVideoCallContext.isAudioAccept) {
                handler.removeCallbacks(autoHideRunnable)
                if (afterAcceptGroup.visibility == View.VISIBLE) {
                    hideCallControls()
                } else {
                    showSmallRenderWrapper()
                    showCallControls()
                    handler.postDelayed(autoHideRunnable, 5000)
                }
            }
        }
    }

    /**
     * Swaps the positions of friend and self video views
     */
    private fun swapRenderViews() {
        AudioVideoCallContext.isSelfSmall = !AudioVideoCallContext.isSelfSmall
        refreshRenderMode()
    }

    /**
     * Hides the after-accept controls, starts the small-window countdown and switches the window
     * to fullscreen, which hides the status bar.
     */
    private fun hideCallControls() {
        afterAcceptGroup.visibility = View.GONE
        pipLayout.visibility = View.GONE
        cameraLayout.visibility = View.GONE
        pipButton.visibility = View.INVISIBLE
        cameraExchangeButton.visibility = View.GONE
        callTimeText.visibility = View.GONE
        avatarImageView.visibility = View.INVISIBLE
        startRenderSmallCountdown()
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * The state is checked again because the call may have changed, for example to audio, during
     * the 5 s before this runs.
     */
    private fun autoHideCallControls() {
        if (AudioVideoCallContext.hasAccept) {
            if (!AudioVideoCallContext.isAudioAccept) {
                if (afterAcceptGroup.visibility == View.VISIBLE) {
                    hideCallControls()
                }
            }
        }
    }

    /**
     * Counts 3 s in 1 s steps. Each tick shows the seconds left and keeps the small window
     * visible. When it finishes, it hides the small window.
     */
    private fun startRenderSmallCountdown(){
        if (countDownTimer == null){
            countDownTimer  = object : CountDownTimer(3000, 1000){
                override fun onFinish() {
                    renderSmallCountingDown = false
                    renderSmallCountDownText.text = ""
                    renderSmallCountDownLayout.visibility = View.GONE
                    renderSmallWrapper.visibility = View.GONE
                    // On API 33 and above the whole app float is hidden as well, matching
                    // showSmallRenderWrapper, which shows it again on the same API levels.
                    if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT){
                        hideSmallFloat()
                    }

                }

                override fun onTick(l: Long) {
                    renderSmallCountingDown = true
                    renderSmallCountDownLayout.visibility = View.VISIBLE
                    // The extra 1000 makes the digits read 3-2-1 even though integer division
                    // truncates: 2998 ms left gives 3, 1997 gives 2 and 996 gives 1.
                    renderSmallCountDownText.text =  ((l+1000) / 1000).toString()
                    showSmallRenderWrapper()
                }

            }
        }
        // Set at once so that a tap before the first tick is already treated as a countdown tap.
        renderSmallCountingDown = true
        countDownTimer?.start()
    }

    /**
     * 隐藏小画面浮窗
     */
    private fun hideSmallFloat() {
        EasyFloat.hideAppFloat(TAG_FLOAT_RENDER_SMALL)
    }

    /**
     * 创建浮窗
     */
    private fun showSmallRenderFloat() {
        smallFloatBuilder = EasyFloat.with(this)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setGravity(Gravity.END, 0, ConvertUtils.dp2px(105f))
            .setLayout(R.layout.float_video_render_small) {
                renderSmallWrapper = it.findViewById(R.id.rlVideocallRenderSmall)
                renderSmallLayout = it.findViewById(R.id.llVideocallRenderSmall)
                renderSmallCountDownLayout = it.findViewById(R.id.clRenderSmallCountDown)
                renderSmallCountDownText = it.findViewById(R.id.tvRenderSmallCountDown)

            }
            .setTag(TAG_FLOAT_RENDER_SMALL)
            .registerCallback {
            }
        smallFloatBuilder?.show()
    }

    /**
     * 接听电话类型：音频
     */
    private fun acceptAudioCall(activity: AVCallVideoCallActivity) {

        activity.hideSmallFloat()

        acceptListener?.callback()
        AudioVideoCallContext.isAudioAccept = true
        AudioVideoCallContext.mineHasClosedCamera = true
        activity.mediaPlayerRepository?.stopPlay()
        KeyValueDao.getDao("calling").save("is_audio", true)
        AudioVideoCallContext.hasAccept = true
        AudioVideoCallContext.speakerOff = false
        activity.updateCallControls(activity.callExtra.isHost, false, AudioVideoCallContext.isAudioAccept)
        activity.setTargetUserName(activity.callExtra.targetUserName!!)
        LogUtils.d(activity.tag, "audio isReceiveConnectedSignal = " + AudioVideoCallContext.isReceiveConnectedSignal)
        // If CONNECTED has already arrived, the answer is sent now. Otherwise status 16 is shown,
        // and onStatusChange sends the answer when CONNECTED comes, since hasAccept is already
        // true by then.
        if (AudioVideoCallContext.isReceiveConnectedSignal) {
            activity.doConnectedAfterAccept()
        } else {
            activity.toastText.text = activity.getCallStatusMessage(16)
        }
        activity.refreshAllViews()
    }

    /**
     * 接听电话类型：视频
     */
    private fun acceptVideoCall(activity: AVCallVideoCallActivity) {
        showSmallRenderWrapper()

        AudioVideoCallContext.videoRenderViewSelf?.visibility = View.VISIBLE
        AudioVideoCallContext.videoRenderViewSelf?.requestLayout()
        acceptListener?.callback()
        AudioVideoCallContext.isAudioAccept = false
        mediaPlayerRepository?.stopPlay()
        KeyValueDao.getDao("calling").save("is_audio", false)
        AudioVideoCallContext.speakerOff = true
        AudioVideoCallContext.hasAccept = true
        updateCallControls(callExtra.isHost, false, false)
        AudioVideoCallContext.isSelfSmall = true

        activity.setTargetUserName(activity.callExtra.targetUserName!!)
        LogUtils.d(activity.tag, "video isReceiveConnectedSignal = " + AudioVideoCallContext.isReceiveConnectedSignal)
        if (AudioVideoCallContext.isReceiveConnectedSignal) {
            activity.doConnectedAfterAccept()
        } else {
            activity.toastText.text = activity.getCallStatusMessage(16)
        }
        activity.refreshAllViews()
    }

    /**
     * Sends CANCEL before the call is answered and HANGUP after. The status shown is 1 before the
     * answer, 14 after an audio answer and 2 after a video answer. The ringtone is stopped only in
     * the unanswered case.
     */
    private fun cancelCall() {
        setCallStatus(if (AudioVideoCallContext.hasAccept) JanusRequest.CallAction.HANGUP else JanusRequest.CallAction.CANCEL)
        if (!AudioVideoCallContext.hasAccept) {
            showCallStatus(1)
        } else if (AudioVideoCallContext.isAudioAccept) {
            showCallStatus(14)
        } else {
            showCallStatus(2)
        }
        if (!AudioVideoCallContext.hasAccept) {
            mediaPlayerRepository?.stopPlay()
        }
        cancelListener?.let {
            // The duration is passed only when it is positive: callingTime 0 is passed as null,
            // and 65 is passed as 65.
            cancelListener?.callback(false, if (callingTime > 0L) callingTime else null,false)
        }
        LogUtils.i(tag, "finish by cancel call")
        finishSelfDelay(true)
    }

    /**
     * Scheduled task to clear the toast message
     */
    private var clearToastRunnable = Runnable {}

    /**
     * Clears the toast text and shows the call time again while the controls are visible
     */
    private fun clearToastText(activity: AVCallVideoCallActivity) {
        if (!activity.isFinishRequested) {
            activity.toastText.text = ""
            if (activity.afterAcceptGroup.visibility == View.VISIBLE) {
                activity.callTimeText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 刷新所有布局
     */
    private fun refreshAllViews() {
        refreshMicButton()
        refreshCameraButton()
        refreshAvatar()
        refreshRenderMode()
        refreshCallerInfo()
        refreshSpeakerButton()
        refreshCallLayout()
        refreshOtherViews()
        refreshRejectText()
        refreshCameraExchangeButton()
    }

    private fun refreshOtherViews() {

    }

    /**
     * 刷新布局
     */
    private fun refreshCallLayout() {

        if (callExtra.isHost || AudioVideoCallContext.hasAccept) {
            afterAcceptGroup.visibility = View.VISIBLE
            handler.removeCallbacks(autoHideRunnable)
            handler.postDelayed(autoHideRunnable, 5000)
            refreshAudioLayout()
            beforeAcceptGroup.visibility = View.GONE

        } else {
            afterAcceptGroup.visibility = View.GONE
            cameraLayout.visibility = View.GONE
            speakerLayout.visibility = View.GONE
            beforeAcceptGroup.visibility = View.VISIBLE
        }

    }


    /**
     * 刷新摄像页按钮
     */
    private fun refreshCameraButton() {

        if (AudioVideoCallContext.mineHasClosedCamera) {
            cameraButton.setBackgroundResource(R.drawable.xhav_camera_on)
        } else {
            cameraButton.setBackgroundResource(R.drawable.xhav_camera_off)
        }

    }

    /**
     * Switching cameras is offered only in a call answered as video.
     */
    private fun refreshCameraExchangeButton() {
        if (!AudioVideoCallContext.isAudioAccept && AudioVideoCallContext.hasAccept) {
            cameraExchangeButton.visibility = View.VISIBLE
        } else {
            cameraExchangeButton.visibility = View.GONE
        }
    }

    /**
     * 刷新名字和部门，视频接通后隐藏
     */
    private fun refreshCallerInfo() {

        if (AudioVideoCallContext.hasAccept && !AudioVideoCallContext.isAudioAccept) {
            audioDepartView.visibility = View.GONE
            audioNameView.visibility = View.GONE

        } else {
            audioDepartView.visibility = View.VISIBLE
            audioNameView.visibility = View.VISIBLE
            audioDepartView.text = companyDepartPosition
            var name = callExtra.targetRemarkName
            if (name.isNullOrEmpty()){
                name = callExtra.targetNickName
            }
            audioNameView.text = StringUtils.getEllipsisUserName(name,10)
            audioDepartView.visibility = View.VISIBLE
            audioNameView.visibility = View.VISIBLE
        }

    }

    /**
     * 视频通话接听前，对方拒绝文字，仅限接收方
     */
    private fun refreshRejectText() {
        if (!callExtra.isHost && !AudioVideoCallContext.hasAccept) {
            videoRejectText.visibility = View.VISIBLE
        } else {
            videoRejectText.visibility = View.GONE
        }
    }

    /**
     * 刷新麦克风按钮
     */
    private fun refreshMicButton() {

        if (AudioVideoCallContext.hasClosedMic) {
            micButton.setBackgroundResource(R.drawable.xhav_mic_off)

        } else {
            micButton.setBackgroundResource(R.drawable.xhav_mic_on)

        }
    }

    /**
     * 刷新头像（语音通话）
     */
    private fun refreshAvatar() {
        //通话头像为圆形

        Glide.with(avatarImageView).asBitmap().load(callExtra.targetAvatar)
            .apply(
                RequestOptions().circleCrop().error(R.drawable.default_rounded_avator)
                    .placeholder(R.drawable.default_rounded_avator)
            )
            .into(CircleBitmapTarget(avatarImageView))

        if (AudioVideoCallContext.hasAccept && !AudioVideoCallContext.isAudioAccept) {
            avatarImageView.visibility = View.INVISIBLE
        } else {
            avatarImageView.visibility = View.VISIBLE
        }


    }

    /**
     * 刷新音视频通话模式
     */
    private fun refreshRenderMode() {

        if (!AudioVideoCallContext.hasAccept) {
            //在接听前为大屏自己，无法切为小屏
            showVideoRenderLayoutBeforeAccept()
        } else if (AudioVideoCallContext.isAudioAccept) {
            //总结起来：语音接听后，无视频窗口。
            clearRenderViews()
        } else {
            //视频接听后，大屏切换
            renderSmallLayout.setBackgroundResource(R.drawable.bg_vedio_activity_pip)
            if (AudioVideoCallContext.isSelfSmall) {
                showSmallModeRender()
            } else {
                showVideoRenderLayout()
            }
        }
    }

    /**
     * setSpeakerPhoneOn reports success. On failure the flag is reverted to match the route that
     * did not change, and the button is left as it was. Example: speakerOff=true and
     * setSpeakerPhoneOn(true) returns false, so speakerOff becomes false.
     */
    private fun refreshSpeakerButton(){
        Log.i(tag, "refreshSpeakerStatus: " + AudioVideoCallContext.speakerOff)
        if (AudioVideoCallContext.speakerOff) {
            if (setSpeakerPhoneOn(true)) {
                speakerButton.setBackgroundResource(R.drawable.xhav_speaker_off)
            } else {
                AudioVideoCallContext.speakerOff = false
            }
        } else {
            if (setSpeakerPhoneOn(false)) {
                speakerButton.setBackgroundResource(R.drawable.xhav_speaker_on)
            } else {
                AudioVideoCallContext.speakerOff = true
            }
        }
    }

    /**
     * Clears both z-order flags on the remote render so it draws beneath the surfaces that have
     * them set. The OnTop helpers below set both flags.
     */
    private fun setFriendSurfaceBelow() {
        AudioVideoCallContext.videoRenderViewFriend?.videoRender?.let {

            it.setZOrderOnTop(false)
            it.setZOrderMediaOverlay(false)
        }
    }

    private fun setFriendSurfaceOnTop() {
        AudioVideoCallContext.videoRenderViewFriend?.videoRender?.let {

            it.setZOrderOnTop(true)
            it.setZOrderMediaOverlay(true)
        }
    }

    private fun setSelfSurfaceBelow() {
        AudioVideoCallContext.videoRenderViewSelf?.videoRender?.let {
            it.setZOrderOnTop(false)
            it.setZOrderMediaOverlay(false)
        }
    }

    private fun setSelfSurfaceOnTop() {
        AudioVideoCallContext.videoRenderViewSelf?.videoRender?.let {
            it.setZOrderOnTop(true)
            it.setZOrderMediaOverlay(true)
        }
    }

    /**
     * 显示视频通话的主界面。
     */
    private fun showVideoRenderLayout() {
        renderMaxLayout.removeAllViews()
        renderSmallLayout.removeAllViews()

        renderMaxLayout.addView(AudioVideoCallContext.getMineVideoRenderView(applicationContext))
        AudioVideoCallContext.setMineAvatarSize(130f)

        // With the local camera off, the screen avatar appears only while the controls, and with
        // them pipLayout, are visible. The surface is pushed below so the placeholder content
        // shows.
        if (AudioVideoCallContext.mineHasClosedCamera) {
            if (pipLayout.visibility == View.VISIBLE) {
                avatarImageView.visibility = View.VISIBLE
            }
            AudioVideoCallContext.videoRenderViewSelf?.avatarImage?.visibility = View.GONE
            Glide.with(avatarImageView).asBitmap()
                .load(UserService.getInstance().currentUser.avatar)
                .apply(
                    RequestOptions().circleCrop().error(R.drawable.default_rounded_avator)
                        .placeholder(R.drawable.default_rounded_avator)
                )
                .into(CircleBitmapTarget(avatarImageView))
            AudioVideoCallContext.videoRenderViewSelf?.contentLayout?.visibility = View.VISIBLE
            AudioVideoCallContext.videoRenderViewSelf?.videoRender?.visibility = View.GONE
            AudioVideoCallContext.isVideoRenderViewSelfShoing = false
            setSelfSurfaceBelow()


        } else {
            avatarImageView.visibility = View.INVISIBLE
            AudioVideoCallContext.videoRenderViewSelf?.avatarImage?.visibility = View.GONE
            AudioVideoCallContext.videoRenderViewSelf?.contentLayout?.visibility = View.GONE
            AudioVideoCallContext.videoRenderViewSelf?.videoRender?.visibility = View.VISIBLE
            setSelfSurfaceOnTop()
            AudioVideoCallContext.isVideoRenderViewSelfShoing = true
        }
        AudioVideoCallContext.videoRenderViewSelf?.requestLayout()

        val activity = this
        HandlerThreadUtils.runOnUIThreadDelay({
            val friendView = AudioVideoCallContext.getFriendVideoRenderView(activity.applicationContext)
            // The remote view is added 150 ms later, and only if it has no parent. addView throws
            // IllegalStateException for a child that is still attached elsewhere.
            if (friendView?.parent == null) {
                activity.renderSmallLayout.addView(friendView)
            }
        }, 150)

        AudioVideoCallContext.setFriendAvatarSize(56f)
        if (AudioVideoCallContext.friendHasClosedCamera) {
            //avatarImage
            AudioVideoCallContext.videoRenderViewFriend?.avatarImage?.visibility = View.VISIBLE

            AudioVideoCallContext.videoRenderViewFriend?.avatarImage?.let {
                Glide.with(it).asBitmap().load(callExtra.targetAvatar).apply(
                        RequestOptions().circleCrop().error(R.drawable.default_rounded_avator)
                                .placeholder(R.drawable.default_rounded_avator)
                )
                        .into(CircleBitmapTarget(it))
            }
            AudioVideoCallContext.videoRenderViewFriend?.contentLayout?.visibility = View.VISIBLE
            AudioVideoCallContext.videoRenderViewFriend?.videoRender?.visibility = View.GONE
            LogUtils.i(tag, "refreshRenderView----isVideoAccept---isBigMode---friendHasClosedCamera---setVisibility:GONE")
            setFriendSurfaceBelow()
        } else {
            AudioVideoCallContext.videoRenderViewFriend?.avatarImage?.visibility = View.GONE
            AudioVideoCallContext.videoRenderViewFriend?.contentLayout?.visibility = View.GONE
            AudioVideoCallContext.videoRenderViewFriend?.videoRender?.visibility = View.VISIBLE
            LogUtils.i(tag, "refreshRenderView----isVideoAccept---isBigMode---friendHasOpenCamera---setVisibility:VISIBLE")
            setFriendSurfaceOnTop()
        }
        // The layout pass is requested at 200 ms, after the 150 ms add above has run.
        HandlerThreadUtils.runOnUIThreadDelay({
            AudioVideoCallContext.videoRenderViewFriend?.requestLayout()
        }, 200)
    }

    /**
     * Reverses hideCallControls and cancels any running countdown. The screen avatar comes back
     * when the person in the large container has their camera off: remote when isSelfSmall is
     * true, local when it is false.
     */
    private fun showCallControls() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        afterAcceptGroup.visibility = View.VISIBLE
        pipLayout.visibility = View.VISIBLE
        cameraLayout.visibility = View.VISIBLE
        pipButton.visibility = View.VISIBLE
        cameraExchangeButton.visibility = View.VISIBLE
        if (AudioVideoCallContext.isSelfSmall && AudioVideoCallContext.friendHasClosedCamera) {
            avatarImageView.visibility = View.VISIBLE
        }
        if (!AudioVideoCallContext.isSelfSmall && AudioVideoCallContext.mineHasClosedCamera) {
            avatarImageView.visibility = View.VISIBLE
        }
        // The call time stays hidden while a toast is showing, because showInnerToast hides it and
        // clearToastText shows it again.
        if (toastText.text.isEmpty()) {
            callTimeText.visibility = View.VISIBLE
        }

        if (countDownTimer != null){
            countDownTimer!!.cancel()
            renderSmallCountingDown = false
            renderSmallCountDownText.text = ""
            renderSmallCountDownLayout.visibility = View.GONE
        }
    }

    /**
     * In audio mode the camera slot becomes INVISIBLE, which keeps the button row spacing, and the
     * speaker control appears. In video mode it is the other way round.
     */
    private fun refreshAudioLayout() {
        if (AudioVideoCallContext.isAudioAccept ) {

            cameraLayout.visibility = View.INVISIBLE
            speakerLayout.visibility = View.VISIBLE
        } else {
            cameraLayout.visibility = View.VISIBLE
            speakerLayout.visibility = View.GONE
        }

    }

    /**
     * isFirst means the call is not yet answered. The caller's pre-answer state also sets toast
     * text 4 directly, which bypasses showInnerToast and its timed clear. After the answer the
     * audio or video choice is read from AudioVideoCallContext.isAudioAccept, and the small window
     * is hidden in audio mode.
     */
    override fun updateCallControls(isHost: Boolean, isFirst: Boolean, isAudio: Boolean) {
        if (isHost) {
            if (isFirst) {
                callInfoGroup.visibility = View.VISIBLE
                avatarImageView.visibility = View.VISIBLE
                toastText.text = getCallStatusMessage(4)
            } else if (AudioVideoCallContext.isAudioAccept) {
                refreshAudioLayout()
                callInfoGroup.visibility = View.VISIBLE
                avatarImageView.visibility = View.VISIBLE
                hideSmallFloat()
            } else {
                callInfoGroup.visibility = View.INVISIBLE
                avatarImageView.visibility = View.INVISIBLE
            }
        } else {

            if (isFirst) {
                callInfoGroup.visibility = View.VISIBLE
                avatarImageView.visibility = View.VISIBLE
            } else if (AudioVideoCallContext.isAudioAccept) {
                callInfoGroup.visibility = View.VISIBLE
                avatarImageView.visibility = View.VISIBLE
                refreshAudioLayout()
                hideSmallFloat()

            } else {
                callInfoGroup.visibility = View.INVISIBLE
                avatarImageView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Shows a message in place of the call time for delay ms (1500 by default). The previous
     * pending clear is removed, so only the newest toast clears the text. Two toasts 1 s apart are
     * cleared 1.5 s after the second one.
     */
    private fun showInnerToast(text: String, delay: Long = 1500, showAnimation: Boolean = false) {
        if (isFinishRequested) {
            return
        }

        callTimeText.visibility = View.GONE
        videoRejectText.visibility = View.GONE

        if (showAnimation) {
            toastText.startAnimation()
        } else {
            toastText.stopAnimation()
        }
        toastText.text = text

        handler.removeCallbacks(clearToastRunnable)
        val activity = this
        clearToastRunnable = Runnable { clearToastText(activity) }
        handler.postDelayed(clearToastRunnable, delay)
    }


    /**
     * Puts the remote video large at avatar size 130 and the local video small at avatar size 56.
     * The remote surface always goes below, so an open local camera surface, set on top, draws
     * over it.
     */
    private fun showSmallModeRender() {

        renderMaxLayout.removeAllViews()
        renderSmallLayout.removeAllViews()
        renderMaxLayout.addView(AudioVideoCallContext.getFriendVideoRenderView(applicationContext))
        AudioVideoCallContext.setFriendAvatarSize(130f)

        if (AudioVideoCallContext.friendHasClosedCamera) {
            if (pipLayout.visibility == View.VISIBLE) {
                avatarImageView.visibility = View.VISIBLE
            }
            AudioVideoCallContext.videoRenderViewFriend?.avatarImage?.visibility = View.GONE

            Glide.with(avatarImageView).asBitmap().load(callExtra.targetAvatar)
                    .apply(
                            RequestOptions().circleCrop().error(R.drawable.default_rounded_avator)
                                    .placeholder(R.drawable.default_rounded_avator)
                    )
                    .into(CircleBitmapTarget(avatarImageView))

            AudioVideoCallContext.videoRenderViewFriend?.contentLayout?.visibility = View.VISIBLE
            AudioVideoCallContext.videoRenderViewFriend?.videoRender?.visibility = View.GONE

            LogUtils.i(tag, "refreshRenderView----isVideoAccept---isSelfSmall---friendHasClosedCamera---setVisibility:GONE")

        } else {
            avatarImageView.visibility = View.INVISIBLE
            AudioVideoCallContext.videoRenderViewFriend?.avatarImage?.visibility = View.GONE
            AudioVideoCallContext.videoRenderViewFriend?.contentLayout?.visibility = View.GONE
            AudioVideoCallContext.videoRenderViewFriend?.videoRender?.visibility = View.VISIBLE
            LogUtils.i(tag, "refreshRenderView----isVideoAccept---isSelfSmall---friendHasOpenCamera---setVisibility:VISIBLE")

        }
        setFriendSurfaceBelow()

        AudioVideoCallContext.videoRenderViewFriend?.requestLayout()
        renderSmallLayout.addView(AudioVideoCallContext.getMineVideoRenderView(applicationContext))


        AudioVideoCallContext.setMineAvatarSize(56f)


        // With the local camera off, the small window shows the current user's avatar over
        // avatarBackground instead of a surface.
        if (AudioVideoCallContext.mineHasClosedCamera) {
            AudioVideoCallContext.videoRenderViewSelf?.avatarImage?.visibility = View.VISIBLE

            AudioVideoCallContext.videoRenderViewSelf?.avatarImage?.let{

                Glide.with(it).asBitmap()
                    .load(UserService.getInstance().currentUser.avatar)
                    .apply(
                        RequestOptions().circleCrop().error(R.drawable.default_rounded_avator)
                            .placeholder(R.drawable.default_rounded_avator)
                    )
                    .into(CircleBitmapTarget(it))
            }

            AudioVideoCallContext.videoRenderViewSelf?.contentLayout?.visibility = View.VISIBLE
            AudioVideoCallContext.videoRenderViewSelf?.videoRender?.visibility = View.GONE

            AudioVideoCallContext.isVideoRenderViewSelfShoing = false
            AudioVideoCallContext.videoRenderViewSelf?.avatarBackground?.visibility = View.VISIBLE
            setSelfSurfaceBelow()
        } else {
            AudioVideoCallContext.videoRenderViewSelf?.avatarImage?.visibility = View.GONE
            AudioVideoCallContext.videoRenderViewSelf?.contentLayout?.visibility = View.GONE
            AudioVideoCallContext.videoRenderViewSelf?.videoRender?.visibility = View.VISIBLE
            setSelfSurfaceOnTop()
            AudioVideoCallContext.isVideoRenderViewSelfShoing = true
        }
        AudioVideoCallContext.videoRenderViewSelf?.requestLayout()

    }

    /**
     * 刷新自己的摄像头
     */
    private fun refreshSelfCameraView() {
        if (AudioVideoCallContext.mineHasClosedCamera) {
            AudioVideoCallContext.videoRenderViewSelf?.contentLayout?.visibility = View.VISIBLE
            AudioVideoCallContext.videoRenderViewSelf?.videoRender?.visibility = View.GONE
        } else {
            AudioVideoCallContext.videoRenderViewSelf?.contentLayout?.visibility = View.GONE
            AudioVideoCallContext.videoRenderViewSelf?.videoRender?.visibility = View.VISIBLE
        }
    }

    private fun showSmallFloat() {
        EasyFloat.showAppFloat(TAG_FLOAT_RENDER_SMALL)
    }

    /**
     * The API 33+ branch shows the app float again, mirroring the hide in the countdown's
     * onFinish.
     */
    private fun showSmallRenderWrapper(){
        renderSmallWrapper.visibility = View.VISIBLE
        if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
            showSmallFloat()
        }
    }

    private fun clearRenderViews() {
        renderMaxLayout.removeAllViews()
        renderSmallLayout.removeAllViews()
    }


    /**
     * Before the answer, the local preview fills the screen while the peer's avatar sits on top.
     * isSelfSmall is reset to false, so the acceptVideoCall and ANSERED paths must set it back to
     * true.
     */
    private fun showVideoRenderLayoutBeforeAccept() {
        renderMaxLayout.removeAllViews()
        renderSmallLayout.removeAllViews()
        renderMaxLayout.addView(AudioVideoCallContext.getMineVideoRenderView(applicationContext))
        AudioVideoCallContext.setMineAvatarSize(130f)

        avatarImageView.visibility = View.VISIBLE
        AudioVideoCallContext.videoRenderViewSelf?.avatarImage?.visibility = View.GONE

        Glide.with(avatarImageView).asBitmap().load(callExtra.targetAvatar)
                .apply(
                        RequestOptions().circleCrop().error(R.drawable.default_rounded_avator)
                                .placeholder(R.drawable.default_rounded_avator)
                )
                .into(CircleBitmapTarget(avatarImageView))
        refreshSelfCameraView()
        AudioVideoCallContext.isVideoRenderViewSelfShoing = false
        setSelfSurfaceBelow()
        AudioVideoCallContext.isSelfSmall = false
        AudioVideoCallContext.videoRenderViewSelf?.requestLayout()
    }


    /**
     * The timer is cancelled so that no tick touches views after destruction. The shared render
     * views are released only when no float window is using them. The try block also catches
     * UninitializedPropertyAccessException in case the float callback never assigned
     * renderSmallLayout.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null){
            countDownTimer?.cancel()
        }
        if (!AudioVideoCallContext.isFloatWindowShowing) {
            AudioVideoCallContext.videoRenderViewFriend?.release()
            AudioVideoCallContext.videoRenderViewSelf?.release()
        }

        try {
            renderSmallLayout.removeAllViews()
            renderMaxLayout.removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Status 9 is the one that showCallStatus displays for 10 s with animation.
     */
    override fun onReconnect() {
        showCallStatus(9)
    }

    /**
     * Handles events from the signalling layer. Every result except CALLING_TIME is logged.
     */
    override fun onStatusChange(result: JanusListener.StatusResult?, data: HashMap<*, *>?) {
        if (JanusListener.StatusResult.CALLING_TIME != result){
            LogUtils.i(AVCallVideoCallActivity.TAG, "onStatusChange" + result?.toString())
        }

        // Only the caller handles ANSERED. answerType 0 means audio with speakerOff false. Any
        // other or missing value means video with speakerOff true. Without data, the previous
        // isAudioAccept is kept.
        if (callExtra.isHost && JanusListener.StatusResult.ANSERED == result) {
            if (data != null) {
                AudioVideoCallContext.isAudioAccept = data["answerType"] == 0
                AudioVideoCallContext.speakerOff = !AudioVideoCallContext.isAudioAccept
                KeyValueDao.getDao("calling").save("is_audio", AudioVideoCallContext.isAudioAccept)
            }

            if (!AudioVideoCallContext.isAudioAccept) {
                showSmallFloat()
                AudioVideoCallContext.videoRenderViewSelf?.requestLayout()
            } else {
                refreshAudioLayout()
            }
            acceptListener?.callback()
            if (AudioVideoCallContext.isAudioAccept) {
                showCallStatus(10)
            } else {
                showCallStatus(3)
            }
            AudioVideoCallContext.hasAccept = true
            AudioVideoCallContext.isSelfSmall = true
            updateCallControls(callExtra.isHost, false, AudioVideoCallContext.isAudioAccept)
            mediaPlayerRepository?.stopPlay()

            refreshAllViews()
        } else if (callExtra.isHost && JanusListener.StatusResult.JOINED == result) {
            // 发起方加入房间时无需处理
        } else if (JanusListener.StatusResult.FINISHED == result) {
            LogUtils.i(tag, "finish by onStatus changed[FINISHED]---" + result)

            // A closing status and a cancel callback with the duration are reported only when the
            // call's chat server differs from the current one, the call was answered and it was
            // not cancelled here. The screen finishes in every case.
            if (callExtra.chatServerId != ChatServerService.getInstance().currentChatServerId && AudioVideoCallContext.hasAccept && !isCancel) {
                showCallStatus(6)
                cancelListener?.callback(true, if (callingTime>0)callingTime else null,false)
            }

            finishSelfDelay(true)

        } else if (JanusListener.StatusResult.ERROR == result) {
            // Only error code 510 closes the screen. Other codes are logged, and errors without
            // data are ignored.
            if (data != null) {
                val errorCode1 = data["code"]
                if (errorCode1 == 510) {
                    LogUtils.i(tag, "finish by onStatus changed[Error]---errorCode = " + errorCode1)
                    finishSelfDelay(true)
                } else {
                    LogUtils.e(AVCallVideoCallActivity.TAG, "signal error. error = $data")
                }
            }
        } else if (JanusListener.StatusResult.OTHER_SIGNAL_POOL == result) {
            // from == "me" selects the local-side message and any other value selects the
            // remote-side one. Status text 17 is appended, and the toast is animated.
            if (data != null) {
                if (data["from"] == "me") {
                    showInnerToast(getString(R.string.call_status_type_signal_pool_me) + getCallStatusMessage(17), showAnimation = true)
                } else {
                    showInnerToast(getString(R.string.call_status_type_signal_pool_friend) + getCallStatusMessage(17), showAnimation = true)
                }
            }
        } else if (JanusListener.StatusResult.CALLING_TIME == result) {
            if (data != null) {
                val currentCallingTime: Any? = data["callingTime"]
                if (currentCallingTime != null) {
                    // The value must be a Long, because the cast throws ClassCastException
                    // otherwise. It also feeds the duration that cancelCall reports.
                    callingTime = (currentCallingTime as Long)
                    callTimeText.text = CallingUtils.getCallingTime(callingTime)
                }
            }
        } else if (JanusListener.StatusResult.CLOSED_STREAM == result) {
            LogUtils.w(AVCallVideoCallActivity.TAG, "friend closed stream!!!")

        } else if (JanusListener.StatusResult.STREAM_STATE == result) {
            // Camera state only matters in a call answered as video. In audio mode, or without
            // data, the event is ignored.
            if (AudioVideoCallContext.isAudioAccept || data == null) {
                LogUtils.d(tag, "isAudioAccept=" + AudioVideoCallContext.isAudioAccept)
                return
            }
            val oldState = AudioVideoCallContext.friendHasClosedCamera
            LogUtils.d(tag, "stream state.oldState=$oldState,hashMap:$data")
            // The string "true" means the peer's camera is on and "false" means it is off. Any
            // other value leaves the flag unchanged.
            if (data["video_state"] != null) {
                val stringVideoState = data["video_state"].toString()
                if (TextUtils.equals("true", stringVideoState)) {
                    AudioVideoCallContext.friendHasClosedCamera = false
                } else if (TextUtils.equals("false", stringVideoState)) {
                    AudioVideoCallContext.friendHasClosedCamera = true
                }
            }

            LogUtils.d(tag, "stream state.friendHasClosedCamera=" + AudioVideoCallContext.friendHasClosedCamera)
            //换了状态再执行
            if (oldState != AudioVideoCallContext.friendHasClosedCamera && AudioVideoCallContext.hasAccept) {
                refreshRenderMode()
            }

        } else if (JanusListener.StatusResult.FRIEND_OFFLINE == result) {
            // The peer going offline reports the duration and ends the screen, calling
            // finishSelfDelay with false where the other paths pass true.
            showCallStatus(11)
            (cancelListener)?.callback(false, if (callingTime>0)callingTime else null,false)
            finishSelfDelay(false)
        } else {
            // Records CONNECTED so that a later answer is sent immediately. If the call is already
            // answered, the matching answer is sent now. With auto-accept, an audio-answer tap is
            // simulated 500 ms later.
            if (JanusListener.StatusResult.CONNECTED == result) {
                AudioVideoCallContext.isReceiveConnectedSignal = true
                if (AudioVideoCallContext.hasAccept) {
                    doConnectedAfterAccept()
                    refreshAllViews()
                }
                //自动接听时模拟点击语音接听按钮
                if (callExtra.isAutoAccept) {
                    handler.postDelayed({ this.autoAcceptAudioCall() }, 500)
                }
            }
        }
    }

    /**
     * Calls the click handler directly, so the isCancelReceived guard and the permission request
     * still apply.
     */
    private fun autoAcceptAudioCall() {
        clickListener.noDoubleClick(audioAcceptButton)
    }


    override fun initCallingTime() {

    }

    override fun onSignalChanged(userName: String, signal: String, count: Int) {

    }

    override fun refreshDepart() {
        audioDepartView.text = AudioVideoCallContext.companyDepartPosition
    }


    /**
     * Every status becomes a toast, and status 9 lasts 10 s. showInnerToast stops the animation
     * when showAnimation is false, so startAnimation runs afterwards to turn it back on.
     */
    override fun showCallStatus(statusCode: Int) {
        val statusDescription = getCallStatusMessage(statusCode)
        if (statusCode == 9) {
            showInnerToast(statusDescription, 10000)
            toastText.startAnimation()
        } else {
            showInnerToast(statusDescription)
        }
    }

    /**
     * Sends the answer action that matches the chosen call type, together with the matching status
     * text.
     */
    override fun doConnectedAfterAccept() {
        if (AudioVideoCallContext.isAudioAccept) {
            showCallStatus(10)
            setCallStatus(JanusRequest.CallAction.ANSWER_BY_AUDIO)
        } else {
            showCallStatus(3)
            setCallStatus(JanusRequest.CallAction.ANSWER_BY_VIDEO)
        }
    }

    /**
     * Builds the picture-in-picture window and hands the builder to setFloatBuilder without
     * showing it here. The window attaches to the current top activity, and the !! throws if there
     * is none. It uses ShowPattern.ALL_TIME, and setFilter excludes this activity. The callbacks
     * registered inside registerCallback are all empty.
     */
    override fun createFloatWindow() {

        if (isFinishing || isDestroyed){
            return
        }
        floatViewInitListener = XhAVCallFloatViewInitListener(context, false, cancelListener, acceptListener)

        val activity: Activity? = TopActivityUtils.getTopActivity()
        val builder = EasyFloat.with(activity!!)
            .setLayout(R.layout.float_layout_video_pip,floatViewInitListener)
            .setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            .setAppFloatAnimator(AppFloatAnimator())
            .setShowPattern(ShowPattern.ALL_TIME)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setFilter(AVCallVideoCallActivity::class.java)
            .registerCallbacks(floatViewInitListener!!)
            .registerCallback {

                // 创建完毕回调。
                createResult { _, _, _ ->
                }

                // 显示时的回调。
                show {
                }

                // 隐藏时的回调。
                hide {
                }

                // 销毁时的回调。
                dismiss {
                }

                // touchEvent 的回调。
                touchEvent { _, _ ->
                }

                // drag 的回调。
                drag { _, _ ->
                }

                // 拖拽结束时的回调。
                dragEnd {
                }
            }.setTag("AUDIO_CALL_PIP_FLOAT_WINDOW")
        setFloatBuilder(builder)
    }

    fun getNoDoubleClickListener(): NoDoubleClickListener {
        return clickListener
    }

    companion object {
        const val TAG = "AVCallVideoCallActivity"
        const val TAG_FLOAT_RENDER_SMALL = "TAG_FLOAT_RENDER_SMALL"

        /**
         * Brings the call screen back from any context. FLAG_ACTIVITY_NEW_TASK allows a
         * non-activity context to start it, and CLEAR_TOP reuses an instance already on the stack
         * by clearing the activities above it. Both extras are set to true.
         */
        @JvmStatic
        fun return2Activity(context : Context) {
            val intent = Intent(context, AVCallVideoCallActivity::class.java)
            intent.putExtra("login_request", true);
            intent.putExtra("float_window_click", true);
            intent.flags =Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent);
        }
    }
}
