/*
 * Implements AttendanceDataSource by forwarding each call, with its arguments unchanged and in
 * order, to a Retrofit proxy of the same interface built for the chat server. It adds no caching,
 * validation or threading. The returned Observable does nothing until subscribed, and the
 * subscriber handles errors and unwraps the envelope.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.AttendanceConfigPojo
import zenmeto.com.xhbizlib.model.AttendanceHolidaysPojo
import zenmeto.com.xhbizlib.model.AttendanceRecordPojo
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class AttendanceDataSourceImpl : AttendanceDataSource {
    /**
     * Called anew by every method, so this class holds no state and the proxy's lifetime is
     * decided by RetrofitServiceGenerator.
     */
    private fun attendanceApi(): AttendanceDataSource {
        return RetrofitServiceGenerator.createChatServerApi(AttendanceDataSource::class.java)
    }

    /**
     * The start_time, end_time and type values reach the server unconverted, so callers must
     * already use the server's units.
     */
    override fun loadAttendanceHoliday(
        token: String,
        start_time: Long,
        end_time: Long,
        type: Int
    ): Observable<BaseDataPojo<List<AttendanceHolidaysPojo>>> {
        return attendanceApi().loadAttendanceHoliday(
            token,
            start_time,
            end_time,
            type
        )
    }

    override fun loadAttendanceStatusRecord(
        token: String,
        start_date: Long,
        end_date: Long
    ): Observable<BaseDataPojo<List<AttendanceRecordPojo>>> {
        return attendanceApi().loadAttendanceStatusRecord(
            token,
            start_date,
            end_date
        )
    }

    /**
     * Passes the token through and returns the unwrapped config response unchanged.
     */
    override fun loadAttendanceConfig(token: String): Observable<AttendanceConfigPojo> {
        return attendanceApi().loadAttendanceConfig(token)
    }

    override fun loadAttendanceHistoryByDate(token: String, punch_date: Long): Observable<BaseDataPojo<List<AttendanceRecordPojo>>> {
        return attendanceApi().loadAttendanceHistoryByDate(token, punch_date)
    }

    /**
     * Calls the four-field punch form, so no status or remark query parameters are sent.
     */
    override fun clockIn(token: String, longitude: Double, latitude: Double, address: String): Observable<BasePojo> {
        return attendanceApi().clockIn(token, longitude, latitude, address)
    }

    /**
     * Same endpoint as clockIn; status and remark are forwarded as given, and an empty remark is
     * still sent as a parameter.
     */
    override fun clockInOutOfOffice(token: String, longitude: Double, latitude: Double, address: String, status: Int, remark: String): Observable<BasePojo> {
        return attendanceApi().clockInOutOfOffice(token, longitude, latitude, address, status, remark)
    }
}
