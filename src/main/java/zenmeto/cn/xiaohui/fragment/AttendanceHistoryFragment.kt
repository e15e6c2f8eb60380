/*
 * Shows a month calendar of clock-in records and, under it, the records for the selected day.
 * Picking a day sets the month label and asks the presenter for that day's history. A year change
 * asks for the whole year's holidays and status records, bounded by the first and last second of
 * that year. The presenter answers through the View callbacks: month results become calendar
 * marks, and day results replace the list and switch between the list and the empty layout. Views
 * are bound in initView, so every callback that touches them must run after it.
 */
package zenmeto.cn.xiaohui.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.adapter.ClockInHistoryViewModel
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.presenter.AttendanceHistoryPresenter
import zenmeto.cn.xiaohui.presenter.AttendanceHistoryProtocol
import zenmeto.cn.xiaohui.utils.TimeUtil
import java.text.SimpleDateFormat
import java.util.Date

class AttendanceHistoryFragment : BaseXiaoHuiMvpFragment<AttendanceHistoryProtocol.Presenter>(),
    AttendanceHistoryProtocol.View {
    private lateinit var dateView: TextView
    private lateinit var leftArrow: ImageView
    private lateinit var rightArrow: ImageView
    private lateinit var calendarView: CalendarView
    private lateinit var historyList: RecyclerView
    private lateinit var emptyLayout: ConstraintLayout
    /**
     * Set in setupRecyclerView; it wraps itemAdapter, which holds the items the list shows.
     */
    private var fastAdapter: FastAdapter<ClockInHistoryViewModel>? = null
    private val itemAdapter by lazy {
        ItemAdapter<ClockInHistoryViewModel>()
    }
    private val handler: Handler = Handler()

    companion object {
        const val TAG = "AttendanceHistory"

        @JvmStatic
        fun newInstance() = AttendanceHistoryFragment()
    }

    override fun initPresenter(): AttendanceHistoryProtocol.Presenter {
        return AttendanceHistoryPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_attendance_history
    }

    override fun initView(contentView: View) {
        dateView = contentView.findViewById(R.id.tvDate)
        leftArrow = contentView.findViewById(R.id.ivLeftArrow)
        rightArrow = contentView.findViewById(R.id.ivRightArrow)
        calendarView = contentView.findViewById(R.id.calendarView)
        historyList = contentView.findViewById(R.id.rvList)
        emptyLayout = contentView.findViewById(R.id.clEmpty)
        // The first label is zero-padded by the pattern, but onCalendarSelect later writes the
        // month unpadded.
        dateView.text = SimpleDateFormat("yyyy-MM").format(Date())
        leftArrow.setOnClickListener {
            calendarView.scrollToPre()
        }
        rightArrow.setOnClickListener {
            calendarView.scrollToNext()
        }
        calendarView.apply {
            setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                // A pick outside the calendar's range is only logged; no data is loaded.
                override fun onCalendarOutOfRange(calendar: Calendar) {
                    val logStr = String.format(
                        "[CLOCK IN] onCalendarOutOfRange: %s年%s月%s日",
                        calendar.year, calendar.month, calendar.day
                    )
                    LogUtils.v(TAG, logStr)
                }

                @SuppressLint("SetTextI18n")
                override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                    val year = calendar.year
                    val month = calendar.month
                    val day = calendar.day
                    val logStr = String.format(
                        "[CLOCK IN] onCalendarSelect: %s年%s月%s日",
                        year, month, day
                    )
                    LogUtils.v(TAG, logStr)
                    // Unpadded label: month 3 of a year shows as "year-3" here, unlike the
                    // "yyyy-MM" form set in initView.
                    dateView.text = "$year-$month"
                    presenter.loadHistoryByDate(year, month, day)
                }

            })
            setOnlyCurrentMode()
            setOnYearChangeListener { year ->
                val firstSec = TimeUtil.getFirstSecondOfYear(year)
                val lastSec = TimeUtil.getLastSecondOfYear(year)
                presenter.loadHolidaysAndStatusRecords(firstSec, lastSec)
            }
            // Month paging only logs; the label and the list change only when a day is selected.
            setOnMonthChangeListener { year, month ->
                val logStr = String.format(
                    "[CLOCK IN] onMonthChange: %s年%s月", year, month
                )
                LogUtils.v(TAG, logStr)
            }
        }
        historyList.setupRecyclerView()
    }

    override fun initData() {
    }

    override fun initImmersionBar() {

    }

    /**
     * Extension on RecyclerView that also fills the fragment's fastAdapter field, so it runs once
     * from initView.
     */
    private fun RecyclerView.setupRecyclerView() {
        layoutManager = LinearLayoutManager(this@AttendanceHistoryFragment.context)
        fastAdapter = FastAdapter.with(itemAdapter)
        adapter = fastAdapter
    }

    /**
     * Each map entry marks its day on the calendar with the scheme the presenter built.
     */
    override fun onLoadHistoryByMonthSuccess(result: Map<String, Calendar>) {
        calendarView.setSchemeDate(result)
    }

    override fun onLoadHistoryByMonthFailed(msg: String) {

    }

    override fun onLoadHistoryByDateSuccess(result: List<ClockInHistoryViewModel>) {
        // Clearing first replaces the previous day's entries instead of appending to them.
        itemAdapter.clear()
        itemAdapter.add(result)
        if (result.isEmpty()) {
            emptyLayout.visibility = View.VISIBLE
            historyList.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.GONE
            historyList.visibility = View.VISIBLE
            // Scrolls to the newest entry. This stays inside the non-empty branch because an empty
            // list would give index -1.
            val lastIndex = result.size - 1
            historyList.smoothScrollToPosition(lastIndex)
        }
    }

    /**
     * On failure the adapter is emptied too, so a stale day's records do not stay behind the empty
     * layout.
     */
    override fun onLoadHistoryByDateFailed(msg: String) {
        ToastUtils.showShort(msg)
        historyList.visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE
        itemAdapter.clear()
    }

    fun refreshDataAfterClockIn() {
        // Calendar.MONTH is zero-based, so January gives 0 and becomes 1, which matches the 1–12
        // month that onCalendarSelect passes.
        val month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        val day = java.util.Calendar.getInstance().get(java.util.Calendar.DATE)
        val firstSec = TimeUtil.getFirstSecondOfYear(year)
        val lastSec = TimeUtil.getLastSecondOfYear(year)
        // The year's marks are reloaded every time so the new clock-in shows on the calendar.
        presenter.loadHolidaysAndStatusRecords(firstSec, lastSec)
        // The day list is reloaded only when today is selected, because a new clock-in can only
        // change today's records; any other selected day keeps its list.
        if (calendarView.selectedCalendar.isCurrentDay){
            LogUtils.v(TAG, "选择的日历是今天")
            presenter.loadHistoryByDate(year, month, day)
        }else{
            LogUtils.v(TAG, "选择的日历是 不是今天。。。")
        }
    }

    /**
     * Unlike refreshDataAfterClockIn, this always loads today's list, whatever day the calendar
     * has selected, and it leaves the date label unchanged.
     */
    override fun reloadDataFromResume() {
        val month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        val day = java.util.Calendar.getInstance().get(java.util.Calendar.DATE)
        val firstSec = TimeUtil.getFirstSecondOfYear(year)
        val lastSec = TimeUtil.getLastSecondOfYear(year)
        presenter.loadHolidaysAndStatusRecords(firstSec, lastSec)
        presenter.loadHistoryByDate(year, month, day)
    }
}
