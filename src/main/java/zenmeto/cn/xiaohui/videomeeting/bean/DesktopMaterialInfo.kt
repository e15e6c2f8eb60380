/*
 * Serializable mutable record of a desktop entry; its fields start at zero, false or null.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

class DesktopMaterialInfo : Serializable {
    var id = 0
    var addShare:Boolean = false
    var catalog = 0
    var desktopName:String? = null
    var outerId:String? = null
}
