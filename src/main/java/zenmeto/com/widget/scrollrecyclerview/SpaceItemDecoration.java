/*
 * Gives every RecyclerView item the same right and bottom gap, set in the constructor, by filling
 * those sides of the offset rectangle reserved around each child.
 */
package zenmeto.com.widget.scrollrecyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView 子视图之间间隔尺寸实现类
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    //右部间距
    private int rightSpace;

    private int bottomSpace;

    /**
     * <p>创建一个SpaceItemDecoration对象</p>
     *
     * @param rightSpace  outRect.right的间距
     */
    public SpaceItemDecoration( int rightSpace, int bottomSpace) {
        this.rightSpace = rightSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Left and top keep the values RecyclerView passed in.
        outRect.right = rightSpace;
        outRect.bottom = bottomSpace;
    }
}
