/*
 * Callback reporting whether coordinated content is at its top or bottom.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.listener;

public interface CoordinatorLayoutListener {
    void onCoordinatorUpdate(boolean isAtTop, boolean isAtBottom);
}
