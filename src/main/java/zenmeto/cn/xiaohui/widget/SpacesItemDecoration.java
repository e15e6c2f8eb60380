/*
 * Gives every RecyclerView item, including the last, a bottom gap of space and no other offset.
 */
package zenmeto.cn.xiaohui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    /**
     * space is in pixels, as Rect offsets are.
     */
    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        //每个条目底部都设一个间距
        outRect.bottom = space;
    }




}
