/*
 * Links a refresh layout to CoordinatorLayout content. When the content is a CoordinatorLayout,
 * the layout's nested scrolling is turned off. Each direct AppBarLayout child then gets an offset
 * listener that reports whether refresh and load-more should be allowed. checkCoordinatorLayout is
 * the entry point, and addAppBarListeners does the child scan.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshKernel;
import com.lanvalor.xhcommonlib.widget.refreshlayout.listener.CoordinatorLayoutListener;

public class DesignUtil {

    private static void addAppBarListeners(final ViewGroup group, final CoordinatorLayoutListener listener) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof AppBarLayout) {//find AppBarLayout
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // AppBarLayout offsets run from 0 (fully expanded) down to minus the total
                        // scroll range; e.g. with range 200, offset 0 allows refresh, and offset
                        // -200 gives 200 + -200 = 0, so load-more is allowed.
                        boolean enableRefresh = verticalOffset >= 0;
                        boolean enableLoadMore = appBarLayout.getTotalScrollRange() + verticalOffset <= 0;
                        listener.onCoordinatorUpdate(enableRefresh, enableLoadMore);
                    }
                });
            }
        }
    }

    public static void checkCoordinatorLayout(View content, final RefreshKernel kernel, final CoordinatorLayoutListener listener) {
        // Any Throwable, including a missing-class error when the design libraries are absent at
        // runtime, is swallowed, leaving nested scroll settings unchanged if it fails early.
        try {
            if (content instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                addAppBarListeners((ViewGroup) content, listener);
            }
        } catch (Throwable ignored) {
        }
    }
}
