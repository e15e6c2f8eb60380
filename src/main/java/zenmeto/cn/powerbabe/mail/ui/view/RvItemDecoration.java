/*
 * Item decoration that adds `spacing` pixels below every RecyclerView item, and optionally the
 * same gap above the first item only.
 */
package zenmeto.cn.powerbabe.mail.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RvItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean includeFirstTop;


    public RvItemDecoration(int spacing,boolean includeFirstTop){
        this.spacing = spacing;
        this.includeFirstTop = includeFirstTop;
    }

    /**
     * Leaves `includeFirstTop` false, so only bottom gaps are added.
     */
    public RvItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets( Rect outRect,  View view,  RecyclerView parent,  RecyclerView.State state) {
        // Position 0 is the only item that gets a top offset, so the gaps between items are not
        // doubled.
        if (includeFirstTop && parent.getChildPosition(view) == 0){
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
