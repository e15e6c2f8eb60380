/*
 * A ScrollView whose measured height is limited to a maximum taken only from the
 * MaxHeightScrollview layout attribute, since no setter exists.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.R;

public class LimitHeightScrollview extends ScrollView {

    private int maxHeight;

    public LimitHeightScrollview(Context context) {
        this(context, null);
    }

    public LimitHeightScrollview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitHeightScrollview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollview);
        // An absent attribute keeps the default of 0; zero or negative values, including
        // match_parent and wrap_content, disable the cap.
        maxHeight = array.getLayoutDimension(0, maxHeight);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxHeight = this.maxHeight;
        // With a positive cap the parent's height spec is swapped for AT_MOST the cap, so the view
        // never measures taller than it.
        int newHeightSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, newHeightSpec);
    }
}
