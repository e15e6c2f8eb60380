/*
 * Reports whether the device's Android SDK level is at least Marshmallow (M) or at least Pie (P),
 * each by comparing Build.VERSION.SDK_INT against the matching version code.
 */
package zenmeto.cn.xiaohui.user.view.biometricprompt.uitls;

import android.os.Build;

public class AndrVersionUtil {

    /**
     * Android 6.0以及以上
     */

    public static boolean isAboveAndrM() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return true;
        else
            return false;
    }

    /**
     * Android 9.0以及以上
     */
    public static boolean isAboveAndrP() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return true;
        else
            return false;
    }
}
