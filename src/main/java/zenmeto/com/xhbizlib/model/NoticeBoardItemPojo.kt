/*
 * Holds one notice board entry filled by Gson, with snake_case keys mapped onto fields and
 * create_time read as a Long. The company_id key lands in chatServerId.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class NoticeBoardItemPojo : Serializable {
    @SerializedName("create_time")
    var createTime: Long = 0
    @SerializedName("notice_id")
    var noticeId: String? = null
    var content: String? = null
    var sort: Int = 0
    @SerializedName("company_logo")
    var companyLogo: String? = null
    @SerializedName("company_id")
    var chatServerId: Long = 0
    @SerializedName("company_name")
    var companyName: String? = null
}
