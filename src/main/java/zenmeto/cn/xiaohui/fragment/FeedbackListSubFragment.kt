/*
 * Lists the current user's feedback entries for one tab type, read from the arguments, and
 * supports pull-to-refresh, opening details and deleting. initData reads the type, and only the
 * ALL tab loads at once; the other tabs wait for an outside call to the public reInitData.
 * reInitData sends the token with page 1, size 999 and a numeric type code to the presenter. The
 * success callback fills the adapter and toggles the empty view, and a successful delete triggers
 * a reload. The view binding lives from initView to onDestroyView.
 */
package zenmeto.cn.xiaohui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.adapter.FeedbackItemViewModel
import zenmeto.cn.xiaohui.databinding.FragmentFeedbackListSubBinding
import zenmeto.cn.xiaohui.presenter.FeedBackListProtocol
import zenmeto.cn.xiaohui.presenter.FeedbackListPresenter
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.FastAdapterItemChildClickListener

class FeedbackListSubFragment : BaseXiaoHuiMvpFragment<FeedBackListProtocol.Presenter>(),FeedBackListProtocol.View{
    private val meetingsAdapter by lazy { ItemAdapter<FeedbackItemViewModel>() }
    private var adapter: FastAdapter<FeedbackItemViewModel>? = null
    private var binding: FragmentFeedbackListSubBinding? = null
    private var type : String? = null
    companion object {
        const val TAG = "FeedbackListSubFragment"
        const val TYPE_KEY = "type"
        const val TYPE_ALL= "ALL"
        const val TYPE_QUESTION = "question"
        const val TYPE_COMPLAINT = "Complaint"
        @JvmStatic
        fun newInstance(all: String): FeedbackListSubFragment {
            val fragment = FeedbackListSubFragment()
            val args = Bundle()
            args.putString(TYPE_KEY, all)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Of the two overloads, only the Bundle one acts, and it chooses the action by the id of the
     * tapped child view.
     */
    override val adapterListener: FastAdapterItemChildClickListener = object : FastAdapterItemChildClickListener {
            override fun onItemChildClick(
                position: Int,
                childPosition: Int,
                adapterItem: IItem<*, *>,
                triggerView: View,
                itemView: View,
                bundle: Bundle?
            ) {
                when (triggerView.id) {
                    R.id.clDetail -> {
                        val itemModel = adapterItem as? FeedbackItemViewModel
                        // If the item is not a FeedbackItemViewModel, the cast gives null and null
                        // is passed as sn.
                        ARouter.getInstance().build("/feedback/detail")
                            .withString("sn",itemModel?.feedbackId)
                            .navigation()
                    }
                    R.id.flDel -> {
                        val itemModel = adapterItem as? FeedbackItemViewModel
                        val params = HashMap<String, Any>()
                        params["token"] = UserService.getInstance().currentUserToken
                        // A missing id is sent as an empty string, not null.
                        params["sn"] = itemModel?.feedbackId ?:""
                        // The row stays on screen until the presenter reports success, which
                        // reloads the whole list.
                        presenter.deleteFeedbackData(params)
                    }
                }
            }
            override fun onItemChildClick(
                position: Int,
                childPosition: Int,
                adapterItem: IItem<*, *>,
                triggerView: View,
                itemView: View,
                subItem: Any?
            ) {
            }
        }

    /**
     * Non-null assertion, valid only while the view exists; reInitData uses binding?. instead, so
     * it can run without a view.
     */
    private val requireBinding: FragmentFeedbackListSubBinding get() = binding!!
    override fun immersionBarEnabled(): Boolean = false
    override fun getLayoutId(): Int = R.layout.fragment_feedback_list_sub
    override fun reloadDataFromResume() {
    }

    var showImmediately = false
    private fun onRefresh(refreshLayout: RefreshLayout) {
        reInitData()
    }

    private fun hideEmptyView(){
        requireBinding.clEmpty.visibility = View.GONE
        requireBinding.rvContent.visibility = View.VISIBLE
    }
    private fun showEmptyView(){
        requireBinding.clEmpty.visibility = View.VISIBLE
        requireBinding.rvContent.visibility = View.GONE
    }
    override fun initData() {
        // A missing key defaults to ALL, but null arguments leave type null. The tab then does not
        // load on init and sends no type filter when reloaded.
        type = arguments?.getString(TYPE_KEY,TYPE_ALL)
        if (type == TYPE_ALL){
            reInitData()
        }
    }

    override fun initView(rootView: View) {
        binding = FragmentFeedbackListSubBinding.bind(rootView)
        adapter = FastAdapter.with(meetingsAdapter)
        requireBinding.rvContent.adapter = adapter
        // Load-more is off because reInitData fetches everything in one page.
        requireBinding.vRefreshLayout.setEnableLoadMore(false)
        requireBinding.vRefreshLayout.setOnRefreshListener {onRefresh(it) }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDeleteFeedbackFailed(errorMsg:String) {
        showToastMsg(errorMsg)
    }

    override fun onDeleteFeedbackSuccess() {
        reInitData()
    }

    override fun onFeedbackDataFailed(errMsg:String) {
        // finishRefresh is called on both outcomes so the refresh spinner stops either way.
        requireBinding.vRefreshLayout.finishRefresh()
        showEmptyView()
    }

    override fun onFeedbackDataSuccess(result: List<FeedbackItemViewModel>) {
        meetingsAdapter.clear()
        meetingsAdapter.add(result)
        requireBinding.vRefreshLayout.finishRefresh()
        // For example, an empty result shows the empty view and hides the list, while three items
        // hide the empty view and show the list.
        if (result.isEmpty()) showEmptyView() else hideEmptyView()
    }

    fun reInitData(){
        // With no token, the spinner is stopped and no request is made, so the current list stays
        // as it is.
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
            binding?.vRefreshLayout?.finishRefresh()
            return
        }
        val params = HashMap<String, Any>()
        params["token"] = UserService.getInstance().currentUserToken
        params["page_num"] = 1
        // One page of up to 999 entries stands in for paging.
        params["page_size"] = 999
        // The match is exact: question sends type 1, Complaint sends type 2, and ALL or null adds
        // no type key.
        when(type){
            TYPE_QUESTION -> params["type"] = 1
            TYPE_COMPLAINT -> params["type"] = 2
            else -> {}
        }
        presenter.loadFeedbackListData(params)
    }

    override fun initPresenter(): FeedBackListProtocol.Presenter {
        return FeedbackListPresenter(this)
    }

}
