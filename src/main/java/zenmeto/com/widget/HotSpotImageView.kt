/*
 * An image view that keeps a list of rectangular hot spots, tints the ones that carry a color, and
 * reports presses inside them to a listener. The add and clear methods change the list that both
 * onDraw and onTouchEvent read. They do not call invalidate, so tint changes appear only at the
 * next redraw. Hit tests compare each mapped rect directly with the touch position in view
 * coordinates.
 */
package zenmeto.com.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import zenmeto.cn.xiaohui.log.LogUtils

class HotSpotImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatImageView(context, attrs, defStyleAttr) {


    companion object{
        const val TAG = "HotSpotImageView"
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * List order matters: where rects overlap, the first one added wins the touch.
     */
    private val hotSpotRects: MutableList<HotSpotRect> = mutableListOf()

    var onHotSpotZoneListener: OnHotSpotZoneListener? = null

    /**
     * 增加一个热区
     *
     */
    fun addHotSpotRect(rect: HotSpotRect) {
        this.hotSpotRects.add(rect)
    }

    /**
     * 增加多个热区
     *
     */
    fun addHotSpotRects(rects: List<HotSpotRect>) {
        this.hotSpotRects.addAll(rects)
    }

    /**
     * 清除所有热区
     *
     */
    fun clearAllHotSpotRects() {
        this.hotSpotRects.clear()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (hotSpotRects.isNotEmpty()) {
            for (rect in hotSpotRects) {
                val rectF = rect.rect
                val paint = Paint()
                if (rect.color != null) {
                    paint.color = rect.color
                    // The alpha is set after the color, so an alpha of 100 out of 255 replaces the
                    // color's own alpha and the fill is always translucent.
                    paint.alpha = 100
                } else {
                    // A transparent paint leaves rects without a color invisible, though they can
                    // still be touched.
                    paint.color = Color.TRANSPARENT
                }
                canvas?.drawRect(rectF, paint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only when no hot spots exist does the view fall back to ordinary image view touch
        // handling.
        if (hotSpotRects.isEmpty()){
            return super.onTouchEvent(event)
        }
        val action = event?.action
        val x = event?.x
        val y = event?.y

        // Only the press is tested. Move and up events skip this block and fall to the final
        // return true.
        if (action == MotionEvent.ACTION_DOWN) {
            for (rect in hotSpotRects) {
                if (x != null && y != null) {
                    //是否在热区
                    val isInHotSpotZone = rect.rect.contains(x,y)
                    if (isInHotSpotZone){
                        this.onHotSpotZoneListener?.onHotSpotClicked(rect,rect.route)
                        // Returning here stops the scan, so overlapping rects later in the list
                        // are never notified.
                        return true
                    }else{
                        LogUtils.v(TAG,"ACTION_DOWN , x: $x , y: $y , rect: ${rect.rect}, 是否在热区: $isInHotSpotZone ，route: ${rect.route}")
                    }


                }
            }

        }
        // Every event is consumed once hot spots exist, even a press outside all of them, so the
        // superclass's click handling never runs.
        return true
    }

    interface OnHotSpotZoneListener{
        /**
         * The route argument is the same value as rect.route.
         */
        fun onHotSpotClicked(rect: HotSpotRect,route: String)
    }
}
