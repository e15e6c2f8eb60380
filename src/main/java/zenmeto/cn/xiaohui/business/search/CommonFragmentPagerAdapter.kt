/*
 * Feeds a fixed list of fragments to a ViewPager, with optional titles. Instead of removing pages,
 * destroyItem hides the fragment and instantiateItem shows it again through separate transactions,
 * so the fragments stay in the manager. getItemPosition always returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page. Item ids come from each fragment's hashCode.
 */
package zenmeto.cn.xiaohui.business.search

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CommonFragmentPagerAdapter(var fragmentManager: FragmentManager,
                                 private var mFragmentList: List<Fragment>,
                                 private var mTitleList: List<String> = ArrayList()) : FragmentPagerAdapter(fragmentManager) {

    private val className: String = CommonFragmentPagerAdapter::class.java.simpleName

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Out-of-range positions are ignored. commitAllowingStateLoss lets the hide go through
        // even after state has been saved.
        if (position >= 0 && position < mFragmentList.size) {
            val fragment = mFragmentList[position]
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
        }
    }

    override fun getCount(): Int {
        return if (mFragmentList.isEmpty()) {
            0
        } else mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getItemId(position: Int): Long {
        return mFragmentList[position].hashCode().toLong()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Positions past the end of the title list fall back to the superclass title; with two
        // titles and three fragments, page 2 gets the default.
        return if (position<=mTitleList.size-1) { mTitleList[position] } else super.getPageTitle(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        return fragment
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === (obj as Fragment).view
    }

    //刷新viewpager所有fragment
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
