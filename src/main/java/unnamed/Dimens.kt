/*
 * Converts between dp and px. One path uses a Context's display density and rounds to an Int; the
 * other uses the system density and returns a Float.
 */
package unnamed

import android.content.Context
import android.content.res.Resources

fun Float.dp2px(context: Context): Int = (this * context.resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dp2pxOf")
fun dp2px(dp: Float, context: Context): Int = dp.dp2px(context)

fun Float.px2dpIn750pEnv(): Float = this

fun Float.getPx(): Float = this * Resources.getSystem().displayMetrics.density

fun Float.getDp(): Float = this / Resources.getSystem().displayMetrics.density
