/*
 * Exposes the manufacturer brand string that the device reports through Build.BRAND.
 */
package zenmeto.cn.xiaohui.utils;

import android.os.Build;

public class AndroidUtils {
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
