package com.lanvalor.xhcommonlib.widget.refreshlayout.listener;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout;

/**
 * 上拉加载监听
 */
public interface OnLoadMoreListener {

    /**
     * 上拉加载监听
     *
     * @param refreshLayout 刷新布局
     */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
