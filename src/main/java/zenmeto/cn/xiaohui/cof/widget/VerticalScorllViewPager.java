/*
 * Turns a horizontal ViewPager into one that pages vertically. Before the base class sees a touch
 * event, its x and y are swapped and scaled to the view's size, so an up or down drag drives the
 * normal horizontal paging logic. DefaultTransformer then cancels each page's horizontal offset
 * and moves the page along y instead. At construction the private scroller is also replaced by
 * reflection with one that runs every scroll animation for 500 ms.
 */
package zenmeto.cn.xiaohui.cof.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class VerticalScorllViewPager extends ViewPager{

    /**
     * Context handed to the replacement Scroller; it is assigned before replaceScroller runs,
     * which needs it.
     */
    private Context scrollContext;

    public VerticalScorllViewPager(@NonNull Context context) {
        this(context,null);
    }

    public VerticalScorllViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scrollContext = context;
        setPageTransformer(true, new DefaultTransformer());
        // Must run after super(), which has already created the scroller being replaced; if either
        // private field cannot be found or set, the exception is swallowed and the default
        // scroller stays in place.
        replaceScroller();
    }

    private void replaceScroller() {
        try {
            Field fieldScroller = ViewPager.class.getDeclaredField("mScroller");
            fieldScroller.setAccessible(true);
            Field fieldInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            fieldInterpolator.setAccessible(true);
            // Reuses ViewPager's own static interpolator, read with get(null) because the field is
            // static, so the replacement eases like the stock scroller and only its duration is
            // fixed.
            final Scroller mScroller = new Scroller(scrollContext,
                    (Interpolator)fieldInterpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, 500/*500ms滑动时长*/);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, 500/*500ms滑动时长*/);
                }
            };
            fieldScroller.set(this, mScroller);

        }catch (NoSuchFieldException | IllegalAccessException e){

        }
    }

    /**
     * Maps the y fraction of the view onto x and the x fraction onto y, editing the event in
     * place. With width 1080 and height 1920, (270, 1920) becomes (1080, 480); applying it again
     * gives back (270, 1920), which is why a second call restores the event.
     */
    private MotionEvent swapEventAxes(MotionEvent motionEvent) {
        float width = getWidth();
        float height = getHeight();
        float eventX = motionEvent.getX();
        float eventY = motionEvent.getY();
        float newX = (eventY / height) * width;
        float newY = (eventX / width) * height;
        motionEvent.setLocation(newX, newY);
        return motionEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean result = super.onInterceptTouchEvent(swapEventAxes(motionEvent));
        // 再次交换，恢复事件的原始坐标
        swapEventAxes(motionEvent);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Unlike interception, the event keeps its swapped coordinates after this call.
        return super.onTouchEvent(swapEventAxes(motionEvent));
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return super.startNestedScroll(axes);
    }

    public class DefaultTransformer implements ViewPager.PageTransformer{

        @Override
        public void transformPage(@NonNull View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();
            // At position 1 a page sits one width to the right; -position*width pulls it back to x
            // 0 and position*height places it one height below, so neighbouring pages stack
            // vertically.
            page.setTranslationX(-position * pageWidth);
            page.setTranslationY(position * pageHeight);
        }
    }
}
