/*
 * Extends the BGABanner carousel so everything it draws is clipped to a rectangle with separately
 * sized rounded corners. The corners start at zero through resetRadii. Either setRadius overload
 * changes them and calls invalidate, and dispatchDraw rebuilds the clip path from them on every
 * draw.
 */
package zenmeto.com.widget.rounded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.bingoogolapple.bgabanner.BGABanner;

public class RoundBgaBanner extends BGABanner {

    private Path path=new Path();
    /**
     * Boxed Floats that are unboxed into the radii array in dispatchDraw; radius stays 0, so
     * corners are square until setRadius is called.
     */
    private Float radius = 0f, topLeftRadius = 0f, topRightRadius = 0f,
            bottomLeftRadius = 0f, bottomRightRadius = 0f;

    public RoundBgaBanner(Context context) {
        this(context, null);
    }
    public RoundBgaBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundBgaBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundBgaBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        resetRadii();
    }

    /**
     * 重新计算圆角半径
     */
    private void resetRadii() {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
    }
    /**
     * 设置4个角的圆角半径
     *
     * @param leftTopRadius        左上圆角半径
     * @param RightTopRadius   右上圆角半径
     * @param leftBottomRadius  左下圆角半径
     * @param rightBottomRadius     右下圆角半径
     */
    public void setRadius(float leftTopRadius, float RightTopRadius, float leftBottomRadius, float rightBottomRadius) {
        this.topLeftRadius = leftTopRadius;
        this.topRightRadius = RightTopRadius;
        this.bottomLeftRadius = leftBottomRadius;
        this.bottomRightRadius = rightBottomRadius;
        invalidate();
    }

    /**
     * 设置4个角的圆角半径
     *
     * @param radius 圆角半径
     */
    public void setRadius(float radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        invalidate();
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Path takes eight values, an x and y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, so bottom-right comes before bottom-left here.
        float[] rids = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), rids, Path.Direction.CW);
        // The clip is set before super.dispatchDraw so the pages are drawn only inside the rounded
        // shape.
        canvas.clipPath(path);
        // 先把原view绘制好
        super.dispatchDraw(canvas);
    }
}
