/*
 * Both touch overrides check the scrollEnabled flag set through setScroll and call the base
 * ViewPager handling inside a try block. When that handling throws, they log the exception and
 * return false.
 */
package zenmeto.cn.xiaohui.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.log.LogUtils;

/**
 * 捕获触摸处理中的IllegalArgumentException，并可关闭滑动换页的ViewPager
 */
public class ViewPagerFixed extends ViewPager {
    private String TAG ="ViewPagerFixed";
    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 设置其是否能滑动换页
     * @param enable false:不能换页， true:可以换页
     */
    public void setScroll(boolean enable){
        scrollEnabled = enable;
    }

    /**
     * ViewPager是否可以滚动
     */
    private boolean scrollEnabled = true;
    /**
     * When disabled, it never intercepts, so child views keep receiving their touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return scrollEnabled ? super.onInterceptTouchEvent(ev) : false;
        } catch (IllegalArgumentException ex) {
            // Logged to both loggers, then the event is not intercepted.
            Log.w(TAG,ex.getMessage(),ex);
            LogUtils.e(TAG,ex);
            return false;
        }
    }
    /**
     * When disabled, the event is consumed without reaching ViewPager, so no drag or page change
     * starts. If the base handler throws, false leaves the event unhandled.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return scrollEnabled ? super.onTouchEvent(ev) : true;
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, ex.getMessage(),ex);
            return false;
        }
    }
}
