/*
 * Shows one group subject's essence answers as a paged list. The list is first filled from what
 * getAllEssenceBoardData returns and then from server pages. onCreate calls initView, initListener
 * and initData in that order, so the views exist before the listeners and data use them.
 * Pull-to-refresh sets pageIndex to 1 and replaces the list, while load-more raises pageIndex and
 * appends. The shared refreshing flag, set before each request, tells the callbacks whether to
 * finish a refresh or a load-more and whether to replace or append. Subclasses supply the layout
 * and the rendering, and may show the total and the title.
 */
package zenmeto.cn.xiaohui.im.groupchat.essence

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.widget.popup.DividerItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import java.util.LinkedList

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.GroupMessageService
import zenmeto.cn.xiaohui.im.groupchat.EssenceBoardService
import zenmeto.cn.xiaohui.model.AnswerItem
import zenmeto.cn.xiaohui.model.EssenceListResponse
import zenmeto.cn.xiaohui.model.EssenceListResponse.EssenceAnswerItem
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.ChatServerService

abstract class AbstractEssenceActivity : BaseNeedLoginBizActivity() {
    companion object {
        /**
         * Page size, used both as the request limit and in the no-more-data check in onLoadMore.
         */
        @JvmField
        var LIMIT_COUNT = 20
    }

    /**
     * Total count the server last reported, compared with pageIndex * LIMIT_COUNT to decide
     * whether another page exists.
     */
    protected var totalSize: Long = 0

    protected lateinit var rvAnswerList: RecyclerView

    protected lateinit var refreshEssence: SmartRefreshLayout

    protected lateinit var tvEmpty: TextView

    /**
     * Falls back to -1 when the extra is missing, and getData then sends no request.
     */
    protected val subjectId: Long by lazy { intent.getLongExtra("subjectId", -1) }

    private val subjectName: String by lazy { intent.getStringExtra("subjectName") ?: "" }

    protected val managerImName: String by lazy { intent.getStringExtra("managerImName") ?: "" }

    protected val roomAtDomain: String by lazy { intent.getStringExtra("roomAtDomain") ?: "" }

    protected val groupNickName: String by lazy { intent.getStringExtra("groupNickName") ?: "" }

    /**
     * Starts true, so the request made from initData is handled as a refresh and replaces the
     * list.
     */
    protected var refreshing = true

    protected var pageIndex = 1

    protected var sortType = 1

    /**
     * Cleared before each replacing render; onEssenceLoadFailed checks whether it is empty to
     * decide on the empty view.
     */
    protected var answers: LinkedList<AnswerItem> = LinkedList()

    private var essenceResponse: EssenceListResponse? = null

    protected lateinit var groupMessageService: GroupMessageService

    protected val boardService: EssenceBoardService = EssenceBoardService.getInstance()

    private var scrollListener = AnswerNextPageListener()

    private fun loadNextPage() {
        // The page number is raised before the request, and onEssenceLoadFailed lowers it again if
        // the request fails.
        pageIndex++
        getData()
    }

    private fun replaceAnswers(essenceAnswerItems: List<EssenceAnswerItem>) {
        answers.clear()
        renderAnswers(essenceAnswerItems, true)
    }

    private fun onEssenceLoaded(response: EssenceListResponse) {
        // The refresh layout is finished even when the response is empty, so its spinner never
        // stays on.
        if (refreshing) {
            refreshEssence.finishRefresh()
        } else {
            refreshEssence.finishLoadMore()
        }
        val essenceAnswerItems = response.essenceList
        // A null or empty list on a refresh shows the empty view and hides the refresh layout;
        // on a later page the loaded list stays. totalSize then keeps its previous value.
        if (essenceAnswerItems == null || essenceAnswerItems.isEmpty()) {
            if (!refreshing) {
                return
            }
            showTotalAnswerNum("0")
            tvEmpty.visibility = View.VISIBLE
            refreshEssence.visibility = View.GONE
        } else {
            totalSize = response.totalSize
            showTotalAnswerNum(totalSize.toString())
            if (refreshing) {
                replaceAnswers(essenceAnswerItems)
            } else {
                renderAnswers(essenceAnswerItems, false)
            }
        }
    }

    /**
     * Rolls back the page counter so a failed page is asked for again. For example, if page 3
     * fails during load-more, pageIndex goes back to 2, and the next load-more asks for 3 again.
     */
    private fun onEssenceLoadFailed(code: Int, message: String?) {
        if (refreshing) {
            pageIndex = 1
            refreshEssence.finishRefresh()
        } else {
            pageIndex--
            refreshEssence.finishLoadMore()
        }
        displayToast(message)
        // The empty view replaces the list only when nothing was loaded before; otherwise the
        // earlier answers stay visible behind the toast.
        if (answers.isEmpty()) {
            showTotalAnswerNum("0")
            tvEmpty.visibility = View.VISIBLE
            refreshEssence.visibility = View.GONE
        }
    }

    protected fun getData() {
        if (subjectId != -1L) {
            // The result arrives through one of the two lambdas: onEssenceLoaded on success, or
            // onEssenceLoadFailed with the code and message.
            val cs = ChatServerService.getInstance().currentChatServerId
            boardService.listEssenceBoardData(cs, subjectId, pageIndex, LIMIT_COUNT, sortType,
                { essenceListResponse -> onEssenceLoaded(essenceListResponse) }
            ) { code, msg -> onEssenceLoadFailed(code, msg) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        initView()
        initListener()
        initData()
    }

    protected open fun initData() {
        groupMessageService = GroupMessageService(roomAtDomain, subjectId, subjectName)
        showSubjectTitle("【$subjectName】")
        val chatServerId = ChatServerService.getInstance().currentChatServerId
        val essenceBoardData = boardService.getAllEssenceBoardData(chatServerId, subjectId)
        essenceResponse = essenceBoardData
        if (essenceBoardData != null) {
            totalSize = essenceBoardData.totalSize
            val essenceAnswerItems = essenceBoardData.essenceList
            showTotalAnswerNum(totalSize.toString())
            // Trims the data to the first page so it matches pageIndex 1. With 45 items and a
            // limit of 20, only items 0 to 19 are rendered.
            if (essenceAnswerItems.size > LIMIT_COUNT) {
                val subList = essenceAnswerItems.subList(0, LIMIT_COUNT)
                replaceAnswers(subList)
            } else {
                replaceAnswers(essenceAnswerItems)
            }
        } else {
            showTotalAnswerNum("0")
        }
        // refreshing is still true here, so the server's page 1 replaces the list just rendered.
        getData()
    }

    protected open fun initListener() {
        refreshEssence.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshing = false
                // With totalSize 45: at pageIndex 2, 40 < 45, so page 3 is loaded; at pageIndex 3,
                // 60 >= 45, so no more data is reported.
                if (totalSize <= pageIndex * LIMIT_COUNT) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
                loadNextPage()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshing = true
                pageIndex = 1
                getData()
            }
        })
    }

    protected open fun initView() {
        rvAnswerList = findViewById(R.id.rvAnswerList)
        refreshEssence = findViewById(R.id.refreshEssence)
        tvEmpty = findViewById(R.id.tvEmpty)
        val llm = LinearLayoutManager(this)
        rvAnswerList.layoutManager = llm
        rvAnswerList.addItemDecoration(
            DividerItemDecoration.Builder(this, 1)
                .setItemSpacing(DensityUtils.dp2px(12f)).setDividerAlpha(0).build()
        )
    }

    /**
     * These hooks do nothing by default; subclasses override them to show the count and the
     * bracketed title.
     */
    protected open fun showTotalAnswerNum(totalAnswerNum: String) {}
    protected open fun showSubjectTitle(subjectName: String) {
    }

    protected abstract val contentView: Int

    /**
     * replace is true only after answers has been cleared; false means a later page is being
     * appended.
     */
    protected abstract fun renderAnswers(answerList: List<EssenceAnswerItem>?, replace: Boolean)

    /**
     * Loads the next page when scrolling stops with the last item fully visible, after a downward
     * scroll, unless a refresh is running or hasNextPage was set false.
     */
    inner class AnswerNextPageListener : RecyclerView.OnScrollListener() {
        var isSlidingDown: Boolean = false

        private var hasNextPage: Boolean = true

        fun setHasNexPage(hasNextPage: Boolean) {
            this.hasNextPage = hasNextPage
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (refreshEssence.isRefreshing) {
                return
            }
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            val firstVisibleItem = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            val lastVisibleItem = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
            val totalItems = layoutManager?.itemCount ?: 0
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // With no items, both sides are -1, because the layout manager returns
                // NO_POSITION, so the condition still holds.
                if (lastVisibleItem == totalItems - 1) {
                    if (isSlidingDown) {
                        if (hasNextPage) {
                            refreshing = false
                            loadNextPage()
                        }
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Keeps only the latest scroll event's direction, so a call with dy 0 clears it.
            isSlidingDown = dy > 0
        }
    }
}
