/*
 * Spinning bitmap drawable for a refresh indicator. start sets running and draws one frame; each
 * frame turns the image 10 degrees and reschedules itself 16 ms later. stop clears the flag,
 * removes the pending frame and redraws the parent. Scheduling goes through the drawable callback,
 * so the drawable ticks only while attached to a view.
 */
package zenmeto.cn.xiaohui.cof.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

public class CustomProgressDrawable extends Drawable implements Animatable, Runnable {
    private static final long FRAME_DELAY = 16;
    private final View parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private float rotation;
    private boolean running;

    public CustomProgressDrawable(Context context, View parent) {
        this.parent = parent;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Rect bounds = getBounds();
        // The bitmap fills a square half the smaller side, so 100 x 80 bounds give a 40 px square
        // around the center.
        int size = Math.min(bounds.width(), bounds.height()) / 2;
        int cx = bounds.centerX();
        int cy = bounds.centerY();
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        canvas.drawBitmap(bitmap, null, new Rect(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2), paint);
        canvas.restore();
    }

    @Override
    public void run() {
        // Ends the frame chain once running is cleared.
        if (!running) {
            return;
        }
        // 36 frames make one turn, about 0.58 s at 16 ms each.
        rotation = (rotation + 10) % 360;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
    }

    @Override
    public void start() {
        // The guard prevents a second frame chain when the drawable is already running.
        if (!running) {
            running = true;
            run();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
        parent.invalidate();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
