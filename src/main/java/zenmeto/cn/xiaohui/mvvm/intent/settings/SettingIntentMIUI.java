/*
 * Tables one vendor's settings screens as package and class pairs across two packages, one for the
 * security center and one for power control. Unlike most sibling tables, it adds a fourth group,
 * background start, with its own getter. All four getters return the shared static lists built at
 * class load.
 */
package zenmeto.cn.xiaohui.mvvm.intent.settings;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 小米
 */
public class SettingIntentMIUI {
    private static final String SECURITY_CENTER = "com.miui.securitycenter";
    private static final String POWER_CENTER = "com.miui.powerkeeper";


    private static final List<Pair<String, String>> securityCenterIntents = Collections.singletonList(
            Pair.create(SECURITY_CENTER, "com.miui.permcenter.autostart.AutoStartManagementActivity")
    );

    /**
     * Both power entries point at the power package, not the security package, and use fully
     * qualified class names.
     */
    private static final List<Pair<String, String>> powerKeeperIntents = Arrays.asList(
            Pair.create(POWER_CENTER, "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
            , Pair.create(POWER_CENTER, "com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity")
    );

    private static final List<Pair<String, String>> appManagerIntents = Arrays.asList(
            Pair.create(SECURITY_CENTER, "com.miui.appmanager.AppManagerMainActivity")
            , Pair.create(SECURITY_CENTER, "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
            , Pair.create(SECURITY_CENTER, "com.miui.securityscan.MainActivity")
    );

    /**
     * The second entry is the same activity as the second app-manager entry, so both groups can
     * lead to that screen.
     */
    private static final List<Pair<String, String>> backgroundStartIntents = Arrays.asList(
            Pair.create(SECURITY_CENTER, "com.miui.permcenter.permissions.PermissionsEditorActivity")
            , Pair.create(SECURITY_CENTER, "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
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
