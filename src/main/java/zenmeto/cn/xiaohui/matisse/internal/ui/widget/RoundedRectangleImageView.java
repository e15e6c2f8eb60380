/*
 * Image view that draws inside a rounded rectangle with a 2 dp radius. The clip path is rebuilt
 * from the measured size in onMeasure, and onDraw clips the canvas to that path before the image
 * is drawn.
 */
package zenmeto.cn.xiaohui.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedRectangleImageView extends androidx.appcompat.widget.AppCompatImageView {

    private Path path;
    private RectF rect;
    private float cornerRadius;

    public RoundedRectangleImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 2 dp to pixels. At density 3 the radius is 6 px.
        this.cornerRadius = 2 * density;

        path = new Path();
        rect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spans the whole measured view. The path is reset first so that the new outline does not
        // combine with one from an earlier measure.
        rect.set(0,0,getMeasuredWidth(),getMeasuredHeight());
        path.reset();

        path.addRoundRect(rect,cornerRadius,cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw limits everything the image view draws to the rounded
        // outline.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
