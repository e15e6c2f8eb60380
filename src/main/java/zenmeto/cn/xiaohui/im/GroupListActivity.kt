/*
 * Shows the signed-in user's group chats in two sorted lists: rooms the user created and all other
 * rooms. onCreate binds the views, attaches one IMGroupsAdapter to each RecyclerView, then
 * loadRooms reads every room from IMChatDataDao. Rooms that pass the filter go into two
 * SortedLists ordered by latest activity, and updateVisibility switches between the empty state
 * and the content sections. While the activity lives it is registered with MessageEventProcessor,
 * and a QuitOrDismissGroupEvent removes the matching room from whichever list holds it and
 * refreshes the layout.
 */
package zenmeto.cn.xiaohui.im

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.lanvalor.xhcommonlib.utils.DensityUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.groupchat.IMGroupsAdapter
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.widget.LimitHeightRecycleview
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupListActivity : BaseNeedLoginBizActivity() {

    companion object {
        private const val TAG = "GroupListActivity"
    }

    // 使用SortedList维护排序后的数据
    private var myCreatedRooms: SortedList<ChatRoomEntity>? = null
    /**
     * Both lists stay null until loadRooms builds them, and every reader uses a null-safe call, so
     * any check made earlier sees zero rooms.
     */
    private var otherRooms: SortedList<ChatRoomEntity>? = null

    // UI组件
    private lateinit var myCreatedGroupsView: LimitHeightRecycleview
    private lateinit var otherGroupsRecycler: RecyclerView
    private lateinit var noGroupsLayout: LinearLayout
    private lateinit var contentLayout: LinearLayout
    private lateinit var myGroupsLayout: LinearLayout
    private lateinit var otherGroupsLayout: LinearLayout

    // Lazy初始化适配器，只在需要时创建
    private val myCreatedGroupAdapterLazy = lazy { IMGroupsAdapter() }
    private val otherGroupAdapterLazy = lazy { IMGroupsAdapter() }

    /**
     * Reading this getter creates the adapter on first use; initView is the first reader, so the
     * same instance is later handed to createSortedList.
     */
    private val myCreatedGroupAdapter: IMGroupsAdapter
        get() = myCreatedGroupAdapterLazy.value

    private val otherGroupAdapter: IMGroupsAdapter
        get() = otherGroupAdapterLazy.value

    private fun initData() {
        loadRooms()
    }

    private fun initEvent() {
        findViewById<LinearLayout>(R.id.llBack).clickWithTrigger {
            finish()
        }
    }

    /**
     * Must run before initData, because updateVisibility writes to the lateinit layouts assigned
     * here.
     */
    private fun initView() {
        val title=findViewById<TextView>(R.id.tvTitle)
        myCreatedGroupsView = findViewById(R.id.rvMyCreatedGroups)
        otherGroupsRecycler = findViewById(R.id.rvOtherGroups)
        noGroupsLayout = findViewById(R.id.llNoGroups)
        contentLayout = findViewById(R.id.llContent)
        myGroupsLayout = findViewById(R.id.llMyGroups)
        otherGroupsLayout = findViewById(R.id.llOtherGroups)
        title.setText(R.string.user_im_group_chat)

        // 初始化RecyclerView和适配器
        setupRecyclerView(myCreatedGroupAdapter, myCreatedGroupsView)
        setupRecyclerView(otherGroupAdapter, otherGroupsRecycler)
    }

    /**
     * 在SortedList中查找房间索引
     */
    private fun indexOfRoom(list: SortedList<ChatRoomEntity>?, key: String): Int {
        // Returns -1 both for a missing list and for no match, and callers treat the two the same
        // way.
        if (list == null) return -1
        for (i in 0 until list.size()) {
            val room = list[i]
            // A linear scan compares against imRoomName + "@" + mucName; for example, name "r1"
            // and mucName "conf" match the key "r1@conf".
            if (key == room.imRoomName + "@" + room.mucName) {
                return i
            }
        }
        return -1
    }

    /**
     * 加载群聊列表数据
     */
    private fun loadRooms() {
        // 初始化SortedList
        myCreatedRooms = createSortedList(myCreatedGroupAdapter)
        // Fresh empty lists are built on each call, so a reload starts from nothing instead of
        // merging into old contents.
        otherRooms = createSortedList(otherGroupAdapter)

        val currentTime = System.currentTimeMillis()

        // 获取所有房间数据
        val rooms = IMChatDataDao.getInstance().listMyAllRoomEntitys()

        // 分类房间
        distributeRooms(rooms)

        // 更新UI显示
        updateVisibility()

        // Logs how many milliseconds the DAO read, the sorting and the layout update took
        // together.
        LogUtils.v(TAG, "listMyRooms last:${System.currentTimeMillis() - currentTime}ms")
    }

    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView(adapter: IMGroupsAdapter, recyclerView: RecyclerView?) {
        // A null view is skipped by the safe calls, while the layout manager is still created.
        recyclerView?.adapter = adapter
        val layoutManager = LinearLayoutManager(this)
        recyclerView?.layoutManager = layoutManager
    }

    /**
     * 创建SortedList并设置比较规则
     */
    private fun createSortedList(adapter: IMGroupsAdapter): SortedList<ChatRoomEntity> {
        // SortedListAdapterCallback forwards each insert, remove and move to the given adapter, so
        // changes to the list reach that RecyclerView.
        return SortedList(ChatRoomEntity::class.java, object : SortedListAdapterCallback<ChatRoomEntity>(adapter) {
            override fun areContentsTheSame(oldItem: ChatRoomEntity, newItem: ChatRoomEntity): Boolean {
                // Rows count as unchanged only when roomActiveAt is equal; an activity time change
                // makes the row rebind.
                return oldItem.roomActiveAt == newItem.roomActiveAt
            }

            override fun areItemsTheSame(item1: ChatRoomEntity, item2: ChatRoomEntity): Boolean {
                return item1.imRoomId == item2.imRoomId
            }

            // Sorting is newest first: rooms active at 200 and 100 compare to
            // -(200.compareTo(100)) = -1, so the 200 room comes first.
            override fun compare(o1: ChatRoomEntity, o2: ChatRoomEntity): Int {
                // Two entries with the same imRoomId return 0 whatever their roomActiveAt.
                if (areItemsTheSame(o1, o2)) {
                    return 0
                }
                // 按活跃时间倒序
                return -o1.roomActiveAt.compareTo(o2.roomActiveAt)
            }
        })
    }

    /**
     * 分配房间到对应的列表中
     */
    private fun distributeRooms(rooms: List<ChatRoomEntity>) {
        // Only rooms that are not quit and have roomType 0 are kept, and the rest reach neither
        // list.
        val groupRooms = mutableListOf<ChatRoomEntity>()

        // 过滤群聊房间
        rooms.forEach { room ->
            if (!room.isQuit && room.roomType == 0) {
                groupRooms.add(room)
            }
        }

        // 分配到对应列表
        groupRooms.forEach { room ->
            if (GroupChatService.getInstance().isCreatedByMe(room)) {
                // isCreatedByMe decides the section, and add() places the room in activity order
                // through the callback.
                myCreatedRooms?.add(room)
            } else {
                otherRooms?.add(room)
            }
        }
    }

    /**
     * 更新UI可见性
     */
    private fun updateVisibility() {
        // 检查是否有群聊
        val hasAnyGroup = (myCreatedRooms?.size() ?: 0) != 0 || (otherRooms?.size() ?: 0) != 0

        // The empty-state layout shows only when both lists are empty or null, and the content
        // layout is hidden in that case.
        if (!hasAnyGroup) {
            noGroupsLayout.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
        } else {
            noGroupsLayout.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
        }

        // 我创建的群聊
        val hasMyCreatedRooms = (myCreatedRooms?.size() ?: 0) != 0

        // The created-by-me section hides when its list is empty, but its adapter still gets the
        // current list so stale rows are cleared.
        myGroupsLayout.visibility = if (hasMyCreatedRooms) View.VISIBLE else View.GONE
        myCreatedGroupAdapter.setList(myCreatedRooms)
        myCreatedGroupAdapter.notifyDataSetChanged()

        // 其他群聊
        val hasOtherRooms = (otherRooms?.size() ?: 0) != 0

        // When both sections show, the created-by-me list is capped at 230dp so the other section
        // stays reachable.
        if (hasOtherRooms) {
            otherGroupsLayout.visibility = View.VISIBLE
            otherGroupAdapter.setList(otherRooms)
            otherGroupAdapter.notifyDataSetChanged()
            // 设置我创建的群聊最大高度限制
            myCreatedGroupsView.setMaxHeight(DensityUtils.dp2px(230f))
        } else {
            otherGroupsLayout.visibility = View.GONE
            otherGroupAdapter.setList(otherRooms)
            otherGroupAdapter.notifyDataSetChanged()
            // With no other rooms, -1 is passed in place of the 230dp cap.
            myCreatedGroupsView.setMaxHeight(-1)
        }
    }

    /**
     * Runs in order: views, click handling, then data, since loading needs the bound views and
     * adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_groups)
        initView()
        initEvent()
        initData()
        // Registers for message events only after the first load, so an event handler always finds
        // initialized lists.
        MessageEventProcessor.getInstance().registerEventReceiver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the destroyed activity no longer receives events.
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun updateList(event: QuitOrDismissGroupEvent) {
        val targetAtDomain = event.targetAtDomain
        LogUtils.v(TAG, "update group list")
        // 从我创建的群聊中移除
        myCreatedRooms?.let { rooms ->
            val index = indexOfRoom(rooms, targetAtDomain)
            // A room missing from this list is left alone, and the search goes on in the other
            // list.
            if (index != -1) {
                rooms.removeItemAt(index)
                myCreatedGroupAdapter.setList(rooms)
                myCreatedGroupAdapter.notifyDataSetChanged()
            }
        }

        // 从其他群聊中移除
        otherRooms?.let { rooms ->
            val index = indexOfRoom(rooms, targetAtDomain)
            if (index != -1) {
                rooms.removeItemAt(index)
                otherGroupAdapter.setList(rooms)
                otherGroupAdapter.notifyDataSetChanged()
            }
        }
        // Runs even when nothing was removed, re-checking the empty state and the height cap after
        // a section may have emptied.
        updateVisibility()

    }
}
