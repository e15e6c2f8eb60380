/*
 * Provides the frame shared by bottom-sheet search dialogs: a title, a close icon, a tab strip and
 * a pager of search fragments. bindView first lets the subclass fill the fragment and title lists
 * through initFragment, then binds the views and attaches the lazily built adapter.
 * onActivityCreated then sizes the window from height.
 */
package zenmeto.cn.xiaohui.im.groupseach

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.search.CommonFragmentPagerAdapter
import zenmeto.cn.xiaohui.business.search.view.NoScrollViewPager
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.utils.clickWithTrigger

abstract class BaseChatBottomSearchDialog : BaseBottomDialog() {
    /**
     * Java callers see this as getDialogHeight and setDialogHeight; onActivityCreated uses it as
     * the window height in pixels.
     */
    @get:JvmName("getDialogHeight") @set:JvmName("setDialogHeight")
    var height = 0
    var selectedTab = 0
    var mFragmentList: MutableList<Fragment> = mutableListOf()
    var roomAtDomain: String = ""
    var mTitleList = listOf(
        Cxt.getStr(R.string.group_search_type_history),
        Cxt.getStr(R.string.group_search_type_file),
        Cxt.getStr(R.string.group_search_type_picture),
        Cxt.getStr(R.string.group_search_type_card)
    )
    protected lateinit var vpSearchContainer: NoScrollViewPager
    protected lateinit var ivSearchClose: ImageView
    protected lateinit var tabSearchLayout: TabLayout
    protected lateinit var tvSearchTitle: TextView

    /**
     * Built on first access from the list objects the two fields hold at that moment, so
     * mTitleList must be reassigned before this is read; a later reassignment never reaches the
     * adapter.
     */
    val mPagerAdapter: CommonFragmentPagerAdapter by lazy {
        CommonFragmentPagerAdapter(
            childFragmentManager,
            mFragmentList, mTitleList
        )
    }

    abstract fun initFragment()

    override fun bindView(view: View?) {
        // Runs before binding so the adapter is built from filled lists; the view fields are set
        // only for a non-null view, and subclasses rely on that when they read tvSearchTitle.
        initFragment()
        if (view != null) {
            vpSearchContainer = view.findViewById(R.id.vpSearchContainer)
            ivSearchClose = view.findViewById(R.id.ivSearchClose)
            tabSearchLayout = view.findViewById(R.id.tabSearchLayout)
            tvSearchTitle = view.findViewById(R.id.tvSearchTitle)
            vpSearchContainer.adapter = mPagerAdapter
            // With five tabs, a limit of four keeps every page loaded whichever tab is shown.
            vpSearchContainer.offscreenPageLimit = 4
            vpSearchContainer.setNoScroll(true)
            ivSearchClose.clickWithTrigger {
                dismiss()
            }
            val color = SkinService.getSkinEntity().titleBarColor
            val tabTextColor = Cxt.getColor(R.color.color_333333)
            tabSearchLayout.setTabTextColors(tabTextColor, CommonUtils.parseColor(color))
            tabSearchLayout.setSelectedTabIndicatorColor(CommonUtils.parseColor(color))
            tabSearchLayout.setupWithViewPager(vpSearchContainer)
            // The pager and the tab are both moved so they agree; selectedTab must index an
            // existing page.
            vpSearchContainer.currentItem = selectedTab
            tabSearchLayout.getTabAt(selectedTab)?.select()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_group_chat_bottom_search
    }


}
