/*
 * Serializable mutable item with text content and a check flag; openType defaults to 1.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

class ItemInfo : Serializable {
    var content: String? = null
    var check = false
    var openType = 1
}
