/*
 * Image view that draws a bitmap drawable as a filled circle instead of the usual rectangle.
 * onMeasure stores the measured size and a radius of 40% of the smaller side. onDraw then builds a
 * clamped bitmap shader scaled to that size and paints a circle at the view's centre with it. Any
 * other drawable type, or no drawable at all, falls back to the normal image view drawing.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewCricle extends AppCompatImageView {
    private Paint paint = new Paint();
    private Matrix matrix;
    private float width, height;
    private float radius;
    public ImageViewCricle(Context context) {
        this(context, null);
    }

    public ImageViewCricle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewCricle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }

    private BitmapShader initBitmapShader(BitmapDrawable bitmapDrawable) {
        Bitmap bitmap = bitmapDrawable.getBitmap();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The smaller ratio keeps the whole bitmap inside the view: a 200x100 bitmap in a 100x100
        // view gives min(0.5, 1.0) = 0.5, so it maps to 100x50, and CLAMP repeats the edge pixels
        // over the rest.
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        return bitmapShader;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapShader bitmapShader = initBitmapShader((BitmapDrawable) drawable);
            paint.setShader(bitmapShader);
            canvas.drawCircle(width / 2, height / 2, radius, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // For example, a 200x150 view gives min = 150, and 150 * 4 / 10 = a radius of 60.
        radius = Math.min(width, height) * 4 / 10f;
    }
}
