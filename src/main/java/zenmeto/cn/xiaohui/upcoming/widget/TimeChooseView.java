/*
 * Vertical wheel picker built on a ScrollView: setItemContent pads the list with offset blank rows
 * at each end, and builder fills a vertical LinearLayout with single-line TextViews and sizes the
 * view to exactly visibleCount rows. While scrolling, onScrollChanged recolours the row nearest
 * the middle. After a touch is released, a 50 ms poll waits until the scroll position stops
 * changing, then snaps to a row boundary and reports the choice to OnWheelViewListener. Setters
 * must run before builder, and setOffset before setItemContent, because both the padding and the
 * row count read offset when they run.
 */
package zenmeto.cn.xiaohui.upcoming.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;

public class TimeChooseView extends ScrollView {

    /**
     * Scroll position recorded at the previous poll; if the next poll finds the same value,
     * scrolling has stopped.
     */
    private int lastScrollY;
    private int itemPaddingLeft;
    private int itemPaddingTop;
    private int itemPaddingRight;
    private int itemPaddingBottom;
    /**
     * Number of blank rows added before and after the real items, so that the first and last items
     * can reach the middle row; visibleCount becomes offset * 2 + 1.
     */
    private int offset = 1;
    private int unSelectColor = CommonUtils.parseColor("#999999");
    private int selectedColor = CommonUtils.parseColor("#333333");
    private int textSize = 16;
    private Runnable scrollChecker;
    // display item count
    private int visibleCount = 5;
    private int selectedIndex = 0;

    /**
     * Height of one row including its margins, measured once from the first row created; it stays
     * zero until builder runs, and the snap and colour arithmetic divide by it.
     */
    private int itemHeight = 0;

    private OnWheelViewListener wheelListener;
    private List<String> itemList = new ArrayList<>();
    private Context context;
    private LinearLayout itemContainer;

    public TimeChooseView(Context context) {
        this(context, null);
    }

    public TimeChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    private TextView createItemView(String data) {

        TextView tv = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int blankExtra = 0;
        if (!TextUtils.isEmpty(data)) {
            layoutParams.setMargins(0, 1, 0, 1);
        } else {
            // Blank rows get the same 2 px as extra padding so every row has the same height.
            blankExtra = 1;
        }
        tv.setLayoutParams(layoutParams);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setText(data);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.color.white);
        tv.setPadding(itemPaddingLeft, itemPaddingTop + blankExtra, itemPaddingRight, itemPaddingBottom + blankExtra);

        // Only the first row is measured, and its height sizes the container and this view to
        // exactly visibleCount rows; for example, 40 px rows with offset 1 give a view 120 px
        // tall.
        if (itemHeight == 0) {
            itemHeight = measureItemHeight(tv) + layoutParams.topMargin + layoutParams.bottomMargin;
            itemContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
        }
        return tv;
    }

    private int measureItemHeight(View target) {
        // Width is unconstrained and height is only capped by a large AT_MOST bound, so the result
        // is the text's natural height plus padding.
        target.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));
        return target.getMeasuredHeight();
    }

    private void initView() {
        setVerticalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setBackgroundResource(R.color.color_EAEAEA);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        addView(itemContainer);
        scrollChecker = () -> onScrollSettled();
    }

    private void populateItems() {
        // Recomputed here so that the window height matches the offset in force when builder runs,
        // replacing the default of 5.
        visibleCount = offset * 2 + 1;
        for (String item: itemList) {
            itemContainer.addView(createItemView(item));
        }
        // Colours the rows as for scroll position 0, where the row at index offset (the first real
        // item) sits in the middle.
        updateTextColors(0);
    }

    @Override
    public void fling(int velocityY) {
        // Dividing the velocity by three shortens flings, so the wheel stops after fewer rows.
        super.fling(velocityY / 3);
    }

    /**
     * Used when the leftover distance is more than half a row, so it scrolls forward to the next
     * boundary; for example, lastScrollY 150 with 40 px rows gives distance 30, a target of 160
     * and row 4 + offset.
     */
    private void scrollAfterOvershootDown(int distance, int mod) {
        smoothScrollTo(0, lastScrollY - distance + itemHeight);
        selectedIndex = mod + offset + 1;
        notifySelected();
    }

    /**
     * Used when the leftover distance is half a row or less, so it scrolls back to the boundary
     * below; for example, 130 with 40 px rows goes to 120 and selects row 3 + offset.
     */
    private void scrollAfterOvershootUp(int distance, int mod) {
        smoothScrollTo(0, lastScrollY - distance);
        selectedIndex = mod + offset;
        notifySelected();
    }

    /**
     * If the position has not moved since the last poll, scrolling is over and the position is
     * snapped; otherwise the new position is stored and the check runs again 50 ms later.
     */
    private void onScrollSettled() {

        int currentY = getScrollY();

        int newCheckY = lastScrollY;

        if (newCheckY - currentY == 0) {
            int distance = newCheckY % itemHeight;
            int mod = newCheckY / itemHeight;
            if (distance == 0) {
                selectedIndex = mod + offset;
                notifySelected();
            } else if (distance > itemHeight / 2) {
                // The snap's own smooth scroll is not polled again, and the listener is told as
                // soon as the scroll starts.
                post(() -> scrollAfterOvershootDown(distance, mod));
            } else {
                post(() -> scrollAfterOvershootUp(distance, mod));
            }
        } else {
            lastScrollY = getScrollY();
            postDelayed(scrollChecker, 50);
        }
    }

    private void notifySelected() {
        if (null != wheelListener) {
            // The first argument subtracts the padding so that it indexes the caller's original
            // list, while the text is read from the padded list at the raw row.
            wheelListener.onSelected(selectedIndex - offset, itemList.get(selectedIndex));

        }
    }

    private void updateTextColors(int scrollY) {
        // Uses the same rounding as the snap, so the highlighted row is the one the wheel would
        // settle on; for example, scrollY 70 with 40 px rows leaves 30, which is past half, so row
        // offset + 2 is highlighted.
        int temp = scrollY / itemHeight + offset;
        int remainder = scrollY % itemHeight;
        int mod = scrollY / itemHeight;
        if (remainder == 0) {
            temp = mod + offset;
        } else if (remainder > itemHeight / 2) {
            temp = mod + offset + 1;
        }
        int count = itemContainer.getChildCount();
        for(int index = 0; index < count; ++ index) {
            TextView itemView = (TextView) itemContainer.getChildAt(index);
            if (null == itemView) return;
            if (temp == index) {
                itemView.setTextColor(selectedColor);
            } else {
                itemView.setTextColor(unSelectColor);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        updateTextColors(t);
    }

    private void startScrollCheck() {
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, 50);
    }

    /**
     * Creates the container and its rows from the current settings, so call it once, after
     * configuration.
     */
    public void builder() {
        initView();
        populateItems();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the release starts the settle check; any fling that follows keeps the position
        // changing, so the poll re-posts until it stops.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            startScrollCheck();
        }

        return super.onTouchEvent(event);
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    public TimeChooseView setItemPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.itemPaddingLeft = paddingLeft;
        this.itemPaddingTop = paddingTop;
        this.itemPaddingRight = paddingRight;
        this.itemPaddingBottom = paddingBottom;
        return this;
    }

    public TimeChooseView setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.wheelListener = onWheelViewListener;
        return this;
    }

    public TimeChooseView setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public TimeChooseView setItemTextColor(int unSelectColor, int selectedColor) {
        this.unSelectColor = unSelectColor;
        this.selectedColor = selectedColor;
        return this;
    }

    public TimeChooseView setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * Copies the items, then inserts offset empty strings at the front and at the back, using the
     * offset already set.
     */
    public TimeChooseView setItemContent(List<String> items) {
        itemList.clear();
        itemList.addAll(items);
        // 前面和后面补全
        for (int i = 0; i < offset; i++) {
            itemList.add(0, "");
            itemList.add("");
        }
        return this;
    }

}
