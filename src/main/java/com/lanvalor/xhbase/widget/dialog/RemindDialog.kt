/*
 * Wraps a reminder dialog in a suspending call. The builder is configured from the optional
 * arguments and shown through the given FragmentManager, and the caller stays suspended until a
 * listener resumes it: true for confirm, false for cancel, back or dismiss. Back and dismiss only
 * end the wait when their flags are set; otherwise only a button press resumes the caller.
 */
package com.lanvalor.xhbase.widget.dialog

import android.view.Gravity
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend inline fun showRemindDialog(manager: FragmentManager,
                                    title: String? = null,
                                    content: String? = null,
                                    cancelText: String? = null,
                                    confirmText: String? = null,
                                    htmlContent: String? = null,
                                    cancelable: Boolean = true,
                                    onlyConfirm: Boolean = false,
                                    cancelOnBack: Boolean = false,
                                    cancelOnDismiss: Boolean = false,
                                    contentGravity: Int = Gravity.CENTER,
                                    tag: String): Boolean = suspendCancellableCoroutine { continuation ->
    val builder = RemindDialog.Builder().apply {
        // A null argument skips its setter and leaves the builder's own value untouched.
        title?.let { setCustomTitle(it) }
        content?.let { setCustomContent(it) }
        cancelText?.let { setCustomCancelText(it) }
        confirmText?.let { setCustomConfirmText(it) }
        htmlContent?.let { setCustomHtmlContent(it) }
        isCancelable(cancelable)
        isOnlyConfirm(onlyConfirm)
        setContentGravity(contentGravity)
        setOnConfirmListener {
            it.dismissAllowingStateLoss()
            continuation.resume(true)
        }
        setOnCancelListener {
            it.dismissAllowingStateLoss()
            continuation.resume(false)
        }
        // Back only resumes the caller when cancelOnBack is true. The isCompleted check stops a
        // second resume if a button already ended the wait.
        if(cancelOnBack){
            setOnKeyBackListener {
                it.dismissAllowingStateLoss()
                if(!continuation.isCompleted) {
                    continuation.resume(false)
                }
            }
        }
        // This follows the same pattern as back. It covers the dialog closing by other means, and
        // is skipped once a button has resumed the coroutine.
        if(cancelOnDismiss){
            setOnDismissListener {
                it.dismissAllowingStateLoss()
                if(!continuation.isCompleted) {
                    continuation.resume(false)
                }
            }
        }
    }
    // The dialog is shown only after every listener is attached, so no callback can fire before it
    // is wired to the continuation.
    builder.build().showAllowingState(manager, tag)
}
