// Stand-in for the OPPO/HeyTap push SDK (vendor, not served): no push service on this device, nothing registers and no id is given.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {}

    public static boolean isSupportPush(Context context) { return false; }

    public static void setAppKeySecret(String appKey, String appSecret) {}

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {}

    public static void unRegister() {}

    public static String getRegisterID() { return null; }

    public static void setPushCallback(ICallBackResultService callback) {}

    public static void getPushStatus() {}

    public static String getPushVersionName() { return null; }

    public static void pausePush() {}

    public static void resumePush() {}
}
