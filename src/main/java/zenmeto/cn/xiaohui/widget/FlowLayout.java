/*
 * Arranges visible children left to right in rows, wrapping to a new row when the next child plus
 * its horizontal margins would exceed the width inside the padding. onMeasure runs this wrapping
 * rule over freshly measured children to find the widest row and the sum of the row heights.
 * onLayout repeats the split with those measured sizes, stores each row's views, height and width
 * in three parallel lists, and then places the rows. Every child needs MarginLayoutParams, which
 * the generateLayoutParams overrides supply. Each row's horizontal alignment comes from the
 * gravity field, which is fixed in the constructor.
 */
package zenmeto.cn.xiaohui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;

public class FlowLayout extends ViewGroup {

    private static final String TAG = "FlowLayout";
    /**
     * rows, rowHeights and rowWidths are parallel lists: index i in each describes the same row,
     * and all three are rebuilt on every onLayout call.
     */
    protected List<List<View>> rows = new ArrayList<>();
    protected List<Integer> rowHeights = new ArrayList<>();
    protected List<Integer> rowWidths = new ArrayList<>();
    /**
     * Working row while children are split into rows; the placement loop in onLayout also reuses
     * it for the row being placed.
     */
    private List<View> currentRow = new ArrayList<>();
    private int gravity;
    private static final int GRAVITY_START = -1;
    private static final int GRAVITY_CENTER = 0;
    private static final int GRAVITY_END = 1;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        @SuppressLint("CustomViewStyleable")
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // Reads the styleable value at index 1, falling back to GRAVITY_START when it is unset.
        gravity = ta.getInt(1, GRAVITY_START);
        // Under a right-to-left default locale the value is swapped: GRAVITY_START becomes
        // GRAVITY_END, and any other value becomes GRAVITY_START.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            if (gravity == GRAVITY_START) {
                gravity = GRAVITY_END;
            } else {
                gravity = GRAVITY_START;
            }
        }

        // recycle has to come after every read from the TypedArray.
        ta.recycle();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default params are margin params, so the casts in onMeasure and onLayout succeed for
        // children added without params.
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {

        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Clears the previous pass's state so that rows don't pile up across layouts.
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();

        int currentRowHeight = 0;
        int currentRowWidth = 0;
        int width = getWidth();

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            final int childW = child.getMeasuredWidth();
            final int childH = child.getMeasuredHeight();

            // Wrap test: with an inner width of 300, a row already 250 wide and a child 60 wide
            // with no margins, 250 + 60 > 300, so the current row is closed and the child starts
            // the next one.
            if (currentRowWidth + lp.leftMargin + lp.rightMargin + childW > width - getPaddingLeft() - getPaddingRight()) {
                // Start a new row
                rowHeights.add(currentRowHeight);
                rows.add(currentRow);
                rowWidths.add(currentRowWidth);
                // The new row's height starts at this child's height plus its vertical margins;
                // the max taken below leaves it unchanged.
                currentRowHeight = lp.topMargin + childH + lp.bottomMargin;
                currentRow = new ArrayList<>();
                currentRowWidth = 0;
            }

            currentRowWidth += childW + lp.leftMargin + lp.rightMargin;
            currentRowHeight = Math.max(currentRowHeight, childH + lp.topMargin + lp.bottomMargin);

            currentRow.add(child);
        }
        // The last row is never closed inside the loop, so it is appended here; when no child is
        // visible this adds one empty row.
        rowHeights.add(currentRowHeight);
        rowWidths.add(currentRowWidth);
        rows.add(currentRow);

        // Position elements
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int contentWidth = getWidth();

        int currentGravity = gravity;
        final int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            currentRow = rows.get(i);
            currentRowHeight = rowHeights.get(i);
            currentRowWidth = rowWidths.get(i);

            switch (currentGravity) {
                case GRAVITY_CENTER:
                    // Centring uses the full view width: with a width of 400, a row 300 wide and a
                    // left padding of 10, x = 50 + 10 = 60.
                    x = (contentWidth - currentRowWidth) / 2 + getPaddingLeft();
                    break;
                case GRAVITY_START:
                    x = getPaddingLeft();
                    break;
                case GRAVITY_END:
                    x = contentWidth - (currentRowWidth + getPaddingLeft()) - getPaddingRight();
                    // Reversing the stored row means its last child becomes the leftmost once the
                    // row is placed left to right from x.
                    Collections.reverse(currentRow);
                    break;
            }

            for (int j = 0; j < currentRow.size(); j++) {
                final View child = currentRow.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                final int childLeft = x + lp.leftMargin;
                final int childTop = y + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());

                // Advances by the child's full margin box, so the next child's left margin begins
                // after this child's right margin.
                x += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            // Each row is as tall as its tallest child, so a shorter child sits at the row top
            // plus its own top margin.
            y += currentRowHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // A trailing GONE child must still add the pending row into width and height,
                // because that step only runs at the end of a visible child's iteration.
                if (i == count - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            // measureChild allows for this view's padding but not for the child's margins, which
            // are added separately below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            final int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            final int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Same wrapping rule as in onLayout, but tested against the spec size rather than the
            // laid-out width.
            if (lineWidth + childWidth > selfWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if (i == count - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // An EXACTLY spec wins; otherwise the size is the widest row or the summed rows plus
        // padding, so rows 120 and 80 wide with heights 40 and 30 and a padding of 8 on every side
        // give 136 by 86.
        int measuredWidth = (selfWidthMode == MeasureSpec.EXACTLY) ? selfWidth : width + getPaddingLeft()
                + getPaddingRight();

        int measuredHeight = (selfHeightMode == MeasureSpec.EXACTLY) ? selfHeight : height + getPaddingTop()
                + getPaddingBottom();

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
