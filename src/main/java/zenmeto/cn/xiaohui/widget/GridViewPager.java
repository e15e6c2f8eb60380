/*
 * A ViewPager that takes the touch stream from its children once the finger has moved horizontally
 * by at least touchSlop pixels from where it went down, and otherwise leaves the events to them.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import zenmeto.cn.xiaohui.system.XiaohuiApp;

public class GridViewPager extends ViewPager {

    private int touchSlopDp = 3;//touchslop是系统所能识别的最小滑动距离。
    private int touchSlop;
    private float downX;

    public GridViewPager(@NonNull Context context) {
        this(context,null);
    }

    public GridViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // touchSlop is touchSlopDp converted to pixels by the app's dp2pixel helper.
        touchSlop = XiaohuiApp.getApp().dp2pixel(touchSlopDp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //记录刚按下的位置
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            //当手指拖动值大于TouchSlop值时，认为应该进行滚动，拦截子控件的事件
            float moveX = ev.getX();
            float offx = Math.abs(moveX - downX);
            // Only the horizontal distance is compared, so a mostly vertical drag stays with the
            // child.
            if (offx < touchSlop) {
                return false;
            } else {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
