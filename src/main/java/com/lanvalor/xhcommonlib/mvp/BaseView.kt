/*
 * View contract that presenters call for context, loading UI and messages.
 */
package com.lanvalor.xhcommonlib.mvp

import android.content.Context

interface BaseView {
    val iContext: Context
    fun finishActivity()
    fun showLoading(msg: String)
    fun dismissLoading()
    fun showToastMsg(msg: String)
}
