/*
 * Animates a scale value. startScale records the start, target and pivot and derives the duration.
 * The caller then calls computeScrollOffset each frame and reads getCurScale until it returns
 * false.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class ScaleHelper {
    private boolean finished = true;
    private long startTime;

    private float curScale;

    private float targetScale;


    private int duration;

    private Interpolator interpolator;

    private int startX;

    private int startY;

    private boolean isFinished() {
        return finished;
    }

    /**
     * Returns true on every call while animating, including the final call that snaps to the
     * target.
     */
    public boolean computeScrollOffset() {
        if (isFinished()) {
            return false;
        }
        long passTime = AnimationUtils.currentAnimationTimeMillis() - startTime;

        if (passTime < duration) {
            float sc = interpolator.getInterpolation(passTime * 1.0f / duration);

            // Each call moves curScale by fraction sc of the remaining gap, so the value builds up
            // across calls rather than being interpolated from the start value.
            curScale += sc * (targetScale - curScale);
        } else {
            curScale = targetScale;
            finished = true;
        }
        return true;
    }

    public float getCurScale() {
        return curScale;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public void startScale(float curScale, float targetScale,
                           int startX, int startY,
                           Interpolator interpolator) {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.interpolator = interpolator;
        this.curScale = curScale;
        this.targetScale = targetScale;

        this.startX = startX;
        this.startY = startY;

        // Uses the larger-over-smaller ratio, capped at 4. For example, scaling 1 to 2 gives
        // sqrt(7200) + 220 ≈ 304 ms, and the cap limits the duration to 120 + 220 = 340 ms.
        float disScale = targetScale > curScale ? targetScale / curScale : curScale / targetScale;
        disScale = disScale > 4 ? 4 : disScale;
        duration = (int) (Math.sqrt(disScale * 3600) + 220);
        finished = false;
    }
}
