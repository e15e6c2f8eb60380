/*
 * Enlarges a view's touch target through its parent's TouchDelegate.
 */
package zenmeto.cn.xiaohui.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class XiaohuiViewUtils {
    public static void expandViewTouchDelegate(View view, int expandPx) {
        View parent = (View) view.getParent();
        if (parent == null) return;
        // The work is posted so the hit rect is read after layout. Negative insets grow the rect,
        // so 10 px turns a 40x40 view into 60x60. A parent holds only one delegate, so a later
        // call replaces the earlier one.
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.inset(-expandPx, -expandPx);
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }
}
