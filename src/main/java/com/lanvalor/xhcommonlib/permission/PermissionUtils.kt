/*
 * Entry point for permission requests; it forwards directly to PermissionFragment.
 */
package com.lanvalor.xhcommonlib.permission

import android.app.Activity
import kotlin.jvm.JvmStatic

object PermissionUtils {
    /**
     * PermissionFragment compares incoming activity results against this code.
     */
    const val REQUEST_CODE = 222

    /**
     * 申请权限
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
