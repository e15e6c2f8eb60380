// Stand-in for SmartRefreshLayout 1.0.x (not served by Maven): requests a header/footer makes to its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshKernel requestDrawBackgroundForHeader(int backgroundColor);

    RefreshKernel requestDrawBackgroundForFooter(int backgroundColor);

    RefreshKernel requestRemeasureHeightForHeader();

    RefreshKernel requestRemeasureHeightForFooter();

    RefreshKernel requestNeedTouchEventWhenRefreshing(boolean need);

    RefreshKernel requestNeedTouchEventWhenLoading(boolean need);
}
