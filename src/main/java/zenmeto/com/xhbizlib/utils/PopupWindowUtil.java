/*
 * Returns {x, y, flag} for placing a popup beside an anchor. The content is measured unconstrained
 * and shown below the anchor, or above it when the space below is too small. The flag is 0 for
 * above and 1 for below.
 */
package zenmeto.com.xhbizlib.utils;

import android.view.View;

public final class PopupWindowUtil {
    private PopupWindowUtil() {
    }

    public static int[] calculatePopWindowPos(View anchorView, View contentView, int xOffset, int heightOffset, int padding) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();
        // With screen height 2000 and an anchor at top 1700 with height 100, 200 pixels remain
        // below, so a 300-pixel popup goes above at y = 1400 minus padding.
        boolean showUp = screenHeight - anchorLoc[1] - anchorView.getHeight() < height + heightOffset;
        int x = Math.max(0, Math.min(anchorLoc[0] + xOffset, screenWidth - width));
        int y = showUp ? anchorLoc[1] - height - padding : anchorLoc[1] + anchorView.getHeight() + padding;
        return new int[]{x, y, showUp ? 0 : 1};
    }
}
