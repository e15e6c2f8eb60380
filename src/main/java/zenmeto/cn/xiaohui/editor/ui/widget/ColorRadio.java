/*
 * Draws a radio button as a round color swatch inside a ring, and animates the swatch's size when
 * it is checked or unchecked. setChecked starts or reverses an animator, whose update callback
 * stores a 0 to 1 fraction and invalidates the view; draw reads that fraction to size the filled
 * disc and the ring. A transparent color is drawn as a black and white checkerboard cut to the
 * ring. Colors come from XML attributes or from setColor.
 */
package zenmeto.cn.xiaohui.editor.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.editor.R;

public class ColorRadio extends RadioButton implements  ValueAnimator.AnimatorUpdateListener {
    /**
     * Scale factors applied to half the smaller view side: both circles start at 0.7, and when
     * fully checked the disc grows to 0.75 and the ring to 0.9.
     */
    private static final float BASE_SCALE = 0.7F;
    private static final float MAX_SCALE = BASE_SCALE + 0.2F;
    private static final float MIN_SCALE = BASE_SCALE + 0.05F;
    public static final int TRANSPARENT_COLOR  = Color.TRANSPARENT;

    private final Paint paint;
    private int color = Color.WHITE;
    private int strokeColor = Color.WHITE;
    private float animatedFraction = 0F;
    private ValueAnimator animator;

    public ColorRadio(Context context) {
        this(context, null, 0);
    }

    public ColorRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.initAttributes(context, attrs, 0);
    }

    public ColorRadio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.initAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        final float centerX = getWidth() / 2f;
        final float centerY = getHeight() / 2f;
        final float radius = Math.min(centerX, centerY);
        float strokeWidth = 5F;

        canvas.save();
        paint.setStyle(Paint.Style.FILL);

        if (this.color == TRANSPARENT_COLOR) {
            drawCheckerCircle(canvas, centerX, centerY, radius);
        } else {
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
            canvas.drawCircle(centerX, centerY, this.innerRadius(radius), paint);
        }
        // The ring's stroke width is 5 on every path: it is set in initAttributes, again in the
        // else branch, and restored at the end of drawCheckerCircle.
        paint.setColor(this.strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, this.outerRadius(radius), paint);

        canvas.restore();
    }

    /**
     * draw a image within radius
     */
    private void drawCheckerCircle(Canvas canvas, float centerX, float centerY, float radius) {
        int n = 5;
        final float outerRadius = outerRadius(radius);
        // Tiles a 5 by 5 grid of squares across the ring's bounding box. Each square is a line
        // whose stroke width equals its side, drawn through the middle of its row, and the squares
        // alternate white and black by the parity of row plus column.
        float singleWidth = 2 * outerRadius / n;
        paint.setStrokeWidth(singleWidth);
        float startX = centerX - outerRadius;
        float startY = centerY - outerRadius;
        for (int r = 0; r < n; r++) {
            float pointY = startY +(r + 0.5f) * singleWidth;
            for (int c = 0; c < n; c++) {
                float pointX = startX + c * singleWidth;
                paint.setColor( (r + c) % 2 == 0 ? Color.WHITE : Color.BLACK);
                canvas.drawLine(pointX, pointY, pointX + singleWidth, pointY, paint);
            }
        }
        // Erases the grid outside the ring: a stroke of width centerX, centered at outerRadius +
        // centerX/2, spans from outerRadius out to outerRadius + centerX, which reaches past the
        // grid's corners.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(centerX);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(centerX, centerY, outerRadius +  centerX / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setStrokeWidth(5F);
    }


    /**
     * Example with a 100 px square view (radius 50): unchecked, both radii are 35; fully checked,
     * the disc is 37.5 and the ring is 45.
     */
    final private float innerRadius(float maxRadius) {
        return (BASE_SCALE + animatedFraction * (MIN_SCALE - BASE_SCALE)) * maxRadius;
    }

    final private float outerRadius(float maxRadius) {
        return (BASE_SCALE + animatedFraction * (MAX_SCALE - BASE_SCALE)) * maxRadius;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorRadio);
        color = array.getColor(R.styleable.ColorRadio_image_color, Color.WHITE);
        strokeColor = array.getColor(R.styleable.ColorRadio_image_stroke_color, Color.WHITE);
        array.recycle();
        // Removing the button drawable leaves the custom draw as the only visual.
        setButtonDrawable(null);
        paint.setColor(color);
        paint.setStrokeWidth(5F);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public int getColor() {
        return this.color;
    }

    private ValueAnimator getAnimator() {
        // Built lazily on the first check change and then reused, so reverse plays the same 0 to 1
        // animation backwards from its current fraction.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0F, 1F);
            animator.addUpdateListener(this);
            animator.setDuration(200);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return animator;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        animatedFraction = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Compares with the old state before calling super, so the animation runs only on a real
        // change: checking grows the swatch and unchecking shrinks it.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed) {
            final ValueAnimator animator = getAnimator();
            if (checked) {
                animator.start();
            } else {
                animator.reverse();
            }
        }
    }

    /**
     * The new color shows on the next draw.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }
}
