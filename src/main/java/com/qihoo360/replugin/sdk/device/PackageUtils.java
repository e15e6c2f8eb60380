/*
 * Reads version and label information for a package through the package manager, replacing any
 * failure with a fallback: 0 for the version code, the package name followed by -empty-version (or
 * the version code) for the version name, and the package name for the label.
 */
package com.qihoo360.replugin.sdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 插件安装包工具类
 *
 */
public class PackageUtils {

    /**
     * 获得安装包version code,只在省略versionName的情况才使用,versionName要优先于versionCode
     *
     * @param ctx  上下文
     * @param pkg  包名
     * @return versionCode
     */
    public static int getPackageVersionCode(Context ctx, String pkg) {
        int code = 0;
        try {
            // Goes through BinderUtils, whose NameNotFoundException is swallowed below, leaving 0.
            PackageInfo pi = BinderUtils.getPackageInfo(ctx.getPackageManager(), pkg, 0);
            code = pi.versionCode;
        } catch (Throwable ignored) {
        }
        return code;
    }

    /**
     * 获得安装包versionName
     *
     * @param ctx  上下文
     * @param pkg  包名
     * @return String
     */
    public static String getPackageVersionName(Context ctx, String pkg) {
        // Default kept when the lookup throws or the package has neither a version name nor a
        // non-zero code.
        String versionText = pkg + "-empty-version";
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = BinderUtils.getPackageInfo(pm, pkg, 0);
            String name = pi.versionName;
            int code = pi.versionCode;
            // versionName wins even if empty; a null name with versionCode 12 yields 12, and a
            // null name with code 0 keeps the default.
            if (name != null) {
                versionText = name;
            } else if (code != 0) {
                versionText = String.valueOf(code);
            }
        } catch (Throwable ignored) {
        }

        return versionText;
    }

    /**
     * 获取App名
     *
     * @param ctx  上下文
     * @param pkg  包名
     * @return App名
     */
    public static String getPackageAppName(Context ctx, String pkg) {
        String appName = pkg;
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            // getApplicationLabel returns a CharSequence that is turned into a String; any failure
            // leaves the package name passed in.
            appName = pm.getApplicationLabel(ai).toString();
        } catch (Throwable ignored) {
        }

        return appName;
    }
}
