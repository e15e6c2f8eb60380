/*
 * Color helpers. getColor works only after init has stored the application context, while the two
 * static converters need no setup.
 */
package zenmeto.cn.xiaohui.cof.util;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

public class ColorUtil {
    private static final ColorUtil INSTANCE = new ColorUtil();
    private Context context;

    public static ColorUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Prints all eight ARGB digits, so 0xFF00FF00 becomes "#FF00FF00".
     */
    public static String int2Hex(int color) {
        return String.format("#%08X", color);
    }

    /**
     * Drops alpha, so "#FF8000" gives {255, 128, 0}; parseColor throws on text it cannot read.
     */
    public static int[] hex2Rgb(String hex) {
        int color = Color.parseColor(hex);
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }
}
