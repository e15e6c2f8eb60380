/*
 * Holds one mutable nullable id; when omitted it is empty rather than null.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

/**
 * des：退出桌面共享时需要退出其材料
 */
class QuitDesktopShareMaterialEvent(var id: String? = "") : Serializable {


    override fun toString(): String {
        return "QuitDesktopShareMaterialEvent:[id=$id]"
    }
}
