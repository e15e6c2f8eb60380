/*
 * Lets the emoji packet manager list be reordered by dragging. Grids allow drags in four
 * directions, linear lists only up and down, and swiping is never enabled. Each onMove shifts the
 * adapter's backing list with adjacent swaps and sets orderChanged. When the dragged view is
 * released, clearView joins every packet id in its new order with commas and sends the result
 * through EmojiApiHelper.sortEmojiPacket, cancelling the previous request if one is held. The
 * result goes to the callback given to setSortCallBack at the time of the request.
 */
package zenmeto.cn.xiaohui.im.emoji.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import zenmeto.cn.xiaohui.bean.emoji.EmojiBaseResonse;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketMangerTabOneInfo;
import zenmeto.cn.xiaohui.im.emoji.EmojiApiHelper;
import zenmeto.cn.xiaohui.im.emoji.EmojiPacketMangerRecycleAdapter;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;

import retrofit2.Call;

public class EmojiSortItemTouchHelper extends ItemTouchHelper.Callback {
    private EmojiPacketMangerRecycleAdapter adapter;
    /**
     * Set by onMove and read by clearView to decide whether the new order is sent to the server.
     */
    private boolean orderChanged ;
    /**
     * Holds the latest sort request so that the next drop can cancel it.
     */
    private Call<EmojiBaseResonse> sortCall;
    private EmojiCallBack<String> sortCallBack;
    /**
     * A reused buffer for the comma-joined id string.
     */
    private StringBuilder packetIdBuilder = new StringBuilder();
    private EmojiApiHelper apiHelper = EmojiApiHelper.getInstance();

    public EmojiSortItemTouchHelper(EmojiPacketMangerRecycleAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // swipeFlags stays 0, so swipe gestures are never enabled and onSwiped can stay empty.
        int swipeFlags = 0;
        int dragFlags = 0;
        // The grid check must come first because GridLayoutManager extends LinearLayoutManager.
        // Reversing the order would limit grids to vertical drags.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 拖拽
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // 滑动（这里没有监听事件所以没有写滑动的代码）
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        // The item is moved one neighbour swap at a time so the others keep their order. From 1 to
        // 4, the swaps are (1,2), (2,3) and (3,4): the item ends at 4 and the items at 2 to 4 each
        // shift up by one.
        if (fromPosition < targetPosition) {
            for (int i = fromPosition; i < targetPosition; i++) {
                //更新数据源,进行交换，内部用了swap()
                Collections.swap(adapter.getInfoList(), i, i + 1);
            }
        } else {
            // This is the upward counterpart. From 4 to 1, the swaps are (4,3), (3,2) and (2,1).
            for (int i = fromPosition; i >= targetPosition + 1; i--) {
                Collections.swap(adapter.getInfoList(), i, i - 1);
            }
        }

        // 通知adapter数据被移动了，背后的动画就有了
        adapter.notifyItemMoved(fromPosition, targetPosition);
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking the
        // drag from the new position.
        orderChanged = true;
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (orderChanged) {
            // Empties the buffer so ids from an earlier drop do not carry over.
            packetIdBuilder.delete(0,packetIdBuilder.length());
            for (EmojiPacketMangerTabOneInfo info : adapter.getInfoList()) {
                packetIdBuilder.append(info.getPacketId()).append(",");
            }
            // Removes the trailing comma: ids 3, 7 and 5 give "3,7,5," and then "3,7,5".
            packetIdBuilder.deleteCharAt(packetIdBuilder.lastIndexOf(","));
            sortEmojiPackets(packetIdBuilder.toString());
        }
    }


    private void sortEmojiPackets(String sortStr) {
        // Cancelling the previous Call leaves only the newest order's request in flight.
        if (sortCall != null) {
            sortCall.cancel();
        }
        sortCall = apiHelper.sortEmojiPacket(sortStr,sortCallBack);
    }

    /**
     * The callback is read when a request starts, so changing it later does not affect a request
     * already sent.
     */
    public void setSortCallBack(EmojiCallBack<String> sortCallBack) {
        this.sortCallBack = sortCallBack;
    }

}
