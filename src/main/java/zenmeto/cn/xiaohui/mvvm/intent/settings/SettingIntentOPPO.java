/*
 * Lists candidate settings screens on OPPO devices as (package, activity class) pairs, with one
 * list for power management and one for background start.
 */
package zenmeto.cn.xiaohui.mvvm.intent.settings;

import android.util.Pair;

import java.util.Arrays;
import java.util.List;

/**
 * OPPO
 */
public class SettingIntentOPPO {
    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    private static final List<Pair<String, String>> powerKeeperIntents = Arrays.asList(
            Pair.create("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"),
            Pair.create("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerSaverModeActivity")
    );
    private static final List<Pair<String, String>> backgroundStartIntents = Arrays.asList(
            Pair.create("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            Pair.create("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            Pair.create("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity")
    );

    /**
     * Returns the shared static list itself, so a set on it changes what every later caller gets.
     */
    public static List<Pair<String, String>> getBackgroundStart() {
        return backgroundStartIntents;
    }

    public static List<Pair<String, String>> getPowerKeeper() {
        return powerKeeperIntents;
    }
}
