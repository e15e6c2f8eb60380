/*
 * Stores, in shared preferences through SPUtils, whether the user has tapped the auto-start and
 * keep-alive buttons or seen the keep-alive dialog, and decides once per day whether to show a
 * popup. It detects the device brand from Build.BRAND and then either returns a text hint of the
 * settings menu path or launches that brand's settings activity. The launch helpers try one target
 * after another and move on only when starting an activity throws. If the last attempt fails, its
 * exception reaches the caller.
 */
package zenmeto.cn.xiaohui.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 自启动、后台保活权限工具类
 */
class AutoRunPermissionUtil {

    companion object {
        /**
         * These are preference keys. The three flags hold only what the setters here store and are
         * not read from the system.
         */
        const val clickedAutoRunKey = "CLICKED_AUTORUN_BTN"
        const val clickedKeepAliveKey = "CLICKED_KEEP_ALIVE_BTN"
        const val hasShowedKeepAliveDialogKey = "HAS_SHOWED_KEEP_ALIVE_DIALOG2"

        /**
         * Returns true at most once per calendar day, on the second call that day. The first call
         * only clears the per-day first flag and returns false, the second clears the per-day show
         * flag and returns true, and any later call returns false.
         */
        @JvmStatic
        fun isNeedPopup(context: Context?): Boolean {
            val date = Calendar.getInstance().time
            // The date string prefixes both keys, so each new day starts with both defaults at
            // true. The date follows the device's default time zone.
            val todayStr = formatDate(date)
            val haveshow = SPUtils.get(context, "${todayStr}_show", true) as Boolean
            val firstShow = SPUtils.get(context, "${todayStr}_first_today", true) as Boolean
            if (!haveshow) {
                return false
            } else if (firstShow) {
                SPUtils.put(context, "${todayStr}_first_today", false)
                return false
            } else {
                SPUtils.put(context, "${todayStr}_show", false)
                return true
            }
        }

        private fun formatDate(date: Date): String {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            return formatter.format(date)
        }

        /**
         * Stays false until setHasShowedPopupKeepALive has been called once, and nothing here
         * resets it.
         */
        @JvmStatic
        fun hasShowedPopupKeepALive(context: Context?): Boolean {
            return SPUtils.get(context, hasShowedKeepAliveDialogKey, false) as Boolean
        }

        @JvmStatic
        fun setHasShowedPopupKeepALive(context: Context?) {
            SPUtils.put(context, hasShowedKeepAliveDialogKey, true)
        }

        /**
         * Reports only the stored click flag written by setAutoRunPermissionOn, which defaults to
         * false.
         */
        @JvmStatic
        fun isAutoRunPermissionOn(context: Context?): Boolean {
            return SPUtils.get(context, clickedAutoRunKey, false) as Boolean
        }

        @JvmStatic
        fun isKeepALiveOn(context: Context?): Boolean {
            return SPUtils.get(context, clickedKeepAliveKey, false) as Boolean
        }

        /**
         * Checks brands in the same order as showAutoRun and returns the first match. An unknown
         * brand gets the generic fallback text.
         */
        @JvmStatic
        fun getSetPath(): String {
            var path = "系统设置"
            if (isHuawei()) path = "应用启动管理 -> 关闭应用开关 -> 打开允许自启动"
            else if (isVIVO()) path = "权限管理 -> 自启动 -> 允许应用自启动"
            else if (isXiaomi()) path = "授权管理 -> 自启动管理 -> 允许应用自启动"
            else if (isOPPO()) path = "权限隐私 -> 自启动管理 -> 允许应用自启动"
            else if (isMeizu()) path = "权限管理 -> 后台管理 -> 点击应用 -> 允许后台运行"
            else if (isSamsung()) path = "自动运行应用程序 -> 打开应用开关 -> 电池管理 -> 未监视的应用程序 -> 添加应用"
            else if (isSmartisan()) path = "权限管理 -> 自启动权限管理 -> 点击应用 -> 允许被系统启动"
            else if (isLeTV()) path = "自启动管理 -> 允许应用自启动"
            return path
        }

        /**
         * For a brand with no match this does nothing, and exceptions from the brand helpers are
         * not caught here.
         */
        @JvmStatic
        fun showAutoRun(context: Context) {
            if (isHuawei()) goHuaweiSetting(context)
            else if (isVIVO()) goVIVOSetting(context)
            else if (isXiaomi()) goXiaomiSetting(context)
            else if (isOPPO()) goOPPOSetting(context)
            else if (isMeizu()) goMeizuSetting(context)
            else if (isSamsung()) goSamsungSetting(context)
            else if (isSmartisan()) goSmartisanSetting(context)
            else if (isLeTV()) showLetvSetting(context)
        }

        @JvmStatic
        fun setAutoRunPermissionOn(context: Context?) {
            SPUtils.put(context, clickedAutoRunKey, true)
        }

        /**
         * Unlike the auto-run flag, this one can be cleared again by passing false.
         */
        @JvmStatic
        fun setKeepALiveOn(context: Context?, clicked: Boolean) {
            SPUtils.put(context, clickedKeepAliveKey, clicked)
        }

        /**
         * Each brand check lowercases Build.BRAND and compares it exactly. This one accepts two
         * brand values, and a null brand matches none.
         */
        @JvmStatic
        fun isHuawei(): Boolean = Build.BRAND?.lowercase() == "huawei" || Build.BRAND?.lowercase() == "honor"

        fun isMeizu(): Boolean = Build.BRAND?.lowercase() == "meizu"

        fun isXiaomi(): Boolean = Build.BRAND?.lowercase() == "xiaomi"
        fun isOPPO(): Boolean = Build.BRAND?.lowercase() == "oppo"

        @JvmStatic
        fun isVIVO(): Boolean = Build.BRAND?.lowercase() == "vivo"
        fun isSamsung(): Boolean = Build.BRAND?.lowercase() == "samsung"
        fun isLeTV(): Boolean = Build.BRAND?.lowercase() == "letv"
        fun isSmartisan(): Boolean = Build.BRAND?.lowercase() == "smartisan"

        /**
         * If starting the first component throws, it tries a second one in the same package, and
         * that one's failure propagates.
         */
        fun goHuaweiSetting(context: Context) {
            try {
                showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity", context)
            } catch (e: Exception) {
                showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity", context)
            }
        }

        fun goXiaomiSetting(context: Context) {
            showActivity("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity", context)
        }

        /**
         * Tries four packages' launch intents in turn, each only after the previous start threw. A
         * failure on the last one reaches the caller.
         */
        fun goOPPOSetting(context: Context) {
            try {
                showActivity("com.coloros.phonemanager", context)
            } catch (e1: Exception) {
                try {
                    showActivity("com.oppo.safe", context)
                } catch (e2: Exception) {
                    try {
                        showActivity("com.coloros.oppoguardelf", context)
                    } catch (e3: Exception) {
                        showActivity("com.coloros.safecenter", context)
                    }
                }
            }
        }

        fun goVIVOSetting(context: Context) {
            try {
                // API 26 and above use one component and older releases another. A failure from
                // either falls back to the launch intent of a third package.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showActivity("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity", context)
                } else {
                    showActivity("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity", context)
                }
            } catch (e: Exception) {
                showActivity("com.iqoo.secure", context)
            }
        }


        fun goSamsungSetting(context: Context) {
            try {
                showActivity("com.samsung.android.sm_cn", context)
            } catch (e: Exception) {
                showActivity("com.samsung.android.sm", context)
            }
        }


        fun goMeizuSetting(context: Context) {
            showActivity("com.meizu.safe", context)
        }


        fun goSmartisanSetting(context: Context) {
            showActivity("com.smartisanos.security", context)
        }

        private fun showLetvSetting(context: Context) {
            showActivity("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity", context)
        }

        fun showActivity(packageName: String, context: Context) {
            // Uses the package's own launch intent and adds no flags here. Callers depend on
            // startActivity throwing to move to their next choice.
            var intent = context.packageManager.getLaunchIntentForPackage(packageName)
            context.startActivity(intent)
        }

        fun showActivity(packageName: String, activityDir: String, context: Context) {
            var intent = Intent()
            intent.component = ComponentName(packageName, activityDir)
            // NEW_TASK lets a non-Activity context, such as an application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
