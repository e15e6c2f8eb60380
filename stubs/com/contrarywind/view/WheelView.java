// Stand-in for the WheelView of Android-PickerView (not served by Maven): a vertical wheel of text items that is dragged and snaps to one.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int current, visibleCount = 7, textXOffset;
    private float textSize, lineSpacing = 1.6f, offset, lastY;
    private String label;
    private boolean cyclic, centerLabel = true;
    private Runnable onSelected;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
    }

    public void setItems(List<String> items) {
        this.items = items;
        setCurrentItem(current);
    }

    public void setCurrentItem(int index) {
        current = Math.max(0, Math.min(items.size() - 1, index));
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTextSize(float px) {
        textSize = px;
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacing = multiplier;
        requestLayout();
    }

    public void setTextXOffset(int px) {
        textXOffset = px;
    }

    public void setOnItemSelectedListener(Runnable listener) {
        onSelected = listener;
    }

    private float itemHeight() {
        return textSize * lineSpacing;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize((int) (itemHeight() * visibleCount), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float h = itemHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f + textXOffset;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = current + i;
            if (cyclic) index = ((index % items.size()) + items.size()) % items.size();
            else if (index < 0 || index >= items.size()) continue;
            float y = cy + i * h + offset;
            boolean center = Math.abs(y - cy) < h / 2;
            paint.setColor(center ? 0xFF2A2A2A : 0xFFA8A8A8);
            String text = items.get(index) + (!centerLabel && label != null ? label : "");
            canvas.drawText(text, cx, y + textSize / 3, paint);
        }
        if (centerLabel && label != null) {
            paint.setColor(0xFF2A2A2A);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, cx + paint.measureText(items.get(current)) / 2 + textSize / 4, cy + textSize / 3, paint);
        }
        paint.setColor(0xFFD5D5D5);
        canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
        canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (items.isEmpty()) return false;
        float h = itemHeight();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += e.getY() - lastY;
                lastY = e.getY();
                while (offset > h / 2) step(-1);
                while (offset < -h / 2) step(1);
                invalidate();
                break;
            // Releasing only snaps the wheel back to the centred item and runs the listener;
            // unlike the library's WheelView, a fling does not keep the wheel spinning and a tap
            // on an item does not scroll to it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (onSelected != null) onSelected.run();
                break;
        }
        return true;
    }

    private void step(int by) {
        int next = current + by;
        float h = itemHeight();
        if (cyclic) next = ((next % items.size()) + items.size()) % items.size();
        else if (next < 0 || next >= items.size()) {
            offset = 0;
            return;
        }
        current = next;
        offset += by * h;
    }
}
