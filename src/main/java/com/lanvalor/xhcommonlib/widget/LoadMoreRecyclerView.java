/*
 * Provides a RecyclerView with a vertical LinearLayoutManager that asks for more data when a
 * downward scroll reaches the last row of a BaseLoadMoreViewAdapter.
 */
package com.lanvalor.xhcommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecyclerView extends RecyclerView {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // onScrolled needs a LinearLayoutManager, so setting another kind of manager turns
        // load-more off.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0 || !(getAdapter() instanceof BaseLoadMoreViewAdapter) || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        BaseLoadMoreViewAdapter<?> adapter = (BaseLoadMoreViewAdapter<?>) getAdapter();
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // With 11 rows, the check passes once position 10 is visible. Calling setLoading(true)
        // first makes canLoadMore false, so later scroll events don't repeat the request until
        // onLoadSuccess clears the flag.
        if (last >= adapter.getItemCount() - 1 && adapter.canLoadMore() && onLoadMoreListener != null) {
            adapter.setLoading(true);
            onLoadMoreListener.onLoadMore();
        }
    }
}
