/*
 * Wraps several PackageManager queries as static methods that are all synchronized on the
 * BinderUtils class, so only one of these lookups runs at a time across threads. The four list
 * queries turn any Throwable from the package manager into a new empty list, while getPackageInfo
 * lets its exception reach the caller; PackageUtils builds its version lookups on getPackageInfo.
 */
package com.qihoo360.replugin.sdk.device;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class BinderUtils {
    /**
     * 获取可以处理Intent的Service
     *
     * @param intent Intent
     * @param flags  标识位
     * @return 通过Intent查询到的Service
     */
    public static final synchronized List<ResolveInfo> queryIntentServices(PackageManager pm, Intent intent, int flags) {
        List<ResolveInfo> services = null;
        try {
            services = pm.queryIntentServices(intent, flags);
        } catch (Throwable e) {
            // Any Throwable lands here, not only checked exceptions, so callers get an empty,
            // mutable list instead of an error when the query fails.
            services = new ArrayList<ResolveInfo>();
        }

        return services;
    }

    /**
     * 获取可以处理Intent的Activity
     *
     * @param intent Intent
     * @param flags  标识位
     * @return 通过Intent查询到的Activity
     */
    public static final synchronized List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags) {
        List<ResolveInfo> activities = null;
        try {
            activities = pm.queryIntentActivities(intent, flags);
        } catch (Throwable e) {
            // Same fallback as the service query: a failed activity lookup yields an empty list
            // rather than an exception.
            activities = new ArrayList<ResolveInfo>();
        }

        return activities;
    }

    /**
     * 获取Application列表
     *
     * @param flags 标识位
     * @return List<ApplicationInfo>
     */
    public static final synchronized List<ApplicationInfo> getInstalledApplications(PackageManager pm, int flags) {
        List<ApplicationInfo> applications = null;
        try {
            applications = pm.getInstalledApplications(flags);
        } catch (Throwable e) {
            // A failure while listing applications also becomes an empty list, so callers cannot
            // tell "nothing installed" from "query failed".
            applications = new ArrayList<ApplicationInfo>();
        }

        return applications;
    }

    /**
     * 获取已安装的包列表
     *
     * @param flags 标识位
     * @return List<PackageInfo>
     */
    public static final synchronized List<PackageInfo> getInstalledPackages(PackageManager pm, int flags) {
        List<PackageInfo> packages = null;
        try {
            packages = pm.getInstalledPackages(flags);
        } catch (Throwable e) {
            // Same empty-list fallback for the package listing.
            packages = new ArrayList<PackageInfo>();
        }

        return packages;
    }

    /**
     * 查询BroadcastReceiver列表
     *
     * @param intent Intent
     * @param flags  标识位
     * @return 查询到的BroadcastReceiver
     */
    public static final synchronized List<ResolveInfo> queryBroadcastReceivers(PackageManager pm, Intent intent, int flags) {
        List<ResolveInfo> receivers = null;
        try {
            receivers = pm.queryBroadcastReceivers(intent, flags);
        } catch (Throwable e) {
            // A failed receiver query also gives an empty list.
            receivers = new ArrayList<ResolveInfo>();
        }

        return receivers;
    }

    /**
     * 获取PackageInfo
     *
     * @param packageName pkgname
     * @param flags       标识位
     * @return PackageInfo
     * @throws PackageManager.NameNotFoundException 异常
     */
    public static final synchronized PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        // Unlike the list queries, nothing is caught here: an unknown package name surfaces as
        // NameNotFoundException, which PackageUtils catches and replaces with a default.
        return pm.getPackageInfo(packageName, flags);
    }
}
