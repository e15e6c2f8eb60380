/*
 * Lets the user pick people and groups to invite or forward to, starting from cached recent
 * conversations and two picker sub-screens, and hands the choice back. initData reads preselected,
 * locked and greyed-out lists from the intent and seeds selectLasterCon. initLatestViewAndData
 * then fills a SortedList that backs the adapter. selectLasterCon is the master selection; after
 * each change splitSelectedByType derives selectConList and selectGroupCon from it, and the text
 * updaters read those two lists. Sub-screen results replace one kind of entry. When isClickSendBtn
 * is set, finish stores both lists as JSON in KeyValueDao before returning RESULT_OK.
 */
package zenmeto.cn.xiaohui.cloudaccount

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.CommonUtils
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
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareByXiaohuiContactActivity
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationAdapter
import zenmeto.cn.xiaohui.im.ConversationWithTopAutoSortedComparator
import zenmeto.cn.xiaohui.im.multiforward.view.MultiMsgForwardInputActivity
import zenmeto.cn.xiaohui.im.utils.AssistantUtils
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.ViewUtils

/**
 * Acts as the View of VideoMeetingInviteContactProtocol; its presenter is built in initPresenter.
 */
open class BaseInviteContactActivity : BaseXiaoHuiMvpActivity<VideoMeetingInviteContactProtocol.Presenter>(), VideoMeetingInviteContactProtocol.View{
    private lateinit var lastContactsRecycler: RecyclerView
    private lateinit var titleView: TextView
    private lateinit var subActionView: TextView
    private lateinit var backLayout: LinearLayout
    private lateinit var selectContactsView: TextView
    private lateinit var selectGroupsView: TextView
    private lateinit var recentChatView: TextView
    private lateinit var selectAllCheckBox: CheckBox
    private lateinit var containerLayout: FrameLayout

    /**
     * Request codes for the group picker, the people picker and the forward input screen;
     * onActivityResult dispatches on them and handles only RESULT_OK results.
     */
    val REQUEST_SELECT_GROUP = 256
    var REQUEST_SELECT_CONTACT = 257
    val REQUEST_SEND_MUTI_FOWARD = 258
    /**
     * 是否来自转发
     */
    var isFromForwarding: Boolean = false
    /**
     * Rows of the recent list, ordered by ConversationWithTopAutoSortedComparator. It stays null
     * until initLatestViewAndData creates it, so refreshLatestChats skips its merge when called
     * earlier.
     */
    var sortedList: SortedList<Conversation>? = null
    var adapter: ShareConversationAdapter? = null
    /**
     * Set just before a confirmed finish. finish writes the selection and RESULT_OK only while
     * this is true; otherwise it simply closes.
     */
    var isClickSendBtn: Boolean = false
    var selectConList = ArrayList<Conversation>()
    var selectGroupCon = ArrayList<AbstractGroupConversation>()
    /**
     * Master selection across both kinds. selectConList (non-group entries) and selectGroupCon
     * (AbstractGroupConversation entries) are rebuilt from it by splitSelectedByType, so an edit
     * made only to those two lists is lost at the next split.
     */
    var selectLasterCon = ArrayList<Conversation>()
    //上个界面已选的群(个人)不可勾选外显(不可去除)状态id
    var selectUnEnableList: ArrayList<String> = ArrayList()
    /**
     * Room ids of groups that must stay selected; matched against imRoomId in isLocked and
     * loadCachedConversations.
     */
    var selectGroupunEnableList: ArrayList<Int> = ArrayList()
    //上个页面的群（个人）不显示外显（不可点击）状态
    var selectUnEnableUnSelectList: ArrayList<String> = ArrayList()
    /**
     * Room ids of greyed-out groups; these are only passed on to the adapter and the picker
     * screens.
     */
    var selectUnEnableUnSelectGroupList: ArrayList<Int> = ArrayList()

    /**
     * Mode flags read from the intent in initData. They choose the confirm button text in
     * updateSubActionText, and multiForwardMsg also sends the confirm tap to goToForwardInput.
     */
    private var createVideoMeeting : Boolean = false
    private var sendVideoMeeting : Boolean = false
    private var multiForwardMsg : Boolean = false

    /**
     * Replaces each selected entry with the matching row object from sortedList and keeps
     * unmatched selections at the end. It then pushes the selection and the rows to the adapter.
     * The merge runs only when both sortedList and selectLasterCon are non-empty.
     */
    private fun refreshLatestChats(){
        if(null != sortedList && sortedList?.size()!! > 0){
            if(selectLasterCon.size > 0){
                val tempList = ArrayList<Conversation>()
                tempList.addAll(selectLasterCon)
                val cacheList = ArrayList<Conversation>()
                cacheList.addAll(selectLasterCon)
                selectLasterCon.clear()

                // The first pass walks rows in list order. A row is added once if a previous
                // selection has the same targetAtDomain, or the same value that
                // CommonUtils.subStringDomain gives for the row with "@". Example: rows A, B, C
                // and selection [C2, X], where C2 shares C's targetAtDomain, give [C] here.
                for(index in 0 until sortedList?.size()!!){
                    val conversation = sortedList?.get(index)!!
                    val domain = conversation.targetAtDomain
                    for(conver in tempList){
                        if(domain == conver.targetAtDomain ||
                                CommonUtils.subStringDomain("@", domain) == conver.targetAtDomain){
                            selectLasterCon.add(conversation)
                            break
                        }
                    }
                }

                // The second pass re-adds, in their old order, earlier selections that no row
                // matched, so picks missing from the recent list stay selected. In the example X
                // is appended, giving [C, X]. Rows with an empty targetAtDomain never count as a
                // match in this pass.
                for(temp in cacheList){
                    var isAdd = true
                    for(select in selectLasterCon){
                        if(!TextUtils.isEmpty(select.targetAtDomain) && (select.targetAtDomain == temp.targetAtDomain ||
                                CommonUtils.subStringDomain("@", select.targetAtDomain) == temp.targetAtDomain)){
                            isAdd = false
                            break
                        }
                    }
                    if(isAdd){
                        selectLasterCon.add(temp)
                    }
                }
            }
        }
        // The header count is the number of rows in sortedList, not the number of selected
        // entries.
        recentChatView.text = "最近聊天(${sortedList?.size()}人)"
        adapter?.apply {
            // The adapter gets the selection list and then the rows; notifyDataSetChanged redraws
            // every row so check states follow the new selection.
            setCheckList(selectLasterCon)
            setList(sortedList)
            notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds the selection from the recent list and the locked entries, leaving out the
     * assistant conversation. Other selections that have no row in that list are dropped.
     */
    private fun checkAllLatestChats(){
        // Locked entries are kept at the front. Each row that the list does not already contain is
        // appended after them.
        selectLasterCon.retainAll { isLocked(it) }
        sortedList?.let {
            for(i in 0 until it.size()){
                val conversation = it[i]
                if (!AssistantUtils.isXiaohuiAssistant(conversation) && !selectLasterCon.contains(conversation)) {
                    selectLasterCon.add(conversation)
                }
            }
            adapter?.apply {
                setCheckList(selectLasterCon)
                notifyDataSetChanged()
            }
        }
        // Recomputes the split lists, both counters and the confirm button text in the same order
        // that onAdapterCheckChanged uses.
        splitSelectedByType()
        updateSelectGroupsText()
        updateSelectContactsText()
        updateSubActionText()
    }

    /**
     * Splits the selection and keeps only one kind: true keeps group entries, false keeps the
     * rest. onActivityResult calls it before appending a picker result, so the returned list
     * replaces the earlier picks of that kind. Example: [G1, U1, U2] with false leaves [U1, U2].
     */
    private fun keepOnlyKind(keepGroups: Boolean) {
        val groups = ArrayList<Conversation>()
        val users = ArrayList<Conversation>()
        for (c in selectLasterCon) {
            if (c is AbstractGroupConversation) {
                groups.add(c)
            } else {
                users.add(c)
            }
        }
        selectLasterCon.clear()
        if (keepGroups) {
            selectLasterCon.addAll(groups)
        } else {
            selectLasterCon.addAll(users)
        }
    }

    /**
     * Appends the conversations that are not already selected. Two groups match by imRoomId; any
     * other pair matches by targetAtDomain. Example: selection [U1] and input [U1, G1] appends
     * only G1. An empty input does nothing, and refreshLatestChats runs only when at least one
     * entry was added.
     */
    private fun addLatestChats(conversations: List<Conversation>) {
        if(!CommonUtils.isListEmpty(conversations)){
            val tempList = ArrayList<Conversation>()
            if(CommonUtils.isListEmpty(selectLasterCon)){
                tempList.addAll(conversations)
            }else{
                for(conversation in conversations){
                    var isContain = false
                    for(selectCon in selectLasterCon){
                        if(conversation is AbstractGroupConversation && selectCon is AbstractGroupConversation){
                            if(conversation.imRoomId == selectCon.imRoomId){
                                isContain = true
                                break
                            }
                        }else{
                            if(selectCon.targetAtDomain == conversation.targetAtDomain){
                                isContain = true
                                break
                            }
                        }
                    }

                    if(!isContain){
                        tempList.add(conversation)
                    }
                }
            }

            if(tempList.size > 0){
                selectLasterCon.addAll(tempList)
                refreshLatestChats()
            }
        }
    }

    /**
     * With nothing selected it re-enables the confirm button and shows a hint. Otherwise it passes
     * contacts, then groups, to the forward input screen as the "conversations" extra. A RESULT_OK
     * from that screen then finishes this one through onActivityResult.
     */
    private fun goToForwardInput() {
        if (selectConList.size == 0 && selectGroupCon.size == 0) {
            subActionView.isEnabled = true
            showToast(
                    getString(
                            R.string.string_please_select_invite_member_meeting_hint
                    )
            )
            return
        }

        val conversations = ArrayList<Conversation>()
        conversations.addAll(selectConList)
        conversations.addAll(selectGroupCon)
        startActivityForResult(Intent(this, MultiMsgForwardInputActivity::class.java)
                .putExtra("conversations", conversations),
                REQUEST_SEND_MUTI_FOWARD)
    }

    /**
     * Checking the select-all box selects every recent row; unchecking it drops everything except
     * locked entries. buttonView is not read.
     */
    private fun onSelectAllChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if(isChecked){
            checkAllLatestChats()
        }else{
            clearSelection()
        }
    }
    /**
     * Builds the list UI and its backing SortedList, then loads cached conversations. sortedList
     * must exist first because loadCachedConversations adds to it.
     */
    private fun initLatestViewAndData(){
        val layoutManager = LinearLayoutManager(this)
        lastContactsRecycler.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(this, layoutManager.orientation)
        lastContactsRecycler.addItemDecoration(dividerItemDecoration)
        // The drawable is set on the decoration object that was already added, so it still takes
        // effect.
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.message_list_divider))
        isFromForwarding = intent.getBooleanExtra("isFromForwarding", false)
        // The locked and greyed-out lists handed to the adapter are the ones initData has already
        // read from the intent before calling this method.
        adapter = ShareConversationAdapter(compositeDisposable, false)
        adapter?.apply {
            setFromForwarding(this@BaseInviteContactActivity.isFromForwarding)
            setCheckUnEnableList(selectUnEnableList)
            setCheckGroupUnEnableList(selectGroupunEnableList)
            //置灰
            setSelectUnEnableUnSelectList(selectUnEnableUnSelectList)
            setSelectUnEnableUnSelectGroupList(selectUnEnableUnSelectGroupList)

            setOnCheckedChangeListener { buttonView, isChecked ->
                onAdapterCheckChanged(buttonView, isChecked)
            }
        }
        lastContactsRecycler.adapter = adapter
        // SortedList orders rows with compare and uses the two sameness checks, both delegated to
        // ConversationService, to tell a changed row from a new one. Being an adapter callback, it
        // also notifies the adapter of inserts, removals and moves.
        val adapterCallback: SortedListAdapterCallback<Conversation> = object : SortedListAdapterCallback<Conversation>(adapter) {
            override fun areContentsTheSame(oldItem: Conversation?, newItem: Conversation?): Boolean {
                return ConversationService.getInstance().areContentsTheSame(oldItem, newItem)
            }

            override fun areItemsTheSame(item1: Conversation, item2: Conversation): Boolean {
                return ConversationService.getInstance().areItemsTheSameTarget(item1, item2)
            }

            override fun compare(o1: Conversation?, o2: Conversation?): Int {
                return ConversationWithTopAutoSortedComparator.instance.compare(o1, o2)
            }
        }
        sortedList = SortedList(Conversation::class.java, adapterCallback)
        sortedList?.clear()
        loadCachedConversations()
    }

    /**
     * Runs after each row check change. It rebuilds the split lists from selectLasterCon, so it
     * depends on that list already holding the row's new state when the listener fires.
     */
    private fun onAdapterCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        splitSelectedByType()
        updateSelectGroupsText()
        updateSelectContactsText()
        updateSubActionText()
    }
    /**
     * Shows how many people are selected, or clears the text when there are none.
     */
    private fun updateSelectContactsText() {
        if (!CommonUtils.isListEmpty(selectConList)) {
            selectContactsView.text = "${selectConList.size}人"
        } else {
            selectContactsView.text = ""
        }
    }
    private fun updateSelectGroupsText() {
        if (!CommonUtils.isListEmpty(selectGroupCon)) {
            selectGroupsView.text = "${selectGroupCon.size}个群"
        } else {
            selectGroupsView.text = ""
        }
    }
    /**
     * Sets the confirm button text by mode. Example: with 2 groups and 3 people selected, create
     * mode passes 5 into video_meeting_create_select. The blocks run in order, so send mode's text
     * overrides create mode's when both flags are set, and multi-forward always ends with the
     * plain completion text.
     */
    private fun updateSubActionText() {
        if(createVideoMeeting){
            if(selectGroupCon.size + selectConList.size > 0){
                subActionView.text = getString(R.string.video_meeting_create_select, (selectGroupCon.size + selectConList.size))
            }else{
                subActionView.text = getString(R.string.string_meeting_complete_select)
            }
        }
        if(sendVideoMeeting){
            if(selectGroupCon.size + selectConList.size > 0){
                subActionView.text = getString(R.string.video_meeting_transfer_select, (selectGroupCon.size + selectConList.size))
            }else{
                subActionView.text = getString(R.string.ip_complete)
            }
        }
        if(multiForwardMsg){
            subActionView.text = getString(R.string.ip_complete)
        }
    }
    /**
     * Rebuilds both derived lists from selectLasterCon, keeping its order and any duplicates.
     */
    private fun splitSelectedByType() {
        selectConList.clear()
        selectGroupCon.clear()
        for (c in selectLasterCon) {
            if (c is AbstractGroupConversation) selectGroupCon.add(c) else selectConList.add(c)
        }
    }

    /**
     * A group is locked when its imRoomId is in selectGroupunEnableList. Any other conversation is
     * locked when selectUnEnableList holds its targetAtDomain or the CommonUtils.subStringDomain
     * form of it. Locked entries survive select-all and clear.
     */
    private fun isLocked(c: Conversation): Boolean {
        if (c is AbstractGroupConversation) return selectGroupunEnableList.contains(c.imRoomId)
        return selectUnEnableList.any { it == c.targetAtDomain || it == CommonUtils.subStringDomain("@", c.targetAtDomain) }
    }

    /**
     * Unselects everything except locked entries, then refreshes the adapter, the counters and the
     * button text as checkAllLatestChats does.
     */
    private fun clearSelection() {
        selectLasterCon.retainAll { isLocked(it) }
        adapter?.apply {
            setCheckList(selectLasterCon)
            notifyDataSetChanged()
        }
        splitSelectedByType()
        updateSelectGroupsText()
        updateSelectContactsText()
        updateSubActionText()
    }

    /**
     * Keeps only cached couple, group, servant group and user consulter conversations. A kept
     * conversation that matches a locked person id or locked room id is also added to
     * selectLasterCon, so locked rows appear checked.
     */
    private fun loadCachedConversations() {
        val cacheList = ConversationService.getInstance().getCacheConList(true)
        for (conversation in cacheList) {
            if (conversation is CoupleConversation ||
                    conversation is GroupConversation ||
                    conversation is ServantGroupConversation ||
                    conversation is UserConsulterConversation) {

                //上个界面的不可去勾选人
                if(!CommonUtils.isListEmpty(selectUnEnableList)){
                    for(imId in selectUnEnableList){
                        if(conversation.targetAtDomain == imId || CommonUtils.subStringDomain("@", conversation.targetAtDomain) == imId){
                            selectLasterCon.add(conversation)
                            break
                        }
                    }
                }
                //上个界面的群不可去勾选
                if(conversation is AbstractGroupConversation){
                    if(!CommonUtils.isListEmpty(selectGroupunEnableList)){
                        for(roomId in selectGroupunEnableList){
                            if(roomId == conversation.imRoomId){
                                selectLasterCon.add(conversation)
                                break
                            }
                        }
                    }
                }
                // Every kept conversation goes into sortedList, locked or not. refreshLatestChats
                // then swaps matching selected entries for these instances.
                sortedList?.add(conversation)
            }
        }
        // An empty cache skips the refresh entirely.
        if (sortedList?.size() ?: 0 > 0) {
            refreshLatestChats()
        }
    }
    /**
     * A confirmed exit with an empty selection is refused: the button is re-enabled, the flag
     * reset and the screen stays open. Otherwise both lists are written as JSON under "contact"
     * and "group" in the "transfer_data" store with one commit. The result intent carries no
     * extras, so the caller must read the store. An unconfirmed exit just closes.
     */
    override fun finish() {
        if(isClickSendBtn){
            if(selectConList.size == 0 && selectGroupCon.size == 0){
                subActionView.isEnabled = true
                isClickSendBtn = false
                showToast("请选择邀请人员！")
                return
            }else{
                val returnInt = Intent()
                val proDao  = KeyValueDao.getDao("transfer_data")
                val values = proDao.contentValues
                proDao.saveWithoutCommit(values, "contact", GsonUtil.objToJsonStr(selectConList))
                proDao.saveWithoutCommit(values, "group", GsonUtil.gsonString(selectGroupCon))
                proDao.commit(values)
                setResult(RESULT_OK, returnInt)
                super.finish()
            }
        }else{
            super.finish()
        }
    }

    override fun initPresenter(): VideoMeetingInviteContactProtocol.Presenter {
        return VideoMeetingInviteContactPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_meeting_invite_contact
    }

    /**
     * Binds views, reads intent extras, wires the clicks and builds the list. Views must be bound
     * first because addLatestChats below already writes the header through refreshLatestChats.
     */
    override fun initData() {
        titleView = findViewById(R.id.tvTitle)
        subActionView = findViewById(R.id.tvSubAction)
        backLayout = findViewById(R.id.llBack)

        selectContactsView  = findViewById(R.id.tv_select_contacts)
        selectGroupsView  = findViewById(R.id.tv_select_groups)
        recentChatView  = findViewById(R.id.tv_recent_chat)
        selectAllCheckBox = findViewById(R.id.cb_allSelect)
        containerLayout = findViewById(R.id.flContainer)
        lastContactsRecycler = findViewById(R.id.recycler_last_contacts)
        try {
            // Create a simple exclusion strategy
            val myExclusionStrategy = object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    return "imMessage" == f.name
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }
            }

            // Create the custom-configured Gson instance
            val gsonCustom = GsonBuilder().setExclusionStrategies(myExclusionStrategy).create()
            // The presence check uses getSerializableExtra, which a String extra passes. The value
            // is then read as a string, and an empty string gives an empty list.
            if (null != intent.getSerializableExtra("contact")) {
                val contactLisStr = intent.getStringExtra("contact")
                if (TextUtils.isEmpty(contactLisStr)) {
                    selectConList = ArrayList()
                } else {
                    selectConList = gsonCustom.fromJson(contactLisStr, object : TypeToken<List<Conversation?>?>() {}.type)
                }
            }
            if (null != intent.getSerializableExtra("group")) {
                val groupLisStr = intent.getStringExtra("group")
                if (TextUtils.isEmpty(groupLisStr)) {
                    selectGroupCon = ArrayList()
                } else {
                    selectGroupCon = gsonCustom.fromJson(groupLisStr, object : TypeToken<List<AbstractGroupConversation?>?>() {}.type)
                }
            }
            // Each locked or greyed-out list is replaced only when its extra is present; otherwise
            // the empty default stays.
            if (null != intent.getStringArrayListExtra("selectedImList")) {
                selectUnEnableList = intent.getStringArrayListExtra("selectedImList")!!
            }
            if(null != intent.getIntegerArrayListExtra("selectedImList_group")){
                selectGroupunEnableList = intent.getIntegerArrayListExtra("selectedImList_group")!!
            }
            if (null != intent.getStringArrayListExtra("filterList")) {
                selectUnEnableUnSelectList = intent.getStringArrayListExtra("filterList")!!
            }
            if(null != intent.getIntegerArrayListExtra("key_unselect_uncheckbox_group")){
                selectUnEnableUnSelectGroupList = intent.getIntegerArrayListExtra("key_unselect_uncheckbox_group")!!
            }
            // Seeds selectLasterCon with the passed-in picks. sortedList and the adapter do not
            // exist yet, so refreshLatestChats skips its merge and only sets the header. An
            // exception anywhere in this block keeps the fields assigned so far and skips the
            // rest, including these two calls.
            addLatestChats(selectConList)
            addLatestChats(selectGroupCon)
        } catch (e: Exception) {
            // malformed extras are ignored
        }
        // Back clears isClickSendBtn, so finish closes without writing a result.
        backLayout.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                isClickSendBtn = false
                finish()
            }
        })
        // Opens the people picker, which is ShareByXiaohuiContactActivity for public users. It
        // passes the targetAtDomain of each selected person as defaults, plus the greyed-out
        // lists, both mode flags and the current group count. The result arrives under
        // REQUEST_SELECT_CONTACT.
        selectContactsView.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                val uids = ArrayList<String>()
                for (c in selectConList) uids.add(c.getTargetAtDomain())
                val listIntent: Intent
                listIntent = if (UserService.getInstance().getCurrentUser().isPublic) {
                    Intent(mContext, ShareByXiaohuiContactActivity::class.java)
                } else {
                    Intent(mContext, VideoMeetingSelectPeopleActivity::class.java)
                }
                listIntent.putStringArrayListExtra("default_select", uids)
                        .putStringArrayListExtra("filterList", selectUnEnableUnSelectList)
                        .putIntegerArrayListExtra("key_unselect_uncheckbox_group", selectUnEnableUnSelectGroupList)
                        .putExtra("key_boolean_create_video_meeting", intent.getExtras()?.getBoolean("key_boolean_create_video_meeting", false)?:false)
                        .putExtra("key_boolean_send_video_meeting", intent.getExtras()?.getBoolean("key_boolean_send_video_meeting", false)?:false)
                        .putExtra("key_video_meeting_default_select_group", selectGroupCon.size)
                startActivityForResult(listIntent, REQUEST_SELECT_CONTACT)
            }
        })
        // Opens the group picker with the selected room ids as defaults, the greyed-out groups,
        // the mode flags, the current people count and the forwarding flag.
        selectGroupsView.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                val uids = ArrayList<Int>()
                for (c in selectGroupCon) uids.add(c.imRoomId)
                startActivityForResult(
                        Intent(mContext, VideoMeetingSelectChatGroupActivity::class.java)
                                .putIntegerArrayListExtra("default_select", uids)
                                .putIntegerArrayListExtra("key_unselect_uncheckbox_group", selectUnEnableUnSelectGroupList)
                                .putExtra("key_boolean_create_video_meeting", intent.getExtras()?.getBoolean("key_boolean_create_video_meeting", false)?:false)
                                .putExtra("key_boolean_send_video_meeting", intent.getExtras()?.getBoolean("key_boolean_send_video_meeting", false)?:false)
                                .putExtra("key_video_meeting_default_select_user", selectConList.size)
                                .putExtra("isFromForwarding", isFromForwarding),
                        REQUEST_SELECT_GROUP)
            }
        })
        selectAllCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onSelectAllChanged(buttonView, isChecked)
        }
        titleView.visibility = View.VISIBLE
        subActionView.visibility = View.VISIBLE

        createVideoMeeting = intent.extras?.getBoolean("key_boolean_create_video_meeting", false)?:false
        sendVideoMeeting = intent.extras?.getBoolean("key_boolean_send_video_meeting", false)?:false
        multiForwardMsg = intent.extras?.getBoolean("key_boolean_multi_forward_msg", false)?:false
        if(multiForwardMsg){
            titleView.setText(R.string.recentchat)
        }else{
            titleView.setText(R.string.joinmeeting_member)
        }

        // In multi-forward mode the tap goes to the forward input screen. Otherwise the button is
        // disabled to block repeat taps and finish runs as a confirmed exit, which re-enables the
        // button if the selection is empty.
        subActionView.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                if(multiForwardMsg){
                    goToForwardInput()
                }else{
                    subActionView.isEnabled = false
                    isClickSendBtn = true
                    finish()
                }
            }
        })
        initLatestViewAndData()

        // A locked person id with no matching entry in selectLasterCon gets a placeholder entry,
        // so it is still counted and returned. Example: selectUnEnableList [u1] with no cached
        // conversation for u1 adds a new Conversation with targetAtDomain set to u1.
        var needSplit = false
        if(!CommonUtils.isListEmpty(selectUnEnableList)){
            val tempUsers = ArrayList<Conversation>()
            for(imId in selectUnEnableList){
                var isExisted = false
                for(cached in selectLasterCon) {
                    if (cached !is AbstractGroupConversation) {
                        if (cached.targetAtDomain == imId || CommonUtils.subStringDomain("@", cached.targetAtDomain) == imId) {
                            isExisted = true
                        }
                    }
                }

                if(!isExisted){
                    val conversation = Conversation()
                    conversation.targetAtDomain = imId
                    tempUsers.add(conversation)
                    needSplit = true
                }
            }
            selectLasterCon.addAll(tempUsers)
        }

        // Locked groups get the same treatment: a missing room id becomes a new GroupConversation
        // with only imRoomId set here.
        if(!CommonUtils.isListEmpty(selectGroupunEnableList)){
            val tempGroup = ArrayList<Conversation>()
            for(roomId in selectGroupunEnableList){
                var isExisted = false
                for(cached in selectLasterCon) {
                    if (cached is AbstractGroupConversation) {
                        if(cached.imRoomId == roomId){
                            isExisted = true
                        }
                    }
                }

                if(!isExisted){
                    val conversation = GroupConversation()
                    conversation.imRoomId = roomId
                    tempGroup.add(conversation)
                    needSplit = true
                }
            }
            selectLasterCon.addAll(tempGroup)
        }
        // Both derived lists are rebuilt whenever locked lists were given, because
        // loadCachedConversations and the placeholders change selectLasterCon without splitting
        // it.
        if(!CommonUtils.isListEmpty(selectUnEnableList) || !CommonUtils.isListEmpty(selectGroupunEnableList)
                || needSplit){
            splitSelectedByType()
        }

        // The counters and button text are set last, once the mode flags and the selection are
        // final.
        ViewUtils.showCommonWatermark(this, containerLayout)
        updateSelectGroupsText()
        updateSelectContactsText()
        updateSubActionText()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results return before the button text update at the end.
        if (RESULT_OK != resultCode) return
        if (requestCode == REQUEST_SELECT_GROUP) {
            if (null == data || null == data.extras || !data.extras!!.containsKey("list")) return
            // A missing or wrongly typed "list" extra returns early and leaves the selection
            // unchanged.
            selectGroupCon = data.getSerializableExtra("list") as? ArrayList<AbstractGroupConversation>
                    ?: return
            // The returned groups replace all earlier group picks: keepOnlyKind(false) keeps the
            // non-group entries, and the new groups are appended before the split and list
            // refresh.
            keepOnlyKind(false)
            if(selectGroupCon.isNotEmpty()){
                selectLasterCon.addAll(selectGroupCon)
            }
            splitSelectedByType()
            updateSelectGroupsText()
            refreshLatestChats()
            // When the picker reports send or create mode, this screen confirms at once through
            // finish, which writes the result if anything is selected.
            if (data.getExtras()?.getBoolean("key_boolean_send_video_meeting", false)?:false) {
                isClickSendBtn = true
                finish()
            } else if(data.getExtras()?.getBoolean("key_boolean_create_video_meeting", false)?:false){
                isClickSendBtn = true
                finish()
            }
        } else if (requestCode == REQUEST_SELECT_CONTACT) {
            if (null == data || null == data.extras || !data.extras!!.containsKey("list")) return
            selectConList = data.getSerializableExtra("list") as? ArrayList<Conversation>
                    ?: return
            // Mirrors the group case: keepOnlyKind(true) keeps groups, and the returned people
            // replace the earlier ones.
            keepOnlyKind(true)
            if(selectConList.isNotEmpty()){
                selectLasterCon.addAll(selectConList)
            }
            splitSelectedByType()
            updateSelectContactsText()
            refreshLatestChats()
            if (data.extras?.getBoolean("key_boolean_send_video_meeting", false)?:false) {
                isClickSendBtn = true
                finish()
            } else if(data.extras?.getBoolean("key_boolean_create_video_meeting", false)?:false){
                isClickSendBtn = true
                finish()
            }
        } else if (requestCode == REQUEST_SEND_MUTI_FOWARD) {
            // A finished forward closes this screen as a confirmed exit, so finish also stores the
            // selection.
            isClickSendBtn = true
            finish()
        }
        updateSubActionText()
    }
    companion object{
        const val KEY_CONTACT = "key_contact"
    }

}
