/*
 * Adds a footer row to the base adapter that shows loading, more-available or end text. It also
 * tracks the paging state that LoadMoreRecyclerView checks before asking for more. setLoading
 * marks a request in flight and redraws the footer, and onLoadSuccess ends it and sets hasMore
 * from the number of items fetched. canLoadMore gates the next request on all three flags.
 */
package com.lanvalor.xhcommonlib.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import java.util.List;

public abstract class BaseLoadMoreViewAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Data rows use view type 0, so this negative value keeps the footer type separate.
     */
    public static final int TYPE_LOAD_MORE = -2000;
    private boolean loading;
    private boolean hasMore = true;
    private boolean footerVisibility = true;

    public BaseLoadMoreViewAdapter(Context context, int layoutId, List<? extends T> datas) {
        super(context, layoutId, datas);
    }

    public abstract void onBindViewHolderLocal(BaseRecViewHolder holder, T t, int position);

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (footerVisibility) {
            // Redraws only the footer, which is the last position while it is visible.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public boolean getFooterVisibility() {
        return footerVisibility;
    }

    public void setFooterVisibility(boolean visible) {
        footerVisibility = visible;
    }

    public boolean canLoadMore() {
        return !loading && hasMore && footerVisibility;
    }

    /**
     * Any positive count keeps paging open. A count of 0 ends it, so the footer switches to the
     * end text and canLoadMore stays false.
     */
    public void onLoadSuccess(int count) {
        loading = false;
        hasMore = count > 0;
        notifyDataSetChanged();
    }

    /**
     * With 10 data items and a visible footer, position 10 is the footer and getItemCount returns
     * 11.
     */
    private boolean isFooter(int position) {
        return footerVisibility && position == super.getItemCount();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (footerVisibility ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_LOAD_MORE : 0;
    }

    @NonNull
    @Override
    public BaseRecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            // The footer is a plain TextView built in code, with a height of 44 passed through
            // DensityUtils.dp2px. Because the base inflater is skipped, it gets no row click
            // handler.
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(0xff999999);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(parent.getContext(), 44)));
            return new BaseRecViewHolder(footer);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
        if (isFooter(position)) {
            ((TextView) holder.itemView).setText(loading ? "正在加载..." : hasMore ? "上拉加载更多" : "没有更多了");
            return;
        }
        onBindViewHolderLocal(holder, getItem(position), position);
    }

    public void setOnItemClickListener(AbstractOnItemClickListener<T> listener) {
        setOnItemClickListener(new NoDoubleOnItemClickListener() {
            @Override
            public void onItemClick(BaseRecViewHolder holder, int position) {
                // Positions at or past the data size, such as the footer slot, never reach the
                // listener.
                if (listener != null && position < dataCount()) {
                    listener.onItemClick(holder, getItem(position), position);
                }
            }
        });
    }

    private int dataCount() {
        return b == null ? 0 : b.size();
    }

    public abstract static class AbstractOnItemClickListener<T> {
        public abstract void onItemClick(BaseRecViewHolder holder, T data, int position);
    }
}
