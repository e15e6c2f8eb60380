/*
 * Holds one punch record: date, time, address, remark and contrast time are optional, and status
 * is the only constructor parameter with no default.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AttendanceRecordPojo
constructor(var id: String? = null, @SerializedName("punch_date") var punchDate: String? = null,
            @SerializedName("punch_time") var punchTime: String? = null, var address: String? = null,
            var remark: String? = null, var status: Int, @SerializedName("contrast_time") var contrastTime: String? = null) : Serializable
