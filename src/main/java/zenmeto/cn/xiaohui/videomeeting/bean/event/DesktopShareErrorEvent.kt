/*
 * Serializable event holding a nullable id that defaults to an empty string.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class DesktopShareErrorEvent(var id: String? = "") : Serializable {
    override fun toString(): String {
        return "DesktopShareErrorEvent:[id=$id]"
    }
}
