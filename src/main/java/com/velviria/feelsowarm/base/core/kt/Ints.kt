/*
 * Int helpers that convert between dp and px using display density, and read only 1 as true.
 */
package com.velviria.feelsowarm.base.core.kt

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil

fun Int.dp2px(context: Context): Int {
    val resources = context.resources
    val metrics = resources.displayMetrics
    // The float result is truncated, so 1.5 px becomes 1.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            metrics).toInt()
}

fun Int.px2dp(): Int {
    // Uses the system display metrics rather than a Context; at density 2.0, 31 px becomes 15 dp.
    return (this / Resources.getSystem().displayMetrics.density).toInt()
}

fun Int.convertToBool() : Boolean {
    return when(this) {
        1 -> true
        else -> false
    }
}
