/*
 * Shows a company welfare page: a header with an account sum, and a list of daily welfare rows
 * grouped by month, backed by a presenter. initData binds the views, creates the dialogs and the
 * adapter, resets the presenter's page index, shows the spinner and requests the account details.
 * The view callbacks push bonusSum and notGetWelfare into the adapter. The account sum is fetched
 * again on refresh, on restart and on PayStatusChanged events, and the red-dot state is checked on
 * refresh and on each resume.
 */
package zenmeto.cn.xiaohui.wallet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.Keep

import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.widget.BaseLoadMoreViewAdapter
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.RefreshLoadMoreView
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor
import zenmeto.cn.xiaohui.wallet.adapter.WelfareIndexAdapter
import zenmeto.cn.xiaohui.wallet.bean.DayWelfareListData
import zenmeto.cn.xiaohui.wallet.bean.MonthWelfareSumData
import zenmeto.cn.xiaohui.wallet.bean.PayStatusChanged
import zenmeto.cn.xiaohui.wallet.presenter.CompanyWelfarePresenter
import zenmeto.cn.xiaohui.wallet.presenter.CompanyWelfareProtocol

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompanyWelfareAcvitiy : BaseXiaoHuiMvpActivity<CompanyWelfareProtocol.Presenter>(), CompanyWelfareProtocol.View {

    lateinit var adapter: WelfareIndexAdapter
    lateinit var redBagDialog: WelfareRedBagDialog
    lateinit var multipleRedBagDialog: WelfareMultipleRedBagDialog
    /**
     * Last sum from setAccountDetail2View, kept so that setOrderErrorAndRefresh can still fill the
     * header after an order load fails.
     */
    var bonusSum = 0L
    /**
     * Holds the latest updateBadgeForAboutItem value so that later account or error updates can
     * copy it into the adapter.
     */
    var notGetWelfare = false

    override fun getLayoutId(): Int {
        return R.layout.activity_welfare_order_index
    }

    override fun initPresenter(): CompanyWelfareProtocol.Presenter {
        return CompanyWelfarePresenter(this)
    }

    companion object {
        const val TAG = "CompanyWelfareAcvitiy"
        const val TYPE_TO_BE_GET = 1
        const val TYPE_HAS_GOT = 2

        @JvmStatic
        fun goActivity(context: Context) {
            val intent = Intent(context, CompanyWelfareAcvitiy::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var toolbarBack: LinearLayout
    private lateinit var refreshMoreView: RefreshLoadMoreView

    override fun initData() {
        toolbarBack = findViewById(R.id.toolbarBack)
        refreshMoreView = findViewById(R.id.refreshMoreView)
        val color = resources.getColor(R.color.pay_orange)
        reloadPrimaryColor(color)
        ImmersionBar.with(this).fitsSystemWindows(false).init()
        toolbarBack.setOnClickListener {
            onBackClicked(it)
        }
        redBagDialog = WelfareRedBagDialog(this)
        multipleRedBagDialog = WelfareMultipleRedBagDialog(this)
        presenter.restartPageIndex()
        adapter = WelfareIndexAdapter(mContext, null)
        adapter.setOnItemClickListener(object : BaseLoadMoreViewAdapter.AbstractOnItemClickListener<DayWelfareListData>() {
            override fun onItemClick(holder: BaseRecViewHolder?, data: DayWelfareListData?, position: Int) {
                if (position == 0) {
                    // 第0项不作为列表项点击处理
                    return
                }
                data?.let {
                    // Status 1 opens the red-bag dialog for the row's id, and status 2 opens the
                    // detail screen. Any other status does nothing.
                    if (data.status == 1) {
                        redBagDialog.show(data.id)
                    } else if (data.status == 2) {
                        WelfareDetailActivity.start(mContext, data.id, 1, null)
                    }
                }

            }
        })
        adapter.setOnAllClickListener(object : WelfareIndexAdapter.RedClickListener {
            override fun change() {
                multipleRedBagDialog.show()
            }
        })
        refreshMoreView.setAdapter(adapter)
        refreshMoreView.setBlueHeader(true, "#eeFF6800")
        refreshMoreView.setOnLoadMoreListener { onLoadMoreRequested() }
        refreshMoreView.setOnRefreshListener { layout -> onRefreshRequested(layout)  }
        startLoading()
        presenter.getAcountDetail()
    }

    private fun onBackClicked(view: View?) {
        finish()
    }

    private fun onLoadMoreRequested() { presenter.getOrders(null, 0) }

    private fun onRefreshRequested(layout: RefreshLayout) {
        // A refresh during a running load-more is refused with a toast and the spinner is stopped,
        // so no refresh starts on top of it.
        if (adapter is BaseLoadMoreViewAdapter<*> && (adapter as BaseLoadMoreViewAdapter<*>).isLoading) {
            ToastUtil.getInstance().showToast("正在加载更多，不能下拉刷新")
            stopLoading()
        } else {
            // A refresh here re-requests only the account sum and the red-dot state.
            presenter.getAcountDetail()
            presenter.checkWelfareRedDot()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this)
    }

    // 支付状态改变 - 重新获取账户信息
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onPayStatusChanged(event: PayStatusChanged) {
        presenter.getAcountDetail()
    }

    override fun onRestart() {
        super.onRestart()
        presenter.getAcountDetail()
    }

    override fun onResume() {
        super.onResume()
        presenter.checkWelfareRedDot()
    }

    /**
     * Copies the new sum and the current notGetWelfare flag into the adapter's header fields.
     */
    override fun setAccountDetail2View(money: Long) {
        bonusSum = money
        adapter.accountDetailInfo = bonusSum
        adapter.notGetWelfare = notGetWelfare
    }

    override fun setOrderErrorAndRefresh() {
        // On an order error, the header is rebuilt from the cached values and zero loaded groups
        // are reported.
        adapter.setHeadData(bonusSum, notGetWelfare)
        adapter.onLoadSuccess(0)
    }

    override fun setOrders2View(monthOrderListData: MonthWelfareSumData, isLoadMore: Boolean) {
        // Flattens the month groups into one row list. Each row gets its month's time as text, a
        // head mark if it is first in its group and a foot mark if it is last. For rows A, B, C, A
        // is the head and C is the foot, and a one-row group marks its row as both.
        val bonusDetailListDatas = ArrayList<DayWelfareListData>()
        val groups = monthOrderListData.group

        if (!groups.isNullOrEmpty()) {
            for (item in groups) {
                val list = item.list
                // Null or empty groups add no rows and no head or foot marks.
                if (list.isNullOrEmpty()) {
                    continue
                }

                for (row in item.list) {
                    row.monthTime = item.time.toString()
                    row.isHeadBean = row == item.list[0]
                    row.isFootBean = row == item.list[item.list.size - 1]
                    bonusDetailListDatas.add(row)
                }
            }
        }

        // Load-more appends to the current rows. Otherwise the whole list is replaced.
        if (isLoadMore) {
            adapter.addAll(bonusDetailListDatas)
        } else {
            adapter.replace(bonusDetailListDatas)
        }
        val groups2 = monthOrderListData.group

        // onLoadSuccess receives the number of month groups, not rows. Two groups with 7 rows give
        // 2, and a null or empty group list gives 0.
        if (groups2.isNullOrEmpty()) {
            adapter.onLoadSuccess(0)
        } else {
            adapter.onLoadSuccess(monthOrderListData.group.size)
        }
    }

    override fun startLoading() { refreshMoreView.setRefreshing(true) }

    override fun stopLoading() { refreshMoreView.setRefreshing(false) }

    override fun updateBadgeForAboutItem(notGet: Boolean) {
        notGetWelfare = notGet
        // Unlike setAccountDetail2View, this notifies the whole adapter, so the badge redraws at
        // once.
        adapter.notGetWelfare = notGet
        adapter.notifyDataSetChanged()
    }
}
