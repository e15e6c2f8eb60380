/*
 * Runs the audio-only call screen. It binds the layout's views, switches between the controls
 * shown before and after the call is accepted, reacts to Janus status callbacks and button clicks,
 * and can move the call into a floating picture-in-picture window. State shared with the rest of
 * the call code lives in AudioVideoCallContext (hasAccept, isReceiveConnectedSignal, hasClosedMic,
 * speakerOff), and both the status callbacks and the click handlers read and write it. Because of
 * this, the order in which the accept click and the CONNECTED signal arrive decides when
 * doConnectedAfterAccept runs. Short messages go through showInnerToast, which hides the timer and
 * schedules hideToastRunnable on handler to bring it back, and every path that ends the call
 * finishes through finishSelfDelay.
 */
package zenmeto.cn.xiaohui.audiovideocall.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.TopActivityUtils
import de.hdodenhof.circleimageview.CircleImageView
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext
import zenmeto.cn.xiaohui.audiovideocall.CallingUtils
import zenmeto.cn.xiaohui.audiovideocall.widget.AVCallFloatListener
import zenmeto.cn.xiaohui.audiovideocall.widget.LightingTextView
import zenmeto.cn.xiaohui.janus.JanusListener
import zenmeto.cn.xiaohui.janus.JanusRequest
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.xhwebrtclib.event.AudioOutputDeviceChangeEvent
import zenmeto.com.xhbizlib.route.ActionJumpService
import zenmeto.cn.xiaohui.utils.AppFloatAnimator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jitsi.meet.mysdk.R

/**
 * Audio call screen that also receives Janus signalling results as a JanusListener, mainly through
 * onStatusChange.
 */
open class AVCallAudioCallActivity : AbstractAVCallActivity(), JanusListener {

    /**
     * Replaced by a new instance on each createFloatWindow call; the dismiss callback dereferences
     * it with !!, so it must be assigned before the window is built, as createFloatWindow does.
     */
    @JvmField
    var floatListener: AVCallFloatListener? = null

    /**
     * These views are bound in initView; being lateinit, reading any of them before initView runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var avatarImage: CircleImageView
    private lateinit var nameText: TextView
    private lateinit var departText: TextView
    private lateinit var timeText: TextView
    private lateinit var toastText: LightingTextView
    private lateinit var rejectButton: ImageButton
    private lateinit var acceptButton: ImageButton
    private lateinit var micButton: ImageButton
    private lateinit var speakerButton: ImageButton
    private lateinit var hangupButton: ImageButton
    private lateinit var pipButton: ImageButton
    private lateinit var afterPipButton: ImageButton
    private lateinit var callNoteText: TextView
    /**
     * The two Groups switch whole sets of controls at once, so updateCallControls only has to
     * change their visibility.
     */
    private lateinit var beforeAcceptGroup: Group
    private lateinit var afterAcceptGroup: Group
    private lateinit var rejectLayout: LinearLayout
    private lateinit var pipLayout: LinearLayout
    private lateinit var acceptLayout: LinearLayout
    private lateinit var speakerLayout: LinearLayout
    private lateinit var micLayout: LinearLayout
    private lateinit var hangupLayout: LinearLayout
    private lateinit var afterPipLayout: LinearLayout

    override fun getContentViewLayoutID(): Int = R.layout.activity_audio_call

    /**
     * The camera is flagged as closed in the shared context because this screen never sends video,
     * and the join request is issued as an audio join.
     */
    override fun prepareCallUi() {
        AudioVideoCallContext.mineHasClosedCamera = true
        setCallStatus(JanusRequest.CallAction.JOIN_BY_AUDIO)
    }

    /**
     * Left empty here; the timer text is filled from CALLING_TIME updates in onStatusChange.
     */
    override fun initCallingTime() {}

    /**
     * Every control shares one listener that dispatches on view id, so a new button needs both a
     * registration here and a matching branch in noDoubleClickListener.
     */
    override fun initListener() {
        pipButton.setOnClickListener(noDoubleClickListener)
        afterPipButton.setOnClickListener(noDoubleClickListener)
        rejectButton.setOnClickListener(noDoubleClickListener)
        acceptButton.setOnClickListener(noDoubleClickListener)
        micButton.setOnClickListener(noDoubleClickListener)
        speakerButton.setOnClickListener(noDoubleClickListener)
        hangupButton.setOnClickListener(noDoubleClickListener)
        callNoteText.setOnClickListener(noDoubleClickListener)
    }

    override fun refreshDepart() {
        departText.text = AudioVideoCallContext.companyDepartPosition
    }

    /**
     * Posted with a delay, so it can fire after the screen starts closing; the guard stops it from
     * touching views once finishing or releasing has begun.
     */
    private val hideToastRunnable = Runnable {
        if (!isFinishRequested() && !isReleasing()) {
            toastText.text = ""
            timeText.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        avatarImage = findViewById(R.id.ivAudiocallPhoto)
        nameText = findViewById(R.id.tvAudioName)
        departText = findViewById(R.id.tvAudioDepart)
        timeText = findViewById(R.id.tvAudiocallTime)
        toastText = findViewById(R.id.tvAudiocallToast)
        rejectButton = findViewById(R.id.btnAudioReject)
        acceptButton = findViewById(R.id.btnAudiocallAccept)
        micButton = findViewById(R.id.btnAudiocallMic)
        speakerButton = findViewById(R.id.btnAudiocallSpeaker)
        hangupButton = findViewById(R.id.btnAudioHungup)
        pipButton = findViewById(R.id.ibtnAudioPip)
        afterPipButton = findViewById(R.id.ibtnAfterAudioPip)
        callNoteText = findViewById(R.id.tv_xhav_call_note_circel)
        beforeAcceptGroup = findViewById(R.id.llAudiocallBeforeAccept)
        afterAcceptGroup = findViewById(R.id.llAudiocallAfterAccept)
        rejectLayout = findViewById(R.id.llAudioReject)
        pipLayout = findViewById(R.id.llAudioPip)
        acceptLayout = findViewById(R.id.llAudiocallAccept)
        speakerLayout = findViewById(R.id.llAudiocallSpeaker)
        micLayout = findViewById(R.id.llAudiocallMic)
        hangupLayout = findViewById(R.id.llAudioHungup)
        afterPipLayout = findViewById(R.id.llAfterAudioPip)
        // The mic icon follows the shared hasClosedMic flag rather than a default, so it matches
        // the state already held in AudioVideoCallContext.
        setMic()
        val callExtra = getCallExtra()
        // A non-empty remark name wins over the nickname, and 10 is the length passed for
        // ellipsizing; for example, an empty remark name with nickname "Alex" shows "Alex".
        nameText.text = StringUtils.getEllipsisUserName(
            if (callExtra.targetRemarkName.isNullOrEmpty()) callExtra.targetNickName else callExtra.targetRemarkName,
            10
        )
        departText.text = getCompanyDepartPosition()
        // The avatar is circle-cropped and falls back to the default rounded avatar both while
        // loading and on error.
        Glide.with(this)
            .asBitmap()
            .load(callExtra.targetAvatar)
            .apply(
                RequestOptions()
                    .circleCrop()
                    .error(R.drawable.default_rounded_avator)
                    .placeholder(R.drawable.default_rounded_avator)
            )
            .into(avatarImage)
        // For example, a callee with isAutoAccept who has not yet accepted gets beforeAccept =
        // false, so the after-accept controls show at once with message 16. hasAccept itself only
        // becomes true when the accept click is simulated on CONNECTED.
        var beforeAccept = !AudioVideoCallContext.hasAccept
        if (callExtra.isAutoAccept) {
            beforeAccept = false
            if (!AudioVideoCallContext.hasAccept) {
                toastText.text = getCallStatusMessage(16)
            }
        }
        updateCallControls(callExtra.isHost, beforeAccept, true)
    }

    /**
     * Runs once both the accept and the CONNECTED signal have happened, triggered by whichever
     * comes second: the CONNECTED branch when hasAccept is already true, or the accept click when
     * isReceiveConnectedSignal is already true.
     */
    public override fun doConnectedAfterAccept() {
        setCallStatus(JanusRequest.CallAction.ANSWER_BY_AUDIO)
        showCallStatus(3)
    }

    /**
     * Status 9 is the one showCallStatus keeps visible for 10000 ms with the lighting animation.
     */
    override fun onReconnect() {
        showCallStatus(9)
    }

    /**
     * Returns early while finishing, destroyed or releasing, so no floating window is built for a
     * screen that is going away.
     */
    override fun createFloatWindow() {
        if (isFinishing || isDestroyed || this.isReleasing()) return
        floatListener = AVCallFloatListener(context, cancelListener, acceptListener)
        // Built on the application context, so the window is not tied to this activity's lifetime.
        // It is shown with ShowPattern.ALL_TIME, snaps to a horizontal side and lists this
        // activity in setFilter.
        val builder = EasyFloat.with(BaseApplication.getBaseApp())
            .setLayout(R.layout.float_layout_audio_pip, floatListener)
            .setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            .setAppFloatAnimator(AppFloatAnimator())
            .setShowPattern(ShowPattern.ALL_TIME)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setFilter(AVCallAudioCallActivity::class.java)
        // The builder is handed to the base class; the tag set at the end must equal the string
        // used by dismissAppFloat in drag and dragEnd, or those calls will not find this window.
        setFloatBuilder(
            builder.registerCallbacks(floatListener!!)
                .registerCallback {
                    // Whether the window was actually created is passed to
                    // handleAlertWindowPermission.
                    createResult { isCreated, _, _ ->
                        handleAlertWindowPermission(isCreated)
                    }

                    // Show, hide, drag and dragEnd all report the window's visibility to the
                    // ActionJumpService reached through the ARouter path "/service/appjump"; the
                    // cast throws if that path resolves to another type.
                    show {
                        val appJump = ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService
                        appJump.floatWindowIsShow(true)
                    }

                    hide {
                        TopActivityUtils.getTopActivity()?.let { topActivity ->
                            LogUtils.v(
                                TAG,
                                "createFloatWindow: hide ${topActivity.componentName}"
                            )
                        }
                        val appJump =
                            ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService
                        appJump.floatWindowIsShow(false)
                    }

                    dismiss {
                        TopActivityUtils.getTopActivity()?.let { topActivity ->
                            LogUtils.v(
                                TAG,
                                "createFloatWindow: dismiss ${topActivity.componentName}"
                            )
                        }
                        val appJump =
                            ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService
                        appJump.floatWindowIsShow(false)
                        // The dismiss event is also forwarded to floatListener, relying on it
                        // having been assigned before the builder was created.
                        floatListener!!.dismiss()
                    }

                    touchEvent { _, _ ->
                    }

                    // Matching uses contains on the class name, so any activity whose class name
                    // includes this class's simple name also counts as this screen.
                    drag { _, _ ->
                        val topActivity = TopActivityUtils.getTopActivity()
                        topActivity?.let {
                            // The call screen itself is in front, so the floating window is not needed
                            if (topActivity.componentName.className
                                    .contains(AVCallAudioCallActivity::class.java.simpleName)
                            ) {
                                EasyFloat.dismissAppFloat("AUDIO_CALL_PIP_FLOAT_WINDOW")
                            }
                            LogUtils.v(TAG, "createFloatWindow: drag ${topActivity.componentName}")
                        }
                        val appJump =
                            ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService
                        appJump.floatWindowIsShow(true)
                    }

                    // Runs the same top-activity check as drag, so a drag that ends while this
                    // screen is in front also removes the window.
                    dragEnd {
                        val topActivity = TopActivityUtils.getTopActivity()
                        topActivity?.let {
                            if (topActivity.componentName.className
                                    .contains(AVCallAudioCallActivity::class.java.simpleName)
                            ) {
                                EasyFloat.dismissAppFloat("AUDIO_CALL_PIP_FLOAT_WINDOW")
                            }

                            LogUtils.v(
                                TAG,
                                "createFloatWindow: dragEnd ${topActivity.componentName}"
                            )
                        }
                        val appJump =
                            ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService
                        appJump.floatWindowIsShow(true)
                    }
                }.setTag("AUDIO_CALL_PIP_FLOAT_WINDOW")
        )
    }

    override fun onSignalChanged(userName: String, signal: String, numClient: Int) {
        handleSignal(userName, signal, numClient)
    }

    @SuppressLint("SetTextI18n")
    private fun handleSignal(userName: String, signal: String, numClient: Int) {
    }

    /**
     * Handling order: logging (CALLING_TIME excluded), a stop once finishing has been requested,
     * the host-only ANSERED case, then one exclusive branch per status, with CALLING_TIME the only
     * status that reaches the timer code at the end.
     */
    override fun onStatusChange(status: JanusListener.StatusResult?, map: HashMap<*, *>?) {
        if (JanusListener.StatusResult.CALLING_TIME != status) {
            LogUtils.i(AVCallAudioCallActivity.TAG, "onStatusChange status:$status")
        }
        if (isFinishRequested()) return

        // Only the host handles ANSERED. The callee goes through the accept button instead, so
        // these steps repeat that branch's work: switch controls, set hasAccept, save is_audio
        // under "calling", stop the media player and notify acceptListener.
        if (getCallExtra().isHost) {
            if (JanusListener.StatusResult.ANSERED == status) {
                showCallStatus(3)
                setSpeaker()
                updateCallControls(getCallExtra().isHost, false, true)
                AudioVideoCallContext.hasAccept = true
                KeyValueDao.getDao("calling").save("is_audio", true)
                setCallStatus(JanusRequest.CallAction.MEDIA_CONTROL)
                this.getMediaPlayerRepository()?.stopPlay()
                acceptListener?.callback()
                return
            }
        }

        if (JanusListener.StatusResult.ERROR == status) {
            map?.let {
                // Error code 510 closes the screen through finishSelfDelay(false); any other error
                // is only logged and the screen stays open.
                if (it["code"] == 510) {
                    LogUtils.i(TAG, "finish by onStatus changed[Error]---errorCode = 510")
                    finishSelfDelay(false)
                    return
                }
                LogUtils.e(AVCallAudioCallActivity.TAG, "signal error. error = $map")
            }
            return
        } else if (JanusListener.StatusResult.OTHER_SIGNAL_POOL == status) {
            map?.let {
                // The prefix string depends on whether the map's "from" is "me"; either way
                // message 17 is appended.
                if (it["from"] == "me") {
                    showInnerToast(getString(R.string.call_status_type_signal_pool_me) +
                            getCallStatusMessage(17))
                } else {
                    showInnerToast(getString(R.string.call_status_type_signal_pool_friend) +
                            getCallStatusMessage(17))
                }
            }
        } else if (JanusListener.StatusResult.FINISHED == status) {
            LogUtils.i(TAG, "finish by onStatus changed[FINISHED]---$status")
            // Status 6 and the cancelListener report happen only if the call's chat server differs
            // from the current one, the call was accepted and it was not cancelled here. The
            // screen finishes in every case. A calling time of 0 is passed as null.
            if (getCallExtra().chatServerId != ChatServerService.getInstance().currentChatServerId
                && AudioVideoCallContext.hasAccept && !isCancel()
            ) {
                showCallStatus(6)
                cancelListener?.callback(true, if (getCallingTime() > 0) getCallingTime() else null, false)
            }
            finishSelfDelay(true)
            return
        } else if (JanusListener.StatusResult.FRIEND_OFFLINE == status) {
            // FRIEND_OFFLINE always reports through cancelListener and closes the screen, using
            // the same rule of 0 seconds becoming null.
            showCallStatus(11)
            cancelListener?.callback(false, if (getCallingTime() > 0) getCallingTime() else null, false)
            finishSelfDelay(false)
            return
        } else if (JanusListener.StatusResult.CONNECTED == status) {
            // The flag is set before the checks so that an accept click arriving later still sees
            // the connection and calls doConnectedAfterAccept.
            AudioVideoCallContext.isReceiveConnectedSignal = true
            if (AudioVideoCallContext.hasAccept) {
                doConnectedAfterAccept()
            }
            if (getCallExtra().isAutoAccept) {
                // Auto-accept simulates an accept tap after 500 ms through the same listener, so
                // the microphone permission request and the rest of the accept branch run as if
                // the user had tapped.
                handler.postDelayed({ noDoubleClickListener.noDoubleClick(acceptButton) }, 500)
            }
            return
        }

        // A CALLING_TIME map without "callingTime" is ignored; otherwise the value is stored and
        // formatted into the timer text.
        if (JanusListener.StatusResult.CALLING_TIME == status && map != null) {
            if (map["callingTime"] != null) {
                setCallingTime(map["callingTime"] as Long)
                timeText.text = CallingUtils.getCallingTime(getCallingTime())
            }
        }
    }

    /**
     * The host always sees the after-accept controls, and beforeAccept only sets message 4 as the
     * toast text for the host. For the callee, beforeAccept alone picks which Group and the note
     * text are visible.
     */
    override fun updateCallControls(isHost: Boolean, beforeAccept: Boolean, needUpdateControls: Boolean) {
        if (isHost) {
            afterAcceptGroup.visibility = View.VISIBLE
            beforeAcceptGroup.visibility = View.GONE
            callNoteText.visibility = View.GONE
            if (beforeAccept) {
                toastText.text = getCallStatusMessage(4)
            }
        } else {
            if (beforeAccept) {
                afterAcceptGroup.visibility = View.GONE
                beforeAcceptGroup.visibility = View.VISIBLE
                callNoteText.visibility = View.VISIBLE
            } else {
                afterAcceptGroup.visibility = View.VISIBLE
                beforeAcceptGroup.visibility = View.GONE
                callNoteText.visibility = View.GONE
            }
        }
    }

    /**
     * Delivered on the main thread by EventBus and redraws the speaker button, whose enabled state
     * depends on whether Bluetooth or headset output is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveOutputDeviceChange(event: AudioOutputDeviceChangeEvent) {
        setSpeaker()
    }

    /**
     * Status 9 stays for 10000 ms and animates; every other status uses the default 1500 ms.
     */
    override fun showCallStatus(numClient: Int) {
        if (numClient == 9) {
            showInnerToast(getCallStatusMessage(numClient), 10000)
            toastText.startAnimation()
        } else {
            showInnerToast(getCallStatusMessage(numClient))
        }
        // The call is marked ended only after the toast is shown, because showInnerToast returns
        // early once isCallEnded is true and would otherwise suppress this final message.
        if (2 == numClient || 6 == numClient) {
            this.setCallEnded(true)
        }
    }

    /**
     * Each call removes the pending hideToastRunnable before posting a new one, so the latest
     * toast sets the timing. For example, a toast at 0 ms and another at 1000 ms with 1500 ms each
     * bring the timer back at 2500 ms.
     */
    private fun showInnerToast(info: String, late: Long = 1500) {
        if (isFinishRequested() || this.isCallEnded()) return
        toastText.stopAnimation()
        timeText.visibility = View.GONE
        callNoteText.visibility = View.GONE
        toastText.text = info
        handler.removeCallbacks(hideToastRunnable)
        handler.postDelayed(hideToastRunnable, late)
    }

    /**
     * Once isCancelReceived is true, every click is ignored, so after a reject or hang-up no
     * further button can act.
     */
    var noDoubleClickListener: NoDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(view: View) {
            if (this@AVCallAudioCallActivity.isCancelReceived()) return
            val id = view.id
            if (id == R.id.ibtnAudioPip || id == R.id.ibtnAfterAudioPip) {
                (ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService).floatWindowIsShow(
                    true
                )
                // The float window is reported as shown before enterFloatWindow is called.
                enterFloatWindow()
            } else if (id == R.id.btnAudioReject) {
                // cancelReceived is set first so that any click after this one is dropped by the
                // guard above.
                this@AVCallAudioCallActivity.setCancelReceived(true)
                this@AVCallAudioCallActivity.setCallStatus(JanusRequest.CallAction.REJECT)
                this@AVCallAudioCallActivity.showCallStatus(12)
                rejectListener?.callback(this@AVCallAudioCallActivity.getCallExtra(), null)
                this@AVCallAudioCallActivity.getMediaPlayerRepository()?.stopPlay()
                LogUtils.i(TAG, "finish by reject")
                this@AVCallAudioCallActivity.finishSelfDelay(true)
            } else if (id == R.id.btnAudiocallAccept) {
                // Everything in the accept branch runs only inside the microphone permission
                // callback.
                requestMicrophonePermission {
                    acceptListener?.callback()
                    AudioVideoCallContext.hasAccept = true
                    this@AVCallAudioCallActivity.getMediaPlayerRepository()?.stopPlay()
                    KeyValueDao.getDao("calling").save("is_audio", true)
                    // speakerOff is reset to false before setSpeaker applies it, so each accepted
                    // call starts from the same speaker state.
                    AudioVideoCallContext.speakerOff = false
                    this@AVCallAudioCallActivity.setSpeaker()
                    this@AVCallAudioCallActivity.updateCallControls(
                        this@AVCallAudioCallActivity.getCallExtra().isHost,
                        false,
                        true
                    )

                    val targetUserName: String = this@AVCallAudioCallActivity.getCallExtra().targetUserName
                    this@AVCallAudioCallActivity.clearVideoCallCount(targetUserName)

                    LogUtils.d(TAG, "isReceiveConnectedSignal = ${AudioVideoCallContext.isReceiveConnectedSignal}")
                    // If CONNECTED has not arrived yet, message 16 is shown and
                    // doConnectedAfterAccept is left to the CONNECTED branch of onStatusChange.
                    if (AudioVideoCallContext.isReceiveConnectedSignal) {
                        this@AVCallAudioCallActivity.doConnectedAfterAccept()
                    } else {
                        toastText.text = this@AVCallAudioCallActivity.getCallStatusMessage(16)
                    }
                }
            } else if (id == R.id.btnAudioHungup) {
                // Both cancel flags are set before the request goes out, so later status callbacks
                // and clicks see this call as cancelled here.
                this@AVCallAudioCallActivity.setCancelReceived(true)
                this@AVCallAudioCallActivity.setCancelled(true)
                // The media player is only stopped here when the call was never accepted; after
                // accepting, the accept path has already stopped it.
                if (!AudioVideoCallContext.hasAccept) {
                    this@AVCallAudioCallActivity.getMediaPlayerRepository()?.stopPlay()
                }
                // HANGUP is sent only when the call was both accepted and connected; otherwise it
                // is CANCEL. The status shown follows the same rule, 2 for a hang-up and 1 for a
                // cancel.
                this@AVCallAudioCallActivity.setCallStatus(
                    if (AudioVideoCallContext.hasAccept && AudioVideoCallContext.isReceiveConnectedSignal) JanusRequest.CallAction.HANGUP else JanusRequest.CallAction.CANCEL
                )
                if (AudioVideoCallContext.hasAccept && AudioVideoCallContext.isReceiveConnectedSignal) {
                    this@AVCallAudioCallActivity.showCallStatus(2)
                } else {
                    this@AVCallAudioCallActivity.showCallStatus(1)
                }
                cancelListener?.callback(
                    false, if (this@AVCallAudioCallActivity.getCallingTime() > 0) this@AVCallAudioCallActivity.getCallingTime() else null, false
                )
                LogUtils.i(TAG, "finish by cancel call")
                this@AVCallAudioCallActivity.finishSelfDelay(true)
            } else if (id == R.id.tv_xhav_call_note_circel) {
                this@AVCallAudioCallActivity.showRejectReasonDialog()
            } else if (id == R.id.btnAudiocallMic) {
                // The shared mic flag is flipped, the icon redrawn, and MEDIA_CONTROL then set as
                // the call status.
                AudioVideoCallContext.hasClosedMic = !AudioVideoCallContext.hasClosedMic
                this@AVCallAudioCallActivity.setMic()
                this@AVCallAudioCallActivity.setCallStatus(JanusRequest.CallAction.MEDIA_CONTROL)
            } else if (id == R.id.btnAudiocallSpeaker) {
                val janusRequest = this@AVCallAudioCallActivity.getJanusRequest()
                // Ignored while Bluetooth or headset output is enabled, matching the disabled
                // button that setSpeaker shows in that case.
                if (janusRequest != null && janusRequest.isBluetoothOrHeadsetEnable()) {
                    return
                }
                AudioVideoCallContext.speakerOff = !AudioVideoCallContext.speakerOff
                this@AVCallAudioCallActivity.setSpeaker()
            }
        }
    }

    fun setMic() {
        if (AudioVideoCallContext.hasClosedMic) {
            micButton.setBackgroundResource(R.drawable.xhav_mic_off)
        } else {
            micButton.setBackgroundResource(R.drawable.xhav_mic_on)
        }
    }

    /**
     * With Bluetooth or a headset enabled, the button is disabled and setSpeakerPhoneOn is not
     * called. Otherwise the button is enabled again and speakerOff selects both the
     * setSpeakerPhoneOn argument and the icon.
     */
    fun setSpeaker() {
        LogUtils.i(TAG, "setSpeaker: " + AudioVideoCallContext.speakerOff)
        val janusRequest = getJanusRequest()
        if (janusRequest != null && janusRequest.isBluetoothOrHeadsetEnable()) {
            speakerButton.setBackgroundResource(R.drawable.xhav_speaker_disable)
            speakerButton.isEnabled = false
        } else {
            speakerButton.isEnabled = true
            if (AudioVideoCallContext.speakerOff) {
                setSpeakerPhoneOn(true)
                speakerButton.setBackgroundResource(R.drawable.xhav_speaker_off)
            } else {
                setSpeakerPhoneOn(false)
                speakerButton.setBackgroundResource(R.drawable.xhav_speaker_on)
            }
        }
    }

    companion object {
        const val TAG: String = "AVCallAudioCallActivity"

        @JvmStatic
        fun return2Activity(context: Context) {
            val intent = Intent(context, AVCallAudioCallActivity::class.java)
            intent.putExtra("login_request", true)
            intent.putExtra("float_window_click", true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }
}
