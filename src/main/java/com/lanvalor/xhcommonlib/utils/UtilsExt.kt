/*
 * Java-callable aliases that forward to a dp2px extension on Int and to a two-argument
 * getIgnoreKeyCase.
 */
package com.lanvalor.xhcommonlib.utils

import android.content.Context

@JvmName("dp2pxOf")
fun dp2px(dp: Int, context: Context): Int = dp.dp2px(context)

@JvmName("getIgnoreKeyCaseOf")
fun Map<String, String>?.getIgnoreKeyCase(key: String): String? = getIgnoreKeyCase(this, key)
