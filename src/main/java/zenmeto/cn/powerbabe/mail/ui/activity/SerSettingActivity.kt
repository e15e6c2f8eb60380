/*
 * Shows a screen for choosing among three mail server setting pages (IMAP, POP3 and Exchange)
 * through a segmented tab bar linked to a swipeable pager. initView supplies the layout. initData
 * then finds the views, fills the tabs and the fragment list, attaches the adapter and finally
 * wires the listeners in initEvent. Tab taps and page swipes both write selectedIndex and move the
 * other control, so the two stay in step. The confirm action posts selectedIndex on the event bus.
 */
package zenmeto.cn.powerbabe.mail.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lanvalor.xhcommonlib.utils.Cxt

import me.jessyan.art.integration.EventBusManager
import me.jessyan.art.mvp.BasePresenter

import zenmeto.cn.powerbabe.mail.MailApp
import zenmeto.cn.powerbabe.mail.R
import zenmeto.cn.powerbabe.mail.base.BaseMyEmptyActivity
import zenmeto.cn.powerbabe.mail.ui.adapter.CommonFragmentPagerAdapter
import zenmeto.cn.powerbabe.mail.ui.fragment.BaseMailServerSettingFragment
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class SerSettingActivity : BaseMyEmptyActivity<BasePresenter<*>>() {


    /**
     * Tab order must match the order in which fragments are added in initData, because a tab
     * position is used directly as the pager index and as the value posted on confirm.
     */
    private val tabTitles = arrayOf(Cxt.getStr(R.string.mail_server_setting_imap), Cxt.getStr(R.string.mail_server_setting_pop3), Cxt.getStr(R.string.mail_server_setting_exchange))


    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_server_setting
    }

    private val fragments = ArrayList<Fragment>()

    /**
     * Lazy, so the adapter is built only when initData first reads it. It holds this same
     * fragments list, so the three fragments added just before are the pages it serves.
     */
    private val pagerAdapter by lazy {
        CommonFragmentPagerAdapter(supportFragmentManager, fragments, tabTitles.toList())
    }

    private lateinit var tabLayout: SegmentTabLayout

    private lateinit var viewPager: ViewPager



    private lateinit var subActionView:TextView
    private lateinit var titleView:TextView
    private lateinit var backView:View

    // Index of the currently selected server type tab
    private var selectedIndex=0

    override fun initData(savedInstanceState: Bundle?) {
        subActionView=findViewById(R.id.tvSubAction)
        titleView=findViewById(R.id.tvTitle)
        backView=findViewById(R.id.llBack)
        tabLayout = findViewById(R.id.tabMailServer)
        viewPager = findViewById(R.id.vpMailServer)
        subActionView.text=Cxt.getStr(R.string.mail_server_sure)
        subActionView.visibility=View.VISIBLE
        titleView.text=Cxt.getStr(R.string.mail_server_setting_title)

        val appThemeColor = MailApp.getAppThemeColor()
        tabLayout.setIndicatorColor(appThemeColor)
        tabLayout.setTabData(tabTitles)
        // Fragments are added before viewPager.adapter is set, so the adapter's first getCount
        // already sees three pages.
        fragments.add(BaseMailServerSettingFragment.newIMAPFragment())
        fragments.add(BaseMailServerSettingFragment.newPop3Fragment())
        fragments.add(BaseMailServerSettingFragment.newExChangeFragment())

        viewPager.adapter = pagerAdapter
        initEvent()
    }

    private fun initEvent() {
        backView.clickWithTrigger {
            finish()
        }
        subActionView.clickWithTrigger {
            // Posts the bare Int index (0 for IMAP, 1 for POP3, 2 for Exchange), so subscribers
            // must tell the server type from this number alone.
            EventBusManager.getInstance().post(selectedIndex)
        }
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectedIndex=position
                // Changing currentItem makes the pager call onPageSelected below, which sets the
                // tab bar to this same position.
                viewPager.currentItem=position
            }

            override fun onTabReselect(position: Int) {
            }
        })

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                selectedIndex=position
                // Keeps the tab bar in step on swipes. For example, swiping from page 0 to page 1
                // highlights POP3 and makes confirm post 1.
                tabLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }


}
