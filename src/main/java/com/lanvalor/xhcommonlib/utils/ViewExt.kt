/*
 * Kotlin view helpers: visibility setters that accept a null view, keyboard hiding, enlarging a
 * view's touch area through its parent, and running a block on the main thread.
 */
package com.lanvalor.xhcommonlib.utils

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Reading this property sets the view to GONE; it yields Unit, so it is used only for that side
 * effect.
 */
val View?.toGone: Unit
    get() {
        this?.visibility = View.GONE
    }

val View?.toVisible: Unit
    @JvmName("toVisibleProperty") get() {
        this?.visibility = View.VISIBLE
    }

fun View?.getToVisible() {
    this?.visibility = View.VISIBLE
}

fun View?.isVisibility(): Boolean = this?.visibility == View.VISIBLE

fun View?.visibleOrGone(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("visibleOrGoneOf")
fun visibleOrGone(view: View?, visible: Boolean) {
    view?.visibleOrGone(visible)
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Posted to the parent so the hit rect is read after layout. Each call replaces the parent's
 * single TouchDelegate, so only one child per parent stays expanded. E.g. size 10 turns a 40x40
 * hit rect into 60x60.
 */
fun View?.expandViewTouchDelegate(size: Int) {
    val view = this ?: return
    val parentView = view.parent as? View ?: return
    parentView.post {
        val bounds = Rect()
        view.isEnabled = true
        view.getHitRect(bounds)
        bounds.inset(-size, -size)
        parentView.touchDelegate = TouchDelegate(bounds, view)
    }
}

fun Context.runOnUiThread(block: () -> Unit) {
    // Runs inline when already on the main thread and otherwise posts, so the block may run after
    // this call returns.
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post { block() }
}

val Int.intSp2Px: Float
    get() = getIntSp2Px()
