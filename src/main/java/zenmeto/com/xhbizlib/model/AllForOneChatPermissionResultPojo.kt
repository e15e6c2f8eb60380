/*
 * Carries one user's name, avatar, a numeric type and a mySelf flag. Only nickName and imUserName
 * map from snake_case keys; the other fields match by their property names.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AllForOneChatPermissionResultPojo: Serializable {

    var name: String? = null
    var mySelf:Boolean = false
    var type: Int = 0
    var avatar: String? = null
    @SerializedName("nick_name")
    var nickName: String? = null
    @SerializedName("im_user_name")
    var imUserName: String? = null

    override fun toString(): String {
        return "AllForOneChatPermissionResultPojo(name=$name, mySelf=$mySelf, type=$type, avatar=$avatar, nickName=$nickName, imUserName=$imUserName)"
    }


}
