/*
 * Holds the result of creating a chat room, with every field read through Gson from the snake_case
 * key named by its @SerializedName. A field stays null when its key is missing.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

/**
 * 创建对公群聊返回的数据类
 */

class AllForOneChatCreateResultPojo : BasePojo() {

    @SerializedName("im_room_id")
    var imRoomId: String? = null
    @SerializedName("im_room_name")
    var imRoomName: String? = null
    @SerializedName("muc_name")
    var mucName: String? = null
    @SerializedName("subject_id")
    var subjectId: String? = null

    override fun toString(): String {
        return "AllForOneChatCreateResultPojo(imRoomId=$imRoomId, imRoomName=$imRoomName, mucName=$mucName, subjectId=$subjectId)"
    }
}
