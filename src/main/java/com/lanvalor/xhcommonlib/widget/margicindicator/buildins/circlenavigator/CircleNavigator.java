/*
 * Draws a row of outlined circles, one per page, plus a filled circle that slides between them as
 * the pager scrolls. Sizes default to density-scaled values: radius 3dp, spacing 8dp, stroke 1dp.
 * Setters that change the size request a new layout, while the color setter only redraws. Scroll
 * callbacks store the clamped page index and offset and then invalidate, and onDraw interpolates
 * the filled circle from them.
 */
package com.lanvalor.xhcommonlib.widget.margicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.lanvalor.xhcommonlib.widget.margicindicator.abs.IPagerNavigator;

public class CircleNavigator extends View implements IPagerNavigator {
    private int mRadius;
    private int mCircleColor;
    private int mCircleSpacing;
    private int mCircleCount;
    private int mCurrentIndex;
    private float mOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = (int) (3 * density);
        mCircleSpacing = (int) (8 * density);
        mPaint.setStrokeWidth(density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants the row width plus padding. For example, 3 circles of radius 9 with spacing 24
        // give 54 + 48 = 102 before padding, and resolveSize then applies the parent's
        // constraints.
        int width = mCircleCount * mRadius * 2 + Math.max(mCircleCount - 1, 0) * mCircleSpacing + getPaddingLeft() + getPaddingRight() + 2;
        int height = mRadius * 2 + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Centers the row in the actual width. With width 200 and a row of 102, circle 0 sits at 49 +
     * 9 = 58 and circle 1 at 58 + 42 = 100.
     */
    private float centerX(int index) {
        float total = mCircleCount * mRadius * 2 + Math.max(mCircleCount - 1, 0) * mCircleSpacing;
        return (getWidth() - total) / 2f + mRadius + index * (mRadius * 2 + mCircleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // mCircleColor starts at 0, which is fully transparent until setCircleColor is called.
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < mCircleCount; i++) {
            canvas.drawCircle(centerX(i), cy, mRadius, mPaint);
        }
        if (mCircleCount > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            // next is clamped to the last circle, so on the final page the offset moves nothing.
            int next = Math.min(mCurrentIndex + 1, mCircleCount - 1);
            float x = centerX(mCurrentIndex) + (centerX(next) - centerX(mCurrentIndex)) * mOffset;
            canvas.drawCircle(x, cy, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Clamps the page into the circle range. With no circles, min gives -1 and max lifts it to
        // 0, and onDraw then skips the filled circle.
        mCurrentIndex = Math.max(0, Math.min(position, mCircleCount - 1));
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public void setRadius(int radius) {
        mRadius = radius;
        notifyDataSetChanged();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public void setCircleSpacing(int circleSpacing) {
        mCircleSpacing = circleSpacing;
        notifyDataSetChanged();
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        notifyDataSetChanged();
    }
}
