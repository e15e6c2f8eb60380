/*
 * Lifecycle contract that every presenter in this layer implements.
 */
package com.lanvalor.xhcommonlib.mvp

import android.os.Bundle

interface BasePresenter {

    fun clear()

    fun isFinished(): Boolean

    fun reset()

    fun initData(bundle: Bundle?)
}
