/*
 * Footer view for a pull-up-to-load refresh layout that shows a title, an arrow and a progress
 * indicator, built on AbstractInternalClassics. The constructor fills shared static default texts
 * from string resources once, copies them into per-instance labels, then lets XML attributes
 * override margins, sizes, drawables, colors, spinner style and labels. The refresh layout then
 * drives the footer through onStateChanged, onStartAnimator and onFinish, which swap the title
 * text and move or hide the arrow. setNoMoreData sets a flag that makes all three of those
 * callbacks skip their work until it is cleared.
 */
package zenmeto.cn.xiaohui.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshFooter;
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout;
import com.lanvalor.xhcommonlib.widget.refreshlayout.constant.RefreshState;
import com.lanvalor.xhcommonlib.widget.refreshlayout.constant.SpinnerStyle;
import com.lanvalor.xhcommonlib.widget.refreshlayout.internal.AbstractInternalClassics;
import com.lanvalor.xhcommonlib.widget.refreshlayout.internal.ArrowDrawable;
import com.lanvalor.xhcommonlib.widget.refreshlayout.internal.ProgressDrawable;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import zenmeto.cn.xiaohui.R;

/**
 * 经典上拉加载
 */
public class ClassicsExFooter extends AbstractInternalClassics<ClassicsExFooter> implements RefreshFooter {

    //<editor-fold desc="属性">
    public static String pullingText;
    /**
     * These static texts are shared by every instance: a constructor fills only those still null,
     * so a value assigned before construction replaces the resource default for footers built
     * afterwards.
     */
    public static String releaseText;
    public static String loadingText;
    public static String refreshingText;
    public static String finishText;
    public static String failedText;
    public static String noMoreDataText;

    /**
     * Per-instance copies of the static texts, each replaced by its own XML attribute when one is
     * set; the state callbacks display these, not the statics.
     */
    protected String pullingLabel = null;
    protected String releaseLabel = null;
    protected String loadingLabel = null;
    protected String refreshingLabel = null;
    protected String finishLabel = null;
    protected String failedLabel = null;
    protected String noMoreDataLabel = null;
    /**
     * While true, onStateChanged, onStartAnimator and onFinish leave the title and arrow untouched
     * so the no-more-data text stays on screen.
     */
    protected boolean noMoreDataFlag = false;

    //</editor-fold>

    //<editor-fold desc="构造方法">
    public ClassicsExFooter(Context context) {
        this(context, null);
    }

    public ClassicsExFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsExFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only null texts are loaded, so a value set earlier, by code or by a previously built
        // footer, is kept.
        if (pullingText == null) {
            pullingText = context.getString(R.string.srl_footer_pulling);
        }
        if (releaseText == null) {
            releaseText = context.getString(R.string.srl_footer_release);
        }
        if (loadingText == null) {
            loadingText = context.getString(R.string.srl_footer_loading);
        }
        if (refreshingText == null) {
            refreshingText = context.getString(R.string.srl_footer_refreshing);
        }
        if (finishText == null) {
            finishText = context.getString(R.string.srl_footer_finish);
        }
        if (failedText == null) {
            failedText = context.getString(R.string.srl_footer_failed);
        }
        if (noMoreDataText == null) {
            noMoreDataText = context.getString(R.string.srl_footer_nothing);
        }
        View arrowView = mArrowView;
        View progressView = mProgressView;
        DensityUtil density = new DensityUtil();
        mTitleText.setTextColor(0xFF666666);
        // The layout editor previews the loading text; at runtime the footer starts with the
        // pulling text.
        mTitleText.setText(isInEditMode() ? loadingText : pullingText);

        // Attribute indices into the ClassicsFooter styleable
        TypedArray ta = context.obtainStyledAttributes(attrs, com.lanvalor.xhcommonlib.R.styleable.ClassicsFooter);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // One attribute sets the same right margin on both the arrow and the progress view,
        // defaulting to 20dp converted to pixels.
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(4, density.dip2px(20));

        lpArrow.width  = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width  = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);

        // Read after the per-view sizes, so when index 7 is present it overrides width and height
        // of both views; when absent, the earlier values are kept.
        lpArrow.width  = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width  = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        mFinishDuration = ta.getInt(8, mFinishDuration);
        // The stored integer is used as a SpinnerStyle ordinal, so it must lie within the enum's
        // range; without the attribute the current style is kept.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];


        // An XML drawable replaces the arrow image; otherwise a gray ArrowDrawable is created,
        // kept in mArrowDrawable and shown.
        if (ta.hasValue(2)) {
            mArrowView.setImageDrawable(ta.getDrawable(2));
        } else {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xFF666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }

        if (ta.hasValue(5)) {
            mProgressView.setImageDrawable(ta.getDrawable(5));
        } else {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xFF666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }

        if (ta.hasValue(17)) {
            // An XML size is read in pixels, so it is applied with COMPLEX_UNIT_PX; the fallback
            // setTextSize(16) uses the TextView default unit of scaled pixels.
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(17, DensityUtil.dp2px(16)));
        } else {
            mTitleText.setTextSize(16);
        }
        if (ta.hasValue(9)) {
            // Colors are applied only when their attribute is set, leaving the base class colors
            // unchanged otherwise.
            super.setPrimaryColor(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            super.setAccentColor(ta.getColor(0, 0));
        }

        pullingLabel = pullingText;
        releaseLabel = releaseText;
        loadingLabel = loadingText;
        refreshingLabel = refreshingText;
        finishLabel = finishText;
        failedLabel = failedText;
        noMoreDataLabel = noMoreDataText;

        // Each label attribute is checked separately: setting only index 14, for example, changes
        // the pulling label while the other six keep the shared texts.
        if (ta.hasValue(14)) {
            pullingLabel = ta.getString(14);
        }
        if (ta.hasValue(16)) {
            releaseLabel = ta.getString(16);
        }
        if (ta.hasValue(12)) {
            loadingLabel = ta.getString(12);
        }
        if (ta.hasValue(15)) {
            refreshingLabel = ta.getString(15);
        }
        if (ta.hasValue(11)) {
            finishLabel = ta.getString(11);
        }
        if (ta.hasValue(10)) {
            failedLabel = ta.getString(10);
        }
        if (ta.hasValue(13)) {
            noMoreDataLabel = ta.getString(13);
        }
        // Recycled only after every index has been read; the TypedArray must not be used after
        // this.
        ta.recycle();
    }
    //</editor-fold>

    //<editor-fold desc="RefreshFooter">
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // With no more data the title keeps noMoreDataLabel and 0 is returned without calling
        // super; otherwise the title shows finishLabel or failedLabel by success and super
        // supplies the result.
        if (!noMoreDataFlag) {
            mTitleText.setText(success ? finishLabel : failedLabel);
            return super.onFinish(layout, success);
        }
        return 0;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headHeight, int extendHeight) {
        // The base animation starts only while more data can load, so the no-more-data footer
        // stays still.
        if (!noMoreDataFlag) {
            super.onStartAnimator(layout, headHeight, extendHeight);
        }
    }



    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = mArrowView;
        if (!noMoreDataFlag) {
            // None makes the arrow visible again after Loading or Refreshing hid it, then falls
            // through to PullUpToLoad to show the pulling text and rotate the arrow to 180
            // degrees; ReleaseToLoad rotates it back to 0, and states not listed change nothing.
            switch (newState) {
                case None:
                    arrowView.setVisibility(VISIBLE);
                case PullUpToLoad:
                    mTitleText.setText(pullingLabel);
                    arrowView.animate().rotation(180);
                    break;
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    mTitleText.setText(loadingLabel);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseLabel);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    mTitleText.setText(refreshingLabel);
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a change: calling setNoMoreData(true) twice sets the title and hides the
        // arrow once, and false restores the pulling label and arrow; true is returned in every
        // case.
        if (noMoreDataFlag != noMoreData) {
            noMoreDataFlag = noMoreData;
            View arrowView = mArrowView;
            if (noMoreData) {
                mTitleText.setText(noMoreDataLabel);
                arrowView.setVisibility(GONE);
            } else {
                mTitleText.setText(pullingLabel);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    //</editor-fold>

    //<editor-fold desc="API">
    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Colors are forwarded only for FixedBehind; with any other spinner style the call is
        // ignored.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    //</editor-fold>
}
