/*
 * Adds spacing and dividers between RecyclerView items, configured once through Builder. In grid
 * mode with a GridLayoutManager, it splits a spacing evenly across columns and adds it below each
 * item. Otherwise it offsets each item to the right when horizontal or below when vertical. Only
 * the vertical, non-grid case draws the divider drawable into those gaps.
 */
package com.lanvalor.xhcommonlib.widget.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final boolean grid;
    private final int spacing;
    private final int left;
    private final int right;
    private final Drawable divider;

    private DividerItemDecoration(Builder builder) {
        orientation = builder.orientation;
        grid = builder.grid;
        spacing = builder.spacing;
        left = builder.left;
        right = builder.right;
        // Without a drawable, a ColorDrawable of a fixed color is used. mutate keeps setAlpha from
        // changing other users of the same drawable state.
        divider = (builder.divider != null ? builder.divider : new ColorDrawable(0xffe5e5e5)).mutate();
        divider.setAlpha(builder.alpha);
    }

    private int size() {
        // The gap is the spacing when positive, otherwise the drawable's intrinsic height but at
        // least 1 pixel. A ColorDrawable reports -1, so the default gap is 1 pixel.
        return spacing > 0 ? spacing : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (grid && parent.getLayoutManager() instanceof GridLayoutManager) {
            int span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int column = position % span;
            // Splits the spacing so each item loses the same total width. Span 3 with spacing 30
            // gives column 0 left 0 right 20, column 1 left 10 right 10, and column 2 left 20
            // right 0.
            outRect.left = column * spacing / span;
            outRect.right = spacing - (column + 1) * spacing / span;
            outRect.bottom = spacing;
        } else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.right = size();
        } else {
            outRect.bottom = size();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (grid || orientation == RecyclerView.HORIZONTAL) {
            return;
        }
        // Dividers span the parent's inner width, further inset by the builder's left and right
        // values.
        int l = parent.getPaddingLeft() + left, r = parent.getWidth() - parent.getPaddingRight() - right;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding the translation keeps the divider under a child while that child animates.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            divider.setBounds(l, top, r, top + size());
            divider.draw(c);
        }
    }

    public static class Builder {
        private final int orientation;
        private boolean grid;
        private int spacing;
        private int left;
        private int right;
        /**
         * Defaults to fully opaque.
         */
        private int alpha = 255;
        private Drawable divider;

        public Builder(Context context, int orientation) {
            this.orientation = orientation;
        }

        public Builder setGridLayoutManager(boolean grid) {
            this.grid = grid;
            return this;
        }

        public Builder setItemSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Builder setDividerAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setDividerLeft(int left) {
            this.left = left;
            return this;
        }

        public Builder setDividerRight(int right) {
            this.right = right;
            return this;
        }

        public Builder setDividerDrawable(Drawable divider) {
            this.divider = divider;
            return this;
        }

        public DividerItemDecoration build() {
            return new DividerItemDecoration(this);
        }
    }
}
