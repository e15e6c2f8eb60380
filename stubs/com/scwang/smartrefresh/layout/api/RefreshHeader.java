// Stand-in for SmartRefreshLayout 1.0.x (not served by Maven): a pull-down header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
