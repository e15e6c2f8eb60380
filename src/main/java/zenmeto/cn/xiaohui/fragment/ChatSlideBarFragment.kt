/*
 * Side bar for a chat page that lists bar items in a RecyclerView through FastAdapter, with the
 * items loaded by ChatSlideBarPresenter. newInstance sets the group flag and click listener and
 * copies the flag into the arguments. initPresenter restores both before creating the presenter,
 * and initData asks the presenter to load items. The presenter reports back through
 * onLoadingBarItemsSucceed, which replaces the adapter contents, or onLoadingBarItemFailed, which
 * only logs. The host page supplies cached view beans through cachedChatkitViewBeansFromHostPage,
 * chosen by whether the chat is a group.
 */
package zenmeto.cn.xiaohui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.adapter.ChatSlideBarItemViewModel
import zenmeto.cn.xiaohui.im.AbstractChatActivity
import zenmeto.cn.xiaohui.im.ChatkitViewBean
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.presenter.ChatSlideBarPresenter
import zenmeto.cn.xiaohui.presenter.ChatSlideBarProtocol
import zenmeto.com.FastAdapterItemChildClickListener

class ChatSlideBarFragment: BaseXiaoHuiMvpFragment<ChatSlideBarProtocol.Presenter>(), ChatSlideBarProtocol.View {

    var onItemClickListener : FastAdapterItemChildClickListener? = null
    var isGroupChat : Boolean = false
    private lateinit var recyclerView : RecyclerView
    /**
     * Created lazily and kept apart from the view, so results can be placed in it; they appear
     * once initView has wrapped it in fastAdapter and attached that to the list.
     */
    private val itemAdapter : ItemAdapter<ChatSlideBarItemViewModel> by lazy { ItemAdapter<ChatSlideBarItemViewModel>() }
    private var fastAdapter: FastAdapter<ChatSlideBarItemViewModel>? = null

    override val cachedChatkitViewBeansFromHostPage: List<ChatkitViewBean> get() {
        // user-defined data type: 4 for group chats, 3 for single chats
        val typePanels = if (isGroupChat) 4 else 3
        // When the host is not an AbstractChatActivity, or the chain yields null, an empty list is
        // returned.
        return (activity as? AbstractChatActivity)?.getUserDefineData(typePanels) ?: emptyList()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_slidebar
    }

    override fun initData() {
        presenter.loadBarItems()
    }

    override fun reloadDataFromResume() {

    }

    override fun initView(rootView: View) {
        recyclerView = rootView.findViewById<RecyclerView>(R.id.rvList)
        recyclerView.layoutManager = LinearLayoutManager(this.context)
        fastAdapter = FastAdapter.with(itemAdapter)
        recyclerView.adapter = fastAdapter
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.v(TAG, "onHiddenChanged hidden : $hidden")
    }

    override fun onLoadingBarItemFailed(msg: String) {
        LogUtils.v(TAG, msg)
    }

    override fun onLoadingBarItemsSucceed(result: MutableList<ChatSlideBarItemViewModel>) {
        // Cleared before adding, so a repeated load replaces the items instead of appending
        // duplicates.
        itemAdapter.clear()
        itemAdapter.add(result)
    }

    override fun initPresenter(): ChatSlideBarProtocol.Presenter {
        // A fragment the system recreates has lost both fields, so the flag comes back from its
        // arguments and the listener from the host chat page.
        isGroupChat = arguments?.getBoolean("isGroupChat", isGroupChat) ?: isGroupChat
        // A listener already set by newInstance takes precedence; if neither exists, null is
        // passed to the presenter.
        onItemClickListener = onItemClickListener ?: (activity as? AbstractChatActivity)?.itemClickListener
        return ChatSlideBarPresenter(this, isGroupChat, onItemClickListener)
    }

    companion object {
        const val TAG = "ChatSlideBarFragment"
        @JvmStatic
        fun newInstance(isGroup: Boolean, listener: FastAdapterItemChildClickListener?): ChatSlideBarFragment {
            val fragment = ChatSlideBarFragment().apply {
                onItemClickListener = listener
                isGroupChat = isGroup
                arguments = Bundle().apply { putBoolean("isGroupChat", isGroup) }
            }
            return fragment
        }
    }
}
