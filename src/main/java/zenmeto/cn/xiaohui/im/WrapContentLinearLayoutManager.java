/*
 * Linear layout manager whose layout pass catches IndexOutOfBoundsException and logs it, so an
 * inconsistent adapter state ends that pass instead of the app.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.log.LogUtils;

/**
 * 消息列表的布局管理器：数据与界面不同步时 RecyclerView 抛出的越界异常只记录日志，不让页面崩溃
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is caught; any other exception from the layout pass still
            // propagates.
            LogUtils.e("WrapContentLinearLayoutManager", e);
        }
    }
}
