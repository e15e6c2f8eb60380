/*
 * Shows notification setup steps for the device's brand and opens a system settings page when a
 * step is tapped. onCreate must inflate the layout and run initView before anything else, because
 * every lateinit view field is read afterwards. showGuideForBrand hides all eight guide containers
 * and shows exactly one. bindGuideClickListeners then wires every step TextView in all eight,
 * hidden ones included, to a settings page chosen by the step's number prefix. Each settings
 * opener falls back to a broader settings page when a launch throws.
 */
package zenmeto.cn.xiaohui.user.message

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class NotificationGuideActivity : BaseNeedLoginBizActivity() {
    private lateinit var tvTitle: TextView
    private lateinit var llBack: View
    /**
     * Eight brand guide containers; showGuideForBrand makes exactly one of them visible.
     */
    private lateinit var llCommonGuide: LinearLayout
    private lateinit var llHuaweiGuide: LinearLayout
    private lateinit var llHonorGuide: LinearLayout
    private lateinit var llXiaomiGuide: LinearLayout
    private lateinit var llOppoGuide: LinearLayout
    private lateinit var llVivoGuide: LinearLayout
    private lateinit var llMeizuGuide: LinearLayout
    private lateinit var llOneplusGuide: LinearLayout

    private fun initEvent() {
        llBack.clickWithTrigger(){
            finish()
        }
    }

    private fun initView() {
        // The title and back views are resolved from the user module's R, while the guide
        // containers come from the app's R.
        tvTitle = findViewById(zenmeto.cn.xiaohui.user.R.id.tvTitle)
        llBack = findViewById(zenmeto.cn.xiaohui.user.R.id.llBack)
        llCommonGuide = findViewById(R.id.ll_common_guide)
        llHuaweiGuide = findViewById(R.id.ll_huawei_guide)
        llHonorGuide = findViewById(R.id.ll_honor_guide)
        llXiaomiGuide = findViewById(R.id.ll_xiaomi_guide)
        llOppoGuide = findViewById(R.id.ll_oppo_guide)
        llVivoGuide = findViewById(R.id.ll_vivo_guide)
        llMeizuGuide = findViewById(R.id.ll_meizu_guide)
        llOneplusGuide = findViewById(R.id.ll_oneplus_guide)
    }
    private fun setTitleText(){
        tvTitle.text = getString(R.string.setting_message_notify_guide)
    }
    /**
     * The catch blocks fall back from the per-app notification page to the app details page, then
     * to the general settings page; an exception from that last launch is not caught.
     */
    private fun openNotificationSettings() {
        try {
            // The per-app notification settings action with EXTRA_APP_PACKAGE only exists from API
            // 26, so older devices go straight to the app details page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                }
                startActivity(intent)
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            }
        } catch (_: Exception) {
            // 回退到应用详情页
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            } catch (_: Exception) {
                // 回退到系统设置
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        }
    }

    // 打开系统设置首页（低于 Android 5.1 时不做处理）
    private fun openSystemSettings() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val intent = Intent(Settings.ACTION_SETTINGS)
                startActivity(intent)
                return
            }
        } catch (_: Exception) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    // 绑定步骤点击事件
    private fun bindGuideClickListeners() {
        val container = listOf(
            llCommonGuide, llHuaweiGuide, llHonorGuide, llXiaomiGuide,
            llOppoGuide, llVivoGuide, llMeizuGuide, llOneplusGuide
        )
        // Only direct TextView children are bound; nested views and non-text children get no
        // listener.
        container.forEach { layout ->
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val child = layout.getChildAt(i)
                if (child is TextView) {
                    // The text is read once at bind time, so a later change to a step's text does
                    // not change where it leads.
                    val text = child.text.toString()

                    child.setOnClickListener {
                        // 第1步打开系统设置
                        if (text.startsWith("1.")) {
                            openSystemSettings()
                        } else if (text.startsWith("5.")) {
                            // 第5步打开应用详情页
                            openAppSettings(this)
                        } else {
                            // 其他步骤打开通知设置
                            openNotificationSettings()
                        }
                    }
                }
            }
        }
    }
    /**
     * Hiding everything first ensures that only one guide is visible, whatever the layout's
     * initial visibility.
     */
    private fun showGuideForBrand() {
        // 先全部隐藏
        listOf(
            llCommonGuide, llHuaweiGuide, llHonorGuide, llXiaomiGuide,
            llOppoGuide, llVivoGuide, llMeizuGuide, llOneplusGuide
        ).forEach { it.visibility = View.GONE }

        // Kotlin's lowercase() uses the invariant locale, so a brand such as "Redmi" becomes
        // "redmi" on any device language.
        val brand = Build.BRAND.lowercase()
        // The first matching branch wins, and any brand without a match gets the common guide.
        when {
            brand.contains("huawei") -> llHuaweiGuide.visibility = View.VISIBLE
            brand.contains("honor") -> llHonorGuide.visibility = View.VISIBLE
            brand.contains("xiaomi") || brand.contains("redmi") || brand.contains("poco") -> llXiaomiGuide.visibility = View.VISIBLE
            brand.contains("oppo") || brand.contains("realme") -> llOppoGuide.visibility = View.VISIBLE
            brand.contains("vivo") || brand.contains("iqoo") -> llVivoGuide.visibility = View.VISIBLE
            brand.contains("meizu") -> llMeizuGuide.visibility = View.VISIBLE
            brand.contains("oneplus") -> llOneplusGuide.visibility = View.VISIBLE
            else -> llCommonGuide.visibility = View.VISIBLE
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_guide)
        initView()
        setTitleText()
        initEvent()
        showGuideForBrand()
        bindGuideClickListeners()

    }
    /**
     * Uri.fromParts builds the "package:<name>" form without string concatenation. Only
     * ActivityNotFoundException triggers the fallback here; other exceptions propagate to the
     * caller.
     */
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 降级到系统设置首页
            context.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

}
