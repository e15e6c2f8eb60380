/*
 * Extends any View with a click listener that drops taps arriving within an interval of the
 * previous tap, storing the interval and last tap time as view tags so each view keeps its own
 * state.
 */
package zenmeto.cn.xiaohui.utils

import android.view.View
import com.lanvalor.xhcommonlib.R

/**
 * 过滤重复点击
 */
fun <T : View> T.clickWithTrigger(time: Long = 200, method: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            @Suppress("UNCHECKED_CAST")
            method(it as T)
        }
    }
}

private var <T : View> T.triggerDelay: Long
    set(value) {
        setTag(R.id.tag_click_interval, value)
    }
    get() = if (getTag(R.id.tag_click_interval) != null) getTag(R.id.tag_click_interval) as Long else -1

private var <T : View> T.lastClickTime: Long
    set(value) {
        setTag(R.id.tag_click_dither, value)
    }
    get() = if (getTag(R.id.tag_click_dither) != null) getTag(R.id.tag_click_dither) as Long else 0

// 每次点击都记录时间，间隔足够才放行
private fun <T : View> T.clickEnable(): Boolean {
    val currentClickTime = System.currentTimeMillis()
    // With a delay of 200 and a tap at 1000, a tap at 1150 is dropped yet still becomes
    // lastClickTime.
    val flag = currentClickTime - lastClickTime >= triggerDelay
    lastClickTime = currentClickTime
    return flag
}
