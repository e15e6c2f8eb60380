/*
 * Tells the app-jump service that the floating window is no longer shown, then calls dismiss on
 * the activity's float-view listener.
 */
package zenmeto.cn.xiaohui.audiovideocall.activity

import com.alibaba.android.arouter.launcher.ARouter
import zenmeto.com.xhbizlib.route.ActionJumpService

internal class FloatWindowDismissAction(
    private val activity: AVCallVideoCallActivity
) : Function0<Unit> {
    override fun invoke() {
        ARouter.getInstance().build("/service/appjump").navigation().let {
            (it as ActionJumpService).floatWindowIsShow(false)
        }

        // The listener must be set before this runs, since the non-null assertion throws
        // otherwise.
        activity.floatViewInitListener!!.dismiss()
    }
}
