/*
 * Describes a chat room as Gson reads it, with every field mapped from a snake_case key. Ids,
 * subject id and timestamps are Long, and names and avatar are nullable strings.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ChatRoomItemPojo() : Serializable {
    @SerializedName("created_at")
    var createdAt: Long = 0
    @SerializedName("im_room_id")
    var imRoomId: Long = 0
    @SerializedName("im_room_name")
    var imRoomName: String? = null
    @SerializedName("muc_name")
    var mucName: String? = null
    @SerializedName("natural_name")
    var naturalName: String? = null
    @SerializedName("ref_im_room_id")
    var refImRoomId: Long = 0
    @SerializedName("ref_im_user_name")
    var refImUserName: String? = null
    @SerializedName("room_active_at")
    var roomActiveAt: Long = 0
    @SerializedName("room_avatar")
    var roomAvatar: String? = null
    @SerializedName("subject_id")
    var subjectId: Long = 0
    @SerializedName("subject_name")
    var subjectName: String? = null
    @SerializedName("updated_at")
    var updatedAt: Long = 0
    /**
     * Starts at -1, so a response with no im_room_type stays distinguishable from type 0.
     */
    @SerializedName("im_room_type")
    var imRoomType: Int = -1
}
