/*
 * Searches contacts by keyword, shows the matches newest-message first, and opens the right screen
 * when a row is tapped. onUpdateKeyWord stores the keyword, clears the list and asks the presenter
 * for a single unpaged result set. onSearchSuccess rebuilds the list from that result and may add
 * synthetic rows for the robot and for a sentinel assistant whose titles match the keyword. The
 * SortedList built in initData feeds the adapter, and its callback both orders the rows and
 * notifies the adapter of changes. Taps are routed to a profile, the assistant detail screen or a
 * chat, depending on the row's imAtDomain.
 */
package zenmeto.cn.xiaohui.business.search

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import java.util.Locale

import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback

import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.Log

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.search.adapter.MainContactSearchAdapter
import zenmeto.cn.xiaohui.business.search.presenter.MainSearchPresenter
import zenmeto.cn.xiaohui.im.ChatUser
import zenmeto.cn.xiaohui.im.ChatUserService
import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.im.CoupleChatActivity
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.UnavailableUserDetailActivity
import zenmeto.cn.xiaohui.im.yespmpnotice.activity.YesPMPAssistantDetailActivity
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService

/**
 *contact search fragment
 */
class MainContactSearchFragment : BaseMainSearchFragment<ContactSearchResultBean>() {

    private var fragmentTagName = MainContactSearchFragment::class.java.simpleName

    /**
     * Created in initData, so it is null until then and every use goes through a safe call.
     */
    private var sortedList: SortedList<ContactSearchResultBean>? = null

    /**
     * Last keyword sent by onUpdateKeyWord; onSearchSuccess matches the synthetic robot and
     * assistant titles against it.
     */
    private var keyword: String = ""

    private val logTag = "MainContactSearchFragment"

    /**
     * Copied into the adapter only once, in initData.
     */
    private var searchMode = true

    private var adapter = MainContactSearchAdapter()

    /**
     * Read once when the fragment is constructed; later comparisons against the user's own id and
     * robot id use this snapshot.
     */
    private val currentUser = UserService.getInstance().getCurrentUser()

    override fun getMFragmentTagName(): String {
        return fragmentTagName
    }

    override fun initPresenter(): MainSearchProtocol.Presenter {
        return MainSearchPresenter(this)
    }

    override fun reloadDataFromResume() {
    }

    override fun initData() {
        adapter.searchMode = searchMode
        recyclerView.adapter = adapter
        sortedList = SortedList(ContactSearchResultBean::class.java,
                object : SortedListAdapterCallback<ContactSearchResultBean>(adapter) {
                    // Rows with the same imAtDomain compare equal; otherwise the newer lastMsgTime
                    // comes first. For example, times 200 and 100 give -(1) = -1, so the 200 row
                    // sorts ahead.
                    override fun compare(o1: ContactSearchResultBean, o2: ContactSearchResultBean): Int {
                        if (areItemsTheSame(o1, o2)) {
                            return 0
                        }
                        return -o1.lastMsgTime.compareTo(o2.lastMsgTime)
                    }

                    // Only lastMsgTime decides whether a row's content changed, so changes to
                    // other fields alone are not reported.
                    override fun areContentsTheSame(oldItem: ContactSearchResultBean, newItem: ContactSearchResultBean): Boolean {
                        return oldItem.lastMsgTime == newItem.lastMsgTime
                    }

                    override fun areItemsTheSame(item1: ContactSearchResultBean, item2: ContactSearchResultBean): Boolean {
                        // imAtDomain is the row identity used both by compare and by SortedList
                        // when matching items.
                        return item1.imAtDomain == item2.imAtDomain
                    }
                })
        adapter.list = sortedList
        // Routes a tap by identity: the current user's own row opens a profile, the sentinel
        // assistant id opens its detail screen, and every other row opens a chat.
        adapter.itemClickListener = {
            val isSelf = it.imAtDomain == currentUser.userAtDomain
            val isYesPMPAssistant = ("YesPMPAssistantIdentity" == it.imAtDomain)
            if (isSelf) {
                openUserProfile(iContext, it.username, it.conTitle)
            } else if (isYesPMPAssistant) {
                //YesPMP的广播和助手详情页
                val intent = Intent(iContext, YesPMPAssistantDetailActivity::class.java)
                iContext.startActivity(intent)
            } else {
                startChatActivity(iContext, it)
            }
        }
    }


    override fun onResetSearchStatus() {
        sortedList?.clear()
        adapter.notifyDataSetChanged()
        searchMode = false
    }

    override fun onSearchFail(errorMsg: String) {
        showEmptyView(true)
        ToastUtils.showShort(errorMsg)
    }

    override fun onSearchSuccess(list: ArrayList<out ContactSearchResultBean>) {
        // Titles come from the activity's resources and are null when the fragment has no
        // activity, which skips the synthetic rows.
        var robotTitle: String? = activity?.resources?.getString(R.string.user_im_robot_title)
        val assistantTitle: String? = activity?.resources?.getString(R.string.string_yespmp_assistant)

        when {
            // With no server matches, synthetic rows can still fill the list.
            list.isEmpty() -> {
                sortedList?.clear()
                // The robot row is only offered when the server returned nothing, and its title
                // match is case-sensitive.
                if (robotTitle != null && robotTitle.contains(keyword)) {
                    showEmptyView(false)
                    val searchBean = ContactSearchResultBean()
                    // The row gets the current time, so it sorts ahead of entries with an earlier
                    // lastMsgTime.
                    searchBean.imAtDomain = UserService.getInstance().currentUser.imRobotNameAtDomain
                    searchBean.lastMsgTime = System.currentTimeMillis()
                    searchBean.conTitle = robotTitle
                    searchBean.mobile = ""
                    sortedList?.add(searchBean)
                }

                //yespmp assistant
                var isContainsYesPMPAssistant = assistantTitle != null && assistantTitle!!.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault())) ?: false
                // The assistant title match ignores case. The row is added only when the current
                // chat server's company name equals the given literal.
                if (isContainsYesPMPAssistant && ChatServerService.getInstance().currentChatServer.companyName == "YesPMP") {
                    val searchBean = ContactSearchResultBean()
                    searchBean.imAtDomain = "YesPMPAssistantIdentity"
                    searchBean.lastMsgTime = System.currentTimeMillis()
                    searchBean.conTitle = assistantTitle
                    searchBean.mobile = ""
                    sortedList?.add(searchBean)
                }

                // The empty view shows only if neither synthetic row was added.
                if (sortedList?.size() == 0) {
                    showEmptyView(true)
                } else {
                    showEmptyView(false)
                    adapter.notifyDataSetChanged()
                }
            }
            else -> {
                showEmptyView(false)
                // The list is rebuilt from scratch, so each result set replaces the earlier one.
                sortedList?.clear()

                //yespmp assistant
                var isContainsYesPMPAssistant = assistantTitle != null && assistantTitle!!.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault())) ?: false
                if (isContainsYesPMPAssistant && ChatServerService.getInstance().getCurrentChatServer().getCompanyName() == "YesPMP") {
                    val searchBean = ContactSearchResultBean()
                    searchBean.imAtDomain = "YesPMPAssistantIdentity"
                    searchBean.lastMsgTime = System.currentTimeMillis()
                    searchBean.conTitle = assistantTitle
                    searchBean.mobile = ""
                    sortedList?.add(searchBean)
                }

                // addAll places each server row by the comparator, so the assistant row added
                // first still ends up ordered by lastMsgTime among them.
                sortedList?.addAll(list)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Contact search is not paged, so every request asks for page 0. Clearing first keeps old
     * matches off screen while the new request runs.
     */
    override fun onUpdateKeyWord(keyWord: String) {
        keyword = keyWord
        adapter.searchKeyWord = keyword
        sortedList?.clear()
        adapter.notifyDataSetChanged()
        presenter.searchHistory(keyword, SearchType.TYPE_CONTACT, 0)
    }

    override fun setMFragmentTagName(tagName: String?) {
        fragmentTagName = tagName
    }

    /**
     * Passes the row's identity and display data to the chat screen. It also flags the chat as the
     * assistant chat when the row's imAtDomain is the current user's robot id.
     */
    private fun startChatActivity(context: Context, bean: ContactSearchResultBean) {
        val isAssistant = bean.imAtDomain == currentUser.imRobotNameAtDomain
        val intent = Intent(context, CoupleChatActivity::class.java)
        intent.putExtra("username", bean.imAtDomain)
        intent.putExtra("conTitle", bean.conTitle)
        intent.putExtra("friendId", bean.friendId)
        intent.putExtra("conIcon", bean.avarUrl)
        intent.putExtra("companyId", ChatServerService.getInstance().currentChatServerId)
        intent.putExtra("isXiaohuiAssistant", isAssistant)
        context.startActivity(intent)
    }

    /**
     * Public users are looked up as chat users and others as enterprise contacts. If either lookup
     * fails, it falls back to the unavailable-user screen, titled with the nickname or a default
     * label.
     */
    private fun openUserProfile(context: Context, targetUserName: String, nickName: String) {
        val title = if (TextUtils.isEmpty(nickName)) "用户" else nickName
        if (currentUser.isPublic) {
            // The screen opens only after the asynchronous lookup returns, so nothing appears
            // until one of the two callbacks runs.
            ChatUserService.getInstance().getChatUser(targetUserName, { chatAccount: ChatUser ->
                val intent = Intent(context, ImContactInfoActivity::class.java)
                intent.putExtra("account", targetUserName)
                intent.putExtra("from_couple_title", true)
                intent.putExtra("isFriend", true)
                intent.putExtra("showInviteIfNotFriend", true)
                context.startActivity(intent)
            }, { code: Int, msg: String ->
                Log.w(logTag, "get chat user failed, code:$code msg:$msg")
                UnavailableUserDetailActivity.goActivity(context, title)
            })
        } else {
            // The enterprise detail screen is opened with chat hidden; in this fragment the method
            // is reached only from the user's own row.
            EnterpriseContactService.getInstance().detailUser(targetUserName, { contact: BranchUser ->
                val intent = Intent(context, EnterpriseContactDetailActivity::class.java)
                intent.putExtra("bu", ContactDetailBean.from(contact))
                intent.putExtra("HideChat", true)
                context.startActivity(intent)
            }, { code: Int, msg: String ->
                Log.w(logTag, "get chat user failed, code:$code msg:$msg")
                UnavailableUserDetailActivity.goActivity(context, title)
            })
        }
    }


}
