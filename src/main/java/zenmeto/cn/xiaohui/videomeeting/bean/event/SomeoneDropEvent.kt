/*
 * Read-only pair of nullable names; toString lists userName before trueName, reversing constructor
 * order.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class SomeoneDropEvent(val trueName: String?,val userName: String?) :Serializable
{
    override fun toString(): String {
        return "SomeoneDropEvent:[userName=$userName,trueName=$trueName]"
    }
}
