/*
 * Extends the GSY standard player with three additions held in private fields. The first is a
 * centred speaker icon, shown only when the URL's extension is in the audio set. The second is a
 * lock that takes touches from the built-in controls and turns each lifted finger into a call to
 * the click-UI listener. The third is a completion hook, called after the base class has handled
 * auto-completion. The URL check, the lock and the listeners are set independently, and none needs
 * another to be set first.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The meeting's shared-file player: an icon stands in for the picture of audio files, the
 * controls can be locked (then a tap goes to the click listener), and completion is reported.
 */
class XHVideoMeetingVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        StandardGSYVideoPlayer(context, attrs) {

    interface OnCompleteListener {
        fun complete()
    }

    private val audioCover = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_lock_silent_mode_off)
        visibility = View.GONE
    }
    private var controlEnabled = true
    private var completeListener: OnCompleteListener? = null
    private var clickUiListener: ((View) -> Unit)? = null

    init {
        // The icon is 80 dp square, so a density of 3.0 gives 240 pixels; CENTER gravity keeps it
        // in the middle of the player.
        val size = (80 * resources.displayMetrics.density).toInt()
        addView(audioCover, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
    }

    fun setSomeAudioLayout(url: String?) {
        // Takes the text after the last dot, cuts any query string and lowercases it, so
        // "a/b.MP3?t=1" gives "mp3". A null URL or one with no dot gives an empty string, which is
        // not in the set, so the icon stays hidden.
        val ext = url?.substringAfterLast('.', "")?.substringBefore('?')?.lowercase().orEmpty()
        audioCover.visibility = if (ext in AUDIO_EXTENSIONS) View.VISIBLE else View.GONE
    }

    fun resetMP3View(size: Int) {
        audioCover.layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
    }

    fun setEnableControlWidget(enable: Boolean) {
        controlEnabled = enable
    }

    fun setOnClickUiListener(listener: (View) -> Unit) {
        clickUiListener = listener
    }

    fun setOnAutoCompleteListener(listener: OnCompleteListener) {
        completeListener = listener
    }

    fun startOrStopPlay() {
        clickStart()
    }

    /**
     * While locked, the player claims every touch itself, so child controls never receive it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !controlEnabled

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (!controlEnabled) {
            // Only ACTION_UP fires the listener, so one tap gives one call; returning true keeps
            // the gesture here, so the base class's touch handling does not run.
            if (e.actionMasked == MotionEvent.ACTION_UP) clickUiListener?.invoke(this)
            return true
        }
        return super.onTouchEvent(e)
    }

    override fun onAutoCompletion() {
        // The base class's completion handling runs before the listener is notified.
        super.onAutoCompletion()
        completeListener?.complete()
    }

    companion object {
        private val AUDIO_EXTENSIONS = setOf("mp3", "wav", "aac", "m4a", "amr", "flac", "ogg", "wma")
    }
}
