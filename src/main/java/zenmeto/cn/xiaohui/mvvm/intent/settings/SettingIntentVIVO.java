/*
 * Gives one vendor's settings targets as package and class pairs, drawing on four different
 * packages rather than one. Like SettingIntentMIUI, it has a background-start group and four
 * getters, each returning a shared static list.
 */
package zenmeto.cn.xiaohui.mvvm.intent.settings;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * VIVO
 */
public class SettingIntentVIVO {
    private static final String SECURITY_CENTER = "com.iqoo.secure";

    /**
     * The second entry lives in a separate permission package, not the package named by the
     * constant.
     */
    private static final List<Pair<String, String>> securityCenterIntents = Arrays.asList(
            Pair.create(SECURITY_CENTER, "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"/*自启动管理*/)
            , Pair.create("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity"/*vivo：权限管理*/)
    );

    /**
     * Each power entry names its own package, and neither is the security package.
     */
    private static final List<Pair<String, String>> powerKeeperIntents = Arrays.asList(
            Pair.create("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity"),
            Pair.create("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity")
    );
    private static final List<Pair<String, String>> appManagerIntents = Collections.singletonList(
            Pair.create(SECURITY_CENTER, "com.iqoo.secure.MainActivity"/*移动管家：软件管理*/)
    );

    /**
     * The tab activity here is also the second security-center entry, so it is reachable from two
     * groups.
     */
    private static final List<Pair<String, String>> backgroundStartIntents = Arrays.asList(
            Pair.create("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"/*vivo：后台弹出界面*/)
            , Pair.create("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity"/*vivo：后台弹出界面*/)
    );


    public static List<Pair<String, String>> getAppManager() {
        return appManagerIntents;
    }

    public static List<Pair<String, String>> getBackgroundStart() {
        return backgroundStartIntents;
    }

    public static List<Pair<String, String>> getPowerKeeper() {
        return powerKeeperIntents;
    }

    public static List<Pair<String, String>> getSecurityCenter() {
        return securityCenterIntents;
    }
}
