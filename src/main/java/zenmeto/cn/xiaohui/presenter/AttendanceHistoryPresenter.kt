/*
 * Loads attendance history for a calendar screen in two ways. For a single day it fetches clock-in
 * records and maps each to a ClockInHistoryViewModel, flagging the first and last. For a date
 * range it zips a holiday request with a status-record request into calendar scheme entries keyed
 * per day, where a status entry replaces a holiday entry. Both paths call showLoading on
 * subscribe, work on the io scheduler, deliver on the main thread, dismiss loading after a result
 * or error, and add their Disposable to disposables. Range results accumulate in schemeCalendars
 * across calls.
 */
package zenmeto.cn.xiaohui.presenter

import android.annotation.SuppressLint
import com.haibin.calendarview.Calendar
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.addTo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import zenmeto.cn.xiaohui.adapter.ClockInHistoryViewModel
import zenmeto.cn.xiaohui.adapter.ClockInStatus
import zenmeto.cn.xiaohui.adapter.ClockInStatusTransformer
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.repository.api.AttendanceDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.AttendanceHolidaysPojo
import zenmeto.com.xhbizlib.model.AttendanceRecordPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer

class AttendanceHistoryPresenter(view: AttendanceHistoryProtocol.View) : BasePresenterImpl<AttendanceHistoryProtocol.View>(view), AttendanceHistoryProtocol.Presenter {


    companion object {
        const val TAG = "AttendanceHistory"
        /**
         * Circle colors: normalDayColor for Normal and OurOfOffice, absenceDayColor for BeLate,
         * EarlyLeave and Absence, offDayColor for holidays.
         */
        val normalDayColor = CommonUtils.parseColor("#4178FF")
        val absenceDayColor = CommonUtils.parseColor("#EE4320")
        val offDayColor = CommonUtils.parseColor("#FFFFFF")
    }

    /**
     * Kept across loadHolidaysAndStatusRecords calls: putAll merges each result, so days from
     * earlier ranges stay and a repeated day takes the newer entry; the view receives this same
     * map instance.
     */
    private val schemeCalendars: MutableMap<String, Calendar> = LinkedHashMap()

    private val dataSource: AttendanceDataSourceImpl = AttendanceDataSourceImpl()

    /**
     * Parses the server's "yyyy-MM-dd" workTime and punchDate strings inside the zip function.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")


    /**
     * 根据不同日期来查询 当天的打卡状况
     */
    override fun loadHistoryByDate(year: Int, month: Int, day: Int) {

        val calendar = java.util.Calendar.getInstance()
        // java.util.Calendar months are zero-based, so month 3 from the calendar widget becomes
        // index 2; hour, minute and second keep the current time of day because only year, month
        // and day are set.
        calendar.set(year, month - 1, day)
        //以秒为单位的时间戳
        val date = calendar.timeInMillis / 1000

        val token = UserService.getInstance().currentUserToken

        val rxEnhancerBuilder = RxRetrofitEnhancer.Builder.newBuilder(context)
        val rxRetrofitEnhancer = rxEnhancerBuilder.onlyReadNetwork().dontWriteCache().errorToastShown(false).build()

        // Each raw record is mapped to a view model, then the list ends are flagged, before
        // delivery to the view.
        val disposable: Disposable =
                rxRetrofitEnhancer.loadData(
                        dataSource.loadAttendanceHistoryByDate(token, date))
                        .map { list ->
                            list.map {
                                val status = ClockInStatusTransformer.transformStatusFromCode(it.status)
                                // Absence rows show contrastTime; every other status shows
                                // punchTime; a null time becomes "".
                                var time =
                                        when (status) {
                                            ClockInStatus.Absence -> {
                                                it.contrastTime ?: ""
                                            }
                                            else -> {
                                                it.punchTime ?: ""
                                            }
                                        }
                                var address = it.address
                                if (address == null) {
                                    address = ""
                                }
                                var remark = it.remark
                                if (remark == null) remark = ""
                                // The first and last flags start false and are set by the next map
                                // step.
                                ClockInHistoryViewModel(time, address, status, remark, false, false)
                            }
                        }.map { list ->
                            list.firstOrNull()?.isFirstRecord = true
                            list.lastOrNull()?.isLastRecord = true
                            list
                        }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    view.onLoadHistoryByDateSuccess(it)
                                    view.dismissLoading()
                                }, {
                                    // On error the view is first given an empty list, so the day
                                    // shows no rows, and then the error message.
                                    view.onLoadHistoryByDateSuccess(emptyList())
                                    val message = it.localizedMessage ?: ""
                                    view.onLoadHistoryByDateFailed(message)
                                    view.dismissLoading()
                                }, {
                                }, {
                                    // Runs in onSubscribe, so the loading indicator appears before
                                    // the request starts.
                                    view.showLoading("")
                                })
        disposable.addTo(disposables)
    }

    /**
     * 对应需要拉勾的一整个月，加载
     * 返回的是，所有日期， 以及，对应日期的圈圈颜色
     */
    @SuppressLint("CheckResult")
    override fun loadHolidaysAndStatusRecords(startTime: Long, endTime: Long) {

        LogUtils.v(TAG, "loadHolidaysAndStatusRecords: "
                + "startTime: $startTime , endTime: $endTime")

        val token = UserService.getInstance().currentUserToken

        val rxEnhancerBuilder = RxRetrofitEnhancer.Builder
        val rxRetrofitEnhancer1 = rxEnhancerBuilder.newBuilder(context).onlyReadNetwork().dontWriteCache().errorToastShown(false).build()
        // Asks for holidays in the range with the fourth argument 1; a failed request emits an
        // empty list instead of an error, so zip can still pair it with the status records.
        val holidaysObservable = rxRetrofitEnhancer1.loadData(
                dataSource.loadAttendanceHoliday(token, startTime, endTime, 1))
                .onErrorResumeNext(ObservableSource<List<AttendanceHolidaysPojo>> { observer ->
                    observer.onNext(emptyList())
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val rxRetrofitEnhancer2 = rxEnhancerBuilder.newBuilder(context).onlyReadNetwork().dontWriteCache().errorToastShown(false).build()
        // Same fallback as the holiday request: a failure emits an empty list, so one failed
        // request still leaves the other's days marked.
        val statusRecordsObservable = rxRetrofitEnhancer2.loadData(
                dataSource
                        .loadAttendanceStatusRecord(token, startTime, endTime))
                .onErrorResumeNext(ObservableSource<List<AttendanceRecordPojo>> { observer ->
                    observer.onNext(emptyList())
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        //使用 zip 来合并职判断
        val disposable = Observable.zip(holidaysObservable, statusRecordsObservable, BiFunction<List<AttendanceHolidaysPojo>, List<AttendanceRecordPojo>, Map<String, Calendar>> { holidays, statusRecords ->

            val map: MutableMap<String, Calendar> = LinkedHashMap()

            //holidays 处理
            holidays.filter { it.type == 1 }.forEach {
                // Only holidays of type 1 are marked; each becomes an offDayColor entry with
                // scheme "holiday".
                val holidaysDate: Date?
                try {
                    // A null workTime is parsed as "", which throws and is caught below, so that
                    // holiday is skipped without stopping the others.
                    holidaysDate = dateFormat.parse(it.workTime ?: "")
                    if (holidaysDate != null) {
                        val calendar = java.util.Calendar.getInstance()
                        calendar.time = holidaysDate
                        val year = calendar[java.util.Calendar.YEAR]
                        val month = calendar[java.util.Calendar.MONTH] + 1
                        val day = calendar[java.util.Calendar.DAY_OF_MONTH]
                        // The key is the string of a Calendar built with color 0 and an empty
                        // scheme, so it depends only on year, month and day and matches the key
                        // built for a status record on the same date.
                        map[createSchemeCalendar(year, month, day, 0, "").toString()] =
                                createSchemeCalendar(year, month, day, offDayColor, "holiday")
                    }
                } catch (e: Exception) {
                    LogUtils.v(TAG, "holidays parse exception: "
                            + (e.localizedMessage
                            ?: ""))
                }
            }

            //statusRecords
            statusRecords.filter { it.status > 0 }.forEach {
                try {
                    // Only records with status above 0 are marked; an unparsable or null punchDate
                    // is logged and skipped.
                    val punchDate: Date? = dateFormat.parse(it.punchDate ?: "")
                    if (punchDate != null) {

                        val calendar = java.util.Calendar.getInstance()
                        calendar.time = punchDate
                        val year = calendar[java.util.Calendar.YEAR]
                        val month = calendar[java.util.Calendar.MONTH] + 1
                        val day = calendar[java.util.Calendar.DAY_OF_MONTH]
                        // The when below covers all five ClockInStatus values, so every record
                        // gets one of the two colors.
                        val status = ClockInStatusTransformer.transformStatusFromCode(it.status)
                        val color
                                = when (status) {
                            ClockInStatus.Normal, ClockInStatus.OurOfOffice -> {
                                normalDayColor
                            }
                            ClockInStatus.BeLate, ClockInStatus.EarlyLeave, ClockInStatus.Absence -> {
                                absenceDayColor
                            }
                        }

                        // Written after the holiday loop with the same key, so a day with both a
                        // holiday and a punch record shows the status color.
                        map[createSchemeCalendar(year, month, day, 0, "").toString()] =
                                createSchemeCalendar(year, month, day, color, "status")
                    }
                } catch (e: Exception) {
                    LogUtils.v(TAG, "records parse exception: "
                            + (e.localizedMessage
                            ?: ""))
                }
            }
            // Result of the zip, merged into schemeCalendars in onNext.
            map
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: Map<String, Calendar> ->
                    LogUtils.v(TAG, "[loadHolidaysAndStatusRecords] onNext")
                    schemeCalendars.putAll(result)
                    view.onLoadHistoryByMonthSuccess(schemeCalendars)
                    view.dismissLoading()
                },
                        {
                            // On error the failure is only logged and loading is dismissed; the
                            // view gets no map and its earlier scheme entries stay.
                            val message = it.localizedMessage ?: ""
                            LogUtils.v(TAG, "[loadHolidaysAndStatusRecords] onError: $message")
                            view.dismissLoading()
                        }, {
                },
                        {
                            view.showLoading("")
                        })
        disposable.addTo(disposables)
    }


    /**
     * 建立 日历信息
     */
    private fun createSchemeCalendar(year: Int, month: Int, day: Int, color: Int,
                                     scheme: String): Calendar {
        // Used both to build map keys (color 0, empty scheme) and the stored values, so keys and
        // values for one date share year, month and day.
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = scheme
        return calendar
    }
}
