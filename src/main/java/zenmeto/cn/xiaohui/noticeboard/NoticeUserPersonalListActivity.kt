/*
 * Shows one user's notices in a paged list with pull-to-refresh, and keeps each row in step with
 * edits made on the detail screen. Route parameters are injected into fields. initViews builds the
 * header and the adapter, which initListeners needs, since the lateinit adapter throws if it is
 * read first. initListeners then wires refresh, scroll paging and row taps, and loads page 1. Each
 * load goes through the presenter, which calls back getNoticeListSuccess or getNoticeListFailed; a
 * tapped row's position and bean are kept so onActivityResult can remove or refresh that row.
 */
package zenmeto.cn.xiaohui.noticeboard

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.widget.SwipeRefreshView
import com.lanvalor.xhcommonlib.widget.refreshlayout.constant.RefreshState

import kotlin.jvm.JvmField

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.adapter.UserPersonalNoticeListAdapter
import zenmeto.cn.xiaohui.cof.base.BaseActivity
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.http.BasePageResponse
import zenmeto.cn.xiaohui.cof.model.UserPersonalNoticeListModel
import zenmeto.cn.xiaohui.cof.presenter.UserPersonalNoticeListPresenter
import zenmeto.cn.xiaohui.cof.view.UserPersonalNoticeListView
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.utils.LoadingDialog

@Route(path = "/noticeboard/UserPersonalNoticeListActivity")
class NoticeUserPersonalListActivity : BaseActivity<UserPersonalNoticeListPresenter, UserPersonalNoticeListModel>(),UserPersonalNoticeListView {
    private lateinit var ivBg: ImageView
    private lateinit var tvTitle : TextView
    private lateinit var ivIcon : ImageView
    private lateinit var rvList : RecyclerView
    private lateinit var spvRefresh : SwipeRefreshView
    private lateinit var llBack: View
    private var loadingDialog: LoadingDialog? = null
    /**
     * Filled by route extras of the given names; if one is absent, its empty default goes into the
     * query unchanged.
     */
    @Autowired(name = "userId")
    @JvmField
    var searchUserId: String  = ""
    @Autowired(name = "userName")
    @JvmField
    var userName: String  = ""
    @Autowired(name = "companyId")
    @JvmField
    var companyId: String  = ""
    @Autowired(name = "iconUrl")
    @JvmField
    var userIconUrl: String  = ""
    private lateinit var userPersonalNoticeListAdapter :UserPersonalNoticeListAdapter
    /**
     * Set only by a successful load: true while fewer rows are held than the server's total. It
     * gates scroll paging.
     */
    private var hasMore = false
    /**
     * Stays -1 until a row is tapped; onActivityResult uses it as the adapter index.
     */
    private var selectedPosition = -1
    /**
     * The bean from the adapter's tap callback; its fields are changed in place before its row is
     * redrawn.
     */
    var currentData: MainMessageBean? = null
    /**
     * Only results with this request code and RESULT_OK are handled.
     */
    val REQ_EDIT_NOTICE_DETAIL = 0x110
    /**
     * Handles the detail screen's result: "delete" drops the tapped row, and "notify" copies the
     * like count, comment count and like flag into currentData. A missing action becomes "" and
     * matches neither branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK && requestCode == REQ_EDIT_NOTICE_DETAIL){
            val action = data?.getStringExtra("action")?:""
            if(action == "delete"){//删除
                // The row at the position recorded when the notice was opened is animated out, and
                // the rows after it are rebound with their new positions.
                userPersonalNoticeListAdapter.mData.removeAt(selectedPosition)
                userPersonalNoticeListAdapter.notifyItemRemoved(selectedPosition)
                // Example: removing position 3 leaves itemCount 9, so 6 rows from index 3 are
                // rebound.
                userPersonalNoticeListAdapter.notifyItemRangeChanged(selectedPosition, userPersonalNoticeListAdapter.itemCount - selectedPosition)
            }else if(action == "notify"){//更新
                // The comment count is the size of the returned comment list, or 0 when that list
                // is null.
                val updatedMessage = data?.getSerializableExtra("data") as MainMessageBean
                currentData?.also {
                    currentData?.awesomeCount = updatedMessage.awesomeCount
                    currentData?.commentSize = updatedMessage.comment?.size ?: 0
                    currentData?.isAwesomeFlag = updatedMessage.isAwesomeFlag
                }
                userPersonalNoticeListAdapter.notifyItemChanged(selectedPosition)

            }
        }
    }
    override fun initViews() {
        ivBg = findViewById(R.id.iv_bg)
        tvTitle = findViewById(R.id.tvTitle)
        ivIcon = findViewById(R.id.ivIcon)
        spvRefresh = findViewById(R.id.spvRefresh)
        llBack = findViewById(R.id.llBack)
        rvList = findViewById(R.id.rvList)
        findViewById<TextView>(R.id.tvUserName).text= userName
        // The header background takes the skin's title bar colour.
        ivBg.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
        this.tvTitle.text = "${userName}的公告"
        Glide.with(ivIcon.context).load(userIconUrl).into(ivIcon)
        userPersonalNoticeListAdapter= UserPersonalNoticeListAdapter()
        // The inherited footer view is handed to the adapter; its text, tvFoot, is updated by
        // paging and by load results.
        userPersonalNoticeListAdapter.mFootView = footView
        rvList.adapter = userPersonalNoticeListAdapter
    }

    /**
     * Stores the requested page in mPageNum before the request, so the next scroll asks for
     * mPageNum + 1. Each call asks for 30 rows and also reapplies the light status bar font.
     */
    private fun loadNoticeList(pageNum: Int) {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        mPageNum = pageNum
        val queryMap = HashMap<String, Any>()
        queryMap["pageSize"] = 30
        queryMap["companyId"] = companyId
        queryMap["pageNum"] = mPageNum
        queryMap["userId"] = searchUserId
        mPresenter.getNoticeList(queryMap)
    }

    override fun initListeners() {
        llBack.setOnClickListener { onBackPressed() }
        // Pull-to-refresh always asks for page 1, and the success handler then replaces the list.
        spvRefresh.setOnRefreshListener { loadNoticeList(1) }
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The next page loads only when no refresh or load is running, scrolling has
                // stopped, more rows exist and the layout is linear.
                if (spvRefresh.state == RefreshState.None && !isLoading
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && hasMore
                    && recyclerView.layoutManager is LinearLayoutManager){//到达底部，加载下一页
                    val lastCompletelyVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                    // Paging triggers only when the adapter's last item is fully visible.
                    if(lastCompletelyVisibleItemPosition == userPersonalNoticeListAdapter.itemCount - 1){
                        tvFoot.setText(R.string.srl_footer_loading)
                        loadNoticeList(mPageNum+1)
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        userPersonalNoticeListAdapter.setOpenNoticeListener (object :UserPersonalNoticeListAdapter.NoticeSelectListener{
            override fun noticeSelect(position: Int, data: MainMessageBean) {
                // Kept for onActivityResult, which updates or removes this row.
                this@NoticeUserPersonalListActivity.selectedPosition = position
                this@NoticeUserPersonalListActivity.currentData = data
                val intent = Intent(this@NoticeUserPersonalListActivity,NoticeDetailActivity::class.java)
                intent.putExtra("infoType",3)
                intent.putExtra("comment_id",data.id)
                startActivityForResult(intent,REQ_EDIT_NOTICE_DETAIL)
            }

        })
        // The first page is requested after the listeners are attached.
        loadNoticeList(1)
    }

    override fun bindPresenterAndView() {
        mPresenter.bindModeAndView(mModel,this)
    }

    override fun getLayoutId(): Int =R.layout.activity_user_personal_notice_list

    /**
     * 获取公告列表失败
     */
    override fun getNoticeListFailed(message:String?) {
        // Clears the loading state and the spinner; a toast appears only for a non-null message.
        // hasMore and mPageNum keep their values.
        this.dismissLoad()
        this.isLoading = false
        spvRefresh.finishRefresh()
        message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }

    /**
     * 获取成功
     */
    override fun getNoticeListSuccess(basePageResponse: BasePageResponse<MainMessageBean>) {
        this.isLoading = false
        // The page number returned by the server overrides the one requested.
        mPageNum = basePageResponse.pageNo
        spvRefresh.finishRefresh()
        userPersonalNoticeListAdapter.isInit = true
        val list = basePageResponse.data ?: emptyList<MainMessageBean>()
        // An empty page clears the list when it is page 1 or lower; on a later page only the
        // footer changes. Either way paging stops.
        if (list.isEmpty()) {
            if (mPageNum <= 1) {
                userPersonalNoticeListAdapter.mData.clear()
                userPersonalNoticeListAdapter.notifyDataSetChanged()
            } else {
                tvFoot.setText(R.string.srl_footer_nothing)
            }
            hasMore = false
            return
        }
        // Page 1 replaces every row; later pages are appended.
        if (basePageResponse.pageNo == 1) {
            userPersonalNoticeListAdapter.mData.clear()
            userPersonalNoticeListAdapter.mData.addAll(list)
            userPersonalNoticeListAdapter.notifyDataSetChanged()
        } else {
            userPersonalNoticeListAdapter.mData.addAll(list)
            // Example: 30 rows plus 30 new gives size 60, so 30 items are inserted starting at
            // index 30.
            userPersonalNoticeListAdapter.notifyItemRangeInserted(userPersonalNoticeListAdapter.mData.size - list.size, list.size)
        }
        // Example: with a total of 45, page 1 gives 30 < 45, so hasMore is true and the footer
        // shows pulling; page 2 brings 45, so hasMore is false and the footer shows nothing.
        hasMore = userPersonalNoticeListAdapter.mData.size < basePageResponse.total
        tvFoot.setText(if (userPersonalNoticeListAdapter.mData.size < basePageResponse.total) R.string.srl_footer_pulling else R.string.srl_footer_nothing)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter's clearRequest runs after super.onDestroy.
        userPersonalNoticeListAdapter.clearRequest()
    }
}
