/*
 * Callback that starts a permission request from a host fragment.
 */
package com.lanvalor.xhcommonlib.permission

import android.app.Fragment

interface OnPermissionRequest {
    fun permissionRequest(fragment: Fragment)
}
