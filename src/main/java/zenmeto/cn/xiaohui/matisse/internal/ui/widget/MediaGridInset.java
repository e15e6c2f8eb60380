/*
 * Item decoration that splits the spacing among grid columns so every cell keeps the same width,
 * with the outer edges spaced too when includeEdge is set.
 */
package zenmeto.cn.xiaohui.matisse.internal.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid item decoration.
 */
public class MediaGridInset extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public MediaGridInset(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // CAUTION: first column and first row

        if (includeEdge) {
            // With spanCount 3 and spacing 12, columns 0, 1 and 2 get left/right insets of 12/4,
            // 8/8 and 4/12, which is 16 per column. Only the first row gets a top inset, and every
            // row gets a bottom inset.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }

            outRect.bottom = spacing;
        } else {
            // With the same numbers, the insets are 0/8, 4/4 and 8/0. Every row after the first
            // gets a top inset.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
