// Stand-in for SmartRefreshLayout 1.0.x (not served by Maven): only a field type in old view bindings and the holder of header/footer layout params, so a plain container; its params keep layout_srlBackgroundColor in field a, as in the library build the code was compiled against.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int a;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
                if (!"layout_srlBackgroundColor".equals(attrs.getAttributeName(i))) continue;
                String v = attrs.getAttributeValue(i);
                a = v.startsWith("@") ? context.getColor(Integer.parseInt(v.substring(1))) : Color.parseColor(v);
            }
        }
    }
}
