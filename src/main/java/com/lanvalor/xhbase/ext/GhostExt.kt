/*
 * Starts an activity for a result from a Fragment or FragmentActivity without the caller
 * overriding onActivityResult, by adding a view-less GhostFragment to the matching fragment
 * manager. Each helper creates a fresh GhostFragment and passes it the intent, request code,
 * acceptAnyResult flag and a completion lambda, then commits the add. The fragment starts the
 * activity once it attaches. The lambda hands the result on, either to a callback or by resuming a
 * coroutine, and then commits the fragment's removal.
 */
package com.lanvalor.xhbase.ext

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the ghost fragment reports a result. The coroutine resumes only if GhostFragment
 * invokes the lambda, which it does only for a matching request code and, unless acceptAnyResult
 * is set, only for RESULT_OK.
 */
private suspend fun awaitFragmentResult(
    fragment: Fragment,
    intent: Intent,
    acceptAnyResult: Boolean,
    requestCode: Int
) = suspendCancellableCoroutine<Intent?> { continuation ->
    val ghostFragment = GhostFragment()
    ghostFragment.init(requestCode, intent, acceptAnyResult) {
        continuation.resume(it)
        // Removal is committed after the result is handed on. Detaching the fragment clears its
        // intent and callback, so a result arriving later reaches nobody.
        fragment.childFragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
    }
    // The fragment is added with no container, so it has no view. commitAllowingStateLoss lets the
    // add go through even after state has been saved, and the launch happens when the fragment
    // attaches.
    fragment.childFragmentManager.beginTransaction()
        .add(ghostFragment, GhostFragment::class.java.simpleName)
        .commitAllowingStateLoss()
}

/**
 * The default request code comes from Random.nextInt(1, 1000), so it lies in 1..999. GhostFragment
 * compares it with each returned result's code: for example, if 417 was sent, only results tagged
 * 417 are delivered.
 */
fun Fragment.activityForResult(
    intent: Intent,
    acceptAnyResult: Boolean = false,
    requestCode: Int = Random.nextInt(1, 1000),
    callback: (Intent?) -> Unit
) {
    val ghostFragment = GhostFragment()
    ghostFragment.init(requestCode, intent, acceptAnyResult) {
        callback(it)
        childFragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
    }
    childFragmentManager.beginTransaction()
        .add(ghostFragment, GhostFragment::class.java.simpleName)
        .commitAllowingStateLoss()
}

/**
 * Same flow as awaitFragmentResult, but the ghost fragment lives in the activity's
 * supportFragmentManager instead of a child fragment manager.
 */
private suspend fun awaitActivityResult(
    activity: FragmentActivity,
    intent: Intent,
    acceptAnyResult: Boolean,
    requestCode: Int
) = suspendCancellableCoroutine<Intent?> { continuation ->
    val ghostFragment = GhostFragment()
    ghostFragment.init(requestCode, intent, acceptAnyResult) {
        continuation.resume(it)
        activity.supportFragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
    }
    activity.supportFragmentManager.beginTransaction()
        .add(ghostFragment, GhostFragment::class.java.simpleName)
        .commitAllowingStateLoss()
}

/**
 * Inline and reified so that T's class is known at the call site and can build an explicit intent.
 * As a public inline function it cannot use private declarations, so it repeats the ghost-fragment
 * steps instead of calling the private helpers.
 */
suspend inline fun <reified T : FragmentActivity> Fragment.launchActivityForResult(
    acceptAnyResult: Boolean = false,
    requestCode: Int = Random.nextInt(1, 1000)
) = suspendCancellableCoroutine<Intent?> { continuation ->
    val activity = requireActivity()
    val intent = Intent(activity, T::class.java)
    val ghostFragment = GhostFragment()
    ghostFragment.init(requestCode, intent, acceptAnyResult) {
        continuation.resume(it)
        childFragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
    }
    childFragmentManager.beginTransaction()
        .add(ghostFragment, GhostFragment::class.java.simpleName)
        .commitAllowingStateLoss()
}

/**
 * The callback receives the result's data Intent, which can be null even when the result is
 * RESULT_OK.
 */
fun FragmentActivity.activityForResult(
    intent: Intent,
    acceptAnyResult: Boolean = false,
    requestCode: Int = Random.nextInt(1, 1000),
    callback: (Intent?) -> Unit
) {
    val ghostFragment = GhostFragment()
    ghostFragment.init(requestCode, intent, acceptAnyResult) {
        callback(it)
        supportFragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
    }
    supportFragmentManager.beginTransaction()
        .add(ghostFragment, GhostFragment::class.java.simpleName)
        .commitAllowingStateLoss()
}

/**
 * Builds the intent with this activity as the context and T as the target, then resumes with the
 * result's data intent.
 */
suspend inline fun <reified T : FragmentActivity> FragmentActivity.launchActivityForResult(
    acceptAnyResult: Boolean = false,
    requestCode: Int = Random.nextInt(1, 1000)
) = suspendCancellableCoroutine<Intent?> { continuation ->
    val intent = Intent(this, T::class.java)
    val ghostFragment = GhostFragment()
    ghostFragment.init(requestCode, intent, acceptAnyResult) {
        continuation.resume(it)
        supportFragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
    }
    supportFragmentManager.beginTransaction()
        .add(ghostFragment, GhostFragment::class.java.simpleName)
        .commitAllowingStateLoss()
}

suspend fun Fragment.launchActivityForResult(
    intent: Intent,
    acceptAnyResult: Boolean = false,
    requestCode: Int = Random.nextInt(1, 1000)
) = suspendCancellableCoroutine<Intent?> { continuation ->
    val ghostFragment = GhostFragment()
    ghostFragment.init(requestCode, intent, acceptAnyResult) {
        continuation.resume(it)
        childFragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
    }
    childFragmentManager.beginTransaction()
        .add(ghostFragment, GhostFragment::class.java.simpleName)
        .commitAllowingStateLoss()
}

suspend fun FragmentActivity.launchActivityForResult(
    intent: Intent,
    acceptAnyResult: Boolean = false,
    requestCode: Int = Random.nextInt(1, 1000)
) = suspendCancellableCoroutine<Intent?> { continuation ->
    val ghostFragment = GhostFragment()
    ghostFragment.init(requestCode, intent, acceptAnyResult) {
        continuation.resume(it)
        supportFragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
    }
    supportFragmentManager.beginTransaction()
        .add(ghostFragment, GhostFragment::class.java.simpleName)
        .commitAllowingStateLoss()
}
