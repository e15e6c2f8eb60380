package com.lanvalor.xhcommonlib.widget.refreshlayout.listener;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout;

/**
 * 刷新监听
 */
public interface OnRefreshListener {

    /**
     * 下拉刷新监听
     *
     * @param refreshLayout RefreshLayout
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
