/*
 * Lets one list item at a time slide sideways to uncover the views after its first child. On each
 * down event, onInterceptTouchEvent records the start point, closes any other open item, picks the
 * touched item and sums its menu width. A clearly horizontal or fast horizontal move then takes
 * over the gesture and sets sliding. onTouchEvent scrolls that item with the finger and, on
 * release, starts the Scroller toward fully open or fully closed, which computeScroll plays frame
 * by frame.
 */
package zenmeto.cn.xiaohui.upcoming.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose items can be swiped left to show the menu laid out after the item's first child.
 */
public class SlideRecyclerView extends RecyclerView {
    /**
     * Speed threshold in pixels per second, because velocity is computed over 1000 ms. A leftward
     * release faster than this opens the menu and a rightward one faster than this closes it.
     */
    private static final int SNAP_VELOCITY = 600;
    private final int touchSlop;
    private final Scroller scroller;
    /**
     * Reused for every hit test, so a down event allocates no Rect.
     */
    private final Rect touchFrame = new Rect();
    private VelocityTracker velocityTracker;
    /**
     * The item of the current or last gesture. It stays set after release so that the next down,
     * or closeMenu, can close it.
     */
    private ViewGroup flingView;
    /**
     * Summed width of the children after the first; GONE children add 0. Zero means no swipe
     * starts, and otherwise it is the upper bound for the item's scrollX.
     */
    private int menuWidth;
    private float firstX;
    private float firstY;
    /**
     * Only onTouchEvent advances this, so the first move it handles also covers the distance
     * travelled before interception.
     */
    private float lastX;
    /**
     * True from interception until release; while it is false, onTouchEvent passes every event to
     * RecyclerView.
     */
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        obtainVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running settle animation where it is, so the new gesture starts from the
                // item's current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                firstX = lastX = x;
                firstY = y;
                ViewGroup touched = findTouchedItem(x, y);
                // closeMenu acts on flingView, so it must run before flingView is replaced;
                // touching the item that is already open leaves it open.
                if (flingView != null && flingView != touched && flingView.getScrollX() != 0) {
                    closeMenu();
                }
                // Null when the touch misses every item or hits one that is not a ViewGroup;
                // menuWidth then stays 0 and no swipe can start.
                flingView = touched;
                menuWidth = 0;
                if (flingView != null && flingView.getChildCount() >= 2) {
                    for (int i = 1; i < flingView.getChildCount(); i++) {
                        View menu = flingView.getChildAt(i);
                        menuWidth += menu.getVisibility() == GONE ? 0 : menu.getWidth();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                float xv = Math.abs(velocityTracker.getXVelocity());
                float yv = Math.abs(velocityTracker.getYVelocity());
                // Example with touchSlop 8: moving 12 px sideways and 5 px down counts as
                // horizontal, but 12 px sideways and 15 px down does not.
                boolean horizontal = Math.abs(x - firstX) >= touchSlop && Math.abs(x - firstX) > Math.abs(y - firstY);
                if (menuWidth > 0 && (horizontal || (xv >= SNAP_VELOCITY && xv > yv))) {
                    sliding = true;
                    // Returning true takes the rest of the gesture from the child views, and later
                    // events arrive in onTouchEvent.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                releaseVelocity();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Vertical scrolls and flings stay with RecyclerView unless a swipe was intercepted on an
        // item that has a menu.
        if (!sliding || flingView == null || menuWidth <= 0) {
            return super.onTouchEvent(e);
        }
        float x = e.getX();
        obtainVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left lowers x and raises scrollX, which uncovers the menu on
                // the right. Example: scrollX 50, lastX 300 and x 280 give a target of 70, which
                // is then clamped to 0..menuWidth.
                float target = flingView.getScrollX() + (lastX - x);
                flingView.scrollTo((int) Math.max(0, Math.min(menuWidth, target)), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float xv = velocityTracker.getXVelocity();
                int scrollX = flingView.getScrollX();
                // A fast left fling opens and a fast right fling closes; anything slower opens
                // once at least half the menu shows. Example: menuWidth 200, scrollX 120 and xv 0
                // give open with dx 80.
                boolean open = xv < -SNAP_VELOCITY || (xv <= SNAP_VELOCITY && scrollX >= menuWidth / 2);
                int dx = (open ? menuWidth : 0) - scrollX;
                // The duration in ms equals the distance in px, so 80 px settles in 80 ms and a
                // zero distance ends at once.
                scroller.startScroll(scrollX, 0, dx, 0, Math.abs(dx));
                // The redraw calls computeScroll, which applies the first animation step.
                invalidate();
                sliding = false;
                releaseVelocity();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while frames remain; each frame moves the item and
        // requests the next draw. getCurrY stays 0 because startScroll was given no vertical
        // travel.
        if (scroller.computeScrollOffset() && flingView != null) {
            flingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Snaps the last touched item shut at once, without animation.
     */
    public void closeMenu() {
        if (flingView != null && flingView.getScrollX() != 0) {
            flingView.scrollTo(0, 0);
        }
    }

    private ViewGroup findTouchedItem(int x, int y) {
        // Walks from the last child back, so where children overlap, the one drawn on top wins.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(touchFrame);
                if (touchFrame.contains(x, y)) {
                    return child instanceof ViewGroup ? (ViewGroup) child : null;
                }
            }
        }
        return null;
    }

    private void obtainVelocity(MotionEvent e) {
        // Created lazily once per gesture and fed every event that either touch method sees.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            // The null makes the next gesture obtain a fresh tracker.
            velocityTracker = null;
        }
    }
}
