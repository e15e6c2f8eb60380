/*
 * Base for the main search pages for chat history, contacts and groups, each built by a companion
 * factory. initView binds the result list, the hint view and the loading view, and it must run
 * first because these are lateinit. updateKeyWord stores the keyword, tells the presenter whether
 * this is the first search and resets to the input hint. It then cancels for an empty keyword or
 * passes the keyword to the subclass through onUpdateKeyWord. Subclasses then switch between
 * results and hints with showLoadingView and showEmptyView. Loading dialogs go to
 * MainSearchActivity when it is the host.
 */
package zenmeto.cn.xiaohui.business.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.business.search.model.SearchModelInterface
import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.im.ConversationSearchBean
import zenmeto.cn.xiaohui.model.ChatRoom
import zenmeto.cn.xiaohui.report.biz.SearchPagerEventReporter

abstract class BaseMainSearchFragment<T : SearchModelInterface> : BaseXiaoHuiMvpFragment<MainSearchProtocol.Presenter>(), MainSearchProtocol.View<T> {

    companion object {
         /**
          * The states are compared only by equality in updateEmptyState. Any other value still
          * hides the result layout but leaves the hint's text and icon unchanged.
          */
         const val STATE_INIT = 0b10000000000
         const val STATE_EMPTY = 0b10000000001
         const val STATE_NET_ERROR = 0b11111100000

        fun getChatHistoryFragmentInstance(): BaseMainSearchFragment<ConversationSearchBean> {
            return MainChatHistorySearchFragment()
        }

        fun getContactSearchFragmentInstance(): BaseMainSearchFragment<ContactSearchResultBean> {
            return MainContactSearchFragment()
        }

        fun getGroupSearchFragmentInstance(): BaseMainSearchFragment<ChatRoom> {
            return MainGroupSearchFragment()
        }
    }

    /**
     * Passed to the presenter on every keyword update; nothing in this class sets it to false.
     */
    var isFirstSearch: Boolean = true

    protected lateinit var recyclerView: RecyclerView

    private lateinit var emptyDataView: TextView

    protected lateinit var loadingView: View

    private lateinit var mainLayout: View

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Open hooks with empty defaults. The setter stores nothing here, so the getter keeps
     * returning an empty string unless a subclass overrides both.
     */
    open fun getMFragmentTagName(): String = ""

    open fun setMFragmentTagName(tagName: String?) {}

    var mKeyWord: String = ""

    /**
     * Always hides the result layout and shows the hint view first, then picks the text and top
     * icon by status. The empty and network error states both report an empty result.
     */
    private fun updateEmptyState(status: Int) {
        mainLayout.visibility = View.GONE
        emptyDataView.visibility = View.VISIBLE
        when(status){
            STATE_INIT -> {
                emptyDataView.setText(Cxt.getStr(R.string.search_init_status_input_hint))
                emptyDataView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_search_empty, 0, 0)
            }
            STATE_EMPTY -> {
                emptyDataView.setText(Cxt.getStr(R.string.search_empty_data_hint))
                emptyDataView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_group_search_msg_not_data, 0, 0)
                SearchPagerEventReporter.searchResultEmptyReport()
            }
            STATE_NET_ERROR -> {
                emptyDataView.setText(Cxt.getStr(R.string.search_net_work_error_hint))
                emptyDataView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_search_net_work_error, 0, 0)
                SearchPagerEventReporter.searchResultEmptyReport()
            }
        }
    }

    /**
     * 显示为空
     */
    fun showEmptyView(isEmpty: Boolean = false){
        // false, the default, counts as success: it reports success and brings the result layout
        // back.
        if (isEmpty) {
            updateEmptyState(STATE_EMPTY)
        } else {
            SearchPagerEventReporter.searchResultSuccessReport()
            emptyDataView.visibility = View.GONE
            mainLayout.visibility = View.VISIBLE
        }
    }

    override fun dismissLoading() {
        // Does nothing while the fragment has no activity, because activity is null then.
        activity?.let {
            if(it is MainSearchActivity){
               it.dismissLoadingDialog()
            }else{
                super.dismissLoading()
            }
        }
    }

    override fun initView(rootView: View) {
        recyclerView = rootView.findViewById(R.id.rvSearchResult)
        emptyDataView = rootView.findViewById(R.id.tvEmptyData)
        mainLayout = rootView.findViewById(R.id.llMain)
        loadingView = rootView.findViewById(R.id.tvLoading)
        layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration = DividerItemDecoration(activity, layoutManager.orientation)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.message_list_divider))
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(dividerItemDecoration)
        // A new page starts with the input hint rather than an empty result area.
        updateEmptyState(STATE_INIT)
    }

    /**
     * Clears the keyword and restores the input hint before letting the subclass drop its own
     * results.
     */
    fun resetSearchStatus() {
        mKeyWord = ""
        updateEmptyState(STATE_INIT)
        onResetSearchStatus()
    }

    /**
     * 重置状态
     */
    abstract fun onResetSearchStatus()

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_search
    }

    fun showLoadingView() {
        // The hint view must be hidden here because updateEmptyState, which runs on every keyword
        // update, left it visible.
        emptyDataView.visibility = View.GONE
        mainLayout.visibility = View.VISIBLE
        loadingView.visibility = View.VISIBLE
    }

    override fun showLoading(loadingMsg: String) {
        activity?.let {
            if(it is MainSearchActivity){
                it.showLoadingDialog()
            }else{
                super.showLoading(loadingMsg)
            }
        }
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }

    fun updateKeyWord(keyWord: String) {
        mKeyWord = keyWord
        presenter.isFirstSearch(isFirstSearch)
        // The init hint is shown before dispatching. For example, clearing the box from "abc" to
        // "" cancels the search and leaves the page on the input hint.
        updateEmptyState(STATE_INIT)
        if(keyWord.isEmpty()){
            presenter.cancelSearch()
        }else{
            onUpdateKeyWord(keyWord)
        }
    }

    abstract fun onUpdateKeyWord(keyWord: String)
}
