/*
 * Open, so it can be subclassed; its nullable mutable id defaults to empty, not null.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

/**
 * des：退出文件共享时需要退出其材料
 */
open class QuitFileShareMaterialEvent(var id: String? = "") : Serializable {


    override fun toString(): String {
        return "QuitFileShareMaterialEvent:[id=$id]"
    }
}
