/*
 * Pull-down header built on the shared classic layout. It changes the title and the arrow rotation
 * as the refresh state moves, and shows a success or failure title on finish.
 * AbstractInternalClassics supplies the views and the spinner start and stop.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshHeader;
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout;
import com.lanvalor.xhcommonlib.widget.refreshlayout.constant.RefreshState;
import com.lanvalor.xhcommonlib.widget.refreshlayout.internal.AbstractInternalClassics;

public class ClassicsHeader extends AbstractInternalClassics<ClassicsHeader> implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mTitleText.setText("下拉可以刷新");
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The title is set before super.onFinish stops and hides the spinner and returns the hold
        // duration.
        mTitleText.setText(success ? "刷新完成" : "刷新失败");
        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None has no break. It restores the arrow that was hidden during refreshing, then
            // falls into the PullDownToRefresh branch, which resets the title and turns the arrow
            // back to 0 degrees.
            case None:
                mArrowView.setVisibility(VISIBLE);
            case PullDownToRefresh:
                mTitleText.setText("下拉可以刷新");
                mArrowView.animate().rotation(0);
                break;
            case ReleaseToRefresh:
                mTitleText.setText("释放立即刷新");
                // Turning by 180 flips the downward-drawn ArrowDrawable so it points up.
                mArrowView.animate().rotation(180);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText("正在刷新...");
                mArrowView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
