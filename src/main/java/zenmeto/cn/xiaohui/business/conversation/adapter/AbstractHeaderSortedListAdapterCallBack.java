/*
 * Turns SortedList change notices into positions of the wrapping adapter by adding its header
 * count, leaving ordering and equality to subclasses.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import androidx.recyclerview.widget.SortedList;

/**
 * SortedList 的回调，把数据位置换算成带头部的列表位置再通知
 */
public abstract class AbstractHeaderSortedListAdapterCallBack<T> extends SortedList.Callback<T> {
    /**
     * The header count is read on each notice, so it must already match the current headers.
     */
    private final HeaderWrapperAdapter adapter;

    public AbstractHeaderSortedListAdapterCallBack(HeaderWrapperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        // With 2 headers, an insert at data position 0 is reported at adapter position 2.
        adapter.notifyItemRangeInserted(position + adapter.getHeadersCount(), count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position + adapter.getHeadersCount(), count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Both ends shift by the same header count.
        adapter.notifyItemMoved(fromPosition + adapter.getHeadersCount(), toPosition + adapter.getHeadersCount());
    }

    @Override
    public void onChanged(int position, int count) {
        adapter.notifyItemRangeChanged(position + adapter.getHeadersCount(), count);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position + adapter.getHeadersCount(), count, payload);
    }
}
