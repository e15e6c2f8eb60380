/*
 * Holds two optional lists, one of user names and one of groups, as a Serializable value whose
 * equality and hash follow the lists' contents and order.
 */
package zenmeto.cn.xiaohui.im.bean

import java.io.Serializable

data class UserBlackListBean(
    var imUserNames: List<String>?,
    var groups: List<String>?
):Serializable {
    override fun toString(): String {
        return "UserBlackListBean(imUserNames=$imUserNames, groups=$groups)"
    }

    /**
     * A null list counts as 0 here, so null can collide with a list whose hash is 0, though equals
     * still tells them apart.
     */
    override fun hashCode(): Int {
        var result = imUserNames?.hashCode() ?: 0
        result = 31 * result + (groups?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserBlackListBean) return false

        if (imUserNames != other.imUserNames) return false
        if (groups != other.groups) return false

        return true
    }
}
