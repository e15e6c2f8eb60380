/*
 * Turns raw touch events on a sticker view into dragging, pinch scaling and two-finger rotation.
 * With one finger down, the view's translation follows the raw-screen movement since the last
 * event. When a second finger lands, the helper switches to zoom: scale is taken relative to the
 * scale at the first touch, and rotation accumulates the change in angle between the two pointers.
 * On final release, if the sticker reports it is outside, the view animates back to where it was
 * at the first touch. Every event of a gesture must pass through onTouch, because the mode and
 * reference values live in fields between calls.
 */
package zenmeto.cn.xiaohui.editor.sticker;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import zenmeto.cn.xiaohui.editor.ui.sticker.AbstractStickerView;

public class StickerFingerTouchHelper {
    private float currentX;
    private float currentY;
    private float startDistance;
    private float startAngle;
    private float startScale;
    private float translationX;
    private float translationY;
    private float downTranslationX;
    private float downTranslationY;
    private int mode;
    private final AbstractStickerView sticker;

    public StickerFingerTouchHelper(AbstractStickerView sticker) {
        startScale = 1.0f;
        this.sticker = sticker;
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Returns the direction, in degrees between -180 and 180, of the vector from pointer 1 to
     * pointer 0; the event must carry at least two pointers.
     */
    private float mathAngle(MotionEvent event) {
        double degrees = Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
        return (float) degrees;
    }

    private float mathDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * This running rotation total is kept across gestures and is never read back from the sticker,
     * so each zoom move sets the sticker's rotation from this value.
     */
    private float degree = 0F;

    /**
     * Animates a fraction from 0 to 1 and moves X and Y linearly with it, so the view returns along
     * a straight line over 200 ms: going from (0,0) to (100,50), Y at 25 puts X at 50.
     */
    private void doAnimate(final View view, final float moveTranslationX, final float moveTranslationY) {
        final float finalLast = view.getTranslationY();
        final float startValue = view.getTranslationX();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float fraction = (Float) animation.getAnimatedValue();
                sticker.invalidateParent();
                view.setTranslationY(finalLast + (moveTranslationY - finalLast) * fraction);
                view.setTranslationX(startValue + (moveTranslationX - startValue) * fraction);
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        valueAnimator.start();
    }

    public boolean onTouch(View v, MotionEvent event) {
        View view = v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://第一个点，单点按下
                mode = DRAG;
                currentX = event.getRawX();
                currentY = event.getRawY();
                // The start scale is captured only here, once per gesture, and not when a second
                // finger lands.
                startScale = sticker.getScale();
                downTranslationX = view.getTranslationX();
                downTranslationY = view.getTranslationY();
                translationX = downTranslationX;
                translationY = downTranslationY;
                break;
            case MotionEvent.ACTION_POINTER_DOWN://第二个点起
                mode = ZOOM;
                startDistance = mathDistance(event);
                startAngle = mathAngle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Asks the parent to redraw before the view is moved, so the sticker's old area is
                // refreshed.
                sticker.invalidateParent();
                if (mode == DRAG) {
                    // Raw screen coordinates are used because view-local coordinates would shift
                    // as the view itself translates.
                    translationX = translationX + event.getRawX() - currentX;
                    translationY = translationY + event.getRawY() - currentY;
                    view.setTranslationX(translationX);
                    view.setTranslationY(translationY);
                    currentX = event.getRawX();
                    currentY = event.getRawY();
                } else if (mode == ZOOM) {
                    float distance = mathDistance(event);
                    // The scale is relative to the distance at the second finger's landing; for
                    // example, a start scale of 1.0, a start distance of 200 and a current
                    // distance of 300 give 1.5.
                    float scale = startScale * distance / startDistance;
                    sticker.setScale(scale);
                    float angle = mathAngle(event);
                    degree = degree + angle - startAngle;
                    startAngle = angle;
                    // Wraps the total back by one turn, for example 370 becomes 10, keeping it
                    // roughly within -360 to 360.
                    if (degree > 360) {
                        degree -= 360;
                    }
                    if (degree < -360) {
                        degree += 360;
                    }
                    sticker.setRotation(degree);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP://触摸第二个点松开后
            case MotionEvent.ACTION_UP:
                // The case is shared with ACTION_POINTER_UP, so this check limits the snap-back to
                // the last finger lifting. Lifting only the second finger still clears the mode,
                // so the remaining finger no longer drags.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && sticker.isMoveToOutside()) {
                    //移到画面外，则回到按下时的位置
                    translationX = downTranslationX;
                    translationY = downTranslationY;
                    doAnimate(view, downTranslationX, downTranslationY);
                }
                mode = NONE;
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
