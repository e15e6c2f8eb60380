/*
 * Scales and translates every child together. A pinch changes the shared scale, which is clamped
 * to 1–4. A one-finger drag shifts the children while zoomed, and translation is kept inside the
 * range where a scaled child still covers this layout. The interceptor takes any multi-finger
 * event, and takes single-finger moves from the children only when zoomed, not in edit mode and
 * not move-disabled. onTouchEvent then feeds the scale detector and pans using lastX and lastY,
 * which both handlers update.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

/**
 * Pinch-zooms and pans its content. In edit mode (isCanEdit) one-finger touches go to the content;
 * otherwise one finger pans the zoomed content unless disableOnePointMove is set.
 */
class ZoomLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var isCanEdit = false
    var disableOnePointMove = false
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    /**
     * Each scale factor multiplies the current scale, so pinches accumulate: 1.5 then 2.0 gives
     * 3.0, within the clamp.
     */
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            setScale(scale * detector.scaleFactor)
            return true
        }
    })

    fun setScale(value: Float) {
        scale = value.coerceIn(MIN_SCALE, MAX_SCALE)
        for (i in 0 until childCount) {
            getChildAt(i).apply {
                scaleX = scale
                scaleY = scale
                // At scale 1 a child exactly covers the layout, so any leftover pan is zeroed.
                if (scale == 1f) {
                    translationX = 0f
                    translationY = 0f
                }
            }
        }
        // Clamped again after every scale change, because a smaller scale shrinks the allowed pan
        // range.
        clampTranslation()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Two or more fingers are always claimed here, so the pinch reaches the scale detector in
        // onTouchEvent.
        if (ev.pointerCount > 1) return true
        // The down position is recorded here, because a drag that is taken over later on
        // ACTION_MOVE never delivers an ACTION_DOWN to onTouchEvent.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            lastX = ev.x
            lastY = ev.y
        }
        val intercept = !isCanEdit && !disableOnePointMove && scale > 1f && ev.actionMasked == MotionEvent.ACTION_MOVE
        if (intercept) dragging = true
        return intercept
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to the scale detector first, so isInProgress is current when the move
        // branch checks it.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                dragging = true
            }
            // Once a second finger lands, dragging stays false for the rest of the gesture, so the
            // remaining finger does not pan until the next ACTION_DOWN.
            MotionEvent.ACTION_POINTER_DOWN -> dragging = false
            MotionEvent.ACTION_MOVE -> if (dragging && event.pointerCount == 1 && !disableOnePointMove && !scaleDetector.isInProgress) {
                for (i in 0 until childCount) {
                    getChildAt(i).apply {
                        translationX += event.x - lastX
                        translationY += event.y - lastY
                    }
                }
                clampTranslation()
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    private fun clampTranslation() {
        // Allows half the extra size on each side: a 1000 px wide layout at scale 2 can move ±500
        // px, and at scale 1 the range is 0.
        val maxX = width * (scale - 1) / 2
        val maxY = height * (scale - 1) / 2
        for (i in 0 until childCount) {
            getChildAt(i).apply {
                translationX = translationX.coerceIn(-maxX, maxX)
                translationY = translationY.coerceIn(-maxY, maxY)
            }
        }
    }

    companion object {
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 4f
    }
}
