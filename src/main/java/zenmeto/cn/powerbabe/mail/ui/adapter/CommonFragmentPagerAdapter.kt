/*
 * Serves a fixed list of fragments to a ViewPager, with titles taken from a parallel list.
 * destroyItem does not detach pages that leave the window; it only hides them. instantiateItem
 * shows the fragment again after the superclass finds or adds it. Because getItemPosition always
 * returns POSITION_NONE, every notifyDataSetChanged treats all pages as changed.
 */
package zenmeto.cn.powerbabe.mail.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CommonFragmentPagerAdapter(var fragmentManager: FragmentManager, private var mFragmentList: List<Fragment>, private var mTitleList:List<String> = ArrayList()) : FragmentPagerAdapter(fragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val tag = CommonFragmentPagerAdapter::class.java.simpleName
    /**
     * 总的页数
     */
    override fun getCount(): Int {
        return if (mFragmentList != null && mFragmentList.size > 0) {
            mFragmentList.size
        } else {
            0
        }
    }

    /**
     * 获取对应的item
     */
    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getItemId(position: Int): Long {
        // The superclass builds each page's fragment tag from this id, so the tag follows the
        // fragment object's hashCode rather than its position.
        return mFragmentList[position].hashCode().toLong()
    }

    /**
     * 对应的标题
     */
    override fun getPageTitle(position: Int): CharSequence? {
        // Falls back to the superclass title when titles run short. For example, with three
        // fragments and two titles, position 2 gets the default.
        return if (position <= mTitleList.size - 1) mTitleList[position] else super.getPageTitle(position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (position >= 0 && position < mFragmentList.size) {
            val f = mFragmentList[position]
            fragmentManager.beginTransaction().hide(f).commitAllowingStateLoss()
        }
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        return fragment
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === (obj as Fragment).view
    }




    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
