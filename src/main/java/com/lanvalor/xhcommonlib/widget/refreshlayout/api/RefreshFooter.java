/*
 * Contract for load-more footers, adding a no-more-data switch to the shared indicator calls.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.api;

public interface RefreshFooter extends RefreshInternal {
    boolean setNoMoreData(boolean noMoreData);
}
