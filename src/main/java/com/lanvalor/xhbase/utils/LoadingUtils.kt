/*
 * Holds one shared loading dialog for the whole process in a singleton, together with the context
 * it was built with. Callers pass isShow true to show it or change its message, and false to
 * dismiss it and clear both references. The two-argument overload takes its message from a string
 * resource. Any exception inside is printed and swallowed, so callers never see it.
 */
package com.lanvalor.xhbase.utils

import android.annotation.SuppressLint
import android.content.Context
import com.lanvalor.xhcommonlib.R
import kotlin.jvm.JvmStatic
import zenmeto.cn.xiaohui.utils.LoadingDialog

object LoadingUtils {
    @SuppressLint("StaticFieldLeak")
    private var loadingDialog: LoadingDialog? = null

    @SuppressLint("StaticFieldLeak")
    private var dialogContext: Context? = null

    @JvmStatic
    fun show(context: Context, msg: String, isShow: Boolean) {
        try {
            if (isShow) {
                // One dialog is shared: built with the show call's context, then reused with
                // only its message changed until hidden or until a different context is passed.
                if (null == loadingDialog || dialogContext !== context) {
                    // The old dialog is dismissed before it is replaced, so it does not stay on
                    // screen with nothing holding it. runCatching stops a failure here from
                    // blocking the new dialog.
                    runCatching { if (loadingDialog?.isShowing == true) loadingDialog?.dismiss() }
                    loadingDialog = LoadingDialog(context).apply {
                        // With setCancelable(false), closing it is left to the isShow=false path.
                        setCancelable(false)
                    }
                    dialogContext = context
                }
                loadingDialog?.setMessage(msg)
                loadingDialog?.show()
            } else {
                if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
                // Both references are cleared even when the dialog was not showing, so the next
                // show builds a fresh dialog and no Context is kept.
                loadingDialog = null
                dialogContext = null
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }


    /**
     * 显示  加载提示框
     */
    @JvmStatic
    fun show(context: Context, isShow: Boolean) {
        val desc = context.getString(R.string.loading)
        show(context, desc, isShow)
    }


}
