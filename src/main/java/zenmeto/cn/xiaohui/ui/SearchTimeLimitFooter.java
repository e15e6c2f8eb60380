/*
 * Footer for a refresh layout that inflates one fixed layout and shows a single string-resource
 * message in it. Every drag, move and state callback is empty, so the view never changes after
 * construction; the layout only gets fixed answers from it: Translate style, a 500 finish value
 * and false for no-more-data.
 */
package zenmeto.cn.xiaohui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Cxt;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import zenmeto.cn.xiaohui.R;

public class SearchTimeLimitFooter extends FrameLayout implements RefreshFooter {

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {

        // The flag is ignored and false is returned whatever is passed.
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 500 for both success and failure, without touching the view.
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }



    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }



    public SearchTimeLimitFooter(Context context) {
        super(context);
        initView(context);
    }


    protected View contentView;
    private TextView tipTextView;

    protected void initView(Context context) {
        // With this as root the layout is attached into the FrameLayout and inflate returns the
        // root, so contentView is this footer itself.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), this);

        // The inflated layout must contain R.id.tvHeader, or setText on the next line fails with a
        // null reference.
        tipTextView = contentView.findViewById(R.id.tvHeader);
        tipTextView.setText(Cxt.getStr(R.string.empty_data_with_time_limit));
    }

    @NonNull
    @Override
    public View getView() {
        // The footer is its own view, so the refresh layout hosts this FrameLayout directly.
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    public SearchTimeLimitFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchTimeLimitFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from initView during construction, so an override runs before the subclass's own
     * fields are initialized.
     */
    protected int getLayoutId() {
        return R.layout.footer_search_out_of_time;
    }
}
