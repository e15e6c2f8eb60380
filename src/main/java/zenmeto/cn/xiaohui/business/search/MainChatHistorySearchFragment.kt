/*
 * Shows paged chat-history search results in a list and loads the next page when the user scrolls
 * to the end. A new keyword resets the paging state and asks the presenter for page 0. The
 * presenter's success or failure callback then appends rows and updates the footer text and the
 * empty view. The page, hasMore and isLoading fields are shared between the scroll listener and
 * these callbacks. As a result, scroll-triggered loads wait while a request is pending and stop
 * once a short or empty page arrives.
 */
package zenmeto.cn.xiaohui.business.search

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.search.adapter.ConversationSearchAdapter
import zenmeto.cn.xiaohui.business.search.presenter.MainSearchPresenter
import zenmeto.cn.xiaohui.im.ConversationSearchBean

class MainChatHistorySearchFragment : BaseMainSearchFragment<ConversationSearchBean>() {

    private var fragmentTagName = MainChatHistorySearchFragment::class.java.simpleName

    /**
     * Accumulates rows across pages; later code only clears and appends to this instance, then
     * notifies the adapter of the change.
     */
    private val results: ArrayList<ConversationSearchBean> = ArrayList()
    private val chatHistoryAdapter = ConversationSearchAdapter()

    /**
     * Zero-based page index sent to the presenter; it is raised before each next-page request and
     * lowered by one if that request fails.
     */
    private var page = 0
    /**
     * Cleared once a page returns fewer than 10 rows or none, which stops further scroll-triggered
     * loads until the keyword or search state is reset.
     */
    private var hasMore = true
    /**
     * Set while a request is outstanding so repeated idle scroll events do not request the same
     * page twice.
     */
    private var isLoading = false
    private var firstSearch = true

    private lateinit var footText: TextView

    override fun getMFragmentTagName(): String {
        return fragmentTagName
    }

    override fun initPresenter(): MainSearchProtocol.Presenter {
        return MainSearchPresenter(this)
    }

    override fun initData() {
        recyclerView.adapter = chatHistoryAdapter
        chatHistoryAdapter.setList(results)
    }

    override fun reloadDataFromResume() {

    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Checks for the end of the list only when scrolling comes to rest, not on every scroll
        // step.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val manager = recyclerView.layoutManager as LinearLayoutManager?
                        val visibleItemCount = manager?.childCount ?: 0
                        val lastVisibleItemPosition = manager?.findLastVisibleItemPosition() ?: 0
                        val totalItemCount = manager?.itemCount ?: 0
                        // Triggers when the last visible position reaches the final item: with 10
                        // items the last index is 9, and 9 >= 10 - 1 starts the next page.
                        // loadNextPage itself drops the call when nothing more exists or a request
                        // is pending.
                        if (visibleItemCount > 0) {
                            //加载更多功能的代码
                            if (lastVisibleItemPosition >= totalItemCount - 1) {
                                loadNextPage()
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })

        val inflater = layoutInflater
        // The footer shows paging status; its text moves between the pulling, loading and
        // nothing-more strings as requests start and finish.
        val v = inflater.inflate(R.layout.common_load_more_foot, null)
        footText = v.findViewById(R.id.tv_foot)
        chatHistoryAdapter.setFootView(v)
        footText.setText(R.string.srl_footer_pulling)
    }

    /**
     * Clears the rows and restores the paging flags to their first-page values without starting a
     * request.
     */
    override fun onResetSearchStatus() {
        page = 0
        hasMore = true
        isLoading = false
        footText.setText(R.string.srl_footer_pulling)
        loadingView.visibility = View.GONE
        results.clear()
        chatHistoryAdapter.notifyDataSetChanged()
        firstSearch = false
    }

    override fun onSearchFail(errorMsg: String) {
        loadingView.visibility = View.GONE
        isLoading = false
        // A failed later page drops back to the previous index so the next scroll retries the same
        // page: page 2 fails, page becomes 1, and the next load asks for 2 again. A failed first
        // page has no rows to keep, so the empty view is shown.
        if (page > 0) {
            page -= 1
            footText.setText(R.string.srl_footer_pulling)
        } else {
            showEmptyView(true)
        }
        ToastUtils.showShort(errorMsg)
    }


    override fun onSearchSuccess(list: ArrayList<out ConversationSearchBean>) {
        loadingView.visibility = View.GONE
        isLoading = false

        when {
            // An empty first page means there are no matches at all.
            page == 0 && list.isEmpty() -> {//空状态
                showEmptyView(true)
            }
            list.isNotEmpty() -> {
                // Page 0 replaces any earlier rows, while later pages append after them. With 10
                // rows present, a second page of 10 is inserted at positions 10 to 19.
                if (page <= 0) {
                    results.clear()
                }
                val startPosition = results.size
                results.addAll(list)
                chatHistoryAdapter.notifyItemRangeInserted(startPosition, list.size)
                showEmptyView(false)
                // A page shorter than 10 rows is taken as the last one; for example, 7 rows ends
                // paging.
                if (list.size < 10) {
                    hasMore = false
                    footText.setText(R.string.srl_footer_nothing)
                } else {
                    footText.setText(R.string.srl_footer_pulling)
                }
            }
            else -> {
                // An empty later page means the previous page was already the last.
                hasMore = false
                footText.setText(R.string.srl_footer_nothing)
            }
        }
    }

    override fun onUpdateKeyWord(keyWord: String) {
        page = 0
        hasMore = true
        // Marked as loading up front so a scroll during the first request cannot also start page
        // 1.
        isLoading = true
        showLoadingView()

        results.clear()
        chatHistoryAdapter.notifyDataSetChanged()

        // The adapter holds the keyword, and loadNextPage reads it back from there for later
        // pages.
        chatHistoryAdapter.updateKeyWord(keyWord)
        //发起请求
        presenter.searchHistory(keyWord, SearchType.TYPE_HISTORY, page)
    }

    override fun setMFragmentTagName(tagName: String?) {
        this.fragmentTagName = tagName
    }

    private fun loadNextPage() {
        if (!hasMore) {
            return
        }
        if (isLoading) {
            return
        }
        footText.setText(R.string.srl_footer_loading)
        page += 1
        isLoading = true
        presenter.searchHistory(chatHistoryAdapter.keyWord, SearchType.TYPE_HISTORY, page)
    }


}
