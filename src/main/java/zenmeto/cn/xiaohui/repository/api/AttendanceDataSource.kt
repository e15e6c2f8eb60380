/*
 * Declares the Retrofit endpoints for attendance: loading work or holiday days, punch records over
 * a range or for one day, the attendance configuration, and posting a punch. Each takes the
 * session token as a query parameter and returns a cold Observable. List results arrive wrapped in
 * BaseDataPojo. Both punch calls share one path and differ only in the extra fields they add.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.AttendanceConfigPojo
import zenmeto.com.xhbizlib.model.AttendanceHolidaysPojo
import zenmeto.com.xhbizlib.model.AttendanceRecordPojo
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AttendanceDataSource {
    /**
     * Returns day entries between start_time and end_time, filtered by the type code; this
     * interface does not define the units of the bounds or the meaning of type.
     */
    @GET("/business/user/attendance/work")
    fun loadAttendanceHoliday(
        @Query("token")
        token: String,
        @Query("start_time")
        start_time: Long,
        @Query("end_time")
        end_time: Long,
        @Query("type")
        type: Int
    ): Observable<BaseDataPojo<List<AttendanceHolidaysPojo>>>

    /**
     * Unlike the holiday call, the range bounds here are named start_date and end_date on the
     * wire.
     */
    @GET("/business/user/attendance/card")
    fun loadAttendanceStatusRecord(
        @Query("token")
        token: String,
        @Query("start_date")
        start_date: Long,
        @Query("end_date")
        end_date: Long
    ): Observable<BaseDataPojo<List<AttendanceRecordPojo>>>

    /**
     * The response is AttendanceConfigPojo itself, not a BaseDataPojo wrapper, so callers read it
     * directly.
     */
    @GET("/business/user/attendance/radius")
    fun loadAttendanceConfig(
        @Query("token")
        token: String
    ): Observable<AttendanceConfigPojo>

    /**
     * Fetches the records for the single day given by punch_date.
     */
    @GET("/business/user/attendance/listSummary")
    fun loadAttendanceHistoryByDate(
        @Query("token")
        token: String,
        @Query("punch_date")
        punch_date: Long
    ): Observable<BaseDataPojo<List<AttendanceRecordPojo>>>

    /**
     * Coordinates and address go in the query string, not a body, even though this is a POST.
     */
    @POST("/business/user/attendance/attendance")
    fun clockIn(
        @Query("token") token: String,
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("address") address: String
    ): Observable<BasePojo>

    /**
     * Same path as clockIn, with status and remark added; leaving them out is what makes a request
     * the plain clockIn form.
     */
    @POST("/business/user/attendance/attendance")
    fun clockInOutOfOffice(
        @Query("token") token: String,
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("address") address: String,
        @Query("status") status: Int,
        @Query("remark") remark: String
    ): Observable<BasePojo>
}
