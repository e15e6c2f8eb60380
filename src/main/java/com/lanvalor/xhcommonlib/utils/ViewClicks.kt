/*
 * Turns view clicks into flows sampled every 500 ms and collected in the view's autoDisposeScope,
 * calling either a lambda or an existing OnClickListener with the clicked view.
 */
package com.lanvalor.xhcommonlib.utils

import android.view.View

import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample

import reactivecircus.flowbinding.android.view.clicks

// Clicks are sampled every 500 ms, so rapid repeated taps trigger the action only once.
fun View.setOnClickThrottleFirst(block: (View) -> Unit) {
    // The sampled click is the last one in its window, so block runs when the window ends, not at
    // the tap itself.
    clicks()
            .sample(500)
            .flowOn(Dispatchers.Main)
            .onEach { block(this) }
            .launchIn(autoDisposeScope)
}

fun setOnClickThrottleFirst(vararg ids: View, block: (View) -> Unit) {
    // Each view gets its own flow in its own scope, so taps on different views are sampled
    // separately.
    ids.filterNotNull().forEach {
        it.clicks()
                .sample(500)
                .flowOn(Dispatchers.Main)
                .onEach { _ ->
                    block(it)
                }
                .launchIn(it.autoDisposeScope)
    }
}

fun View.OnClickListener.setOnClickThrottleFirst(vararg ids: View) {
    ids.filterNotNull().forEach {
        it.clicks()
                .sample(500)
                .flowOn(Dispatchers.Main)
                .onEach { _ ->
                    onClick(it)
                }
                .launchIn(it.autoDisposeScope)
    }
}
