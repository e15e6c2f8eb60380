/*
 * Identifies a pinned item by numeric id, type and name; two instances match only when all three
 * agree.
 */
package zenmeto.cn.xiaohui.im.bean

import java.io.Serializable

data class UserTopBean(
    var id: Int,
    var type: Int,
    var id_name: String

) : Serializable {
    /**
     * Any other argument, including null or a different class, falls to the identity check in Any,
     * which returns false for those.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null) {
            if (other is UserTopBean) {
                return (other.id == this.id && other.type == this.type && other.id_name == this.id_name)
            }
        }
        return super.equals(other)
    }

    override fun toString(): String {
        return "UserTopBean(id=$id, type=$type,id_name='$id_name')"
    }

    /**
     * Combines the same three fields that equals checks, so equal items share a hash and can serve
     * as set or map keys.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + id_name.hashCode()

        return result
    }
}
