/*
 * Lays children out in rows of at most itemsPerRow, wrapping earlier when a child would run past
 * the width, and shares the first row's leftover width out as equal gaps. onMeasure runs
 * getTotalHeight twice. The first pass uses no gap and sums the widths of the first itemsPerRow
 * children into firstRowsWidth. The second pass uses the gap that computeSpacing derives from that
 * sum, so the height matches the wrapping onLayout will do. onLayout reads firstRowsWidth, left by
 * the last measure pass, to compute the same gap before it places the children.
 */
package zenmeto.cn.xiaohui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import zenmeto.cn.xiaohui.R;

public class FlowLinearLayout extends LinearLayout{
    public FlowLinearLayout(Context context) {
        super(context);
    }

    public FlowLinearLayout(Context context, int horizontal_spacing, int vertical_spacing) {
        super(context);
    }

    public FlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        @SuppressLint("CustomViewStyleable")
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoLineFeedLinearLayout);
        // Index 0 fills itemsPerRow and index 1 fills rowSpacing; unset values keep 4 and 0.
        itemsPerRow = ta.getInt(0,4);
        rowSpacing = ta.getDimension(1,0);
        ta.recycle();
    }

    int itemsPerRow = 4;
    float rowSpacing = 0;
    private int firstRowsWidth=0;
    private int availableWidth=0;
    private int measureSpacing=0;


    /**
     * 布局方式
     */
    private void layoutChildren(int nChild, int startX, int startRow,
                                int spacing, int wThis)
    {
        int dwx = startX;
        int row = startRow;
        int num = 0;
        for (int i = 0; i < nChild; i++)
        {
            View v = this.getChildAt(i);
            if (v.getVisibility() == View.GONE)
            {
                continue;
            }
            // 获取测量宽高
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            int right = dwx + spacing + w;
            // A row's bottom is the child's height plus rowSpacing, multiplied by the number of
            // rows so far, so rows only line up when all children share one height.
            int rowBottom = (int) (h+rowSpacing) * (row + 1);
            // Wraps when the count of placed children reaches a multiple of itemsPerRow, or when
            // the right edge would pass wThis; the wrapped child then becomes the first in the
            // next row.
            if ((num != 0 && num % itemsPerRow == 0)||right>wThis){
                //换行
                dwx = startX;
                row = row + 1;
                rowBottom = (int) (h+rowSpacing) * (row + 1);
                right = dwx + spacing + w;
            }
            // 摆放View
            v.layout(right - w, rowBottom - h, right, rowBottom);
            dwx = right;
            num++;
        }
    }

    /**
     * 计算边距
     *
     * @param startX
     *            左右两侧的间距
     * @param wThis
     *            总宽度
     */
    private int computeSpacing(int startX, int wThis)
    {
        // 每个View之间的空白间距
        int spacing;
        if (firstRowsWidth < wThis)
        {
            // The free width is split into itemsPerRow + 1 gaps, one before each item and one
            // after the last: a width of 1000 with first-row widths summing to 600 and 4 per row
            // gives (1000 - 600) / 5 = 80.
            spacing = (wThis - firstRowsWidth) / (itemsPerRow +1);
        } else
        {
            // When the first row fills or overflows the width, the gap falls back to startX, which
            // every caller passes as 0.
            spacing = startX;
        }
        return spacing;
    }

    /**
     * 获取总高度
     */
    private int getTotalHeight()
    {
        firstRowsWidth = 0;
        int rowItemsWidth = 0;
        int rowNum = 0;
        int totalHeight = 0;
        for (int i = 0,num=0; i < this.getChildCount(); i++)
        {
            View v = this.getChildAt(i);
            if (v.getVisibility() == View.GONE) {
                continue;
            }

            // measure(0, 0) passes UNSPECIFIED specs, so each child reports the size it wants,
            // whatever this layout's width is.
            v.measure(0,0);
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            rowItemsWidth+=measureSpacing+w;

            if (num < itemsPerRow)
            {
                firstRowsWidth += w;
            }
            num+=1;
            int nextRow = rowNum + 1;
            totalHeight = (int) (h+rowSpacing) * nextRow;
            // num has already been incremented, so num - 1 is this child's index among the visible
            // children, matching the wrap test in layoutChildren.
            if ((num-1 != 0 && (num-1) % itemsPerRow == 0)||rowItemsWidth>availableWidth - 1){
                //换行
                rowNum = nextRow;
                rowItemsWidth = measureSpacing + w;
                totalHeight = (int) (h+rowSpacing) * (nextRow + 1);
            }

        }
        return totalHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 计算并设定边距
        int spacing = computeSpacing(0, r - l - 1);
        int nChild = FlowLinearLayout.this.getChildCount();
        // 摆放View
        layoutChildren(nChild, 0, 0, spacing, r - l - 1);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取设置宽度
        availableWidth=MeasureSpec.getSize(widthMeasureSpec);
        // 获取总高度
        measureSpacing = 0;
        getTotalHeight();
        // Taking one pixel off matches the r - l - 1 width that onLayout passes, so the measured
        // gap equals the gap used at layout.
        measureSpacing = computeSpacing(0, availableWidth - 1);
        int totalHeight = getTotalHeight();
        // 设定宽高
        setMeasuredDimension(availableWidth, totalHeight);
    }

}
