/*
 * Makes the library's swipe-back layout available under this package, passing both constructors
 * straight through with no added behaviour.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class CustomSwipeBackLayout extends SwipeBackLayout {
    public CustomSwipeBackLayout(Context context) {
        super(context);
    }

    public CustomSwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
