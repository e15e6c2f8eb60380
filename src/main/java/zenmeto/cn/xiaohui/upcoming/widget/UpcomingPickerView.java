/*
 * Custom-drawn text wheel: onMeasure derives the centre, text size and row spacing from the
 * height, and onDraw paints the selected string at the centre with its neighbours above and below,
 * fading with distance. Dragging adds to scrollOffset, and each time the offset passes half a row
 * the selection moves one step, either by changing selectedIndex or, in loop mode, by rotating the
 * list itself. On release, a 10 ms periodic task on a computation scheduler posts messages to a
 * handler, which steps the offset back to zero and then reports the selected string to
 * OnSelectListener.
 */
package zenmeto.cn.xiaohui.upcoming.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;

/**
 * UpcomingPickerView
 * Description: 备忘录选择控件
 */

public class UpcomingPickerView extends View {

    /**
     * Pixels removed from the offset on each 10 ms settle tick.
     */
    private static final float SCROLL_STEP = 10;
    /**
     * Alpha runs from this base for rows far from the centre up to 255 at the centre.
     */
    private static final int ALPHA_BASE = 120;
    private static final int ALPHA_RANGE = 255 - ALPHA_BASE;
    private Paint paint;
    private float textSize; // 文字大小
    private float itemSpacing; // 文本间隔
    private int unselectedColor;
    private int selectedColor;

    private float centerX;
    private float centerY;
    /** 需要显示的选项values */
    private List<String> dataList = new ArrayList<>();
    /** 当前选中了第几项 */
    private int selectedIndex;
    /** 实时偏移量 */
    private float scrollOffset;

    private int offsetX = 0;
    /**
     * Distance from the centre at which text reaches its minimum alpha; set to a quarter of the
     * height.
     */
    private float curveRadius; // 曲线半径
    private float slideThreshold;
    private boolean canScroll = true;
    private boolean canLoop = true;

    private ScrollTimerTask scrollTask;
    private float lastTouchY;
    private OnSelectListener selectListener;
    /**
     * Built with the no-argument Handler constructor, so onScrollTick runs on the looper of the
     * thread that constructed the view; the view is held only weakly.
     */
    private Handler scrollHandler = new ScrollHandler(this);
        private CompositeDisposable disposables = new CompositeDisposable();
    private Context context;

    public UpcomingPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    /**
     * Clearing the disposables stops the periodic schedule, and the null task tells onScrollTick
     * that the settle is done, so ticks still queued do not report again.
     */
    private void cancelScrollTask() {
        if (scrollTask != null) {
            scrollTask = null;
        }
        disposables.clear();
    }

    /**
     * Alpha follows 1 - (offsetY / curveRadius)^2, floored at 0: with curveRadius 175 and offsetY
     * 87.5 the factor is 0.75, giving (int)(0.75 * 135) + 120 = 221, and rows 175 px or more from
     * the centre get 120.
     */
    private void drawItem(Canvas canvas, int previousColor, float offsetY, String sText) {
        if (TextUtils.isEmpty(sText)) {
            return;
        }
        // 1.计算y值在对应缩放区域的位置
        float proportion = 1.0f - (float) Math.pow(offsetY / curveRadius, 2);
        // 2.小于 0 时取 0
        proportion = proportion < 0 ? 0 : proportion;
        paint.setTextSize(textSize*1.3f);

        paint.setColor(previousColor);
        paint.setAlpha((int) (proportion * ALPHA_RANGE) + ALPHA_BASE);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // 绘制文字居中
        float baseline = centerY + offsetY - (fm.top + fm.bottom) / 2;
        canvas.drawText(sText, centerX, baseline, paint);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        selectedColor = ContextCompat.getColor(context, R.color.color_333333);
        unselectedColor = ContextCompat.getColor(context, R.color.color_999999);
    }

    /**
     * Each tick moves the offset 10 px toward zero; once it is under 10, it snaps to 0 and reports
     * the selection. For example, 35 becomes 25, then 15, then 5, then 0 on the fourth tick.
     */
    private void onScrollTick() {
        if (Math.abs(scrollOffset) < SCROLL_STEP) {
            scrollOffset = 0;
            if (null != scrollTask) {
                cancelScrollTask();
                if (null != selectListener && selectedIndex < dataList.size()) {
                    selectListener.onSelect(this, dataList.get(selectedIndex));
                }
            }
        } else if (scrollOffset > 0) {
            scrollOffset -= SCROLL_STEP;
        } else {
            scrollOffset += SCROLL_STEP;
        }
        invalidate();
    }

    /**
     * Moves the first item to the end, so the next item takes over selectedIndex without the index
     * changing; does nothing when looping is off or the list is empty.
     */
    private void shiftDataForward() {
        if (canLoop && !dataList.isEmpty()) {
            String firstItem = dataList.get(0);
            dataList.remove(0);
            dataList.add(firstItem);
        }
    }

    /**
     * Moves the last item to the front, bringing the previous item to selectedIndex.
     */
    private void shiftDataBackward() {
        if (canLoop && !dataList.isEmpty()) {
            String lastItem = dataList.get(dataList.size() - 1);
            dataList.remove(dataList.size() - 1);
            dataList.add(0, lastItem);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With scrolling disabled, the event is refused before onTouchEvent sees it.
        if (canScroll) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    public void onDestroy() {
        if (null != selectListener) {
            selectListener = null;
        }
        scrollHandler.removeCallbacksAndMessages(null);
        cancelScrollTask();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedIndex >= dataList.size()) {
            return;
        }
        drawItem(canvas, selectedColor, scrollOffset, dataList.get(selectedIndex));

        // Earlier items are drawn one spacing apart above the centre and later items below, all
        // shifted by the live offset; drawItem skips empty strings.
        for (int index = 1; index <= selectedIndex; ++ index) {
            drawItem(canvas, unselectedColor, scrollOffset - index * itemSpacing, dataList.get(selectedIndex - index));
        }
        for (int index = 1; index < dataList.size() - selectedIndex; ++ index) {
            drawItem(canvas, unselectedColor, scrollOffset + index * itemSpacing, dataList.get(selectedIndex + index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For a 700 px tall view: centerY 350, curveRadius 175, textSize 700 / 7 / 2.2 ≈ 45.5,
        // itemSpacing ≈ 127.3 and slideThreshold ≈ 63.6. With RIGHT alignment the anchor moves to
        // three quarters of the width plus offsetX.
        centerX = getMeasuredWidth() / 2f;
        if (paint.getTextAlign() == Paint.Align.RIGHT) {
            centerX = getMeasuredWidth() - getMeasuredWidth() / 4f + offsetX;
        }
        centerY = getMeasuredHeight() / 2f;
        curveRadius = getMeasuredHeight() / 4f;
        float oneSixth = getMeasuredHeight() / 7f;
        textSize = oneSixth / 2.2f;
        itemSpacing = textSize * 2.8f;
        slideThreshold = itemSpacing / 2.0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any settle animation and leaves the offset where it was.
                cancelScrollTask();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float newY = event.getY();
                scrollOffset += newY - lastTouchY;
                // Crossing half a row moves the selection and subtracts a full spacing; for
                // example, an offset of 70 with 127 px spacing becomes -57, so the text stays
                // under the finger.
                if (scrollOffset > slideThreshold) {
                    if (!canLoop) {
                        // Without looping, the end item is a hard stop: the offset keeps growing
                        // without changing the selection, and the release animation brings it
                        // back.
                        if (selectedIndex == 0) {
                            lastTouchY = newY;
                            invalidate();
                            return true;
                        }
                        selectedIndex --;
                    } else {
                        shiftDataBackward();
                    }
                    scrollOffset -= itemSpacing;
                } else if (scrollOffset < -slideThreshold) {
                    if (!canLoop) {
                        if (selectedIndex == dataList.size() - 1) {
                            lastTouchY = newY;
                            invalidate();
                            return true;
                        }
                        selectedIndex ++;
                    } else {
                        shiftDataForward();
                    }
                    scrollOffset += itemSpacing;
                }
                lastTouchY = newY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Offsets below 0.01 px are zeroed with no animation and no listener call;
                // anything larger starts the periodic settle task.
                if (Math.abs(scrollOffset) < 0.01) {
                    scrollOffset = 0;
                } else {
                    cancelScrollTask();
                    scrollTask = new ScrollTimerTask(scrollHandler);
                    Disposable disposable = ThreadExecutorUtil.getInstance().getComputationScheduler().schedulePeriodicallyDirect(scrollTask, 0L, 10L, TimeUnit.MILLISECONDS);
                    disposables.add(disposable);
                }
                break;
            default: break;
        }
        return true;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCanScrollLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setDataList(List<String> list) {
        if (null == list || list.isEmpty()) return;
        // The caller's list is kept rather than copied, so loop-mode rotation reorders it; a null
        // or empty list is ignored and the old data stays.
        dataList = list;
        selectedIndex = 0;
        invalidate();
    }

    public void setOffSetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * In loop mode the list is rotated until the chosen item sits at index size / 2; for example,
     * size 10 and index 8 give three forward shifts and a final index of 5.
     */
    public void setSelected(int selectedIndex) {
        if (selectedIndex >= dataList.size()) return;
        this.selectedIndex = selectedIndex;
        if (canLoop) {
            int offset = dataList.size() / 2 - this.selectedIndex;
            if (offset < 0) {
                for (int i = 0; i < -offset; i++) {
                    shiftDataForward();
                    this.selectedIndex --;
                }
            } else if (offset > 0) {
                for (int i = 0; i < offset; i++) {
                    shiftDataBackward();
                    this.selectedIndex ++;
                }
            }
        }
        invalidate();
    }

    public void setTextAlign(Paint.Align mode) {
        paint.setTextAlign(mode);
    }

    /**
     * Interface 定义 onSelect 动作以获取回调（当选项被选中后）
     */
    public interface OnSelectListener{
        void onSelect(View view, String selected);
    }

    private static class ScrollHandler extends Handler {
        private WeakReference<UpcomingPickerView> viewRef;

        private ScrollHandler(UpcomingPickerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            UpcomingPickerView view = viewRef.get();
            if (null == view) return;
            view.onScrollTick();
        }
    }

    /**
     * Runs on the scheduler thread and only sends an empty message, so the offset is changed on
     * the handler's thread.
     */
    private static class ScrollTimerTask implements Runnable {
        private WeakReference<Handler> handlerRef;

        private ScrollTimerTask(Handler handler) {
            this.handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void run() {
            Handler handler = handlerRef.get();
            if (null == handler) return;
            handler.sendEmptyMessage(0);
        }
    }
}
