/*
 * Wraps another RecyclerView adapter and appends at most one footer view after its items.
 * Positions below the inner count pass straight through, so the inner adapter's change events are
 * forwarded through HeaderWrapperAdapter.Forwarder with a zero offset. The footer view type sits
 * one below the header wrapper's type base, so a header wrapper and this one can be stacked
 * without their view types colliding. In a grid, the footer's span is widened to the full row.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * 在列表最后加一个尾部视图，网格布局中尾部占满一行
 */
public class FooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One less than HeaderWrapperAdapter's base. Header types are that base plus a non-negative
     * index, so they never equal this value.
     */
    private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2 - 1;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private View footer;

    @SuppressWarnings("unchecked")
    public FooterWrapperAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        this.inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) inner;
        // The empty list makes the forwarded offset zero, because a trailing footer does not move
        // any inner position.
        inner.registerAdapterDataObserver(new HeaderWrapperAdapter.Forwarder(this, Collections.emptyList()));
    }

    public void addFooter(View footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    public void removeFooter() {
        footer = null;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when there is no footer. If the footer has no layout params yet, new ones are
     * made with full width and the given height.
     */
    public void updateFooterHeight(int height) {
        if (footer == null) {
            return;
        }
        ViewGroup.LayoutParams params = footer.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        footer.setLayoutParams(params);
    }

    private boolean isFooter(int position) {
        // The footer takes the slot right after the inner items. With 5 inner items it sits at
        // position 5, and getItemCount returns 6.
        return footer != null && position == inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? FOOTER_TYPE : inner.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If the footer was removed, a request with this type goes to the inner adapter instead.
        if (viewType == FOOTER_TYPE && footer != null) {
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer view is supplied ready-made, so nothing is bound at its position.
        if (!isFooter(position)) {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (footer != null ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            // Wraps the lookup in place at attach time, so inner items keep their spans and only
            // the footer spans every column. A layout manager set after attach is not adjusted.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? grid.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }
}
