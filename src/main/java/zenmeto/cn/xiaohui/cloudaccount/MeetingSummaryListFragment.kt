/*
 * Shows two MeetingSummaryFragment pages, valid and invalid meetings, in a ViewPager with a tab
 * strip in the skin's colours. The pages are created in onViewCreated and added to the fragments
 * list. That list is exposed through meetingPagerAdapter and rootView, which
 * MeetingSummaryActivity reads to act on the current page. The binding exists only between
 * onCreateView and onDestroyView.
 */
package zenmeto.cn.xiaohui.cloudaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvalor.xhcommonlib.BaseFragment
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.search.CommonFragmentPagerAdapter
import zenmeto.cn.xiaohui.cloudaccount.xzauth.MeetingSummaryFragment
import zenmeto.cn.xiaohui.databinding.FragmentVideoMeetingSummaryBinding
import zenmeto.cn.xiaohui.skin.SkinService

class MeetingSummaryListFragment : BaseFragment() {

    private var binding: FragmentVideoMeetingSummaryBinding? = null

    /**
     * Public so the activity can look up the ViewPager; unlike binding, it is not cleared in
     * onDestroyView.
     */
    var rootView: View? = null

    /**
     * Throws if called outside the onCreateView to onDestroyView window.
     */
    private fun getBinding() = binding!!



    private val fragments: MutableList<Fragment> = arrayListOf()
    /**
     * Matched by index to the pages added in initView.
     */
    private val titles: MutableList<String> = mutableListOf("有效会议", "无效会议")
    /**
     * Lazy, so it is built on first access around the same list that initView fills.
     */
    val meetingPagerAdapter by lazy {
        CommonFragmentPagerAdapter(childFragmentManager, fragments, titles)
    }


    private fun initState() {
    }

    private fun initView(view: View) {
        initState()
        val validSessionFragment = MeetingSummaryFragment.newInstance(true)
        val invalidSessionFragment = MeetingSummaryFragment.newInstance(false)
        // The add order fixes page indices, and the activity's create action relies on index 0
        // being the valid page.
        fragments.add(validSessionFragment)
        fragments.add(invalidSessionFragment)


        getBinding().vViewPager.adapter = meetingPagerAdapter
        // A limit of 2 keeps both pages loaded while switching.
        getBinding().vViewPager.offscreenPageLimit = 2
        getBinding().vTabLayout.setupWithViewPager(getBinding().vViewPager)
        getBinding().vTabLayout.setSelectedTabIndicatorColor(SkinService.getSkinEntity().themeColorInt)
        getBinding().vTabLayout.setTabTextColors(resources.getColor(R.color.color_333333), SkinService.getSkinEntity().themeColorInt)
        getBinding().vViewPager.currentItem = 0
        getBinding().vTabLayout.getTabAt(0)?.select()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVideoMeetingSummaryBinding.inflate(inflater, container, false)
        rootView = getBinding().root
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

}
