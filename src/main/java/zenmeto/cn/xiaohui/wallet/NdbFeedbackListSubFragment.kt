/*
 * Shows one paged list of feedback records of a single type, fetched through a presenter. The type
 * comes from the fragment arguments; initData reads it and passes it to refreshList, and the
 * presenter answers through showData or showDataFail. showData replaces the shared items list on
 * page 1 and appends to it on later pages. The adapter was built over that same list, so
 * notifyDataSetChanged is enough to show the changes. Load-more on the refresh layout calls
 * loadMoreList, and pull-to-refresh is switched off.
 */
package zenmeto.cn.xiaohui.wallet

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.wallet.adapter.ChargeFeedbackListAdapter
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.presenter.ChargeFeedbackListPresenter
import zenmeto.cn.xiaohui.R

class NdbFeedbackListSubFragment : BaseXiaoHuiMvpFragment<NDBChargeFeedbackContract.ChargeFeedbackListPresenter>(),
    NDBChargeFeedbackContract.ChargeFeedbackListView {

    private lateinit var rvContent: RecyclerView

    private val items = arrayListOf<MultiItemEntity>()
    private val adapter = ChargeFeedbackListAdapter(items)
    private lateinit var clEmpty: View
    private lateinit var vRefreshLayout: SmartRefreshLayout

    /**
     * Request type sent to the presenter. It starts as TYPE_RECHARGE and is replaced from the
     * arguments in initData.
     */
    var currentType = TYPE_RECHARGE

    companion object {
        const val TYPE_KEY = "type"
        const val TYPE_RECHARGE = 2
        const val TYPE_PAY = 1

        @JvmStatic
        fun newInstance(type: Int) : NdbFeedbackListSubFragment {
            return NdbFeedbackListSubFragment().apply {
                val bundle = Bundle()
                bundle.putInt(TYPE_KEY, type)
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ndb_feedback_list_sub
    }

    override fun reloadDataFromResume() {

    }

    override fun initPresenter(): NDBChargeFeedbackContract.ChargeFeedbackListPresenter {
        return ChargeFeedbackListPresenter(this)
    }

    private fun setupRecyclerView() {
        rvContent.layoutManager = LinearLayoutManager(activity)

        vRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // loadMoreList takes no type; only refreshList receives currentType.
                presenter.loadMoreList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.refreshList(currentType)
            }

        })
        // Pull-to-refresh is disabled, so onRefresh fires only if refresh is turned on again.
        vRefreshLayout.setEnableRefresh(false)
        rvContent.adapter = adapter
    }

    override fun initData() {
        if(arguments != null) {
            currentType = requireArguments().getInt(TYPE_KEY, TYPE_RECHARGE)
        }
        presenter.refreshList(currentType)
    }

    override fun initView(v: View) {
        rvContent = v.findViewById(R.id.rvContent)
        vRefreshLayout = v.findViewById(R.id.vRefreshLayout)
        clEmpty = v.findViewById(R.id.clEmpty)
        setupRecyclerView()
        setThemeColor(resources.getColor(R.color.pay_orange))
    }

    override fun showData(list: ArrayList<MultiItemEntity>, page: Int, canLoadMore: Boolean) {
        vRefreshLayout.finishLoadMore()
        // A page-1 result that is empty swaps the list for the empty view and leaves items
        // untouched. A page-1 result that is not empty replaces items.
        if(page == 1) {
            if(list.isEmpty()) {
                vRefreshLayout.visibility = View.GONE
                clEmpty.visibility = View.VISIBLE
            } else {
                vRefreshLayout.visibility = View.VISIBLE
                clEmpty.visibility = View.GONE
                items.clear()
                items.addAll(list)
                adapter.notifyDataSetChanged()
            }

        } else {
            // Later pages are appended as they arrive, without any check for duplicates.
            items.addAll(list)
            adapter.notifyDataSetChanged()
        }
        // Set after every result, so a false canLoadMore stops further onLoadMore calls until a
        // later result turns it back on.
        vRefreshLayout.setEnableLoadMore(canLoadMore)
    }

    /**
     * Shows the message and ends any running load-more. Items, visibility and the load-more
     * setting stay as they were.
     */
    override fun showDataFail(msg: String) {
        vRefreshLayout.finishLoadMore(false)
        ToastUtils.showShort(msg)
    }
}
