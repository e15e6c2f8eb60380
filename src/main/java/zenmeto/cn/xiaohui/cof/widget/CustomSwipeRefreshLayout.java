/*
 * Pull-to-refresh container. The first child other than the circular indicator is the scrolling
 * target, and the indicator is drawn above it. When the target is at its top, a downward drag past
 * touch slop is intercepted and the indicator follows at half the finger distance. Releasing at or
 * beyond endTarget switches to refreshing and calls the listener, and the caller ends it with
 * setRefreshing(false). currentOffset is shared by drag, refresh and layout, so the indicator
 * keeps its position across layout passes.
 */
package zenmeto.cn.xiaohui.cof.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CustomSwipeRefreshLayout extends ViewGroup {
    /**
     * The indicator moves half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;
    private final ImageView circleView;
    private final GradientDrawable circleBackground = new GradientDrawable();
    private final int circleSize;
    private final int touchSlop;
    private View target;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialDownY;
    private int endTarget;
    private int currentOffset;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes in dp converted with density: a 40 dp circle and a 64 dp default trigger and
        // resting offset.
        circleSize = (int) (40 * density);
        endTarget = (int) (64 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        circleBackground.setShape(GradientDrawable.OVAL);
        circleBackground.setColor(0xFFFAFAFA);
        circleView = new ImageView(context);
        circleView.setBackground(circleBackground);
        circleView.setVisibility(GONE);
        addView(circleView);
        // Needed so getChildDrawingOrder is consulted.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int index = indexOfChild(circleView);
        return i == childCount - 1 ? index : (i >= index ? i + 1 : i);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setProgressView(Drawable drawable) {
        circleView.setImageDrawable(drawable);
    }

    public void setProgressBackgroundColorSchemeColor(int color) {
        circleBackground.setColor(color);
    }

    /**
     * Only end is stored; it is both the pull distance needed to trigger and the resting offset
     * while refreshing.
     */
    public void setProgressViewEndTarget(boolean scale, int end) {
        endTarget = end;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        // Returning on an unchanged state keeps start and stop from running twice. The flag is set
        // before moveIndicator, so the drag rotation is not applied while refreshing.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        Drawable d = circleView.getDrawable();
        if (refreshing) {
            moveIndicator(endTarget);
            if (d instanceof Animatable) {
                ((Animatable) d).start();
            }
        } else {
            if (d instanceof Animatable) {
                ((Animatable) d).stop();
            }
            moveIndicator(0);
        }
    }

    /**
     * The indicator is laid out with its top at 0. Translating by offset minus circleSize hides it
     * fully at offset 0 and puts its bottom edge at offset, so at 64 dp its top sits at 24 dp.
     * While dragging, rotation is twice the offset, so 30 px turns it 60 degrees.
     */
    private void moveIndicator(int offset) {
        currentOffset = offset;
        circleView.setVisibility(offset > 0 ? VISIBLE : GONE);
        circleView.setTranslationY(offset - circleSize);
        if (!refreshing && circleView.getDrawable() != null) {
            circleView.setRotation(offset * 2f);
        }
    }

    private View getTarget() {
        // Found once and cached.
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != circleView) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    private boolean canChildScrollUp() {
        View t = getTarget();
        // True when the target can still scroll toward its top.
        return t != null && t.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View t = getTarget();
        if (t != null) {
            // The target fills the layout minus padding.
            t.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        circleView.measure(MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getTarget();
        if (child != null) {
            child.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
        int left = (r - l - circleSize) / 2;
        circleView.layout(left, 0, left + circleSize, circleSize);
        // Reapplies the current offset after layout.
        circleView.setTranslationY(currentOffset - circleSize);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, or while the target can scroll up, events go to the target.
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past touch slop starts a drag; upward moves never do.
                if (ev.getY() - initialDownY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Also records the start point when no child took the down event.
                initialDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is half the drag, clamped between 0 and 1.5 times endTarget. With
                // endTarget at 128 px, a 300 px drag gives 150, which triggers a refresh on
                // release; a 200 px drag gives 100, and the indicator snaps back.
                moveIndicator((int) Math.min(Math.max(0, (ev.getY() - initialDownY) * DRAG_RATE), endTarget * 1.5f));
                return true;
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                if (currentOffset >= endTarget) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    moveIndicator(0);
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                moveIndicator(0);
                return false;
            default:
                return true;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // A child at its top cannot block interception, so a pull-down still reaches this layout;
        // otherwise the request passes through.
        if (!canChildScrollUp()) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }
}
