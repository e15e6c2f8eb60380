/*
 * Opens a system screen where the user can exempt the app from battery optimization or allow
 * background start. gotoSetting chooses the route by brand and state. Xiaomi and Redmi brands go
 * to XiaoMiBatteryControl. On other brands, an app already exempt gets the general optimization
 * list, and one not yet exempt gets the per-package request dialog. Vivo and iQOO brands skip the
 * standard intents and go to JumpSettingsUtils.jumpToSettingsPowerKeeper, which is also the
 * fallback when launching an intent throws.
 */
package zenmeto.cn.xiaohui.utils.battery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.mvvm.Utils.JumpSettingsUtils
import java.util.Locale

/**
 * 此类不需要保证调用方法一定能走到点亮打开「自启动/关联启动」的授权界面
 */
object BatteryHelper {

    /**
     * On a non-Vivo device with a null activity nothing is launched. If startActivity throws, for
     * example because no activity handles the intent, the vendor power-keeper screen is tried
     * instead.
     */
    private fun openBatterySettings(activity: Activity?, packageName:String, appName:String) {
        try {
            if(BatteryHelper.isVivo()){
                JumpSettingsUtils.jumpToSettingsPowerKeeper(activity,packageName,appName)
                return
            }

            if (activity != null) {
                val batteryOptimizationIntent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                activity.startActivity(batteryOptimizationIntent)
            }
        } catch (e:Exception) {
            JumpSettingsUtils.jumpToSettingsPowerKeeper(activity,packageName,appName)
        }
    }

    private fun requestIgnoreBatteryOptimization(activity: Activity?, packageName:String, appName:String) {

        try {

            if(BatteryHelper.isVivo()){
                openBatterySettings(activity,packageName,appName)
                return
            }
            if(activity!=null){
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                // ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS identifies the target app by a
                // package URI, e.g. "package:com.example.app".
                intent.data = Uri.parse("package:" + packageName)
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            LogUtils.e("BatteryHelper", e.message)
            // The fallback chain can go two steps deep: the request dialog fails, then the general
            // list is tried, and if that also throws, the power-keeper screen is opened.
            openBatterySettings(activity,packageName,appName)
        }
    }

    /**
     * 跳转到后台启动界面
     *
     * 此方法不保证跳转到一定能到「自启动/关联启动」的点亮界面
     */
    fun gotoSetting(activity: Activity?, packageName: String, appName: String) {
        if (BatteryHelper.isXiaoMi()) {
            XiaoMiBatteryControl.gotoXiaoMiBatteryControl(activity, packageName, appName)
        } else {
            // An exemption is not requested again for an app that already has one. Only the
            // settings list is shown so the user can review it.
            if (BatteryHelper.isIgnoringBatteryOptimization()) {
                openBatterySettings(activity,packageName,appName)
            } else {
                requestIgnoreBatteryOptimization(activity,packageName,appName)
            }
        }
    }

    fun isIgnoringBatteryOptimization(): Boolean {
        var isIgnoring = false
        // Below API 23 the check is skipped and false is returned, so those devices take the
        // request path in gotoSetting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isIgnoring=BatteryUtils.isIgnoringBatteryOptimizations()
        }
        return isIgnoring
    }


    fun isVivo():Boolean{
        // Build.BRAND is lowercased before comparing, so "IQOO" or "Vivo" also match.
        return  Build.BRAND?.lowercase(Locale.getDefault()) == "vivo" || Build.BRAND?.lowercase(Locale.getDefault()) == "iqoo"
    }
    fun isXiaoMi() : Boolean {
        return Build.BRAND?.lowercase(Locale.getDefault()) == "xiaomi" || Build.BRAND?.lowercase(Locale.getDefault()) == "redmi"
    }
}
