/*
 * Serializable event with a sender, id, host flag and message id, defaulting to empty or false,
 * and a log-friendly toString.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class DesktopGrantPrivilegeEvent : Serializable {
    var from: String = ""
    var id: String = ""
    var host: Boolean = false
    var messageId: String = ""

    override fun toString(): String {
        return "DesktopGrantPrivilegeEvent:[from=$from,id=$id,host=$host,messageId=$messageId]"
    }
}
