/*
 * Shows a two-tab bottom search dialog over the at-mention fragments of one room, reusing the base
 * frame with its own title.
 */
package zenmeto.cn.xiaohui.im.groupseach

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.lanvalor.xhcommonlib.utils.Cxt
import kotlin.jvm.JvmStatic
import zenmeto.cn.xiaohui.R

class ChatSearchAtBottomDialog : BaseChatBottomSearchDialog() {
    /**
     * Passed to both fragments when initFragment runs during bindView, so it must be set before
     * the dialog's view is created; otherwise it stays 0.
     */
    var subjectId: Long = 0

    companion object {
        @JvmStatic
        fun getInstance(height: Int, roomAtDomain: String): ChatSearchAtBottomDialog {
            val dialog = ChatSearchAtBottomDialog()
            dialog.height = height
            dialog.roomAtDomain = roomAtDomain
            return dialog
        }
    }

    override fun bindView(view: View?) {
        super.bindView(view)
        tvSearchTitle.text = Cxt.getStr(R.string.group_at_search_title)
    }

    override fun initFragment() {
        // Replaced before mPagerAdapter is first read below, so the lazy adapter is created with
        // these two titles rather than the base four.
        mTitleList = listOf(
            Cxt.getStr(R.string.group_at_search_my),
            Cxt.getStr(R.string.group_at_search_other)
        )
        mFragmentList.add(SearchAtFragment.newAtMeInstance(roomAtDomain, subjectId))
        mFragmentList.add(SearchAtFragment.newMyAtInstance(roomAtDomain, subjectId))
        mPagerAdapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }
}
