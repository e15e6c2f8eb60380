// Stand-in for SwipeBackLayout (not served by Maven): wraps an activity's content so a drag from the tracked edge slides it away and finishes the activity.
package me.imid.swipebacklayout.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int STATE_IDLE = 0, STATE_DRAGGING = 1, STATE_SETTLING = 2;
    private static final float THRESHOLD = 0.3f;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View content;
    private boolean enabled = true, dragging, edgeDown, overThreshold;
    private int edges = EDGE_LEFT;
    private float downX;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSwipeListener(SwipeListener l) {
        listeners.add(l);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        edges = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    // Moves the decor view's content into this layout and puts this layout in its place; the content
    // gets the theme's window background, since the window itself is made transparent.
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        if (background != 0) content.setBackgroundResource(background);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void scrollToFinishActivity() {
        settle(getWidth());
    }

    private void notifyState(int state, float percent) {
        for (SwipeListener l : listeners) l.onScrollStateChange(state, percent);
    }

    private void move(float x) {
        // No shadow and no dimming scrim are drawn behind the sliding content, unlike the library.
        content.setTranslationX(Math.max(0, x));
        float percent = getWidth() == 0 ? 0 : content.getTranslationX() / getWidth();
        notifyState(STATE_DRAGGING, percent);
        if (percent >= THRESHOLD && !overThreshold) {
            overThreshold = true;
            for (SwipeListener l : listeners) l.onScrollOverThreshold();
        } else if (percent < THRESHOLD) {
            overThreshold = false;
        }
    }

    private void settle(float target) {
        if (content == null) return;
        ValueAnimator anim = ValueAnimator.ofFloat(content.getTranslationX(), target);
        anim.addUpdateListener(a -> {
            content.setTranslationX((float) a.getAnimatedValue());
            notifyState(STATE_SETTLING, content.getTranslationX() / Math.max(1, getWidth()));
            if (a.getAnimatedFraction() < 1) return;
            notifyState(STATE_IDLE, content.getTranslationX() / Math.max(1, getWidth()));
            if (target > 0 && activity != null) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
        anim.start();
    }

    // Returns true once a drag that started at the left edge has moved past the touch slop.
    private boolean track(MotionEvent e) {
        // Only the left edge is tracked here, and other edge flags are ignored. The library can
        // also drag from the right or bottom edge.
        if (!enabled || content == null || (edges & EDGE_LEFT) == 0) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                edgeDown = downX < 20 * getResources().getDisplayMetrics().density;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && edgeDown && e.getX() - downX > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    for (SwipeListener l : listeners) l.onEdgeTouch(EDGE_LEFT);
                }
                if (dragging) move(e.getX() - downX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Here only the distance dragged decides the outcome. The library also finishes
                // the activity on any rightward fling, whatever the distance.
                if (dragging) settle(content.getTranslationX() >= getWidth() * THRESHOLD ? getWidth() : 0);
                dragging = edgeDown = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean wasEdge = edgeDown || dragging;
        track(e);
        return wasEdge || edgeDown;
    }
}
