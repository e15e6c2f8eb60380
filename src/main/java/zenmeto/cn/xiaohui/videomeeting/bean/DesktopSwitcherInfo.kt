/*
 * Serializable desktop entry whose equality and hash use only outerId, so entries that share an
 * outerId count as duplicates.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

class DesktopSwitcherInfo : Serializable {
    val outerId: String? = ""
    /**
     * The setter is private and no member here calls it, so outside code can only read share.
     */
    var share: Boolean = false
        private set
    val catalog: Int? = 0
    val desktopName: String? = ""
    val refUserNickName: String? = ""

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (javaClass != o?.javaClass) return false

        val that = o as DesktopSwitcherInfo

        return outerId == that.outerId
    }

    override fun hashCode(): Int {
        return outerId?.hashCode() ?: 0
    }
}
