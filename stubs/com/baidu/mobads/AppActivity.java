// Stand-in for the Baidu mobads SDK (vendor, not served): ad landing page, nothing to show here.
package com.baidu.mobads;

import android.app.Activity;

public class AppActivity extends Activity {
    public enum ActionBarColorTheme { ACTION_BAR_BLUE_THEME }

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {}
}
