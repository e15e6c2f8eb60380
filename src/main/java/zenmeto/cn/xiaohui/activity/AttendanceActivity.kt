/*
 * Hosts a clock-in tab and an attendance-history tab, keeping their fragments in one container and
 * showing one while hiding the other. switchFragment looks each fragment up by tag, creates it if
 * missing, adds the selected one if needed, shows it, hides the rest, and then restyles the tabs.
 * A success callback from ClockInFragment, or an OK result for request code 10099, goes through
 * refreshFragmentsAfterClockIn, which shows a timed dialog and asks each existing fragment to
 * reload. locationOpening stops the location detail screen from being launched twice until
 * onActivityResult clears it.
 */
package zenmeto.cn.xiaohui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.utils.CommonUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.databinding.ActivityAttendanceContainerBinding
import zenmeto.cn.xiaohui.fragment.AttendanceHistoryFragment
import zenmeto.cn.xiaohui.fragment.ClockInFragment
import zenmeto.cn.xiaohui.fragment.OnClockInSuccessCallback
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.report.biz.ClockInReporter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.utils.CommonTransparentDialog

@Route(path = "/me/attendance")
class AttendanceActivity : CheckPermissionsActivity() {
    /**
     * These tags are the fragment manager tags, so findFragmentByTag in switchFragment reuses
     * fragments the manager already holds instead of adding duplicates.
     */
    companion object {
        const val TAG = "AttendanceActivity"
        const val TAG_CLOCK_IN = "TAG_CLOCK_IN"
        const val TAG_ATTENDANCE_HISTORY = "TAG_ATTENDANCE_HISTORY"

        /**
         * JvmStatic lets Java callers write AttendanceActivity.goActivity(context).
         */
        @JvmStatic
        fun goActivity(context: Context) {
            val intent = Intent(context, AttendanceActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityAttendanceContainerBinding

    /**
     * 当前页卡tab
     */
    private var currentTab = 0
    /**
     * Becomes true when openLocationDetail launches the location screen and false again only in
     * onActivityResult for request code 10099, so repeated taps start at most one screen until
     * that result arrives.
     */
    private var locationOpening = false

    /**
     * List order is the tab index: 0 is clock-in and 1 is history. switchFragment, updateTabStyle
     * and the tab click handlers all depend on this order.
     */
    private val tags = mutableListOf(TAG_CLOCK_IN, TAG_ATTENDANCE_HISTORY)

    /**
     * 初始化数据视图到某个指定的Fragment显示进行位置
     */
    private fun bindListeners(savedInstanceState: Bundle?) {
        // currentTab starts at 0, so on first entry the clock-in fragment is created, added and
        // shown.
        switchFragment(currentTab)

        binding.clTabClockIn.setOnClickListener {
            switchFragment(0)
        }
        binding.clTabHistory.setOnClickListener {
            // Only the history tab reports an event before switching; the clock-in tab switches
            // silently.
            ClockInReporter.addStaticEvent()
            switchFragment(1)
        }

        binding.ivBack.setOnClickListener {
            ClockInReporter.addBackEvent()
            finish()
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the delayed dismiss in
     * showClockInSuccessDialog runs on that thread.
     */
    private val handler = Handler()

    private fun showClockInSuccessDialog() {
        val df = CommonTransparentDialog(this)
        df.setMessage("打卡成功")
        df.setCanceledOnTouchOutside(false)
        df.setCancelable(false)
        df.setIconResource(R.drawable.icon_correct)
        df.show()
        // The dialog ignores back and outside touches, so this 3000 ms timer is what closes it.
        handler.postDelayed({ df.dismiss() }, 3000)
    }

    /**
     * 根据当前页卡Tab更新Tab样式
     */
    private fun updateTabStyle() {
        // i follows list position, which matches the tags order; for example with currentTab 1,
        // only the history icon and text are activated and checked.
        var i = 0
        listOf(binding.ivTabClockIn, binding.ivTabHistory).forEach {
            it.isActivated = currentTab == i
            i++
        }
        i = 0
        listOf(binding.tvTabClockIn, binding.tvTabHistory).forEach {
            it.isChecked = currentTab == i
            i++
        }

    }

    /**
     * 切换视图到某个Fragment
     * @param tab 哪个Tab的Fragment
     */
    private fun switchFragment(tab: Int) {
        // One transaction covers every tag, so showing the selected fragment and hiding the others
        // commit together.
        val ft = supportFragmentManager.beginTransaction()
        tags.forEachIndexed { index: Int, tag: String ->
            var clockInFragment = supportFragmentManager.findFragmentByTag(tag)
            if (clockInFragment == null) {
                clockInFragment = when (tag) {
                    TAG_CLOCK_IN -> {
                        // The clock-in fragment receives two callbacks: one opens the location
                        // detail screen, the other refreshes both tabs after a successful
                        // clock-in.
                        ClockInFragment.newInstance({
                            openLocationDetail(this@AttendanceActivity)
                        }, object : OnClockInSuccessCallback {
                            override fun callback() {
                                refreshFragmentsAfterClockIn()
                            }
                        })
                    }
                    TAG_ATTENDANCE_HISTORY -> {
                        AttendanceHistoryFragment.newInstance()
                    }
                    else -> {
                        AttendanceHistoryFragment.newInstance()
                    }
                }
            }

            // The selected fragment is added under its tag so later lookups find it; the others
            // are hidden rather than removed, so their state survives a tab switch.
            if (tab == index) {
                if (!clockInFragment.isAdded) {
                    ft.add(R.id.llContainer, clockInFragment, tag)
                }
                ft.show(clockInFragment)
            } else {
                ft.hide(clockInFragment)
            }
        }
        // Unlike commit, this does not throw if the switch happens after state has been saved, but
        // that change may then be lost if the activity is restored.
        ft.commitAllowingStateLoss()
        // This is set after the transaction is built, so updateTabStyle styles the new tab.
        currentTab = tab
        updateTabStyle()
    }

    /**
     * 查看考勤地点
     */
    private fun openLocationDetail(activity: Activity) {
        if (!locationOpening) {
            locationOpening = true
            LocationDetailActivity.goActivity(activity)
        }
    }

    /**
     * Fragments not yet added return null from findFragmentByTag and match neither branch; for
     * example, if history was never opened, only the clock-in fragment reloads.
     */
    private fun refreshFragmentsAfterClockIn() {
        showClockInSuccessDialog()
        tags.forEach {
            when (val tagFragment = supportFragmentManager.findFragmentByTag(it)) {
                is ClockInFragment -> {
                    tagFragment.callPresenterToLoadToadyClockInHistory()
                }
                is AttendanceHistoryFragment -> {
                    tagFragment.refreshDataAfterClockIn()
                }
            }
        }
    }

    /**
     * 重新定位成功后，刷新考勤界面
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // locationOpening is cleared for any result code, so the location screen can be opened
        // again even when the refresh is skipped.
        if (requestCode == 10099) {
            locationOpening = false
            if (resultCode != Activity.RESULT_OK) {
                LogUtils.v(TAG, "request code != RESULT_OK")
                return
            }
            refreshFragmentsAfterClockIn()
        }
    }

    override fun reloadPrimaryColor() {

    }

    override fun onBackPressed() {
        // The toolbar back button calls addBackEvent and then finish directly without passing
        // through here, so each path reports the event once.
        super.onBackPressed()
        ClockInReporter.addBackEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // binding must be assigned before bindListeners, because switchFragment and updateTabStyle
        // read its views.
        binding = ActivityAttendanceContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ClockInReporter.punchPageCreate(this)
        bindListeners(savedInstanceState)

        // The title bar and the status bar both take their colour from the same skin
        // titleBarColor.
        val titleColor = CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
        binding.titleBar.setBackgroundColor(titleColor)
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(SkinService.getSkinEntity().titleBarColor).init()
    }

    /**
     * 获取拉取不到地理围栏，应该提示
     */
    override fun onMissingPermission() {
        // On a destroyed activity neither the base handling nor the fragment lookup runs;
        // otherwise only a ClockInFragment is told to update its geofence status.
        if (isDestroyed) {
            return
        }
        super.onMissingPermission()
        tags.forEach {
            when (val tagFragment = supportFragmentManager.findFragmentByTag(it)) {
                is ClockInFragment -> {
                    tagFragment.updateGeoFenceStatusForLocClose()
                }
            }
        }
    }
}
