/*
 * Builds one-shot result callbacks. Each resumes the suspended caller with the received Intent,
 * then removes the GhostFragment from the activity's or parent fragment's manager with
 * commitAllowingStateLoss. isActive turns false once the continuation is resumed or cancelled, so
 * a repeat call never resumes it twice.
 */
package com.lanvalor.xhbase.ext

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

fun ghostForActivity(activity: FragmentActivity, ghostFragment: GhostFragment, continuation: CancellableContinuation<Intent?>): (Intent?) -> Unit = {
    if (continuation.isActive) continuation.resume(it)
    activity.supportFragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
}

fun ghostForFragment(fragment: Fragment, ghostFragment: GhostFragment, continuation: CancellableContinuation<Intent?>): (Intent?) -> Unit = {
    if (continuation.isActive) continuation.resume(it)
    fragment.childFragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
}
