/*
 * Adds item click reporting to a swipe-menu list. Every touch event is fed to a gesture detector
 * before normal dispatch, and a single tap reports the adapter position of the child under the
 * finger to the registered listener.
 */
package zenmeto.cn.xiaohui.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class SlideRecyclerView extends zenmeto.cn.xiaohui.upcoming.widget.SlideRecyclerView {
    private OnItemClickListener onItemClickListener;
    private final GestureDetector tapDetector;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                // A child with a nonzero horizontal scroll has its menu slid open, so a tap on it
                // does not count as an item click.
                if (onItemClickListener == null || child == null || child.getScrollX() != 0) return false;
                int position = getChildAdapterPosition(child);
                if (position != NO_POSITION) onItemClickListener.onItemClick(position);
                return position != NO_POSITION;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so tap detection never keeps the list or its children
        // from getting the same events.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
