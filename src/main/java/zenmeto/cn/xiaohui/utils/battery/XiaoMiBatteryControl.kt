/*
 * Opens a vendor power-management screen for this app, with a fallback to a general settings
 * screen.
 */
package zenmeto.cn.xiaohui.utils.battery

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import zenmeto.cn.xiaohui.mvvm.Utils.JumpSettingsUtils

object XiaoMiBatteryControl {
    fun gotoXiaoMiBatteryControl(activity: Activity?, packageName: String, appName: String) {
        // A null activity does nothing.
        activity ?: return
        try {
            activity.startActivity(Intent().apply {
                // An explicit component with extras addresses the app by package name and label.
                // If that screen is absent or refuses the start, the exception falls through to
                // JumpSettingsUtils.jumpToSettings.
                component = ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
                putExtra("package_name", packageName)
                putExtra("package_label", appName)
            })
        } catch (e: Exception) {
            JumpSettingsUtils.jumpToSettings(activity)
        }
    }
}
