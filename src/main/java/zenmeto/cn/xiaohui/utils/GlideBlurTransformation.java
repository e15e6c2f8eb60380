package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * Glide transformation that shrinks the image by SAMPLING, blurs it with FastBlur at RADIUS, and
 * optionally paints a colour over the result. The cache key, equals and hashCode all include the
 * overlay colour, so blurs with different overlays are cached separately.
 */
public class GlideBlurTransformation extends BitmapTransformation {
    private static final int RADIUS = 25;
    private static final int SAMPLING = 4;
    private final int overlayColor;

    public GlideBlurTransformation(Context context) {
        this(context, Color.TRANSPARENT);
    }

    public GlideBlurTransformation(Context context, int overlayColor) {
        this.overlayColor = overlayColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, a 1000x600 source becomes a 250x150 bitmap; each side is at least 1. The
        // output size follows the source, not outWidth or outHeight.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/4 lets the full-size source be drawn into the small bitmap in
        // one call.
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        canvas.drawBitmap(toTransform, 0, 0, null);
        bitmap = FastBlur.blur(bitmap, RADIUS, true);
        // Only a non-transparent overlay is drawn; drawColor covers the whole blurred bitmap with
        // it.
        if (overlayColor != Color.TRANSPARENT) new Canvas(bitmap).drawColor(overlayColor);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // RADIUS, SAMPLING and the overlay are part of the disk-cache key so differing settings
        // never share a cached result.
        messageDigest.update(("GlideBlurTransformation" + RADIUS + SAMPLING + overlayColor).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the overlay colour, because radius and sampling are constants.
        return o instanceof GlideBlurTransformation && ((GlideBlurTransformation) o).overlayColor == overlayColor;
    }

    @Override
    public int hashCode() {
        return ("GlideBlurTransformation" + overlayColor).hashCode();
    }
}
