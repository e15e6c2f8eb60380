/*
 * Contract for views with rounded corners and an outline: setters for one radius, for each corner,
 * for each side's pair of corners, and for a solid or dashed stroke.
 */
package zenmeto.com.widget.rounded

interface RoundMethodInterface {
    fun setRadius(radius: Float)

    fun setRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float)

    fun setRadiusTop(radius: Float)

    fun setRadiusBottom(radius: Float)

    fun setRadiusLeft(radius: Float)

    fun setRadiusRight(radius: Float)

    fun setRadiusTopLeft(radius: Float)

    fun setRadiusTopRight(radius: Float)

    fun setRadiusBottomLeft(radius: Float)

    fun setRadiusBottomRight(radius: Float)

    fun setStrokeWidth(width: Float)

    fun setStrokeColor(color: Int)

    fun setStrokeWidthColor(width: Float, color: Int)

    /**
     * The Int overload converts to Float and delegates, so implementers only write the Float
     * version.
     */
    fun setStrokeWidthColor(width: Int, color: Int) = setStrokeWidthColor(width.toFloat(), color)

    fun setDashStrokeWithColor(strokeWidth: Float, color: Int, dashWidth: Float, dashGap: Float)

    /**
     * Only strokeWidth and dashWidth are converted, because dashGap is already a Float.
     */
    fun setDashStrokeWithColor(strokeWidth: Int, color: Int, dashWidth: Int, dashGap: Float) =
        setDashStrokeWithColor(strokeWidth.toFloat(), color, dashWidth.toFloat(), dashGap)
}
