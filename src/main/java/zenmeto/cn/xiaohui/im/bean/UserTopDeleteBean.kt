/*
 * Holds a code and message pair as a Serializable value compared and hashed by both fields.
 */
package zenmeto.cn.xiaohui.im.bean

import java.io.Serializable

data class UserTopDeleteBean(var code :Int , var message:String):Serializable {
    override fun toString(): String {
        return "UserTopDeleteBean(code=$code, message='$message')"
    }

    /**
     * For code 2 the result is 31 * 2 plus the message's String hash.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserTopDeleteBean) return false

        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }


}
