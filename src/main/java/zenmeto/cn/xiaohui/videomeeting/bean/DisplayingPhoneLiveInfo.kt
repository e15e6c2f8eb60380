/*
 * Serializable mutable phone live record; strings default to empty and, with no equals override,
 * instances compare by reference.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

class DisplayingPhoneLiveInfo : Serializable {
    var id: String = ""
    var type: Int = 0
    var active: Boolean = false
    var mode: String = ""
    var streamingPushAddr: String = ""
    var streamingPullAddr: String = ""
    var updatedAt: String = ""
    var from: String = ""
    var title: String = ""
    var myself:Boolean = false

}
