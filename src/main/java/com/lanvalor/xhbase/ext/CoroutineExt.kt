/*
 * Launches suspend blocks as coroutines from a lifecycle owner's scope, a view model's scope or
 * any CoroutineScope, optionally pinned to the IO or Main dispatcher. Each helper returns the Job
 * so callers can cancel or join it.
 */
package com.lanvalor.xhbase.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Uses the lifecycleScope default dispatcher; the coroutine is cancelled when the owner's
 * lifecycle is destroyed.
 */
fun LifecycleOwner.launch(
    block: suspend () -> Unit
): Job = lifecycleScope.launch {
    block()
}

fun CoroutineScope.launchIO(
    block: suspend () -> Unit
): Job = launch(Dispatchers.IO) {
    block()
}

fun CoroutineScope.launchUI(
    block: suspend () -> Unit
): Job = launch(Dispatchers.Main) {
    block()
}

/**
 * The viewModelScope coroutine is cancelled when the ViewModel is cleared.
 */
fun ViewModel.launch(
    block: suspend () -> Unit
): Job = viewModelScope.launch {
    block()
}

fun LifecycleOwner.launchIO(
    block: suspend () -> Unit
): Job = lifecycleScope.launch(Dispatchers.IO) {
    block()
}

fun LifecycleOwner.launchUI(
    block: suspend () -> Unit
): Job = lifecycleScope.launch(Dispatchers.Main) {
    block()
}

fun ViewModel.launchIO(
    block: suspend () -> Unit
): Job = viewModelScope.launch(Dispatchers.IO) {
    block()
}

fun ViewModel.launchUI(
    block: suspend () -> Unit
): Job = viewModelScope.launch(Dispatchers.Main) {
    block()
}
