/*
 * Stateless singleton touch handler whose body is empty, so neither argument is used.
 */
package zenmeto.cn.xiaohui.audiovideocall.activity

import android.view.MotionEvent
import android.view.View

internal object FloatWindowNoOpTouchListener : Function2<View, MotionEvent, Unit> {
    override fun invoke(view: View, event: MotionEvent) {
    }
}
