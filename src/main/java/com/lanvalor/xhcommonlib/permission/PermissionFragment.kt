/*
 * Headless fragment that hosts one permission request at a time. The callbacks live in static
 * fields, so a second request made before the first ends overwrites them. requestPermission stores
 * the callbacks and adds the fragment. onActivityCreated then lets the caller start the request
 * from it, and a result carrying PermissionUtils.REQUEST_CODE schedules removeFragment 500 ms
 * later on the main looper. removeFragment runs the result check and removes the fragment.
 */
package com.lanvalor.xhcommonlib.permission

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import zenmeto.cn.xiaohui.log.LogUtils

class PermissionFragment : Fragment() {

    companion object {
        private var requestCallback: OnPermissionRequest? = null
        private var resultCallback: OnPermissionResult? = null

        const val TAG = "MultiPermissionFragment"


        private fun removeFragment(fragment: PermissionFragment) {
            // With no host activity, the callbacks are dropped without running the check or
            // removing the fragment.
            if (fragment.activity == null) {
                requestCallback = null
                resultCallback = null
                return
            }
            // Cleared before the check runs, so a request the check starts keeps its callbacks.
            val result = resultCallback
            requestCallback = null
            resultCallback = null
            result?.permissionResultCheck()
            fragment.fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

        /**
         * 权限申请
         */
        fun requestPermission(
                activity: Activity,
                onPermissionRequest: OnPermissionRequest,
                onPermissionResult: OnPermissionResult
        ) {
            resultCallback = onPermissionResult
            requestCallback = onPermissionRequest
            // Tagged with the activity's local class name; commitAllowingStateLoss lets the add go
            // through even after the activity saved its state.
            activity.fragmentManager.beginTransaction().add(
                    PermissionFragment(),
                    activity.localClassName
            ).commitAllowingStateLoss()

        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requestCallback?.permissionRequest(this)
        LogUtils.v(TAG, "PermissionFragment：requestPermission")
    }

    /**
     * 权限返回结果处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with request code 222 end the flow; any other code leaves the fragment
        // attached with its callbacks.
        if (requestCode == PermissionUtils.REQUEST_CODE) {
            Handler(Looper.getMainLooper())
                    .postDelayed({
                        removeFragment(this)
                    }, 500)
        }
    }

}
