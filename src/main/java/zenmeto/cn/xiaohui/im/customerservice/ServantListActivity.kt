/*
 * Shows two lists of chat rooms read from IMChatDataDao: the rooms from
 * listMyServantGroupRoomEntities and those from listConsulterRoomsEntities. After onCreate binds
 * the views, each setup method either hides its title and list when no non-quit room exists, or
 * builds a SortedList tied to its own ServantListAdapter, fills it and hands it to that adapter.
 * Rooms are kept with the most recently active first. upsertRoom inserts or updates one room while
 * trying to keep the visible scroll position.
 */
package zenmeto.cn.xiaohui.im.customerservice

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.widget.LimitHeightRecycleview
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity

class ServantListActivity : BaseNeedLoginBizActivity() {

    private lateinit var titleView: TextView
    private lateinit var backLayout: LinearLayout
    private lateinit var noGroupsLayout: LinearLayout
    private lateinit var myServantTitle: TextView
    private lateinit var myServantRecycler: LimitHeightRecycleview
    private lateinit var companyTitle: TextView
    private lateinit var enterpriseServantRecycler: RecyclerView

    private val imChatDao by lazy { IMChatDataDao.getInstance() }
    /**
     * Lazy, so the query runs on first use in the setup method, and the same result is reused for
     * the empty-state check in initView.
     */
    private val myCreatedServantList by lazy { imChatDao.listMyServantGroupRoomEntities() }
    private val enterpriseServantList by lazy { imChatDao.listConsulterRoomsEntities() }
    private val myCreatedServantAdapter by lazy { ServantListAdapter(this) }
    private val enterpriseServantAdapter by lazy { ServantListAdapter(this) }

    private fun initEvent() {
        backLayout.clickWithTrigger { finish() }
    }

    private fun initView() {
        titleView = findViewById(R.id.tvTitle)
        backLayout = findViewById(R.id.llBack)
        noGroupsLayout = findViewById(R.id.llNoGroups)
        myServantTitle = findViewById(R.id.tvMyServant)
        myServantRecycler = findViewById(R.id.rvMyServant)
        companyTitle = findViewById(R.id.tvCompanyTitle)
        enterpriseServantRecycler = findViewById(R.id.rvEnterpriseServant)
        titleView.text = Cxt.getStr(R.string.user_im_customer_service_list);
        setupMyServantList()
        setupEnterpriseList()
        // This checks only the rooms that are shown, i.e. non-null rooms that have not been quit.
        noGroupsLayout.visibility =
            if (myCreatedServantList.none { it?.isQuit == false } && enterpriseServantList.none { it?.isQuit == false }) View.VISIBLE else View.GONE
    }

    /**
     * Clears the list, then upserts every non-null room that has not been quit. A room that
     * appears twice with the same imRoomId is updated rather than added a second time. If no row
     * is laid out yet, the position lookups in upsertRoom return -1 and its scroll steps are
     * skipped.
     */
    private fun fillSortedList(
        list: SortedList<ChatRoomEntity>,
        recyclerViewLayoutManager: LinearLayoutManager,
        entities: List<ChatRoomEntity?>
    ) {
        list.clear()
        for (entity in entities) {
            if (entity != null && !entity.isQuit) {
                upsertRoom(entity, list, recyclerViewLayoutManager)
            }
        }
    }

    /**
     * Scans by imRoomId instead of using SortedList.indexOf, which searches in compare order and
     * so depends on roomActiveAt. Returns -1 for a null list or when no room matches.
     */
    private fun indexOfRoom(list: SortedList<ChatRoomEntity>?, seekRoom: ChatRoomEntity): Int {
        list?.let {
            val size = list.size()
            for (index in 0 until size) {
                val chatRoomEntity = list[index]
                val imRoomId = chatRoomEntity.imRoomId
                if (imRoomId == seekRoom.imRoomId) {
                    return index
                }
            }
        }
        return -1
    }

    private fun setupEnterpriseList() {
        if (enterpriseServantList.none { it?.isQuit == false }) {
            companyTitle.visibility = View.GONE
            enterpriseServantRecycler.visibility = View.GONE
        } else {

            // The layout manager is also passed into the fill, so upsertRoom can read and restore
            // the scroll position.
            val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            enterpriseServantRecycler.layoutManager = linearLayoutManager
            val sortList = createSortedList(enterpriseServantAdapter)
            fillSortedList(sortList, linearLayoutManager, enterpriseServantList)
            enterpriseServantAdapter.mDataList = sortList
            enterpriseServantRecycler.adapter = enterpriseServantAdapter
        }
    }

    private fun setupMyServantList() {
        if (myCreatedServantList.none { it?.isQuit == false }) {
            myServantTitle.visibility = View.GONE
            myServantRecycler.visibility = View.GONE
        } else {
            val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            myServantRecycler.layoutManager = linearLayoutManager
            val sortList = createSortedList(myCreatedServantAdapter)
            fillSortedList(sortList, linearLayoutManager, myCreatedServantList)
            myCreatedServantAdapter.mDataList = sortList
            myServantRecycler.adapter = myCreatedServantAdapter
        }
    }

    /**
     * The callback forwards SortedList inserts, moves, changes and removals to the adapter as
     * notifications, so the adapter is redrawn without a separate notifyDataSetChanged.
     */
    private fun createSortedList(
        groupServantAdapter: ServantListAdapter
    ): SortedList<ChatRoomEntity> {
        return SortedList(ChatRoomEntity::class.java,
            object : SortedListAdapterCallback<ChatRoomEntity>(groupServantAdapter) {
                // Only the activity time decides whether an updated room sends a change
                // notification. For example, a new name with the same roomActiveAt does not redraw
                // the row.
                override fun areContentsTheSame(
                    oldItem: ChatRoomEntity,
                    newItem: ChatRoomEntity
                ): Boolean {
                    return oldItem.roomActiveAt == newItem.roomActiveAt
                }

                override fun areItemsTheSame(
                    item1: ChatRoomEntity,
                    item2: ChatRoomEntity
                ): Boolean {
                    return item1.imRoomId == item2.imRoomId
                }

                // The same room compares equal; otherwise rooms sort by roomActiveAt in descending
                // order. For o1 at 200 and o2 at 100, compareTo gives 1, which is negated to -1,
                // so the room active at 200 comes first. Different rooms with equal times also
                // return 0.
                override fun compare(
                    o1: ChatRoomEntity,
                    o2: ChatRoomEntity
                ): Int {
                    return when {
                        areItemsTheSame(o1, o2) -> 0
                        else -> -o1.roomActiveAt.compareTo(o2.roomActiveAt)
                    }
                }
            })
    }

    /**
     * Updates a room that is already in the list by imRoomId, otherwise adds it; SortedList places
     * it by compare in both cases.
     */
    private fun upsertRoom(
        topRoom: ChatRoomEntity,
        allRoomsList: SortedList<ChatRoomEntity>,
        recyclerViewLayoutManager: LinearLayoutManager
    ) {
        val currentRoom = indexOfRoom(allRoomsList, topRoom)
        if (currentRoom != -1) {
            // A room already at the top is updated in place, with no scroll adjustment.
            if (currentRoom == 0) {
                allRoomsList.updateItemAt(currentRoom, topRoom)
                return
            } else {
                // Records the first fully visible row and its top edge without decoration before
                // updateItemAt moves the room to its new sorted position.
                val firstCompletedItem =
                    recyclerViewLayoutManager.findFirstCompletelyVisibleItemPosition()
                var topV = 0
                if (firstCompletedItem >= 0) {
                    val topView = recyclerViewLayoutManager.findViewByPosition(firstCompletedItem)
                    topV = recyclerViewLayoutManager.getDecoratedTop(topView!!) -
                            recyclerViewLayoutManager.getTopDecorationHeight(topView)
                }
                allRoomsList.updateItemAt(currentRoom, topRoom)
                if (firstCompletedItem >= 0) {
                    //保证添加元素之后，listview的滚动位置不变，为了列表在不滚动的时候item可以正常排序
                    recyclerViewLayoutManager.scrollToPositionWithOffset(
                        firstCompletedItem,
                        topV
                    )
                }
            }
        } else {
            // Read before the add: if the list showed its first row, scrolling back to 0
            // afterwards keeps a new top row in view instead of leaving it above the viewport.
            val firstVisibleItemPosition =
                recyclerViewLayoutManager.findFirstVisibleItemPosition()
            allRoomsList.add(topRoom)
            if (firstVisibleItemPosition == 0) {
                recyclerViewLayoutManager.scrollToPosition(0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_servant_list)
        // Must run after setContentView, because it looks up the lateinit views that the setup and
        // event methods use.
        initView()
        initEvent()
        initData()
    }

    private fun initData() {

    }
}
