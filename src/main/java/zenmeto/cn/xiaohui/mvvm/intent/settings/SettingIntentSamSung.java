/*
 * Lists candidate battery settings screens on Samsung devices as (package, activity class) pairs;
 * all three name the same activity class under different packages.
 */
package zenmeto.cn.xiaohui.mvvm.intent.settings;

import android.util.Pair;

import java.util.Arrays;
import java.util.List;

/**
 * Samsung
 */
public class SettingIntentSamSung {
    private static final List<Pair<String, String>> powerKeeperIntents = Arrays.asList(
            Pair.create("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            Pair.create("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            Pair.create("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity")
    );

    /**
     * Returns the shared fixed-size list itself, not a copy.
     */
    public static List<Pair<String, String>> getPowerKeeper() {
        return powerKeeperIntents;
    }
}
