/*
 * Converts dp to pixels with the system density, adding 0.5 before truncating so the result
 * rounds. For example, 13dp at density 1.5 is 19.5 + 0.5, giving 20px.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.util;

import android.content.res.Resources;

public class DensityUtil {
    private final float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public int dip2px(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
