/*
 * Sends the user to a device maker's auto-start or background-launch settings screen, chosen by
 * Build.BRAND. showAutoRun tests the brand predicates in a fixed order and calls the first
 * matching go…Setting method. Each of those uses one of the two showActivity overloads: one starts
 * an exact activity component, the other a package's launcher entry. Several wrap these in
 * try/catch, so a failed start falls through to another component or package. All members live in
 * the companion object, and no state is kept between calls.
 */
package zenmeto.cn.xiaohui.videomeeting.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.NonNull
import com.blankj.utilcode.util.AppUtils
import java.util.Locale

/**
 * 用于实现自启动的设置跳转
 */
class AutoOpenSettingActivity {
    companion object {
        const val KEEP_ALIVE_DIALOG_SHOWN_KEY = "HAS_SHOWED_KEEP_ALIVE_DIALOG2"
        const val KEEP_ALIVE_CLICKED_KEY = "CLICKED_KEEP_ALIVE_BTN"
        const val AUTORUN_CLICKED_KEY = "CLICKED_AUTORUN_BTN"
        /*************************************华为手机********************************************/
        /**
         * 华为手机自启动
         */
        /**
         * @return Return `true` if the current device is HUAWEI.
         */
        @JvmStatic
        val isHuawei: Boolean
            get() {
                val brand = Build.BRAND
                // Lowercases with the default locale and accepts either of two brand strings; a
                // null BRAND gives false.
                return brand != null && (brand.lowercase(Locale.getDefault()) == "huawei" || brand.lowercase(Locale.getDefault()) == "honor")
            }

        /**
         * An explicit component is tried first, with this app's process name in the packageName
         * extra; if starting it throws, a second activity in the same package is opened instead.
         */
        fun goHuaweiSetting(context: Context) {
            try {
                val intent = Intent()
                // NEW_TASK lets a non-Activity context, such as an application context, start the
                // screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("packageName", context.applicationInfo.processName)
                intent.component = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.permissionmanager.ui.MainActivity"
                )
                context.startActivity(intent)
            } catch (e: Exception) {
                showActivity(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.bootstart.BootStartActivity", context
                )
            }
        }

        /*************************************小米手机********************************************/
        /**
         * @return Return `true` if the current device is XIAOMI.
         */
        fun isXiaomi(): Boolean {
            val brand = Build.BRAND
            return brand != null && brand.lowercase(Locale.getDefault()) == "xiaomi"
        }

        /**
         * There is no catch here, so a missing component throws out to whoever called showAutoRun.
         */
        fun goXiaomiSetting(context: Context) {
            showActivity(
                    "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity",
                    context
            )
        }

        /*************************************VIVO手机********************************************/
        /**
         * VIVO手机自启动
         */
        /**
         * @return Return `true` if the current device is VIVO.
         */
        @JvmStatic
        val isVIVO: Boolean
            get() {
                val brand = Build.BRAND
                return brand != null && brand.lowercase(Locale.getDefault()) == "vivo"
            }

        fun goVIVOSetting(context: Context) {
            try {
                // From API 26 one component is targeted, and below that an activity in another
                // package. A throw from either falls back to that second package's launcher entry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showActivity(
                            "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity", context
                    )
                } else {
                    showActivity(
                            "com.iqoo.secure",
                            "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity", context
                    )
                }
            } catch (e: Exception) {
                showActivity("com.iqoo.secure", context)
            }
        }

        /*************************************魅族手机********************************************/
        /**
         * @return Return `true` if the current device is MEIZU.
         */
        fun isMeizu(): Boolean {
            val brand = Build.BRAND
            return brand != null && brand.lowercase(Locale.getDefault()) == "meizu"
        }

        fun goMeizuSetting(context: Context) {
            // Single package with no fallback, so any failure reaches the caller.
            showActivity("com.meizu.safe", context)
        }

        /*************************************OPPO手机********************************************/
        fun isOPPO(): Boolean {
            val brand = Build.BRAND
            return brand != null && brand.lowercase(Locale.getDefault()) == "oppo"
        }

        /**
         * Four packages are tried in turn, each only after the previous start threw; the last has
         * no catch, so its failure propagates.
         */
        fun goOPPOSetting(context: Context) {
            try {
                showActivity("com.coloros.phonemanager", context)
            } catch (e: Exception) {
                try {
                    showActivity("com.oppo.safe", context)
                } catch (e1: Exception) {
                    try {
                        showActivity("com.coloros.oppoguardelf", context)
                    } catch (e2: Exception) {
                        showActivity("com.coloros.safecenter", context)
                    }
                }
            }
        }

        /*************************************三星手机********************************************/
        fun isSamsung(): Boolean {
            val brand = Build.BRAND
            return brand != null && brand.lowercase(Locale.getDefault()) == "samsung"
        }

        fun goSamsungSetting(context: Context) {
            try {
                // The first package is tried, then a second if that start throws.
                showActivity("com.samsung.android.sm_cn", context)
            } catch (e: Exception) {
                showActivity("com.samsung.android.sm", context)
            }
        }

        /*************************************锤子手机********************************************/
        fun isSmartisan(): Boolean {
            val brand = Build.BRAND
            return brand != null && brand.lowercase(Locale.getDefault()) == "smartisan"
        }

        fun goSmartisanSetting(context: Context) {
            showActivity("com.smartisanos.security", context)
        }

        /*************************************乐视手机********************************************/
        /**
         * 乐视手机自启动
         */
        /**
         * @return Return `true` if the current device is LeTV.
         */
        fun isLeTV(): Boolean {
            val brand = Build.BRAND
            return brand != null && brand.lowercase(Locale.getDefault()) == "letv"
        }

        /**
         * Private, so it is reached only through showAutoRun.
         */
        private fun goLeTVSetting(context: Context) {
            showActivity(
                    "com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.AutobootManageActivity", context
            )
        }

        @JvmStatic
        fun showAutoRun(context: Context) {
            if (isHuawei) { //华为手机
                goHuaweiSetting(context)
            } else if (isVIVO) { //VIVO
                goVIVOSetting(context)
            } else if (isXiaomi()) { //小米
                goXiaomiSetting(context)
            } else if (isOPPO()) { //OPPO
                goOPPOSetting(context)
            } else if (isMeizu()) { //魅族
                goMeizuSetting(context)
            } else if (isSamsung()) {
                goSamsungSetting(context)
            } else if (isSmartisan()) {
                goSmartisanSetting(context)
            } else if (isLeTV()) {
                goLeTVSetting(context)
            }
        }

        /**
         * Starts the package's launcher entry and then this app's own details settings page.
         * getLaunchIntentForPackage gives null when the package has no launcher entry. The
         * callers' fallbacks move on only when a start here throws.
         */
        fun showActivity(
                @NonNull packageName: String,
                context: Context
        ) {
            context.startActivity(
                    context.packageManager.getLaunchIntentForPackage(packageName)
            )
            AppUtils.launchAppDetailsSettings()
        }

        /**
         * Names an exact activity by package and class. startActivity throws when the device has
         * no such activity, and callers catch that to try an alternative.
         */
        fun showActivity(
                @NonNull packageName: String,
                @NonNull activityDir: String,
                context: Context
        ) {
            val intent = Intent()
            intent.component = ComponentName(packageName, activityDir)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
