// Stand-in for SwipeBackLayout (not served by Maven): makes the activity window translucent so the one below shows while swiping.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public class Utils {
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) activity.setTranslucent(true);
    }
}
