/*
 * A pull-to-refresh and pull-up-to-load container that moves its header, content and footer
 * together by translating each of them by one spinner offset. Touch handling turns vertical drags
 * into a halved spinner offset and a RefreshState. Releasing past the header or footer height
 * animates into refreshing or loading and calls the listener, and finishRefresh and finishLoadMore
 * animate back to rest. Each state change is reported to a header or footer that implements
 * RefreshInternal. Children are classified on attach, on measure and when colors are set, and a
 * ClassicsHeader is added on attach if no header is found.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanvalor.xhcommonlib.R;
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshFooter;
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshHeader;
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshInternal;
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshKernel;
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout;
import com.lanvalor.xhcommonlib.widget.refreshlayout.constant.RefreshState;
import com.lanvalor.xhcommonlib.widget.refreshlayout.header.ClassicsHeader;
import com.lanvalor.xhcommonlib.widget.refreshlayout.listener.OnLoadMoreListener;
import com.lanvalor.xhcommonlib.widget.refreshlayout.listener.OnRefreshListener;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    /**
     * The spinner moves half the finger distance.
     */
    private static final float DRAG_RATE = 0.5f;
    protected View mHeader;
    protected View mFooter;
    protected View mContent;
    protected RefreshState mState = RefreshState.None;
    /**
     * Vertical translation shared by header, content and footer. It is positive while pulling down
     * to refresh and negative while pulling up to load.
     */
    protected int mSpinner;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mEnableNestedScroll = true;
    protected boolean mNoMoreData;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    /**
     * The distance a finger must move before a drag is taken over from the children.
     */
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turning off padding clipping lets children draw into the padding area.
        setClipToPadding(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
        mEnableRefresh = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableRefresh, true);
        mEnableLoadMore = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableLoadMore, false);
        mEnableNestedScroll = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableNestedScrolling, true);
        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Children are classified again here, then a ClassicsHeader is added if none was found, so
        // a header view exists after attach.
        resolveChildren();
        if (mHeader == null) {
            mHeader = new ClassicsHeader(getContext());
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A RefreshHeader or RefreshFooter child takes that role, and the last one found wins. A
     * single plain child, or the first plain child when a RefreshHeader exists, becomes the
     * content. With no header and two or more plain children, the first becomes the header and the
     * second the content, so [A, B] gives header A and content B. With no plain children the
     * content stays null.
     */
    private void resolveChildren() {
        mHeader = mFooter = mContent = null;
        View first = null;
        int plain = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = child;
            } else if (child instanceof RefreshFooter) {
                mFooter = child;
            } else {
                plain++;
                if (first == null) {
                    first = child;
                } else if (mContent == null) {
                    mContent = child;
                }
            }
        }
        if (plain == 1 || mHeader != null) {
            mContent = first;
        } else if (plain > 1) {
            mHeader = first;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        resolveChildren();
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only the content is measured against the parent's constraints and margins, and its
            // height drives wrap-content sizing.
            if (child == mContent) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                contentHeight = child.getMeasuredHeight();
            } else {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // Header, footer and extra children get their fixed height when lp.height is
                // positive. WRAP_CONTENT and MATCH_PARENT are negative constants, so both measure
                // at natural height with an unspecified spec.
                int hSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width), hSpec);
            }
        }
        // An exact height is used as given. Otherwise the content height plus vertical padding is
        // offered to resolveSize.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height
                        : resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        if (mContent != null) {
            // The cast relies on checkLayoutParams admitting only this class's LayoutParams, which
            // extends MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cl = left + lp.leftMargin, ct = top + lp.topMargin;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            // The header ends at the padded top and the footer starts at the padded bottom, so at
            // spinner 0 they sit outside the content area and show only as the spinner translates
            // them.
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            int bottom = getMeasuredHeight() - getPaddingBottom();
            mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
        }
        // Applying the spinner again after layout keeps an ongoing pull or refresh offset in
        // place.
        applySpinner();
    }

    private void applySpinner() {
        for (View v : new View[]{mHeader, mContent, mFooter}) {
            if (v != null) {
                v.setTranslationY(mSpinner);
            }
        }
    }

    private int headerHeight() {
        // Falls back to 60dp when there is no header or it is not yet measured. This value is also
        // the release threshold and the open refresh offset.
        return mHeader != null && mHeader.getMeasuredHeight() > 0 ? mHeader.getMeasuredHeight() : DensityUtil.dp2px(60);
    }

    private int footerHeight() {
        return mFooter != null && mFooter.getMeasuredHeight() > 0 ? mFooter.getMeasuredHeight() : DensityUtil.dp2px(60);
    }

    private boolean canPullDown() {
        // With no content view, pulling down is allowed whenever refresh is enabled.
        return mEnableRefresh && (mContent == null || !mContent.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mEnableLoadMore && !mNoMoreData && mFooter != null && mContent != null && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the state reports isOpening, or the layout is disabled, touches are left to the
        // children.
        if (mState.isOpening || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A drag is taken over only past the touch slop, and only in a direction that is
                // currently allowed.
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mDragging = true;
                    // Moves the reference point by the slop so the spinner starts from zero
                    // instead of jumping. Down at 100 with slop 8 and a move to 120 gives mDownY
                    // 112 and an offset of 4.
                    mDownY = ev.getY() - (dy > 0 ? mTouchSlop : -mTouchSlop);
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState.isOpening) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming here when a pull is
                // possible.
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                // Example: a finger 300px below mDownY gives an offset of 150, and with a 150px
                // header the state becomes ReleaseToRefresh.
                int offset = (int) ((ev.getY() - mDownY) * DRAG_RATE);
                if (offset > 0 && canPullDown()) {
                    moveSpinner(offset);
                    setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0 && canPullUp()) {
                    moveSpinner(offset);
                    setState(-offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    // Moving back past the start, or in a disallowed direction, resets the spinner
                    // to 0 and the state to None.
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Release starts a refresh or load only from a Release state; any other state
                // springs back to 0 and then to None.
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh(true);
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    animateSpinner(0, () -> setState(RefreshState.None));
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void animateSpinner(int target, Runnable end) {
        // Listeners are removed before cancel because cancelling fires onAnimationEnd, which would
        // otherwise snap to the old target and run its end action.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> moveSpinner((int) a.getAnimatedValue()));
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Ends exactly on the target even if the last frame's integer value differs, then
                // runs the follow-up action.
                moveSpinner(target);
                if (end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    protected void setState(RefreshState state) {
        // Repeated states are ignored, so header and footer see each transition once, with its old
        // and new value.
        if (mState == state) {
            return;
        }
        RefreshState old = mState;
        mState = state;
        for (View v : new View[]{mHeader, mFooter}) {
            if (v instanceof RefreshInternal) {
                ((RefreshInternal) v).onStateChanged(this, old, state);
            }
        }
    }

    private void startRefresh(boolean notify) {
        setState(RefreshState.RefreshReleased);
        animateSpinner(headerHeight(), () -> {
            // If finishRefresh or another transition changed the state during the 250ms animation,
            // refreshing is not entered.
            if (mState != RefreshState.RefreshReleased) {
                return;
            }
            setState(RefreshState.Refreshing);
            // notify is false only for autoRefreshAnimationOnly: the header animates, but the
            // refresh listener is not called.
            if (notify) {
                onStartRefreshing();
            } else if (mHeader instanceof RefreshInternal) {
                ((RefreshInternal) mHeader).onStartAnimator(this, headerHeight(), headerHeight());
            }
        });
    }

    protected void onStartRefreshing() {
        if (mHeader instanceof RefreshInternal) {
            ((RefreshInternal) mHeader).onStartAnimator(this, headerHeight(), headerHeight());
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        animateSpinner(-footerHeight(), () -> {
            setState(RefreshState.Loading);
            if (mFooter instanceof RefreshInternal) {
                ((RefreshInternal) mFooter).onStartAnimator(this, footerHeight(), footerHeight());
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
        });
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing || mState == RefreshState.RefreshReleased) {
            // A refresh can be finished while it is still animating open. The header's onFinish
            // result is the delay in ms before the spinner animates back, with negative values
            // clamped to 0.
            int delay = mHeader instanceof RefreshInternal ? ((RefreshInternal) mHeader).onFinish(this, success) : 0;
            setState(RefreshState.RefreshFinish);
            postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        // Loading follows the same pattern and acts only in Loading or LoadReleased.
        if (mState == RefreshState.Loading || mState == RefreshState.LoadReleased) {
            int delay = mFooter instanceof RefreshInternal ? ((RefreshInternal) mFooter).onFinish(this, success) : 0;
            setState(RefreshState.LoadFinish);
            postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Starts only from rest with refresh enabled. Posting moves the start to a later
        // main-thread message, and true means only that it was posted.
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        post(() -> startRefresh(true));
        return true;
    }

    public boolean autoRefreshAnimationOnly() {
        // Unlike autoRefresh, this ignores mEnableRefresh.
        if (mState != RefreshState.None) {
            return false;
        }
        post(() -> startRefresh(false));
        return true;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        // The flag also blocks pulling up in canPullUp.
        if (mFooter instanceof RefreshFooter) {
            ((RefreshFooter) mFooter).setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // A non-null listener turns load-more on; a null listener leaves the current setting
        // unchanged.
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        mEnableNestedScroll = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        return setPrimaryColors(colors);
    }

    @Override
    public SmartRefreshLayout setPrimaryColors(int... colors) {
        // Children are classified first so the colors reach the header and footer even before
        // measuring. RefreshInternal views get the whole array, other views take the first color
        // as their background, and an empty array leaves them unchanged.
        resolveChildren();
        for (View v : new View[]{mHeader, mFooter}) {
            if (v instanceof RefreshInternal) {
                ((RefreshInternal) v).setPrimaryColors(colors);
            } else if (v != null && colors.length > 0) {
                v.setBackgroundColor(colors[0]);
            }
        }
        return this;
    }

    @NonNull
    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout in both directions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
