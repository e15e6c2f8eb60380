/*
 * Maps one vendor's security center to a single package and class pair. The power and permission
 * groups are empty lists, so their getters return zero targets. All three lists are immutable.
 */
package zenmeto.cn.xiaohui.mvvm.intent.settings;

import android.util.Pair;

import java.util.Collections;
import java.util.List;

/**
 * 酷派
 */
public class SettingIntentYULONG {
    private static final String SECURITY_CENTER = "com.yulong.android.security";
    /**
     * The class is given as a full name under a different package path from the package constant.
     */
    private static final List<Pair<String, String>> securityCenterIntents = Collections.singletonList(
            Pair.create(SECURITY_CENTER, "com.yulong.android.seccenter.tabbarmain"/*酷派*/)
    );

    private static final List<Pair<String, String>> powerKeeperIntents = Collections.emptyList();

    private static final List<Pair<String, String>> appManagerIntents = Collections.emptyList();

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
