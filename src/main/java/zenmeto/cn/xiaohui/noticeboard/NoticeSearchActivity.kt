/*
 * Runs a paged notice search: the search box text and two tab filters, publisher and publish time,
 * are packed into queryParams by search() and handed to the presenter, which answers through
 * noticeSearchSuccess or noticeSearchFailed. The tab labels hold the filter state, because
 * search() reads them back to decide whether creatorId and createTime are sent, so every path that
 * changes a filter rewrites a label first. Searches start from the keyboard search action, a date
 * pick, a contact pick, pull-to-refresh, the footer tap and scrolling to the end of the list.
 * isLoading and hasMore gate scroll paging between a request and its answer.
 */
package zenmeto.cn.xiaohui.noticeboard

import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.widget.SwipeRefreshView
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout
import com.lanvalor.xhcommonlib.widget.refreshlayout.constant.RefreshState
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.cof.adapter.NoticeSearchAdapter
import zenmeto.cn.xiaohui.cof.base.BaseActivity
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.http.BasePageResponse
import zenmeto.cn.xiaohui.cof.model.NoticeSearchModel
import zenmeto.cn.xiaohui.cof.presenter.NoticeSearchPresenter
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil
import zenmeto.cn.xiaohui.cof.view.NoticeSearchView
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleSingleActivity
import zenmeto.cn.xiaohui.noticeboard.widget.ClearTextInputEditText
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.widget.DateFormatUtils
import java.util.Calendar
import java.util.Date

/**
 * The route annotation lets the router open this screen by path, and searchContent takes the extra
 * of the same name.
 */
@Route(path = "/noticeboard/NoticeSearchActivity")
class NoticeSearchActivity : BaseActivity<NoticeSearchPresenter, NoticeSearchModel>(), NoticeSearchView {

    /**
     * Tab positions used when adding the tabs, in the tab listener and in search();
     * onDateSelected, onNoLimitClick and onActivityResult use the literals 1 and 0 for the same
     * tabs.
     */
    val firstIndex: Int = 0
    val secondIndex: Int = 1
    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    val requestSelectUserCode: Int = 0x110
    val TAG: String = NoticeSearchActivity::class.java.simpleName

    /**
     * Reused across every request, which is why search() removes createTime and creatorId when no
     * filter applies; otherwise the previous value would be sent again.
     */
    private val queryParams: HashMap<String, String?> = HashMap()
    private lateinit var tlTab: TabLayout
    private lateinit var spvRefresh: SwipeRefreshView
    private lateinit var rvList: RecyclerView
    private lateinit var llEmptyView: LinearLayout
    private lateinit var ivBack: View
    private lateinit var etSearch: ClearTextInputEditText
    private lateinit var tvReset: TextView

    private lateinit var noticeSearchAdapter: NoticeSearchAdapter
    /**
     * Set only by noticeSearchSuccess: true while fewer rows are loaded than response.total.
     */
    private var hasMore: Boolean = false

    /**
     * Copied into the search box by initViews; no search starts from it on its own.
     */
    @JvmField
    @Autowired(name = "searchContent")
    var searchContent: String? = null
    /**
     * Last contact returned by the picker; search() uses it only while the publisher tab shows
     * neither its default label nor the no-limit label.
     */
    private var selectedConversation: Conversation? = null
    /**
     * Filled by search() from the time tab label and sent as createTime unchanged.
     */
    private var timeLabel: String? = null
    /**
     * Last picked date, used only as the picker's initial position.
     */
    private var selectedDate: Date? = null
    private lateinit var timePicker: TimePickerView

    /**
     * Runs when the search field's clear button empties the text. With rows loaded it empties the
     * list and shows the empty view; with no rows nothing changes.
     */
    private fun clearSearchResult() {
        if (noticeSearchAdapter.mData.size > 0) {
            noticeSearchAdapter.mData.clear()
            noticeSearchAdapter.notifyDataSetChanged()
            llEmptyView.visibility = View.VISIBLE
            rvList.visibility = View.GONE
        }
    }

    /**
     * Asks for the page after mPageNum; noticeSearchSuccess then sets mPageNum from
     * response.pageNo.
     */
    private fun onFootClick(view: View) {
        tvFoot.setText(R.string.srl_footer_loading_notice)
        search(mPageNum + 1)
    }

    /**
     * Writing the default labels back makes the next search() drop both filters. This empties the
     * box and the list but starts no search, and selectedConversation stays set, though search()
     * ignores it while the label is the default.
     */
    private fun onResetClick(view: View) {
        //清除其他条件
        tlTab.getTabAt(firstIndex)?.customView?.findViewById<TextView>(R.id.tvTitle)?.setText("发布人")
        tlTab.getTabAt(secondIndex)?.customView?.findViewById<TextView>(R.id.tvTitle)?.setText("发布时间")
        //清空搜索框
        etSearch.text?.clear()
        if (noticeSearchAdapter.mData.size > 0) {
            noticeSearchAdapter.mData.clear()
            noticeSearchAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Always page 1, which noticeSearchSuccess treats as a full replacement of the list.
     */
    private fun onRefresh(layout: RefreshLayout) {
        search(1)
    }

    /**
     * Every tab title lives in R.id.tvTitle of this view, and all later label reads and writes go
     * through that id.
     */
    private fun createTabView(s: String): View {
        val view = LayoutInflater.from(this).inflate(R.layout.tab_notice_search, null)
        view.findViewById<TextView>(R.id.tvTitle).setText(s)
        return view
    }

    /**
     * A new picker is built on each call. Its range runs from the same day five years back up to
     * now, so if today is day D of month M in year Y, the earliest pick is day D of month M in
     * year Y-5. It opens on selectedDate or on now, shows only year, month and day columns, and
     * hides the navigation bar until onPickerDismiss restores it.
     */
    private fun showTimePicker() {
        val currentTimeMillis = System.currentTimeMillis()
        val instance = Calendar.getInstance()
        instance.setTimeInMillis(currentTimeMillis)
        val startCal = Calendar.getInstance()
        // Only year, month and day are set, so startCal keeps the current time of day.
        startCal.set(Calendar.YEAR, instance.get(Calendar.YEAR) - 5)
        startCal.set(Calendar.MONTH, instance.get(Calendar.MONTH))
        startCal.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DAY_OF_MONTH))
        val endCal = Calendar.getInstance()
        endCal.setTimeInMillis(selectedDate?.time ?: currentTimeMillis)
        timePicker = TimePickerBuilder(this) { date, view -> onDateSelected(date, view) }
            .setRangDate(startCal, instance)
            .setDate(endCal)
            .setLayoutRes(R.layout.pickerview_custom_time) { view -> bindPickerButtons(view) }
            .setContentTextSize(18)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setItemVisibleCount(7)
            .setTextXOffset(40, 20, 0, -20, -40, 0)
            .isCenterLabel(false)
            .setLineSpacingMultiplier(2.0f)
            .build()
        // Finish, cancel and no-limit all end in dismiss(), so each of them brings the bars back
        // here.
        timePicker.setOnDismissListener({ o -> onPickerDismiss(o) })
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
        timePicker.show()
    }

    private fun onPickerDismiss(o: Any?) {
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()
    }

    /**
     * Called through returnData() in onPickerFinish. The label keeps only year and month, so a
     * pick on any day of month MM in year YYYY sends "YYYY-MM" as createTime and the day is
     * dropped.
     */
    private fun onDateSelected(w: Date, view: View) {
        selectedDate = w
        var tabAt: TabLayout.Tab? = tlTab.getTabAt(1)
        val tvTitle = tabAt?.customView?.findViewById<TextView>(R.id.tvTitle)
        tvTitle?.setText(DateFormatUtils.long2Str(w.time, "yyyy-MM"))
        //选择了日期自动发起搜索
        search(1)
    }

    /**
     * Wires the buttons of the custom picker layout handed over by setLayoutRes.
     */
    private fun bindPickerButtons(view: View) {
        val tvFinish: TextView = view.findViewById(R.id.tv_finish)
        val tvCancel: TextView = view.findViewById(R.id.tv_cancel)
        val tvNoLimit: TextView = view.findViewById(R.id.tvNoLimit)
        tvFinish.setOnClickListener({ view -> onPickerFinish(view) })
        tvCancel.setOnClickListener({ view -> onPickerCancel(view) })
        tvNoLimit.setOnClickListener({ view -> onNoLimitClick(view) })
    }

    /**
     * returnData() fires the select callback, so the search runs before the picker closes.
     */
    private fun onPickerFinish(view: View) {
        timePicker.returnData()
        timePicker.dismiss()
    }

    private fun onPickerCancel(view: View) {
        timePicker.dismiss()
    }

    /**
     * The no-limit label makes search() omit createTime. No search starts here, and selectedDate
     * is kept as the next starting position.
     */
    private fun onNoLimitClick(view: View) {
        var tabAt: TabLayout.Tab? = tlTab.getTabAt(1)
        val tvTitle = tabAt?.customView?.findViewById<TextView>(R.id.tvTitle)
        tvTitle?.setText("不限")
        timePicker.dismiss()
    }


    /**
     * pageSize is inherited. content is sent even when empty, since only the keyboard path rejects
     * blank text.
     */
    private fun search(pageNum: Int) {
        queryParams["pageSize"] = "${pageSize}"
        queryParams["pageNum"] = "${pageNum}"
        queryParams["content"] = "${etSearch.text}"
        queryParams["companyId"] = XiaohuiUtil.getMInstance().xiaohui.company_id
        queryParams["userId"] = XiaohuiUtil.getMInstance().xiaohui.xiaohui
        timeLabel = "${tlTab.getTabAt(secondIndex)?.customView?.findViewById<TextView>(R.id.tvTitle)?.text}"
        // The default and no-limit labels both mean no time filter; any other label text, such as
        // "YYYY-MM", goes out as createTime.
        if ("不限" == timeLabel || "发布时间" == timeLabel) {
            queryParams.remove("createTime")
        } else {
            queryParams["createTime"] = timeLabel
        }
        val creatorName = "${tlTab.getTabAt(firstIndex)?.customView?.findViewById<TextView>(R.id.tvTitle)?.text}"
        if (selectedConversation == null || "发布人" == creatorName || "不限" == creatorName) {
            queryParams.remove("creatorId")
        } else {
            // creatorId is the contact's targetAtDomain with that suffix removed, or null when
            // targetAtDomain is null.
            queryParams["creatorId"] = selectedConversation?.targetAtDomain?.replace("@im.example", "")
        }
        // Cleared again in both presenter callbacks, which blocks scroll paging until the answer
        // arrives.
        isLoading = true
        mPresenter.noticeSearch(queryParams)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notice_search
    }

    override fun initListeners() {
        ivBack.setOnClickListener({ view -> onBackClick(view) })
        // Only the search action triggers a query, and blank text shows a toast instead. Returning
        // false in every case leaves the action unconsumed, so default editor handling still runs.
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtils.isBlank(etSearch.text)) {
                        ToastUtil.getInstance().showToast("搜索内容不能为空")
                        return false
                    }
                    search(1)
                }
                return false
            }
        })
        etSearch.setTextClearListener { clearSearchResult() }
        tvFoot.setOnClickListener({ view -> onFootClick(view) })
        tvReset.setOnClickListener({ view -> onResetClick(view) })
        // Both tabs exist before the selection listener is registered below, so adding them opens
        // no picker.
        tlTab.addTab(tlTab.newTab().setCustomView(createTabView("发布人")), firstIndex)
        tlTab.addTab(tlTab.newTab().setCustomView(createTabView("发布时间")), secondIndex)
        // Selecting and reselecting run the same branches, so tapping the tab already selected
        // reopens its picker; unselecting does nothing.
        tlTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                when (tab.position) {
                    firstIndex -> {
                        //点击发布人
                        var intent = Intent(this@NoticeSearchActivity, SelectOriginContactPeopleSingleActivity::class.java)
                        intent.putExtra("KEY_SHOW_NO_LIMIT", true)
                        startActivityForResult(intent, requestSelectUserCode)
                    }
                    secondIndex -> {
                        //选择时间
                        showTimePicker()
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    firstIndex -> {
                        //点击发布人
                        var intent = Intent(this@NoticeSearchActivity, SelectOriginContactPeopleSingleActivity::class.java)
                        intent.putExtra("KEY_SHOW_NO_LIMIT", true)
                        startActivityForResult(intent, requestSelectUserCode)
                    }
                    secondIndex -> {
                        //选择时间
                        showTimePicker()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        // The tab strip is the TabLayout's first child; the safe cast skips the divider if it is
        // not a LinearLayout.
        val tlTabLayout = tlTab.getChildAt(0) as? LinearLayout
        tlTabLayout?.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        tlTabLayout?.dividerDrawable = ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical)
        // Refresh goes to onRefresh, which reloads page 1.
        spvRefresh.setOnRefreshListener({ layout -> onRefresh(layout) })
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Log.d(TAG, "${spvRefresh.state}")
                if (spvRefresh.state == RefreshState.None) {
                    var lm = recyclerView.layoutManager
                    // Paging needs no request in flight, the list at rest, hasMore, and no refresh
                    // running. isLoading is set in search() and cleared when the search answers.
                    if (isLoading || newState != RecyclerView.SCROLL_STATE_IDLE || !hasMore) {
                        return
                    }
                    if (lm is LinearLayoutManager) {
                        // Paging starts only when the last adapter position is fully visible after
                        // scrolling stops.
                        var lastVisible = (lm as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                        if (lastVisible != noticeSearchAdapter.itemCount - 1) {
                            return
                        }
                        //load more...
                        tvFoot.setText(R.string.srl_footer_loading_notice)
                        // Same request as the footer tap; the footer text changes first so it
                        // shows loading while the request runs.
                        search(mPageNum + 1)
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    override fun bindPresenter() {
        // Binds model and view so the presenter's callbacks come back to this activity.
        mPresenter.bindModeAndView(mModel, this)
    }

    override fun initViews() {
        tlTab = findViewById(R.id.tlTab)
        rvList = findViewById(R.id.rvList)
        ivBack = findViewById(R.id.llBack)
        llEmptyView = findViewById(R.id.list_empty_view)
        etSearch = findViewById(R.id.etSearch)
        tvReset = findViewById(R.id.tvReset)
        spvRefresh = findViewById(R.id.spvRefresh)
        noticeSearchAdapter = NoticeSearchAdapter()
        // The adapter gets the inherited footer view that holds the paging status text.
        noticeSearchAdapter.mFootView = footView
        val listDivider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        listDivider.setDrawable(resources.getDrawable(R.drawable.shape_list_divider_1px, null))
        rvList.addItemDecoration(listDivider)
        rvList.adapter = noticeSearchAdapter
        // Prefills the box from the route extra without searching.
        etSearch.setText(searchContent)
    }

    /**
     * Stops loading and the refresh animation, and sets the footer from the hasMore left by the
     * last success.
     */
    override fun noticeSearchFailed(message: String) {
        isLoading = false
        spvRefresh.finishRefresh()
        tvFoot.setText(if (hasMore) R.string.srl_footer_pulling_notice else R.string.srl_footer_nothing_notice)
        ToastUtil.getInstance().showToast(message)
    }

    /**
     * mPageNum follows the server's pageNo, so the next page requested is pageNo + 1.
     */
    override fun noticeSearchSuccess(response: BasePageResponse<MainMessageBean>) {
        isLoading = false
        mPageNum = response.pageNo
        spvRefresh.finishRefresh()
        noticeSearchAdapter.isInit = false
        val dataList = response.data.orEmpty()
        val noMore = R.string.srl_footer_nothing_notice
        when {
            // An empty first page shows the empty view; an empty later page keeps the rows and
            // only changes the footer.
            dataList.isEmpty() -> {
                if (mPageNum <= 1) {
                    noticeSearchAdapter.mData.clear()
                    noticeSearchAdapter.notifyDataSetChanged()
                    llEmptyView.visibility = View.VISIBLE
                    rvList.visibility = View.GONE
                } else {
                    tvFoot.setText(R.string.srl_footer_nothing_notice)
                }
                hasMore = false
                return
            }
            else -> {
                llEmptyView.visibility = View.GONE
                rvList.visibility = View.VISIBLE
            }
        }
        Log.d(TAG, "response : ${response.data?.size} + orEmpty: ${response.data.orEmpty().size}")
        noticeSearchAdapter.setKeyWord("${etSearch.text}")
        // Page 1 replaces the rows, and later pages append. With 20 rows and 10 new ones, the
        // insert is notified at position 20 for 10 items.
        if (response.pageNo == 1) {
            noticeSearchAdapter.mData.clear()
            noticeSearchAdapter.mData.addAll(dataList)
            noticeSearchAdapter.notifyDataSetChanged()
        } else {
            noticeSearchAdapter.mData.addAll(dataList)
            noticeSearchAdapter.notifyItemRangeInserted(noticeSearchAdapter.mData.size - dataList.size, dataList.size)
        }
        // With total 25 and pages of 10, two pages leave 20 rows, so hasMore is true; a third page
        // of 5 reaches 25, and the footer switches to the no-more text.
        hasMore = noticeSearchAdapter.mData.size < response.total
        tvFoot.setText(
                if (noticeSearchAdapter.mData.size < response.total) R.string.srl_footer_pulling_notice
                else noMore
        )
    }

    /**
     * Any RESULT_OK starts a fresh page-1 search, after the publisher label is updated when the
     * request was the contact picker; other result codes go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> {
                //success
                when (requestCode) {
                    requestSelectUserCode -> {
                        data?.let {
                            val listData = it.getSerializableExtra("list") as List<Conversation>
                            // An empty list sets the no-limit label but leaves
                            // selectedConversation as it was, and search() then ignores it because
                            // of the label.
                            if (listData.isNotEmpty()) {
                                selectedConversation = listData[0]
                                val tvTitle = tlTab.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTitle)
                                tvTitle?.setText(selectedConversation?.targetNickName)
                            } else {
                                val tvTitle = tlTab.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTitle)
                                tvTitle?.setText("不限")
                            }
                        }
                    }
                }
                search(1)
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
