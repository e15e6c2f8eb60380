/*
 * Draws a loading spinner: a see-through white ring with a solid white 100-degree arc on top,
 * turned by a repeating animator. startAnim throws away any earlier animator and starts one that
 * runs from 0 to 1 each second with linear timing. Each frame turns that value into the arc's
 * start angle and redraws. onMeasure sets the drawing size to the shorter side, so the geometry is
 * correct only after measuring. stopAnim, also reached through onDestroy, cancels the animator and
 * removes its listeners so the view stops redrawing.
 */
package zenmeto.cn.xiaohui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This is a view for displaying a rotatable circular arc
 */
public class LVCircularRing extends View {
    private float size = 0;
    private float strokeInset = 0;
    /**
     * Start angle of the arc in degrees, from 0 up to 360, measured clockwise from the 3 o'clock
     * point as Canvas.drawArc expects.
     */
    private float angle = 0;
    private Paint paint;
    /**
     * Null whenever no animation was started or stopAnim has run.
     */
    ValueAnimator animator;

    public LVCircularRing(Context context) {
        this(context, null);
    }

    public LVCircularRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LVCircularRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.WHITE);
        // The stroke width is 8 raw pixels, not scaled by screen density.
        this.paint.setStrokeWidth(8.0f);
    }

    private void updateAngle(ValueAnimator animator) {
        // For example, an animated value of 0.25 gives an angle of 90, so the arc starts at 6
        // o'clock.
        this.angle = ((Float) animator.getAnimatedValue()).floatValue() * 360.0f;
        invalidate();
    }

    private ValueAnimator createAnimator(float from, float to, long duration) {
        this.animator = ValueAnimator.ofFloat(from, to);
        this.animator.setDuration(duration);
        this.animator.setInterpolator(new LinearInterpolator());
        // INFINITE repeats forever, one full turn per cycle, restarting from 0.
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        // keep the animation running even when system animations are scaled or disabled
        try {
            // If the hidden method cannot be found or called, the stack trace is printed and the
            // animator still runs, under the normal system duration scale.
            Method method = ValueAnimator.class.getDeclaredMethod("setDurationScale", new Class[]{Float.TYPE});
            method.setAccessible(true);
            method.invoke(this.animator, 1.0f);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        this.animator.addUpdateListener(animation->updateAngle(animation));

        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        // A newly created animator is never running, so this starts it at once; createAnimator
        // therefore both builds and starts the animation.
        if(!this.animator.isRunning()){
            this.animator.start();
        }
        return this.animator;
    }

    public void onDestroy() {
        stopAnim();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An alpha of 100 out of 255 makes the full ring faint behind the moving arc.
        this.paint.setColor(Color.argb(100, 255, 255, 255));
        // The ring is centred in the size square, with the radius reduced by the inset; for size
        // 100 the centre is (50,50) and the radius 45, so the 8 px stroke reaches 49 and stays
        // inside.
        canvas.drawCircle(this.size / 2.0f, this.size / 2.0f, (this.size / 2.0f) - this.strokeInset, this.paint);
        // -1 is the colour int with every bit set, which is opaque white.
        this.paint.setColor(-1);
        // The rectangle matches the ring's bounds so the arc lies on the ring; useCenter false
        // draws an open arc rather than a wedge.
        canvas.drawArc(new RectF(this.strokeInset, this.strokeInset, this.size - this.strokeInset, this.size - this.strokeInset), this.angle, 100.0f, false, this.paint);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The square is drawn from the top-left corner; for a 200x100 view, size is 100 and the
        // spinner fills the left 100 px.
        if (getMeasuredWidth() > getMeasuredHeight()) {
            this.size = (float) getMeasuredHeight();
        } else {
            this.size = (float) getMeasuredWidth();
        }
        this.strokeInset = 5.0f;
    }

    public void startAnim() {
        // Stopping first means repeated calls never leave an older animator running and sending
        // updates.
        stopAnim();
        createAnimator(0.0f, 1.0f, 1000);
    }

    public void stopAnim() {
        if (this.animator != null) {
            clearAnimation();
            this.animator.cancel();
            // Removing the update listeners after cancel makes sure no late frame calls
            // updateAngle and redraws.
            this.animator.removeAllListeners();
            this.animator.removeAllUpdateListeners();
            this.animator = null;
        }
    }
}
