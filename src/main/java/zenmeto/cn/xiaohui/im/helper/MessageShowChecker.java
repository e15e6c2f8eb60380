/*
 * Reports which chat messages are on screen once scrolling settles, or when asked. Every
 * scroll-state change cancels any pending check. When the list reaches idle, a check is posted 500
 * ms later on the RecyclerView's handler; check() schedules the same way. The check collects the
 * adapter items from the first to the last visible position and passes them to the listener. The
 * list must use a LinearLayoutManager and an AbstractChatMsgAdapter, and the adapter must be set
 * before this object is built.
 */
package zenmeto.cn.xiaohui.im.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.log.LogUtils;

/**
 * 消息显示监听
 */
public class MessageShowChecker {
    private static final String logTag = "MessageShowChecker";
    private final RecyclerView recyclerView;
    private final AbstractChatMsgAdapter adapter;
    private OnShowListener showListener;
    private static final boolean debugEnabled = false;
    private static final int checkDelayMillis = 500;

    /**
     * The same Runnable instance is both posted and removed. removeCallbacks matches by identity,
     * so this must remain a single shared instance.
     */
    private final Runnable checkRunnable = () -> checkVisibleMessages();

    public MessageShowChecker(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The adapter is read once here, so a later setAdapter is not seen. The cast throws
        // ClassCastException for any other adapter type.
        adapter = (AbstractChatMsgAdapter) recyclerView.getAdapter();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Cancelling on every state change debounces the check: it runs only after the
                // list has stayed idle for 500 ms with no further state change.
                cancelPendingCheck();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // getHandler returns null while the view is not attached to a window; in that
                    // case nothing is scheduled.
                    if (MessageShowChecker.this.recyclerView.getHandler() != null) {
                        MessageShowChecker.this.recyclerView.getHandler().postDelayed(checkRunnable, checkDelayMillis);
                    }
                }
            }
        });
    }

    private void checkVisibleMessages() {
        // Any layout manager that is not a LinearLayoutManager makes this cast throw.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition;
        int lastVisibleItemPosition;
        if (layoutManager == null) {
            LogUtils.w(logTag, "layoutManager is null");
            return;
        }
        firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Both positions are RecyclerView.NO_POSITION (-1) when nothing is laid out.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
            LogUtils.w(logTag, "no message show");
            return;
        }
        List<AbstractIMMessage> messages = new ArrayList<>();
        // The range is inclusive and in on-screen order; for example, positions 3 to 7 give 5
        // messages. Partly visible items are included.
        while (firstVisibleItemPosition <= lastVisibleItemPosition) {
            messages.add((AbstractIMMessage) adapter.getItem(firstVisibleItemPosition));
            firstVisibleItemPosition++;
        }
        // The check runs on the view's handler, which is the main thread. With no listener set,
        // the collected list is dropped.
        if (showListener != null) {
            showListener.onShow(messages);
        }
    }

    private void cancelPendingCheck() {
        if (recyclerView.getHandler() != null) {
            recyclerView.getHandler().removeCallbacks(checkRunnable);
        }
    }

    /**
     * Uses the same 500 ms debounce as an idle scroll, so repeated calls collapse into one check.
     */
    public void check() {
        cancelPendingCheck();
        if (recyclerView.getHandler() != null) {
            recyclerView.getHandler().postDelayed(checkRunnable, checkDelayMillis);
        }
    }

    public void setOnShowListener(OnShowListener mOnShowListener) {
        this.showListener = mOnShowListener;
    }

    public interface OnShowListener {
        void onShow(List<AbstractIMMessage> list);
    }
}
