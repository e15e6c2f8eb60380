/*
 * Shows the user's recent chats so invitees can be picked, and returns the picked users and groups
 * to the caller as one JSON result. initData binds the views, reads filter and preselection lists
 * from the launching intent, and builds a SortedList of recent conversations that feeds the
 * adapter. The contact and group pickers are started for result, and each reply overwrites its
 * half of the shared result object. On send, submitSelection merges the rows ticked in the adapter
 * into that same object, skipping ids already present, and then closes the screen.
 */
package zenmeto.cn.xiaohui.common

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback

import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.GsonUtil

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.business.conversation.ConversationService
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation
import zenmeto.cn.xiaohui.business.conversation.bean.ServantGroupConversation
import zenmeto.cn.xiaohui.business.conversation.bean.UserConsulterConversation
import zenmeto.cn.xiaohui.cloudaccount.presenter.VideoMeetingInviteContactPresenter
import zenmeto.cn.xiaohui.cloudaccount.presenter.VideoMeetingInviteContactProtocol
import zenmeto.cn.xiaohui.common.bean.CommonGroup
import zenmeto.cn.xiaohui.common.bean.CommonReturnBean
import zenmeto.cn.xiaohui.common.bean.CommonUser
import zenmeto.cn.xiaohui.im.ConversationWithTopAutoSortedComparator
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService

/**
 * The presenter comes from initPresenter. The layout and view wiring run in initData, which the
 * base activity is expected to call after the content view is set.
 */
class CommonInviteChatContactActivity : BaseXiaoHuiMvpActivity<VideoMeetingInviteContactProtocol.Presenter>
    (), VideoMeetingInviteContactProtocol.View {

    /**
     * The same key strings are used to read the incoming intent and to forward the lists to the
     * child pickers. KEY_GROUP_LIST and KEY_USER_LIST are instead read from the pickers' replies
     * in onActivityResult.
     */
    companion object {
        const val KEY_GROUP_LIST = "KEY_SELECT_GROUP_LIST"
        const val KEY_USER_LIST = "KEY_SELECT_USER_LIST"
        const val KEY_SELECTED_GROUP_LIST = "selectedGroupList"
        const val KEY_MUTABLE_SELECTED_GROUP_LIST = "mutableSelectedGroupList"
        const val KEY_FILTER_GROUP_LIST = "filterGroupList"
        const val KEY_SELECTED_LIST = "selectedList"
        const val KEY_MUTABLE_SELECTED_LIST = "mutableSelectedList"
        const val KEY_FILTER_LIST = "filterList"
        const val KEY_TITLE = "title"
        const val KEY_SEND_BTN_LABEL = "sendBtnLabel"
        const val KEY_SEND_BTN_VISIBLE = "sendBtnVisible"
    }
    private var title: String? = null
    private var sendBtnVisible: Boolean = false
    private var sendBtnLabel: String? = null
    private lateinit var backLayout: LinearLayout
    private lateinit var subActionView: TextView
    private val filterList = ArrayList<String>()
    private val selectedList = ArrayList<String>()
    private val mutableSelectedList = ArrayList<String>()
    private val filterGroupList = ArrayList<String>()
    private val selectedGroupList = ArrayList<String>()
    private val mutableSelectedGroupList = ArrayList<String>()
    private lateinit var selectContactsView: TextView
    private lateinit var selectGroupsView: TextView
    lateinit var adapter: CommonInviteChatContactAdapter
    private lateinit var recentChatView: TextView
    private lateinit var recyclerLastContacts: RecyclerView
    lateinit var sortedList: SortedList<Conversation>
    /**
     * This holds the accumulated answer. onActivityResult replaces selectUsers or selectGroups
     * wholesale, and submitSelection then appends the recent-chat picks to whatever is already
     * there.
     */
    private val result = CommonReturnBean(null,null)
    private var finishOnCancel: Boolean = false   // 当点击back相当于cancel
    private var submitted: Boolean = false      // 当前是否已提交(相当于点击确认了) 用来distinguish是back还是确认

    //选择联系人时requestCode
    var REQUEST_SELECT_CONTACT: Int = 0x101

    //选择群组
    val REQUEST_SELECT_GROUP: Int = 0x100
    /**
     * The presenter is built with this activity as its view.
     */
    override fun initPresenter(): VideoMeetingInviteContactProtocol.Presenter {
        return VideoMeetingInviteContactPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common_invite_contact
    }

    override fun initData() {
        backLayout = findViewById(R.id.llBack)
        subActionView = findViewById(R.id.tvSubAction)
        selectContactsView = findViewById(R.id.tv_select_contacts)
        selectGroupsView = findViewById(R.id.tv_select_groups)
        recentChatView = findViewById(R.id.tv_recent_chat)
        recyclerLastContacts = findViewById(R.id.recycler_last_contacts)
        // The extras must be read before setupRecyclerView, because that method hands these lists
        // to the adapter.
        readIntentExtras()
        backLayout.setOnClickListener(object : NoDoubleClickListener(){
            override fun noDoubleClick(v: View?) {
                // Clearing submitted marks this exit as a cancel for the finish override.
                submitted = false
                finish()
            }

        })
        selectContactsView.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                var defaultSelect = arrayListOf<String>()
                val intent: Intent
                // Public accounts get a different contact picker. Both pickers receive the same
                // extras and reply under the same request code.
                if(UserService.getInstance().currentUser.isPublic){
                    intent = Intent(mContext, CommonXiaoHuiContactActivity::class.java)
                }else{
                    intent = Intent(mContext, CommonSelectContactPeopleActivity::class.java)
                }
                intent.putStringArrayListExtra("default_select", defaultSelect)
                        .putStringArrayListExtra(KEY_FILTER_LIST, filterList)
                        .putStringArrayListExtra(KEY_SELECTED_LIST, selectedList)
                        .putStringArrayListExtra(KEY_MUTABLE_SELECTED_LIST, mutableSelectedList)
                        .let { startActivityForResult(it, REQUEST_SELECT_CONTACT) }
            }
        })
        selectGroupsView.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                Intent(mContext, CommonSelectChatGroupActivity::class.java)
                        .putStringArrayListExtra(KEY_FILTER_GROUP_LIST, filterGroupList)
                        .putStringArrayListExtra(KEY_SELECTED_GROUP_LIST, selectedGroupList)
                        .putStringArrayListExtra(KEY_MUTABLE_SELECTED_GROUP_LIST, mutableSelectedGroupList)
                        .let { startActivityForResult(it, REQUEST_SELECT_GROUP) }
            }
        })
        // Setting submitted before submitSelection lets finish tell a confirmed exit from the back
        // button.
        subActionView.setOnClickListener(object : NoDoubleClickListener(){
            override fun noDoubleClick(v: View?) {
                submitted = true
                submitSelection()
            }
        })
        setupRecyclerView()
    }

    /**
     * Only conversations still in sortedList are checked against adapter.localSelectList. A ticked
     * id with no matching row is therefore never returned.
     */
    private fun submitSelection() {
        val intent = Intent()
        val localSelectList = adapter.localSelectList
        val currentChatServerId = ChatServerService.getInstance().currentChatServerId
        // Matching uses targetAtDomain, so the ids in localSelectList must be in that same form.
        for(i in 0 until sortedList.size().toInt()){
            val conversation = sortedList.get(i)
            if(localSelectList.contains(conversation.targetAtDomain)){
                when(conversation){
                    !is AbstractGroupConversation -> {
                        if (result.selectUsers == null) {
                            result.selectUsers = arrayListOf()
                        }
                        val targetId = conversation.targetAtDomain.replace("im.example", currentChatServerId.toString())
                        val existedUser = result.selectUsers?.firstOrNull { it.userId == targetId }
                        // The add is skipped when the user is already present. It is also skipped
                        // when selectUsers is not an ArrayList, since the safe cast yields null.
                        existedUser ?: (result.selectUsers as? ArrayList)?.add(CommonUser(conversation.title, targetId))
                    }
                    is AbstractGroupConversation ->{
                        // Group rows need the stored chat room to list members. If the lookup
                        // returns null, nothing is added, although selectGroups has still been
                        // created as an empty list.
                        var chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(UserService.getInstance().currentUser.userAtDomain, conversation.targetAtDomain)
                        if(result.selectGroups==null){
                            result.selectGroups = arrayListOf()
                        }
                        chatRoomEntity?.let {roomEntity ->
                            val users = arrayListOf<CommonUser>()
                            roomEntity.members?.forEach {
                                users.add(CommonUser(it.trueName, it.imUserName + "@" +currentChatServerId))
                            }
                            // The group id is rebuilt from the room name and server id. For
                            // example, room "r9" with server 5 gives "r9@5", which is compared
                            // against groups already returned by the group picker.
                            val groupId = roomEntity.imRoomName + "@" + currentChatServerId
                            val existedGroup = result.selectGroups?.firstOrNull { it.groupId == groupId }
                            existedGroup ?: (result.selectGroups as? ArrayList)?.add(CommonGroup(groupId, roomEntity.subjectId, roomEntity.naturalName, false, users))
                        }
                    }
                }
            }
        }
        // The whole result, including entries from both pickers, is serialized to a single JSON
        // string under "lists".
        intent.putExtra("lists", GsonUtil.gsonString(result))
        setResult(RESULT_OK, intent)

        // setResult has to run before the screen closes, or the caller would not receive the data.
        onBackPressed()
    }

    /**
     * Closes the screen whether the user confirmed or cancelled. The back handler clears submitted
     * and the send handler sets it before reaching here.
     */
    override fun finish() {
        if (!submitted && finishOnCancel) {
            super.finish()
        } else {
            super.finish()
        }
    }

    /**
     * Each key is read only when present. A present title or label with a null value becomes an
     * empty string. The lists are appended to, not replaced, and a null list adds nothing.
     */
    private fun readIntentExtras() {
        intent.extras?.takeIf { it.containsKey(KEY_TITLE) }?.run{
            title = intent.getStringExtra(KEY_TITLE) ?: ""
        }
        intent.extras?.takeIf { it.containsKey(KEY_SEND_BTN_LABEL) }?.run {
            sendBtnLabel = intent.getStringExtra(KEY_SEND_BTN_LABEL) ?: ""
        }
        intent.extras?.takeIf { it.containsKey(KEY_SEND_BTN_VISIBLE) }?.run {
            sendBtnVisible = intent.getBooleanExtra(KEY_SEND_BTN_VISIBLE, false)
        }
        intent.extras?.takeIf { it.containsKey(KEY_FILTER_LIST) }?.run{
            filterList.addAll(intent.getStringArrayListExtra(KEY_FILTER_LIST) ?: emptyList())
        }
        intent.extras?.takeIf { it.containsKey(KEY_SELECTED_LIST) }?.run {
            selectedList.addAll(intent.getStringArrayListExtra(KEY_SELECTED_LIST) ?: emptyList())
        }

        intent.extras?.takeIf { it.containsKey(KEY_MUTABLE_SELECTED_LIST) }?.run {
            mutableSelectedList.addAll(intent.getStringArrayListExtra(KEY_MUTABLE_SELECTED_LIST) ?: emptyList<String>())
        }
        intent.extras?.takeIf { it.containsKey(KEY_FILTER_GROUP_LIST) }?.run{
            filterGroupList.addAll(intent.getStringArrayListExtra(KEY_FILTER_GROUP_LIST) ?: emptyList())
        }
        intent.extras?.takeIf { it.containsKey(KEY_SELECTED_GROUP_LIST) }?.run {
            selectedGroupList.addAll(intent.getStringArrayListExtra(KEY_SELECTED_GROUP_LIST) ?: emptyList())
        }

        intent.extras?.takeIf { it.containsKey(KEY_MUTABLE_SELECTED_GROUP_LIST) }?.run {
            mutableSelectedGroupList.addAll(intent.getStringArrayListExtra(
                    KEY_MUTABLE_SELECTED_GROUP_LIST) ?: emptyList<String>())
        }
    }



    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        recyclerLastContacts.layoutManager = layoutManager
        val itemDecorator = DividerItemDecoration(this, layoutManager.orientation)
        recyclerLastContacts.addItemDecoration(itemDecorator)
        // The divider drawable is read when rows are drawn, so setting it after addItemDecoration
        // still takes effect.
        itemDecorator.setDrawable(resources.getDrawable(R.drawable.message_list_divider, null))
        adapter = CommonInviteChatContactAdapter()
        // The filter, preset and changeable id lists are handed to the adapter so it can decide
        // which rows are hidden, pre-ticked or locked.
        adapter.filterList = filterList
        adapter.selectList = selectedList
        adapter.mutableSelectedList = mutableSelectedList
        adapter.filterGroupList = filterGroupList
        adapter.selectedGroupList = selectedGroupList
        adapter.mutableSelectedGroupList = mutableSelectedGroupList
        adapter.setCalculateTotalListener(object : CommonInviteChatContactAdapter.CalculateTotalListener{
            override fun calculateTotal(total: Int) {
            }
        })
        recyclerLastContacts.adapter = adapter
        // The callback forwards inserts and moves to the adapter, so the adapter must exist before
        // the list is created.
        sortedList = SortedList<Conversation>(Conversation::class.java, object : SortedListAdapterCallback<Conversation>(adapter) {
            override fun compare(o1: Conversation?, o2: Conversation?): Int {
                // Ordering is delegated to the shared comparator, so rows appear in the same order
                // as the main conversation list.
                return ConversationWithTopAutoSortedComparator.instance.compare(o1, o2)
            }

            override fun areContentsTheSame(oldItem: Conversation?, newItem: Conversation?): Boolean {
                return ConversationService.getInstance().areContentsTheSame(oldItem, newItem)
            }

            override fun areItemsTheSame(item1: Conversation, item2: Conversation): Boolean {
                // When add() finds an entry that compares equal and has the same target, it
                // replaces that entry instead of inserting a duplicate.
                return ConversationService.getInstance().areItemsTheSameTarget(item1, item2)
            }
        })
        sortedList.clear()
        loadRecentConversations()
    }

    private fun loadRecentConversations() {
        // Only one-to-one, group, servant-group and user-consulter conversations are kept. Any
        // other kind never becomes selectable.
        val cacheConList = ConversationService.getInstance().getCacheConList(true)
        cacheConList.forEach {
            if(it is CoupleConversation || it is GroupConversation
                    || it is ServantGroupConversation
                    || it is UserConsulterConversation){
                sortedList.add(it)
            }
        }
        // With no matching conversations, the count label keeps its layout text and
        // adapter.setList is never called.
        if(sortedList.size() > 0){
            updateRecentChatCount()
        }
    }

    private fun updateRecentChatCount() {
        // The label shows the number of loaded conversations, not the number selected. For
        // example, 12 rows gives "最近聊天(12人)".
        recentChatView.setText("最近聊天(${sortedList.size()}人)")
        adapter.setList(sortedList)
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers leave result and the labels untouched.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_SELECT_GROUP){
                data?.takeIf { it.extras!=null }?.takeIf { it.extras?.containsKey(KEY_GROUP_LIST) == true }?.run {
                    val groupList = getSerializableExtra(KEY_GROUP_LIST)
                    // The group list from the picker replaces any earlier groups. A payload that
                    // is not an ArrayList becomes null, and the label then reads 0.
                    result.selectGroups = groupList as? ArrayList<CommonGroup>
                    selectGroupsView.setText("${result.selectGroups?.size ?: 0}个群")
                }
            }else if(requestCode == REQUEST_SELECT_CONTACT){
                data?.takeIf { it.extras!=null }?.takeIf { it.extras?.containsKey(KEY_USER_LIST) == true }?.run {
                    val groupList = getSerializableExtra(KEY_USER_LIST)
                    // The same replacement rule applies to users. Any users added by an earlier
                    // submit are dropped here.
                    result.selectUsers = groupList as? ArrayList<CommonUser>
                    selectContactsView.setText("${result.selectUsers?.size ?: 0}人")
                }
            }
            // Only a group reply refreshes the recent-chat list, which re-binds sortedList and
            // redraws every row.
            if(requestCode == REQUEST_SELECT_GROUP){
                updateRecentChatCount()
            }
        }
    }
}
