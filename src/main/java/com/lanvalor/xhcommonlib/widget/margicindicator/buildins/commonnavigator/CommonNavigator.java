/*
 * Builds a tab strip from an adapter: a HorizontalScrollView holds a FrameLayout in which a
 * LinearLayout of title views lies under an overlaid indicator view. init tears down and rebuilds
 * this whole tree. It runs when a new adapter is set, when the adapter notifies observers, on
 * attach to MagicIndicator, and on notifyDataSetChanged. Each layout pass measures every title
 * cell into a shared list of PositionData that goes to the indicator. Page selection updates title
 * colors, scroll position and the indicator.
 */
package com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.widget.margicindicator.abs.IPagerNavigator;
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.BaseCommonNavigatorAdapter;
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private BaseCommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mLeftPadding;
    private int mRightPadding;
    private int mSelected;
    /**
     * Holds one entry per title child and is rebuilt on each layout. The same list object is
     * passed to the indicator every time.
     */
    private final List<PositionData> mPositions = new ArrayList<>();
    /**
     * Registered with the current adapter, so the adapter's notifyDataSetChanged rebuilds the
     * strip.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public BaseCommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(BaseCommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        // The old adapter is unregistered before switching, so its later changes no longer rebuild
        // this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    /**
     * Adjust mode and the paddings are read only in init, so they take effect at the next rebuild.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }

    private void init() {
        removeAllViews();
        mPositions.clear();
        if (mAdapter == null) {
            return;
        }
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        // In adjust mode, fillViewport stretches the content to the scroll view's width and each
        // title gets zero width with weight 1, so titles share the width equally. Otherwise titles
        // wrap their content and the strip can scroll.
        mScrollView.setFillViewport(mAdjustMode);
        FrameLayout content = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped, so the child count can be lower than the
            // adapter count.
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        content.addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Keeps the selection in range after the count changes: selected 5 with 3 titles becomes
        // 2, and an empty adapter gives 0.
        mSelected = Math.min(mSelected, Math.max(count - 1, 0));
        updateSelection();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        // Positions come from the laid-out children. A TextView's content is its measured text
        // width centered in its cell, so cell 100..200 with text 40 wide gives content 130..170.
        // Other views use their full width.
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mRight = v.getRight();
            int textWidth = v instanceof TextView ? (int) ((TextView) v).getPaint().measureText(((TextView) v).getText().toString()) : v.getWidth();
            data.mContentLeft = data.horizontalCenter() - textWidth / 2;
            data.mContentRight = data.mContentLeft + textWidth;
            mPositions.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
            // After every layout the indicator is snapped back to the selected page at zero
            // offset, since cell bounds may have moved.
            mIndicator.onPageScrolled(mSelected, 0f, 0);
        }
        scrollToSelected();
    }

    private void updateSelection() {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mTitleContainer.getChildAt(i);
            if (v instanceof IPagerTitleView) {
                if (i == mSelected) {
                    ((IPagerTitleView) v).onSelected(i, count);
                } else {
                    ((IPagerTitleView) v).onDeselected(i, count);
                }
            }
        }
    }

    /**
     * Scrolls so the selected cell's center lands in the middle of this view: center 500 in a
     * 400-wide view scrolls to 300. This is skipped in adjust mode and while no position exists
     * for that index.
     */
    private void scrollToSelected() {
        if (mScrollView != null && !mAdjustMode && mSelected < mPositions.size()) {
            mScrollView.smoothScrollTo(mPositions.get(mSelected).horizontalCenter() - getWidth() / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selection updates the titles and the scroll first, then snaps the indicator to the page
        // with zero offset.
        mSelected = position;
        updateSelection();
        scrollToSelected();
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
            mIndicator.onPageScrolled(position, 0f, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void notifyDataSetChanged() {
        init();
    }
}
