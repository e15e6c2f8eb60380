/*
 * Kotlin helpers that attach an Animator listener built from lambdas, where every callback
 * defaults to a no-op. They return the listener, which allows a later removeListener call.
 */
package com.lanvalor.xhcommonlib.utils

import android.animation.Animator

fun Animator.addListener(
    onEnd: (Animator) -> Unit = {},
    onStart: (Animator) -> Unit = {},
    onCancel: (Animator) -> Unit = {},
    onRepeat: (Animator) -> Unit = {}
): Animator.AnimatorListener {
    val listener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = onStart(animation)
        override fun onAnimationEnd(animation: Animator) = onEnd(animation)
        override fun onAnimationCancel(animation: Animator) = onCancel(animation)
        override fun onAnimationRepeat(animation: Animator) = onRepeat(animation)
    }
    addListener(listener)
    return listener
}

/**
 * Passes only the end callback by name; the other three callbacks stay no-ops, and doOnCancel
 * below works the same way for cancel.
 */
fun Animator.doOnEnd(action: (Animator) -> Unit) = addListener(onEnd = action)

fun Animator.doOnCancel(action: (Animator) -> Unit) = addListener(onCancel = action)
