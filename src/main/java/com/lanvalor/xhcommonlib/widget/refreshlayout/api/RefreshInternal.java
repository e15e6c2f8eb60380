/*
 * Callbacks that every refresh indicator view implements. The indicator exposes its view, spinner
 * style and colors, and the layout drives it through animator start, finish and state changes.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.widget.refreshlayout.constant.RefreshState;
import com.lanvalor.xhcommonlib.widget.refreshlayout.constant.SpinnerStyle;

public interface RefreshInternal {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight);

    /**
     * Returns an int; AbstractInternalClassics returns mFinishDuration here, which is 500 by
     * default.
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
