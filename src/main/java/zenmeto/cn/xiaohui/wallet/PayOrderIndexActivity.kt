/*
 * Shows the wallet's orders for one month as a paged list with pull-to-refresh and a month header.
 * The user can change the month through a year-month dialog and narrow the list through a filter
 * picker. The month sits in selectDateTime and the filters in the selected* fields, and every
 * query to the presenter is built from them, with the month sent as "yyyy-MM". The presenter
 * answers through setOrders2View, setAccountDetail2View and setOrderErrorAndRefresh, which push
 * the month totals into the adapter's header and reset the summary bar through refreshListState. A
 * scroll listener shows the compact month summary bar once the measured month header has scrolled
 * under the top menu.
 */
package zenmeto.cn.xiaohui.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.Lmsg
import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.widget.BaseLoadMoreViewAdapter
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.RefreshLoadMoreView

import java.text.DecimalFormat
import java.util.Calendar

import kotlin.math.abs

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor
import zenmeto.cn.xiaohui.utils.DialogUtils
import zenmeto.cn.xiaohui.utils.JumpUtils
import zenmeto.cn.xiaohui.wallet.adapter.PayOrderIndexAdapter
import zenmeto.cn.xiaohui.wallet.bean.AccountDetailInfo
import zenmeto.cn.xiaohui.wallet.bean.MonthOrderListData
import zenmeto.cn.xiaohui.wallet.bean.OrderInfo
import zenmeto.cn.xiaohui.wallet.bean.PayStatusChanged
import zenmeto.cn.xiaohui.wallet.presenter.PayOrderIndexPresenter
import zenmeto.cn.xiaohui.wallet.presenter.PayOrderIndexProtocol
import zenmeto.cn.xiaohui.widget.DateFormatUtils
import zenmeto.cn.xiaohui.widget.PayOrdersFilterPicker
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack
import zenmeto.com.xhbizlib.model.PayPojo

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayOrderIndexActivity : BaseXiaoHuiMvpActivity<PayOrderIndexProtocol.Presenter>(), PayOrderIndexProtocol.View {

    companion object {
        @JvmStatic
        fun goActivity(context: Context) {
            context.startActivity(Intent(context,PayOrderIndexActivity::class.java))
        }

        const val TAG = "PayOrderIndexActivity"
    }

    /**
     * The dialog is built lazily on the first tap, starting at the selectDateTime of that moment.
     * After that, show(selectDateTime) reopens it on the current month.
     */
    private val mTimerPicker by lazy {
        // When a month is picked, the stored month, the month label and the adapter's sort date
        // are updated first. The page index is then reset so the query fetches the first page of
        // the new month. Unlike the filter callback, this path passes status and bounds as stored,
        // including the 0 and -0.01 defaults.
        DialogUtils.showYearMonthDialog(mContext,selectDateTime) {
            selectDateTime = it
            tv_month.text = (DateFormatUtils.long2Str(it, "yyyy年MM月"))
            adapter.tvSortDate?.text = tv_month.text
            adapter.setSelectDate(selectDateTime)
            presenter.restartPageIndex()
            // Here the type is taken from selectedType, as the other queries do.
            val type = selectedType
            presenter.getOrders(null,type,selectedStatus, DateFormatUtils.long2Str(it, "yyyy-MM"),selectedMin,selectedMax,selectedInOut)

        }
    }


    /**
     * Replaces all five filter fields at once, then reloads from the first page of the current
     * month.
     */
    private fun initFilterPicker(mContext: Context) {
        mFilterPicker = PayOrdersFilterPicker(mContext){status,min,max,type,inOrOut->
            selectedStatus = status
            selectedMin = min
            selectedMax = max
            selectedInOut = inOrOut
            selectedType = type

            presenter.restartPageIndex()
            // Status 0 together with both bounds at -0.01 is the untouched filter state. In that
            // case status, min and max are sent as null, and only type and in/out are passed
            // through.
            if (selectedStatus == 0 && selectedMin == -0.01 && selectedMax == -0.01 ){
                presenter.getOrders(null, selectedType, null, DateFormatUtils.long2Str(selectDateTime, "yyyy-MM"), null,null ,selectedInOut)
            }else{
                presenter.getOrders(null, selectedType, selectedStatus, DateFormatUtils.long2Str(selectDateTime, "yyyy-MM"), selectedMin, selectedMax, selectedInOut)
            }

        }
    }


    private lateinit var refreshMoreView : RefreshLoadMoreView
    private lateinit var toolbarFilter : View
    private lateinit var toolbarBack : View

    lateinit var adapter: PayOrderIndexAdapter
    /**
     * Pixel height of the adapter's month header, reported by onMenuMonthMeasureCallBack. It stays
     * 0 until then, and while it is 0 the scroll listener does nothing.
     */
    var headMonthBarHeight:Int = 0
    /**
     * Height of the top menu, 48dp converted to pixels in initData.
     */
    var headMonthMenuHeight:Int = 0

    /**
     * Running sum of negated scroll deltas since the last list refresh. Only its absolute value is
     * compared.
     */
    var totalDy = 0

    var selectDateTime = System.currentTimeMillis()
    private lateinit var tv_month : TextView
    private lateinit var tv_all_pay : TextView
    private lateinit var tv_all_income : TextView
    private lateinit var rl_month_total : View
    var accountDetailInfo = AccountDetailInfo(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
    lateinit var mFilterPicker:PayOrdersFilterPicker

    var selectedStatus = 0
    /**
     * -0.01 marks "no bound" for the amount range, matching the check in the filter callback.
     */
    var selectedMin = -0.01
    var selectedMax = -0.01
    var selectedInOut = 0
    var selectedType = 0

    private fun bindViews() {
        refreshMoreView = findViewById(R.id.refreshMoreView)
        toolbarFilter = findViewById(R.id.toolbarFilter)
        toolbarBack = findViewById(R.id.toolbarBack)
        tv_month = findViewById(R.id.tv_month)
        tv_all_pay = findViewById(R.id.tv_all_pay)
        tv_all_income = findViewById(R.id.tv_all_income)
        rl_month_total = findViewById(R.id.rl_month_total)
    }

    override fun initData() {
        // Must run before anything below, because the later steps touch the lateinit views.
        bindViews()
        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .init()
        headMonthMenuHeight = DensityUtils.dp2px(this.mContext, 48.0f)

        toolbarBack.setOnClickListener {
            finish()
        }
        rl_month_total.visibility = View.GONE
        initFilterPicker(mContext)
        presenter.restartPageIndex()
        adapter = PayOrderIndexAdapter(this, null)
        // Stores the measured header height that the scroll listener's threshold depends on.
        adapter.onMenuMonthMeasureCallBack = CallBack {
            headMonthBarHeight = it
        }
        val df = DecimalFormat("0.00")
        // Amounts arrive in hundredths and are shown with two decimals. For example, expense 12345
        // is displayed as "总支出 -123.45".
        adapter.onSetMenuMonthCompleteCallBack = CallBack { data->
            tv_all_pay.text = "总支出 -${df.format(data.expense/100.0)}"
            tv_all_income.text = "总收入 +${df.format(data.income/100.0)}"
            tv_month.text = (DateFormatUtil.format("yyyy年MM月",selectDateTime))
        }

        adapter.onSortMonthClickListener = View.OnClickListener {
            mTimerPicker.show(selectDateTime)
        }
        tv_month.setOnClickListener(adapter.onSortMonthClickListener)

        // Position 0 is ignored, and so is any row without an order_id. Type 2 with status 2 opens
        // the charge detail page with money / 100. Every other order opens the generic order
        // detail, with its type passed as a string.
        adapter.setOnItemClickListener(object : BaseLoadMoreViewAdapter.AbstractOnItemClickListener<OrderInfo>() {
            override fun onItemClick(holder: BaseRecViewHolder?, customData: OrderInfo?, position: Int) {
                if (position == 0) return
                if (customData?.order_id == null) {
                    return
                }
                if (customData.type == 2 && customData.status == 2) {
                    val payPojo = PayPojo()
                    payPojo.orderId = customData.order_id
                    WalletChargeDetailActivity.start(mContext, payPojo, customData.money / 100)
                } else {
                    JumpUtils.openNdbOrderDetail(mContext, customData.order_id!!, customData.type.toString())
                }
            }
        })
        refreshMoreView.setAdapter(adapter)
        refreshMoreView.setBlueHeader(true, "#ffFF6800")
        // The page index is not reset here, so the presenter's current paging continues with the
        // same month and filters.
        refreshMoreView.setOnLoadMoreListener {
            presenter.getOrders(null, selectedType, selectedStatus, DateFormatUtils.long2Str(selectDateTime, "yyyy-MM"), selectedMin,selectedMax ,selectedInOut)
        }

        // A refresh is refused with a toast while a load-more is in progress, because both would
        // write to the same adapter. Otherwise the list restarts at page one.
        refreshMoreView.setOnRefreshListener { refreshLayout ->
            if (adapter != null && adapter is BaseLoadMoreViewAdapter<*> && adapter.isLoading) {
                ToastUtil.getInstance().showToast("正在加载更多，不能下拉刷新")
            } else if (shouldLoadOrders()) {
                presenter.restartPageIndex()
                presenter.getOrders(null, selectedType, selectedStatus, DateFormatUtils.long2Str(selectDateTime, "yyyy-MM"), selectedMin,selectedMax ,selectedInOut)
            }else{
                presenter.getAcountDetail(DateFormatUtils.long2Str(selectDateTime, "yyyy-MM"))
            }
        }

        refreshMoreView.loadMoreRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Lmsg.i(TAG,"dx: $dx   dy: $dy")
                if (headMonthBarHeight == 0){
                   return
                }

                // show the month summary bar once the month header has scrolled under the top menu
                totalDy -= dy
                // The bar appears once the scrolled distance reaches the header height minus the
                // menu height. For example, with a 300px header and a 144px menu (48dp at density
                // 3), the threshold is 156. After scrolling 160px down, totalDy is -160, abs is
                // 160, and the bar becomes visible.
                val visible = if (abs(totalDy) >= headMonthBarHeight - headMonthMenuHeight) View.VISIBLE else View.GONE
                rl_month_total.visibility = visible
            }

        })
        startLoading()

        // The account detail is requested with a null month here, whereas later requests pass the
        // selected "yyyy-MM".
        presenter.getAcountDetail(null)
    }

    fun clearHMS(instance: Calendar): Calendar {
        instance.set(Calendar.SECOND, 0)
        instance.set(Calendar.MILLISECOND, 0)
        instance.set(Calendar.MINUTE, 0)
        instance.set(Calendar.HOUR_OF_DAY, 0)
        return instance
    }

    private fun shouldLoadOrders(): Boolean {
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // toolbarFilter is lateinit and is assigned only in bindViews, so bindViews must have run
        // by this point or this access throws.
        toolbarFilter.setOnClickListener {
            showFilterPicker()
        }
    }

    private fun showFilterPicker() {
       mFilterPicker.show(selectedStatus,selectedMin,selectedMax,selectedType,selectedInOut)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_order_index
    }

    override fun initPresenter(): PayOrderIndexProtocol.Presenter {
        return PayOrderIndexPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the event subscription, so no pay status events reach this activity after it
        // is destroyed.
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this)

    }

    /**
     * Delivered on the main thread in posting order. Each event reloads the account detail for the
     * month currently selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onPayStatusChanged(changed: PayStatusChanged) {
        presenter.getAcountDetail(DateFormatUtils.long2Str(selectDateTime, "yyyy-MM"))
    }

    override fun onRestart() {
        super.onRestart()
    }



    override fun setAccountDetail2View(info: AccountDetailInfo) {
        // The info is only stored and stamped with the selected month here. The adapter sees it at
        // the next setHeadData call.
        this.accountDetailInfo = info
        info?.date = selectDateTime
    }

    override fun setOrderErrorAndRefresh() {
        adapter.setHeadData(accountDetailInfo)
        refreshListState()
    }

    override fun setOrders2View(monthOrderListData: MonthOrderListData, isLoadMore: Boolean) {
        // Each order inherits its group's expense and income totals, and is flagged as head or
        // foot when it is the first or last entry of its group. For example, in a group of three
        // orders the first gets isHeadBean and the third gets isFootBean, while a single-order
        // group sets both on the same entry.
        val datas = ArrayList<OrderInfo>()
        // The month totals from the list response overwrite the stored account detail, so the
        // header always matches the list shown.
        accountDetailInfo.expense = monthOrderListData.expense
        accountDetailInfo.income = monthOrderListData.income
        accountDetailInfo.incomeMoney = monthOrderListData.incomeMoney
        accountDetailInfo.incomePoint = monthOrderListData.incomePoint
        accountDetailInfo.expenseMoney = monthOrderListData.expenseMoney
        accountDetailInfo.expensePoint = monthOrderListData.expensePoint
        accountDetailInfo.date = selectDateTime

        adapter.setHeadData(accountDetailInfo)
        if (!monthOrderListData.group.isNullOrEmpty()){
            for (orderData in monthOrderListData.group) {
                if (orderData.list.isNullOrEmpty()){
                    continue
                }
                for (orderInfo in orderData.list) {
                    orderInfo.expense = orderData.expense
                    orderInfo.income = orderData.income
                    orderInfo.isHeadBean = orderInfo == orderData.list[0]
                    orderInfo.isFootBean = orderInfo == orderData.list[orderData.list.size - 1]
                    datas.add(orderInfo)
                }
            }
        }
        if (datas.isEmpty()) {
        } else {
        }
        // A load-more appends rows, while any other load replaces the whole list.
        if (isLoadMore) {
            adapter.addAll(datas)
        } else {
            adapter.replace(datas)
        }
        // The adapter is given the number of groups, not the number of orders, as the size of this
        // page.
        if (monthOrderListData.group.isNullOrEmpty()){
            adapter.onLoadSuccess(0)
        }else{
            adapter.onLoadSuccess(monthOrderListData.group.size)
        }
        refreshListState()
    }

    override fun startLoading() {
        refreshMoreView.isRefreshing = true
    }

    override fun stopLoading() {
        refreshMoreView.isRefreshing = false
    }

    /**
     * New content changes the layout under the header, so the summary bar is hidden and the scroll
     * sum restarts from 0.
     */
    private fun refreshListState(){
        adapter.notifyDataSetChanged()
        rl_month_total.visibility = View.GONE
        totalDy = 0
    }

}
