/*
 * Serializable file entry whose identity is outerId alone: equals and hashCode ignore title, URL,
 * nickname and share flag, so set or map lookups treat entries with the same outerId as one.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

class SpaceFileSwitcherInfo  : Serializable {
    var outerId:String = ""
    var title:String = ""
    var fileUrl:String = ""
    var refUserNickName:String = ""
    var share:Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Requires the exact same class, so a subclass instance never equals this type.
        if (other == null || javaClass != other.javaClass) return false

        other as SpaceFileSwitcherInfo

        if (outerId != other.outerId) return false

        return true
    }

    override fun hashCode(): Int {
        return outerId.hashCode()
    }

}
