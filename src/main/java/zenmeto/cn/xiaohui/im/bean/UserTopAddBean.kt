/*
 * Holds an integer code and a chat top id returned together, with equality and hashing over both
 * fields.
 */
package zenmeto.cn.xiaohui.im.bean

import java.io.Serializable

data class UserTopAddBean(
    var code: Int,
    var chat_top_id: Long
):Serializable {
    override fun toString(): String {
        return "UserTopAddBean(code=$code, chat_top_id=$chat_top_id)"
    }

    /**
     * Int hashes to itself and Long folds its two 32-bit halves together, so code 1 with
     * chat_top_id 5 gives 31 * 1 + 5 = 36.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + chat_top_id.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserTopAddBean) return false

        if (code != other.code) return false
        if (chat_top_id != other.chat_top_id) return false

        return true
    }
}
