// Stand-in for the Umeng analytics SDK (vendor, not served): no analytics here, set-up does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {}

    public static void preInit(Context context, String appKey, String channel) {}

    public static void init(Context context, int deviceType, String pushSecret) {}
}
