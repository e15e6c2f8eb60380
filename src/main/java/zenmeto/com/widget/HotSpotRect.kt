/*
 * Describes one hot spot: its raw edges, an optional tint color, a route string and an optional
 * Matrix. It also holds the RectF that drawing and hit tests use. When a matrix is given, at
 * construction or through setMatrixAndMapRect, rect is mapped through it in place. After that,
 * rect can differ from left, top, right and bottom. Equality and hashing include every field.
 */
package zenmeto.com.widget

import android.graphics.Matrix
import android.graphics.RectF

class HotSpotRect(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float,
        val color: Int?,
        val route: String,
        var matrix: Matrix? = null) {

    /**
     * rect starts equal to the raw edges and is the only value the view uses.
     */
    var rect: RectF = RectF(left, top, right, bottom)

    init {
        matrix?.also {
            // mapRect replaces rect with the bounding box of its transformed corners.
            it.mapRect(rect)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HotSpotRect

        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false
        if (color != other.color) return false
        if (route != other.route) return false
        if (matrix != other.matrix) return false
        if (rect != other.rect) return false

        return true
    }

    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + (color ?: 0)
        result = 31 * result + route.hashCode()
        result = 31 * result + (matrix?.hashCode() ?: 0)
        // Because rect is included, the hash changes after setMatrixAndMapRect remaps it.
        result = 31 * result + rect.hashCode()
        return result
    }

    /**
     * The mapping starts from the current rect, not the raw edges, so calls build on each other.
     * Scaling by 2 twice turns (0,0,10,10) into (0,0,40,40). A null matrix changes nothing.
     */
    fun setMatrixAndMapRect(matrix: Matrix?) {
        matrix ?: return
        this.matrix = matrix
        matrix.mapRect(rect)
    }

    override fun toString(): String {
        return "HotSpotRect(left=$left, top=$top, right=$right, bottom=$bottom, color=$color, route='$route', matrix=$matrix, rect=$rect)"
    }

}
