package zenmeto.cn.xiaohui.push.custom;

import android.content.Context;

import zenmeto.cn.xiaohui.system.XiaohuiApp;

/**
 * Process-wide values the notification builders read: the application context (appContext), the default
 * title (appLabel, defaultTitle) and the notification icon (notificationIcon, 0 means the application icon).
 */
public class PushGlobal {
    public static final String PACKAGE_NAME = "zenmeto.cn.xiaohui";
    public static Context appContext;
    public static String appLabel = "";
    public static String defaultTitle = "";
    public static int notificationIcon;

    static {
        XiaohuiApp app = XiaohuiApp.getApp();
        if (app != null) {
            appContext = app.getApplicationContext();
            appLabel = String.valueOf(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()));
            defaultTitle = appLabel;
        }
    }
}
