/*
 * Lays out item views left to right in wrapping rows and lets the user reorder the backing items
 * by dragging. Items live in mItems and change through DragItemManager. Every change calls
 * rebuild, which recycles all child views and binds one view per item through the adapter. A long
 * press over a child starts a dragging state that lasts until finishDrag.
 */
package com.lanvalor.xhcommonlib.widget.dragflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DragFlowLayout extends ViewGroup {
    public static final int DRAG_STATE_IDLE = 1;
    public static final int DRAG_STATE_DRAGGING = 2;

    public interface OnItemClickListener {
        /**
         * Returning true consumes the tap. Returning false, or having no listener, lets the
         * child's own performClick run.
         */
        boolean performClick(DragFlowLayout dragFlowLayout, View child, MotionEvent event, int position);
    }

    public interface OnDragStateChangeListener {
        void onDragStateChange(DragFlowLayout dragFlowLayout, int dragState);
    }

    private final List<Object> mItems = new ArrayList<>();
    // Detached item views kept for reuse by rebuild. Views come back in cache order, not matched
    // to items, and each one is rebound before use.
    private final List<View> mCache = new ArrayList<>();
    private final DragItemManager mItemManager = new DragItemManager();
    private final GestureDetector mGestureDetector;
    private AbstractDragAdapter mAdapter;
    private OnItemClickListener mItemClickListener;
    private OnDragStateChangeListener mDragStateListener;
    private boolean mDraggable = true;
    private int mDragState = DRAG_STATE_IDLE;
    private int mTouchIndex = -1;
    // Set once the touched item has moved during the gesture, which turns the release into a drag
    // end instead of a tap.
    private boolean mMoved;

    public DragFlowLayout(Context context) {
        this(context, null);
    }

    public DragFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // A long press only starts dragging when it lands on a child. beginDrag ignores a
                // repeat press while already dragging, so listeners hear one change.
                if (mDraggable && indexAt(e) >= 0) {
                    beginDrag();
                }
            }
        });
    }

    public DragItemManager getDragItemManager() {
        return mItemManager;
    }

    public void setDragAdapter(AbstractDragAdapter<?> adapter) {
        mAdapter = adapter;
        rebuild();
    }

    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener listener) {
        mDragStateListener = listener;
    }

    // Pre-inflates views until the cache holds count, so later rebuilds reuse them instead of
    // inflating. Without an adapter it does nothing.
    public void prepareItemsByCount(int count) {
        if (mAdapter == null) {
            return;
        }
        while (mCache.size() < count) {
            mCache.add(LayoutInflater.from(getContext()).inflate(mAdapter.getItemLayoutId(), this, false));
        }
    }

    public void beginDrag() {
        if (mDraggable && mDragState != DRAG_STATE_DRAGGING) {
            setDragState(DRAG_STATE_DRAGGING);
        }
    }

    // Unlike beginDrag, this notifies the listener even when the layout is already idle.
    public void finishDrag() {
        setDragState(DRAG_STATE_IDLE);
    }

    private void setDragState(int state) {
        mDragState = state;
        if (mDragStateListener != null) {
            mDragStateListener.onDragStateChange(this, state);
        }
    }

    // Every rebuild detaches all children and rebinds each item from index 0. For example, 4 items
    // and 4 children put 4 views into the cache and take all 4 back out.
    private void rebuild() {
        for (int i = 0; i < getChildCount(); i++) {
            mCache.add(getChildAt(i));
        }
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            View view = mCache.isEmpty() ? LayoutInflater.from(getContext()).inflate(mAdapter.getItemLayoutId(), this, false) : mCache.remove(0);
            mAdapter.onBindData(view, i, mItems.get(i));
            addView(view);
        }
    }

    private boolean isDraggable(int index) {
        Object item = mItems.get(index);
        // Items that don't implement IDraggable count as draggable.
        return !(item instanceof IDraggable) || ((IDraggable) item).isDraggable();
    }

    private int indexAt(MotionEvent e) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (e.getX() >= child.getLeft() && e.getX() < child.getRight() && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The gesture detector also sees events here, so a long press is still detected while a
        // child is handling the touch.
        mGestureDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchIndex = indexAt(ev);
            mMoved = false;
            return mDragState == DRAG_STATE_DRAGGING && mTouchIndex >= 0;
        }
        // If dragging starts mid-gesture, the next event is intercepted because the touch began
        // over a child, so the rest of the gesture comes to onTouchEvent.
        return mDragState == DRAG_STATE_DRAGGING && mTouchIndex >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchIndex = indexAt(event);
                mMoved = false;
                // Claiming the down event only when it is over a child makes the later events of
                // that gesture arrive here.
                return mTouchIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                int target = indexAt(event);
                // Both the dragged item and the item under the finger must be draggable, so a
                // fixed item blocks moves onto it.
                if (mDragState == DRAG_STATE_DRAGGING && mTouchIndex >= 0 && target >= 0 && target != mTouchIndex
                        && isDraggable(mTouchIndex) && isDraggable(target)) {
                    // Moves the item and shifts the ones between. For example, dragging [A,B,C,D]
                    // from 0 over 2: removing A gives [B,C,D], inserting at 2 gives [B,C,A,D], and
                    // the touch index follows A to 2.
                    mItems.add(target, mItems.remove(mTouchIndex));
                    mTouchIndex = target;
                    mMoved = true;
                    rebuild();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap is a release with no move. The index check covers children removed during
                // the gesture.
                if (!mMoved && mTouchIndex >= 0 && mTouchIndex < getChildCount()) {
                    View child = getChildAt(mTouchIndex);
                    if (mItemClickListener == null || !mItemClickListener.performClick(this, child, event, mTouchIndex)) {
                        child.performClick();
                    }
                } else if (mMoved && mDragStateListener != null) {
                    // After a move, the listener gets the current state again, which is still
                    // dragging unless finishDrag ran meanwhile.
                    mDragStateListener.onDragStateChange(this, mDragState);
                }
                mTouchIndex = -1;
                return true;
            default:
                // Any other action, including a cancel or a second pointer, clears the touched
                // index without a click or drag notice.
                mTouchIndex = -1;
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A new row starts when the next child would pass the content width and the row already
        // holds something, so a child wider than the row sits alone on it. For example, with width
        // 300 and children 120 wide, two fit (240), while the third would reach 360 and goes to a
        // new row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxWidth && x > 0) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Width always takes the spec size. Height is the summed row heights plus padding, limited
        // by the spec through resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats the onMeasure wrapping rule with the laid-out width. Both must change together
        // for the rows to match the measured height.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxWidth && x > 0) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin, top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Measuring and layout cast every child's params to MarginLayoutParams, and this check
        // makes addView convert any other params through generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public class DragItemManager {
        public <T> List<T> getItems() {
            // Returns a copy, so changing it does not reorder the layout. The element type is not
            // checked.
            return new ArrayList<>((List<T>) mItems);
        }

        public int getItemCount() {
            return mItems.size();
        }

        public void addItem(Object item) {
            addItem(mItems.size(), item);
        }

        public void addItem(int index, Object item) {
            // Out-of-range indexes append. For example, with 3 items, an index of -1 or 7 both
            // insert at 3.
            mItems.add(index < 0 || index > mItems.size() ? mItems.size() : index, item);
            rebuild();
        }

        public void removeItem(Object item) {
            // Removes the first equal item and rebuilds only when something was removed.
            if (mItems.remove(item)) {
                rebuild();
            }
        }

        public void replaceAll(List<?> items) {
            mItems.clear();
            if (items != null) {
                mItems.addAll(items);
            }
            rebuild();
        }
    }
}
