/*
 * A text view that sweeps a light band across its text. A narrow horizontal LinearGradient is set
 * as the paint's shader, and while animating each onDraw shifts it by a tenth of the width and
 * schedules another frame 150 ms later. The shader is built from the width once: by startAnimation
 * if the view already has a width, or otherwise by onSizeChanged after startAnimation.
 * stopAnimation clears the flag, so the redraw chain ends.
 */
package zenmeto.cn.xiaohui.audiovideocall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class LightingTextView extends AppCompatTextView {

    private LinearGradient gradient;
    private int width = 0;
    private Matrix matrix;
    private int translateX = 0;
    private boolean animating = false;
    /**
     * With CLAMP, text beyond the gradient's span takes the opaque end color, so only the
     * translucent middle stands out as it moves.
     */
    private final int[] gradientColors = new int[]{0xFFFFFFFF, 0x55FFFFFF, 0xFFFFFFFF};

    public LightingTextView(@NonNull Context context) {
        super(context);
    }

    public LightingTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // matrix stays null until the shader is built, so nothing moves before that.
        if (animating && matrix != null) {
            // Example: width 400 gives a 50 px gradient moved 40 px per frame; once translateX
            // passes 600 it jumps to -200, so the band re-enters from the left.
            translateX += width / 10;
            if (translateX > width * 1.5) {
                translateX = 0 - width / 2;
            }
            matrix.setTranslate(translateX, 0);
            gradient.setLocalMatrix(matrix);
            // Each draw schedules the next about 150 ms later; the chain stops at the first draw
            // after animating turns false.
            postInvalidateDelayed(150);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader is built once, here or in startAnimation, and only with a width above 0.
        if (this.animating && this.width == 0) {
            width = getMeasuredWidth();
            if (width > 0) {
                gradient = new LinearGradient(0, 0, width / 8f, 0, gradientColors, null, Shader.TileMode.CLAMP);
                getPaint().setShader(gradient);
                matrix = new Matrix();
            }
        }
    }

    /**
     * 开始亮光闪烁效果动画
     */
    public void startAnimation() {
        this.animating = true;
        // Builds the shader here only when the view already has a width; otherwise onSizeChanged
        // builds it once layout supplies one.
        if (this.width == 0 && getWidth() > 0) {
            width = getWidth();
            gradient = new LinearGradient(0, 0, width / 8f, 0, gradientColors, null, Shader.TileMode.CLAMP);
            getPaint().setShader(gradient);
            matrix = new Matrix();
        }
        invalidate();
    }

    /**
     * 取消亮光闪烁效果
     */
    public void stopAnimation() {
        this.animating = false;
        // matrix is null if no shader was ever built, hence the check; resetting it and translateX
        // lets the next start sweep from offset 0 again.
        if (this.matrix != null) this.matrix.reset();
        this.translateX = 0;
        invalidate();
    }

}
