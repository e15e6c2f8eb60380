/*
 * Small lookups on the app package, the screen and device settings.
 */
package zenmeto.cn.xiaohui.cof.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AppUtil {
    /**
     * Returns null when the app has no meta-data bundle or the key is missing. Other values go
     * through toString, so an integer entry 5 comes back as "5". Throws if the package itself is
     * not found.
     */
    public static String getMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Object value = info.metaData == null ? null : info.metaData.get(key);
        return value == null ? null : value.toString();
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
