package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical scroll picker made of fixed-height text rows. The real items are padded with offset
 * blank rows at both ends, and the view is exactly 2·offset+1 rows tall, so the middle row shows
 * the current choice. Scrolling recomputes selectedIndex and recolours rows live. A short delay
 * after the finger lifts, snap aligns to the nearest item and reports it to the listener.
 */
public class WheelView extends ScrollView {
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    /**
     * Number of blank rows above and below the items. Changing it affects only later setItems and
     * measure calls.
     */
    private int offset = 1;
    /**
     * 40 dp in pixels. Row layout, measured height and the scroll-to-index conversions all depend
     * on it.
     */
    private int itemHeight;
    private int selectedIndex;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        items.clear();
        // With offset 1 and items [A, B], the rows become ["", A, B, ""], so A can scroll into the
        // centre row.
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        container.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setText(item);
            container.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
        selectedIndex = 0;
        refreshColors();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at 2·offset+1 rows, e.g. 3 rows (120 dp) for offset 1, whatever the
        // parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scroll position maps to an item index. For example, t=100 px with 80 px rows gives index
        // 1 (1.25 rounded). This value is not clamped.
        selectedIndex = Math.round((float) t / itemHeight);
        refreshColors();
    }

    /**
     * The highlighted row is selectedIndex+offset because the leading blank rows shift real items
     * down.
     */
    private void refreshColors() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex + offset ? Color.parseColor("#0288CE") : Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // The 100 ms delay lets a fling begin before snapping. snap then reads the scroll
            // position at that moment.
            postDelayed(this::snap, 100);
        }
        return handled;
    }

    private void snap() {
        // Count of real items, excluding the padding. With no items there is nothing to select or
        // report.
        int count = items.size() - offset * 2;
        if (count <= 0) return;
        // The index is clamped to the real items, so overscroll past either end selects the first
        // or last item.
        selectedIndex = Math.max(0, Math.min(count - 1, Math.round((float) getScrollY() / itemHeight)));
        smoothScrollTo(0, selectedIndex * itemHeight);
        if (listener != null) listener.onSelected(selectedIndex, items.get(selectedIndex + offset));
    }
}
