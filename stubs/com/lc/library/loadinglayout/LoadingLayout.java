// Stand-in for com.lc.library's LoadingLayout (origin unknown, not served by Maven): only a field type in old mail view bindings, so a plain container.
package com.lc.library.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoadingLayout extends FrameLayout {
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
