/*
 * Pairs a work_time string with an integer type and is Java-serializable.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AttendanceHolidaysPojo
constructor(@SerializedName("work_time") var workTime: String? = null, var type: Int = 0) : Serializable
