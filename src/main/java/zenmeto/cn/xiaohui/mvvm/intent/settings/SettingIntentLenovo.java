/*
 * Supplies one vendor's settings-screen targets as package and class pairs: one security-center
 * entry, one power-settings entry and no permission entry. The lists are immutable singleton or
 * empty lists, so any attempt to modify them throws UnsupportedOperationException.
 */
package zenmeto.cn.xiaohui.mvvm.intent.settings;

import android.util.Pair;

import java.util.Collections;
import java.util.List;

/**
 * 联想
 */
public class SettingIntentLenovo {
    private static final String SECURITY_CENTER = "com.lenovo.security";
    private static final List<Pair<String, String>> securityCenterIntents = Collections.singletonList(
            Pair.create(SECURITY_CENTER, ".homepage.HomePageActivity")
    );
    private static final String POWER_CENTER = "com.lenovo.powersetting";
    private static final List<Pair<String, String>> powerKeeperIntents = Collections.singletonList(
            Pair.create(POWER_CENTER, ".PowerSettingActivity")

    );
    /**
     * Empty, so a caller looping over getAppManager() gets no targets for this vendor and the loop
     * body never runs.
     */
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
