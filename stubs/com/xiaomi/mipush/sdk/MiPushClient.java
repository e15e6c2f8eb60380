// Stand-in for the Xiaomi MiPush SDK (vendor, not served): there are no MiPush notifications to clear.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void clearNotification(Context context) {}
}
