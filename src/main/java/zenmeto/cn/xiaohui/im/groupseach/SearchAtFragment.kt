/*
 * Shows the @-mention messages of one chat room, filtered by isAtMe, which goes both to the DAO
 * query and to a per-row check. The factory methods pack isAtMe, roomAtDomain and subjectId into
 * the arguments bundle, and the lazy fields read them on first use. loadAtMessages refills
 * dataList in place with history rows converted by XMPPMessageParser. The adapter holds that same
 * list instance, so it sees the new rows without being replaced. initData toggles the empty text,
 * the list and the expand link by result count, and the initEvent click unfolds the adapter from
 * its first MAX_SHOW_COUNT rows to all of them.
 */
package zenmeto.cn.xiaohui.im.groupseach

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.utils.CommonUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiFragment
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class SearchAtFragment : BaseXiaoHuiFragment() {
    private lateinit var searchResultView : RecyclerView
    private lateinit var moreHistoryView : TextView
    private lateinit var emptyView : TextView
    /**
     * Falls back to true only when no arguments bundle is set at all; a bundle that lacks the key
     * gives false from Bundle.getBoolean.
     */
    private val isAtMe: Boolean by lazy { arguments?.getBoolean("isAtMe") ?: true }
    private val roomAtDomain:String by lazy { arguments?.getString("roomAtDomain") ?: "" }
    /**
     * Shared by reference with the adapter below, so it must be changed in place (clear/add) and
     * not reassigned, or the adapter would keep showing the old list.
     */
    var dataList = ArrayList<AbstractIMMessage>()
    private val subjectId:Long by lazy { arguments?.getLong("subjectId") ?: 0 }
    private var  adapter =  SearchAtListAdapter(dataList)

    companion object {
        fun newInstance(isAtMe:Boolean,roomAtDomain:String,subjectId:Long): Fragment {
            val fragment = SearchAtFragment()
            val bundle = Bundle()
            bundle.putBoolean("isAtMe", isAtMe)
            bundle.putString("roomAtDomain", roomAtDomain)
            bundle.putLong("subjectId", subjectId)
            fragment.arguments = bundle
            return fragment
        }

        // Builds the variant with isAtMe = false, so the per-row at-me filter in loadAtMessages is
        // skipped.
        fun newMyAtInstance(roomAtDomain: String, subjectId: Long):Fragment {
            return newInstance(false,roomAtDomain,subjectId)
        }
        fun newAtMeInstance(roomAtDomain: String, subjectId: Long):Fragment {
            return newInstance(true,roomAtDomain,subjectId)
        }

    }

    private fun loadAtMessages() {
        val currentUser = UserService.getInstance().currentUser
        val imUser = currentUser.imUser
        val userAtDomain = currentUser.userAtDomain
        // Clearing first keeps a repeated load from appending duplicate rows to the shared list.
        dataList.clear()

        val atChatHistory = IMChatDataDao.getInstance()
            .getAtChatHistory(imUser, userAtDomain, roomAtDomain, 0, null, isAtMe)
        for(history in atChatHistory){
              // In the at-me view, rows the DAO does not report as mentioning the current user are
              // dropped; the other view keeps every row the query returns.
              if(isAtMe && !IMChatDataDao.getInstance().isSomeOneAtMe(history)){
                  continue
              }
            val message = XMPPMessageParser.transform(history)
            dataList.add(message)
        }



    }

    override fun initData() {
        loadAtMessages()
        if (dataList.isEmpty()){
            emptyView.visibility = View.VISIBLE
            searchResultView.visibility = View.GONE
            moreHistoryView.visibility = View.GONE
        }else{
            emptyView.visibility = View.GONE
            searchResultView.visibility = View.VISIBLE
            val titleBarColor = SkinService.getSkinEntity().titleBarColor
            moreHistoryView.setTextColor(CommonUtils.parseColor(titleBarColor))
            // For example, 6 results make the adapter show 4 folded rows and the link appears;
            // exactly 4 results all fit, so the link stays hidden.
            moreHistoryView.visibility = if (dataList.size > SearchAtListAdapter.MAX_SHOW_COUNT) View.VISIBLE else View.GONE
        }

    }

    override fun initEvent() {
        moreHistoryView.clickWithTrigger {
            // With folding off, getItemCount returns the full list size; the link is hidden
            // because nothing is left to expand.
            adapter.isSearchMoreMode = false
            adapter.notifyDataSetChanged()
            moreHistoryView.visibility = View.GONE
        }
    }

    override fun initView(rootView: View) {
        searchResultView = rootView.findViewById(R.id.rvSearchResult)
        moreHistoryView = rootView.findViewById(R.id.tvMoreHistory)
        emptyView = rootView.findViewById(R.id.tvEmpty)
        searchResultView.layoutManager = LinearLayoutManager(context)
        // Blank title and icon mean chats opened from a row receive empty conTitle and conIcon
        // extras, while subjectId is passed on to group chats.
        adapter.conTitle = ""
        adapter.conIcon = ""
        adapter.subjectId = subjectId
        searchResultView.adapter = adapter
    }

    override fun reloadDataFromResume() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_at
    }

    override fun initArgumentData(bundle: Bundle?) {

    }


}
