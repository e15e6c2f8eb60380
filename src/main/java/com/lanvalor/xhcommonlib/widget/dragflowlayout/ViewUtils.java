/*
 * Tests whether raw screen coordinates fall inside a view's on-screen rectangle. Left and top
 * edges are inclusive, right and bottom exclusive.
 */
package com.lanvalor.xhcommonlib.widget.dragflowlayout;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static boolean isViewUnderInScreen(View view, int rawX, int rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }
}
