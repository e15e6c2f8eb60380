/*
 * Sets an activity's status bar to a fully opaque colour, darkened by an alpha-derived factor.
 */
package zenmeto.cn.powerbabe.mail.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * Colours the status bar; alpha (0-255) darkens the colour like a translucent black overlay.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        // Scale factor: alpha 0 keeps the colour and 255 gives black; alpha 51 gives 0.8, turning
        // red 200 into 160.
        float a = 1 - alpha / 255f;
        int dark = Color.argb(255, (int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // status bar is not translucent.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(dark);
    }
}
