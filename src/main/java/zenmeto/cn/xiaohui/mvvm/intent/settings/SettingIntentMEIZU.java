/*
 * Lists one vendor's auto-start, power and permission screens as package and class pairs, all
 * within a single package. The getters return the shared static lists, so the same instances reach
 * every caller.
 */
package zenmeto.cn.xiaohui.mvvm.intent.settings;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 魅族
 */
public class SettingIntentMEIZU {
    private static final String SECURITY_CENTER = "com.meizu.safe";
    /**
     * Every class name starts with a dot, a short form written against the package rather than a
     * full name. The permission main screen appears here and again in the app-manager list.
     */
    private static final List<Pair<String, String>> securityCenterIntents = Arrays.asList(
            Pair.create(SECURITY_CENTER, ".permission.SmartBGActivity"/*自启动管理:*/)
            , Pair.create(SECURITY_CENTER, ".permission.PermissionMainActivity")
            , Pair.create(SECURITY_CENTER, ".security.HomeActivity")
    );
    private static final List<Pair<String, String>> powerKeeperIntents = Collections.singletonList(
            Pair.create(SECURITY_CENTER, ".powerui.PowerAppPermissionActivity")
    );
    private static final List<Pair<String, String>> appManagerIntents = Arrays.asList(
            Pair.create(SECURITY_CENTER, ".permission.AppPermissionActivity"/*应用权限管理*/)
            , Pair.create(SECURITY_CENTER, ".permission.PermissionMainActivity"/*应用：权限*/)
            , Pair.create(SECURITY_CENTER, ".SecurityMainActivity"/*安全中心*/)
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
