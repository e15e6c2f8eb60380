/*
 * Settings screen that shows whether notifications and overlay drawing are enabled for the app.
 * Its rows open the matching system settings pages, the auto-start settings, the power keeper
 * page, or a help web page. onCreate binds the views and then calls initEvent to wire the click
 * handlers. onResume calls refreshStatus, so the labels reflect any change the user made in system
 * settings by the time they come back.
 */
package zenmeto.cn.xiaohui.user

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.utils.Cxt
import kotlin.jvm.JvmStatic
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.common.notification.CheckNotificationOn
import zenmeto.cn.xiaohui.mvvm.Utils.ButtonUtils
import zenmeto.cn.xiaohui.mvvm.Utils.JumpSettingsUtils
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.utils.AutoRunPermissionUtils

/**
 * ARouter can open this screen by this path; goActivity opens it with an explicit intent.
 */
@Route(path = "/setting/background_push")
class BackgroundPushSettingActivity : BaseNeedLoginBizActivity() {

    /**
     * These lateinit views are assigned in onCreate before initEvent runs. Touching them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView
    private lateinit var backLayout: LinearLayout
    private lateinit var helpLayout: LinearLayout
    private lateinit var backRunLayout : LinearLayout
    private lateinit var pushStatusView: TextView
    private lateinit var floatStatusView: TextView
    private lateinit var powerKeeperLayout: LinearLayout

    companion object {
        /**
         * These preference key strings are not read in this class; other code gets them through
         * the getters below.
         */
        private val TODAY_KEY = "key_today"
        private val TODAY_Dialog_KEY = "key_Dailog_today"

        @JvmStatic
        fun goActivity(context: Context ) {
            val intent = Intent(context, BackgroundPushSettingActivity::class.java)
            context.startActivity(intent)
        }

        fun getTODAY_Dialog_KEY(): String {
            return TODAY_Dialog_KEY;
        }

        fun getTODAY_KEY(): String {
            return TODAY_KEY;
        }

    }

    private fun initEvent() {
        backLayout.setOnClickListener {
            onBackClick(it)
        }
        helpLayout.setOnClickListener {
            onHelpClick(it)
        }
        backRunLayout.setOnClickListener {
            onBackRunClick(it)
        }
        pushStatusView.setOnClickListener {
            onPushStatusClick(it)
        }
        floatStatusView.setOnClickListener {
            onFloatStatusClick(it)
        }
        powerKeeperLayout.setOnClickListener {
            onPowerKeeperClick(it)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onHelpClick(view: View) {
        // Opens the help guide through the /h5/webview route, passing the page address as the url
        // extra.
        ARouter.getInstance().build("/h5/webview")
            .withString("url", "https://app.example/html/help/guide/guide.html")
            .navigation()
    }

    private fun onBackRunClick(view: View) {
        AutoRunPermissionUtils.startToAutoStartSetting(this)
    }

    private fun onPushStatusClick(view: View) {
        CheckNotificationOn.gotoNotificationSetting(this)
    }

    private fun onFloatStatusClick(view: View) {
        // The overlay permission screen exists only from API 23. Below that the tap does nothing,
        // and refreshStatus already shows the status as enabled.
        if (Build.VERSION.SDK_INT < 23) {
            return
        }
        // The package URI sends the user straight to this app's overlay permission entry. The
        // label is updated by refreshStatus in onResume once the user returns.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + XiaohuiApp.getApp().applicationContext.packageName))
        startActivityForResult(intent, 0)
    }

    private fun onPowerKeeperClick(view: View) {
        // Taps that ButtonUtils.isCanClick rejects are ignored, so repeated quick taps do not open
        // the settings page more than once.
        if (!ButtonUtils.isCanClick()) {
            return
        }
        JumpSettingsUtils.jumpToSettingsPowerKeeper(this, packageName, getString(R.string.app_name))
    }

    /**
     * "已开启" means enabled and is shown in colorPrimary. "未开启" means not enabled and is shown in
     * color_ee4320.
     */
    private fun refreshStatus() {
        val pushOn = CheckNotificationOn.isNotificationOn(this)
        if (pushOn) {
            pushStatusView.text = "已开启"
            pushStatusView.setTextColor(resources.getColor(R.color.colorPrimary))
        } else {
            pushStatusView.text = "未开启"
            pushStatusView.setTextColor(resources.getColor(R.color.color_ee4320))
        }
        // Before API 23 overlay drawing needs no runtime grant, so it is reported as enabled.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(XiaohuiApp.getApp().applicationContext)) {
                floatStatusView.text = "未开启"
                floatStatusView.setTextColor(resources.getColor(R.color.color_ee4320))
            } else {
                floatStatusView.text = "已开启"
                floatStatusView.setTextColor(resources.getColor(R.color.colorPrimary))
            }
        } else {
            floatStatusView.text = "已开启"
            floatStatusView.setTextColor(resources.getColor(R.color.colorPrimary))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_background_push)
        titleView = findViewById(R.id.tvTitle)
        backLayout = findViewById(R.id.llBack)
        helpLayout = findViewById(R.id.llHelp)
        backRunLayout = findViewById(R.id.ll_back_run)
        pushStatusView = findViewById(R.id.tvPushStatus)
        floatStatusView = findViewById(R.id.tvFloatStatus)
        powerKeeperLayout = findViewById(R.id.llBackPowerKeeper)
        titleView.text = Cxt.getStr(R.string.setting_background_push)
        initEvent()
    }

    /**
     * Refreshing here, not in onCreate, picks up permission changes made while the user was in
     * system settings.
     */
    override fun onResume() {
        super.onResume()
        refreshStatus()
    }
}
