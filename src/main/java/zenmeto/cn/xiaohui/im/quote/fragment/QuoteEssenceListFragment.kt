/*
 * Shows the essence-board answers for one subject in a quote picker, lets the user filter them
 * through a search box, and reports checked rows to a QuoteSelectedCallBack. The presenter created
 * in initPresenter loads the full list in initData and a filtered list on each text change. It
 * answers through showEssenceData, showEssenceEmptyView or showSearchEmptyView, and each of these
 * leaves exactly one of three views visible. The callback's quote list is shared state: once it
 * holds 3 entries, checking in the adapter is turned off. That limit is checked again after each
 * check change, each time the fragment is shown and each time data loads.
 */
package zenmeto.cn.xiaohui.im.quote.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.widget.popup.DividerItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.im.groupchat.EssenceBoardService
import zenmeto.cn.xiaohui.im.quote.OnCheckedChangeListener
import zenmeto.cn.xiaohui.im.quote.QuoteSelectedCallBack
import zenmeto.cn.xiaohui.im.quote.adapter.QuoteEssenceListAdapter
import zenmeto.cn.xiaohui.im.quote.bean.QuoteChatMessage
import zenmeto.cn.xiaohui.im.quote.contract.EssenceContract
import zenmeto.cn.xiaohui.im.quote.presenter.EssencePresenterImpl
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper
import zenmeto.cn.xiaohui.model.AnswerItem
import zenmeto.cn.xiaohui.utils.clickWithTrigger

open class QuoteEssenceListFragment : BaseXiaoHuiMvpFragment<EssenceContract.IEssencePresenter>(), EssenceContract.IEssenceView  {
    companion object {
        /**
         * The two ids go into the arguments Bundle, which the lazy properties below read; the
         * callback is assigned directly as a field.
         */
        fun getInstance(subjectId: Long, subjectName: String, roomAtDomain: String,
                        back: QuoteSelectedCallBack?): QuoteEssenceListFragment {
            val argument = Bundle()
            argument.putLong("subjectId", subjectId)
            argument.putString("subjectName", subjectName)
            argument.putString("roomAtDomain", roomAtDomain)
            val fragment = QuoteEssenceListFragment()
            fragment.arguments = argument
            fragment.selectedCallBack = back
            return fragment
        }
    }

    var selectedCallBack: QuoteSelectedCallBack? = null
    private lateinit var refreshEssence: SmartRefreshLayout
    private lateinit var rvAnswerList: RecyclerView
    private lateinit var etSearchInput: EditText
    private lateinit var ivClear: ImageView
    private lateinit var tvEmpty: TextView
    private lateinit var llSearchEmpty: LinearLayout
    /**
     * Falls back to -1 when there are no arguments or the key is missing.
     */
    protected val subjectId: Long by lazy { arguments?.getLong("subjectId", -1L)?:-1L }
    protected val roomAtDomain: String by lazy { arguments?.getString("roomAtDomain")?:"" }
    protected val essenceBoardService: EssenceBoardService = EssenceBoardService.getInstance()
    /**
     * Built on first access, which is in initView, using the hosting activity.
     */
    private val essenceListAdapter by lazy { QuoteEssenceListAdapter(activity) }
    override fun initData() {
        // Loads the unfiltered list for this subject; the results come back through the show
        // methods below.
        presenter.getEssenceData(subjectId, true)
    }

    fun initEvent() {
        etSearchInput.addTextChangedListener(object: TextWatcher {
            // Strips whitespace and control characters at or below space. Calling setText fires
            // this watcher again, so the early returns stop a duplicate search. Example: typing "
            // ab " sets the text to "ab" with the cursor at 2, and the re-entry then searches "ab"
            // once. All-blank input becomes "" and searches "".
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    if (TextUtils.isEmpty(s.toString().trim { it <= ' ' })) {
                        etSearchInput.setText("")
                        return
                    }else if (s.toString() != s.toString().trim { it <= ' ' }) {
                        etSearchInput.setText(s.toString().trim { it <= ' ' })
                        etSearchInput.setSelection(s.toString().trim { it <= ' ' }.length)
                        return
                    }
                }
                searchEssence(s.toString().trim { it <= ' ' })
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        ivClear.clickWithTrigger {
            etSearchInput.setText("")
        }
        // A toggled row is converted to an IM message and passed to the callback, and then the
        // limit is recomputed. canCheck is true only when the list is non-null and has fewer than
        // 3 entries. Example: checking a third row gives size 3, so canCheck is false and the
        // adapter disables checking.
        essenceListAdapter.onCheckedChangeListener = OnCheckedChangeListener{ item, isChecked ->
            val quoteCallBack = selectedCallBack?:return@OnCheckedChangeListener
            quoteCallBack.onQuoteChange(IMMsgQuoteHelper.convertEssenceToImMessage(item), isChecked)
            val canCheck = quoteCallBack.getQuoteList()?.let { it.size < 3 } == true
            // updateCheckStatus is called only when the enabled state actually changes.
            if (essenceListAdapter.isEnableCheck != canCheck) {
                essenceListAdapter.updateCheckStatus(canCheck)
            }
        }
    }

    private fun searchEssence(keyword: String) {
        presenter.searchEssenceData(subjectId, keyword)
    }

    override fun initView(rootView: View) {
        refreshEssence = rootView.findViewById(R.id.refreshEssence)
        rvAnswerList = rootView.findViewById(R.id.rvAnswerList)
        etSearchInput = rootView.findViewById(R.id.etSearchInput)
        ivClear = rootView.findViewById(R.id.ivClear)
        tvEmpty = rootView.findViewById(R.id.tvEmpty)
        llSearchEmpty = rootView.findViewById(R.id.llSearchEmpty)
        // Both pull gestures are off, so this layout only wraps the list and is shown or hidden as
        // a whole.
        refreshEssence.setEnableRefresh(false)
        refreshEssence.setEnableLoadMore(false)
        val layoutManager = LinearLayoutManager(activity)
        rvAnswerList.layoutManager = layoutManager
        // The divider is inset 56dp on the left and 16dp on the right.
        rvAnswerList.addItemDecoration(DividerItemDecoration.Builder(activity, 1).setDividerLeft(DensityUtils.dp2px(56f)).setDividerRight(DensityUtils.dp2px(16f))
                .setDividerAlpha(255).build())
        rvAnswerList.adapter = essenceListAdapter
        initEvent()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The quote list may have changed while the fragment was hidden, so the limit is
        // recomputed when it is shown again. A missing callback or list counts as zero quotes
        // here, which enables checking.
        if (!isHidden) {
            val quoteCallBack = selectedCallBack
            val quoteSize = quoteCallBack?.let { quoteCallBack.getQuoteList()?.size?:0 }?:0
            val canCheck = quoteSize < 3
            essenceListAdapter.updateCheckStatus(canCheck)
        }
    }

    override fun reloadDataFromResume() {
    }

    override fun getLayoutId() = R.layout.fragment_essence

    override fun showErrorMsg(msg: String) {
        showToastMsg(msg)
    }

    override fun showEssenceData(data: ArrayList<QuoteChatMessage<AnswerItem>>) {
        refreshEssence.visibility = View.VISIBLE
        tvEmpty.visibility = View.GONE
        llSearchEmpty.visibility = View.GONE
        val quoteCallBack = selectedCallBack
        val quoteSize = quoteCallBack?.let { quoteCallBack.getQuoteList()?.size?:0 }?:0
        val canCheck = quoteSize < 3
        // The flag is set directly rather than through updateCheckStatus; notifyDataSetChanged
        // below redraws every row with it.
        essenceListAdapter.isEnableCheck = canCheck
        essenceListAdapter.setData(data)
        essenceListAdapter.notifyDataSetChanged()
    }

    override fun showEssenceEmptyView() {
        // This is the no-data state for the subject as a whole.
        tvEmpty.visibility = View.VISIBLE
        llSearchEmpty.visibility = View.GONE
        refreshEssence.visibility = View.GONE
    }

    override fun showSearchEmptyView() {
        // This is the no-match state for a search.
        llSearchEmpty.visibility = View.VISIBLE
        refreshEssence.visibility = View.GONE
        tvEmpty.visibility = View.GONE
    }

    override fun immersionBarEnabled() = false

    override fun initPresenter(): EssenceContract.IEssencePresenter {
        // The presenter keeps this fragment as its view for the show and error callbacks.
        return EssencePresenterImpl(this)
    }
}
