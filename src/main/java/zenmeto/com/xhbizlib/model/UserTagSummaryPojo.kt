/*
 * Summarises a tag by id, name and people count, with the count read from the people_num JSON key.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * <P>
 * 对标签的总括。
 * 常用于接口返回。
 * </P>
 *
 */
class UserTagSummaryPojo : Serializable {
    val id: Int = 0
    val name: String? = null
    @SerializedName("people_num")
    val numberOfPeople: Int = 0
}
