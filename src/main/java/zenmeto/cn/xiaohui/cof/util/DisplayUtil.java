/*
 * Converts dp and sp to pixels and reads screen sizes.
 */
package zenmeto.cn.xiaohui.cof.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {
    /**
     * Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 is 27.5, which becomes 28. This overload reads system metrics, so it needs no Context.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
