// Stand-in for the Meizu push SDK (vendor, not served): whether expanded notification styles can be built.
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public class MinSdkChecker {
    public static boolean isSupportNotificationBuild() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN; }
}
