// Stand-in for the Umeng analytics SDK (vendor, not served): no analytics here, every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL }

    public static void setScenarioType(Context context, EScenarioType type) {}

    public static void onEvent(Context context, String eventId) {}

    public static void onResume(Context context) {}

    public static void onPause(Context context) {}
}
