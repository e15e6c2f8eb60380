/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. Both touch hooks
 * feed every event to one gesture detector, whose listener finds the child view under the touch
 * point and passes its ViewHolder to onItemClick or onLongClick. Those two methods have empty
 * bodies here, so a subclass overrides them to act on an item.
 */
package zenmeto.cn.xiaohui.im.accountassociation.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView =recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means this listener never claims the gesture, so child views and
        // scrolling keep receiving the events it watches.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
    public void onItemClick(RecyclerView.ViewHolder vh){

    }
    public void onLongClick(RecyclerView.ViewHolder vh){

    }
    /**
     * Non-static so it can reach the outer recyclerView and the overridable callbacks.
     */
    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public void onLongPress(MotionEvent e) {
            // A press between children or on padding finds no child and calls nothing.
            View child = recyclerView.findChildViewUnder(e.getX(),e.getY());
            if(child!=null){
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onLongClick(vh);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(),e.getY());
            if(child!=null){
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onItemClick(vh);
            }
            return true;
        }
    }
}
