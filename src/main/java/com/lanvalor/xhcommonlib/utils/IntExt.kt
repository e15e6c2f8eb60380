package com.lanvalor.xhcommonlib.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import unnamed.getDp
import unnamed.getPx

/**
 * 按系统屏幕密度把px换算成dp
 *
 * @receiver Int
 * @return Int
 */
fun Int.px2dp() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * 直接返回原值
 *
 * @receiver Int
 * @return Int
 */
fun Int.px2dpIn750pEnv(): Int {
    // The value comes back unchanged, with no density scaling.
    return this
}

/**
 * sp转px
 *
 * @receiver Int
 * @return Float
 */
fun Int.getIntSp2Px(): Float = this * Resources.getSystem().displayMetrics.scaledDensity + 0.5f

/**
 * dp转px
 *
 * @receiver Int
 * @return Float
 */
fun Int.getIntDp2px(): Float = this * Resources.getSystem().displayMetrics.density + 0.5f

// dp转px
fun Int.getPx(): Float = this.toFloat().getPx()

/**
 * toInt drops the fraction rather than rounding, so 7.9 becomes 7.
 */
fun Int.getIntPx() = this.getPx().toInt()

// px转dp
fun Int.getDp(): Float = this.toFloat().getDp()

/**
 * Truncates like getIntPx, so any result below 1 becomes 0.
 */
fun Int.getIntDp() = this.getDp().toInt()

/**
 * sp转px
 *
 * @receiver Int
 * @param context Context
 * @return Int
 */
fun Int.sp2px(context: Context): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(), context.resources.displayMetrics).toInt()

/**
 * dp转px
 *
 * @receiver Int
 * @param context Context
 * @return Int
 */
fun Int.dp2px(context: Context): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(), context.resources.displayMetrics).toInt()

/**
 * Only 1 gives true. 0 and every other value, such as 2 or -1, give false.
 */
fun Int.convertToBool(): Boolean = if (this == 0) false else this == 1
