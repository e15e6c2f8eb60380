/*
 * EasyFloat callbacks for the floating button bar that only react to dragging: the first drag
 * event of a gesture clears the listener's disposables once, and dragEnd resets the flag so the
 * next drag clears them again.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget

import android.view.MotionEvent
import android.view.View
import com.lzf.easyfloat.interfaces.OnFloatCallbacks

internal class OpenFloatButtonsViewCallbacks(private val listener: FloatButtonsViewInitListener): OnFloatCallbacks {
    override fun createdResult(isCreated: Boolean, msg: String?, view: View?) {

    }

    override fun drag(view: View, motionEvent: MotionEvent) {
        if (!isDrag){
            listener.clearDisposable()
            isDrag = true
        }
    }

    override fun dragEnd(view: View) {
        isDrag = false
    }

    override fun dismiss() {
    }

    override fun hide(view: View) {
    }

    override fun show(view: View) {

    }

    override fun touchEvent(view: View, motionEvent: MotionEvent) {
    }


    /**
     * True from the first drag event until dragEnd, so clearDisposable runs once per drag rather
     * than on every move.
     */
    private var isDrag = false
}
