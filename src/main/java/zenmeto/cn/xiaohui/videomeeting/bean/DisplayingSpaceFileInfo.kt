/*
 * Serializable record of a displayed space file; equality and hash use only id, so collections
 * treat entries with the same id as one.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

class DisplayingSpaceFileInfo : Serializable {
    var id = ""
    var type = 0
    var active: Boolean = false
    /**
     * Nullable and null by default, unlike most fields, so readers must handle a missing position.
     */
    var currentPosition:Long? = null
    var isCurrentPlaying:Boolean? = false
    var existed:Boolean = false
    var title: String =""
    var refUserNickName:String=""
    var fileUrl:String = ""
    var fileType:String = ""
    var previewPath:String = ""
    var myself:Boolean = false

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (javaClass != o?.javaClass) return false

        val that = o as DisplayingSpaceFileInfo

        return id == that.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
