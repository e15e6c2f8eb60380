/*
 * Passes the permission callback's on/off flag to the activity; the message and view arguments are
 * ignored.
 */
package zenmeto.cn.xiaohui.audiovideocall.activity

import android.view.View

internal class FloatPermissionCallback(
    private val activity: AVCallVideoCallActivity
) : Function3<Boolean, String?, View?, Unit> {
    override fun invoke(isOpen: Boolean, message: String?, view: View?) {
        activity.handleAlertWindowPermission(isOpen)
    }
}
