/*
 * Builds, in code, a FrameLayout holding a SwipeRefreshView that wraps a LoadMoreRecyclerView.
 * Adapter, load-more and refresh settings are passed through to the matching child. The attribute
 * set goes only to this FrameLayout, and both children are created without attributes.
 */
package com.lanvalor.xhcommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.refreshlayout.listener.OnRefreshListener;

public class RefreshLoadMoreView extends FrameLayout {
    private final SwipeRefreshView swipeRefreshView;
    private final LoadMoreRecyclerView loadMoreRecyclerView;

    public RefreshLoadMoreView(Context context) {
        this(context, null);
    }

    public RefreshLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshView = new SwipeRefreshView(context, null);
        loadMoreRecyclerView = new LoadMoreRecyclerView(context);
        swipeRefreshView.addView(loadMoreRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Besides adding the list as a child, the refresh view is also given it through
        // setLoadMoreListView.
        swipeRefreshView.setLoadMoreListView(loadMoreRecyclerView);
        addView(swipeRefreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LoadMoreRecyclerView getLoadMoreRecyclerView() {
        return loadMoreRecyclerView;
    }

    /**
     * Goes straight to the inner list. Scroll-triggered loading only works when this is a
     * BaseLoadMoreViewAdapter.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        loadMoreRecyclerView.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(LoadMoreRecyclerView.OnLoadMoreListener listener) {
        loadMoreRecyclerView.setOnLoadMoreListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        swipeRefreshView.setOnRefreshListener(listener);
    }

    /**
     * A false flag leaves the current colors unchanged. A true flag parses the color string with
     * CommonUtils.parseColor and pairs it with opaque white.
     */
    public void setBlueHeader(boolean colored, String color) {
        if (colored) {
            swipeRefreshView.setPrimaryColors(CommonUtils.parseColor(color), 0xffffffff);
        }
    }

    public boolean isRefreshing() {
        return swipeRefreshView.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            swipeRefreshView.autoRefreshAnimationOnly();
        } else {
            swipeRefreshView.finishRefresh();
        }
    }
}
