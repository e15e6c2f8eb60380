/*
 * Helpers that wrap a drawable with DrawableCompat and apply a single tint color or a state-based
 * tint list to the wrapper.
 */
package zenmeto.cn.powerbabe.mail.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.NonNull
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTintUtils {

    fun tintDrawable(@NonNull drawable: Drawable?, color: Int): Drawable {
        // A null drawable throws NullPointerException here. Callers must use the returned
        // drawable, because the tint is applied to the wrapper.
        val wrappedDrawable = DrawableCompat.wrap(drawable!!)
        DrawableCompat.setTint(wrappedDrawable, color)
        return wrappedDrawable
    }

    fun tintListDrawable(@NonNull drawable: Drawable?, colorStateList: ColorStateList?): Drawable {
        val wrappedDrawable = DrawableCompat.wrap(drawable!!)
        DrawableCompat.setTintList(wrappedDrawable, colorStateList)
        return wrappedDrawable
    }
}
