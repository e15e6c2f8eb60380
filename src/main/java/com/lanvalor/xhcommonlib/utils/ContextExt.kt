/*
 * Extension helpers on Context that fetch colors and drawables through ContextCompat, inflate a
 * layout without a parent, and build a BroadcastReceiver that is registered on this context and
 * sends every matching action string to one callback.
 */
package com.lanvalor.xhcommonlib.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

fun Context.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getCompatDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)
/**
 * layout id  view
 *
 * @param id @LayoutRes
 */
fun Context.layoutIdToView(@LayoutRes id: Int): View =
        LayoutInflater.from(this).inflate(id, null, false)

/**
 * BroadcastReceiver
 *
 * @param actions Array<String>(广播ACTION)
 * @param callback ((String) -> Unit)? = null 可处理多个ACTION，此callback也只需要提前定义一个
 * @return BroadcastReceiver
 */
fun Context.addReceiver(actions: Array<String>, callback: ((String) -> Unit)? = null) = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.action?.let {
            // Intents whose action is not in the given array are dropped, so the callback only
            // receives requested actions.
            if (actions.contains(it)) {
                callback?.invoke(it)
            }
        }
    }
}
        .apply {
            val filter = IntentFilter()
            actions.forEach {
                filter.addAction(it)
            }
            // Registration happens inside apply, so the returned receiver is already registered on
            // this context.
            registerReceiver(this, filter)
        }
