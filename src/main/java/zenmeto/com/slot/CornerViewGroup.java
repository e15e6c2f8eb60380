/*
 * A ConstraintLayout that can clip all of its drawing, children included, to a rectangle whose
 * corners are rounded separately. setRadius builds the clip shape in the path and turns clipping
 * on, and draw applies that path before the normal drawing.
 */
package zenmeto.com.slot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 圆角
 */
public class CornerViewGroup extends ConstraintLayout {

    private Path path = new Path();

    /**
     * Stays false until the first setRadius call, so the view draws without any clip before then.
     */
    private boolean clipEnabled = false;

    public CornerViewGroup(Context context) {
        super(context);
    }

    public CornerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CornerViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipEnabled) {
            canvas.clipPath(path);
        }
        super.draw(canvas);
    }

    /**
     * The caller passes the size; it is not taken from the view. Each call replaces the shape
     * held in the path, so only the latest shape is used for the clip.
     */
    public void setRadius(float viewWidth, float viewHeight, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // Path.addRoundRect takes an x and a y radius for each corner, starting at top-left and
        // going clockwise; equal pairs give circular corners. For example, setRadius(200, 100, 12,
        // 12, 0, 0) rounds only the two top corners.
        float[] outerRadius = new float[]{
                topLeftRadius, topLeftRadius
                , topRightRadius, topRightRadius
                , bottomRightRadius, bottomRightRadius
                , bottomLeftRadius, bottomLeftRadius
        };
        path.reset();
        path.addRoundRect(new RectF(0, 0, viewWidth, viewHeight), outerRadius, Path.Direction.CCW);
        clipEnabled = true;
        invalidate();
    }

}
