/*
 * Clips a View's drawing to a rounded-corner shape and can draw a solid or dashed border around
 * it. init allocates the paths and rects and reads the corner radii and stroke from XML
 * attributes. onSizeChanged turns the view size into an inner content rect, a stroke rect, a
 * bounds rect and two radius arrays. For each frame, preDraw opens a layer over the content rect,
 * and drawPath erases the pixels outside the rounded shape, restores that layer and then strokes
 * the border. The calls must run in the order init, onSizeChanged, then preDraw before every
 * drawPath, because drawPath's restore pops the layer that preDraw saved.
 */
package zenmeto.com.widget.rounded

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Xfermode
import android.os.Build
import android.util.AttributeSet
import android.view.View

import com.example.xh_resource_slot.R

class RoundedHelperImpl : RoundHelper {

    private var context: Context? = null

    private var view: View? = null

    private lateinit var paint: Paint

    private var contentRect: RectF? = null

    private var strokeRect: RectF? = null

    private var boundsRect: RectF? = null

    private lateinit var path: Path

    private lateinit var tempPath: Path

    /**
     * Set in init to DST_OUT on API 23 and up, or to DST_IN below it, matching which path drawPath
     * fills on that API level.
     */
    private var xfermode: Xfermode? = null

    /**
     * When true, onSizeChanged replaces all four radii with half the shorter side, overriding any
     * radius set earlier.
     */
    private var circle = false
    /**
     * Eight values, an x and a y radius per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects.
     */
    private lateinit var radii: FloatArray
    private lateinit var strokeRadii: FloatArray
    private var width: Int = 0
    private var height: Int = 0

    private var strokeColor: Int = 0

    private var strokeWidth: Float = 0f
    private var dashOn: Float = 0f
    private var dashOff: Float = 0f

    private var radiusTopLeft: Float = 0f
    private var radiusTopRight: Float = 0f
    private var radiusBottomLeft: Float = 0f
    private var radiusBottomRight: Float = 0f

    //是否隐藏边框字段定义
    private var hideTopStroke = false
    private var hideBottomStroke = false

    /**
     * Fill radii shrink by the full stroke width because contentRect is inset by strokeWidth,
     * while stroke radii shrink by half because the stroke is centred on strokeRect, which is
     * inset by half; for example, radius 20 and stroke 4 give radii 16 and strokeRadii 18.
     */
    private fun computeRadii() {
        radii[1] = radiusTopLeft - strokeWidth
        radii[0] = radii[1]
        radii[3] = radiusTopRight - strokeWidth
        radii[2] = radii[3]
        radii[5] = radiusBottomRight - strokeWidth
        radii[4] = radii[5]
        radii[7] = radiusBottomLeft - strokeWidth
        radii[6] = radii[7]

        strokeRadii[1] = radiusTopLeft - (strokeWidth / 2)
        strokeRadii[0] = strokeRadii[1]
        strokeRadii[3] = radiusTopRight - (strokeWidth / 2)
        strokeRadii[2] = strokeRadii[3]
        strokeRadii[5] = radiusBottomRight - (strokeWidth / 2)
        strokeRadii[4] = strokeRadii[5]
        strokeRadii[7] = radiusBottomLeft - (strokeWidth / 2)
        strokeRadii[6] = strokeRadii[7]
    }

    override fun drawPath(canvas: Canvas?) {
        paint.reset()
        path!!.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.xfermode = xfermode
        contentRect?.let {
            path!!.addRoundRect(it, radii, Path.Direction.CCW)
        }
        // On API 23 and up, tempPath becomes the full bounds minus the rounded shape and is filled
        // with DST_OUT, which erases the corners; below that, the rounded shape itself is filled
        // with DST_IN, which keeps only the pixels inside it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tempPath!!.reset()
            boundsRect?.let {
                tempPath!!.addRect(it, Path.Direction.CCW)
            }
            tempPath!!.op(path, Path.Op.DIFFERENCE)
            canvas?.drawPath(tempPath!!, paint)
        } else {
            canvas?.drawPath(path, paint)
        }
        paint.xfermode = null

        // Pops the layer opened by preDraw so the masked content lands on the canvas; the stroke
        // is drawn after this, so the mask never covers it.
        canvas?.restore()
        paint.xfermode = null
        // draw the stroke if necessary
        if (strokeWidth > 0) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = strokeColor
            path!!.reset()
            strokeRect?.let {
                path!!.addRoundRect(it, strokeRadii, Path.Direction.CCW)
            }
            // Paint.reset at the top of drawPath clears any earlier effect, so the dash appears
            // only while dashOn is positive; the solid-stroke setters set it back to zero.
            if (dashOn > 0) paint.pathEffect =
                DashPathEffect(floatArrayOf(dashOn, dashOff), 0f)

            //隐藏边框的处理
            if (hideBottomStroke) {
                canvas?.clipRect(0, 0, width, height)
                canvas?.clipRect(strokeWidth, height - strokeWidth, width - strokeWidth, height.toFloat(),
                        Region.Op.DIFFERENCE)
            }
            if (hideTopStroke) {
                canvas?.clipRect(0, 0, width, height)
                canvas?.clipRect(strokeWidth, 0f, width - strokeWidth, strokeWidth,
                        Region.Op.DIFFERENCE)
            }

            canvas?.drawPath(path, paint)
        }
    }


    /**
     * A view with no background gets a fully transparent one, and its layer type is set to none
     * before any drawing objects are created.
     */
    override fun init(context: Context?, attrs: AttributeSet?, view: View) {
        if (view.background == null) {
            view.setBackgroundColor(Color.parseColor("#00000000"))
        }
        view.setLayerType(View.LAYER_TYPE_NONE, null)
        this.context = context
        this.view = view
        radii = FloatArray(8)
        strokeRadii = FloatArray(8)
        paint = Paint()
        contentRect = RectF()
        strokeRect = RectF()
        boundsRect = RectF()
        path = Path()
        tempPath = Path()

        xfermode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        } else {
            PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }


        // White is the border colour unless the attribute supplies another one.
        strokeColor = Color.WHITE

        // load attributes
        val array = context?.obtainStyledAttributes(
            attrs,
            R.styleable.RoundCorner
        )
        // Each corner falls back through a chain of attributes: an explicit corner value comes
        // first, then the top or bottom value if it is above zero, then the left or right value,
        // then rRadius. For example, with rRadius 10 and rTopRadius 6 the top-left radius is 6,
        // but if rTopRadius were 0 it would use rLeftRadius, or 10.
        if (array != null) {
            val deprecatedRadius = array.getDimension(
                R.styleable.RoundCorner_rRadius, 0f
            )

            //使用默认值设置
            val deprecatedLeftRadius = array.getDimension(
                R.styleable.RoundCorner_rLeftRadius, deprecatedRadius
            )
            val deprecatedRightRadius = array.getDimension(
                R.styleable.RoundCorner_rRightRadius, deprecatedRadius
            )
            val deprecatedTopRadius = array.getDimension(
                R.styleable.RoundCorner_rTopRadius, deprecatedRadius
            )
            val deprecatedBottomRadius = array.getDimension(
                R.styleable.RoundCorner_rBottomRadius, deprecatedRadius
            )

            radiusTopLeft = array.getDimension(
                R.styleable.RoundCorner_rTopLeftRadius,
                if (deprecatedTopRadius > 0) deprecatedTopRadius else deprecatedLeftRadius
            )
            radiusTopRight = array.getDimension(
                R.styleable.RoundCorner_rTopRightRadius,
                if (deprecatedTopRadius > 0) deprecatedTopRadius else deprecatedRightRadius
            )

            radiusBottomLeft = array.getDimension(
                R.styleable.RoundCorner_rBottomLeftRadius,
                if (deprecatedBottomRadius > 0) deprecatedBottomRadius else deprecatedLeftRadius
            )
            radiusBottomRight = array.getDimension(
                R.styleable.RoundCorner_rBottomRightRadius,
                if (deprecatedBottomRadius > 0) deprecatedBottomRadius else deprecatedRightRadius
            )

            // A width of 0, the default, makes drawPath skip the stroke entirely.
            strokeWidth = array.getDimension(
                R.styleable.RoundButton_rStrokeWidth, 0f
            )
            strokeColor = array.getColor(
                R.styleable.RoundButton_rStrokeColor, strokeColor
            )
            array.recycle()
        }
    }

    fun isHideBottomStroke() = hideBottomStroke

    fun isHideTopStroke() = hideTopStroke

    override fun onSizeChanged(widthSize: Int, heightSize: Int) {
        width = widthSize
        height = heightSize
        // The circle radius uses the new size, so the corners are recalculated on every size
        // change; a 100x40 view gets a radius of 20 at all four corners.
        if (circle) {
            val minRadius = Math.min(height, width) * 1.0f / 2
            radiusTopLeft = minRadius
            radiusTopRight = minRadius
            radiusBottomRight = minRadius
            radiusBottomLeft = minRadius
        }
        computeRadii()

        // Each side is inset by strokeWidth, except a hidden top or bottom edge, which runs to the
        // view edge; a 100x40 view with a stroke of 2 gives (2,2,98,38).
        contentRect?.let {
            it.set(
                strokeWidth,
                if (hideTopStroke) 0f else strokeWidth,
                width - strokeWidth,
                //如果隐藏底边则内容区域延伸到底部
                if (hideBottomStroke) height.toFloat() else height - strokeWidth
            )

        }
        // The stroke rect is inset by half the stroke so that the centred stroke line stays inside
        // the view: (1,1,99,39) for the same example.
        strokeRect?.let {
            it.set(
                (strokeWidth / 2),
                (strokeWidth / 2),
                width - (strokeWidth / 2),
                height - strokeWidth / 2
            )
        }
        boundsRect?.let {
           it.set(0f, 0f, width.toFloat(), height.toFloat())
        }
    }

    /**
     * The layer is bounded to contentRect, and drawPath's restore must pair with it on every
     * frame.
     */
    override fun preDraw(canvas: Canvas?) {
        canvas?.saveLayer(contentRect, null,
            Canvas.ALL_SAVE_FLAG
        )
    }

    /**
     * Only stores the flag; the radii change at the next onSizeChanged.
     */
    override fun setCircle(circle: Boolean) {
        this.circle = circle
    }

    /**
     * dashGap becomes the first (drawn) interval of the DashPathEffect and dashWidth the second
     * (skipped) one.
     */
    override fun setDashStrokeWithColor(
        widthPx: Float, color: Int,
        dashGap: Float, dashWidth: Float
    ) {
        // Before init has stored a context, this and the other guarded setters do nothing.
        if (context == null) return
        strokeWidth = widthPx
        strokeColor = color
        dashOn = dashGap
        dashOff = dashWidth
        // Recomputes the rects and radii from the stored size, which is 0 by 0 until the first
        // onSizeChanged, then asks the view to redraw.
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    //设置是否隐藏底边
    fun setHideBottomStroke(hide: Boolean) {
        hideBottomStroke = hide
    }

    //设置是否隐藏顶边
    fun setHideTopStroke(hide: Boolean) {
        hideTopStroke = hide
    }

    /**
     * Sets all four corners to the same radius; every radius setter below follows the same
     * update-then-recompute pattern for its own corners.
     */
    override fun setRadius(radius: Float) {
        if (context == null) return
        radiusTopLeft = radius
        radiusTopRight = radius
        radiusBottomLeft = radius
        radiusBottomRight = radius
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    override fun setRadiusBottom(radius: Float) {
        if (context == null) return
        radiusBottomLeft = radius
        radiusBottomRight = radius
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    override fun setRadiusBottomLeft(radius: Float) {
        if (context == null) return
        radiusBottomLeft = radius
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    override fun setRadiusBottomRight(radius: Float) {
        if (context == null) return
        radiusBottomRight = radius
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    override fun setRadiusLeft(radius: Float) {
        if (context == null) return
        radiusTopLeft = radius
        radiusBottomLeft = radius
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    override fun setRadiusRight(radius: Float) {
        if (context == null) return
        radiusTopRight = radius
        radiusBottomRight = radius
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    override fun setRadiusTop(radius: Float) {
        if (context == null) return
        radiusTopLeft = radius
        radiusTopRight = radius
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    override fun setRadiusTopLeft(radius: Float) {
        if (context == null) return
        radiusTopLeft = radius
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    override fun setRadiusTopRight(radius: Float) {
        if (context == null) return
        radiusTopRight = radius
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    /**
     * Unlike the other setters, this one has no context check, and it also clears any dash pattern
     * so the border is drawn solid.
     */
    override fun setStrokeColor(color: Int) {
        strokeColor = color
        dashOn = 0f
        dashOff = 0f
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    override fun setStrokeWidth(widthPx: Float) {
        if (context == null) return
        strokeWidth = widthPx
        dashOn = 0f
        dashOff = 0f
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    override fun setStrokeWidthColor(widthPx: Float, color: Int) {
        if (context == null) return
        strokeWidth = widthPx
        strokeColor = color
        dashOn = 0f
        dashOff = 0f
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

    /**
     * The arguments go clockwise from the top-left corner, while the fields are assigned with
     * bottom-left before bottom-right.
     */
    override fun setRadius(
        topLeft: Float, topRight: Float,
        bottomRight: Float, bottomLeft: Float
    ) {
        if (context == null) return
        radiusTopLeft = topLeft
        radiusTopRight = topRight
        radiusBottomLeft = bottomLeft
        radiusBottomRight = bottomRight
        view?.let {
            onSizeChanged(width, height)
            it.invalidate()
        }
    }

}
