/*
 * Holds an invitation's id, nick name and content. Their setters are private, so code outside the
 * class cannot assign them.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FriendInvitationMessagePojo : Serializable {
    var id = 0
        private set
    @SerializedName("nick_name")
    var nickName: String? = null
        private set
    @SerializedName("content")
    var content: String? = null
        private set
}
