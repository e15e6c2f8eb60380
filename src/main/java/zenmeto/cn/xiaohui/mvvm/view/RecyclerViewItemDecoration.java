/*
 * Draws a divider drawable under each item of a RecyclerView. getItemOffsets reserves
 * dividerHeight pixels below every item, and onDraw paints the drawable into that gap, inset by
 * the left and right margins set through the setters.
 */
package zenmeto.cn.xiaohui.mvvm.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    Drawable divider;
    int marginLeft = 0;
    int marginRight = 0;
    int dividerHeight = 0;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The space is reserved even when no divider is set, which leaves a blank gap.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(c, parent, state);
            return;
        }
        Rect parentRect = new Rect();
        // The canvas state is saved and restored around the drawing loop.
        c.save();
        int rvRight = parent.getWidth();
        int childCount = parent.getChildCount();
        // Stops at childCount - 1, so no divider is drawn after the last attached child, though
        // its gap is still reserved.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, parentRect);
            // Adding translationY makes the divider follow items during animations. For example, a
            // bounds bottom of 200 with a height of 2 gives top 198.
            int bottom = parentRect.bottom + Math.round(child.getTranslationY());
            // The divider fills the reserved dividerHeight gap and ends at the bottom of the
            // decorated bounds.
            int top = bottom - dividerHeight;
            int left = marginLeft;
            int right = rvRight - marginRight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        c.restore();
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setHeightDivider(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setLeft(int left) {
        this.marginLeft = left;

    }

    public void setRight(int right) {
        this.marginRight = right;
    }
}
