/*
 * Shows the user's bills in a paged list and returns the one tapped to the calling screen.
 * initData asks SelectBillListPresenter for page 1, the load-more gesture asks it for the next
 * page, and the presenter replies through showData or showDataFail. billList is shared by
 * reference with the adapter, so every change to it is followed by notifyDataSetChanged.
 */
package zenmeto.cn.xiaohui.wallet

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.wallet.adapter.SelectNdbBillListAdapter
import zenmeto.cn.xiaohui.wallet.bean.NdbBillListBo
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.presenter.SelectBillListPresenter

class NdbSelectBillListActivity: BaseXhMvpActivity<NDBChargeFeedbackContract.SelectBillListPresenter>(), NDBChargeFeedbackContract.NdbSelectBillListView {



    private lateinit var llBack:LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var rvFeedbackList: RecyclerView
    private lateinit var refreshFeedback: SmartRefreshLayout
    private lateinit var clEmpty: ConstraintLayout
    private val billList = ArrayList<MultiItemEntity>()
    /**
     * Built over billList itself, so the adapter displays whatever that list holds; adding or
     * clearing items there is how the adapter's content changes.
     */
    private val adapter = SelectNdbBillListAdapter(billList)


    override fun initData() {
        presenter.refreshList(1)
    }

    override fun initView() {
        llBack = findViewById(R.id.llBack)
        tvTitle = findViewById(R.id.tvTitle)
        rvFeedbackList = findViewById(R.id.rvFeedbackList)
        refreshFeedback = findViewById(R.id.refreshFeedback)
        clEmpty = findViewById(R.id.clEmpty)

        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
        llBack.clickWithTrigger { finish() }
        tvTitle.setText(Cxt.getStr(R.string.ndb_select_bill_title))
        setupRecyclerView()
    }

    override fun initPresenter() : NDBChargeFeedbackContract.SelectBillListPresenter{
        return SelectBillListPresenter(this)
    }

    override fun getLayoutId() = R.layout.activity_ndb_select_bill

    private fun setupRecyclerView(){
        val manager = LinearLayoutManager(this)
        rvFeedbackList.layoutManager = manager
        refreshFeedback.setOnRefreshLoadMoreListener(object:OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadMoreList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.refreshList(1)
            }
        })
        // Pull-to-refresh is turned off here, which leaves load-more as the user's only paging
        // gesture.
        refreshFeedback.setEnableRefresh(false)
        rvFeedbackList.adapter = adapter
        adapter.setOnItemClickListener(this::onBillSelected)
    }

    // Returns the chosen bill's id and amount to the caller with result code 666
    private fun onBillSelected(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int){
        // The position indexes billList directly because the adapter shares that list. Each item
        // is expected to be an NdbBillListBo, and the cast throws otherwise.
        val bo = (billList[position]) as NdbBillListBo
        val intent = Intent()
        intent.putExtra("id",bo.order_id)
        intent.putExtra("amount",bo.money)
        setResult(666,intent)
        finish()
    }

    /**
     * Stops the load-more spinner first, then merges by page. Page 1 replaces the list, or shows
     * the empty view when it has no items, and any later page is appended. For example, 10 items
     * on page 1 followed by 5 on page 2 leave 15 rows. hasMore then enables or disables further
     * load-more.
     */
    override fun showData(list: ArrayList<MultiItemEntity>, page: Int, hasMore: Boolean) {
        refreshFeedback.finishLoadMore()
        if(page == 1){
            if(list.isEmpty()){
                refreshFeedback.visibility = View.GONE
                clEmpty.visibility = View.VISIBLE
            }else {
                refreshFeedback.visibility = View.VISIBLE
                clEmpty.visibility = View.GONE

                billList.clear()
                billList.addAll(list)
                adapter.notifyDataSetChanged()
            }
        }else{
            billList.addAll(list)
            adapter.notifyDataSetChanged()
        }
        refreshFeedback.setEnableLoadMore(hasMore)
    }

    /**
     * Ends load-more in the failed state and shows the presenter's message; the list keeps its
     * current items.
     */
    override fun showDataFail(msg: String) {
        refreshFeedback.finishLoadMore(false)
        ToastUtils.showShort(msg)
    }


}
