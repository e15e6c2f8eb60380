/*
 * Hosts the meeting summary screen: it inflates its layout, puts a MeetingSummaryListFragment into
 * the container, and wires up the back button and a More dropdown. The dropdown entries act on the
 * MeetingSummaryFragment pages held by the list fragment's pager adapter, or they start other
 * activities. Each tap is reported through VideoMeetingPageReporter. Create and scan go through
 * publicVersionCheck. For a public-version user with no company, it shows a join-company dialog
 * instead of running the action. Confirming that dialog opens CompanyManagerActivity.
 */
package zenmeto.cn.xiaohui.cloudaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow
import com.umeng.analytics.MobclickAgent
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.xzauth.MeetingSummaryFragment
import zenmeto.cn.xiaohui.databinding.ActivityVideoMeetingSummaryBinding
import zenmeto.cn.xiaohui.gongfu.activity.CompanyManagerActivity
import zenmeto.cn.xiaohui.report.biz.VideoMeetingPageReporter
import zenmeto.cn.xiaohui.scan.ScanActivity
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.widget.NoScrollViewPager

@Route(path = "/meeting/summary")
class MeetingSummaryActivity : BaseNeedLoginBizActivity() {

    private lateinit var binding: ActivityVideoMeetingSummaryBinding

    /**
     * Kept for the activity's lifetime so the dropdown actions can reach its pager adapter and
     * root view.
     */
    private val listFragment = MeetingSummaryListFragment()



    companion object {
        @JvmStatic
        fun goActivity(context: Context) {
            val intent = Intent(context, MeetingSummaryActivity::class.java)
            context.startActivity(intent)
        }

        const val TAG = "MeetingSummaryActivity"

        const val AVAILABLE_MEETINGS = "AvailableMeetings"

        const val UNAVAILABLE_MEETINGS = "UnAvailableMeetings"
    }

    /**
     * Reads the binding, so it depends on onCreate having inflated it.
     */
    override fun getRedefinedActionBar(): View? {
        return binding.titleBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoMeetingSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        VideoMeetingPageReporter.toMeetingActivity(this)
        // commitAllowingStateLoss lets the replace run even after state was saved, but the change
        // may then be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.flContainer, listFragment).commitAllowingStateLoss()
        // Status and navigation bars take the current skin's background colour; the navigation bar
        // gets alpha 0.5.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(SkinService.getSkinEntity().bgColor).navigationBarColor(SkinService.getSkinEntity().bgColor, 0.5f).init()
        initClickListeners()
    }


    /**
     * Built once in initMoreOptions; stays null until then.
     */
    private var moreOptionsWindow: ExtraFunctionPopupWindow? = null

    private fun initMoreOptions() {
        moreOptionsWindow = ExtraFunctionPopupWindow(this).apply {
            addItemsAndUpdate(arrayListOf(
                ExtraFunction(R.drawable.icon_meeting_summary_add, Cxt.getStr(R.string.meeting_summary_create)) {
                    // Index 0 of the adapter is the valid-meetings page added first by the list
                    // fragment; the safe cast skips the call if that page is another type.
                    publicVersionCheck {
                        VideoMeetingPageReporter.createMeeting()
                        (listFragment.meetingPagerAdapter.getItem(0) as? MeetingSummaryFragment)?.createVideoMeeting()
                    }
                },
                ExtraFunction(R.drawable.icon_meeting_summary_scan, Cxt.getStr(R.string.meeting_summary_scan)) {
                    publicVersionCheck {
                        VideoMeetingPageReporter.scan()
                        startScan()
                    }
                },
                ExtraFunction(R.drawable.icon_meeting_summary_edit_by_batch, Cxt.getStr(R.string.meeting_summary_edit_by_batch)) {
                    VideoMeetingPageReporter.batchManagement()
                    // Targets the page shown now, and falls back to 0 when the root view or pager
                    // can't be found, such as before the fragment's view exists.
                    val position = listFragment.rootView?.findViewById<NoScrollViewPager>(R.id.vViewPager)?.currentItem ?: 0
                    (listFragment.meetingPagerAdapter.getItem(position) as? MeetingSummaryFragment)?.toggle()
                },
                ExtraFunction(R.drawable.icon_meeting_summary_help, Cxt.getStr(R.string.meeting_summary_help)) {
                    VideoMeetingPageReporter.help()
                    this@MeetingSummaryActivity.startActivity(Intent(this@MeetingSummaryActivity, CloudsHelpActivity::class.java))
                }
                ))
        }
    }

    private fun initClickListeners() {

        binding.ivBack.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                finish()
            }
        })

        // The popup must exist before the More button can show it.
        initMoreOptions()
        binding.llMore.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                VideoMeetingPageReporter.moreButton()
                if (moreOptionsWindow != null) {
                    moreOptionsWindow?.showAsDropDown(binding.llMore)
                }
            }
        })
    }


    private fun goCompanyManager(activity: BaseActivity) {
        activity.startActivity(Intent(activity, CompanyManagerActivity::class.java))
    }

    /**
     * Runs intentFunction only when the current user is not public-version-without-company;
     * otherwise the dialog is shown and the action is dropped, not queued.
     */
    fun publicVersionCheck(intentFunction: () -> Unit) {
        if (UserService.getInstance().currentUser.isPublicVersionAndHaveNoCompany) {
            showPublicServerConfirmDialog(this)
        } else {
            intentFunction()
        }
    }

    private fun startScan() {
        // Logged before the camera-status check, so the event counts whatever that check decides.
        MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2CloudAccountScanQR")

        // ScanActivity starts only from inside the callback handed to the camera-status check.
        checkMeetingAndVideoCallCameraStatusBridge {
            startScanActivity(this)
        }
    }

    private fun startScanActivity(it: MeetingSummaryActivity) {
        it.startActivity(Intent(it, ScanActivity::class.java))
    }

    /**
     * Only a positive answer in the callback navigates to the company manager.
     */
    private fun showPublicServerConfirmDialog(activity: BaseActivity) {
        if (activity.isFinishing && activity.isDestroyed) return
        val confirmDialog = CommonConfirmDialog().apply {
            title = Cxt.getStr(R.string.app_tip)
            content = Cxt.getStr(R.string.gf_join_company_dialog_tips_content)
            negativeStr = Cxt.getStr(R.string.cancel)
            positiveStr = Cxt.getStr(R.string.gf_join_company_dialog_tips_submit_tx)
            clickCallBack = { confirm: Boolean ->
                if (confirm) {
                    goCompanyManager(activity)
                }
            }
        }
        // The tag names the dialog in this activity's fragment manager.
        confirmDialog.show(supportFragmentManager, "PUBLIC_ENTERPRISE_ADD_CONFIRM_DIALOG")
    }
}
