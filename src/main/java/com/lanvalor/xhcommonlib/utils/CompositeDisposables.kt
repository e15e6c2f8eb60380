/*
 * Registers a Disposable with a CompositeDisposable so it is released along with the container's
 * others.
 */
package com.lanvalor.xhcommonlib.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addTo(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}
