/*
 * Observes with a plain lambda and returns the created Observer, for later removal.
 */
package com.lanvalor.xhbase.mvvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

inline fun <T> LiveData<T>.observe(owner: LifecycleOwner, crossinline block: (T) -> Unit): Observer<T> =
    Observer<T> { block(it) }.also { observe(owner, it) }
