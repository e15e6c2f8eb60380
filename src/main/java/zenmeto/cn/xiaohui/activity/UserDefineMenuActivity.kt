/*
 * Lets the user pick which chat kit entries appear for one chat type, and in what order. The
 * candidate list and the current selection arrive as Serializable extras in the intent. selectMap
 * records a selected flag for each candidate, and topList holds the selected entries in display
 * order. Two instances of one adapter render this shared state: the drag list shows topList and
 * can be reordered, and the bottom list shows the unselected candidates. Tapping an item moves it
 * between the two lists. Finish saves the ordered ids and reset clears them on the server; both
 * then reload and cache the list and close with RESULT_OK.
 */
package zenmeto.cn.xiaohui.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import me.jessyan.art.utils.ArtUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.ChatkitViewBean
import zenmeto.cn.xiaohui.im.EmbedChatkitViewBean
import zenmeto.cn.xiaohui.im.FixedChatkitViewBean
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean
import zenmeto.cn.xiaohui.im.chatlet.OpenUserDefineChatletBean
import zenmeto.cn.xiaohui.im.chatlet.SimpleChatletViewBean
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.LoadingDialog
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CacheServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Collections

class UserDefineMenuActivity : BaseNeedLoginBizActivity(), View.OnClickListener {

    private lateinit var bottomRecyclerView: RecyclerView
    private lateinit var dragRecyclerView: RecyclerView
    private lateinit var bottomAdapter: Ap
    private lateinit var dragAdapter: Ap
    /**
     * Selected entries in user order. The drag adapter reads it directly and the drag callback
     * swaps its elements in place, so this order is exactly what saveChatlets sends.
     */
    private lateinit var topList: ArrayList<ChatkitViewBean>
    /**
     * Every candidate passed in by the caller. It is read only in onCreate, to seed selectMap.
     */
    private lateinit var bottomList: ArrayList<ChatkitViewBean>
    private lateinit var titleView: TextView
    private lateinit var subActionView: TextView
    private lateinit var backView: LinearLayout
    private lateinit var resetView: TextView
    /**
     * Keyed by the bean objects themselves, with true meaning selected. Being a linked map,
     * iteration follows bottomList order, and that order is what the bottom list displays.
     */
    private val selectMap = linkedMapOf<ChatkitViewBean, Boolean>()
    /**
     * -1 means the extra was missing, and onCreate closes the screen on it.
     */
    private var chatType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_define_menu)
        chatType = intent.getIntExtra(CHAT_TYPE_KEY, -1)
        // The safe cast turns a missing or differently typed extra into null, which falls back to
        // an empty list.
        bottomList = intent.getSerializableExtra(CACHE_LIST_KEY) as? ArrayList<ChatkitViewBean>
                ?: arrayListOf()
        topList = intent.getSerializableExtra(SELECT_LIST_KRY) as? ArrayList<ChatkitViewBean>
                ?: arrayListOf()
        // Two passes: first every candidate is marked false, then those whose id appears in
        // topList are flipped to true. For example, bottom [A, B, C] and top [C] give A=false,
        // B=false, C=true.
        bottomList.forEach {
            selectMap[it] = false
        }
        bottomList.forEach { bottomData ->
            if (topList.any { it.id == bottomData.id }) {
                selectMap[bottomData] = true
            }
        }
        // finish() only schedules closing, so the view setup below still runs before the activity
        // goes away.
        if (chatType == -1) {
            showToast("参数类型有误，无法解析")
            finish()
        }
        titleView = findViewById(R.id.tvTitle)
        subActionView = findViewById(R.id.tvSubAction)
        backView = findViewById(R.id.llBack)
        resetView = findViewById(R.id.tvReset)
        bottomRecyclerView = findViewById(R.id.rvBottom)
        bottomAdapter = Ap(false)
        bottomRecyclerView.adapter = bottomAdapter
        dragRecyclerView = findViewById(R.id.rvDrag)
        dragAdapter = Ap(true)
        dragRecyclerView.adapter = dragAdapter
        // Only the drag list gets the touch helper, so only selected entries can be reordered.
        itemTouchHelper.attachToRecyclerView(dragRecyclerView)
        titleView.text = resources.getString(R.string.user_define_menu_title)
        subActionView.text = resources.getString(R.string.finish)
        subActionView.visibility = View.VISIBLE
        backView.setOnClickListener(this@UserDefineMenuActivity)
        subActionView.setOnClickListener(this@UserDefineMenuActivity)
        resetView.setOnClickListener(this)
        resetView.setTextColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
    }

    /**
     * 滑动拖动对象
     */
    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

        // Drag directions depend on the layout manager: four directions for a grid, vertical only
        // for a linear list, and none otherwise. Swiping is always off.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val dragFlag = when (recyclerView.layoutManager) {
                is GridLayoutManager -> ItemTouchHelper.LEFT or ItemTouchHelper.UP or
                        ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
                is LinearLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
                else -> 0
            }
            val swipeFlag = 0
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, swipeFlag)
        }

        // Moves the dragged element by swapping adjacent pairs, which has the same effect as a
        // remove-and-insert. Moving 0 to 2 on [A,B,C]: swap(0,1) gives [B,A,C], then swap(1,2)
        // gives [B,C,A]. Moving 2 to 0: swap(2,1) gives [A,C,B], then swap(1,0) gives [C,A,B].
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // 得到拖动ViewHolder的position
            val fromPosition = viewHolder.adapterPosition
            // 得到目标ViewHolder的position
            val toPosition = target.adapterPosition
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(topList, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(topList, i, i - 1)
                }
            }
            // 添加移动动画
            dragAdapter.notifyItemMoved(fromPosition, toPosition)
            // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
            // drag from the new position.
            return true
        }

        // Runs when the drag or animation ends. It drops the lifted elevation and rebinds the
        // bottom list.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView?.let {
                it.elevation = 0f
            }
            bottomAdapter.notifyDataSetChanged()
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        // Any non-idle state here is a drag, since swiping is disabled. The held item is raised
        // and the phone vibrates for 70 ms.
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder?.itemView?.let {
                    it.elevation = 5f
                }
                //触觉反馈引擎，使手机震动
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE)
                if (vibrator is Vibrator) {
                    vibrator.vibrate(70)
                }
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

    })

    /**
     * Asks the server to reset this chat type's entries. Success reloads the list, which also
     * closes the screen; failure hides the dialog and shows the server message. If build returns
     * null, the safe-call chain sends nothing.
     */
    private fun resetChatlets() {
        CacheServerRequest.build(ChatServerService.getInstance().currentChatServerApi)
                ?.url("/business/user/chatlet/reset")
                ?.param("token", UserService.getInstance().currentUser.token)
                ?.param("field", chatType)
                ?.failOnMainThread(true)
                ?.successOnMainThread(true)
                ?.success { response ->
                    onResetSuccess(this@UserDefineMenuActivity, response)
                }
                ?.fail { response ->
                    onResetFail(this@UserDefineMenuActivity, response)
                }
                ?.post()
    }

    /**
     * The response body is not read; the fresh list is fetched by loadChatlets.
     */
    private fun onResetSuccess(activity: UserDefineMenuActivity, response: JsonRestResponse) {
        activity.loadChatlets()
    }

    private fun onResetFail(activity: UserDefineMenuActivity, response: JsonRestResponse) {
        activity.dismissLoadingDialog()
        ArtUtils.makeText(XiaohuiApp.getApp(), response.message())
    }

    /**
     * Fetches the current list with a GET. It is the shared second step after both save and reset.
     */
    private fun loadChatlets() {
        CacheServerRequest.build(ChatServerService.getInstance().currentChatServerApi)
                ?.url("/business/user/chatlet/list2")
                ?.param("token", UserService.getInstance().currentUser.token)
                ?.param("field", chatType)
                ?.successOnMainThread(true)
                ?.failOnMainThread(true)
                ?.success { response ->
                    onLoadSuccess(this@UserDefineMenuActivity, response)
                }
                ?.fail { response ->
                    onLoadFail(this@UserDefineMenuActivity, response)
                }
                ?.get()
    }

    /**
     * Stores the returned data object as a string in the chatlet cache for the current user. It
     * then reports success and sets RESULT_OK before leaving, so the caller can reload from that
     * cache.
     */
    private fun onLoadSuccess(activity: UserDefineMenuActivity, response: JsonRestResponse) {
        val data = response.optJSONObject("data")
        AccessDescriptorService.getInstance().saveChatletxCache(UserService.getInstance().currentUser, data.toString())
        ArtUtils.makeText(XiaohuiApp.getApp(), "成功")
        activity.setResult(Activity.RESULT_OK)
        activity.dismissLoadingDialog()
        // Closing here returns the result set above to the caller.
        activity.onBackPressed()
    }

    private fun onLoadFail(activity: UserDefineMenuActivity, response: JsonRestResponse) {
        activity.dismissLoadingDialog()
        ArtUtils.makeText(XiaohuiApp.getApp(), response.message())
    }

    /**
     * Without a token nothing is sent; only the loading dialog shown by onClick is hidden.
     */
    private fun saveChatlets() {
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
            dismissLoadingDialog()
            return
        }
        // Entries with an empty id are skipped, and sort is the 1-based count of objects already
        // in the array. For example, topList with ids "a", "", "c" gives a→1 and c→2.
        val chatlets = JSONArray().apply {
            topList.forEach {
                if (!TextUtils.isEmpty(it.id)) {
                    // 排序号按已加入数组的数量递增
                    val sort = length() + 1
                    put(JSONObject().apply {
                        put("chatlet_id", it.id)
                        put("sort", sort)
                    })
                }
            }
            // The field is shared by chats that offer different kits: ids this editor did not
            // offer are kept after the top list, so the other chats keep theirs.
            AccessDescriptorService.getInstance().getUserDefineBean()?.chatletUserModels
                    ?.filter { it.field == chatType }
                    ?.flatMap { it.chatletId.split(",") }
                    ?.filter { id -> id.isNotEmpty() && (selectMap.keys + topList).none { it.id == id } }
                    ?.forEach { id ->
                        val sort = length() + 1
                        // Sort numbers continue after the top list. For example, with two selected
                        // ids, the first kept id gets sort 3.
                        put(JSONObject().apply {
                            put("chatlet_id", id)
                            put("sort", sort)
                        })
                    }
        }
        val params = HashMap<String, Any>()
        params["token"] = UserService.getInstance().currentUser.token
        params["chatlets"] = chatlets
        params["field"] = chatType

        // Posts the ordered array for this chat type. On success it continues into loadChatlets,
        // and on failure it shows the server message.
        CacheServerRequest.build(ChatServerService.getInstance().currentChatServerApi)
                ?.url("/business/user/chatlet/save")
                ?.param("token", UserService.getInstance().currentUser.token)
                ?.param("chatlets", chatlets)
                ?.param("field", chatType)
                ?.failOnMainThread(true)
                ?.successOnMainThread(true)
                ?.success { response ->
                    onSaveSuccess(this@UserDefineMenuActivity, response)
                }
                ?.fail { response ->
                    onSaveFail(this@UserDefineMenuActivity, response)
                }
                ?.post()
    }

    /**
     * A save is followed by a reload, so the cache and the caller's result reflect what the server
     * stored.
     */
    private fun onSaveSuccess(activity: UserDefineMenuActivity, response: JsonRestResponse) {
        activity.loadChatlets()
    }

    private fun onSaveFail(activity: UserDefineMenuActivity, response: JsonRestResponse) {
        activity.dismissLoadingDialog()
        ArtUtils.makeText(XiaohuiApp.getApp(), response.message())
    }

    /**
     * The selected parameter is the state before the tap. An unselected entry is appended to the
     * end of topList, and a selected one is removed. The flag is then inverted, and both adapters
     * are rebound because both item counts change.
     */
    fun editSelectList(currentBean: ChatkitViewBean, selected: Boolean) {
        if (!selected) {
            topList.add(currentBean)
        } else {
            topList.remove(currentBean)
        }
        selectMap[currentBean] = !selected
        dragAdapter.notifyDataSetChanged()
        bottomAdapter.notifyDataSetChanged()
    }

    /**
     * For true it returns the live topList, not a copy, so drags show up at once. For false it
     * builds a new list of entries flagged false, in selectMap order, on each call. That happens
     * for every getItemCount and every bind.
     */
    fun getSelectList(selected: Boolean): ArrayList<ChatkitViewBean> {
        if (selected) {
            return topList
        }
        val selectList = ArrayList<ChatkitViewBean>()
        selectMap.forEach {
            if (it.value == selected) {
                selectList.add(it.key)
            }
        }
        return selectList
    }

    /**
     * isTop picks both the data source and the edit icon. The same class serves the drag list
     * (true) and the bottom list (false).
     */
    inner class Ap(val isTop: Boolean) : RecyclerAdapterSafe<Ap.Vh>() {

        override fun getItemCount(): Int {
            return getSelectList(isTop).size
        }

        /**
         * The name and icon source depend on the bean's concrete type. Fixed entries use a string
         * resource, plus an icon file when the listener points to one.
         */
        override fun onBindViewHolderSafe(holder: Vh, position: Int) {
            val bean = getSelectList(isTop)[position]
            if (bean is FixedChatkitViewBean) {
                holder.tvName.setText(bean.nameStrId)
                val iconListener = bean.uriListener
                if (iconListener != null) {
                    val path = iconListener.path
                    val file = File(path)
                    // The file at the listener's path is loaded when it is present on disk;
                    // otherwise the bundled drawable is used.
                    if (file.exists() || file.isFile) {
                        Glide.with(holder.ivIcon).load(iconListener.path).into(holder.ivIcon)
                    } else {
                        Glide.with(holder.ivIcon).load(bean.iconDrawable).into(holder.ivIcon)
                    }
                } else {
                    Glide.with(holder.ivIcon).load(bean.iconDrawable).into(holder.ivIcon)
                }
            } else if (bean is SimpleChatletViewBean) {
                holder.tvName.setText(bean.getChatkitDisplayName())
                val iconUrl: String? = bean.iconUrl
                Glide.with(holder.ivIcon).load(iconUrl).into(holder.ivIcon)
            } else if (bean is ComplexChatletViewBean) {
                holder.tvName.setText(bean.getChatkitDisplayName())
                val iconUrl: String? = bean.iconUrl
                Glide.with(holder.ivIcon).load(iconUrl).into(holder.ivIcon)
            } else if (bean is EmbedChatkitViewBean) {
                holder.tvName.setText(bean.name)
                Glide.with(holder.ivIcon).load(bean.icon).into(holder.ivIcon)
            } else if (bean is OpenUserDefineChatletBean) {
                holder.tvName.setText(bean.nameStr)
                Glide.with(holder.ivIcon).load(bean.iconDrawable).into(holder.ivIcon)
            }
            // Selected items show the close icon and unselected ones the open icon, matching what
            // a tap will do.
            holder.ivEdit.setImageResource(if (isTop) {
                R.drawable.icon_user_define_close
            } else {
                R.drawable.icon_user_define_open
            })

            // The listener captures the bean bound at this position. A drag moves the holder
            // together with its bean, so the capture still matches the row.
            holder.itemView.setOnClickListener {
                onItemClick(this@UserDefineMenuActivity, bean, this, it)
            }
        }

        /**
         * ap.isTop is passed as the current selected state, so a tap in the drag list deselects
         * and a tap in the bottom list selects.
         */
        private fun onItemClick(activity: UserDefineMenuActivity, bean: ChatkitViewBean, ap: Ap, view: View) {
            activity.editSelectList(bean, ap.isTop)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Vh {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_define_select, parent, false)
            return Vh(view)
        }

        inner class Vh(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView = itemView.findViewById(R.id.tvInfo)
            var ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
            var ivEdit: ImageView = itemView.findViewById(R.id.ivEdit)
        }
    }

    /**
     * Intent extra keys. Callers put an int chat type and two Serializable lists of
     * ChatkitViewBean: all candidates under cacheList and the current selection under selectList.
     */
    companion object {
        const val CHAT_TYPE_KEY = "chatType"
        const val SELECT_LIST_KRY = "selectList"
        const val CACHE_LIST_KEY = "cacheList"
    }

    /**
     * Reset shows the default loading dialog. Finish first replaces mLoadingDialog with one that
     * cannot be cancelled, then shows it while the save and reload chain runs.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.llBack -> {
                onBackPressed()
            }
            R.id.tvReset -> {
                showLoadingDialog()
                resetChatlets()
            }
            R.id.tvSubAction -> {
                mLoadingDialog = LoadingDialog(this).apply {
                    this.setCancelable(false)
                }
                showLoadingDialog()
                saveChatlets()
            }
            else -> {
            }
        }
    }

}
