/*
 * Shows the group chat results of the global search in a SortedList. The list keeps rooms ordered
 * by name and updates the adapter through its callback. A new keyword is stored in the adapter,
 * the list is cleared, and the presenter is asked for group results. Success replaces the list and
 * toggles the empty view; failure shows the empty view and a toast.
 */
package zenmeto.cn.xiaohui.business.search

import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.blankj.utilcode.util.ToastUtils
import zenmeto.cn.xiaohui.business.search.adapter.GroupSearchAdapter
import zenmeto.cn.xiaohui.business.search.presenter.MainSearchPresenter
import zenmeto.cn.xiaohui.model.ChatRoom

/**
 * 全局搜索中的群聊结果页，按群名排序
 */
class MainGroupSearchFragment : BaseMainSearchFragment<ChatRoom>() {

    private var fragmentTagName = MainGroupSearchFragment::class.java.simpleName

    private val adapter = GroupSearchAdapter()

    /**
     * A null name sorts as an empty string, so unnamed rooms come first. Two entries are the same
     * room when both room name fields match, and only a change of natural_name counts as a content
     * change.
     */
    private val rooms = SortedList(ChatRoom::class.java, object : SortedListAdapterCallback<ChatRoom>(adapter) {
        override fun compare(o1: ChatRoom, o2: ChatRoom): Int = (o1.natural_name ?: "").compareTo(o2.natural_name ?: "")

        override fun areContentsTheSame(oldItem: ChatRoom, newItem: ChatRoom): Boolean = oldItem.natural_name == newItem.natural_name

        override fun areItemsTheSame(item1: ChatRoom, item2: ChatRoom): Boolean =
                item1.im_room_name == item2.im_room_name && item1.muc_name == item2.muc_name
    })

    override fun getMFragmentTagName(): String {
        return fragmentTagName
    }

    override fun setMFragmentTagName(tagName: String?) {
        fragmentTagName = tagName
    }

    override fun initPresenter(): MainSearchProtocol.Presenter {
        return MainSearchPresenter(this)
    }

    override fun initData() {
        adapter.setList(rooms)
        recyclerView.adapter = adapter
    }

    override fun reloadDataFromResume() {
    }

    override fun onResetSearchStatus() {
        rooms.clear()
    }

    override fun onSearchFail(errorMsg: String) {
        showEmptyView(true)
        ToastUtils.showShort(errorMsg)
    }

    override fun onSearchSuccess(list: ArrayList<out ChatRoom>) {
        // Cleared first so results from an earlier keyword do not mix in.
        rooms.clear()
        rooms.addAll(list)
        showEmptyView(list.isEmpty())
    }

    override fun onUpdateKeyWord(keyWord: String) {
        adapter.keyWord = keyWord
        rooms.clear()
        // Cleared before the request so old results do not stay on screen while waiting.
        presenter.searchHistory(keyWord, SearchType.TYPE_GROUP, 0)
    }
}
