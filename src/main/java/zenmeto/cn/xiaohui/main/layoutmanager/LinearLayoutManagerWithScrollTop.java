package zenmeto.cn.xiaohui.main.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.log.LogUtils;

//记录布局完成后各子View的高度，用于在 item 高度不一致时计算纵向滚动偏移量；
//smoothScrollToPosition 会把目标 item 滚动到顶部。
public class LinearLayoutManagerWithScrollTop extends LinearLayoutManager {
    private static final String TAG = "LinearLayoutManagerWithScrollTop";
    /**
     * Keys are adapter positions and values are their heights in pixels, as the completed layouts
     * drew them. Positions not attached in the last layout keep their earlier heights.
     */
    private Map<Integer, Integer> childHeights = new HashMap<>();

    public LinearLayoutManagerWithScrollTop(Context context) {
        super(context);
    }

    public LinearLayoutManagerWithScrollTop(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerWithScrollTop(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Offset is the hidden part of the first visible view plus the recorded heights of the positions
     * before it. Example: first visible position 2, heights 100 and 120, view y = -30 gives 30 +
     * 220 = 250.
     */
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int scrollOffset = 0;
        // Any exception in these steps makes the method return 0.
        try {
            //1.第一个可见的item在列表中的位置
            int firstVisiblePosition = findFirstVisibleItemPosition();
            //2.第一个可见的item对应的View
            View firstVisibleView = findViewByPosition(firstVisiblePosition);
            if (null != firstVisibleView) {
                //3.计算第一个可见的子View的y轴偏移量
                int firstVisibleViewOffset = -(int) firstVisibleView.getY();
                //4.计算第一个可见的子View之前的所有子View的高度之和
                int previousViewTotalHeight = 0;
                for (int i = 0; i < firstVisiblePosition; i++) {
                    // A position with no recorded height adds 0.
                    previousViewTotalHeight += childHeights.get(i) == null ? 0 : childHeights.get(i);
                }
                //5.计算总体的偏移量
                scrollOffset = firstVisibleViewOffset + previousViewTotalHeight;
            }
        } catch (Exception e) {
        }
        return scrollOffset;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // A failing layout pass is logged and not rethrown.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int childCount = getChildCount();
        // Only attached children are recorded, each under its adapter position.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                childHeights.put(getPosition(child), child.getHeight());
            }
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Inner class so the scroll vector comes from the enclosing manager, which takes orientation
     * and reverseLayout into account.
     */
    class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return LinearLayoutManagerWithScrollTop.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;//目标item拉到顶部
        }
    }
}
