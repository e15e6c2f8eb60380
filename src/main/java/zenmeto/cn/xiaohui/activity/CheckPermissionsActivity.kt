/*
 * Requests location and storage runtime permissions each time the activity resumes, until the user
 * denies one. onCreate adds background location to the list on API levels above 28 when the app
 * also targets above 28. onResume passes the list to requestMissingPermissions, which keeps only
 * the entries filterMissingPermissions reports and requests them under REQUEST_CODE.
 * onRequestPermissionsResult calls the onMissingPermission hook on any denial and turns off
 * further checks for this instance. Platform permission calls are looked up by name through
 * reflection, and any error is printed and ends that step.
 */
package zenmeto.cn.xiaohui.activity

import android.Manifest
import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

open class CheckPermissionsActivity : BaseNeedLoginBizActivity() {

    /**
     * Default list used below API 29; onCreate may replace it with a five-entry list that adds
     * background location.
     */
    var needPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * Cleared after a denied request, so onResume, which runs again when the system prompt closes,
     * stops asking.
     */
    private var needsPermissionCheck = true
    /**
     * While false, background location is filtered out of every request even when it is listed.
     */
    private var backgroundLocationEnabled = false

    private fun requestMissingPermissions(permissions: Array<String>) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M
            ) {
                val list = filterMissingPermissions(permissions)
                if (list.isNotEmpty()) {
                    val array = list.toTypedArray<String>()
                    // Calls the activity's requestPermissions by reflection; any lookup or call
                    // failure is printed and no request is made.
                    this.javaClass.getMethod(
                        "requestPermissions",
                        Array<String>::class.java!!,
                        Int::class.javaPrimitiveType!!
                    )
                        .invoke(this, array, REQUEST_CODE)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    private fun filterMissingPermissions(permissions: Array<String>): List<String> {
        val list = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M
        ) {
            try {
                permissions.forEach { permission ->
                    val checkSelfPermission = this.javaClass.getMethod("checkSelfPermission", String::class.java)
                    val shouldShowRationale = this.javaClass.getMethod(
                        "shouldShowRequestPermissionRationale",
                        String::class.java
                    )
                    // Example on API 30: fine location granted with no rationale and the rest
                    // denied gives coarse location plus write and read storage; background
                    // location is dropped while backgroundLocationEnabled is false.
                    val permissionState = checkSelfPermission.invoke(this, permission) as Int
                    // Granted permissions are only requested again when a rationale should be shown
                    if (permissionState == PackageManager.PERMISSION_GRANTED) {
                        val showRationale = shouldShowRationale.invoke(this, permission) as Boolean
                        if (!showRationale) {
                            return@forEach
                        }
                    }
                    if (backgroundLocationEnabled || permission != BACKGROUND_LOCATION_PERMISSION) {
                        list.add(permission)
                    }
                }
            } catch (e: Throwable) {
                // A failure partway through returns whatever was collected before it.
                e.printStackTrace()
            }
        }

        return list
    }

    private fun allGranted(grantResults: IntArray): Boolean {
        var permissionFlag = true
        for (i in grantResults) {
            // 0 is PERMISSION_GRANTED; an empty array, as for an interrupted request, counts as
            // all granted.
            if (i != 0) {
                permissionFlag = false
                break
            }
        }
        return permissionFlag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both conditions must hold: the device must be newer than Android 9 and the app must
        // target above it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && applicationContext.applicationInfo.targetSdkVersion > Build.VERSION_CODES.P) {
            needPermissions = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                BACKGROUND_LOCATION_PERMISSION
            )
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity directly and consumes the event.
            finish()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Empty hook for subclasses, run when a request under REQUEST_CODE comes back with any denial.
     */
    open fun onMissingPermission() {

    }

    @TargetApi(Build.VERSION_CODES.M)
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE && !allGranted(grantResults)) {
            onMissingPermission()
            needsPermissionCheck = false
        }

    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M
            && needsPermissionCheck
        ) {
            requestMissingPermissions(needPermissions)
        }

    }

    companion object {
        private val REQUEST_CODE = 0
        private val BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION"
    }
}
