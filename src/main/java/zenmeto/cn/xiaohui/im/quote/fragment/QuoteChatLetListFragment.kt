/*
 * Shows a selectable list of chat messages for one room and subject so the user can pick messages
 * to quote. getInstance packs the room, subject id and subject name into the arguments, and
 * initData passes them to the presenter, which reports back through showChatLetData or
 * showChatLetEmptyView. Each checkbox change goes to the QuoteSelectedCallBack, whose quote list
 * decides whether further checking is allowed. Checking is disabled once three messages are
 * quoted, and this is recomputed when data loads, on every toggle and whenever the fragment is
 * shown again.
 */
package zenmeto.cn.xiaohui.im.quote.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.widget.popup.DividerItemDecoration

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.quote.OnCheckedChangeListener
import zenmeto.cn.xiaohui.im.quote.QuoteSelectedCallBack
import zenmeto.cn.xiaohui.im.quote.adapter.QuoteChatLetListAdapter
import zenmeto.cn.xiaohui.im.quote.bean.QuoteChatMessage
import zenmeto.cn.xiaohui.im.quote.contract.ChatLetContact
import zenmeto.cn.xiaohui.im.quote.presenter.ChatLetPresenterImpl

open class QuoteChatLetListFragment : BaseXiaoHuiMvpFragment<ChatLetContact.IChatLetPresenter>(), ChatLetContact.IChatLetView {

    private lateinit var chatLetList: RecyclerView
    private lateinit var emptyView: TextView
    protected val roomAtDomain by lazy {
        arguments?.getString("roomAtDomain") ?: ""
    }
    protected val subjectId by lazy {
        // Falls back to -1 when there are no arguments or the key was never stored.
        arguments?.getLong("subjectId", -1) ?: -1
    }

    private var messages = ArrayList<AbstractIMMessage>()
    /**
     * Assigned only by getInstance; while null, toggles are not reported and the quote limit
     * counts zero quoted messages.
     */
    private var selectedCallBack: QuoteSelectedCallBack? = null
    private val chatLetAdapter: QuoteChatLetListAdapter by lazy {
        QuoteChatLetListAdapter(activity)
    }
    protected val subjectName by lazy {
        arguments?.getString("subjectName", "") ?: ""
    }

    companion object {
        /**
         * The three values go into the arguments bundle, but the callback is set directly on the
         * new instance.
         */
        fun getInstance(roomAtDomain: String, subjectId: Long,
            subjectName: String, selectedCallBack: QuoteSelectedCallBack): QuoteChatLetListFragment {
            val fragment = QuoteChatLetListFragment()
            fragment.arguments = Bundle().apply {
                putString("roomAtDomain", roomAtDomain)
                putLong("subjectId", subjectId)
                putString("subjectName", subjectName)
            }
            fragment.selectedCallBack = selectedCallBack

            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reference_chatlet
    }

    override fun initView(rootView: View) {
        chatLetList = rootView.findViewById(R.id.rvChatLetList)
        emptyView = rootView.findViewById(R.id.tvEmpty)

        val layoutManager = LinearLayoutManager(activity)
        chatLetList.layoutManager = layoutManager
        chatLetList.addItemDecoration(
            DividerItemDecoration.Builder(activity, LinearLayoutManager.VERTICAL)
                .setDividerLeft(DensityUtils.dp2px(16f))
                .setDividerRight(DensityUtils.dp2px(16f))
                .setDividerAlpha(255).build())
        chatLetList.adapter = chatLetAdapter

        // The listener is attached after the adapter is created and set, so every toggle goes
        // through handleQuoteChange.
        initEvent()
    }

    override fun initData() {
        // The values passed here are read lazily from the arguments on first use.
        presenter.getChatLetData(roomAtDomain, subjectId, subjectName)
    }

    fun initEvent() {
        chatLetAdapter.onCheckedChangeListener = OnCheckedChangeListener { message, isChecked ->
            handleQuoteChange(message, isChecked)
        }
    }

    override fun showChatLetData(data: ArrayList<QuoteChatMessage<AbstractIMMessage>>) {
        chatLetList.visibility = View.VISIBLE
        emptyView.visibility = View.GONE

        val quotedChatList = selectedCallBack?.getQuoteList()
        // The flag is set before setData so new rows draw in the current state. For example, 3
        // quoted gives 3 < 3, false, so checking is off; with no callback the size counts as 0 and
        // checking is on.
        chatLetAdapter.isEnableCheck = (quotedChatList?.size ?: 0) < 3
        chatLetAdapter.setData(data)
        chatLetAdapter.notifyDataSetChanged()
    }

    override fun showChatLetEmptyView() {
        emptyView.visibility = View.VISIBLE
        chatLetList.visibility = View.GONE
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }

    override fun initPresenter(): ChatLetContact.IChatLetPresenter {
        return ChatLetPresenterImpl(this)
    }

    override fun showErrorMsg(message: String) {
        showToastMsg(message)
    }

    /**
     * Nothing is reloaded on resume; the list loads only through initData.
     */
    override fun reloadDataFromResume() {}

    private fun handleQuoteChange(message: AbstractIMMessage, isChecked: Boolean) {
        selectedCallBack?.run {
            onQuoteChange(message, isChecked)
            // Checking stays enabled only while fewer than three messages are quoted
            val enableCheck = this.getQuoteList()?.run { size < 3 } ?: false
            // The adapter is only updated when the allowed state actually flips, not on every
            // toggle.
            if (chatLetAdapter.isEnableCheck != enableCheck) {
                chatLetAdapter.updateCheckStatus(enableCheck)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment becomes visible, the limit is recomputed from the callback's
        // current list and pushed to the adapter unconditionally.
        if (!isHidden) {
            val quotedChatList = selectedCallBack?.getQuoteList()
            val enableCheck = (quotedChatList?.size ?: 0) < 3
            chatLetAdapter.updateCheckStatus(enableCheck)
        }
    }
}
