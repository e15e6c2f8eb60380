/*
 * Open, serializable record of a displayed desktop; equality and hash use only id, so equal
 * entries may differ in every other field.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

open class DisplayingDesktopInfo : Serializable {
    var id = ""
    var type = 0
    var active: Boolean = false
    var naturalName:String = ""
    var refUserNickName:String = ""
    var from:String = ""
    var playUrl: String = ""
    var myself:Boolean = false
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Because runtime classes are compared, a subclass instance never equals a base instance,
        // even with the same id.
        if (javaClass != o?.javaClass) return false
        val that = o as DisplayingDesktopInfo
        return id == that.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
