/*
 * Callback run once the permission flow has finished.
 */
package com.lanvalor.xhcommonlib.permission

interface OnPermissionResult {

    fun permissionResultCheck()
}
