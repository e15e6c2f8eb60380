/*
 * Opens the system battery-optimization screens for this app. checkBatteryOptimizations asks
 * isIgnoreBatteryOptimizations which screen to open: the general optimization settings list if the
 * app is already exempt, otherwise the exemption request for this package. start always tries the
 * exemption request first and falls back to the settings list if launching it throws. Below API
 * 23, checkBatteryOptimizations does nothing and isIgnoreBatteryOptimizations returns false.
 */
package zenmeto.cn.xiaohui.im.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import zenmeto.cn.xiaohui.log.LogUtils;

public class BatterySettings {

    /**
     * 打开电池优化设置
     */
    @SuppressLint("BatteryLife")
    public static void checkBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            String pkg = context.getPackageName();
            if (isIgnoreBatteryOptimizations(context)) {
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            } else {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The request action needs a "package:" data URI naming this app; the
                // settings-list action takes no data.
                intent.setData(Uri.parse("package:" + pkg));
            }
            // There is no try/catch here, unlike start, so an exception from startActivity, such
            // as no activity handling the intent, reaches the caller.
            context.startActivity(intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isIgnoreBatteryOptimizations(Context context) {
        boolean isIgnoring = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Returns false without querying PowerManager, because isIgnoringBatteryOptimizations
            // only exists from API 23.
            return isIgnoring;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        isIgnoring = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        return isIgnoring;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void start(Context context) {
        try {
            //申请加入白名单的系统弹窗，需要权限<uses-permission android:name="android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"/>。
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("IGNORE_BATTERY", "没有设置弹窗");
            //若错误则重定向到电源管理
            try {
                // The second attempt opens the general list without a package URI; if that also
                // fails, the error is only logged.
                Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                context.startActivity(intent);
            } catch (Exception e2) {
                LogUtils.e("IGNORE_BATTERY", "没有设置页面");
            }
        }
    }

}
