/*
 * Converts dp to pixels by multiplying by the display density and adding 0.5 before truncating, so
 * 10 dp at density 2.75 gives 28; it also returns the screen width in pixels.
 */
package zenmeto.com.xhbizlib;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
