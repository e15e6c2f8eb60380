/*
 * Shows two feedback-record lists, one per record type, as tabs on a screen that needs a login.
 * onCreate sets the layout, the theme colour and the status-bar handling, then initView binds the
 * views. initView also adds a recharge-type list fragment and a pay-type list fragment and
 * attaches the lazily built pager adapter, so the TabLayout follows the pager. Selecting a tab, or
 * an OK result for request code 999, asks the matching fragment to reload.
 */
package zenmeto.cn.xiaohui.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar

import zenmeto.cn.xiaohui.business.search.CommonFragmentPagerAdapter
import zenmeto.cn.xiaohui.fragment.FeedbackListSubFragment
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.widget.NoScrollViewPager

class NdbFeedBackRecordActivity : BaseNeedLoginBizActivity() {
    private lateinit var tvTitle: TextView
    private lateinit var llBack: View
    private lateinit var vpData: NoScrollViewPager
    private lateinit var tlTab: TabLayout
    private val fragments = mutableListOf<Fragment>()
    /**
     * Tab labels passed to the pager adapter together with the fragments. Each label sits at the
     * same index as the fragment added in initView, so reordering one list means reordering the
     * other.
     */
    val titles = mutableListOf("微信充值","支付到微信")
    /**
     * Built on first access, which happens in initView after both fragments are added. It holds
     * the same fragments list object.
     */
    private val userAdapter by lazy {
        CommonFragmentPagerAdapter(supportFragmentManager, fragments, titles)
    }

    companion object {
        @JvmStatic
        fun goActivity(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    NdbFeedBackRecordActivity::class.java
                )
            )
        }
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tvTitle)
        llBack = findViewById(R.id.llBack)
        vpData = findViewById(R.id.vpData)
        tlTab = findViewById(R.id.tlTab)
        tvTitle.text = "异常反馈"
        fragments.add(
            NdbFeedbackListSubFragment.newInstance(
                NdbFeedbackListSubFragment.TYPE_RECHARGE
            )
        )
        fragments.add(
            NdbFeedbackListSubFragment.newInstance(
                NdbFeedbackListSubFragment.TYPE_PAY
            )
        )
        vpData.adapter = userAdapter
        // There are only two pages, so a limit of 2 keeps the other page's fragment around while
        // one is shown.
        vpData.offscreenPageLimit = 2
        tlTab.setupWithViewPager(vpData)
        llBack.setOnClickListener {
            finish()
        }
        tlTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // tab.position indexes fragments directly. The safe cast calls reInitData only on
            // entries that are FeedbackListSubFragment and skips any other entry without an error.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (fragments[tab.position] as? FeedbackListSubFragment)?.reInitData()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 999 with RESULT_OK reloads, and only the fragment of the tab selected
        // at that moment.
        if(requestCode == 999 && resultCode == Activity.RESULT_OK) {
            (fragments[tlTab.selectedTabPosition] as? FeedbackListSubFragment)?.reInitData()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_record)
        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .init()
        initView()
    }
}
