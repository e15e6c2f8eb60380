/*
 * Holds one mutable nullable id defaulting to empty; a null id prints as null in toString.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

/**
 * des：退出投屏共享需要退出其材料
 */
class QuitProjectScreenShareMaterialEvent(var id: String? = "") : Serializable
{

    override fun toString(): String {
        return "QuitProjectScreenShareMaterialEvent:[id=$id]"
    }
}
