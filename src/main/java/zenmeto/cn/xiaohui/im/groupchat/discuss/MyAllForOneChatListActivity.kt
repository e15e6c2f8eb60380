/*
 * Lists the user's combined group chats and lets the user open or leave each one. initData binds
 * the views, builds the adapter with tap and long-press hooks, then asks the presenter to load.
 * The presenter answers through the View callbacks for load and quit success or failure. A tap
 * opens CoupleChatActivity on top of MainActivity. A long press asks for confirmation, then
 * requests a quit and parks the item in pendingQuits, so that the success callback can remove that
 * same item from both the presenter's list and the adapter.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.EventHook
import com.mikepenz.fastadapter.listeners.LongClickEventHook
import com.lanvalor.xhcommonlib.utils.Cxt

import zenmeto.cn.xhpermission.view.DialogAlertUtil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.adapter.MyAllForOneChatItemViewModel
import zenmeto.cn.xiaohui.im.CoupleChatActivity
import zenmeto.cn.xiaohui.main.MainActivity
import zenmeto.cn.xiaohui.presenter.MyAllForOneChatListPresenter
import zenmeto.cn.xiaohui.presenter.MyAllForOneChatListProtocol
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.com.xhbizlib.DensityUtils

/**
 * 我的聚合聊天的群列表
 */
class MyAllForOneChatListActivity : BaseXiaoHuiMvpActivity<MyAllForOneChatListProtocol.Presenter>(),
        MyAllForOneChatListProtocol.View {

    /**
     * The presenter receives this activity so it can report results through the View callbacks
     * below.
     */
    override fun initPresenter(): MyAllForOneChatListProtocol.Presenter {
        return MyAllForOneChatListPresenter(this)
    }

    companion object {
        @JvmStatic
        fun goActivity(context: Context) {
            // No extras are passed, so the screen always fetches its own list in initData.
            context.startActivity(Intent(context, MyAllForOneChatListActivity::class.java))
        }
    }

    /**
     * The item store that the FastAdapter wraps; rendering, reloading and quit removals all go
     * through it.
     */
    private val itemAdapter by lazy {
        ItemAdapter<MyAllForOneChatItemViewModel>()
    }

    /**
     * Null until initAdapter runs, which is where the event hooks are attached to it.
     */
    private var adapter: FastAdapter<MyAllForOneChatItemViewModel>? = null

    // Items whose quit request is in flight, keyed by the position passed to the presenter.
    private val pendingQuits = HashMap<Int, MyAllForOneChatItemViewModel>()

    /**
     * Bound in initData; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleText: TextView
    private lateinit var backLayout: LinearLayout
    private lateinit var combineChatContent: ConstraintLayout
    private lateinit var chatList: RecyclerView
    private lateinit var noGroupsLayout: ConstraintLayout

    override fun getLayoutId(): Int {
        return R.layout.activity_my_all_for_one_chat_list
    }

    private fun initAdapter() {
        chatList.layoutManager = LinearLayoutManager(this)
        // Wrapping the single itemAdapter makes the adapter positions equal the itemAdapter
        // positions.
        adapter = FastAdapter.with<MyAllForOneChatItemViewModel, ItemAdapter<MyAllForOneChatItemViewModel>>(itemAdapter)

        //处理item的点击事件
        val onclickHook = object : ClickEventHook<MyAllForOneChatItemViewModel>() {
            // Returning itemView binds the hook to the whole row; other holder types get null and
            // so no listener.
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return if (viewHolder is MyAllForOneChatItemViewModel.ViewHolder) {
                    viewHolder.itemView
                } else null
            }

            override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<MyAllForOneChatItemViewModel>, item: MyAllForOneChatItemViewModel) {
                //进入聊天窗口
                val intent = Intent(this@MyAllForOneChatListActivity, CoupleChatActivity::class.java)

                val multiId = item.imRoomName + "@" + item.mucName //群的JID
                val companyId = ChatServerService.getInstance().currentChatServerId //企业id
                // A null natural name becomes an empty chat title rather than the text "null".
                val name = item.naturalName ?: ""
                val subjectId = item.subjectId
                intent.putExtra("refImUserName", item.refImUserName)
                intent.putExtra("username", multiId)
                intent.putExtra("conTitle", name)
                intent.putExtra("subjectId", subjectId)
                intent.putExtra("companyId", companyId)
                // Closes every activity above MainActivity but keeps MainActivity, so this list is
                // gone and the chat opens directly over the main screen.
                ActivityUtils.finishToActivity(MainActivity::class.java, false)
                startActivity(intent)

            }
        }

        //处理item的长按事件
        val longOnclickHook = object : LongClickEventHook<MyAllForOneChatItemViewModel>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return if (viewHolder is MyAllForOneChatItemViewModel.ViewHolder) {
                    viewHolder.itemView
                } else null
            }

            override fun onLongClick(v: View, position: Int, fastAdapter: FastAdapter<MyAllForOneChatItemViewModel>, item: MyAllForOneChatItemViewModel): Boolean {
                // The presenter is called only from the dialog's confirm button; cancelling leaves
                // the list unchanged.
                DialogAlertUtil.confirm(this@MyAllForOneChatListActivity, R.string.title_quit_all_for_one_chat, R.string.tip_quit_all_for_one_chat,
                        DialogInterface.OnClickListener { _, _ ->
                            pendingQuits[position] = item
                            // The position goes to the presenter only as a key, so
                            // onQuitRoomSuccess can find the parked item again.
                            presenter.quitRoom(item.imRoomName, item.mucName, item.subjectId, item.naturalName, position)
                        })
                // Returning true consumes the long press, so the tap hook does not also open the
                // chat.
                return true
            }
        }


        adapter?.withEventHooks(listOf<EventHook<MyAllForOneChatItemViewModel>>(onclickHook, longOnclickHook))

        chatList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // A 0.5dp top offset on every row leaves a thin gap that shows as a divider
                // between items.
                outRect.top = DensityUtils.dp2px(this@MyAllForOneChatListActivity, 0.5f)
            }
        })

        chatList.adapter = adapter
    }


    private fun initListener() {
        backLayout.setOnClickListener {
            onBackClick()
        }
    }

    private fun onBackClick() {
        finish()
    }

    override fun initData() {
        titleText = findViewById(R.id.tvTitle)
        backLayout = findViewById(R.id.llBack)
        combineChatContent = findViewById(R.id.clCombineChatContent)
        chatList = findViewById(R.id.rvList)
        noGroupsLayout = findViewById(R.id.clNoGroups)

        // Sets the screen title from a string resource.
        titleText.text = Cxt.getStr(R.string.combine_group_chat_title)

        initAdapter()
        initListener()

        // Loading starts only after the adapter is attached, so results always have a list to
        // fill.
        presenter.loadMyAllForOneChatData()
    }

    override fun onLoadingDataFailed(errMsg: String) {
        // A load failure only shows a toast; the content area keeps its layout visibility.
        ToastUtils.showLong(errMsg)
    }

    override fun onLoadingDataSuccess(list: List<MyAllForOneChatItemViewModel>) {
        // The content container becomes visible on the first successful load, whether or not there
        // are groups.
        combineChatContent.visibility = View.VISIBLE
        // An empty result shows the no-groups placeholder and hides the list.
        if (list.isEmpty()) {
            noGroupsLayout.visibility = View.VISIBLE
            chatList.visibility = View.GONE
        } else {
            noGroupsLayout.visibility = View.GONE
            chatList.visibility = View.VISIBLE
            // Clearing first makes a reload replace the rows instead of appending to them.
            itemAdapter.clear()
            itemAdapter.add(list)
        }
    }

    override fun onQuitRoomFailed(errMsg: String) {
        ToastUtils.showLong(errMsg)
    }

    override fun onQuitRoomSuccess(position: Int) {
        // The presenter's list and the adapter are removed at the same position so the two stay
        // aligned; the position is the item's current one, looked up from the long-pressed item.
        val item = pendingQuits.remove(position) ?: return
        // The item is found by identity, because earlier removals may have shifted it away from
        // the position it had when long-pressed.
        val index = itemAdapter.adapterItems.indexOfFirst { it === item }
        // The item is no longer in the adapter, so nothing is removed.
        if (index < 0) return
        presenter.presenterData.removeAt(index)
        itemAdapter.remove(index)
        ToastUtils.showLong("退出多聊合一成功")
    }
}
