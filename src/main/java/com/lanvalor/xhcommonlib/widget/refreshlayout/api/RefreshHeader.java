/*
 * Marker type for pull-down headers; it adds nothing beyond the shared indicator calls.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.api;

public interface RefreshHeader extends RefreshInternal {
}
