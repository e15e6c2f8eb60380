package com.lanvalor.xhcommonlib.widget.refreshlayout.listener;

/**
 * 刷新和加载监听
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
