/*
 * Draws an oval outline of a given width and color over a bitmap as a Glide transformation. The
 * constructor stores the width and color and builds both paints once. transform copies the source
 * onto a pooled bitmap of the same size and strokes an inset oval over it. equals, hashCode and
 * the disk cache key all come from the same two fields, so transforms with different borders
 * compare and cache apart.
 */
package zenmeto.com.xhbizlib.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class CircleBorderTransform extends AbstractBitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID = "com.meijialove.com.oncloud.xhcommonlib.utils.image.glide.transformation.CircleBorderTransform" + "." + VERSION;

    private int borderWidth;
    private int borderColor;

    private Paint borderPaint;
    private Paint imagePaint;

    public CircleBorderTransform(int borderWidth, int borderColor) {
        super();
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        initPaints(borderWidth, borderColor);
    }

    private void initPaints(int strokeWidth, int borderColor) {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(strokeWidth);

        imagePaint = new Paint();
        imagePaint.setStyle(Paint.Style.FILL);
        imagePaint.setAntiAlias(true);
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A zero width draws nothing, so the source is returned unchanged and no bitmap is taken
        // from the pool.
        if (borderWidth == 0) return toTransform;
        // The output keeps the source's own size; outWidth and outHeight are not used.
        Bitmap circleBitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);

        int imageWidth = circleBitmap.getWidth();
        int imageHeight = circleBitmap.getHeight();

        RectF borderRect = new RectF();
        borderRect.set(0, 0, imageWidth, imageHeight);
        // A stroke is centered on its path, so insetting by half the width keeps it inside the
        // bitmap. With a 100x100 bitmap and width 4, the oval bounds are 2,2 to 98,98 and the
        // stroke covers 0 to 4 pixels from each edge. Integer division drops the remainder, so a
        // width of 5 insets by 2.
        borderRect.inset(borderWidth/2, borderWidth/2);

        Canvas canvas = new Canvas(circleBitmap);
        canvas.drawBitmap(toTransform, 0, 0, imagePaint);
        canvas.drawOval(borderRect, borderPaint);
        return circleBitmap;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CircleBorderTransform) {
            CircleBorderTransform circleBorderTransform = (CircleBorderTransform) obj;
            if (circleBorderTransform.borderWidth == borderWidth && circleBorderTransform.borderColor == borderColor)
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return 1845090606 + borderWidth * 1000 + borderColor * 10;
    }

    @Override
    public String toString() {
        return "CircleBorderTransform(borderWidth=" + borderWidth + ", borderColor=" + borderColor + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Because the width and color are part of the key, a 2-pixel red border and a 4-pixel red
        // border are stored as separate disk cache entries.
        messageDigest.update((ID + borderWidth + "," + borderColor).getBytes(Key.CHARSET));
    }

}
