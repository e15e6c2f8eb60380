/*
 * Custom capture button that turns touches into click, long-press-start and long-press-end
 * callbacks and draws itself as two circles. While held, an arc on the outer ring shows progress.
 * A tap fires onClick when released before the system long-press timeout; holding past the timeout
 * fires onLongPressStart, and releasing then fires onLongPressEnd. The pressing flag connects the
 * touch handling and drawing: it selects the enlarged look and allows the progress arc.
 */
package zenmeto.cn.xiaohui.im.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 拍摄按钮：点击拍照，长按开始录像、松开结束；录像时外圈显示进度
 */
public class RecordedButton extends View {

    public interface OnGestureListener {
        void onClick();

        void onLongPressStart();

        void onLongPressEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    /**
     * Posted on touch down and removed on up or cancel, so it runs only if the finger stays down
     * for the whole long-press timeout.
     */
    private final Runnable longPress = this::startLongPress;
    private OnGestureListener listener;
    private boolean longPressEnabled = true;
    /**
     * True from the moment the long-press runnable fires until the finger lifts or the gesture is
     * cancelled.
     */
    private boolean pressing;
    private float progress;

    public RecordedButton(Context context) {
        this(context, null);
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public void setLongPressEnabled(boolean enabled) {
        longPressEnabled = enabled;
    }

    /** 录像进度，0 到 1 */
    public void setProgress(float progress) {
        // Clamped to 0..1; for example, 1.2 becomes 1 and -0.3 becomes 0, so the arc never goes
        // past a full circle.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    private void startLongPress() {
        pressing = true;
        invalidate();
        if (listener != null) {
            listener.onLongPressStart();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (longPressEnabled) {
                    // With long press disabled, nothing is posted, so pressing never becomes true
                    // and every release is a click.
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the pending callback first means a release before the timeout can never
                // start a recording.
                removeCallbacks(longPress);
                if (pressing) {
                    pressing = false;
                    progress = 0;
                    invalidate();
                    if (listener != null) {
                        listener.onLongPressEnd();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The largest circle that fits the view; for example, a 200x160 view gives center
        // (100,80), radius 80 and a 12-pixel ring.
        float radius = Math.min(cx, cy);
        float ring = radius * 0.15f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88FFFFFF);
        // When pressed, the translucent outer circle grows from 0.8 to the full radius while the
        // white inner circle shrinks from 0.6 to 0.45 of it.
        canvas.drawCircle(cx, cy, pressing ? radius : radius * 0.8f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, pressing ? radius * 0.45f : radius * 0.6f, paint);
        if (pressing && progress > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            paint.setColor(0xFF1AAD19);
            // The oval is inset by half the stroke width so the whole stroke stays inside the
            // view: 6 pixels in the 80-radius example.
            arc.set(cx - radius + ring / 2, cy - radius + ring / 2, cx + radius - ring / 2, cy + radius - ring / 2);
            // Starts at the top (-90 degrees) and sweeps clockwise; progress 0.25 draws 90
            // degrees.
            canvas.drawArc(arc, -90, 360 * progress, false, paint);
        }
    }
}
