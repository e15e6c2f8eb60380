/*
 * Holds a password check reply; Gson fills tryNum and unLockTime from the JSON keys try_num and
 * un_lock_time.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CheckUserPasswordBean(
    var state: Int,
    @SerializedName("try_num")
    var tryNum:Int,
    @SerializedName("un_lock_time")
    var unLockTime: String = "0"
): Serializable {
    override fun toString(): String {
        // Only unLockTime is quoted here because it is a string.
        return "CheckUserPasswordBean(state=$state, tryNum=$tryNum, unLockTime='$unLockTime')"
    }
}
