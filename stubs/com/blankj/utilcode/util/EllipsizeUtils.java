// Stand-in for EllipsizeUtils (not in the served utilcodex 1.31.1): fits text into a width with the view's ellipsize mode.
package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.widget.TextView;

public final class EllipsizeUtils {
    private EllipsizeUtils() {
    }

    public static void setMeasureTxt(String text, TextView textView, int width) {
        TextUtils.TruncateAt where = textView.getEllipsize() == null ? TextUtils.TruncateAt.END : textView.getEllipsize();
        textView.setText(text == null ? null : TextUtils.ellipsize(text, textView.getPaint(), width, where));
    }
}
