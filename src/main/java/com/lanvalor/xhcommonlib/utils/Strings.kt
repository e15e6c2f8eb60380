/*
 * String helpers that resolve a link against a host, add a leading '#', drop a file suffix and map
 * null to an empty string.
 */
package com.lanvalor.xhcommonlib.utils

import android.net.Uri
import android.util.Log

fun String.getFullLink(host: String) : String {
    return if (this.isBlank()) {
        Log.i("getFullLink", "return blank!")
        ""
    } else {
        val uri = Uri.parse(this)
        if (uri.isAbsolute) {// 绝对路径
            Log.i("getFullLink", this)
            this

        } else {// 相对路径
            // Host and value are joined with one '/', so host "h" and "a/b.png" give "h/a/b.png".
            Log.i("getFullLink", "$host/$this")
            "$host/$this"
        }
    }
}

fun String.startWithPoundSign(): String {
    return if(!this.startsWith("#")) "#$this" else this
}

fun String.getFileNameWithoutSuffix(): String {
    // Keeps the text before the first dot: "a.b.txt" gives "a", while ".env" returns ".env"
    // unchanged.
    return this.split(".").firstOrNull()?.takeIf { it.isNotEmpty() } ?: this
}

fun String?.orEmptyByJava(): String {
    return this ?: ""
}
