/*
 * Swallows all touches when setAllowAllClick(false) is called, so no child receives clicks.
 * Otherwise it behaves like a plain LinearLayout.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptTouchLinearLayout extends LinearLayout {
    /**
     * Starts true, so touches pass to children until the flag is turned off.
     */
    private boolean allowAllClick = true;

    public InterceptTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowAllClick(boolean allowAllClick) {
        this.allowAllClick = allowAllClick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !allowAllClick || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !allowAllClick || super.onTouchEvent(event);
    }
}
