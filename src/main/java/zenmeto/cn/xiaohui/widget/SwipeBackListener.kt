/*
 * A callback for reacting to a swipe-back gesture.
 */
package zenmeto.cn.xiaohui.widget

interface SwipeBackListener {

    /**
     * 响应滑动返回操作
     */
    fun onSwipeBack()
}
