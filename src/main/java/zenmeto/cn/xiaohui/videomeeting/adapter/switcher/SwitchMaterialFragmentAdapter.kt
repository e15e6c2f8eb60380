/*
 * Backs a four-page pager whose pages are the live, desktop, space-file and history switch
 * fragments, each given the same DialogView. Page count comes from the fragment list and titles
 * come from fragmentTags by the same index, so the two lists must stay in matching order and
 * length.
 */
package zenmeto.cn.xiaohui.videomeeting.adapter.switcher

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import zenmeto.cn.xiaohui.videomeeting.fragment.switcher.SwitchDesktop2PresentFragment
import zenmeto.cn.xiaohui.videomeeting.fragment.switcher.SwitchLive2PresentFragment
import zenmeto.cn.xiaohui.videomeeting.fragment.switcher.SwitchProjectShowHistoryFragment
import zenmeto.cn.xiaohui.videomeeting.fragment.switcher.SwitchSpaceFile2PresentFragment
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.DialogView

/**
 * @description 用于管理switch material fragment的Adapter
 */
class SwitchMaterialFragmentAdapter(
    fm: FragmentManager,
    dialogView:DialogView
) : FragmentPagerAdapter(fm, 0) {
    /**
     * Built once when the adapter is constructed; getItem returns these same instances rather than
     * new ones.
     */
    private val fragments: List<Fragment> = listOf(
        SwitchLive2PresentFragment.newInstance(dialogView),
        SwitchDesktop2PresentFragment.newInstance(dialogView),
        SwitchSpaceFile2PresentFragment.newInstance(dialogView),
        SwitchProjectShowHistoryFragment.newInstance(dialogView)
    )

    /**
     * Looked up by position, so page 2 is titled "智慧空间"; a title list shorter than the fragment
     * list would throw IndexOutOfBoundsException.
     */
    val fragmentTags = listOf("直播","桌面","智慧空间","历史")

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragmentTags[position]
    }
}
