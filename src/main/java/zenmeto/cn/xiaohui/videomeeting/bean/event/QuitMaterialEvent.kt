package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

/**
 * The server closed a shared material window; id names the material to quit.
 */
open class QuitMaterialEvent(var id: String = "", var type: String? = null) : Serializable {
    override fun toString(): String {
        return "QuitMaterialEvent:[id=$id,type=$type]"
    }
}
