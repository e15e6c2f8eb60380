/*
 * Footer view that switches between three children inflated from layout_load_from_server: a
 * tappable "more" view, a loading image animated by a ProgressDrawable, and a no-more-data view.
 * Each show method leaves exactly one of the three visible and starts or stops the drawable to
 * match. Tapping the "more" view calls the registered OnLoadMoreListener and switches to loading.
 * The view stays in loading until the owner calls showHasMore or showNoMore.
 */
package zenmeto.cn.powerbabe.mail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import zenmeto.cn.powerbabe.mail.R;

public class LoadMoreView extends FrameLayout implements View.OnClickListener {
	private ImageView loadingView;
	private OnLoadMoreListener loadMoreListener;
	ProgressDrawable progressDrawable;
	private View hasDataView;
	private View noDataView;

	public LoadMoreView(Context context) {
		super(context);
		initView();
	}

	public LoadMoreView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

    public LoadMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors end here, so the child views and the drawable exist before any show
     * method runs.
     */
    private void initView() {
		inflate(getContext(), R.layout.layout_load_from_server, this);
		noDataView = findViewById(R.id.tv_no_data);
		hasDataView = findViewById(R.id.tv_has_data);
		loadingView = findViewById(R.id.loading);
		hasDataView.setOnClickListener(this);
		progressDrawable = new ProgressDrawable();
		loadingView.setImageDrawable(progressDrawable);
	}

	@Override
	public void onClick(View v) {
		// Without a listener the tap does nothing and the view keeps its current state. The
		// listener receives null instead of a refresh layout, so it must not rely on that
		// argument.
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore(null);
			showLoading();
		}

	}

	public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void showHasMore() {
		progressDrawable.stop();
		noDataView.setVisibility(GONE);
		hasDataView.setVisibility(VISIBLE);
		loadingView.setVisibility(GONE);
	}

	public void showLoading() {
		noDataView.setVisibility(GONE);
		hasDataView.setVisibility(GONE);
		loadingView.setVisibility(VISIBLE);
		// The drawable is started only after the loading image is visible; both other states stop
		// it again.
		progressDrawable.start();
	}

	public void showNoMore() {
		progressDrawable.stop();
		noDataView.setVisibility(VISIBLE);
		hasDataView.setVisibility(GONE);
		loadingView.setVisibility(GONE);
	}
}
