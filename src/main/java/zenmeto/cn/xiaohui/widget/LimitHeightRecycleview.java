/*
 * A RecyclerView whose measured height is capped at a maximum read from the MaxHeightRecycleview
 * layout attribute or set in code; no cap applies while the value is zero or below.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.R;

public class LimitHeightRecycleview extends RecyclerView {

    private int maxHeight;

    public LimitHeightRecycleview(Context context) {
        this(context, null);
    }

    public LimitHeightRecycleview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitHeightRecycleview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecycleview);
        // Index 0 of the styleable is the max height; the fallback is the field's current value, 0
        // at construction, so an absent attribute leaves the list uncapped.
        maxHeight = array.getLayoutDimension(0, maxHeight);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxHeight = this.maxHeight;
        // For a cap of 300 the parent's spec is replaced by AT_MOST 300, so content 500 tall
        // measures at 300 and scrolls, while content 200 tall stays 200.
        int newHeightSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, newHeightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        invalidate();
    }
}
