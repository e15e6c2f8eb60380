/*
 * Adds 4 dp of spacing on every side of each RecyclerView item. Neighbours therefore end up 8 dp
 * apart, and edge items sit 4 dp in from the list. The pixel value is computed per call from the
 * item's resources.
 */
package zenmeto.cn.xiaohui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EmojiItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int space = (int) (4 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
