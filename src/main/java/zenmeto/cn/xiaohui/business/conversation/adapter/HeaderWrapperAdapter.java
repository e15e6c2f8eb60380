/*
 * Wraps another RecyclerView adapter and puts a list of header views before its items. Every outer
 * position below the header count is a header. The rest map to inner positions by subtracting that
 * count, both for view types and for binding. Forwarder, also used by FooterWrapperAdapter,
 * listens to the inner adapter and re-posts its change events to the outer adapter, shifted by the
 * current header count.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在列表前面加上头部视图；头部占用的位置不交给内部 adapter
 */
public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header n gets view type base plus n. Starting halfway into the negative range lets
     * onCreateViewHolder tell header types apart.
     */
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private final List<View> headers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public HeaderWrapperAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        this.inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) inner;
        // Forwarder holds the live headers list, so headers added later still shift forwarded
        // positions correctly.
        inner.registerAdapterDataObserver(new Forwarder(this, headers));
    }

    /** 把内部 adapter 的变化按偏移转发给外层 adapter */
    static class Forwarder extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter<?> outer;
        /**
         * Only the size of this list is read, at each event, as the position shift.
         */
        private final List<View> offset;

        Forwarder(RecyclerView.Adapter<?> outer, List<View> offset) {
            this.outer = outer;
            this.offset = offset;
        }

        @Override
        public void onChanged() {
            outer.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            outer.notifyItemRangeChanged(start + offset.size(), count);
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            outer.notifyItemRangeChanged(start + offset.size(), count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            outer.notifyItemRangeInserted(start + offset.size(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            outer.notifyItemRangeRemoved(start + offset.size(), count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            // Both ends are shifted by the header count. With 2 headers, an inner move from 0 to 3
            // is reported as 2 to 5.
            outer.notifyItemMoved(from + offset.size(), to + offset.size());
        }
    }

    public void addHeader(View header) {
        headers.add(header);
        // The new header is the last of the headers, so its outer position is size minus one, just
        // before the first inner item.
        notifyItemInserted(headers.size() - 1);
    }

    public int getHeadersCount() {
        return headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, position 1 gives base plus 1, and position 3 asks the inner adapter for
        // the type at its position 1.
        return position < headers.size() ? HEADER_TYPE_BASE + position : inner.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reverses the type mapping. A type outside the header range is handed to the inner
        // adapter unchanged.
        int index = viewType - HEADER_TYPE_BASE;
        if (index >= 0 && index < headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(index)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header views come ready-made, so only inner positions are bound, after removing the
        // header offset.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size(), payloads);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}
