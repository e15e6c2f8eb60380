/*
 * Spinner of twelve bars in a fading ring that turns one step at a time. A repeating animator
 * stores the current step and triggers a redraw. It reuses ArrowDrawable's paint, so setColor
 * works the same way.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

public class ProgressDrawable extends ArrowDrawable implements Animatable {
    /**
     * Runs twelve 30-degree steps per second, repeated forever; the value 12 gives 360 degrees,
     * the same picture as 0.
     */
    private final ValueAnimator animator = ValueAnimator.ofInt(0, 12);
    private int step;

    public ProgressDrawable() {
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            step = (int) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX(), cy = b.exactCenterY(), r = Math.min(b.width(), b.height()) / 2f;
        float line = Math.max(1f, r / 4f);
        // The alpha is saved and restored so the per-bar alpha does not overwrite the alpha set
        // through setAlpha.
        int alpha = paint.getAlpha();
        canvas.save();
        canvas.rotate(step * 30, cx, cy);
        for (int i = 0; i < 12; i++) {
            // Bar alpha rises with i using integer math: i=0 gives 75 and i=11 gives 240.
            paint.setAlpha((i + 5) * 255 / 17);
            canvas.drawRect(cx - line / 2, cy - r, cx + line / 2, cy - r / 2, paint);
            canvas.rotate(30, cx, cy);
        }
        canvas.restore();
        paint.setAlpha(alpha);
    }

    @Override
    public void start() {
        // The guard stops a repeated start from restarting the cycle.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
