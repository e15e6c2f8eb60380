// Stand-in for coroutine-autodispose (not served by Maven): a main-thread coroutine scope per view, cancelled when the view leaves the window.
package com.github.satoshun.coroutine.autodispose.view

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import java.util.WeakHashMap

private val scopes = WeakHashMap<View, CoroutineScope>()

val View.autoDisposeScope: CoroutineScope
    get() = scopes.getOrPut(this) {
        val scope = MainScope()
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                scopes.remove(v)
                scope.cancel()
            }
        })
        scope
    }
