/*
 * Open serializable event holding a mutable message, which toString includes for logs.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

open class CloseCurrentInfoDialogEvent(var message: String):Serializable {
    override fun toString(): String {
        return "CloseCurrentInfoDialogEvent:[message=$message]"
    }
}
