/*
 * Describes a host change with mutable fields that default to false and empty strings rather than
 * null; toString prints all four.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class SwitchHostEvent : Serializable {
    var host = false
    var oldHost = ""
    var newHost = ""
    var from: String = ""

    override fun toString(): String {
        return "SwitchHostEvent:[from=" + this.from + ",host=" + this.host + ",oldHost=" + this.oldHost + ",newHost=" + this.newHost + "]"
    }
}
