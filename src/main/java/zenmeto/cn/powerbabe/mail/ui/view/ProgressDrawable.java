/*
 * Draws a grey loading spinner made of twelve rounded bars arranged in a ring, with opacity rising
 * bar by bar. A ValueAnimator feeds a rotation angle that `draw` reads. Each animation update
 * snaps the angle down to a multiple of 30 degrees and invalidates the drawable. As a result the
 * wheel jumps from one bar position to the next instead of turning smoothly. `start` and `stop`
 * only drive the animator, so nothing moves until `start` is called.
 */
package zenmeto.cn.powerbabe.mail.ui.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class ProgressDrawable extends Drawable implements Animatable {

    /**
     * Current ring rotation in degrees, always a multiple of 30; written by the update listener
     * and read by `draw`.
     */
    private int angle;
    /**
     * Reused for every bar on every frame and reset before each one, so no path is allocated while
     * drawing.
     */
    private Path path;
    private Paint paint;
    private ValueAnimator animator;

    public ProgressDrawable() {
        angle = 0;
        this.path = new Path();
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setColor(0xFFAAAAAA);

        initAnimator();
    }

    private void initAnimator(){
        // Counting from 30 to 3600 over 10 s gives ten full turns per cycle, about 357 degrees per
        // second or one 30-degree tick roughly every 84 ms.
        animator = ValueAnimator.ofInt(30, 360 * 10);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int rawAngle = (Integer) animation.getAnimatedValue();
                // Integer division snaps the value to a bar position, e.g. 47 / 30 = 1, giving 30,
                // so each bar step shows as one jump.
                angle = (rawAngle / 30) * 30;
                invalidateSelf();
            }
        });

        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();
        canvas.save();
        // Rotates around the centre of the drawable's size; the twelve per-bar rotations below
        // stack on top of this one.
        canvas.rotate(angle, width / 2, height / 2);

        // The bar size scales with width, with a floor of 1 pixel. For width 100 the radius is 5,
        // and the bar spans x 70 to 100 (a rectangle from 75 to 95 capped by two circles), so it
        // touches the right edge at mid-height.
        int circleRadius = Math.max(1, width / 20);
        for (int i = 0; i < 12; i++) {
            path.reset();
            path.addCircle(width - circleRadius, height / 2,
                    circleRadius, Path.Direction.CW);
            path.addRect(width - circleRadius * 5, height / 2 - circleRadius,
                    width - circleRadius, height / 2 + circleRadius, Path.Direction.CW);
            path.addCircle(width - circleRadius * 5, height / 2,
                    circleRadius, Path.Direction.CW);
            // Alpha runs from 17*4 = 68 for the first bar up to 17*15 = 255 for the last, so the
            // value stays inside the 0–255 range and the ring fades around its circle.
            this.paint.setAlpha(17 * (4 + i));
            // Each bar is rotated a further 30 degrees before it is drawn; 12 × 30 = 360 closes
            // the ring, and `restore` below undoes all the rotations.
            canvas.rotate(30, width / 2, height / 2);
            canvas.drawPath(path, this.paint);
        }

        canvas.restore();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    public void setColor(int color){
        this.paint.setColor(color);
    }

    public int width(){
        return getBounds().width();
    }

    public int height(){
        return getBounds().height();
    }

    @Override
    public void start() {
        // The check keeps a running spinner from restarting at its first value.
        if (!animator.isRunning()){
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()){
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
