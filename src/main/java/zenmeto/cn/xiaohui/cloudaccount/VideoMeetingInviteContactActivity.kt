/*
 * Lets the user pick contacts and groups, either to invite to a video meeting or to forward
 * messages to several conversations, starting from a list of recent cached conversations. Those
 * conversations fill a SortedList shown by ShareConversationAdapter. The checked items live in
 * selectLatestCon, which is split into selectConList and selectGroupCon after every change.
 * Separate pickers for contacts (request 257) and groups (request 256) replace one kind of
 * selection when they return, and multi-forwarding goes through request 258. On submit, finish()
 * writes both lists as JSON into the transfer_data key-value store and returns RESULT_OK; a plain
 * back press finishes without saving.
 */
package zenmeto.cn.xiaohui.cloudaccount

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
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
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.ViewUtils

class VideoMeetingInviteContactActivity : BaseXiaoHuiMvpActivity<VideoMeetingInviteContactProtocol.Presenter>(), VideoMeetingInviteContactProtocol.View {
    /**
     * Gate for finish(): only when true does finish() check and save the selection. The back
     * button clears it, so leaving that way never saves.
     */
    var isClickSendBtn: Boolean = false
    //是否从转发消息过来
    var isFromForwarding: Boolean = false
    /**
     * Recent conversations kept in comparator order. It stays null until initRecyclerView runs, so
     * code that can run earlier checks it for null.
     */
    var sortedList: SortedList<Conversation>? = null
    var adapter: ShareConversationAdapter? = null
    //是否创建视频会议
    private var isCreateVideoMeeting: Boolean = false
    //是否是会议中转发
    private var isSendVideoMeeting: Boolean = false
    //是否是多人转发
    private var isMultiForwardMsg: Boolean = false
    private lateinit var tvTitle: TextView
    private lateinit var tvSubAction: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var tv_select_contacts: TextView
    private lateinit var tv_select_groups: TextView
    private lateinit var tv_recent_chat: TextView
    private lateinit var cb_allSelect: CheckBox
    private lateinit var flContainer: FrameLayout
    private lateinit var recycler_last_contacts: RecyclerView
    /**
     * Selected non-group conversations. setSelectDataFromLatest rebuilds this list from
     * selectLatestCon, so direct edits here are lost on the next check change unless they are also
     * added to selectLatestCon.
     */
    var selectConList: ArrayList<Conversation> = ArrayList()
    var selectGroupCon: ArrayList<AbstractGroupConversation> = ArrayList()
    /**
     * Every checked conversation, contacts and groups mixed. It is the list handed to the adapter
     * through setCheckList and the source for the two lists above.
     */
    var selectLatestCon: ArrayList<Conversation> = ArrayList()
    /**
     * Ids and room ids from the selectedImList and selectedImList_group extras. Cached
     * conversations matching them start out checked, and ids with no cached conversation get
     * placeholder entries in initData.
     */
    var selectUnEnableList: ArrayList<String> = ArrayList()
    var selectGroupunEnableList: ArrayList<Int> = ArrayList()
    /**
     * Filled from the filterList and key_unselect_uncheckbox_group extras, given to the adapter
     * and passed on unchanged to the pickers.
     */
    var selectUnEnableUnSelectList: ArrayList<String> = ArrayList()
    var selectUnEnableUnSelectGroupList: ArrayList<Int> = ArrayList()

    /**
     * 刷新最近的list
     *
     * 1. contact 和group都有的 按照list顺序排放
     * 2. contact或者group多余的 直接追加到最后面
     */
    private fun notifyLatestList() {
        // Reorders the checked list to follow the on-screen order. First it takes, in sortedList
        // order, every listed item whose target equals a checked target, or whose subStringDomain
        // form does. Then it appends any old checked entry that was not re-added. E.g. sortedList
        // [A, B, C] and checked [C, X, A] give [A, C, X]. On a match the sortedList instance takes
        // the place of the checked one.
        if (sortedList!=null&&sortedList!!.size()>0&&selectLatestCon.size>0){
            val latestSnapShot = ArrayList<Conversation>(selectLatestCon)//列表快照
            val oldLatestSnapShot= ArrayList<Conversation>(selectLatestCon)
            selectLatestCon.clear()
            for (index in 0 until sortedList!!.size()){
                val currentCon = sortedList!![index]
                val currentConTarget = currentCon!!.targetAtDomain
                for (snap in latestSnapShot){
                    if (currentConTarget == snap.targetAtDomain || CommonUtils.subStringDomain("@",currentConTarget).equals(snap.targetAtDomain)){
                        selectLatestCon.add(currentCon)
                        break
                    }
                }
            }
            // An old entry counts as re-added only if some entry now in the list has the same
            // non-empty targetAtDomain. So entries with an empty target are appended again by this
            // pass.
            for (old in oldLatestSnapShot){
                var isExists = false
                for (add in selectLatestCon){
                    if (!TextUtils.isEmpty(add.targetAtDomain)&&add.targetAtDomain==old.targetAtDomain){
                        isExists = true
                        break
                    }
                }
                if (!isExists){
                    selectLatestCon.add(old)
                }
            }
        }
        // Runs on every call, also when the guard above is false. The adapter calls do nothing
        // while adapter is still null.
        tv_recent_chat.text = "最近聊天(${sortedList?.size()}人)"
        adapter?.setCheckList(selectLatestCon)
        adapter?.setList(sortedList)
        adapter?.notifyDataSetChanged()

    }


    override fun finish() {
        //会议里面加人,第一次调用和后面调用需要区分开
        if (!isClickSendBtn){
            super.finish()
            return
        }
        // With nothing selected the screen stays open. The submit button is re-enabled and the
        // flag cleared, so the next back press is a plain exit.
        if (selectConList.size == 0&&selectGroupCon.size==0) {
            tvSubAction.isEnabled = true
            isClickSendBtn = false
            showToast("请选择邀请人员！")
            return
        }
        // The result intent carries no extras; the selection is handed over through the
        // transfer_data store under the keys contact and group. Both values go into one
        // ContentValues and are written by a single commit call.
        val resultData = Intent()
        val transferDao = KeyValueDao.getDao("transfer_data")
        val cv = transferDao.contentValues
        transferDao.saveWithoutCommit(cv, "contact", GsonUtil.objToJsonStr(selectConList))
        transferDao.saveWithoutCommit(cv, "group", GsonUtil.gsonString(selectGroupCon))
        transferDao.commit(cv)
        setResult(Activity.RESULT_OK, resultData)
        super.finish()
    }

    /**
     * 转发给选中的多个会话
     */
    private fun forwardMultiMsg() {
        // Same empty check as finish(), but the flag is untouched because this path never sets it.
        if (selectConList.size == 0&&selectGroupCon.size==0) {
            tvSubAction.isEnabled = true
            showToast(getString(R.string.string_please_select_invite_member_meeting_hint))
            return
        }
        // Contacts come first, then groups, in the list passed as the conversations extra. A
        // successful result comes back as request 258.
        val forwardConList = ArrayList<Conversation>()
        forwardConList.addAll(selectConList as List<Conversation>)
        forwardConList.addAll(selectGroupCon as List<Conversation>)
        startActivityForResult(Intent(this, MultiMsgForwardInputActivity::class.java).putExtra("conversations", forwardConList), 258)
    }

    /**
     * 初始recyclerview
     */
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        recycler_last_contacts.layoutManager = layoutManager
        val divider = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        recycler_last_contacts.addItemDecoration(divider) //添加分割线
        divider.setDrawable(getResources().getDrawable(R.drawable.message_list_divider))
        // isFromForwarding is read here rather than with the other extras. It is therefore set
        // only once initRecyclerView has run, which happens before any click can open the group
        // picker.
        isFromForwarding = intent.getBooleanExtra("isFromForwarding", false)
        adapter = ShareConversationAdapter(compositeDisposable, false)
        adapter!!.setFromForwarding(isFromForwarding)
        // These four lists must already hold their intent values, which initData reads before
        // calling this method.
        adapter?.setCheckUnEnableList(selectUnEnableList)
        adapter?.setCheckGroupUnEnableList(selectGroupunEnableList)
        adapter?.setSelectUnEnableUnSelectList(selectUnEnableUnSelectList)
        adapter?.setSelectUnEnableUnSelectGroupList(selectUnEnableUnSelectGroupList)
        // On each check change the contact and group lists are rebuilt from selectLatestCon, the
        // list passed in through setCheckList. Then both counters and the submit label are
        // refreshed.
        adapter?.setOnCheckedChangeListener { button, isChecked ->
            setSelectDataFromLatest()
            updateSelectGroupCount()
            updateSelectContactCount()
            updateSubmitText()
        }
        recycler_last_contacts.adapter = adapter
        // Ordering comes from ConversationWithTopAutoSortedComparator. areItemsTheSame and
        // areContentsTheSame from ConversationService decide when an add updates an existing row
        // instead of inserting another one. The adapter callback forwards the changes to the
        // adapter.
        sortedList = SortedList<Conversation>(Conversation::class.java, object : SortedListAdapterCallback<Conversation>(adapter) {
            override fun compare(o1: Conversation?, o2: Conversation?): Int {
                return ConversationWithTopAutoSortedComparator.instance.compare(o1, o2)
            }

            override fun areContentsTheSame(oldItem: Conversation?, newItem: Conversation?): Boolean {
                return ConversationService.getInstance().areContentsTheSame(oldItem, newItem)
            }

            override fun areItemsTheSame(item1: Conversation, item2: Conversation): Boolean {//判断是否是一个
                return ConversationService.getInstance().areItemsTheSameTarget(item1, item2)
            }
        })
        // Cleared so the list is built only from the cache read that follows.
        sortedList!!.clear()
        loadCacheData()
    }

    /**
     * Shows nothing when no contact is selected; e.g. three selected contacts show 3人.
     */
    private fun updateSelectContactCount() {
        if (!CommonUtils.isListEmpty(selectConList))
            tv_select_contacts.text = "${selectConList.size}人"
        else
            tv_select_contacts.text = ""
    }

    private fun updateSelectGroupCount() {
        if (!CommonUtils.isListEmpty(selectGroupCon))
            tv_select_groups.text = "${selectGroupCon.size}个群"
        else
            tv_select_groups.text = ""
    }

    /**
     * 加载缓存数据
     */
    private fun loadCacheData() {
        // Only couple, group, servant group and user consulter conversations are listed; other
        // cached types are skipped. A conversation is pre-checked when its target, or its
        // subStringDomain form, equals an id in selectUnEnableList. A group is also pre-checked
        // when its imRoomId is in selectGroupunEnableList.
        val conList = ConversationService.getInstance().getCacheConList(true)
        for (con in conList) {
            if (con is CoupleConversation || con is GroupConversation || con is ServantGroupConversation || con is UserConsulterConversation) {
                if (!CommonUtils.isListEmpty(selectUnEnableList)) {
                    for (unEnableId in selectUnEnableList) {
                        if (con.targetAtDomain.equals(unEnableId) || CommonUtils.subStringDomain("@", con.targetAtDomain).equals(unEnableId)) {
                            selectLatestCon.add(con)
                            break
                        }
                    }
                }
                if (con is AbstractGroupConversation&&!CommonUtils.isListEmpty(selectGroupunEnableList)) {
                    for (groupId in selectGroupunEnableList) {
                        if (groupId == con.imRoomId) {
                            selectLatestCon.add(con)
                            break
                        }
                    }
                }
                // Every kept conversation is listed, whether or not it was pre-checked.
                sortedList?.add(con)
            }
        }
        // Orders the pre-checked entries to match the sorted list.
        if (sortedList != null && sortedList!!.size()>0){
            notifyLatestList()
        }

    }

    private fun updateSubmitText() {
        // The create and send labels show the total count; e.g. 2 contacts and 1 group fill the
        // string with 3. If several mode flags are set, the later block wins, so multi-forward
        // always ends on the plain complete label.
        if (isCreateVideoMeeting) {
            if (selectGroupCon.size + selectConList.size > 0)
                tvSubAction.text = getString(R.string.video_meeting_create_select, selectGroupCon.size + selectConList.size)
            else
                tvSubAction.text = getString(R.string.string_meeting_complete_select)
        }
        if (isSendVideoMeeting) {
            if (selectGroupCon.size + selectConList.size > 0)
                tvSubAction.text = getString(R.string.video_meeting_transfer_select, selectGroupCon.size + selectConList.size)
            else
                tvSubAction.text = getString(R.string.ip_complete)
        }
        if(isMultiForwardMsg){
            tvSubAction.text = getString(R.string.ip_complete)
        }
    }

    /**
     * 从最近选中的列表中拆分出选中的联系人和群
     */
    private fun setSelectDataFromLatest() {
        // Any AbstractGroupConversation goes to the group list and everything else goes to the
        // contact list, including the plain Conversation placeholders built in initData. Both keep
        // the order of selectLatestCon.
        selectConList.clear()
        selectGroupCon.clear()
        for (select in selectLatestCon) {
            if (select is AbstractGroupConversation) {
                selectGroupCon.add(select)
            } else {
                selectConList.add(select)
            }
        }
    }

    //全选最近的联系人
    private fun onAllSelect() {
        // Checks every listed conversation except those that AssistantUtils.isXiaohuiAssistant
        // accepts. Earlier checks that are not in sortedList, such as placeholders, are dropped by
        // the clear.
        selectLatestCon.clear()
        if (sortedList != null) {
            for (i in 0 until sortedList!!.size()) {
                val con = sortedList!![i]
                if (AssistantUtils.isXiaohuiAssistant(con)) continue
                selectLatestCon.add(con)
            }
            adapter?.setCheckList(selectLatestCon)
            adapter?.notifyDataSetChanged()
        }
        // The counters and the submit label are refreshed even when sortedList is null.
        setSelectDataFromLatest()
        updateSelectGroupCount()
        updateSelectContactCount()
        updateSubmitText()
    }

    /**
     * 清空favored
     */
    private fun clearFavored() {
        // Unchecks everything, including entries pre-checked from the intent and those chosen in
        // the pickers, then refreshes the derived lists and labels.
        selectLatestCon.clear()
        adapter?.setCheckList(selectLatestCon)
        adapter?.notifyDataSetChanged()
        setSelectDataFromLatest()
        updateSelectGroupCount()
        updateSelectContactCount()
        updateSubmitText()
    }

    override fun initData() {
        tvTitle = findViewById(R.id.tvTitle)
        tvSubAction = findViewById(R.id.tvSubAction)
        llBack = findViewById(R.id.llBack)
        tv_select_contacts = findViewById(R.id.tv_select_contacts)
        tv_select_groups = findViewById(R.id.tv_select_groups)
        tv_recent_chat = findViewById(R.id.tv_recent_chat)
        cb_allSelect = findViewById(R.id.cb_allSelect)
        flContainer = findViewById(R.id.flContainer)
        recycler_last_contacts = findViewById(R.id.recycler_last_contacts)
        try {
            // This Gson reads the contact and group extras and skips every field named imMessage,
            // so that field is not filled from the JSON.
            val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(attr: FieldAttributes): Boolean {
                    return "imMessage" == attr.name // 过滤掉字段名为"imMessage"的字段
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }
            }).create()
            // The extras hold JSON text. getSerializableExtra only tests that the extra is
            // present, since a String is Serializable, and getStringExtra then reads the text. An
            // empty value, or one that is not a string, gives an empty list.
            if (intent.getSerializableExtra("contact") != null) {
                val contacts = intent.getStringExtra("contact")
                if (TextUtils.isEmpty(contacts)) {
                    selectConList = ArrayList()
                } else {
                    selectConList = gson.fromJson<ArrayList<Conversation>>(contacts, object : TypeToken<List<Conversation>>() {}.type)
                }
            }
            if (intent.getSerializableExtra("group") != null) {
                val groups = intent.getStringExtra("group")
                if (TextUtils.isEmpty(groups)) {
                    selectGroupCon = ArrayList()
                } else {
                    selectGroupCon = gson.fromJson<ArrayList<AbstractGroupConversation>>(groups, object : TypeToken<List<AbstractGroupConversation>>() {}.type)
                }
            }
            // Each list keeps its empty default when its extra is missing.
            if (intent.getStringArrayListExtra("selectedImList") != null) {
                selectUnEnableList = intent.getStringArrayListExtra("selectedImList")!!
            }
            if (intent.getIntegerArrayListExtra("selectedImList_group") != null) {
                selectGroupunEnableList = intent.getIntegerArrayListExtra("selectedImList_group")!!
            }
            if (intent.getStringArrayListExtra("filterList") != null) {
                selectUnEnableUnSelectList = intent.getStringArrayListExtra("filterList")!!
            }
            if (intent.getIntegerArrayListExtra("key_unselect_uncheckbox_group") != null) {
                selectUnEnableUnSelectGroupList = intent.getIntegerArrayListExtra("key_unselect_uncheckbox_group")!!
            }
            // Runs before initRecyclerView, so sortedList and adapter are still null here. The
            // ordering is done later, when loadCacheData calls notifyLatestList on a non-empty
            // list.
            addSelectedToLatest(selectConList)
            addSelectedToLatest(selectGroupCon)
        } catch (e: Exception) {
        }

        llBack.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                // Clearing the flag makes finish() exit without saving.
                isClickSendBtn = false
                finish()
            }
        })
        tv_select_contacts.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                // The contact picker gets the current contact ids as default_select, the filter
                // lists, the meeting flags copied from this screen's own intent and the number of
                // selected groups. Which picker opens depends on currentUser.isPublic. Its result
                // arrives as request 257.
                val selectContactIds = ArrayList<String>()
                for (conversation in selectConList) {
                    selectContactIds.add(conversation.targetAtDomain)
                }
                val intent = if (UserService.getInstance().currentUser.isPublic) {
                    Intent(mContext, ShareByXiaohuiContactActivity::class.java)
                } else {
                    Intent(mContext, VideoMeetingSelectPeopleActivity::class.java)
                }
                intent.putStringArrayListExtra("default_select", selectContactIds)
                        .putStringArrayListExtra("filterList", selectUnEnableUnSelectList)
                        .putIntegerArrayListExtra("key_unselect_uncheckbox_group", selectUnEnableUnSelectGroupList)
                        .putExtra("key_boolean_create_video_meeting", this@VideoMeetingInviteContactActivity.intent.extras?.getBoolean("key_boolean_create_video_meeting", false) == true)
                        .putExtra("key_boolean_send_video_meeting", this@VideoMeetingInviteContactActivity.intent.extras?.getBoolean("key_boolean_send_video_meeting", false) == true)
                        .putExtra("key_video_meeting_default_select_group", selectGroupCon.size)
                LogUtils.i(TAG, "tv_select_contacts KEY_BOOLEAN_SEND_VIDEO_MEETING = ${this@VideoMeetingInviteContactActivity.intent.extras?.getBoolean("key_boolean_send_video_meeting", false) == true}")
                startActivityForResult(intent, 257)
            }
        })
        tv_select_groups.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                // The group picker works like the contact one, using room ids and the selected
                // contact count, and also gets isFromForwarding. Its result arrives as request
                // 256.
                val selectGroupIds = ArrayList<Int>()
                for (con in selectGroupCon) {
                    selectGroupIds.add(con.imRoomId)
                }
                val intent = Intent(mContext, VideoMeetingSelectChatGroupActivity::class.java)
                        .putIntegerArrayListExtra("default_select", selectGroupIds)
                        .putIntegerArrayListExtra("key_unselect_uncheckbox_group", selectUnEnableUnSelectGroupList)
                        .putExtra("key_boolean_create_video_meeting", this@VideoMeetingInviteContactActivity.intent.extras?.getBoolean("key_boolean_create_video_meeting", false) == true)
                        .putExtra("key_boolean_send_video_meeting", this@VideoMeetingInviteContactActivity.intent.extras?.getBoolean("key_boolean_send_video_meeting", false) == true)
                        .putExtra("key_video_meeting_default_select_user", selectConList.size)
                        .putExtra("isFromForwarding", isFromForwarding)
                startActivityForResult(intent, 256)
            }
        })
        // Checking selects every listed conversation; unchecking clears all selections, including
        // those made in the pickers.
        cb_allSelect.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) //全选
                onAllSelect()
            else
            //取消全选
                clearFavored()
        }
        tvTitle.visibility = View.VISIBLE
        tvSubAction.visibility = View.VISIBLE
        // The mode flags are read after the listeners are set; they are only used when a listener
        // fires or updateSubmitText runs.
        isCreateVideoMeeting = intent.extras?.getBoolean("key_boolean_create_video_meeting", false) ?: false
        isSendVideoMeeting = intent.extras?.getBoolean("key_boolean_send_video_meeting", false) ?: false
        isMultiForwardMsg = intent.extras?.getBoolean("key_boolean_multi_forward_msg", false) ?: false
        if(isMultiForwardMsg){
            tvTitle.setText(R.string.recentchat)
        }else{
            tvTitle.setText(R.string.joinmeeting_member)
        }
        tvSubAction.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                // Multi-forward opens the forward input screen and keeps this one open until that
                // succeeds. The other modes disable the button and finish through the saving path,
                // and finish() re-enables the button if nothing is selected.
                if(isMultiForwardMsg){
                    forwardMultiMsg()
                }else{
                    tvSubAction.isEnabled = false
                    isClickSendBtn = true
                    finish()
                }
            }
        })

        // Must follow the intent parsing above. It passes the filter lists to the adapter, and
        // loadCacheData pre-checks conversations using the selectedImList ids.
        initRecyclerView()
        // Adds placeholders for pre-selected ids that have no cached conversation, so they still
        // count as selected even though they are not listed. A contact id is covered when a
        // non-group entry's target, or its subStringDomain form, equals it. E.g. ids [a, b] with
        // only a cached add one Conversation whose targetAtDomain is b.
        var unCache = false
        if (!CommonUtils.isListEmpty(selectUnEnableList)) {
            val unCacheList = ArrayList<Conversation>()
            for (v in selectUnEnableList) {
                var cacheFlag = true
                for (conversation in selectLatestCon) {
                    if (conversation is AbstractGroupConversation) continue
                    if (conversation.targetAtDomain.equals(v) || CommonUtils.subStringDomain("@", conversation.targetAtDomain).equals(v)) {
                        cacheFlag = false
                    }
                }
                if(cacheFlag){
                    val conversation = Conversation()
                    conversation.targetAtDomain = v
                    unCacheList.add(conversation)
                    unCache = true
                }

            }
            selectLatestCon.addAll(unCacheList)
        }
        // A group id is covered when a group entry already has that imRoomId. Otherwise it gets a
        // GroupConversation placeholder holding only the room id.
        if (!CommonUtils.isListEmpty(selectGroupunEnableList)) {
            val unCacheGroupList = ArrayList<Conversation>()
            for (groupId in selectGroupunEnableList) {
                var cacheGroupFlag = true
                for (conversation in selectLatestCon) {
                    if (conversation !is AbstractGroupConversation) continue
                    if (conversation.imRoomId == groupId) {
                        cacheGroupFlag = false
                    }
                }
                if(cacheGroupFlag){
                    val conversation = GroupConversation()
                    conversation.imRoomId = groupId
                    unCacheGroupList.add(conversation)
                    unCache = true
                }
            }
            selectLatestCon.addAll(unCacheGroupList)
        }
        // unCache can only be true when one of the id lists is non-empty. So this rebuilds both
        // lists from selectLatestCon whenever pre-selected ids were given, and that list already
        // includes the entries parsed from the contact and group extras.
        if(!CommonUtils.isListEmpty(selectUnEnableList)||!CommonUtils.isListEmpty(selectGroupunEnableList)||unCache){
            setSelectDataFromLatest()
        }
        ViewUtils.showCommonWatermark(this, flContainer)
        updateSelectGroupCount()
        updateSelectContactCount()
        updateSubmitText()
    }

    /**
     * 把选中的添加缓存
     */
    private fun addSelectedToLatest(data: List<Conversation>) {
        // Appends only entries that are not yet checked. Two groups are matched by imRoomId; any
        // other pair is matched by targetAtDomain. notifyLatestList runs only when something was
        // added.
        if (CommonUtils.isListEmpty(data)) return
        val tempList = ArrayList<Conversation>()
        if (CommonUtils.isListEmpty(selectLatestCon)) {
            tempList.addAll(data)
        } else {
            for (con in data) {
                var unExists = true
                for (selectConversation in selectLatestCon) {
                    if (con is AbstractGroupConversation && selectConversation is AbstractGroupConversation) {
                        if (con.imRoomId == selectConversation.imRoomId) {
                            unExists = false
                            break
                        }
                    } else {
                        if (selectConversation.targetAtDomain.equals(con.targetAtDomain)) {
                            unExists = false
                            break
                        }
                    }
                }
                if (unExists) tempList.add(con)
            }
        }
        if (tempList.size > 0) {
            selectLatestCon.addAll(tempList)
            notifyLatestList()
        }

    }

    /**
     * 最近选中的列表只保留群或只保留非群会话
     */
    private fun retainSelectLatestCon(keepGroup: Boolean) {
        // Runs before a picker result is merged. Every old entry of the returned kind is dropped
        // and the other kind is kept. E.g. checked [G1, A, B] with keepGroup true leaves [G1], and
        // the new contacts are appended after it.
        val groupList = ArrayList<Conversation>()
        val contactList = ArrayList<Conversation>()
        for (conversation in selectLatestCon) {
            if (conversation is AbstractGroupConversation) {
                groupList.add(conversation)
            } else {
                contactList.add(conversation)
            }
        }
        selectLatestCon.clear()
        if (keepGroup) {
            selectLatestCon.addAll(groupList)
        } else {
            selectLatestCon.addAll(contactList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                257 -> {
                    // A missing list extra, or a value that is not an ArrayList, returns early and
                    // skips the updateSubmitText call at the end.
                    if (data == null) return
                    if(data.extras?.containsKey("list")==true){
                        selectConList = data.getSerializableExtra("list") as? ArrayList<Conversation> ?: return
                    }else{
                        return
                    }
                    //清空latest中选择的Conversation
                    retainSelectLatestCon(true)
                    if (selectConList.isNotEmpty()) {//添加之前选择的Conversation
                        selectLatestCon.addAll(selectConList)
                    }
                    // Rebuilding from selectLatestCon keeps the group list unchanged, because
                    // retainSelectLatestCon kept the groups.
                    setSelectDataFromLatest()
                    updateSelectContactCount()
                    notifyLatestList()
                    // If the picker reports create or send mode, this screen finishes at once with
                    // isClickSendBtn set, so the new selection is saved as if submit had been
                    // tapped. An empty selection instead keeps the screen open and shows a toast.
                    val isSendVideoMeeting = data.extras?.getBoolean("key_boolean_send_video_meeting", false)?:false
                    val isCreateVideoMeeting = data.extras?.getBoolean("key_boolean_create_video_meeting", false)?:false
                    if (isSendVideoMeeting||isCreateVideoMeeting){
                        isClickSendBtn = true
                        finish()
                    }

                }
                256 -> {
                    if (data == null) return
                    if(data.extras?.containsKey("list")==true){
                        selectGroupCon = data.getSerializableExtra("list") as? ArrayList<AbstractGroupConversation> ?: return
                    }else{
                        return
                    }
                    //清空latest中选择的AbstractGroup
                    retainSelectLatestCon(false)
                    // Mirrors the contact branch: the contacts kept by retainSelectLatestCon stay,
                    // and the returned groups are appended.
                    if (selectGroupCon.isNotEmpty()) {//添加之前选择的AbstractGroup
                        selectLatestCon.addAll(selectGroupCon)
                    }
                    setSelectDataFromLatest()
                    updateSelectGroupCount()
                    notifyLatestList()
                    val isSendVideoMeeting = data.extras?.getBoolean("key_boolean_send_video_meeting", false)?:false
                    val isCreateVideoMeeting = data.extras?.getBoolean("key_boolean_create_video_meeting", false)?:false
                    if (isSendVideoMeeting||isCreateVideoMeeting){
                        isClickSendBtn = true
                        finish()
                    }

                }
                // After forwarding succeeds, finish() takes the saving path with the forwarded
                // selection. That selection is non-empty, because forwardMultiMsg does not start
                // the forward screen otherwise.
                258 -> {//多人转发成功
                    isClickSendBtn = true
                    finish()
                }
            }
            updateSubmitText()
        }

    }

    override fun initPresenter(): VideoMeetingInviteContactProtocol.Presenter {
        return VideoMeetingInviteContactPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_meeting_invite_contact
    }

    companion object {
        /**
         * Tag for the log line written when the contact picker is opened.
         */
        const val TAG = "VideoMeetingInviteContactActivity"
        const val KEY_CONTACT = "key_contact"
    }
}
