/*
 * Draws a bar along the bottom edge that follows the pager, interpolating its left and right edges
 * between the current and next title cells. The mode picks which edges are used. MODE_MATCH_EDGE
 * uses the cell bounds, MODE_WRAP_CONTENT uses the text bounds, and MODE_EXACTLY uses a
 * fixed-width bar centered on the cell. onPageScrolled computes the rectangle and color and
 * invalidates, and onDraw only paints it.
 */
package com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private List<Integer> mColors;
    private List<PositionData> mPositions;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = DensityUtils.dp2px(context, 3f);
        mLineWidth = DensityUtils.dp2px(context, 10f);
    }

    private float left(PositionData data) {
        if (mMode == MODE_WRAP_CONTENT) {
            return data.mContentLeft;
        }
        if (mMode == MODE_EXACTLY) {
            // With a center of 150 and a line width of 30, the bar spans 135 to 165.
            return data.horizontalCenter() - mLineWidth / 2;
        }
        return data.mLeft;
    }

    private float right(PositionData data) {
        if (mMode == MODE_WRAP_CONTENT) {
            return data.mContentRight;
        }
        if (mMode == MODE_EXACTLY) {
            return data.horizontalCenter() + mLineWidth / 2;
        }
        return data.mRight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Until positions arrive, or when there are no titles, the bar keeps its previous
        // rectangle.
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        PositionData current = mPositions.get(Math.min(position, mPositions.size() - 1));
        // Indexes are clamped to the last cell, so on the last page the bar does not move with the
        // offset.
        PositionData next = mPositions.get(Math.min(position + 1, mPositions.size() - 1));
        if (mColors != null && !mColors.isEmpty()) {
            // Colors cycle by page: with 2 colors, page 3 uses color 1. Without colors the paint
            // keeps its current color.
            mPaint.setColor(mColors.get(position % mColors.size()));
        }
        // Example: a current cell of 0..100, a next cell of 100..220 and an offset of 0.5 give l =
        // 50 and r = 160.
        float l = left(current) + (left(next) - left(current)) * positionOffset;
        float r = right(current) + (right(next) - right(current)) * positionOffset;
        mRect.set(l, getHeight() - mLineHeight, r, getHeight());
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Mode, line height and line width are read only in onPageScrolled, so changes show at the
     * next scroll callback.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }
}
