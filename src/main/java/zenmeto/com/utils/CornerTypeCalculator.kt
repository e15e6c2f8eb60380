/*
 * Maps four per-corner rounding flags to one RoundedCornersTransformation corner type, or null
 * when no corner is rounded. The string overload parses comma-separated flags into booleans and
 * delegates to the boolean overload, so both share the same mapping.
 */
package zenmeto.com.utils

import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation

object CornerTypeCalculator {

    /**
     * Flags run clockwise from the top-left: top-left, top-right, bottom-right, bottom-left.
     */
    @JvmStatic
    fun calculateCornerType(
            topLeft: Boolean,
            topRight: Boolean,
            bottomRight: Boolean,
            bottomLeft: Boolean
    ): RoundedCornersTransformation.CornerType? {
        // The branches cover all 16 flag combinations, so null is returned only when every flag is
        // false.
        var resultCornerType: RoundedCornersTransformation.CornerType? = null
        if (topLeft && topRight && bottomRight && bottomLeft) {
            // 1111 全部为圆角
            resultCornerType = RoundedCornersTransformation.CornerType.ALL
        } else if (topLeft && !topRight && !bottomRight && !bottomLeft) {
            // 左上角为圆角
            resultCornerType = RoundedCornersTransformation.CornerType.TOP_LEFT
        } else if (!topLeft && topRight && !bottomRight && !bottomLeft) {
            // 右上角为圆角
            resultCornerType = RoundedCornersTransformation.CornerType.TOP_RIGHT
        } else if (!topLeft && !topRight && !bottomRight && bottomLeft) {
            // 左下角为圆角
            resultCornerType = RoundedCornersTransformation.CornerType.BOTTOM_LEFT
        } else if (!topLeft && !topRight && bottomRight && !bottomLeft) {
            // 右下角为圆角
            resultCornerType = RoundedCornersTransformation.CornerType.BOTTOM_RIGHT
        } else if (topLeft && topRight && !bottomRight && !bottomLeft) {
            // 上侧为圆角
            resultCornerType = RoundedCornersTransformation.CornerType.TOP
        } else if (!topLeft && !topRight && bottomRight && bottomLeft) {
            // 下侧为圆角
            resultCornerType = RoundedCornersTransformation.CornerType.BOTTOM
        } else if (topLeft && !topRight && !bottomRight && bottomLeft) {
            // 左侧为圆角
            resultCornerType = RoundedCornersTransformation.CornerType.LEFT
        } else if (!topLeft && topRight && bottomRight && !bottomLeft) {
            // 右侧为圆角
            resultCornerType = RoundedCornersTransformation.CornerType.RIGHT
        } else if (!topLeft && topRight && bottomRight && bottomLeft) {
            //  右下左为圆角
            resultCornerType = RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT
        } else if (topLeft && !topRight && bottomRight && bottomLeft) {
            // Every corner except the top-right is rounded; an OTHER_ type names the single square
            // corner.
            resultCornerType = RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT
        } else if (topLeft && topRight && bottomRight && !bottomLeft) {
            // Every corner except the bottom-left is rounded.
            resultCornerType = RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT
        } else if (topLeft && topRight && !bottomRight && bottomLeft) {
            // Every corner except the bottom-right is rounded.
            resultCornerType = RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT
        } else if (topLeft && !topRight && bottomRight && !bottomLeft) {
            // 左上角和右下角为圆角
            resultCornerType = RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_LEFT
        } else if (!topLeft && topRight && !bottomRight && bottomLeft) {
            // 右上角和左下角为圆角
            resultCornerType = RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_RIGHT
        } else if (!topLeft && !topRight && !bottomRight && !bottomLeft) {
            // 无
            resultCornerType = null
        }
        return resultCornerType
    }


    @JvmStatic
    fun calculateCornerType(str: String?): RoundedCornersTransformation.CornerType? {
        // A null or empty string returns null before any splitting.
        val emptyArr = str == null || str.isEmpty()
        if (emptyArr) return null
        // Only the exact token "1" counts as rounded, so "0", "true" or " 1" with a space all give
        // false; for example "1,0,1,0" yields DIAGONAL_FROM_TOP_LEFT.
        val items: MutableList<Boolean> = (str ?: "")
                .split(",")
                .map {
                    it == "1"
                }
                .toMutableList()
        // Missing positions default to false and tokens past the fourth are ignored, so "1,1"
        // yields TOP.
        val topLeft = items.getOrNull(0) ?: false
        val topRight = items.getOrNull(1) ?: false
        val bottomRight = items.getOrNull(2) ?: false
        val bottomLeft = items.getOrNull(3) ?: false
        return calculateCornerType(topLeft, topRight, bottomRight, bottomLeft)
    }

}
