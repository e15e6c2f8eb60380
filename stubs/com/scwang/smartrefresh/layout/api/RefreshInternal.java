// Stand-in for SmartRefreshLayout 1.0.x (not served by Maven): what headers and footers have in common.
package com.scwang.smartrefresh.layout.api;

public interface RefreshInternal {
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);
}
