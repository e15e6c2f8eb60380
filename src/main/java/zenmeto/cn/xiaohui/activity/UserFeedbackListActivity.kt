/*
 * Shows the user's feedback entries in three tabs, each backed by a FeedbackListSubFragment with
 * its own filter argument, and opens the screen for adding feedback. onCreate inflates the layout
 * and binds the included title bar from the same root. It then reports the page visit and calls
 * initView. The fragments and titles lists are index-aligned, and a tab's position indexes both.
 * The visible tab's fragment is reloaded through reInitData when its tab is selected, and when the
 * add screen returns RESULT_OK.
 */
package zenmeto.cn.xiaohui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.lanvalor.xhcommonlib.utils.CommonUtils

import zenmeto.cn.xiaohui.business.search.CommonFragmentPagerAdapter
import zenmeto.cn.xiaohui.databinding.FragmentFeedbackListBinding
import zenmeto.cn.xiaohui.databinding.IncludeNewTitleBarNewVersionBinding
import zenmeto.cn.xiaohui.fragment.FeedbackListSubFragment
import zenmeto.cn.xiaohui.report.biz.FeedbackPageReporter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

/**
 * 意见反馈列表：
 */
@Route(path = "/me/feedback")
class UserFeedbackListActivity : BaseNeedLoginBizActivity() {

    private lateinit var binding: FragmentFeedbackListBinding
    /**
     * This binding wraps the title bar included inside the main layout, not a separately inflated
     * view.
     */
    private lateinit var titleBarBinding: IncludeNewTitleBarNewVersionBinding
    /**
     * Filled in initView in the same order as titles: index 0 is "ALL", 1 is "question", 2 is
     * "Complaint".
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    val titles: MutableList<String> = mutableListOf("全部", "问题反馈", "投诉建议")
    /**
     * Lazy, so the adapter is first created when it is assigned to vpData, after initView has
     * added the three fragments.
     */
    private val pagerAdapter by lazy {
        CommonFragmentPagerAdapter(supportFragmentManager, fragments, titles)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentFeedbackListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBarBinding = IncludeNewTitleBarNewVersionBinding.bind(binding.root)
        // Runs on every onCreate, including when the activity is recreated.
        FeedbackPageReporter.toFeedbackActivity(this)
        initView()
    }

    private fun initView() {
        titleBarBinding.toolbar.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
        titleBarBinding.tvTitle.text = "问题反馈"
        // The newInstance arguments must stay in the same order as titles, or tab labels and list
        // filters no longer match.
        fragments.add(FeedbackListSubFragment.newInstance("ALL"))
        fragments.add(FeedbackListSubFragment.newInstance("question"))
        fragments.add(FeedbackListSubFragment.newInstance("Complaint"))
        binding.vpData.adapter = pagerAdapter
        // With three pages and a limit of 3, every page stays alive once created. Swiping does not
        // recreate a page, which is why tab selection calls reInitData to refresh.
        binding.vpData.offscreenPageLimit = 3
        binding.tlTab.setupWithViewPager(binding.vpData)

        titleBarBinding.llBack.setOnClickListener {
            finishActivity(it)
        }
        binding.tvNewFeedback.setOnClickListener {
            openFeedbackAdd(it)
        }
        (binding.tvNewFeedback.background as? GradientDrawable)?.let {
            it.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
        }
        binding.tlTab.addOnTabSelectedListener(object :  TabLayout.OnTabSelectedListener {
            // Reloads only on a change of tab. Tapping the current tab again goes to
            // onTabReselected, which does nothing.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val fragment = fragments[tab.position]
                if (fragment is FeedbackListSubFragment) {
                    fragment.reInitData()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })


    }

    private fun finishActivity(view: View) {
        finish()
    }

    private fun openFeedbackAdd(view: View) {
        FeedbackPageReporter.newFeedback()
        val intent = Intent(this, UserFeedbackAddActivity::class.java)
        // The request code 999 must match the check in onActivityResult.
        startActivityForResult(intent, 999)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the visible tab is reloaded. For example, after adding from tab 1, tabs 0 and 2
        // keep their old data until they are selected, and selecting one runs reInitData.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            // 添加意见反馈成功
            val position = binding.tlTab.selectedTabPosition
            val fragment = fragments[position]
            if (fragment is FeedbackListSubFragment) {
                fragment.reInitData()
            }
        }
    }

    companion object {
        const val TAG = "MeetingSummaryActivity"
        const val FEEDBACK_LIST = "FEEDBACK_LIST"
        const val FEEDBACK_CATEGORY = "FEEDBACK_CATEGORY"
        /**
         * FEEDBACK_DETAIL holds the same string as FEEDBACK_CATEGORY, so comparisons cannot tell
         * them apart.
         */
        const val FEEDBACK_DETAIL = FEEDBACK_CATEGORY
        const val FEEDBACK_ADD = "FEEDBACK_ADD"

        @JvmStatic
        fun goActivity(context: Context) {
            val intent = Intent(context, UserFeedbackListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
