/*
 * Shows a paged list of charge feedback entries, fed by the presenter built in initPresenter.
 * initView binds the views, wires the back button and the list, and then asks for page 1. The
 * contract's view callbacks are showData and showDataFail. The adapter wraps the activity's own
 * feedbackList, so each change edits that list and then calls notifyDataSetChanged.
 * Pull-to-refresh is switched off, so only the load-more gesture asks for later pages.
 */
package zenmeto.cn.xiaohui.wallet

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.wallet.adapter.ChargeFeedbackListAdapter
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.presenter.ChargeFeedbackListPresenter

/**
 * 反馈列表页面
 */
@Route(path = "/me/wallet/feedback_list")
class ChargeFeedbackListActivity : BaseXhMvpActivity<NDBChargeFeedbackContract.ChargeFeedbackListPresenter>(),  NDBChargeFeedbackContract.ChargeFeedbackListView {

    /**
     * 反馈列表
     */
    private val feedbackList: ArrayList<MultiItemEntity> = arrayListOf()
    /**
     * The adapter holds this same list object, so clearing or appending to feedbackList changes
     * the rows once the adapter is notified.
     */
    private val feedbackAdapter: ChargeFeedbackListAdapter = ChargeFeedbackListAdapter(feedbackList)

    private lateinit var backLayout: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var feedbackListView: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var emptyLayout: ConstraintLayout

    override fun initView() {
        backLayout = findViewById(R.id.llBack)
        tvTitle = findViewById(R.id.tvTitle)
        feedbackListView = findViewById(R.id.rvFeedbackList)
        refreshLayout = findViewById(R.id.refreshFeedback)
        emptyLayout = findViewById(R.id.clEmpty)
        backLayout.clickWithTrigger {
            finish()
        }
        tvTitle.text = Cxt.getStr(R.string.ndb_charge_feedback_list_title)
        setupList()
        // Runs last so that the list and its adapter are in place before any data is requested.
        initData()

    }

    override fun initData() {
        presenter.refreshList(1)
    }

    /**
     * Page 1 either replaces the content or shows the empty layout, and any other page appends.
     * For example, a first page of 10 items followed by page 2 with 5 leaves 15 rows.
     */
    override fun showData(list: ArrayList<MultiItemEntity>, page: Int, hasMoreData: Boolean) {
        // Stops the load-more footer for every page, so it never keeps spinning after a result.
        refreshLayout.finishLoadMore()
        if (page == 1) {
            if (list.isEmpty()) {
                // 展示空数据
                refreshLayout.visibility = View.GONE
                emptyLayout.visibility = View.VISIBLE
            } else {
                // 展示列表布局
                refreshLayout.visibility = View.VISIBLE
                emptyLayout.visibility = View.GONE
                feedbackList.clear()
                feedbackList.addAll(list)
                feedbackAdapter.notifyDataSetChanged()
            }
        } else {
            feedbackList.addAll(list)
            feedbackAdapter.notifyDataSetChanged()
        }
        // When hasMoreData is false, further load-more gestures no longer reach onLoadMore.
        refreshLayout.setEnableLoadMore(hasMoreData)
    }

    override fun showDataFail(msg: String) {
        // False marks this load-more as failed rather than finished.
        refreshLayout.finishLoadMore(false)
        ToastUtils.showShort(msg)
    }

    override fun initPresenter(): NDBChargeFeedbackContract.ChargeFeedbackListPresenter {
        return ChargeFeedbackListPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_charge_feedback_list
    }

    /**
     * 初始化列表及加载更多（下拉刷新关闭）
     */
    private fun setupList() {
        val linearLayoutManager = LinearLayoutManager(this)
        feedbackListView.layoutManager = linearLayoutManager
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadMoreList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The refresh gesture is disabled below, so this only runs when a refresh is
                // started in code. It restarts at page 1.
                presenter.refreshList(1)
            }

        })
        refreshLayout.setEnableRefresh(false)
        feedbackListView.adapter = feedbackAdapter
    }
}
