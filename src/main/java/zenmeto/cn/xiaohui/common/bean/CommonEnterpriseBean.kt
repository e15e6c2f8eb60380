/*
 * Server info record read by Gson; the SerializedName annotations map the snake_case chatserver
 * keys onto camel-case fields, and Serializable lets instances be passed whole.
 */
package zenmeto.cn.xiaohui.common.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommonEnterpriseBean(
    var code: Int,
    var version: String,
    var release: String,
    var enterprise: Boolean,
    var total: Int,
    @SerializedName("chatserver_id")
    var chatServerId: Int,
    @SerializedName("chatserver_name")
    var chatServerName: String
    ) : Serializable
