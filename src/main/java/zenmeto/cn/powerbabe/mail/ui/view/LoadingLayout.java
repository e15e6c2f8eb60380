/*
 * Overlays a spinner and an empty-data message on the children inflated into it, and shows exactly
 * one of the three groups at a time. The children are captured once after inflation, then the
 * overlays are added and content is shown first.
 */
package zenmeto.cn.powerbabe.mail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a content view and switches between loading, empty and content states.
 */
public class LoadingLayout extends FrameLayout {
    private final List<View> contentViews = new ArrayList<>();
    private final ProgressBar loadingView;
    private final TextView emptyView;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are recorded before the two overlays are added; otherwise getChildCount would
        // include the overlays and they would be toggled as content. Children added later in code
        // are not tracked.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        // The overlays are added last, so FrameLayout draws them above the content.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    private void show(boolean content, boolean loading, boolean empty) {
        for (View view : contentViews) {
            view.setVisibility(content ? VISIBLE : GONE);
        }
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        emptyView.setVisibility(empty ? VISIBLE : GONE);
    }

    public void showContent() {
        show(true, false, false);
    }

    public void showLoading() {
        show(false, true, false);
    }

    public void showEmpty() {
        show(false, false, true);
    }
}
