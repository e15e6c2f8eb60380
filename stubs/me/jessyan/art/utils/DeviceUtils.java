// Stand-in for MVPArt (me.jessyan:art, not served): reads the device's brand, model, OS version and notification setting.
package me.jessyan.art.utils;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public final class DeviceUtils {
    private static final String[] BRANDS = {"huawei", "xiaomi", "oppo", "vivo", "meizu", "honor", "samsung"};

    private DeviceUtils() {
    }

    public static String getDeviceBrandName() {
        return Build.BRAND;
    }

    // 1-based index of the brand in BRANDS, 0 for any other brand.
    public static int getDeviceType() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        for (int i = 0; i < BRANDS.length; i++) if (brand.contains(BRANDS[i])) return i + 1;
        return 0;
    }

    public static String getSystemDevice() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
