/*
 * Shows an attendance clock-in screen: a live clock, today's date, a round punch button whose
 * colour and enabled state follow geofence and location status, and a list of today's punch
 * records. The fragment is the View half of ClockInProtocol; initData asks the presenter to start
 * its timer, fence, config and history loads, and the presenter answers through the override
 * callbacks below. A tap on the punch button passes a public-version company check and a location
 * permission request before presenter.clockIn runs; the location it returns reaches
 * onLocationReturned, which posts the punch directly or first asks for an out-of-office remark.
 * The pause flag and the fence start/stop calls in onResume and onPause keep location work limited
 * to when the screen is in the foreground.
 */
package zenmeto.cn.xiaohui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.GPSPermissionUtils
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import java.text.SimpleDateFormat
import java.util.Date
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.adapter.ClockInHistoryViewModel
import zenmeto.cn.xiaohui.common.notification.CheckNotificationOn
import zenmeto.cn.xiaohui.dialog.OutOfOfficeRemarkDialog
import zenmeto.cn.xiaohui.dialog.OutOfOfficeRemarkDialogListener
import zenmeto.cn.xiaohui.gongfu.activity.CompanyManagerActivity
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.map.MapLocation
import zenmeto.cn.xiaohui.presenter.ClockInPresenter
import zenmeto.cn.xiaohui.presenter.ClockInProtocol
import zenmeto.cn.xiaohui.report.biz.ClockInReporter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils

class ClockInFragment : BaseXiaoHuiMvpFragment<ClockInProtocol.Presenter>(), ClockInProtocol.View {

    companion object {

        const val TAG = "ClockInFragment"

        @JvmStatic
        fun newInstance(gotoLocationDetailListener: View.OnClickListener?, clockInSuccessCallback: OnClockInSuccessCallback?): ClockInFragment {
            return ClockInFragment().apply {
                this.onGotoLocationDetailListener = gotoLocationDetailListener
                this.onClockInSuccessCallback = clockInSuccessCallback
            }
        }
    }

    var onGotoLocationDetailListener: View.OnClickListener? = null
    var onClockInSuccessCallback: OnClockInSuccessCallback? = null

    /**
     * 打卡圆圈图
     */
    private lateinit var roundImage: ImageView

    /**
     * 重新定位Text
     */
    private lateinit var gotoLocationDetailText: TextView

    /**
     * 当前日期
     */
    private lateinit var dateText: TextView

    /**
     * 打卡记录列表
     */
    private lateinit var listView: RecyclerView

    /**
     * 标题文字
     */
    private lateinit var clockInTitleText: TextView

    /**
     * 当前考勤范围状态
     */
    private lateinit var rangeTipText: TextView

    /**
     *  当前考勤范围ImageView
     */
    private lateinit var rangeTipImage: ImageView

    /**
     * 定位服务是否开启的文字
     */
    private lateinit var locationInfoText: TextView

    /**
     * 定位服务设置
     */
    private lateinit var locationSettingText: TextView

    private lateinit var emptyImage: ImageView

    private lateinit var timeText: TextView

    private lateinit var clockInLayout: ConstraintLayout

    private val itemAdapter: ItemAdapter<ClockInHistoryViewModel> by lazy { ItemAdapter<ClockInHistoryViewModel>() }

    private var adapter: FastAdapter<ClockInHistoryViewModel>? = null

    /**
     * Set true in onPause and false in onResume. The location-settings observer reads it to skip
     * reloads while the screen is not in the foreground.
     */
    var pause: Boolean = false

    private var remarkDialog: OutOfOfficeRemarkDialog? = null

    val handler: Handler = Handler()

    /**
     * 监听定位的变化
     */
    private val contentObserver = object : ContentObserver(null) {

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            if (!pause) {
                HandlerThreadUtils.runOnUIThreadDelay({ reloadAfterLocationChange(this@ClockInFragment) }, 1000)
            }
        }

        // Restarts the fence from scratch: the old fence and location request are stopped before a
        // new fence is added. The status refresh then re-reads GPS and permission state, so the
        // button and hint texts match the new setting.
        private fun reloadAfterLocationChange(fragment: ClockInFragment) {
            fragment.presenter.removeFence()
            fragment.presenter.stopLocation()
            fragment.presenter.addFence()
            fragment.updateGeoFenceStatusForLocClose()
        }

    }

    private fun goToCompanyManager(activity: BaseActivity) {
        val intent = Intent(activity, CompanyManagerActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Returns true only when an activity is attached, at least one of fine or coarse location
     * permission is granted, and GPSPermissionUtils reports GPS as on. The geofence callbacks use
     * it so that a fence event cannot enable the button while location is unusable.
     */
    private fun isLocationAvailable(): Boolean {
        if (activity == null) {
            return false
        }
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        if (!GPSPermissionUtils.isOPen(activity)) {
            return false
        }
        return true
    }

    private fun setupRecyclerView(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(context)
        // The FastAdapter wraps itemAdapter, so list updates go through itemAdapter.clear and add
        // in onLoadClockInHistorySuccess.
        adapter = FastAdapter.with<ClockInHistoryViewModel, ItemAdapter<ClockInHistoryViewModel>>(itemAdapter)
        view.adapter = adapter
    }

    override fun getLayoutId(): Int = R.layout.fragment_clock_in

    /**
     * The presenter receives this fragment as its view and reports every result through the
     * callbacks below.
     */
    override fun initPresenter(): ClockInProtocol.Presenter = ClockInPresenter(this)

    /**
     * Left empty, so this fragment does no status-bar setup of its own.
     */
    override fun initImmersionBar() {

    }

    /**
     * Left empty; resume work is done in onResume, which restarts the fence.
     */
    override fun reloadDataFromResume() {

    }

    /**
     * Starts the ticking clock (onTimerUpdate), fence setup, clock-in config (onLoadConfig*) and
     * today's history (onLoadClockInHistory*). Each result arrives later through its callback, not
     * in this order.
     */
    override fun initData() {
        presenter.startTimer()
        presenter.initFence()
        presenter.loadClockInConfig()
        presenter.loadTodayClockInHistory()
    }

    @SuppressLint("SimpleDateFormat")
    override fun initView(view: View) {
        // 初始化
        roundImage = view.findViewById(R.id.ivRound)
        gotoLocationDetailText = view.findViewById(R.id.tvGotoLocationDetail)
        dateText = view.findViewById(R.id.tvDate)
        listView = view.findViewById(R.id.rvList)
        clockInTitleText = view.findViewById(R.id.tvClockInTitle)
        rangeTipText = view.findViewById(R.id.tvRangeTip)
        rangeTipImage = view.findViewById(R.id.ivRangeTip)
        locationInfoText = view.findViewById(R.id.tvLocationInfo)
        locationSettingText = view.findViewById(R.id.tvLocationSetting)
        emptyImage = view.findViewById(R.id.ivEmpty)
        timeText = view.findViewById(R.id.tvTime)
        clockInLayout = view.findViewById(R.id.clClockIn)

        // Tints the punch circle with the skin's title bar colour. The geofence-inside and
        // geofence-outside callbacks apply the same tint again when they enable the button.
        val colorStateList = ColorStateList.valueOf(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()))
        roundImage.backgroundTintList = colorStateList

        // 添加监听器
        gotoLocationDetailText.setOnClickListener { v -> onGotoLocationDetailClicked(this@ClockInFragment, v)  }

        val simpleDate = SimpleDateFormat("yyyy-MM-dd")
        dateText.text = simpleDate.format(Date())

        // The button starts disabled. Only updateGeoFenceStatusForBeingInside or
        // updateGeoFenceStatusForBeingOutside enable it, after a location check passes.
        roundImage.isEnabled = false
        roundImage.setOnClickListener { v -> onPunchCardClicked(this@ClockInFragment, v) }
        setupRecyclerView(listView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Watches the secure LOCATION_PROVIDERS_ALLOWED setting without descendants, so switching
        // location on or off in system settings reaches contentObserver.
        activity?.contentResolver?.registerContentObserver(Settings.Secure.getUriFor(android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, contentObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.contentResolver?.unregisterContentObserver(contentObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Fence and location client are released with the view, while the settings observer lives
        // until onDestroy.
        presenter.destroyFence()
        presenter.destroyLocationClient()
    }

    override fun onLoadClockInHistoryFailed(errorMsg: String) {
        LogUtils.w(TAG, errorMsg)
        ToastUtils.showLong("加载打卡历史失败")
    }

    override fun onLoadClockInHistorySuccess(histories: List<ClockInHistoryViewModel>) {
        // Clearing before adding replaces the whole list rather than appending to it, so calling
        // the history load again does not duplicate rows.
        itemAdapter.clear()
        itemAdapter.add(histories)
        val isEmpty = histories.isEmpty()
        if (isEmpty) {
            emptyImage.visibility = View.VISIBLE
            listView.visibility = View.GONE
        } else {
            emptyImage.visibility = View.GONE
            listView.visibility = View.VISIBLE
            // Scrolls to the newest record: with 3 records it scrolls to position 2. The empty
            // case is handled in the other branch, so position -1 is never requested.
            listView.smoothScrollToPosition(histories.size - 1)
        }
    }

    override fun onLoadConfigFailed(msg: String) {
        // The clock-in area is shown even when the config fails to load. The button is then greyed
        // and disabled, and the range hint shows the outside icon with an unknown-status text.
        clockInLayout.visibility = View.VISIBLE
        updateGeoFenceStatusForLocFail()
        rangeTipImage.setImageResource(R.drawable.icon_clock_in_outside)
        rangeTipText.text = "定位状态未知"
    }

    override fun onLoadConfigSuccess() {
        clockInLayout.visibility = View.VISIBLE
    }

    override fun onLocationReturned(aMapLocation: MapLocation) {
        ///可在其中解析amapLocation获取相应内容。
        if (aMapLocation.errorCode == 0) {
            //定位成功回调信息，设置相关消息
            LogUtils.v(TAG, aMapLocation.toStr())

            if (aMapLocation.latitude > 0.0 && aMapLocation.latitude > 0.0) {
                // 说明获取到了有效的地址
                val clockInLongitude = aMapLocation.longitude
                val clockInLatitude = aMapLocation.latitude
                val clockInAddressDesc = aMapLocation.address

                // The range check can return true, false or null. Inside the range, the punch is
                // posted with a null remark. Outside, a remark is required first. With no answer
                // (null), the location-detail listener is called with the relocate text view as
                // the clicked view.
                val isInsideClockInRange = presenter.isInsideClockInRange()
                when (isInsideClockInRange) {
                    true -> {
                        presenter.postClockInInfoToServer(clockInLongitude, clockInLatitude, clockInAddressDesc, null)
                    }
                    false -> {
                        // 校验是否在范围内, 若不在, 提示用户填写备注, 回调给presenter处理
                        activity?.let {
                            // A new dialog is built on each out-of-range result and kept in
                            // remarkDialog so that Cancel can dismiss it. Confirm only forwards
                            // the remark and does not dismiss the dialog.
                            remarkDialog = OutOfOfficeRemarkDialog.build(it, object : OutOfOfficeRemarkDialogListener {
                                override fun onCancelButtonClicked() {
                                    remarkDialog?.dismiss()
                                }

                                override fun onConfirmButtonClicked(remark: String) {
                                    presenter.postClockInInfoToServer(clockInLongitude, clockInLatitude, clockInAddressDesc, remark)
                                }
                            })
                            remarkDialog?.show()
                        }
                    }
                    null -> onGotoLocationDetailListener?.onClick(gotoLocationDetailText)
                }
            } else {
                ToastUtils.showLong("定位失败,请稍候重试")
            }
        } else {
            //显示错误信息
            LogUtils.v(TAG,"[CLOCK_IN] error code = ${aMapLocation.errorCode}, error info = ${aMapLocation.errorInfo}")
            ToastUtils.showLong("地图开小差: error code = ${aMapLocation.errorCode}, error info = ${aMapLocation.errorInfo}")
        }
    }

    override fun onClockInFailure(msg: String) {
        LogUtils.w(TAG, msg)
        ToastUtils.showLong("定位失败,请稍候重试")
    }

    override fun onClockInSuccess() {
        // Only forwards to the host's callback; this fragment does not reload the history itself.
        onClockInSuccessCallback?.callback()
    }

    override fun onPause() {
        super.onPause()
        pause = true
        LogUtils.v(TAG, "[CLOCK IN] 打卡fragment onPause")
        // Stops fence monitoring and any running location request while the screen is hidden.
        // onResume adds the fence again.
        presenter.removeFence()
        presenter.stopLocation()
    }


    override fun onResume() {
        super.onResume()
        pause = false
        LogUtils.v(TAG, "[CLOCK IN] 打卡fragment onResume")
        presenter.addFence()
        // Refreshes the location status on resume, which leaves the button disabled until the next
        // fence callback enables it.
        updateGeoFenceStatusForLocClose()
    }

    @SuppressLint("SimpleDateFormat")
    override fun onTimerUpdate() {
        // Called on each presenter timer tick; it writes the current wall-clock time as hours,
        // minutes and seconds.
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss")
        timeText.text = simpleDateFormat.format(Date())
    }

    override fun updateGeoFenceStatusForBeingInside() {
        if (!isLocationAvailable()) {
            return
        }
        // Inside the fence the title reads as a normal punch. The outside variant below changes
        // only the title, icon and tip text, and it also enables the button.
        clockInTitleText.text = "打卡"
        rangeTipImage.setImageResource(R.drawable.icon_clock_in_inside)
        rangeTipText.text = "在考勤范围"
        val colorStateList = ColorStateList.valueOf(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()))
        roundImage.backgroundTintList = colorStateList
        roundImage.isEnabled = true
    }

    override fun updateGeoFenceStatusForBeingOutside() {
        if (!isLocationAvailable()) {
            return
        }
        clockInTitleText.text = "外勤"
        rangeTipImage.setImageResource(R.drawable.icon_clock_in_outside)
        rangeTipText.text = "不在考勤范围"

        val colorStateList = ColorStateList.valueOf(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()))
        roundImage.backgroundTintList = colorStateList
        roundImage.isEnabled = true
    }

    override fun updateGeoFenceStatusForLocClose() {
        // Every branch starts from a greyed, disabled button with the hint and settings texts
        // visible, then narrows down the cause.
        roundImage.isEnabled = false
        gotoLocationDetailText.text = "去重新定位."
        val colorStateList = ColorStateList.valueOf(Cxt.getColor(R.color.color_999999))
        roundImage.backgroundTintList = colorStateList

        locationInfoText.visibility = View.VISIBLE
        locationSettingText.visibility = View.VISIBLE

        // Three outcomes follow. If GPS is off or no activity is attached, the settings text opens
        // the system location source settings. If both location permissions are denied, the
        // settings text calls CheckNotificationOn.goToSetting. Otherwise both hint texts are
        // hidden and the button stays disabled until a fence callback.
        if (!GPSPermissionUtils.isOPen(activity) || activity == null) {
            updateGeoFenceStatusForLocFail()
            locationInfoText.visibility = View.VISIBLE
            locationSettingText.visibility = View.VISIBLE
            locationSettingText.setOnClickListener{ v -> onLocationSettingClicked(this@ClockInFragment, v) }
        } else if (null != activity) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                updateGeoFenceStatusForLocFail()
                locationInfoText.visibility = View.VISIBLE
                locationSettingText.visibility = View.VISIBLE
                locationSettingText.setOnClickListener{ v -> onNotificationSettingClicked(this@ClockInFragment, v) }
            } else {
                locationInfoText.visibility = View.GONE
                locationSettingText.visibility = View.GONE
            }
        }
    }

    override fun updateGeoFenceStatusForLocFail() {
        // Shared by config failure and the location-closed paths. It greys and disables the button
        // but leaves the hint text visibility to the caller.
        gotoLocationDetailText.text = "去重新定位."
        clockInTitleText.text = "打卡"
        val colorStateList = ColorStateList.valueOf(Cxt.getColor(R.color.color_999999))
        roundImage.backgroundTintList = colorStateList
        roundImage.isEnabled = false
    }

    private fun onNotificationSettingClicked(fragment: ClockInFragment, v: View) {
        CheckNotificationOn.goToSetting(fragment.activity)
    }

    private fun onLocationSettingClicked(fragment: ClockInFragment, v: View) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Launches the system location source settings screen with iContext.
        fragment.iContext.startActivity(intent)
    }

    private fun onGotoLocationDetailClicked(fragment: ClockInFragment, v: View) {
        // Drops the tap if the host activity is finishing or destroyed, or is not a BaseActivity.
        // Only then is the relocation event reported. The company check and the permission request
        // must both pass before the host listener receives the tap.
        if (fragment.requireActivity().isFinishing || fragment.requireActivity().isDestroyed) {
            return
        }
        if (fragment.activity !is BaseActivity) {
            return
        }
        ClockInReporter.addRelocationEvent()
        fragment.publicVersionCheck {
            val baseActivity = fragment.activity as BaseActivity
            baseActivity.requestLocationPermission {
                fragment.onGotoLocationDetailListener?.onClick(v)
            }
        }
    }

    private fun onPunchCardClicked(fragment: ClockInFragment, v: View) {
        // Unlike the relocate tap, the punch event is reported before the activity guards, so it
        // is counted even when the tap is dropped.
        ClockInReporter.addPunchCardEvent()
        if (fragment.requireActivity().isFinishing || fragment.requireActivity().isDestroyed) {
            return
        }
        if (fragment.activity !is BaseActivity) {
            return
        }
        fragment.publicVersionCheck {
            val baseActivity = fragment.activity as BaseActivity
            baseActivity.requestLocationPermission {
                // clockIn runs only after the location permission request succeeds; its location
                // result comes back through onLocationReturned.
                fragment.presenter.clockIn() }
        }
    }

    /**
     * Shows a confirm dialog asking a user with no company to join one. Only the positive button
     * acts, opening CompanyManagerActivity; cancel just closes the dialog.
     */
    private fun showPublicEnterpriseDialog(activity: BaseActivity) {
        if (activity.isFinishing && activity.isDestroyed) {
            return
        }
        val commonConfirmDialog = CommonConfirmDialog()
        val title = Cxt.getStr(R.string.app_tip)
        commonConfirmDialog.title = title
        val content = Cxt.getStr(R.string.gf_join_company_dialog_tips_content)
        commonConfirmDialog.content = content
        val negativeStr = Cxt.getStr(R.string.cancel)
        commonConfirmDialog.negativeStr = negativeStr
        val positiveStr = Cxt.getStr(R.string.gf_join_company_dialog_tips_submit_tx)
        commonConfirmDialog.positiveStr = positiveStr
        commonConfirmDialog.clickCallBack = { isPositive ->
            if (isPositive) {
                goToCompanyManager(activity)
            }
        }
        commonConfirmDialog.show(activity.supportFragmentManager, "PUBLIC_ENTERPRISE_ADD_CONFIRM_DIALOG")
    }

    /**
     * Lets the host ask for today's history again; the result arrives in
     * onLoadClockInHistorySuccess or onLoadClockInHistoryFailed.
     */
    fun callPresenterToLoadToadyClockInHistory() {
        presenter.loadTodayClockInHistory()
    }

    /**
     * Runs intentFunction at once unless the current user is on the public version without a
     * company. In that case the join-company dialog is shown instead, or nothing happens when the
     * activity is not a BaseActivity.
     */
    fun publicVersionCheck(intentFunction: () -> Unit) {
        val user = UserService.getInstance().getCurrentUser()
        if (user.isPublicVersionAndHaveNoCompany()) {
            if (activity is BaseActivity) {
                val baseActivity = activity as BaseActivity
                showPublicEnterpriseDialog(baseActivity)
            }
        } else {
            intentFunction()
        }
    }

}
