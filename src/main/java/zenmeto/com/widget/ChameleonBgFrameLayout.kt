/*
 * A FrameLayout that can draw a rectangular outline, solid or dashed, on top of its children.
 * Calling drawStroke stores the settings, rebuilds the paint and requests a redraw. dispatchDraw
 * then draws the children first and the outline after them with that paint. Until drawStroke is
 * called with a positive width, nothing extra is drawn.
 */
package zenmeto.com.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt

class ChameleonBgFrameLayout : FrameLayout{
    /**
     * These public fields only take effect through drawStroke, because dispatchDraw reads the
     * prebuilt paint and never reads these fields.
     */
    var mStrokeColor: Int = 0
    var mStrokeDashWidth = 0f
    var mStrokeDashGap = 0f
    private var mStrokeWidth: Int = 0
    private var strokePaint: Paint = Paint()

    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defstyle: Int) : super(context, attrs, 0)




    /**
     * Passing zero dash values gives a solid line, because the dash effect is only set when the
     * dash width is non-zero.
     */
    fun drawStroke(strokeWidth: Int, strokeColor: Int) = drawStroke(strokeWidth, strokeColor, 0f, 0f)

    fun drawStroke(width: Int, @ColorInt color: Int, dashWidth: Float, dashGap: Float) {
        mStrokeWidth = width
        mStrokeColor = color
        mStrokeDashWidth = dashWidth
        mStrokeDashGap = dashGap
        // A width of 0 still rebuilds the paint, but dispatchDraw skips it. A negative width keeps
        // the old paint.
        if (mStrokeWidth >= 0) {
            strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            strokePaint.let {
                it.style = Paint.Style.STROKE
                it.strokeWidth = mStrokeWidth.toFloat()
                it.color = mStrokeColor
                if (mStrokeDashWidth != 0f) {
                    it.pathEffect = DashPathEffect(
                            floatArrayOf(
                                    mStrokeDashWidth, mStrokeDashGap
                            ), 0f
                    )
                }
            }
        }
        // Without this call, the new outline would only show at the next redraw started elsewhere.
        invalidate()
    }

    /**
     * The stroke is drawn over the children along the layout's edges, inset by half its width so
     * none of it is clipped. A width of zero or less draws none.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        if (mStrokeWidth > 0) {
            // With a width of 4, the inset is 2, so the rectangle runs from (2,2) to (width-2,
            // height-2).
            val inset = mStrokeWidth / 2f
            canvas?.drawRect(inset, inset, width - inset, height - inset, strokePaint)
        }
    }
}
