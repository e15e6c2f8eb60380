/*
 * Holds one item's display data: text content, icon, company logo and name, function title and
 * type, and a link. It also has an Int id, a Long chat server id and a Long creation time.
 * Multiword fields map from snake_case keys.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DiligenceItemPojo : Serializable {

    var id: Int = 0
    @SerializedName("chatserver_id")
    var chatServerId: Long = 0
    var content: String? = null
    var icon: String? = null
    @SerializedName("company_logo")
    var companyLogo: String? = null
    @SerializedName("company_name")
    var companyName: String? = null
    @SerializedName("create_time")
    var createTime: Long = 0
    @SerializedName("function_title")
    var functionTitle: String? = null
    @SerializedName("function_type")
    var functionType: Int = 0
    @SerializedName("link_url")
    var linkUrl: String? = null
}
