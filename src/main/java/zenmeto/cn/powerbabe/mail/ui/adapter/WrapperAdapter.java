/*
 * Wraps a BaseDefaultAdapter to add an optional header row at the top and an optional footer row
 * at the bottom of a RecyclerView. Item count, view type, holder creation and binding all shift
 * the position by the header count before delegating. Header and footer rows get an empty holder
 * that binds nothing. The header counts only while the wrapped adapter has data, so an empty list
 * shows at most the footer.
 */
package zenmeto.cn.powerbabe.mail.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.base.BaseHolder;

public class WrapperAdapter<T> extends RecyclerAdapterSafe<BaseHolder<T>> {

    /**
     * These view types must not clash with any type the wrapped adapter returns, or its rows would
     * be built as the header or footer.
     */
    private static final int HEADER_VIEW_TYPE = 65670;
    private static final int FOOTER_VIEW_TYPE = 65673;
    private final BaseDefaultAdapter<T> adapter;
    private View footerView;
    private View headerView;

    public WrapperAdapter(BaseDefaultAdapter<T> adapter) {
        this.adapter = adapter;
    }

    private int getFooterCount() {
        return hasFooter() ? 1 : 0;
    }

    private int getHeaderCount() {
        return hasHeader() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + getHeaderCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader()) {
            return HEADER_VIEW_TYPE;
        } else if (hasFooter() && position == (getItemCount() - 1)) {
            return FOOTER_VIEW_TYPE;
        } else {
            // Example: with a header shown, wrapper position 3 maps to wrapped position 2.
            return adapter.getItemViewType(position - getHeaderCount());
        }
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    public boolean hasHeader() {
        return adapter.getInfos() != null && adapter.getInfos().size() > 0 && headerView != null;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull BaseHolder<T> holder, int position) {
        // Header and footer views are supplied ready-made, so binding skips them.
        if (hasHeader() && position == 0)
            return;
        else if (hasFooter() && position == (getItemCount() - 1))
            return;
        else adapter.onBindViewHolderSafe(holder, position - getHeaderCount());
    }

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE)
            return new ViewHolder<>(headerView);
        else if (viewType == FOOTER_VIEW_TYPE)
            return new ViewHolder<>(footerView);
        else return adapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * Placeholder holder whose setData does nothing.
     */
    class ViewHolder<T> extends BaseHolder<T> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(T data, int position) {

        }
    }
}
