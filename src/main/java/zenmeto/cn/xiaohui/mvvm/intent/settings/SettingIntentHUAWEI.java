/*
 * Holds fixed lookup tables of package and activity-class name pairs for one vendor's system
 * settings screens, in three groups: auto-start, power and permission. Each getter hands back the
 * shared static list itself, so every caller sees the same instance, and the lists are built once
 * when the class loads. The lists come from Arrays.asList, so callers can replace elements but
 * cannot add or remove them.
 */
package zenmeto.cn.xiaohui.mvvm.intent.settings;

import android.util.Pair;

import java.util.Arrays;
import java.util.List;

/**
 * 华为
 */
public class SettingIntentHUAWEI {
    /**
     * Two system-manager package names are used, and the tables below pair screens with each of
     * them.
     */
    private static final String SECURITY_CENTER_HUAWEI = "com.huawei.systemmanager";
    private static final String SECURITY_CENTER_HONOR = "com.hihonor.systemmanager";

    /**
     * The first four entries give a dot-prefixed short class name under the first package. The
     * last four name the same screens with fully qualified class names under the second package.
     */
    private static final List<Pair<String, String>> securityCenterIntents = Arrays.asList(
            Pair.create(SECURITY_CENTER_HUAWEI, ".startupmgr.ui.StartupNormalAppListActivity")
            , Pair.create(SECURITY_CENTER_HUAWEI, ".optimize.bootstart.BootStartActivity")
            , Pair.create(SECURITY_CENTER_HUAWEI, ".startupmgr.ui.StartupAwakedAppListActivity")
            , Pair.create(SECURITY_CENTER_HUAWEI, ".appcontrol.activity.StartupAppControlActivity")
            , Pair.create(SECURITY_CENTER_HONOR, "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"/*自启动管理*/)
            , Pair.create(SECURITY_CENTER_HONOR, "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"/*自启动管理*/)
            , Pair.create(SECURITY_CENTER_HONOR, "com.huawei.systemmanager.startupmgr.ui.StartupAwakedAppListActivity"/*被唤醒自启动管理*/)
            , Pair.create(SECURITY_CENTER_HONOR, "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"/*后台启动*/)

    );

    /**
     * Mixes short dot-prefixed and fully qualified class names under the first package, then adds
     * two entries for the second package.
     */
    private static final List<Pair<String, String>> powerKeeperIntents = Arrays.asList(
            /*进入后：耗电管理*/
            Pair.create(SECURITY_CENTER_HUAWEI, "com.huawei.systemmanager.power.ui.HwPowerManagerActivity")
            , Pair.create(SECURITY_CENTER_HUAWEI, ".power.ui.HwPowerManagerActivity")
            , Pair.create(SECURITY_CENTER_HUAWEI, ".power.ui.HwPowerManagerActivity")
            , Pair.create(SECURITY_CENTER_HUAWEI, ".optimize.process.ProtectActivity")
            , Pair.create(SECURITY_CENTER_HONOR, "com.huawei.systemmanager.power.ui.HwPowerManagerActivity")
            , Pair.create(SECURITY_CENTER_HONOR, "com.huawei.systemmanager.optimize.process.ProtectActivity")
    );
    private static final List<Pair<String, String>> appManagerIntents = Arrays.asList(
            Pair.create(SECURITY_CENTER_HUAWEI, "com.huawei.permissionmanager.ui.MainActivity"/*权限管理*/)
            , Pair.create(SECURITY_CENTER_HONOR, "com.huawei.permissionmanager.ui.MainActivity"/*权限管理*/)
    );


    public static List<Pair<String, String>> getAppManager() {
        return appManagerIntents;
    }

    public static List<Pair<String, String>> getPowerKeeper() {
        return powerKeeperIntents;
    }

    public static List<Pair<String, String>> getSecurityCenter() {
        return securityCenterIntents;
    }
}
