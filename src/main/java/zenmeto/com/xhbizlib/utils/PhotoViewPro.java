/*
 * Image view with pinch zoom, double-tap zoom and panning, done by scaling and translating the
 * view itself. Touch events feed a scale detector and a gesture detector that share the scale
 * field. applyScale is the only place that changes the field; it keeps the value between 1 and 4
 * and clears the pan when the value returns to 1. Each setImage call resets the zoom before
 * loading.
 */
package zenmeto.com.xhbizlib.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class PhotoViewPro extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;

    public PhotoViewPro(Context context) {
        this(context, null);
    }

    public PhotoViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch factors multiply, so 1.5 followed by 2 gives 3, and applyScale clamps the
                // product to the range 1 to 4.
                applyScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to 1, and at 1 it jumps to 2.
                applyScale(scale > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= 1f) {
                    return false;
                }
                // The view scales about its center, so each side overhangs by width times (scale -
                // 1) / 2; at width 1000 and scale 2 the pan stays within -500 to 500.
                float maxX = getWidth() * (scale - 1) / 2, maxY = getHeight() * (scale - 1) / 2;
                setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - distanceX)));
                setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - distanceY)));
                return true;
            }
        });
    }

    private void applyScale(float newScale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        setScaleX(scale);
        setScaleY(scale);
        if (scale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    public void setImage(String path) {
        applyScale(1f);
        Glide.with(this).load(path).into(this);
    }

    public void setImage(String url, long size) {
        setImage(url);
    }

    public void setImage(int resId) {
        applyScale(1f);
        setImageResource(resId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed, the parent may not intercept, so drags pan the image; at scale 1 a
            // parent such as a pager can take the swipe. Returning true keeps the whole gesture in
            // this view.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
