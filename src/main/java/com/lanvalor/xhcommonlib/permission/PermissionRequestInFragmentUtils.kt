/*
 * Delegates a permission request to PermissionFragment, which hosts it in a placeholder fragment.
 */
package com.lanvalor.xhcommonlib.permission

import android.app.Activity
import kotlin.jvm.JvmStatic

object PermissionRequestInFragmentUtils {
    /**
     * Same value as PermissionUtils.REQUEST_CODE, the code PermissionFragment checks.
     */
    const val REQUEST_CODE = 222

    /**
     * 申请权限占位fragment
     */
    @JvmStatic
    fun requestPermission(
            activity: Activity,
            onPermissionRequest: OnPermissionRequest,
            onPermissionResult: OnPermissionResult
    ) {
        PermissionFragment.requestPermission(activity, onPermissionRequest, onPermissionResult)
    }

}
