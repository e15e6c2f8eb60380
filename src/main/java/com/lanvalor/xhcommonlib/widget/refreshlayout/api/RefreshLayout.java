/*
 * Fluent control surface of the refresh container: listener and enable setters, colors, the
 * no-more-data flag, finish calls for refresh and for load-more, and an automatic refresh trigger.
 * Setters return the layout so calls can be chained, and getState reports the current
 * RefreshState.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.api;

import com.lanvalor.xhcommonlib.widget.refreshlayout.constant.RefreshState;
import com.lanvalor.xhcommonlib.widget.refreshlayout.listener.OnLoadMoreListener;
import com.lanvalor.xhcommonlib.widget.refreshlayout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableNestedScroll(boolean enabled);

    RefreshLayout setPrimaryColors(int... colors);

    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    boolean autoRefresh();

    RefreshState getState();
}
