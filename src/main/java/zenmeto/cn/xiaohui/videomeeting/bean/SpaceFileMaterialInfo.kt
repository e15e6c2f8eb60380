/*
 * Serializable record for a file or folder entry, with three integer constants for private, public
 * and all-file scopes.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

class SpaceFileMaterialInfo() : Serializable {
    /**
     * The constants are plain Ints, and nothing in this class ties them to filePrivate or
     * fileLocalType.
     */
    companion object {
        const val FILE_TYPE_PRIVATE = 1
        const val FILE_TYPE_PUBLIC = 2
        const val FILE_TYPE_ALL = 3
    }
    var outerId:String = ""
    var title:String = ""
    /**
     * fileCode and parCode are the only nullable strings here; the other strings default to empty.
     */
    var fileCode:String? = null
    var fileUrl:String = ""
    var isFolder:Boolean = false
    var fileLocalType:Int = 0
    var viewType:Int = 0
    var filePrivate:Int = 0
    var id:Int = 0
    var parCode:String? = null
    var addShare:Boolean = false
}
