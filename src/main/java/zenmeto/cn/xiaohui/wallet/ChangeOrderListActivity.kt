/*
 * Shows one month's wallet change orders in a refreshable list, with a month picker and a filter
 * dialog. Startup, a newly picked month and applied filters all trigger the same refresh, which
 * sends the selected month timestamp and the current filters to the view model. The view model's
 * month summary fills the month bar totals and the footer, and its order list replaces the adapter
 * data. The list header and the month bar both open the same month picker. initData binds every
 * view before it registers any listener or observer, because those read the bound fields.
 */
package zenmeto.cn.xiaohui.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.lanvalor.xhbase.ext.putExtras
import com.lanvalor.xhbase.mvvm.observe
import com.lanvalor.xhcommonlib.utils.layoutIdToView
import com.lanvalor.xhcommonlib.utils.setOnClickThrottleFirst
import com.lanvalor.xhcommonlib.utils.toGone
import com.lanvalor.xhcommonlib.utils.visibleOrGone
import com.lanvalor.xhcommonlib.widget.SwipeRefreshView
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.mvvm.MvvmActivity
import zenmeto.cn.xiaohui.utils.DialogUtils
import zenmeto.cn.xiaohui.wallet.adapter.ChangeDayHeaderBinder
import zenmeto.cn.xiaohui.wallet.adapter.ChangeListEmptyBinder
import zenmeto.cn.xiaohui.wallet.adapter.ChangeListHeaderBinder
import zenmeto.cn.xiaohui.wallet.adapter.ChangeOrderBinder
import zenmeto.cn.xiaohui.wallet.bean.NdbChangeOrderEmpty
import zenmeto.cn.xiaohui.wallet.bean.NdbChangeOrderList
import zenmeto.cn.xiaohui.wallet.bean.NdbMyOrderToday
import zenmeto.cn.xiaohui.wallet.bean.NdbOrderRecored
import zenmeto.cn.xiaohui.wallet.dialog.NdbOrdersFilterDialog
import zenmeto.cn.xiaohui.wallet.vm.ChangeOrderListViewModel
import zenmeto.cn.xiaohui.widget.CustomDatePicker

class ChangeOrderListActivity : MvvmActivity<ChangeOrderListViewModel>() {

    private lateinit var titleView: TextView
    private lateinit var backLayout: LinearLayout
    private lateinit var subActionView: ImageView
    private lateinit var monthView: View
    private lateinit var refreshView: SwipeRefreshView
    private lateinit var recyclerView: RecyclerView
    private lateinit var monthText: TextView
    private lateinit var allPayText: TextView
    private lateinit var allIncomeText: TextView
    /**
     * Timestamp in milliseconds for the month being shown; it starts at the current time and is
     * passed to both the picker and the view model.
     */
    private var selectedTime: Long = System.currentTimeMillis()
    /**
     * A value of 0 or an empty string means no filter; refreshOrders turns these into null before
     * each request.
     */
    private var filterType: Int? = 0
    private var filterStatus: Int? = 0
    private var filterSource: Int? = 0
    private var minAmount: String? = ""
    private var maxAmount: String? = ""

    /**
     * Built on first use, so the picker's starting value is selectedTime at that moment; a pick
     * refreshes only when the returned timestamp differs, so choosing the same month again does
     * nothing.
     */
    private val monthPicker: CustomDatePicker by lazy {
        DialogUtils.showYearMonthDialog(mContext, selectedTime){
            Log.i(TAG,"showYearMonthDialog: selectTime=${selectedTime},timestamp=${it}")
            if (selectedTime != it) {
                selectedTime = it
                refreshView.autoRefresh()
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_change_orderlist
    }

    companion object {
        @JvmStatic
        fun goActivity(context: Context) {
            context.startActivity(Intent(context, ChangeOrderListActivity::class.java).putExtras())
        }
    }

    /**
     * Each binder is keyed by the item's class, so the view model's list can mix headers, day
     * headers, orders and the empty marker in one sequence.
     */
    private val adapter: BaseBinderAdapter by lazy {
        BaseBinderAdapter().apply {
            addItemBinder(NdbChangeOrderList::class.java, ChangeListHeaderBinder { monthPicker.show(selectedTime) })
            addItemBinder(NdbMyOrderToday::class.java, ChangeDayHeaderBinder())
            addItemBinder(NdbOrderRecored::class.java, ChangeOrderBinder())
            addItemBinder(NdbChangeOrderEmpty::class.java, ChangeListEmptyBinder())
        }
    }

    private val filterDialog: NdbOrdersFilterDialog by lazy {
        NdbOrdersFilterDialog()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        titleView = findViewById(R.id.tvTitle)
        backLayout = findViewById(R.id.llBack)
        subActionView = findViewById(R.id.ivSubAction)
        monthView = findViewById(R.id.month_view)
        refreshView = findViewById(R.id.refreshMoreView)
        recyclerView = findViewById(R.id.rvData)
        monthText = findViewById(R.id.tv_month)
        allPayText = findViewById(R.id.tv_all_pay)
        allIncomeText = findViewById(R.id.tv_all_income)
        setToolbar(R.string.xhpay_order_list)
        reloadOrangeColor()
        subActionView.visibility = View.VISIBLE
        subActionView.setImageResource(R.mipmap.ndb_filter_icon)
        // Stores all five filter values before calling autoRefresh, because the refresh listener
        // reads these fields through refreshOrders.
        filterDialog.callback = { type, status, source, minAmount,maxAmount ->
            this.filterType = type
            this.filterStatus = status
            this.filterSource = source
            this.minAmount = minAmount
            this.maxAmount = maxAmount
            refreshView.autoRefresh()
        }
        subActionView.setOnClickThrottleFirst {
            filterDialog.showAllowingState(supportFragmentManager)
        }

        // Puts a header item in the list before any data arrives; the order observer's setList
        // later replaces the whole list.
        adapter.addData(NdbChangeOrderList())
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The month bar is shown once position 0, the list header, is no longer the first
                // visible item. This check runs only when the scroll state changes, not on every
                // scroll step.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstItem = layoutManager.findFirstVisibleItemPosition()
                monthView.visibleOrGone(firstItem != 0)
            }
        })
        refreshView.setOnRefreshListener {
            refreshOrders(it)
        }
        // Starts the first load through the refresh listener, using the initial month and no
        // filters.
        refreshView.autoRefresh()

        monthText.setOnClickThrottleFirst {
            monthPicker.show(selectedTime)
        }

        vmRun {
            mouthData.observe(this@ChangeOrderListActivity) {
                monthText.text = it.todayDate
                allPayText.text = "总支出:-" + it.monthPayTotalMoney
                allIncomeText.text = "总收入:+" + it.monthIncomeTotalMoney

                val days = it.ndbMyOrderTodays
                // The footer layout is added only when the month has day entries; otherwise every
                // footer is removed.
                if (!days.isNullOrEmpty()) {
                    val emptyView = this@ChangeOrderListActivity.layoutIdToView(R.layout.item_refresh_footer_empty)
                    adapter.setFooterView(emptyView)
                } else {
                    adapter.removeAllFooterView()
                }
            }
            orderData.observe(this@ChangeOrderListActivity) {
                // Stops the refresh spinner only when an order list arrives, not when the month
                // summary arrives.
                refreshView.finishRefresh()
                adapter.setList(it)
            }
        }
    }

    private fun refreshOrders(it: RefreshLayout) {
        // Hides the month bar at the start of each refresh; the scroll listener shows it again
        // once the header scrolls away.
        monthView.toGone
        // Example: filterType 0 becomes null and minAmount "" becomes null. A value set to null
        // stays null until the filter callback assigns a new one.
        if (filterType == 0){
            filterType = null
        }
        if (filterStatus == 0){
            filterStatus = null
        }
        if (filterSource == 0){
            filterSource = null
        }
        if (minAmount.isNullOrEmpty()){
            minAmount = null
        }
        if (maxAmount.isNullOrEmpty()){
            maxAmount = null
        }
        viewModel.getChangeOrderList(selectedTime,filterType,filterStatus,filterSource,minAmount,maxAmount)

    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the dialog's selections when the activity is destroyed; because the dialog is
        // lazy, this creates it if it was never opened.
        filterDialog.resetSelected()
    }

    override fun onSwipeBack() {
        super.onSwipeBack()
        Log.i(TAG, "onSwipeBack: ")
    }
}
