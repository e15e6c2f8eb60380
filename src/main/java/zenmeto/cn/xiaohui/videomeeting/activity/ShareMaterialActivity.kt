/*
 * Hosts a two-page screen for picking material to share, with a desktop-material fragment and a
 * space-file fragment shown in a ViewPager under a tab indicator. initData wires the toolbar back
 * button and then calls initFragments, which builds the pager adapter first and passes the
 * adapter's tag list to initIndicator, so the number of tabs follows the number of titles. Leaving
 * through the toolbar button or the system back key finishes the screen and, when a MeetingContext
 * instance exists, reopens the meeting activity for its meetingKey. A SomeoneKickedEvent that
 * refers to the current user also finishes the screen.
 */
package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.mvp.BaseView
import com.lanvalor.xhcommonlib.widget.AbstractXiaoHuiMvpFragment
import com.lanvalor.xhcommonlib.widget.margicindicator.ViewPagerHelper
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.CommonNavigator
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.BaseCommonNavigatorAdapter
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import kotlinx.android.synthetic.main.activity_share_material.*
import zenmeto.cn.xiaohui.system.AbstractNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneKickedEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.fragment.sharematerial.DesktopMaterialFragment
import zenmeto.cn.xiaohui.videomeeting.fragment.sharematerial.SpaceFileMaterialFragment
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ShareMaterialPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ShareMaterialProtocol
import zenmeto.com.xhbizlib.DensityUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareMaterialActivity : AbstractNeedLoginBizActivity<ShareMaterialProtocol.Presenter>(), ShareMaterialProtocol.View {
    /**
     * The presenter receives this activity as its view.
     */
    override fun initPresenter(): ShareMaterialProtocol.Presenter = ShareMaterialPresenter(this)


    override fun getLayoutId(): Int = R.layout.activity_share_material

    override fun initData() {
        // Finishes first, then returns to the meeting only if getInstanceOrNull yields a context;
        // with no meeting it just closes, and the relaunch uses the application context.
        toolbar_back.setOnClickListener {
            finish()
            MeetingContext.getInstanceOrNull()?.run {
                XhMeetingActivity.return2Activity(BaseApplication.getBaseApp().applicationContext, this.meetingKey)
            }
        }
        initFragments()
    }
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onSomeoneKicked(event: SomeoneKickedEvent) {
        // Only an exact true finishes the screen, so events about other users are ignored.
        if(event.myself == true){
            finish()
        }
    }

    fun initFragments() {
        val fragmentManager = supportFragmentManager
        val adapter = ShareMaterialFragmentPagerAdapter(fragmentManager)
        // The limit equals the page count (2), so both fragments stay alive while swiping between
        // them.
        vpPager.offscreenPageLimit = adapter.getFragmentTags().size
        vpPager.adapter = adapter
        // The indicator reads the same tag list the adapter uses, so tab index i matches page i.
        initIndicator(adapter.getFragmentTags())

    }

    private fun initIndicator(tags: List<String>) {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : BaseCommonNavigatorAdapter() {
            override fun getCount() = tags.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.setBackgroundColor(Color.TRANSPARENT)
                simplePagerTitleView.normalColor = ContextCompat.getColor(this@ShareMaterialActivity, R.color.white)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(this@ShareMaterialActivity, R.color.color_ef)
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                simplePagerTitleView.text = tags[index]
                // Tapping a title scrolls the pager to that title's index with animation.
                simplePagerTitleView.setOnClickListener { vpPager.setCurrentItem(index, true) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // A 3dp height is converted to pixels for the current screen density.
                linePagerIndicator.lineHeight = DensityUtils.dp2px(this@ShareMaterialActivity, 3f).toFloat()
                linePagerIndicator.mode = 1
                linePagerIndicator.setColors(ContextCompat.getColor(this@ShareMaterialActivity, R.color.color_139eff))
                return linePagerIndicator
            }
        }
        magicIndicator.navigator = commonNavigator
        magicIndicator.background = ColorDrawable(Color.TRANSPARENT)
        // Binding keeps the indicator in step with swipes made on the pager itself.
        ViewPagerHelper.bind(magicIndicator, vpPager)
    }

    /**
     * Both fragments are created once, when the adapter is built, and getItem always returns these
     * same instances; tags and fragments are matched by index, so their order must agree.
     */
    inner class ShareMaterialFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val fragments: List<AbstractXiaoHuiMvpFragment<out BasePresenterImpl<out BaseView>>> =
                listOf(DesktopMaterialFragment.newInstance(), SpaceFileMaterialFragment.newInstance())
        private val tags = listOf("桌面", "智慧空间")
        fun getFragmentTags() = tags
        override fun getItem(position: Int) = fragments[position]

        override fun getCount() = fragments.size

        override fun getPageTitle(position: Int) = tags[position]
    }

    /**
     * System back does the same as the toolbar button: close, then go back to the active meeting
     * if there is one.
     */
    override fun onBackPressed() {
        finish()
        MeetingContext.getInstanceOrNull()?.run {
            XhMeetingActivity.return2Activity(BaseApplication.getBaseApp().applicationContext, this.meetingKey)
        }
    }

    companion object {
        @JvmStatic
        fun goActivity(context: Context) {
            context.startActivity(Intent(context, ShareMaterialActivity::class.java))
        }
    }

}
