/*
 * Carries one participant's raised-hand flag and sender, with a compact log string.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

class SomeoneHandupData(var handup: Boolean, var from: String) {
    override fun toString(): String {
        return "[from=$from,handup=$handup]"
    }
}
