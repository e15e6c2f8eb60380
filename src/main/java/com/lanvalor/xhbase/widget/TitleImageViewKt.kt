/*
 * Turns a TitleImageView's selection into a conflated flow that emits the current localPath first,
 * then each value passed to selectedListener while collected.
 */
package com.lanvalor.xhbase.widget

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import reactivecircus.flowbinding.common.InitialValueFlow
import reactivecircus.flowbinding.common.asInitialValueFlow
import reactivecircus.flowbinding.common.checkMainThread
import reactivecircus.flowbinding.common.safeOffer

fun TitleImageView.selectedChange(): InitialValueFlow<String> =
    callbackFlow {
        checkMainThread()
        this@selectedChange.selectedListener = { safeOffer(it) }
        // Closing swaps in a no-op listener, so the view stops offering into a closed channel.
        awaitClose { this@selectedChange.selectedListener = { } }
    }.conflate().asInitialValueFlow { this@selectedChange.localPath }
