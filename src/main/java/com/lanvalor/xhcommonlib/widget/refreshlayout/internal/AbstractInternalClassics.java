/*
 * Base view for classic indicators: a RelativeLayout with a centered title and, to its left, an
 * arrow image and a progress image stacked in the same spot. Fluent setters restyle these views
 * and return the concrete subclass. onStartAnimator swaps the arrow for the spinner and starts it,
 * and onFinish stops and hides the spinner and returns mFinishDuration. Showing the arrow again is
 * left to subclasses such as ClassicsHeader.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.internal;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshInternal;
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout;
import com.lanvalor.xhcommonlib.widget.refreshlayout.constant.RefreshState;
import com.lanvalor.xhcommonlib.widget.refreshlayout.constant.SpinnerStyle;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

/**
 * T is the concrete subclass, so each setter's unchecked cast of this keeps chained calls typed.
 * For example, new ClassicsHeader(ctx).setAccentColor(c) still yields a ClassicsHeader.
 */
@SuppressWarnings("unchecked")
public abstract class AbstractInternalClassics<T extends AbstractInternalClassics<?>> extends RelativeLayout implements RefreshInternal {
    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected ArrowDrawable mArrowDrawable;
    protected ProgressDrawable mProgressDrawable;
    /**
     * Milliseconds returned by onFinish; 500 unless a subclass changes it.
     */
    protected int mFinishDuration = 500;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public AbstractInternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets a height floor of 60dp, which is 120px at density 2.
        setMinimumHeight(DensityUtil.dp2px(60));
        mTitleText = new TextView(context);
        // A generated id is needed because the image views below are placed LEFT_OF the title by
        // id.
        mTitleText.setId(View.generateViewId());
        mTitleText.setTextColor(0xff666666);
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lpTitle);
        int size = DensityUtil.dp2px(20);
        mArrowView = new ImageView(context);
        mProgressView = new ImageView(context);
        mArrowDrawable = new ArrowDrawable();
        mArrowDrawable.setColor(0xff666666);
        mArrowView.setImageDrawable(mArrowDrawable);
        mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(0xff666666);
        mProgressView.setImageDrawable(mProgressDrawable);
        // Only the arrow shows at first; onStartAnimator and onFinish switch which of the two
        // overlapping images is visible.
        mProgressView.setVisibility(GONE);
        for (ImageView view : new ImageView[]{mArrowView, mProgressView}) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.addRule(CENTER_VERTICAL);
            lp.addRule(LEFT_OF, mTitleText.getId());
            // The margin equals the icon size, leaving one icon width between icon and title; 20dp
            // at density 3 is 60px.
            lp.rightMargin = size;
            addView(view, lp);
        }
    }

    public T setPrimaryColor(int color) {
        setBackgroundColor(color);
        return (T) this;
    }

    public T setAccentColor(int color) {
        mTitleText.setTextColor(color);
        if (mArrowDrawable != null) {
            mArrowDrawable.setColor(color);
        }
        if (mProgressDrawable != null) {
            mProgressDrawable.setColor(color);
        }
        return (T) this;
    }

    public T setArrowDrawable(Drawable drawable) {
        // Clearing the field makes setAccentColor skip recoloring, since the new drawable is not
        // an ArrowDrawable.
        mArrowDrawable = null;
        mArrowView.setImageDrawable(drawable);
        return (T) this;
    }

    public T setProgressDrawable(Drawable drawable) {
        mProgressDrawable = null;
        mProgressView.setImageDrawable(drawable);
        return (T) this;
    }

    public T setDrawableArrowSize(float dp) {
        // Only the arrow view is resized; the progress view keeps its 20dp size.
        LayoutParams lp = (LayoutParams) mArrowView.getLayoutParams();
        lp.width = lp.height = DensityUtil.dp2px(dp);
        mArrowView.setLayoutParams(lp);
        return (T) this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // The first color sets the background and the second sets the title and icon color. An
        // empty array changes nothing, and extra entries are ignored.
        if (colors.length > 0) {
            setPrimaryColor(colors[0]);
        }
        if (colors.length > 1) {
            setAccentColor(colors[1]);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        mArrowView.setVisibility(GONE);
        mProgressView.setVisibility(VISIBLE);
        Drawable drawable = mProgressView.getDrawable();
        // Drawables that are not Animatable are shown without any animation.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        Drawable drawable = mProgressView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        mProgressView.setVisibility(GONE);
        return mFinishDuration;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
