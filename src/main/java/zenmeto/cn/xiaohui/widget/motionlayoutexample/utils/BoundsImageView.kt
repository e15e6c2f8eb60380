/*
 * An image view that draws its image normally and then strokes two corner-to-corner lines with one
 * reused opaque red paint.
 */
package zenmeto.cn.xiaohui.widget.motionlayoutexample.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * This class draws a couple of diagonal lines over the AppCompatImageView to show its bounds
 *
 */
class BoundsImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var paint = Paint()

    init {
        paint.setARGB(255, 200, 0, 0)
        paint.setStrokeWidth(4f)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The lines are drawn after super.onDraw, so they sit over the image and span the full
        // view size, padding included.
        canvas?.drawLine(0f, 0f, width.toFloat(), height.toFloat(), paint)
        canvas?.drawLine(0f, height.toFloat(), width.toFloat(), 0f, paint)
    }

}
