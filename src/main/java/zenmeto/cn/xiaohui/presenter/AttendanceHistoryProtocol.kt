/*
 * Contract between the attendance history screen and its presenter: the presenter loads one day's
 * clock-in rows or a range's calendar markers and reports results through the View callbacks.
 */
package zenmeto.cn.xiaohui.presenter

import com.haibin.calendarview.Calendar
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.adapter.ClockInHistoryViewModel

interface AttendanceHistoryProtocol {

    /**
     * loadHistoryByDate takes a one-based month, as the calendar widget supplies it.
     */
    interface Presenter : BasePresenter {
        /**
         * 查询打卡历史
         * 传入值与日历插件一致
         */
        fun loadHistoryByDate(year: Int, month: Int, day: Int)

        /**
         * 查询所有的日历数据信息
         */
        fun loadHolidaysAndStatusRecords(startTime: Long, endTime: Long)
    }

    interface View : BaseView {

        fun onLoadHistoryByDateSuccess(viewModels: List<ClockInHistoryViewModel>)

        fun onLoadHistoryByDateFailed(message: String)

        /**
         * Receives a map keyed by each day's Calendar string, holding colored scheme entries for
         * that day.
         */
        fun onLoadHistoryByMonthSuccess(schemeCalendarMap: Map<String, Calendar>)

        fun onLoadHistoryByMonthFailed(message: String)
    }
}
