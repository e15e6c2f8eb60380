/*
 * Maps one vendor's auto-start and background-app screens to package and class pairs inside the
 * same package, with no permission-screen entry. The singleton and empty lists are immutable.
 */
package zenmeto.cn.xiaohui.mvvm.intent.settings;

import android.util.Pair;

import java.util.Collections;
import java.util.List;

/**
 * 乐视
 */
public class SettingIntentLetv {
    private static final String SECURITY_CENTER = "com.letv.android.letvsafe";

    /**
     * Class names here are fully qualified, repeating the package prefix.
     */
    private static final List<Pair<String, String>> securityCenterIntents = Collections.singletonList(
            Pair.create(SECURITY_CENTER, "com.letv.android.letvsafe.AutobootManageActivity"/*进入后：自启动管理*/)
    );
    private static final List<Pair<String, String>> powerKeeperIntents = Collections.singletonList(
            Pair.create(SECURITY_CENTER, "com.letv.android.letvsafe.BackgroundAppManageActivity"/*进入后：后台应用管理*/)
    );
    /**
     * Empty list, so getAppManager() yields zero targets for this vendor.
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
