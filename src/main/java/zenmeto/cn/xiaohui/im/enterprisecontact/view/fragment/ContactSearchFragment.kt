/*
 * Shows contact search results as a list ordered by last message time, newest first. The rows live
 * in a SortedList that is shared with ContactSearchAdapter. searchMsgByKeyWord creates the
 * presenter if it does not exist yet, clears old rows and asks the presenter to search. Results
 * come back through onSearchSuccess or onSearchFail, which fill the list and switch between the
 * result list and the empty-data text. Tapping a row opens the assistant page, the contact detail
 * page, or an unavailable-user page when the detail lookup fails.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback

import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import com.umeng.analytics.MobclickAgent

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.im.assistant.AssistantDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.ContactBookProtocol
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean
import zenmeto.cn.xiaohui.im.enterprisecontact.event.ShowWaterMarkerEvent
import zenmeto.cn.xiaohui.im.enterprisecontact.presenter.ContactBookPresenter
import zenmeto.cn.xiaohui.im.enterprisecontact.view.EnterpriseContactSubInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.UnavailableUserDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.ContactSearchAdapter
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService

import org.greenrobot.eventbus.EventBus

/**
 * function: search ui for user
 *
 */
class ContactSearchFragment : BaseContactListFragment(), EnterpriseContactSubInterface, ContactBookProtocol.ContactSearchView {
    /**
     * Stays null until initData builds it; the adapter holds this same instance, so a clear or
     * addAll here changes what the adapter shows.
     */
    private var searchResultList: SortedList<ContactSearchResultBean>? = null
    private lateinit var searchResultView: RecyclerView
    private lateinit var emptyDataView: TextView
    private val logTag = "ContactSearchFragment"
    /**
     * The keyword from the latest searchMsgByKeyWord call; it is handed to the adapter only when a
     * non-empty result arrives.
     */
    private var searchKeyWord = ""

    private var presenterInitialized = false //set once initPresenter has been called

    override fun initData() {
        // The callback wraps the adapter, so every insert, remove or change in the SortedList is
        // forwarded as an adapter notification; this needs the adapter to exist before initData
        // runs.
        searchResultList = SortedList(ContactSearchResultBean::class.java, object : SortedListAdapterCallback<ContactSearchResultBean>(adapter as ContactSearchAdapter) {
            override fun areItemsTheSame(item1: ContactSearchResultBean, item2: ContactSearchResultBean): Boolean {
                // Two beans with the same username count as one entry, and compare below returns 0
                // for such a pair.
                return item1.username == item2.username
            }

            override fun areContentsTheSame(oldItem: ContactSearchResultBean, newItem: ContactSearchResultBean): Boolean {
                // Only the last message time is checked, so a change to any other field of a
                // same-username bean is not reported as a content change.
                return oldItem.getLastMsgTime() == newItem.getLastMsgTime()
            }

            override fun compare(o1: ContactSearchResultBean, o2: ContactSearchResultBean): Int {
                if (areItemsTheSame(o1, o2)) {
                    return 0
                }
                // The negation sorts in descending order: with times 200 and 100, compareTo gives
                // a positive value, the negation makes it negative, and 200 is placed first.
                return -o1.getLastMsgTime().compareTo(o2.getLastMsgTime())
            }
        })
        (adapter as ContactSearchAdapter).list = searchResultList
    }

    override fun initView(rootView: View) {
        searchResultView = rootView.findViewById(R.id.rvSearchResult)
        emptyDataView = rootView.findViewById(R.id.tvEmptyData)
        super.initView(rootView)
        val layoutManager = LinearLayoutManager(context)
        val itemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        // Replaces the default divider look with the message list divider drawable.
        itemDecoration.setDrawable(resources.getDrawable(R.drawable.message_list_divider))
        searchResultView.layoutManager = layoutManager
        searchResultView.addItemDecoration(itemDecoration)
        (adapter as ContactSearchAdapter).searchMode = true
        searchResultView.adapter = adapter
        bindItemClickListener()
    }

    private fun bindItemClickListener() {
        (adapter as ContactSearchAdapter).itemClickListener = {
            openContactDetail(iContext, it)
        }
    }

    /**
     * open the detail page for user
     */
    private fun openContactDetail(context: Context, bean: ContactSearchResultBean) {
        val username = bean.getUsername()
        // The title is only used on the unavailable-user page; an empty title falls back to the
        // fixed text below.
        var conTitle = bean.getConTitle()
        if (TextUtils.isEmpty(conTitle)) {
            conTitle = "用户"
        }
        // A bean whose IM name equals the current user's robot name opens the assistant page
        // instead of a contact lookup. The page is only started when the context is an Activity,
        // using the same request code 324 as startDetailActivity; otherwise nothing opens.
        if (bean.getImUserName() == UserService.getInstance().currentUser.imRobotName) {
            val intent = Intent(this.context, (AssistantDetailActivity::class.java))
            intent.putExtra("OPENED_ACTIVITY", context.javaClass.simpleName)
            if (context is Activity) {
                context.startActivityForResult(intent, 324)
            }

        } else {
            // The detail lookup runs through the service callbacks: on success the returned
            // BranchUser is passed to startDetailActivity; on failure the code and message are
            // logged and the unavailable-user page opens with conTitle.
            EnterpriseContactService.getInstance().detailUser(username,{startDetailActivity(context, it)},{
                code,msg->
                Log.w(logTag, "get chat user failed, code:$code msg:$msg")
                UnavailableUserDetailActivity.goActivity(context, conTitle)
            })
        }
    }

    override fun createAdapter(): RecyclerAdapterSafe<RecyclerView.ViewHolder> {
        return ContactSearchAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_search
    }

    /**
     * These hooks are left as no-ops in search mode.
     */
    override fun onModeSwitch(isOn: Boolean) {}

    override fun reloadDataFromResume() {}

    override fun onRefresh() {}

    override fun initPresenter(): ContactBookProtocol.Presenter {
        // Setting the flag stops searchMsgByKeyWord from creating a second presenter; the
        // presenter is given this fragment as its search view.
        presenterInitialized = true
        return ContactBookPresenter(this)
    }

    /**
     * The list rows are not cleared here; only the visible view is switched to the empty-data
     * text.
     */
    override fun onSearchFail(errorMsg: String) {
        ToastUtils.showShort(errorMsg)
        searchResultView.visibility = View.GONE
        emptyDataView.visibility = View.VISIBLE
    }

    override fun onSearchSuccess(resultBeanList: List<ContactSearchResultBean>) {
        val hasResult = resultBeanList.isNotEmpty()
        // For a non-empty result the rows are replaced (addAll sorts them through compare), the
        // keyword is handed to the adapter and the adapter is refreshed. The watermark event is
        // true here and false for an empty result.
        if (hasResult) {
            searchResultList?.clear()
            searchResultList?.addAll(resultBeanList)
            (adapter as ContactSearchAdapter).searchKeyWord = searchKeyWord
            (adapter as ContactSearchAdapter).list = searchResultList
            (adapter as ContactSearchAdapter).notifyDataSetChanged()
            // Visibility is only changed when the view is in the opposite state.
            if (searchResultView.visibility == View.GONE) searchResultView.visibility = View.VISIBLE
            if (emptyDataView.visibility == View.VISIBLE) emptyDataView.visibility = View.GONE
            EventBus.getDefault().post(ShowWaterMarkerEvent(true))
        } else {
            if (searchResultView.visibility == View.VISIBLE) searchResultView.visibility = View.GONE
            if (emptyDataView.visibility == View.GONE) emptyDataView.visibility = View.VISIBLE
            EventBus.getDefault().post(ShowWaterMarkerEvent(false))
        }
    }

    /**
     * reset search result
     */
    fun resetSearch() {
        // Nothing happens until the base class marks the fragment initialised, so the lateinit
        // views are not touched before then.
        if (isFragmentInit) {
            searchResultList?.clear()
            (adapter as ContactSearchAdapter).list = searchResultList
            (adapter as ContactSearchAdapter).notifyDataSetChanged()
            searchResultView.visibility = View.GONE
            emptyDataView.visibility = View.VISIBLE
            // Cancelling the pending search keeps a late answer from refilling the list that was
            // just cleared.
            presenter.cancelSearch()
        }
    }

    @SuppressLint("CheckResult")
    fun searchMsgByKeyWord(keyWord: String) {
        // The presenter is created here on the first search if initPresenter has not run yet.
        if (!presenterInitialized) presenter = initPresenter()
        this.searchKeyWord = keyWord
        // One analytics event is sent for each search call.
        MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2TopChatSearch")
        // Old rows are cleared right away, so results from the previous keyword are not shown
        // while the new search runs.
        searchResultList?.clear()
        (adapter as ContactSearchAdapter).notifyDataSetChanged()
        // The answer arrives later through onSearchSuccess or onSearchFail.
        presenter.searchContact(keyWord)
    }

    companion object {
        //goto personal detail
        private fun startDetailActivity(context: Context,user: BranchUser) {
            // Packs the user as a ContactDetailBean, hides the chat entry and records the opener's
            // class name. Like the assistant path, it starts only from an Activity context, with
            // request code 324.
            val intent = Intent(context, (EnterpriseContactDetailActivity::class.java))
            intent.putExtra("bu", ContactDetailBean.from(user))
            intent.putExtra("HideChat", true)
            intent.putExtra("OPENED_ACTIVITY", context.javaClass.simpleName)

            if (context is Activity) {
                context.startActivityForResult(intent, 324)
            }
        }
    }
}
