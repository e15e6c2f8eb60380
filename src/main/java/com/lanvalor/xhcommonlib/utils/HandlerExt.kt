package com.lanvalor.xhcommonlib.utils

import android.os.Handler
import android.os.Message

/**
 * 延时执行（同Handler.postDelay）
 *
 * @receiver Handler
 * @param delayMillis Long
 * @param token Any? = null
 * @param action Function0<Unit>
 * @return Runnable
 */
inline fun Handler.postDelayed(
        delayMillis: Long,
        token: Any? = null,
        crossinline action: () -> Unit): Runnable {
    // The runnable is returned so the caller can cancel it with removeCallbacks.
    val runnable = Runnable { action() }
    if (token != null) {
        postDelayedWithToken(runnable, token, delayMillis)
    } else postDelayed(runnable, delayMillis)
    return runnable
}

/**
 * 定时执行（同Handler.postAtTime）
 *
 * @receiver Handler
 * @param time Long
 * @param token Any? = null
 * @param action Function0<Unit>
 * @return Runnable
 */
inline fun Handler.postAtTime(
        time: Long,
        token: Any? = null,
        crossinline action: () -> Unit): Runnable {
    val runnable = Runnable { action() }
    // A member beats an extension, so this calls the platform postAtTime(Runnable, Object, long),
    // not this function again.
    postAtTime(runnable, token, time)
    return runnable
}


@PublishedApi
internal fun Handler.postDelayedWithToken(runnable: Runnable, token: Any?, delayMillis: Long) {
    // The token goes in Message.obj, so removeCallbacksAndMessages(token) also cancels this post.
    sendMessageDelayed(Message.obtain(this, runnable).apply { obj = token }, delayMillis)
}
