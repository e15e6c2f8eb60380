/*
 * Lets a logged-in user pick chat groups from the local IM database and returns them to the caller
 * as CommonGroup objects under KEY_SELECT_GROUP_LIST. onCreate reads three jid lists from the
 * intent. initView builds the adapter, initListener wires search, select-all and count callbacks,
 * and initData fills two SortedLists that share one ordering: groupList with non-quit rooms and
 * searchList with the current name matches. The selection is kept in the adapter's localSelectList
 * as imRoomName@mucName strings, which select-all, search and submit read or change. When a room
 * is quit or dismissed elsewhere, it is dropped from groupList and the rooms are reloaded on an IO
 * thread.
 */
package zenmeto.cn.xiaohui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.lanvalor.xhcommonlib.utils.SoftInputUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.common.bean.CommonGroup
import zenmeto.cn.xiaohui.common.bean.CommonUser
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.QuitOrDismissGroupEvent
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommonSelectChatGroupActivity : BaseNeedLoginBizActivity() {

    /**
     * Jids from the "filterGroupList" extra; addRoomsToSelection never adds these to the
     * selection, so select-all skips them.
     */
    private val filterGroupList = ArrayList<String>()
    /**
     * Jids from the "selectedGroupList" extra; unchecking select-all keeps these selected and
     * removes only the others.
     */
    private val selectedGroupList = ArrayList<String>()
    /**
     * Filled from the "mutableSelectedGroupList" extra and handed to the adapter in initData.
     */
    private val mutableSelectedGroupList = ArrayList<String>()
    
    private lateinit var groupList: SortedList<ChatRoomEntity>
    private lateinit var searchList: SortedList<ChatRoomEntity>
    /**
     * Rooms loaded once in initData; submitSelection walks this list, not groupList, to build the
     * result.
     */
    private lateinit var chatRoomEntities: List<ChatRoomEntity>

    private var isSearching: Boolean = false
    /**
     * Guard for the select-all checkbox listener: while false, changes to isChecked do not select
     * or clear rooms.
     */
    private var listenersReady = false

    lateinit var selectChatGroupAdapter: CommonSelectChatGroupAdapter

    /**
     * Both lists are built with a callback bound to selectChatGroupAdapter, so the adapter must
     * exist first; that is why initView runs before initData.
     */
    private fun initSortedList(): SortedList<ChatRoomEntity> {
        return SortedList(
            ChatRoomEntity::class.java,
            object : SortedListAdapterCallback<ChatRoomEntity>(selectChatGroupAdapter) {
                override fun areContentsTheSame(oldItem: ChatRoomEntity, newItem: ChatRoomEntity): Boolean {
                    // A room whose join time or creator flag changed is redrawn, even when the
                    // callback treats it as the same room.
                    return oldItem.meJoinAt == newItem.meJoinAt &&
                        oldItem.isCreatedByMe == newItem.isCreatedByMe
                }

                override fun areItemsTheSame(item1: ChatRoomEntity, item2: ChatRoomEntity): Boolean {
                    // Room identity is imRoomId alone, so two entries with the same id count as
                    // one room.
                    return item1.imRoomId == item2.imRoomId
                }

                override fun compare(o1: ChatRoomEntity, o2: ChatRoomEntity): Int {
                    return when {
                        // The same room always compares equal, whatever its times.
                        areItemsTheSame(o1, o2) -> 0
                        else -> {
                            // 我创建的群在前；同类中按最后加入时间（为0时取加入时间）倒序
                            val lastJoinTime1 = if (o1.meLastJoinAt != 0L) o1.meLastJoinAt else o1.meJoinAt
                            val lastJoinTime2 = if (o2.meLastJoinAt != 0L) o2.meLastJoinAt else o2.meJoinAt

                            val isCreatedByMe1 = o1.isCreatedByMe
                            val isCreatedByMe2 = o2.isCreatedByMe

                            // Example: o1 created by me with meLastJoinAt 0 and meJoinAt 100, o2
                            // not created by me with meLastJoinAt 500; the flags differ and o1 is
                            // mine, so the result is -1 and o1 sorts first. Two rooms not created
                            // by me with times 300 and 200 give -1, putting the newer one first.
                            if (isCreatedByMe1 == isCreatedByMe2 && lastJoinTime1 == lastJoinTime2) 0
                            else if ((isCreatedByMe1 == isCreatedByMe2 && lastJoinTime1 > lastJoinTime2) || ((isCreatedByMe1 != isCreatedByMe2 || lastJoinTime1 >= lastJoinTime2) && isCreatedByMe1 && !isCreatedByMe2)) -1
                            else 1

                        }
                    }
                }
            }
        )
    }

    private fun reloadRoomsInBackground() {
        // The DAO query runs on the IO pool. The SortedList and the views are changed only inside
        // runOnUiThread, because SortedList changes notify the adapter.
        ThreadPoolUtils.executeOnIo {
            val rooms = IMChatDataDao.getInstance().listMyNormalRoomAndServantGroupEntitiesOnly()
            runOnUiThread {
                setList(rooms)
                updateListVisibility()
            }
        }
    }

    companion object {
        /**
         * Tag passed to JsonRestRequest.cancelRequests in onDestroy.
         */
        private const val ACTIVITY_TAG = "OriginSelectChatGroupActivity"
    }

    lateinit var toolbarBack: LinearLayout
    lateinit var tvSelected: TextView
    lateinit var toolBarSave: View
    lateinit var etSearchchatgroup: EditText
    lateinit var cbAllSelect: CheckBox
    lateinit var rvChatgroupList: RecyclerView
    lateinit var ivClear: ImageView
    lateinit var noGroups: LinearLayout
    lateinit var llSelectAll: LinearLayout

    fun onClicks(view: View) {
        when (view.id) {
            R.id.toolbar_back -> {
                onBackPressed()
            }
            R.id.toolbar_save -> {
                submitSelection()
            }
        }
    }

    /**
     * For each loaded room whose jid is in the adapter's selection, builds a CommonGroup whose id
     * is imRoomName@current chat server. Its members are read again from the DAO by jid; when that
     * lookup returns null, the group is sent with an empty member list.
     */
    private fun submitSelection() {
        val rooms = ArrayList<CommonGroup>()
        val chatServer = ChatServerService.getInstance().currentChatServerId
        for (room in chatRoomEntities) {
            val jid = room.imRoomName + "@" + room.mucName

            val chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(jid)
            if (selectChatGroupAdapter.localSelectList.contains(jid)) {
                val commonUserList  = ArrayList<CommonUser>()
                chatRoomEntity?.members?.forEach {
                    val trueName = it.trueName
                    // Member ids take the current chat server id as domain, not the room's
                    // mucName.
                    val imUserName = it.imUserName + "@" + chatServer
                    val commonUser = CommonUser(trueName, imUserName)
                    commonUserList.add(commonUser)
                }
                val commonGroup = CommonGroup(room.imRoomName + "@" + chatServer, room.subjectId, room.naturalName, false, commonUserList)
                rooms.add(commonGroup)
            }
        }

        // The result is set before onBackPressed finishes the screen, so the caller receives
        // RESULT_OK with the list, which may be empty.
        setResult(Activity.RESULT_OK, Intent().putExtra("KEY_SELECT_GROUP_LIST", rooms))
        onBackPressed()
    }

    private fun initView() {
        selectChatGroupAdapter = CommonSelectChatGroupAdapter()
        selectChatGroupAdapter.selectedGroupList.clear()
        // The adapter starts with the excluded jids in its own selectedGroupList; initData later
        // replaces that list with the activity's selectedGroupList.
        selectChatGroupAdapter.selectedGroupList.addAll(filterGroupList)
        val linearLayoutManager = LinearLayoutManager(this)
        rvChatgroupList.layoutManager = linearLayoutManager
        rvChatgroupList.adapter = selectChatGroupAdapter
        val dividerItemDecoration = DividerItemDecoration(this, linearLayoutManager.orientation)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.message_list_divider, null))
        rvChatgroupList.addItemDecoration(dividerItemDecoration)
        tvSelected.text = getString(R.string.comselectgroup_selected, selectChatGroupAdapter.mutableSelectedGroupList.size)
    }

    private fun selectAllRooms() {
        // Select-all acts only on the rows being shown: the search results while searching,
        // otherwise every room.
        val sourceList = if (isSearching) searchList else groupList
        addRoomsToSelection(sourceList)
        selectChatGroupAdapter.notifyItemRangeChanged(0, selectChatGroupAdapter.itemCount)
        tvSelected.text = getString(R.string.comselectgroup_selected, selectChatGroupAdapter.localSelectList.size)
    }

    private fun addRoomsToSelection(sourceList: SortedList<ChatRoomEntity>?) {
        if (sourceList != null && sourceList.size() > 0) {
            for (index in 0 until sourceList.size()) {
                val room = sourceList.get(index)
                val jid = room.imRoomName + "@" + room.mucName
                // Excluded rooms and rooms already selected are skipped, so repeated select-all
                // never duplicates a jid.
                if (!filterGroupList.contains(jid)
                    && !selectChatGroupAdapter.localSelectList.contains(jid)) {
                    selectChatGroupAdapter.localSelectList.add(jid)
                }
            }
        }
    }

    /**
     * Clears the selection except for the jids passed in selectedGroupList. Example: selection {a,
     * b, c} with selectedGroupList {b} leaves {b}; an empty selectedGroupList clears all.
     */
    private fun removeSelectedRooms() {
        val localSelectList = selectChatGroupAdapter.localSelectList
        val removeSelectList = ArrayList<String>()
        if (selectedGroupList.isNotEmpty()) {
            for (localRoom in localSelectList) {
                if (!selectedGroupList.contains(localRoom)) {
                    removeSelectList.add(localRoom)
                }
            }
            localSelectList.removeAll(removeSelectList)
        } else {
            localSelectList.clear()
        }

        selectChatGroupAdapter.notifyItemRangeChanged(0, selectChatGroupAdapter.itemCount)
        tvSelected.text = getString(R.string.comselectgroup_selected, localSelectList.size)
    }

    private fun updateSelectAllCheckBox() {
        // isChecked is set in code here, and the guard stops that change from running
        // selectAllRooms or removeSelectedRooms again.
        listenersReady = false
        val selectedRooms = selectChatGroupAdapter.localSelectList
        if (isSearching) {
            // An empty list always leaves the box unchecked. Otherwise, while searching, the box
            // is checked only when every result is selected; without a search, only when the
            // selected count equals the list size.
            cbAllSelect.isChecked = searchList.size() > 0 && (0 until searchList.size()).all {
                selectedRooms.contains(searchList.get(it).imRoomName + "@" + searchList.get(it).mucName)
            }
        } else {
            // Without a search the check compares counts, not contents.
            cbAllSelect.isChecked = groupList.size() > 0 && selectedRooms.size == groupList.size()
        }
        listenersReady = true
    }

    private fun updateListVisibility() {
        // An empty room list shows the empty view and leaves the adapter's list unchanged.
        if (groupList.size() == 0) {
            noGroups.visibility = View.VISIBLE
            rvChatgroupList.visibility = View.GONE
        } else {
            noGroups.visibility = View.GONE
            rvChatgroupList.visibility = View.VISIBLE
            selectChatGroupAdapter.setList(groupList)
            selectChatGroupAdapter.notifyDataSetChanged()
        }
    }

    private fun filterRooms(filterKey: String) {
        // With no rooms, the search state and the adapter list stay as they were.
        if (groupList.size() == 0) {
            return
        }
        searchList.clear()
        for (i in 0 until groupList.size()) {
            val room = groupList.get(i)
            // Match is a case-sensitive substring test on naturalName; an empty key matches every
            // room, so searchList becomes a full copy.
            if (room.naturalName.contains(filterKey)) {
                searchList.add(room)
            }
        }
        if (TextUtils.isEmpty(filterKey)) {
            isSearching = false
            // Clearing the text ends the search and shows groupList again.
            selectChatGroupAdapter.setList(groupList)
        } else {
            isSearching = true
            selectChatGroupAdapter.setList(searchList)
            selectChatGroupAdapter.notifyDataSetChanged()
            updateSelectAllCheckBox()
        }
    }

    private fun initListener() {
        selectChatGroupAdapter.setCalculateTotalListener(object : CommonSelectChatGroupAdapter.CalculateTotalListener {
            // The adapter reports the new selected count after a row toggle; the checkbox is
            // brought in line first, then the label.
            override fun calculateTotal(total: Int) {  updateSelectAllCheckBox()
                tvSelected.text = getString(R.string.comselectgroup_selected, total)
            }
        })
        cbAllSelect.setOnCheckedChangeListener { _, checked ->
            if (!listenersReady) {
                return@setOnCheckedChangeListener
            }
            if (checked) {
                selectAllRooms()
            } else {
                removeSelectedRooms()
            }
        }
        etSearchchatgroup.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Pressing search on the keyboard hides it and filters with the current text;
                // other IME actions are passed on by returning false.
                SoftInputUtils.closeSoftInput(mContext, v)
                filterRooms(etSearchchatgroup.text.toString())
                true
            } else {
                false
            }
        }
        etSearchchatgroup.addTextChangedListener(object : TextWatcher {
            // Counts consecutive blank texts: only the first one after non-blank text resets the
            // filter, and later blank edits return early.
            var emptySearchCount = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val searchText = s.toString()
                if (StringUtils.isBlank(searchText)) {
                    ivClear.visibility = View.GONE
                    emptySearchCount++
                    if (emptySearchCount > 1) {
                        return
                    }
                } else {
                    ivClear.visibility = View.VISIBLE
                    emptySearchCount = 0
                }
                filterRooms(searchText)
            }
        })
        ivClear.setOnClickListener {
            etSearchchatgroup.setText("")
            ivClear.visibility = View.GONE
            // Clearing resets the list and the search flag directly, besides the filter that
            // setText("") may trigger through the watcher.
            selectChatGroupAdapter.setList(groupList)
            selectChatGroupAdapter.notifyDataSetChanged()
            isSearching = false
            updateSelectAllCheckBox()
        }
        // Select-all handling is enabled only after every listener is set.
        listenersReady = true
    }

    private fun setList(chatRoomEntities: List<ChatRoomEntity>) {
        // Rooms marked isQuit are never listed.
        val filterList = chatRoomEntities.filterNot { it.isQuit }
        filterList.forEach { 
            // The creator flag is computed before insertion because compare and areContentsTheSame
            // read it.
            it.isCreatedByMe = GroupChatService.getInstance().isCreatedByMe(it)
        }
        // 排序由SortedList的compare方法处理
        groupList.addAll(filterList)
    }

    private fun initData() {
        groupList = initSortedList()
        searchList = initSortedList()
        // This query runs on the calling thread, which is the main thread during onCreate; later
        // reloads use reloadRoomsInBackground.
        chatRoomEntities = IMChatDataDao.getInstance().listMyNormalRoomAndServantGroupEntitiesOnly()
        // The adapter holds the activity's own list objects, so later changes to them through the
        // adapter affect both.
        selectChatGroupAdapter.mutableSelectedGroupList = mutableSelectedGroupList
        selectChatGroupAdapter.filterGroupList = filterGroupList
        selectChatGroupAdapter.selectedGroupList  = selectedGroupList
        setList(chatRoomEntities)
        updateListVisibility()
    }

    /**
     * Linear scan by jid, because SortedList can only look items up through compare; returns -1
     * when the list is null or has no match.
     */
    private fun indexOfRoom(sourceList: SortedList<ChatRoomEntity>?, targetAtDomain: String): Int {
        if (sourceList != null) {
            for (index in 0 until sourceList.size()) {
                val room = sourceList.get(index)
                val jid = (room.imRoomName + "@" + room.mucName)
                if (targetAtDomain == jid) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * 加载群组成员（群主和成员）
     */
    private fun loadRoomUsers(itemId: String): List<CommonUser> {
        // Owners are added first, then members; a user present in both appears twice.
        val chatRoomWithAllMembers = IMChatDataDao.getInstance().getChatRoomWithAllMembers(itemId + "@conference.im.example")
        val roomOwners = chatRoomWithAllMembers.owners
        val roomMembers = chatRoomWithAllMembers.members
        val users = ArrayList<CommonUser>()
        for (roomOwner in roomOwners) {
            val trueName = roomOwner.trueName
            val imUserName = roomOwner.im_user_name
            val commonUser = CommonUser(trueName, imUserName)
            users.add(commonUser)
        }
        for (roomMember in roomMembers) {
            val trueName = roomMember.trueName
            val imUserName = roomMember.im_user_name
            val commonUser = CommonUser(trueName, imUserName)
            users.add(commonUser)
        }
        return users
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_select_chat_group)

        toolbarBack = findViewById(R.id.toolbar_back)
        tvSelected = findViewById(R.id.tv_selected)
        toolBarSave = findViewById(R.id.toolbar_save)
        etSearchchatgroup = findViewById(R.id.et_searchchatgroup)
        cbAllSelect = findViewById(R.id.cb_allSelect)
        rvChatgroupList = findViewById(R.id.rv_chatgroupList)
        ivClear = findViewById(R.id.iv_clear)
        noGroups = findViewById(R.id.no_groups)
        llSelectAll = findViewById(R.id.li_select_all)

        toolbarBack.setOnClickListener {
            onClicks(it)
        }

        toolBarSave.setOnClickListener {
            onClicks(it)
        }
        
        // Each extra is copied only when its key is present; a null list is treated as empty.
        if (intent.extras?.containsKey("filterGroupList") == true) {
            filterGroupList.addAll(intent.getStringArrayListExtra("filterGroupList") ?: emptyList())
        }
        
        if (intent.extras?.containsKey("selectedGroupList") == true) {
            selectedGroupList.addAll(intent.getStringArrayListExtra("selectedGroupList") ?: emptyList())
        }
        
        if (intent.extras?.containsKey("mutableSelectedGroupList") == true) {
            mutableSelectedGroupList.addAll(intent.getStringArrayListExtra("mutableSelectedGroupList") ?: emptyList())
        }

        // Order matters: initView creates the adapter that initData's SortedList callbacks need,
        // and initListener sets listenersReady before data arrives.
        initView()
        initListener()
        initData()
        // Registering this activity makes kickOrDismissUpdateList receive QuitOrDismissGroupEvent;
        // onDestroy unregisters it.
        MessageEventProcessor.getInstance().registerEventReceiver(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this)
        JsonRestRequest.cancelRequests(ACTIVITY_TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun kickOrDismissUpdateList(event : QuitOrDismissGroupEvent) {
        // The room is dropped at once by jid, and the background reload then brings groupList in
        // line with the database.
        val removeIndex = indexOfRoom(groupList, event.targetAtDomain)
        if (removeIndex != -1) {
            groupList.removeItemAt(removeIndex)
        }
        reloadRoomsInBackground()
    }
}
