/*
 * Describes one to-do entry: its IM account, its chat target, timing and business ids. Gson maps
 * the snake_case JSON keys onto the camel-case fields, and the class is Serializable.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * <P>
 * 待办事务单个条目
 * </P>
 *
 */
class TodoAffairsItemPojo : Serializable {

    var catalog: Int = 0
    var current: Boolean = false
    @SerializedName("im_user_name")
    var imUserName: String? = null
    @SerializedName("im_user_pwd")
    var imUserPwd: String? = null
    @SerializedName("backlog_chat_id")
    var backlogChatId: String? = null
    @SerializedName("backlog_chat_xmpp_id")
    var backlogChatXmppid: String? = null
    @SerializedName("backlog_chat_group")
    var backlogChatGroup: Boolean = false
    var alarm: Long = 0
    var content: String? = null
    /**
     * Like alarm, this stays 0 when the JSON omits the key, so a 0 cannot be told apart from a
     * missing deadline.
     */
    @SerializedName("assignment_deadline")
    var assignmentDeadline: Long = 0
    @SerializedName("business_id")
    var businessId: Int = 0
    @SerializedName("backlog_type")
    var backlogType: Int = 0
    @SerializedName("chatserver_id")
    var chatserverId: Int = 0
    @SerializedName("chatserver_name")
    var chatserverName: String? = null

}
