/*
 * Rounds a view's corners by giving it an outline provider and clipping to that outline, using a
 * rounded rectangle with the view's current size. The top-only and bottom-only variants stretch
 * the rectangle past one edge by the radius, so the corners on that side fall outside the view and
 * are not visible.
 */
package zenmeto.cn.xiaohui.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class ClipViewCornerUtil {
    public static void clipViewCornerByDp(View view, int radius) {
        clip(view, radius, 0, 0);
    }

    public static void clipViewCornerTopByDp(View view, int radius) {
        // The rectangle reaches radius pixels below the bottom edge, so only the top corners show
        // rounding.
        clip(view, radius, 0, radius);
    }

    public static void clipViewCornerBottomByDp(View view, int radius) {
        clip(view, radius, radius, 0);
    }

    private static void clip(View view, int radius, int extendTop, int extendBottom) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The radius is passed straight to Outline in pixels; for example, radius 12 on
                // the bottom variant runs the rectangle from -12 to height.
                outline.setRoundRect(0, -extendTop, v.getWidth(), v.getHeight() + extendBottom, radius);
            }
        });
        // Clipping is switched on only for a positive radius, so 0 restores unclipped drawing
        // while leaving the provider set.
        view.setClipToOutline(radius > 0);
    }
}
