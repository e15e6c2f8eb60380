/*
 * An ImageSpan that centres its drawable on the middle of the text's ascent-to-descent range
 * instead of resting it on the baseline. getSize widens the line metrics so the image fits, and
 * draw translates the canvas to that same centre.
 */
package zenmeto.cn.xiaohui.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class VerticalImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val fontMetrics = paint.fontMetricsInt
            val fontHeight = fontMetrics.descent - fontMetrics.ascent
            val center = fontMetrics.ascent + fontHeight / 2
            // The metrics are set so the image extends equally above and below the text centre.
            // With ascent -40 and descent 10 the centre is -15, so a 60 px image gets ascent -45
            // and descent 15.
            fm.ascent = center - bounds.height() / 2
            fm.top = fm.ascent
            fm.descent = center + bounds.height() / 2
            fm.bottom = fm.descent
        }
        // The width is the drawable's right edge, which equals its width when the bounds start at
        // zero.
        return bounds.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val fontMetrics = paint.fontMetricsInt
        // y is the baseline. Adding the centre offset and subtracting half the image height puts
        // the image's top where getSize placed the ascent.
        val transY = y + fontMetrics.ascent + (fontMetrics.descent - fontMetrics.ascent) / 2 - drawable.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
