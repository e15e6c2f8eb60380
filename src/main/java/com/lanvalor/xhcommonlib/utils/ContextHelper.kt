/*
 * Shares a main-looper Handler and the main thread within this module.
 */
package com.lanvalor.xhcommonlib.utils

import android.os.Handler
import android.os.Looper

internal object ContextHelper {

    val handler = Handler(Looper.getMainLooper())

    val mainThread: Thread = Looper.getMainLooper().thread
}
