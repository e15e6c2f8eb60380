/*
 * Runs the message-notification settings screen and keeps its switches in step with stored
 * preferences, system permission state and a server-side SMS subscription. onCreate binds the
 * views, registers with EventBus and the notification channel manager, then loads each switch from
 * SettingService or the "msg_setting_media" KeyValueDao and attaches listeners that write changes
 * back. onDestroy undoes both registrations. onResume re-reads the notification, overlay and
 * battery-optimization state, because the user may come back from system settings. The SMS switch
 * sends each change through SmsSettingsViewModel and reconciles the stored value with the reply,
 * and a chain of dialogs leads through background-run, battery and auto-start settings.
 */
package zenmeto.cn.xiaohui.user.message

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.GsonUtil

import kotlin.jvm.JvmStatic

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.common.AutoRunPermissionUtil
import zenmeto.cn.xiaohui.common.notification.CheckNotificationOn
import zenmeto.cn.xiaohui.common.notification.NotificationNewChannelManager
import zenmeto.cn.xiaohui.dialog.BackRunTipDialog
import zenmeto.cn.xiaohui.dialog.BatteryAutoRunDialog
import zenmeto.cn.xiaohui.dialog.BatteryPoliticDialog
import zenmeto.cn.xiaohui.dialog.CancelTipAgainDialog
import zenmeto.cn.xiaohui.helper.DialogHelper
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.mvvm.Utils.JumpSettingsUtils
import zenmeto.cn.xiaohui.mvvm.bean.smsconfig.SmsConfigSaveSubscribeInputBean
import zenmeto.cn.xiaohui.mvvm.bean.smsconfig.SmsConfigSubscribeInputBean
import zenmeto.cn.xiaohui.mvvm.viewmodel.SmsSettingsViewModel
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.SettingService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.AutoRunPermissionUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.utils.battery.BatteryHelper
import zenmeto.com.xhbizlib.utils.BizConstants

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The route path lets the screen be opened through ARouter by path, in addition to goActivity.
 */
@Route(path = "/setting/notification")
class MessageSettingEngineActivity : BaseNeedLoginBizActivity() {
    private lateinit var titleText: TextView
    private lateinit var backLayout: LinearLayout
    private lateinit var backgroundStartLayout: LinearLayout
    private lateinit var pushMsgStatusLayout: LinearLayout
    private lateinit var floatWindowLayout: LinearLayout
    private lateinit var smsLayout: LinearLayout
    private lateinit var newMessageVibrateSwitch: SwitchCompat
    private lateinit var chatRingSwitch: SwitchCompat
    private lateinit var notificationNotifySwitch: SwitchCompat
    private lateinit var mediaSwitch: SwitchCompat
    private lateinit var smsNotifySwitch: SwitchCompat
    private lateinit var settingItemBadge: TextView
    private lateinit var pushMsgStatusText: TextView
    private lateinit var floatStatusText: TextView
    private lateinit var ringValueText: TextView
    private lateinit var smsText: TextView
    private lateinit var lockScreenHelpIcon: ImageView
    /**
     * Mirror of the top-notice switch. It is set from storage in refreshPushMsgStatus and by the
     * switch listener in initEvent, and each write is also pushed into SettingService.
     */
    private var topNoticeOpen = false
    /**
     * Assigned in onCreate before any init method runs. Every init and refresh method reads it, so
     * that order must be kept.
     */
    private lateinit var mediaSetting: KeyValueDao
    private val settingService = SettingService.getInstance()


    companion object {
        @JvmStatic
        fun goActivity(context: Context) {
            // Launches the screen directly by class, using the task of the caller's context.
            context.startActivity(Intent(context, MessageSettingEngineActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_setting_voice1video)
        titleText = findViewById(zenmeto.cn.xiaohui.user.R.id.tvTitle)
        backLayout = findViewById(zenmeto.cn.xiaohui.user.R.id.llBack)
        backgroundStartLayout = findViewById(R.id.llBackgroundStartStatus)
        pushMsgStatusLayout = findViewById(R.id.llPushMsgStatus)
        floatWindowLayout = findViewById(R.id.ll_frot_window)
        smsLayout = findViewById(R.id.llMessageSettingSms)
        newMessageVibrateSwitch = findViewById(R.id.switchNewMessageVibrateEnable)
        chatRingSwitch = findViewById(R.id.switchChatRingEnable)
        notificationNotifySwitch = findViewById(R.id.switchNotificationNotifyEnable)
        mediaSwitch = findViewById(R.id.switchMedia)
        smsNotifySwitch = findViewById(R.id.switchSmsNotifyEnable)
        settingItemBadge = findViewById(R.id.setting_item_badge)
        pushMsgStatusText = findViewById(R.id.tvPushMsgStatus)
        floatStatusText = findViewById(R.id.tvFloatStatus)
        ringValueText = findViewById(R.id.tvRingVal)
        smsText = findViewById(R.id.tvMessageSettingSms)
        lockScreenHelpIcon = findViewById(R.id.showOpenLockScreenHelp)
        // Pairs with the unregister in onDestroy. updateRing receives RingBean events only while
        // this registration is active.
        EventBus.getDefault().register(this)
        // Every key read or written through this DAO below first passes through
        // generateAssositeAccountKey, so the same raw key name always maps to the same stored
        // entry.
        mediaSetting = KeyValueDao.getDao("msg_setting_media")
        titleText.text = Cxt.getStr(R.string.setting_message_notify)
        NotificationNewChannelManager.registerNotificationChannel(this)
        //小米和vivo手机显示一个跳转权限设置
        if (BatteryHelper.isXiaoMi() || BatteryHelper.isVivo()) {
            // The background-start row appears only on the two vendors that BatteryHelper checks.
            // Its click handler is attached in initEvent either way.
            backgroundStartLayout.visibility = View.VISIBLE
        } else {
            backgroundStartLayout.visibility = View.GONE
        }
        // Each switch gets its stored value before its listener is attached, so loading the
        // initial value does not trigger a save. tintSwitches runs last, after all switches are
        // bound.
        initVibrateSwitch()
        initChatRingSwitch()
        initRingSetting()
        initMediaSwitch()
        initEvent()
        initSmsSetting()
        tintSwitches()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NotificationNewChannelManager.unRegisterNotificationChannel()
    }

    override fun onResume() {
        super.onResume()
        // This runs after initEvent, so the top-notice listener is already attached. If
        // refreshPushMsgStatus changes that switch, the listener writes the same value back to
        // storage and to SettingService.
        refreshPushMsgStatus()
        refreshFloatStatus()
        val checkResult = BatteryHelper.isIgnoringBatteryOptimization()
        // Battery-optimization exemption exists only from API 23. Below that the badge stays
        // hidden whatever the check returns. For example, on API 22 the badge is always GONE.
        if (!checkResult && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settingItemBadge.visibility = View.VISIBLE
        } else {
            settingItemBadge.visibility = View.GONE
        }
    }

    /**
     * Public, with a single View parameter, which is the form an XML onClick handler needs. It
     * starts the chain showBackRunTip, then showBatteryPoliticTip, then showAutoRunTip.
     */
    fun openBackRun(view: View) {
        showBackRunTip()
    }

    /**
     * Opens the in-app "/h5/webview" route, passing a localized title and the notification help
     * page as extras.
     */
    fun showNotifyHelp(view: View){
        ARouter.getInstance().build("/h5/webview")
            .withString("title", resources.getString(R.string.setting_notify_h5_help))
            .withString("url", "https://help.example/h5/guide/messageNotice.html").navigation()
    }

    fun showOpenBackRunHelp(view: View){
        ARouter.getInstance().build("/h5/webview")
            .withString("title", resources.getString(R.string.setting_local_back_run_h5_help))
            .withString("url", "https://help.example/h5/guide/guide.html").navigation()
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from the main
     * thread. The TextView is therefore updated on the UI thread, after the poster has returned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun updateRing(ringBean: MessageSettingRingsActivity.RingBean) {
        ringValueText.text = ringBean.mediaName
    }

    private fun refreshFloatStatus() {
        // Before API 23 overlay permission needs no runtime grant, so the status always shows
        // "on". From API 23 onward it follows canDrawOverlays for the application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(XiaohuiApp.getApp().applicationContext)) {
            floatStatusText.text = resources.getString(R.string.gf_join_company_apply_manager_off)
            floatStatusText.setTextColor(resources.getColor(zenmeto.cn.xiaohui.user.R.color.color_ee4320))
        } else {
            floatStatusText.text = resources.getString(R.string.gf_join_company_apply_manager_on)
            floatStatusText.setTextColor(resources.getColor(zenmeto.cn.xiaohui.user.R.color.colorPrimary))
        }
    }

    /**
     * 初始化震动开关
     */
    private fun initVibrateSwitch() {
        // The listener saves every toggle straight away through SettingService and logs the new
        // state.
        newMessageVibrateSwitch.isChecked = settingService.getNewMessageVibrateEnable()
        newMessageVibrateSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            LogUtils.v("SwitchCompat", isChecked.toString())
            settingService.enableNewMessageVibrate(isChecked)
        }
    }

    private fun initMediaSwitch() {
        // When the key has never been stored, the media switch defaults to on.
        mediaSwitch.isChecked = mediaSetting.getBoolean(
            BizConstants.generateAssositeAccountKey(
                "msg_setting_media_vib"
            ), true
        )
        mediaSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            mediaSetting.save(
                BizConstants.generateAssositeAccountKey(
                    "msg_setting_media_vib"
                ), isChecked
            )
        }
    }

    private fun refreshPushMsgStatus() {
        // Shown as "on" in the primary color or "off" in red, re-evaluated on every resume.
        val isNotificationOpen = CheckNotificationOn.isNotificationOn(this)
        if (isNotificationOpen) {
            pushMsgStatusText.text = resources.getString(R.string.gf_join_company_apply_manager_on)
            pushMsgStatusText.setTextColor(resources.getColor(zenmeto.cn.xiaohui.user.R.color.colorPrimary))
        } else {
            pushMsgStatusText.text = resources.getString(R.string.gf_join_company_apply_manager_off)
            pushMsgStatusText.setTextColor(resources.getColor(zenmeto.cn.xiaohui.user.R.color.color_ee4320))
        }
        // The top-notice preference defaults to false when nothing is stored.
        topNoticeOpen = mediaSetting.getBoolean(
            BizConstants.generateAssositeAccountKey(
                "msg_setting_top_notice"
            ), false
        )
        notificationNotifySwitch.isChecked = topNoticeOpen
        // SettingService receives the stored value on every resume, so it matches the switch even
        // if nothing was toggled.
        SettingService.getInstance().setTopNoticeOpen(topNoticeOpen)
    }

    private fun initRingSetting() {
        // The stored ring is a raw resource id kept as a string.
        var ringId = mediaSetting.get(BizConstants.generateAssositeAccountKey("msg_setting_media_ring"))
        if (TextUtils.isEmpty(ringId)) {
            ringId = R.raw.ring0.toString()
        }
        // A stored value that is not numeric would make toInt throw a NumberFormatException.
        val ringIdInt = ringId.toInt()
        // The candidate rings are passed to the picker as a Gson JSON string in the "info" extra.
        val list = ArrayList<MessageSettingRingsActivity.RingBean>()
        list.add(MessageSettingRingsActivity.RingBean(R.raw.receiving_ring, "默认"))
        list.add(MessageSettingRingsActivity.RingBean(R.raw.classic, "classic"))
        list.add(MessageSettingRingsActivity.RingBean(R.raw.empty, "empty"))
        list.add(MessageSettingRingsActivity.RingBean(R.raw.rhythm, "rhythm"))
        list.add(MessageSettingRingsActivity.RingBean(R.raw.rise, "rise"))
        // The first list entry whose resId equals the stored id wins. When none match, this entry
        // with resId -1 supplies the label.
        var ringBean = MessageSettingRingsActivity.RingBean(-1, "静音")
        for (bean in list) {
            if (bean.resId == ringIdInt) {
                ringBean = bean
                break
            }
        }
        ringValueText.text = ringBean.mediaName
        // The picker is started without a request code. This screen learns of a new ring only
        // through updateRing.
        ringValueText.setOnClickListener {
            startActivity(
                Intent(mContext, MessageSettingRingsActivity::class.java).putExtra(
                    "info",
                    GsonUtil.objToJsonStr(list)
                )
            )
        }
    }

    private fun initSmsSetting() {
        // When isConmonMobile is true, both SMS views are hidden and no listener, observer or
        // query is set up.
        val conmonMobile = JumpSettingsUtils.isConmonMobile()
        if (conmonMobile) {
            smsLayout.visibility = View.GONE
            smsText.visibility = View.GONE
        } else {
            // Shows the stored value, defaulting to true, until the server query answers.
            smsNotifySwitch.isChecked = mediaSetting.getBoolean(
                BizConstants.generateAssositeAccountKey("msg_setting_sms"),
                true
            )
            smsNotifySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                saveSmsSubscribe(isChecked)
            }
            // The observers are attached before the query is sent.
            observeSmsViewModels()
            querySmsSubscribe()
        }
    }

    /**
     *  监听短信数据变化
     */
    private fun observeSmsViewModels() {
        // On a successful save, the current switch position is persisted. On failure, the toast is
        // shown when one is present, and the switch is then reverted to the stored value.
        SmsSettingsViewModel().smsConfigSaveBeanData.observe(this, Observer {
            if (it != null && it.success()) {
                mediaSetting.save(
                    BizConstants.generateAssositeAccountKey("msg_setting_sms"),
                    smsNotifySwitch.isChecked
                )
            } else {
                // The toast branch and the no-toast branch both call refreshSmsSwitch; they differ
                // only in showing the message.
                it?.toast?.let { toast ->
                    showToast(toast)
                    refreshSmsSwitch()
                } ?: run {
                    refreshSmsSwitch()
                }
            }
        })
        // On a successful query, the server's isSubscribe value drives both the switch and
        // storage. If that value differs from the switch, the listener from initSmsSetting fires
        // and sends a save request with the same value.
        SmsSettingsViewModel().smsConfigSubscribeDataBean.observe(this, Observer {
            if (it != null && it.success()) {
                smsNotifySwitch.isChecked = it.isSubscribe
                mediaSetting.save(
                    BizConstants.generateAssositeAccountKey("msg_setting_sms"),
                    it.isSubscribe
                )
            } else {
                it?.toast?.let { toast ->
                    showToast(toast)
                    // When the query fails, the stored value is set to the switch position,
                    // whether or not a toast is shown.
                    mediaSetting.save(
                        BizConstants.generateAssositeAccountKey("msg_setting_sms"),
                        smsNotifySwitch.isChecked
                    )
                } ?: run {
                    mediaSetting.save(
                        BizConstants.generateAssositeAccountKey("msg_setting_sms"),
                        smsNotifySwitch.isChecked
                    )
                }
            }
        })
    }

    private fun tintSwitches() {
        // Tint the switch tracks with the skin's title bar color
        val color = CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
        // A ColorStateList uses the first state that matches. A checked track gets the skin color;
        // an unchecked track gets the gray from color_ededed.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            color,
            resources.getColor(zenmeto.cn.xiaohui.user.R.color.color_ededed)
        )

        val myList = ColorStateList(states, colors)
        // Four of the five switches are tinted here; newMessageVibrateSwitch keeps its default
        // track tint.
        DrawableCompat.setTintList(chatRingSwitch.trackDrawable, myList)
        DrawableCompat.setTintList(notificationNotifySwitch.trackDrawable, myList)
        DrawableCompat.setTintList(mediaSwitch.trackDrawable, myList)
        DrawableCompat.setTintList(smsNotifySwitch.trackDrawable, myList)
    }

    private fun refreshSmsSwitch() {
        // Resets the switch to the stored value. If that changes the switch, its listener fires
        // and sends another save request.
        smsNotifySwitch.isChecked = mediaSetting.getBoolean(
            BizConstants.generateAssositeAccountKey(
                "msg_setting_sms"
            )
        )
        mediaSetting.save(
            BizConstants.generateAssositeAccountKey(
                "msg_setting_sms"
            ),
            mediaSetting.getBoolean(BizConstants.generateAssositeAccountKey("msg_setting_sms"))
        )
    }

    private fun showAutoRunTip() {
        // Confirming turns the keep-alive flag on, records that this popup was shown and opens the
        // auto-start settings. Cancelling leads to the second prompt in showCancelTipAgain.
        DialogHelper.getHelper().showAutoRunTip(this, object : BatteryAutoRunDialog.BatteryAutoRunClickListener {
            override fun onCancel() {
                showCancelTipAgain()
            }

            override fun onSure() {
                AutoRunPermissionUtil.setKeepALiveOn(XiaohuiApp.getApp(), true)
                AutoRunPermissionUtil.setHasShowedPopupKeepALive(XiaohuiApp.getApp())
                AutoRunPermissionUtils.startToAutoStartSetting(this@MessageSettingEngineActivity)
            }
        })
    }

    private fun showBackRunTip() {
        // First step of the dialog chain. Cancelling here ends the chain with no further prompt.
        DialogHelper.getHelper().showBackRunTipTwo(this@MessageSettingEngineActivity, object : BackRunTipDialog.BackRunTipClickListener {
            override fun onSure() {
                showBatteryPoliticTip()
            }

            override fun onCancel() {}
        })
    }

    private fun showBatteryPoliticTip() {
        DialogHelper.getHelper().showBatteryPoliticTip(
            this, object : BatteryPoliticDialog.BatteryPoliticClickListener {
                override fun onCancel() {
                    showAutoRunTip()
                }

                // Both buttons lead on to showAutoRunTip. Confirming first opens the battery
                // settings for this package and app name.
                override fun onSure() {
                    val packageName = XiaohuiApp.getApp().applicationContext.packageName
                    val name = getString(zenmeto.cn.xiaohui.user.R.string.app_name)
                    BatteryHelper.gotoSetting(this@MessageSettingEngineActivity, packageName, name)
                    showAutoRunTip()
                }
            }
        )
    }

    private fun showCancelTipAgain() {
        // Last step of the chain. Confirming opens the auto-start settings, and cancelling shows
        // the cancel-tip toast.
        DialogHelper.getHelper().showCancelTipAgainTip(
            this,
            object : CancelTipAgainDialog.CancelTipClickListener {
                override fun onCancel() {
                    showCancelToast()
                }

                override fun onSure() {
                    AutoRunPermissionUtils.startToAutoStartSetting(this@MessageSettingEngineActivity)
                }
            }
        )
    }

    private fun showCancelToast() {
        DialogHelper.getHelper().showCancelTipToast(
            this@MessageSettingEngineActivity
        )
    }

    private fun initEvent() {
        backLayout.setOnClickListener {
            closeActivity()
        }
        // Opens the system notification settings. The status text is refreshed by onResume when
        // the user returns.
        pushMsgStatusLayout.setOnClickListener { CheckNotificationOn.gotoNotificationSetting(this) }
        // Each toggle updates three places: the topNoticeOpen field, SettingService and the stored
        // preference.
        notificationNotifySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            topNoticeOpen = isChecked
            SettingService.getInstance().setTopNoticeOpen(topNoticeOpen)
            mediaSetting.save(
                BizConstants.generateAssositeAccountKey(
                    "msg_setting_top_notice"
                ), topNoticeOpen
            )
        }
        //小米和vivo手机后台弹出设置
        backgroundStartLayout.clickWithTrigger {
            // Opens the vendor settings screen for background pop-ups, passing this package name
            // and the app name.
            JumpSettingsUtils.jumpToSettingsPullFromBackGround(this@MessageSettingEngineActivity, packageName, getString(zenmeto.cn.xiaohui.user.R.string.app_name))
        }
        //去往教程
        lockScreenHelpIcon.clickWithTrigger {
            // Vivo devices get the lock-screen guide page; every other device gets the general
            // call tutorial.
            val url = when {
                BatteryHelper.isVivo() -> {
                    "https://help.example/h5/guide/vivoLockScreen.html"
                }
                else -> {
                    "https://help.example/h5/guide/callTutorial.html"
                }
            }
            ARouter.getInstance().build("/h5/webview")
                .withString("title", resources.getString(R.string.setting_local_lock_screen_h5_help))
                .withString("url", url)
                .navigation()
        }
        floatWindowLayout.setOnClickListener {
            // There is no overlay-permission settings screen before API 23, so the click does
            // nothing there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return@setOnClickListener
            }
            // Request code 0. The displayed overlay status is re-read in onResume when the user
            // comes back.
            startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + XiaohuiApp.getApp().applicationContext.packageName)
                ), 0
            )
        }
    }

    private fun saveSmsSubscribe(isChecked: Boolean) {
        val bean = SmsConfigSaveSubscribeInputBean()
        // The save request carries the current user's chat server id, IM user name and mobile
        // number, together with the new subscription state.
        bean.setChatserverId(UserService.getInstance().currentUser.chatServerId)
        bean.setImUserName(UserService.getInstance().currentUser.imUser)
        bean.setMobile(UserService.getInstance().currentUser.mobile)
        bean.setSubscribe(isChecked)
        SmsSettingsViewModel().saveOrUpdateSmsSubri(bean)
    }

    private fun querySmsSubscribe() {
        // The query sends only the chat server id and the IM user name.
        val bean = SmsConfigSubscribeInputBean()
        bean.setChatserverId(UserService.getInstance().currentUser.chatServerId)
        bean.setImUserName(UserService.getInstance().currentUser.imUser)
        SmsSettingsViewModel().getSubscribeByImUserName(bean)
    }

    private fun initChatRingSwitch() {
        // Reads and writes the msgSettingRing property of SettingService directly; each toggle is
        // stored at once.
        chatRingSwitch.isChecked = settingService.msgSettingRing
        chatRingSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            settingService.msgSettingRing = isChecked
        }
    }

    private fun closeActivity() {
        finish()
    }
}
