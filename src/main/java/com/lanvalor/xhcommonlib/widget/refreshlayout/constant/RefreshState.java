/*
 * Lists the phases of pull-to-refresh and load-more. isOpening is true only for the six released,
 * active and finish states, and false for None and the pull, cancel and release-to states.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.constant;

public enum RefreshState {
    None(false), PullDownToRefresh(false), PullUpToLoad(false), PullDownCanceled(false), PullUpCanceled(false),
    ReleaseToRefresh(false), ReleaseToLoad(false), RefreshReleased(true), LoadReleased(true),
    Refreshing(true), Loading(true), RefreshFinish(true), LoadFinish(true);

    public final boolean isOpening;

    RefreshState(boolean isOpening) {
        this.isOpening = isOpening;
    }
}
