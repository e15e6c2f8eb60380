/*
 * Sets an opaque status bar color, darkening the given color toward black by alpha: each channel
 * is scaled by (255 - alpha) / 255.
 */
package com.lanvalor.xhcommonlib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void setColor(Activity activity, int color, int alpha) {
        int a = 255 - alpha;
        // E.g. red 200 with alpha 51 gives 200 * 204 / 255 = 160; alpha 0 keeps the color and
        // alpha 255 gives black.
        int blended = Color.argb(255, Color.red(color) * a / 255, Color.green(color) * a / 255, Color.blue(color) * a / 255);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(blended);
    }
}
