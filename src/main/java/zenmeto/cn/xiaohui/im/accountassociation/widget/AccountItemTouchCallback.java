/*
 * Adapts ItemTouchHelper to an adapter-side move handler: drag steps arrive in onMove and are
 * forwarded as from/to adapter positions. When the touched row is released, clearView notifies the
 * optional drag listener.
 */
package zenmeto.cn.xiaohui.im.accountassociation.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press drag to reorder associated accounts; the listener hears when a drag ends so the new
 * order can be saved. Swiping is off.
 */
public class AccountItemTouchCallback extends ItemTouchHelper.Callback {
    public interface ItemTouchAdapter {
        void onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }

    public interface OnDragListener {
        void onFinishDrag();
    }

    private final ItemTouchAdapter adapter;
    private OnDragListener onDragListener;

    public AccountItemTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag flags UP|DOWN with swipe flags 0, so rows move only vertically and cannot be swiped
        // away.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Either position can be RecyclerView.NO_POSITION (-1) while a layout is pending, and the
        // adapter receives both unchanged. Returning true tells ItemTouchHelper the move was
        // applied.
        adapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs when a drag ends, so the listener fires once per finished drag even if
        // the row never changed place.
        if (onDragListener != null) onDragListener.onFinishDrag();
    }
}
