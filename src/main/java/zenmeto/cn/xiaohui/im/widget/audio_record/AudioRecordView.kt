/*
 * Draws a hold-to-talk voice input panel and turns the finger's position into one of three
 * outcomes. A host passes touch events to updateEvent. handleMove sorts each move into a cancel,
 * attempt or send zone, and it runs the scale, width and tint animators only when the zone
 * changes. On release, handleRelease reports send or cancel through actionCallBack, or it switches
 * the panel into play mode. In play mode the play icon toggles playback and reports it, and
 * playEnd restores the idle play look. The host also pushes elapsed time and audio samples through
 * updateRecordDuration and updateVoiceRate, and release cancels all animators and clears the wave.
 */
package zenmeto.cn.xiaohui.im.widget.audio_record

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.addListener
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * Holds the interaction state (animState, preAnimState, playing, translateEnter) and four
 * animators. The animators are built on first use and then reused across gestures rather than
 * recreated.
 */
class AudioRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {

        const val TAG = "AudioRecordView"

        /**
         * Zones assigned by handleMove and read by handleRelease: send is the bottom area, cancel
         * is the upper left half and attempt is the upper right half.
         */
        const val STATE_SEND = 1
        const val STATE_CANCEL = 2
        const val STATE_ATTEMPT = 3

        /**
         * Values written to uiMode; nothing in this class reads uiMode back.
         */
        const val MODE_RECORD = 0x400
        const val MODE_PLAY = 0x401

        /**
         * Scale range shared by both button animators; startOrReverseScale compares scaleX with
         * these exact values to decide whether a run is needed.
         */
        const val MAX_SCALE = 1.3f
        const val MIN_SCALE = 1.0f
        /**
         * Durations in milliseconds: the tint and scale changes take 50 ms and the width change
         * takes 200 ms.
         */
        const val BACKGROUND_ANIM_DURATION = 50L
        const val TRANSLATE_ANIM_DURATION = 200L
        const val SCALE_ANIM_DURATION = 50L

        /**
         * Start and end colours of the tint animator. They are read only when that animator is
         * first built, so reassigning them afterwards does not change it.
         */
        var BLUE = Cxt.getColor(R.color.color_dfe9ff)

        var RED = Cxt.getColor(R.color.color_ff2836)

        /**
         * Update callback of the width animator: copies the animated Int into soundLayout's width
         * and reassigns the params so a new layout pass is requested.
         */
        private fun updateSoundWidth(view: AudioRecordView, animator: ValueAnimator) {
            val pr = view.soundLayout.layoutParams
            val animValue = animator.animatedValue as Int
            pr.width = animValue
            view.soundLayout.layoutParams = pr
            view.soundLayout.backgroundTintList
        }

        /**
         * Update callback of the tint animator: applies one interpolated ARGB colour to both the
         * sound icon and the arrow icon.
         */
        private fun updateSoundTint(view: AudioRecordView, animator: ValueAnimator) {
            val tint = ColorStateList.valueOf(animator.animatedValue as Int)
            view.soundIcon.imageTintList = tint
            view.arrowIcon.imageTintList = tint
            LogUtils.v(TAG, "update background color:${animator.animatedValue}")
        }

        /**
         * Applies one animated Float to both scaleX and scaleY so the view grows evenly.
         */
        private fun applyScale(view: View, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            view.scaleX = value
            view.scaleY = value
        }
    }

    /**
     * Receives every outcome: send, cancel, the start of playback and each playback toggle.
     */
    var actionCallBack: AudioInputActionCallBack? = null

    /**
     * Total length in milliseconds that playEnd shows on the timer when playback stops.
     */
    var playTotalDuration: Long = 0L

    var uiMode: Int

    /**
     * Zone chosen by the latest move; handleRelease acts on it, so a release with no move before
     * it sends, because init sets STATE_SEND.
     */
    var animState: Int

    /**
     * Zone of the previous move; the zone animations run only when animState differs from it.
     */
    private var preAnimState: Int

    private val playDrawable: Drawable = Cxt.getDrawable(R.drawable.icon_audio_input_play)

    private val pauseDrawable: Drawable = Cxt.getDrawable(R.drawable.icon_audio_input_pause)

    private val cancelVerticalDrawable: Drawable = Cxt.getDrawable(R.drawable.icon_audio_input_cancel_vertical)

    private val cancelDrawable: Drawable = Cxt.getDrawable(R.drawable.icon_audio_input_cancel)

    private val cancelFocusDrawable: Drawable = Cxt.getDrawable(R.drawable.icon_audio_input_cancel_focus)

    private val attemptDrawable: Drawable = Cxt.getDrawable(R.drawable.icon_audio_input_attempt)

    private val attemptFocusDrawable: Drawable = Cxt.getDrawable(R.drawable.icon_audio_input_attempt_focus)

    private val sendDrawable: Drawable = Cxt.getDrawable(R.drawable.icon_audio_input_send)

    private val bgInputDrawable: Drawable = Cxt.getDrawable(R.drawable.bg_audio_input)

    private val bgInputFocusDrawable: Drawable = Cxt.getDrawable(R.drawable.bg_audio_input_focus)

    private val leaveDrawable: Drawable = Cxt.getDrawable(R.drawable.icon_audio_input_leave)

    private val focusDrawable: Drawable = Cxt.getDrawable(R.drawable.icon_audio_input_focus)

    private val normalBackgroundDrawable: Drawable = Cxt.getDrawable(R.drawable.shape_audio_input_normal_background)

    private val highlightBackgroundDrawable: Drawable = Cxt.getDrawable(R.drawable.shape_audio_input_highlight_background)

    /**
     * Computed once at construction; raw screen x below it is the cancel side and above it is the
     * attempt side.
     */
    private val halfScreenWidth = ScreenUtils.getScreenWidth() / 2.0f

    private var scaleLeftAnimator: ValueAnimator? = null

    private var scaleRightAnimator: ValueAnimator? = null

    private var translateAnimator: ValueAnimator? = null

    private var backgroundAnimator: ValueAnimator? = null

    /**
     * Direction of the last requested width animation; the tint animator's listener reads it when
     * it fires to choose the right-edge constraint.
     */
    private var translateEnter = false

    /**
     * True while playback is shown as running; the play icon toggles it and playEnd clears it.
     */
    private var playing = false

    private lateinit var timerText: AppCompatTextView

    private lateinit var soundLayout: ConstraintLayout

    private lateinit var soundIcon: AppCompatImageView

    private lateinit var voiceWaveView: WaveView

    private lateinit var arrowIcon: AppCompatImageView

    private lateinit var controllerLayout: ConstraintLayout

    private lateinit var cancelTextView: AppCompatTextView

    private lateinit var cancelBackIcon: AppCompatImageView

    private lateinit var cancelIcon: AppCompatImageView

    private lateinit var playIcon: AppCompatImageView

    private lateinit var sendTextView: AppCompatTextView

    private lateinit var sendBackIcon: AppCompatImageView

    private lateinit var sendIcon: AppCompatImageView

    private lateinit var sendHintText: AppCompatTextView

    private lateinit var sendSoundLayout: ConstraintLayout

    private lateinit var sendSoundIcon: AppCompatImageView

    /**
     * Captured on first access, which is the log call in animateTranslate, and never refreshed;
     * the width animator always runs between these two values.
     */
    private val fromWidth: Int by lazy { soundLayout.width }
    private val toWidth: Int by lazy { cancelIcon.width }

    /**
     * animState and preAnimState both start at STATE_SEND, so a first move inside the bottom zone
     * starts no animation.
     */
    init {
        uiMode = MODE_RECORD
        animState = STATE_SEND
        preAnimState = STATE_SEND
        initView()
    }

    private fun initView() {
        // Inflates without attaching, then adds the root with MATCH_PARENT so the layout fills
        // this view; every findViewById below depends on this addView.
        addView(
            LayoutInflater.from(context).inflate(R.layout.widget_audio_record, this, false),
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        timerText = findViewById(R.id.tvTimer)
        soundLayout = findViewById(R.id.clSound)
        soundIcon = findViewById(R.id.ivSound)
        voiceWaveView = findViewById(R.id.voiceLineView)
        arrowIcon = findViewById(R.id.ivArrow)
        controllerLayout = findViewById(R.id.clController)
        cancelTextView = findViewById(R.id.tvCancel)
        cancelBackIcon = findViewById(R.id.ivCancelBack)
        cancelIcon = findViewById(R.id.ivCancel)
        playIcon = findViewById(R.id.ivPlay)
        sendTextView = findViewById(R.id.tvSend)
        sendBackIcon = findViewById(R.id.ivSendBack)
        sendIcon = findViewById(R.id.ivSend)
        sendHintText = findViewById(R.id.tvSendHint)
        sendSoundLayout = findViewById(R.id.clSendSound)
        sendSoundIcon = findViewById(R.id.ivSendSound)
        // Applies the record-mode icons after the views are bound and before any click listener
        // can fire.
        resetToRecordMode()
        cancelIcon.clickWithTrigger {
            actionCallBack?.onAudioCancel()
        }
        // Toggles playback. While playing it shows the pause icon; otherwise playEnd resets the
        // icon, timer and wave. The callback then receives the new value.
        playIcon.clickWithTrigger {
            playing = !playing
            if (playing) {
                playIcon.setImageDrawable(pauseDrawable)
            } else {
                playEnd()
            }
            actionCallBack?.onAudioResume(playing)
        }
        // Sends in either mode; in record mode the same callback is also reached by releasing in
        // the bottom zone.
        sendIcon.clickWithTrigger {
            actionCallBack?.onActionSend()
        }
    }

    /**
     * Reached only by releasing in the attempt zone. It hides the record hints, shows the play
     * button in its playing (pause) look and turns the right button into send. It then notifies
     * onAudioPlay before clearing the wave.
     */
    private fun enterPlayMode() {
        sendSoundLayout.visibility = View.INVISIBLE
        sendHintText.visibility = View.GONE
        cancelTextView.visibility = View.GONE

        playIcon.visibility = View.VISIBLE
        playIcon.setImageDrawable(pauseDrawable)
        sendTextView.text = Cxt.getStr(R.string.voice_input_send)
        sendIcon.background = highlightBackgroundDrawable
        sendIcon.setImageDrawable(sendDrawable)
        cancelIcon.setImageDrawable(cancelVerticalDrawable)
        playing = true
        actionCallBack?.onAudioPlay()
        voiceWaveView.clear()
        uiMode = MODE_PLAY
    }

    private fun handleMove(event: MotionEvent) {
        val x = event.rawX
        val y = event.rawY
        // The boundary b is the top of sendSoundLayout plus the controller's bottom padding, and
        // it is compared with the raw touch y; at or below it lies the send zone.
        val t = sendSoundLayout.top
        val b = t + controllerLayout.paddingBottom
        val isBottomSide = y >= b
        val isLeftSide = x < halfScreenWidth && y < b
        val isRightSide = x > halfScreenWidth && y < b
        // Example with a 1080-wide screen and y above b: x 300 gives STATE_CANCEL and x 800 gives
        // STATE_ATTEMPT. Any x at or below b gives STATE_SEND. x exactly 540 above b also gives
        // STATE_SEND but matches none of the branches below, so nothing animates.
        animState = if (isLeftSide) STATE_CANCEL else if (isRightSide) STATE_ATTEMPT else STATE_SEND
        LogUtils.v(
            TAG,
            "ACTION_MOVE--x:$x--y:$y---isBottomSide:$isBottomSide---bottomViewHeight:$b---isLeftSide:$isLeftSide---isRightSide:$isRightSide---preAnimState:$preAnimState---animState:$animState"
        )
        // Animations start only on a zone change, so repeated moves inside one zone only
        // reclassify.
        if (preAnimState != animState) {
            // Cancel zone: highlights the cancel button, shrinks and reddens the sound bar and
            // swaps the centre icon to the leave look.
            if (isLeftSide) {
                animateCancelButton(true)
                animateSendButton(false)
                animateTranslate(true)
                sendSoundLayout.background = bgInputDrawable
                sendSoundIcon.setImageDrawable(leaveDrawable)
                sendHintText.visibility = View.GONE
            } else if (isRightSide) {
                animateCancelButton(false)
                animateSendButton(true)
                animateTranslate(false)
                sendSoundLayout.background = bgInputDrawable
                sendSoundIcon.setImageDrawable(leaveDrawable)
                sendHintText.visibility = View.GONE
            } else if (isBottomSide) {
                animateCancelButton(false)
                animateSendButton(false)
                animateTranslate(false)
                sendSoundLayout.background = bgInputFocusDrawable
                sendSoundIcon.setImageDrawable(focusDrawable)
                sendHintText.visibility = View.VISIBLE
            }
        }
        // Updated after every move, even when nothing animated, so the next comparison is against
        // this move's zone.
        preAnimState = animState
    }


    /**
     * The event is unused; only the last zone from handleMove decides the result.
     */
    private fun handleRelease(event: MotionEvent) {
        when (animState) {
            STATE_SEND -> actionCallBack?.onActionSend()
            STATE_CANCEL -> actionCallBack?.onActionCancel()
            STATE_ATTEMPT -> enterPlayMode()
        }
    }

    /**
     * Called only from initView; it resets icons and mode but leaves the animators and scales as
     * they are.
     */
    private fun resetToRecordMode() {
        playIcon.visibility = View.GONE
        cancelIcon.setImageDrawable(cancelDrawable)
        playIcon.setImageDrawable(pauseDrawable)
        sendIcon.setImageDrawable(attemptDrawable)
        sendSoundLayout.background = bgInputFocusDrawable
        sendSoundIcon.setImageDrawable(focusDrawable)
        sendHintText.visibility = View.VISIBLE
        uiMode = MODE_RECORD
    }

    /**
     * Binds a 50 ms accelerating scale to the view; this update listener stays on the animator for
     * its whole life.
     */
    private fun bindScaleUpdate(view: View, animator: ValueAnimator) {
        animator.apply {
            duration = SCALE_ANIM_DURATION
            interpolator = AccelerateInterpolator()
            addUpdateListener { applyScale(view, it) }
        }
    }

    /**
     * Used by release: cancels the run first and then drops the animator's lifecycle listeners.
     */
    private fun cancelAndClearListeners(animator: ValueAnimator) {
        animator.apply {
            cancel()
            removeAllListeners()
            removeAllListeners()
        }
    }

    /**
     * Start plays 1.0 to 1.3, and reverse plays back to 1.0. A request is dropped if the view
     * already sits at that end or a run is in progress, so a zone switch during a 50 ms run leaves
     * the button where that run ends.
     */
    private fun startOrReverseScale(view: View, animator: ValueAnimator, isEnter: Boolean) {
        if ((isEnter && view.scaleX == MAX_SCALE) || (!isEnter && view.scaleX == MIN_SCALE)) {
            return
        }
        if (animator.isRunning) {
            return
        }
        animator.run {
            if (!isRunning) {
                when (isEnter) {
                    true -> start()
                    false -> reverse()
                }
            }
        }
    }


    /**
     * Builds the left scale animator on first use and adds a fresh listener on every call. When
     * that listener fires, it removes all listeners so they do not act on later runs. It then sets
     * the highlighted or the normal cancel look for this call's isEnter.
     */
    private fun animateCancelButton(isEnter: Boolean) {
        if (scaleLeftAnimator == null) {
            scaleLeftAnimator = ValueAnimator.ofFloat(MIN_SCALE, MAX_SCALE)
            bindScaleUpdate(cancelBackIcon, scaleLeftAnimator!!)
        }
        scaleLeftAnimator!!.run {
            addListener({
                removeAllListeners()
                when (isEnter) {
                    true -> {
                        cancelBackIcon.background = highlightBackgroundDrawable
                        cancelIcon.setImageDrawable(cancelFocusDrawable)
                        cancelTextView.visibility = View.VISIBLE
                    }
                    false -> {
                        cancelBackIcon.background = normalBackgroundDrawable
                        cancelIcon.setImageDrawable(cancelDrawable)
                        cancelTextView.visibility = View.INVISIBLE
                    }
                }
            })
            startOrReverseScale(cancelBackIcon, this, isEnter)
        }
    }

    /**
     * Same scheme as animateCancelButton for the right button, switching between the focused and
     * the plain attempt icons.
     */
    private fun animateSendButton(isEnter: Boolean) {
        if (scaleRightAnimator == null) {
            scaleRightAnimator = ValueAnimator.ofFloat(MIN_SCALE, MAX_SCALE)
            bindScaleUpdate(sendBackIcon, scaleRightAnimator!!)
        }
        scaleRightAnimator!!.run {
            addListener({
                removeAllListeners()
                when (isEnter) {
                    true -> {
                        sendBackIcon.background = highlightBackgroundDrawable
                        sendIcon.setImageDrawable(attemptFocusDrawable)
                        sendTextView.visibility = View.VISIBLE
                    }
                    false -> {
                        sendBackIcon.background = normalBackgroundDrawable
                        sendIcon.setImageDrawable(attemptDrawable)
                        sendTextView.visibility = View.INVISIBLE
                    }
                }
            })
            startOrReverseScale(sendBackIcon, this, isEnter)
        }
    }

    /**
     *
     *  根据状态及当前的宽度动态执行动画
     */
    private fun animateTranslate(isEnter: Boolean) {
        // The timer hides while the sound bar shrinks toward the cancel side and returns when the
        // bar grows back.
        if (isEnter) {
            timerText.visibility = View.GONE
        } else {
            timerText.visibility = View.VISIBLE
        }
        LogUtils.v(TAG, "clSound.width:${soundLayout.width}---fromWidth:$fromWidth---toWidth:$toWidth")
        if (isEnter) {
            //已经到达Cancel缩放位置了，无需执行动画
            if (soundLayout.width == toWidth) {
                LogUtils.v(TAG, "translate animator should not run")
                return
            }
        } else {
            //已经恢复原样了，无需执行动画
            if (soundLayout.width == fromWidth) {
                LogUtils.v(TAG, "translate animator should not run")
                return
            }
        }

        // If a width run is still going and the direction has changed, both animators are turned
        // around instead of restarted. The tint reverses when it is running or when leaving;
        // otherwise it starts.
        if (translateAnimator?.isRunning == true) {
            //动画还没执行完毕
            LogUtils.v(TAG, "translate animator is still running")
            if (isEnter != translateEnter) {
                translateEnter = isEnter
                translateAnimator!!.reverse()
                backgroundAnimator?.run { if (isRunning || !isEnter) reverse() else start() }
            }
            return
        }

        // The width animator runs from fromWidth to toWidth, for example 300 to 120 px over 200 ms
        // on enter and 120 back to 300 on reverse.
        if (translateAnimator == null) {
            translateAnimator = ValueAnimator.ofInt(fromWidth, toWidth)
            translateAnimator!!.duration = TRANSLATE_ANIM_DURATION
            translateAnimator!!.interpolator = DecelerateInterpolator()
            translateAnimator!!.addUpdateListener { updateSoundWidth(this, it) }
        }

        // The listener is attached once, when the animator is first built, and reads the latest
        // requested direction.
        if (backgroundAnimator == null) {
            // Start moves the tint from BLUE to RED and reverse moves it back. Its listener pins
            // soundLayout's right edge to the parent only when not entering.
            backgroundAnimator = ValueAnimator.ofArgb(BLUE, RED)
            backgroundAnimator!!.duration = BACKGROUND_ANIM_DURATION
            backgroundAnimator!!.interpolator = DecelerateInterpolator()
            backgroundAnimator!!.addUpdateListener { updateSoundTint(this, it) }
            backgroundAnimator!!.addListener({
                val pr = soundLayout.layoutParams as LayoutParams
                pr.rightToRight = if (translateEnter) LayoutParams.UNSET else LayoutParams.PARENT_ID
                soundLayout.layoutParams = pr
            })
        }

        // Set before starting so that the tint listener and any later reversal see the new
        // direction.
        translateEnter = isEnter
        translateAnimator!!.run {
            if (!isRunning) {
                when (isEnter) {
                    true -> start()
                    false -> reverse()
                }
            }
        }

        backgroundAnimator!!.run {
            if (!isRunning) {
                when (isEnter) {
                    true -> start()
                    false -> reverse()
                }
            }
        }
    }


    /**
     * Integer seconds under a fixed 00 minute field: 7500 gives 00:07 and 42000 gives 00:42.
     */
    fun updateDurationText(millis: Long) {
        val second = millis / 1000
        if (second < 10) {
            timerText.text = "00:0$second"
        } else {
            timerText.text = "00:$second"
        }
    }

    /**
     *  Release all resources
     */
    fun release() {
        // Any of the four animators can still be null if no gesture has needed it.
        backgroundAnimator?.let {
            cancelAndClearListeners(it)
        }
        translateAnimator?.let {
            cancelAndClearListeners(it)
        }
        scaleLeftAnimator?.let {
            cancelAndClearListeners(it)
        }
        scaleRightAnimator?.let {
            cancelAndClearListeners(it)
        }
        voiceWaveView.clear()
    }

    /**
     * Shows the total length, clears the wave and shows the play icon.
     */
    fun playEnd() {
        playing = false
        updateDurationText(playTotalDuration)
        voiceWaveView.clear()
        playIcon.setImageDrawable(playDrawable)
    }

    /**
     * Only move and up are handled; down, cancel and other actions are ignored.
     */
    fun updateEvent(event: MotionEvent) {
        LogUtils.v(TAG, "action:${event.action}")
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                handleMove(event)
            }
            MotionEvent.ACTION_UP -> {
                handleRelease(event)
            }
        }
    }

    /**
     * Counts down from 60000 ms in whole seconds. Duration 49000 gives 11, which shows the elapsed
     * 00:49; 50500 gives 9, which shows the countdown string with 9.
     */
    fun updateRecordDuration(duration: Long) {
        val countDown = (60000L - duration) / 1000
        if (countDown < 11) {
            timerText.text = Cxt.getStr(R.string.voice_input_count_down, countDown.toString())
        } else {
            updateDurationText(duration)
        }
    }

    /**
     * Feeds every 60th sample to the wave, plus the last one when sampleSize is a multiple of 60.
     * sampleSize 120 adds data[0], data[60] and data[119]; sampleSize 100 adds data[0] and
     * data[60]. A null array adds nothing.
     */
    fun updateVoiceRate(data: ShortArray?, sampleSize: Int) {
        if (data != null) {
            try {
                var idx = 0
                while (idx <= sampleSize) {
                    val value = if (idx >= sampleSize) {
                        data[sampleSize - 1]
                    } else {
                        data[idx]
                    }
                    voiceWaveView.addData(value)
                    idx += 60
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
