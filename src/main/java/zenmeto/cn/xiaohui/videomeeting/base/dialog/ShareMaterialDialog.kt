/*
 * Presents a dialog with three share-source pages in a ViewPager under a tab indicator, plus a
 * switch, visible only to the host, for the "show immediately" flag. The flag lives in
 * showImmediately, is written to MeetingContext, and is pushed to every page fragment through the
 * pager adapter's isShowImmediately. onViewCreated looks up the views and then calls initView,
 * which must build the adapter before updateSwitchVisibility uses it. A SwitchHostEvent delivered
 * on the main thread stores the event's host value and re-runs the visibility logic.
 */
package zenmeto.cn.xiaohui.videomeeting.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lanvalor.xhcommonlib.widget.margicindicator.MagicIndicator
import com.lanvalor.xhcommonlib.widget.margicindicator.ViewPagerHelper
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.CommonNavigator

import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.CommonNavigatorAdapter
import zenmeto.cn.xiaohui.videomeeting.bean.event.SwitchHostEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.BaseMeetingDialog
import zenmeto.cn.xiaohui.videomeeting.fragment.sharematerial.BaseShareMaterialFragment
import zenmeto.cn.xiaohui.videomeeting.fragment.sharematerial.DesktopMaterialFragment
import zenmeto.cn.xiaohui.videomeeting.fragment.sharematerial.ProjectionScreenMaterialFragment
import zenmeto.cn.xiaohui.videomeeting.fragment.sharematerial.SpaceFileMaterialFragment
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ShareMaterialPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ShareMaterialProtocol

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareMaterialDialog : BaseMeetingDialog<ShareMaterialProtocol.Presenter>()
    ,ShareMaterialProtocol.View {

    /**
     * Read by the pager adapter when it re-binds a restored page, so restored fragments get the
     * current value.
     */
    private var showImmediately: Boolean = false

    private lateinit var viewPager: ViewPager
    private lateinit var shareMaterialFragmentPagerAdapter: ShareMaterialFragmentPagerAdapter
    private lateinit var magicIndicator: MagicIndicator
    private lateinit var llSwitch: View
    private lateinit var swSpaceFile: SwitchCompat

    private fun setupViewPager() {
        shareMaterialFragmentPagerAdapter = ShareMaterialFragmentPagerAdapter(requireContext(), childFragmentManager,this)
        // The limit equals the page count (three), so no page is torn down while the user swipes
        // between them.
        viewPager.offscreenPageLimit = shareMaterialFragmentPagerAdapter.count
        viewPager.adapter = shareMaterialFragmentPagerAdapter
        // Tab labels come from the adapter's string array, keeping them in step with its page
        // order.
        setupIndicator(shareMaterialFragmentPagerAdapter.pageTitles)
    }

    private fun setupIndicator(pageTitles: Array<String>) {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.let {
            it.isAdjustMode = true
            it.setLeftPadding(20)
            it.setRightPadding(20)
            it.adapter = CommonNavigatorAdapter(viewPager, listOf(*pageTitles))
        }
        magicIndicator.apply {
            navigator = commonNavigator
            background = ColorDrawable(Color.TRANSPARENT)
        }
        // Binding lets page scrolls move the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    /**
     * Host path: shows the switch, loads the stored flag and pushes it to all pages; non-host
     * path: hides the switch, drops its listener and forces false onto all pages.
     */
    private fun updateSwitchVisibility() {
        if (MeetingContext.getInstanceOrNull()?.isHost == true) {
            llSwitch.visibility = View.VISIBLE
            // With no MeetingContext instance or a null status, the flag defaults to true.
            showImmediately =  MeetingContext.getInstanceOrNull()?.showImmediatelyStatus?:true
            // Checked is set before this call attaches its listener; on later calls the listener
            // from an earlier call is still registered when this line runs.
            swSpaceFile.isChecked = showImmediately
            swSpaceFile.setOnCheckedChangeListener {
                    _, isChecked ->
                onSwitchChanged(isChecked)
            }
            shareMaterialFragmentPagerAdapter.isShowImmediately(showImmediately)
        } else {
            showImmediately = false
            swSpaceFile.setOnCheckedChangeListener(null)
            llSwitch.visibility = View.GONE
            shareMaterialFragmentPagerAdapter.isShowImmediately(showImmediately)
        }
    }

    /**
     * setupViewPager must come first because updateSwitchVisibility reads the lateinit adapter.
     */
    private fun initView(dialogView: View) {
        setupViewPager()
        bindCloseButton(dialogView)
        updateSwitchVisibility()
    }

    /**
     * The parameter receives the switch's checked state; the host re-check means a non-host cannot
     * change the stored flag through the switch.
     */
    private fun onSwitchChanged(host: Boolean) {
        if (MeetingContext.getInstanceOrNull()?.isHost == true) {
            showImmediately = host
            MeetingContext.getInstanceOrNull()?.showImmediatelyStatus  = showImmediately
            shareMaterialFragmentPagerAdapter.isShowImmediately(showImmediately)
        }
    }

    private fun bindCloseButton(dialogView: View) {
        dialogView.findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClicked() }
    }

    private fun onCloseClicked() {
        dismiss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_share_material

    override fun initData(dialogView: View) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChanged(hostChangeEvent: SwitchHostEvent) {
        // For a host, updateSwitchVisibility then re-reads this same value from MeetingContext (or
        // true if none); for a non-host it overrides it with false.
        showImmediately = hostChangeEvent.host
        MeetingContext.getInstanceOrNull()?.showImmediatelyStatus = showImmediately
        updateSwitchVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit views are assigned before initView, which uses all of them.
        viewPager = view.findViewById(R.id.viewPager)
        magicIndicator = view.findViewById(R.id.magicIndicator)
        llSwitch = view.findViewById(R.id.llSwitch)
        swSpaceFile = view.findViewById(R.id.swSpaceFile)
        initView(view)
    }

    /**
     * The presenter receives this dialog as its view.
     */
    override fun initPresenter(): ShareMaterialProtocol.Presenter =ShareMaterialPresenter(this)

    /**
     * 共享资料弹窗的页面适配器，依次初始化了共享桌面、智慧空间、投屏三个数据来源
     */
    class ShareMaterialFragmentPagerAdapter(
        context: Context,
        fragmentManager: FragmentManager,
        private val dialog: ShareMaterialDialog
    ) : FragmentPagerAdapter(fragmentManager) {

        // Mutable so instantiateItem can swap in fragments handed back after a restore.
        private val fragments = mutableListOf<BaseShareMaterialFragment<*>>()
        val pageTitles: Array<String> = context.resources.getStringArray(R.array.share_material_title)

        // Insertion order fixes page order (desktop, space file, projection) and must match the
        // order of the share_material_title string array.
        init {
            fragments.add(DesktopMaterialFragment.newInstance())
            fragments.add(SpaceFileMaterialFragment.newInstance())
            fragments.add(ProjectionScreenMaterialFragment.newInstance())
            // Each page gets a reference back to this dialog.
            fragments.forEach { it.bindShareMaterialDialog(dialog) }
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        // After a restore the fragment manager hands back saved pages instead of calling getItem.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            // Identity comparison detects a restored instance that differs from the one created in
            // init.
            if (fragment is BaseShareMaterialFragment<*> && fragment !== fragments[position]) {
                // The restored fragment replaces the stale entry so later isShowImmediately pushes
                // reach it; it is then rebound and given the current flag it would otherwise lack.
                fragments[position] = fragment
                fragment.bindShareMaterialDialog(dialog)
                fragment.setShowImmediately(dialog.showImmediately)
            }
            return fragment
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return pageTitles[position]
        }

        // Applies the flag to every fragment currently held in the list.
        fun isShowImmediately(showImmediately: Boolean) {
            fragments
                .forEach { it.setShowImmediately(showImmediately) }
        }
    }

    companion object {
        @JvmStatic
        fun startDialog(): ShareMaterialDialog {
            // Cancelable, so the back key can dismiss the dialog as well as the close button.
            return ShareMaterialDialog().apply { isCancelable = true }
        }
    }
}
