/*
 * Shows the complete enterprise contact list in a RecyclerView with a letter index bubble, and
 * loads its data through a ContactBookPresenter. initView binds the views, wires the list and
 * calls the initEvent hook, and initData asks the presenter for the list unless one is already
 * shown. A pull to refresh enters via refresh() in the base class, which reaches onRefresh here
 * and requests the list from the network. The presenter answers with onLoadSuccess or onLoadFail,
 * and both end by calling finishRefresh so the parent can stop its refresh indicator.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.ContactBookProtocol
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.presenter.ContactBookPresenter
import zenmeto.cn.xiaohui.im.enterprisecontact.view.EnterpriseContactSubInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.AllContactListAdapter
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView

open class AllContactListFragment : BaseContactListFragment(),
    ContactBookProtocol.AllContactModeView, EnterpriseContactSubInterface {
    /**
     * Set from the most recent load result, and checked by initData so that a fragment that
     * already shows contacts does not load them again.
     */
    protected var hasContactData = false // 当前fragment是否有列表数据
    /**
     * Lets a network reply replace a list that is already shown; it is cleared after every result,
     * whether success or failure.
     */
    private var refreshRequested = false //是否手动请求刷新
    private lateinit var contactRecyclerView: RecyclerView
    private lateinit var letterIndexBubbleView: LetterIndexBubbleView
    private val layoutManager by lazy { LinearLayoutManager(activity) }
    private fun setupRecyclerView() {
        contactRecyclerView.layoutManager = layoutManager
        val divider = DividerItemDecoration(activity, layoutManager.orientation)
        divider.setDrawable(resources.getDrawable(R.drawable.message_list_divider))
        contactRecyclerView.addItemDecoration(divider)
        contactRecyclerView.adapter = adapter
        val parentRefreshInterface = parentFragment
        // Inside a ContactWrapperFragment the bubble view is also bound to the parent's refresh,
        // and with any other parent only the list is bound.
        if (parentRefreshInterface is ContactWrapperFragment) {
            letterIndexBubbleView.bindRecyclerView(
                parentRefreshInterface.refresh,
                contactRecyclerView
            )
        } else {
            letterIndexBubbleView.bindRecyclerView(contactRecyclerView)
        }

    }

    override fun createAdapter(): RecyclerAdapterSafe<RecyclerView.ViewHolder> {
        return AllContactListAdapter(activity)
    }

    override fun initData() {
        if (!hasContactData) {
            presenter.getAllContactList()
        }
    }

    override fun initView(rootView: View) {
        contactRecyclerView = rootView.findViewById(R.id.rvContactList)
        letterIndexBubbleView = rootView.findViewById(R.id.letterBubbleView)
        setupRecyclerView()
        initEvent()
    }

    open fun initEvent() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_contact_list
    }

    override fun onLoadFail(errorMsg: String) {
        hasContactData = false
        refreshRequested = false
        finishRefresh()
    }

    override fun initPresenter(): ContactBookProtocol.Presenter {
        return ContactBookPresenter(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onLoadSuccess(allContactList: List<BranchUser>) {
        // An empty result never replaces the list. A non-empty one only fills an empty fragment or
        // answers a refresh: with 3 contacts shown and no refresh pending, a new 3-item list
        // leaves the adapter as it is.
        if (allContactList.isNotEmpty() && (!hasContactData || refreshRequested)) {
            (adapter as AllContactListAdapter).updateList(allContactList)
        }
        // An empty result clears the flag, so the next initData call loads again.
        hasContactData = allContactList.isNotEmpty()
        refreshRequested = false
        finishRefresh()
    }

    override fun onModeSwitch(isGroupChatMode: Boolean) {

    }

    override fun reloadDataFromResume() {

    }

    override fun onRefresh() {
        // The flag is set before the request so that the reply can overwrite contacts that are
        // already displayed.
        refreshRequested = true
        presenter.getAllContactListFromNet()
    }
}
