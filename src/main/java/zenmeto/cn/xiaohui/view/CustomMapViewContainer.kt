/*
 * On the first touch down, stops the parent from intercepting the gesture so the children here
 * receive the whole drag. On touch up, lets the parent intercept again. Every event is still
 * dispatched normally through the superclass.
 */
package zenmeto.cn.xiaohui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class CustomMapViewContainer : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event matches neither branch and goes straight to the superclass.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 让 父 ViewGroup 不拦截 touch事件
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP -> {
                // 让 父 viewgroup 可以拦截 touch事件
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
