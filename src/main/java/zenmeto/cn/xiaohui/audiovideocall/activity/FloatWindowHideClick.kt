/*
 * Stateless singleton click handler that ignores the clicked view and tells the app-jump service
 * the floating window is hidden.
 */
package zenmeto.cn.xiaohui.audiovideocall.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import zenmeto.com.xhbizlib.route.ActionJumpService

internal object FloatWindowHideClick : Function1<View, Unit> {
    override fun invoke(view: View) {
        ARouter.getInstance().build("/service/appjump").navigation().let {
            (it as ActionJumpService).floatWindowIsShow(false)
        }
    }
}
