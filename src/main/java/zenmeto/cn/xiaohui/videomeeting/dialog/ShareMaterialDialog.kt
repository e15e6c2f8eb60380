/*
 * Shows a cancelable meeting dialog with two swipeable pages, built from DesktopMaterialFragment
 * and SpaceFileMaterialFragment, under a tab strip. initData stores the inflated view as rootView
 * and calls initFragments, which builds the pager adapter on childFragmentManager, attaches it to
 * the ViewPager and passes its titles to initIndicator. initIndicator makes one title view per
 * title plus a line indicator, and ViewPagerHelper.bind keeps the strip and the pager in step. A
 * main-thread EventBus subscriber also closes the dialog when a kick event concerns the current
 * user.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.mvp.BaseView
import com.lanvalor.xhcommonlib.widget.AbstractXiaoHuiMvpFragment
import com.lanvalor.xhcommonlib.widget.margicindicator.MagicIndicator
import com.lanvalor.xhcommonlib.widget.margicindicator.ViewPagerHelper
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.CommonNavigator
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.BaseCommonNavigatorAdapter
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneKickedEvent
import zenmeto.cn.xiaohui.videomeeting.fragment.sharematerial.DesktopMaterialFragment
import zenmeto.cn.xiaohui.videomeeting.fragment.sharematerial.SpaceFileMaterialFragment
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ShareMaterialPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ShareMaterialProtocol
import zenmeto.com.xhbizlib.DensityUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareMaterialDialog : BaseMeetingDialog<ShareMaterialProtocol.Presenter>(), ShareMaterialProtocol.View {
    /**
     * The presenter is created with this dialog as its view, so presenter callbacks come back
     * through ShareMaterialProtocol.View.
     */
    override fun initPresenter(): ShareMaterialProtocol.Presenter = ShareMaterialPresenter(this)
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onSomeoneKicked(event: SomeoneKickedEvent) {
        // Comparing with true treats a null myself the same as false, so only a kick of this user
        // closes the dialog.
        if (event.myself == true) {
            this.dismiss()
        }
    }

    /**
     * rootView must already be set, as initData does. With no host activity there is nothing to
     * build, so the dialog closes instead.
     */
    fun initFragments() {
        if (activity == null) {
            dismiss()
            return
        }
        val adapter = ShareMaterialFragmentPagerAdapter(childFragmentManager)
        // The limit equals the page count (2 here), so both pages stay created when the user
        // switches tabs.
        rootView!!.findViewById<ViewPager>(R.id.vpPager).offscreenPageLimit = adapter.getFragmentTags().size
        rootView!!.findViewById<ViewPager>(R.id.vpPager).adapter = adapter
        initIndicator(adapter.getFragmentTags())
    }

    /**
     * tags sets both the tab count and the labels, and index i matches pager page i because both
     * come from the adapter's titles list.
     */
    private fun initIndicator(tags: List<String>) {
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : BaseCommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tags.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tipPagerTitleView = SimplePagerTitleView(context)
                tipPagerTitleView.setBackgroundColor(Color.TRANSPARENT)
                tipPagerTitleView.normalColor = ContextCompat.getColor(requireContext(), R.color.white)
                tipPagerTitleView.selectedColor = ContextCompat.getColor(requireContext(), R.color.color_ef)
                tipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F)
                tipPagerTitleView.text = tags[index]
                // Tapping a title scrolls the pager to the same index with animation, and the
                // binding below then moves the strip to match.
                tipPagerTitleView.setOnClickListener {
                    rootView!!.findViewById<ViewPager>(R.id.vpPager).setCurrentItem(index, true)
                }
                return tipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // 3 dp is converted to pixels for the thickness of the indicator line.
                indicator.lineHeight = DensityUtils.dp2px(requireContext(), 3F).toFloat()
                indicator.mode = 1
                indicator.setColors(ContextCompat.getColor(requireContext(), R.color.color_139eff))
                return indicator
            }
        }
        rootView!!.findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        rootView!!.findViewById<MagicIndicator>(R.id.magicIndicator).background = ColorDrawable(Color.TRANSPARENT)
        // Binding makes pager scrolls and page changes update the indicator, so the strip follows
        // swipes as well as taps.
        ViewPagerHelper.bind(rootView!!.findViewById(R.id.magicIndicator), rootView!!.findViewById(R.id.vpPager))
    }

    /**
     * Both pages are created as soon as the adapter is built. fragments and titles must keep the
     * same length and order, because getCount reads fragments while getPageTitle reads titles.
     */
    inner class ShareMaterialFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val fragments = listOf<AbstractXiaoHuiMvpFragment<out BasePresenterImpl<out BaseView>>>(
                DesktopMaterialFragment.newInstance(),
                SpaceFileMaterialFragment.newInstance()
        )
        private val titles = listOf("桌面", "智慧空间")


        fun getFragmentTags(): List<String> {
            return this.titles
        }

        /**
         * Returns the prebuilt instance for the position. FragmentPagerAdapter asks for it only
         * when the manager holds no fragment for that position yet.
         */
        override fun getItem(position: Int): AbstractXiaoHuiMvpFragment<out BasePresenterImpl<out BaseView>> {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

    }

    /**
     * Order matters: rootView has to be assigned before initFragments dereferences it with !!.
     */
    override fun initData(view: View) {
        rootView = view
        initFragments()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_popupwindow_sharematerial_view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ShareMaterialDialog {
            val fragment = ShareMaterialDialog()
            // Cancelable lets the user close the dialog with back, without going through the kick
            // event or dismiss.
            fragment.isCancelable = true
            return fragment
        }
    }

}
