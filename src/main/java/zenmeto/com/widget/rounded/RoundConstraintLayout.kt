/*
 * Constraint layout that hands all corner-radius and border work to a single RoundedHelperImpl.
 * The constructor calls the helper's init with the attributes and this view. Each size change
 * forwards the new width and height, and every draw is wrapped between the helper's preDraw and
 * drawPath calls. The radius and stroke setters do no work themselves; each passes its arguments
 * straight to the helper.
 */
package zenmeto.com.widget.rounded

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * desc: 支持自定义边框的圆角约束布局
 */
class RoundConstraintLayout: ConstraintLayout, RoundMethodInterface{

    /**
     * The property initializer creates this before the constructor body runs, so it already exists
     * when the constructor calls init on it.
     */
    private val roundHelper: RoundHelper = RoundedHelperImpl()

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1)
    /**
     * Both shorter constructors delegate here, so init runs once whichever constructor is used. A
     * null context throws at the non-null assertion before the superclass constructor runs.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        roundHelper.init(context, attrs, this)
    }

    /**
     * preDraw runs before the layout paints its background and children, and drawPath runs after
     * them, so whatever drawPath paints sits on top of the content.
     */
    override fun draw(canvas: Canvas?) {
        roundHelper.preDraw(canvas)
        super.draw(canvas)
        roundHelper.drawPath(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The super call comes first, and only the new width and height reach the helper; it never
        // sees the old size.
        super.onSizeChanged(w, h, oldw, oldh)
        roundHelper.onSizeChanged(w, h)
    }

    override fun setDashStrokeWithColor(strokeWidth: Float, color: Int, dashWidth: Float, dashGap: Float) {
        roundHelper.setDashStrokeWithColor(strokeWidth, color, dashWidth, dashGap)
    }

    override fun setRadius(radius: Float) {
        roundHelper.setRadius(radius)
    }

    override fun setRadiusBottom(radius: Float) {
        roundHelper.setRadiusBottom(radius)
    }

    override fun setRadiusBottomLeft(radius: Float) {
        roundHelper.setRadiusBottomLeft(radius)
    }

    override fun setRadiusBottomRight(radius: Float) {
        roundHelper.setRadiusBottomRight(radius)
    }

    override fun setRadiusLeft(radius: Float) {
        roundHelper.setRadiusLeft(radius)
    }

    override fun setRadiusRight(radius: Float) {
        roundHelper.setRadiusRight(radius)
    }

    override fun setRadiusTop(radius: Float) {
        roundHelper.setRadiusTop(radius)
    }

    override fun setRadiusTopLeft(radius: Float) {
        roundHelper.setRadiusTopLeft(radius)
    }

    override fun setRadiusTopRight(radius: Float) {
        roundHelper.setRadiusTopRight(radius)
    }

    override fun setRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        roundHelper.setRadius(topLeft, topRight, bottomRight, bottomLeft)
    }

    override fun setStrokeColor(color: Int) {
        roundHelper.setStrokeColor(color)
    }

    override fun setStrokeWidth(width: Float) {
        roundHelper.setStrokeWidth(width)
    }

    override fun setStrokeWidthColor(width: Float, color: Int) {
        roundHelper.setStrokeWidthColor(width, color)
    }
}
