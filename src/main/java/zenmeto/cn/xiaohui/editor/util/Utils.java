/*
 * Converts dp to pixels, rounding halves up; e.g. 3dp at density 1.5 gives 4.5 + 0.5, which
 * truncates to 5.
 */
package zenmeto.cn.xiaohui.editor.util;

import android.content.Context;

public class Utils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
