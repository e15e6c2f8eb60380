/*
 * Logs an action at debug level with the class, method and line of the frame at index 4 of the
 * current stack trace.
 */
package com.lanvalor.xhcommonlib.utils

fun getCallInfo(tag: String, action: String) {
    val caller = Thread.currentThread().stackTrace.getOrNull(4)
    Log.d(tag, "$action called from ${caller?.className}.${caller?.methodName}:${caller?.lineNumber}")
}
