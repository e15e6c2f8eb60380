/*
 * Declares one method, with no parameters or result, that implementers supply as a callback.
 */
package zenmeto.cn.xiaohui.fragment

interface OnClockInSuccessCallback {
    fun callback()
}
