/*
 * The rounded layouts call these in a fixed order: init at construction, onSizeChanged on resize,
 * and preDraw then drawPath around each draw.
 */
package zenmeto.com.widget.rounded

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

interface RoundHelper : RoundMethodInterface {

    fun init(context: Context?, attrs: AttributeSet?, view: View)

    fun preDraw(canvas: Canvas?)

    fun drawPath(canvas: Canvas?)

    fun onSizeChanged(w: Int, h: Int)

    fun setCircle(isCircle: Boolean)
}
