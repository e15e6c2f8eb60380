/*
 * Item decoration that adds the same pixel inset on all four sides of every item, converting dp
 * with the item view's screen density on each call. Because neighbouring items each keep their own
 * inset, the gap between them is twice the space. Example: 8 dp at density 2 gives 16 px per side
 * and 32 px between two items.
 */
package zenmeto.cn.xiaohui.user.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space (dp) around every item.
 */
public class RecyclerSpace extends RecyclerView.ItemDecoration {
    private final int spaceDp;

    public RecyclerSpace(int spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int space = (int) (spaceDp * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
