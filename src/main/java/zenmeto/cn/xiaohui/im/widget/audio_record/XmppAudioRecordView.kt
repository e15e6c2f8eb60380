/*
 * Drives a voice-message recording panel: while a press lasts, the host forwards each touch event
 * to updateEvent, which sorts the finger into a left, right or lower zone and animates the cancel
 * button, the send button and the clSound bar to match. On release the zone picks cancel, send or
 * a playback review mode, and the choice goes out through actionCallBack. During recording the
 * host feeds elapsed time and audio samples into the timer and the wave view. In review mode it
 * feeds play time and calls playEnd. Four value animators are built on first use, drive shared
 * views, and are torn down by release.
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
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.addListener
import kotlinx.android.synthetic.main.widget_audio_record.view.*
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class XmppAudioRecordView:ConstraintLayout {
    companion object{
        const val TAG = "AudioRecordView"
        const val UI_MODE_IDLE = 1024
        const val UI_MODE_SENDING = 1025

        const val ANIM_STATE_NORMAL = 1
        const val ANIM_STATE_LEFT = 2
        const val ANIM_STATE_RIGHT = 3

        const val MAX_SCALE = 1.3f
        const val MIN_SCALE = 1f
        const val SCALE_DURATION = 50L

        const val TRANSLATE_DURATION = 200L
        const val COLOR_DURATION = 50L
        /**
         * Resolved once, when the companion object is first loaded, and used as the two end colors
         * of the tint animator.
         */
        var BLUE = Cxt.getColor(R.color.color_dfe9ff)
        var RED = Cxt.getColor(R.color.color_ff2836)
    }
    /**
     * Fixed at construction and compared with rawX, so the left/right split is the middle of the
     * screen, not of this view.
     */
    private val screenHalfWidth = ScreenUtils.getScreenWidth()/2f
    private lateinit var pauseDrawable :Drawable
    private lateinit var playDrawable :Drawable

    private lateinit var cancelVerticalDrawable :Drawable
    private lateinit var cancelDrawable :Drawable
    private lateinit var cancelFocusDrawable :Drawable

    private lateinit var attemptDrawable :Drawable
    private lateinit var attemptFocusDrawable :Drawable
    private lateinit var sendDrawable :Drawable
    private lateinit var bgDrawable :Drawable

    private lateinit var bgFocusDrawable :Drawable
    private lateinit var leaveDrawable :Drawable
    private lateinit var focusDrawable :Drawable

    private lateinit var iconBackgroundDrawable :Drawable
    private lateinit var iconBackgroundFocusDrawable :Drawable
    /**
     * All four animators are lateinit and built lazily, so every use outside their builders is
     * guarded with isInitialized.
     */
    private lateinit var scaleAnimatorLeft: ValueAnimator
    private lateinit var scaleAnimatorRight: ValueAnimator
    private lateinit var  translateAnimator: ValueAnimator
    private lateinit var  backgroundAnimator: ValueAnimator
    /**
     * Direction of the width animation last requested: true means shrinking toward the cancel
     * side. It decides whether a running animation must be turned around.
     */
    private var translateToCancel = false
    private var isPlaying = false
    /**
     * Receives every outcome: cancel, send, play and resume toggles. Each call is skipped while it
     * is null.
     */
    var actionCallBack : AudioInputActionCallBack ?= null
    /**
     * Set by the caller; playEnd writes it into the timer so that the total length is shown after
     * playback stops.
     */
    var playTotalDuration = 0L
    /**
     * Captured on first access and never refreshed. The first access is in animateSoundWidth, so
     * the widths held are those laid out when the finger first enters a side zone.
     */
    private val fromWidthLazy = lazy { clSound.width }
    private val fromWidth  get() = fromWidthLazy.value
    private val toWidthLazy = lazy { ivCancel.width }
    private val toWidth  get() = toWidthLazy.value
    var uiMode = 0
    var animState = 0
    /**
     * Zone of the previous move event; visuals are changed only when the zone differs from it.
     */
    private var preAnimState = 0
    constructor(context: Context): this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?):this(context, attributeSet,0){

    }
    /**
     * The two shorter constructors pass through here with defaultStyle 0, so the init block below
     * runs once for each of them.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defaultStyle: Int):super(context, attributeSet, defaultStyle)
    init {
        pauseDrawable = Cxt.getDrawable(R.drawable.icon_audio_input_pause)
        playDrawable = Cxt.getDrawable(R.drawable.icon_audio_input_play)
        cancelVerticalDrawable = Cxt.getDrawable(R.drawable.icon_audio_input_cancel_vertical)
        cancelDrawable = Cxt.getDrawable(R.drawable.icon_audio_input_cancel)
        cancelFocusDrawable = Cxt.getDrawable(R.drawable.icon_audio_input_cancel_focus)
        attemptDrawable = Cxt.getDrawable(R.drawable.icon_audio_input_attempt)
        attemptFocusDrawable = Cxt.getDrawable(R.drawable.icon_audio_input_attempt_focus)
        sendDrawable = Cxt.getDrawable(R.drawable.icon_audio_input_send)
        bgDrawable = Cxt.getDrawable(R.drawable.bg_audio_input)
        bgFocusDrawable = Cxt.getDrawable(R.drawable.bg_audio_input_focus)
        leaveDrawable = Cxt.getDrawable(R.drawable.icon_audio_input_leave)
        focusDrawable = Cxt.getDrawable(R.drawable.icon_audio_input_focus)
        iconBackgroundDrawable = Cxt.getDrawable(R.drawable.shape_audio_input_normal_background)
        iconBackgroundFocusDrawable = Cxt.getDrawable(R.drawable.shape_audio_input_highlight_background)
        uiMode = UI_MODE_IDLE
        animState = ANIM_STATE_NORMAL
        preAnimState = animState
        // Must stay after the drawable loads: resetViews reads cancelDrawable and the others, and
        // a lateinit read before assignment throws.
        initView()
    }
    private fun initView(){
        // Inflated without attaching, then added at full size, so the synthetic view fields used
        // below resolve inside this child layout.
        addView(LayoutInflater.from(context).inflate(R.layout.widget_audio_record,this,false),
            LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT))
        resetViews()
        ivCancel.clickWithTrigger {
            actionCallBack?.onAudioCancel()
        }
        ivPlay.clickWithTrigger {
            // The flag is flipped first, so the callback gets the new state. Stopping routes
            // through playEnd, which also resets the timer and the wave view.
            isPlaying = !isPlaying
            if (isPlaying){
                ivPlay.setImageDrawable(pauseDrawable)
            }else{
                playEnd()
            }
            actionCallBack?.onAudioResume(isPlaying)
        }
        ivSend.clickWithTrigger {
            actionCallBack?.onActionSend()
        }
    }
    /**
     * Puts the panel back in its recording look: play hidden, plain cancel and send icons, focused
     * centre pad with its hint, and uiMode idle.
     */
    private fun resetViews(){
        ivPlay.visibility = View.GONE
        ivCancel.setImageDrawable(cancelDrawable)
        ivPlay.setImageDrawable(pauseDrawable)
        ivSend.setImageDrawable(attemptDrawable)
        clSendSound.background = bgFocusDrawable
        ivSendSound.setImageDrawable(focusDrawable)
        tvSendHint.visibility = View.VISIBLE
        uiMode = UI_MODE_IDLE
    }
    /**
     * Switches to review: the centre pad and hints are hidden, the play button shows as pause, and
     * send gets its final icon. Because playback is assumed to start at once, isPlaying is set and
     * onAudioPlay fires here.
     */
    private fun showPlayMode(){
        clSendSound.visibility = View.INVISIBLE
        tvSendHint.visibility = View.GONE
        tvCancel.visibility = View.GONE
        ivPlay.visibility = View.VISIBLE
        ivPlay.setImageDrawable(pauseDrawable)
        tvSend.text = Cxt.getStr(R.string.voice_input_send)
        ivSend.background = iconBackgroundFocusDrawable
        ivSend.setImageDrawable(sendDrawable)
        ivCancel.setImageDrawable(cancelVerticalDrawable)
        isPlaying = true
        actionCallBack?.onAudioPlay()
        voiceLineView.clear()
        uiMode = UI_MODE_SENDING
    }
    /**
     * 更新录音时间
     *
     */
    fun updateRecordDuration(duration:Long){
        // Recording is capped at 60000 ms. Example: 50000 gives remains 10000, under 11000, so the
        // count-down string gets "10"; 48000 gives 12000 and the plain clock "00:48"; 5000 gives
        // "00:05".
        val remains = 60000L  - duration
        if (remains < 11000){
            tvTimer.text = Cxt.getStr(R.string.voice_input_count_down,(remains / 1000).toString())
        }else{
            val s  = duration/1000
            if (s < 10){
                tvTimer.text = "00:0$s"
            }else{
                tvTimer.text = "00:$s"
            }
        }

    }
    /**
     * Downsamples the buffer by taking every 60th sample. The range includes length, and that end
     * index falls back to the last sample.
     */
    fun updateVoiceRate(data:ShortArray?,length:Int){
        data?.let {
            try {
                // Example: length 240 visits 0, 60, 120, 180 and 240, and 240 reads data[239]. Any
                // exception stops the remaining samples and is only printed.
                for (i in 0..length step 60) {
                    val input = if(i>=length){
                        data[length-1]
                    }else{
                        data[i]
                    }
                    voiceLineView.addData(input)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }
    fun updatePlayDuration(duration: Long){
        // Seconds are truncated and padded to two digits: 7500 ms gives "00:07".
        val s = duration/1000
        if (s < 10){
            tvTimer.text = "00:0$s"
        }else{
            tvTimer.text = "00:$s"
        }
    }
    /**
     * Resets the review state to "stopped": the timer shows playTotalDuration, the wave is cleared
     * and the play icon is shown.
     */
    fun playEnd(){
        isPlaying = false
        updatePlayDuration(playTotalDuration)
        voiceLineView.clear()
        ivPlay.setImageDrawable(playDrawable)
    }
    fun updateEvent(event:MotionEvent){
        LogUtils.v(TAG,"action:${event.action}")
        // The raw action value is compared, so down, cancel and pointer events all fall to the
        // empty branch.
        when(event.action){
            MotionEvent.ACTION_MOVE -> {
                handleMove(event)
            }
            MotionEvent.ACTION_UP ->{
                handleUp(event)
            }
            else ->{}
        }

    }
    private fun handleMove(event:MotionEvent){
        val x = event.rawX
        val y = event.rawY
        // Rows above this value are the side zones; rows at or below it are the bottom zone, which
        // keeps the normal state.
        val bottomViewHeight = clSendSound.top + clController.paddingBottom
        val isBottomSide =  y >= bottomViewHeight
        // Example: on a 1080-pixel-wide screen the split is 540, so x=300 above the line gives
        // LEFT. x exactly 540 above the line gives NORMAL but matches no branch below.
        val isLeftSide  =   x < screenHalfWidth && y < bottomViewHeight
        val isRightSide = x >  screenHalfWidth && y < bottomViewHeight
        animState = if (isLeftSide){
            ANIM_STATE_LEFT
        }else if(isRightSide){
            ANIM_STATE_RIGHT
        }else{
            ANIM_STATE_NORMAL
        }
        LogUtils.v(TAG,"ACTION_MOVE--x:$x--y:${y}---isBottomSide:${isBottomSide}---" +
                "bottomViewHeight:$bottomViewHeight---" +
                "isLeftSide:${isLeftSide}---" +
                "isRightSide:$isRightSide---preAnimState:${preAnimState}---animState:$animState")
        // Restricting this to zone changes keeps animators from restarting on every move event.
        if (preAnimState != animState){
            if (isLeftSide){
                animateCancel(true)
                animateSend(false)
                animateSoundWidth(true)
                clSendSound.background = bgDrawable
                ivSendSound.setImageDrawable(leaveDrawable)
                tvSendHint.visibility = View.GONE
            }else if(isRightSide){
                animateCancel(false)
                animateSend(true)
                animateSoundWidth(false)
                clSendSound.background = bgDrawable
                ivSendSound.setImageDrawable(leaveDrawable)
                tvSendHint.visibility = View.GONE

            }else if(isBottomSide){
                animateCancel(false)
                animateSend(false)
                animateSoundWidth(false)
                clSendSound.background = bgFocusDrawable
                ivSendSound.setImageDrawable(focusDrawable)
                tvSendHint.visibility = View.VISIBLE
            }
        }
        // Updated even when no branch ran, so the next move compares against the latest zone.
        preAnimState = animState
    }
    private fun handleUp(event: MotionEvent){
        // NORMAL is the start state, so a release without any move sends.
        when(animState){
            ANIM_STATE_NORMAL -> {
                actionCallBack?.onActionSend()
            }
            ANIM_STATE_LEFT -> {
                actionCallBack?.onActionCancel()
            }
            ANIM_STATE_RIGHT -> {
                showPlayMode()
            }
        }
    }
    /**
     * Intended for teardown: it cancels only the animators that were built and clears the wave
     * view.
     */
    fun release(){
        if (::backgroundAnimator.isInitialized){
            releaseAnimator(backgroundAnimator)
        }
        if (::translateAnimator.isInitialized){
            releaseAnimator(translateAnimator)
        }
        if (::scaleAnimatorLeft.isInitialized){
            releaseAnimator(scaleAnimatorLeft)
        }
        if (::scaleAnimatorRight.isInitialized){
            releaseAnimator(scaleAnimatorRight)
        }
        voiceLineView.clear()
    }
    private fun releaseAnimator(animator: ValueAnimator){
        animator.cancel()
        animator.removeAllListeners()
        animator.removeAllListeners()
    }
    private fun animateCancel(canCancel:Boolean){
        // Built once, on first use. Each later call only adds a listener and starts the scale in
        // the needed direction.
        if (!::scaleAnimatorLeft.isInitialized){
            scaleAnimatorLeft = ValueAnimator.ofFloat(MIN_SCALE, MAX_SCALE)
            setupScaleAnimator(ivCancelBack,  scaleAnimatorLeft)
        }
        scaleAnimatorLeft.addListener({
            // The listener removes every listener from the animator when it runs, so each request
            // applies its icons once. If startScaleAnimation returns early, it stays attached and
            // runs with the next animation.
            it.removeAllListeners()
            if (canCancel){
                ivCancelBack.background = iconBackgroundFocusDrawable
                ivCancel.setImageDrawable(cancelFocusDrawable)
                tvCancel.visibility = View.VISIBLE
            }else{
                ivCancelBack.background = iconBackgroundDrawable
                ivCancel.setImageDrawable(cancelDrawable)
                tvCancel.visibility = View.INVISIBLE
            }
        })
        startScaleAnimation(ivCancelBack, scaleAnimatorLeft, canCancel)
    }
    private fun animateSend(canSend : Boolean){
        if (!::scaleAnimatorRight.isInitialized){
            scaleAnimatorRight = ValueAnimator.ofFloat(MIN_SCALE, MAX_SCALE)
            setupScaleAnimator(ivSendBack,  scaleAnimatorRight)
        }
        scaleAnimatorRight.addListener({
            it.removeAllListeners()
            if (canSend){
                ivSendBack.background = iconBackgroundFocusDrawable
                ivSend.setImageDrawable(attemptFocusDrawable)
                tvSend.visibility = View.VISIBLE
            }else{
                ivSendBack.background = iconBackgroundDrawable
                ivSend.setImageDrawable(attemptDrawable)
                tvSend.visibility = View.INVISIBLE
            }
        })
        startScaleAnimation(ivSendBack,scaleAnimatorRight, canSend)
    }
    /**
     * Shrinks clSound from fromWidth to toWidth when entering cancel and grows it back otherwise,
     * alongside the blue-to-red tint.
     */
    private fun animateSoundWidth(canCancel: Boolean){
        if (canCancel){
            tvTimer.visibility = View.GONE
        }else{
            tvTimer.visibility = View.VISIBLE
        }
        LogUtils.v(TAG,"clSound.width:${clSound.width}---fromWidth:${fromWidth}---toWidth:${toWidth}")
        // These two checks skip work when the bar already has the target width.
        if (canCancel && clSound.width ==  toWidth){
            LogUtils.v(TAG,"translate animator should not run")
            return
        }
        if (!canCancel && clSound.width ==  fromWidth){
            LogUtils.v(TAG,"translate animator should not run")
            return
        }
        // A change that arrives while the shrink or grow is still running turns it around.
        if (this::translateAnimator.isInitialized && translateAnimator.isRunning){
            LogUtils.v(TAG,"translate animator is still running")
            if (canCancel != translateToCancel){
                translateToCancel = canCancel
                translateAnimator.reverse()
                // The tint is far shorter than the width animation and may already have ended. It
                // is then started forward if the new target is cancel, and reversed otherwise.
                if (backgroundAnimator.isRunning || !canCancel) backgroundAnimator.reverse() else backgroundAnimator.start()
            }
            return
        }
        if (!::translateAnimator.isInitialized){
            // Example: fromWidth 600 and toWidth 150 make start() shrink 600 to 150 over 200 ms,
            // while reverse() grows 150 back to 600.
            translateAnimator = ValueAnimator.ofInt(fromWidth, toWidth)
            translateAnimator.duration = TRANSLATE_DURATION
            translateAnimator.interpolator = DecelerateInterpolator()
            translateAnimator.addUpdateListener {
                val lp = clSound.layoutParams
                lp.width = it.animatedValue as Int
                clSound.layoutParams = lp
                clSound.backgroundTintList
            }
        }
        if (!::backgroundAnimator.isInitialized){
            backgroundAnimator = ValueAnimator.ofArgb(BLUE, RED)
            backgroundAnimator.duration = COLOR_DURATION
            backgroundAnimator.interpolator = DecelerateInterpolator()
            backgroundAnimator.addUpdateListener {
                val color = ColorStateList.valueOf(it.animatedValue as Int)
                ivSound.imageTintList = color
                ivArrow.imageTintList = color
                LogUtils.v(TAG,"update background color:${it.animatedValue}")
            }
            // A persistent listener: when it runs with the tint at RED it unsets the right
            // constraint (-1), otherwise it ties clSound to the parent's right edge (0).
            backgroundAnimator.addListener({
                val lp = clSound.layoutParams as LayoutParams
                lp.rightToRight = if (backgroundAnimator.animatedValue == RED) {
                    -1
                }else{
                    0
                }
                clSound.layoutParams = lp
            })
        }
        translateToCancel = canCancel
        // start() runs the forward direction (shrink, blue to red), and reverse() runs from the
        // end back to the start.
        if (!translateAnimator.isRunning){
            if (canCancel){
                translateAnimator.start()
            }else{
                translateAnimator.reverse()
            }
        }
        if (!backgroundAnimator.isRunning){
            if (canCancel){
                backgroundAnimator.start()
            }else{
                backgroundAnimator.reverse()
            }
        }
    }
    /**
     * Returns when the view already has the target scale or the animator is running. Otherwise
     * start() grows from 1 to 1.3, and reverse() shrinks back.
     */
    private fun startScaleAnimation(view: View, animator: ValueAnimator,canSend : Boolean){
        when{
            canSend && view.scaleX == MAX_SCALE -> return
            !canSend && view.scaleX == MIN_SCALE -> return
        }
        if (animator.isRunning){
            return
        }
        if (!animator.isRunning){
            if (canSend){
                animator.start()
            }else{
                animator.reverse()
            }
        }
    }
    /**
     * Gives both scale animators a 50 ms accelerating curve that scales the view evenly on both
     * axes.
     */
    private fun setupScaleAnimator(view: View, animator: ValueAnimator){
        animator.apply {
            duration = SCALE_DURATION
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val scale = it.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }
        }
    }
}
