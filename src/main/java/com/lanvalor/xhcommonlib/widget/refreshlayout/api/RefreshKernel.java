/*
 * Gives an indicator access back to its owning RefreshLayout.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
