/*
 * Holds one friend request as Gson reads it from JSON. Each @SerializedName maps a snake_case key
 * such as apply_time onto a camelCase field, and Serializable allows Java serialization.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FriendRequestDetailPojo : Serializable {
    var name: String? = null
    var avatar: String? = null
    var status: Int = 0
    @SerializedName("apply_time")
    var applyTime: Long = 0
    @SerializedName("apply_id")
    var applyId: String? = null
    var invitee: List<RawUserPojo>? = null
    @SerializedName("im_user_name")
    var imUserName : String? = null
    @SerializedName("apply_reason")
    var applyReason : String? = null

}
