/*
 * Stretches a bitmap to exactly the requested width and height, scaling each axis on its own, so
 * the aspect ratio is not kept. transform hands the work to fitBitmap. That method returns the
 * input when the sizes already match, and otherwise draws it through a scale matrix onto a pooled
 * bitmap. The class holds no state, so every instance is equal and shares one hash and one
 * constant disk cache key.
 */
package zenmeto.com.xhbizlib.utils.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import zenmeto.cn.xiaohui.log.LogUtils;

class FitXY extends BitmapTransformation {
    public static final String TAG = "FitXY";
    private static final String ID = "zenmeto.com.xhbizlib.utils.glide.FitXY";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);
    /**
     * One paint is shared by all draws; bitmap filtering smooths the scaled pixels and dithering
     * is enabled.
     */
    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    @Override
    public boolean equals(@Nullable Object o) {
        return o instanceof FitXY;
    }

    private static void drawWithMatrix(@NonNull Bitmap inBitmap,
                                       @NonNull Bitmap outBitmap, Matrix matrix) {
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(inBitmap, matrix, paint);
        // Detaches the canvas from the output bitmap once drawing is done.
        canvas.setBitmap(null);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int outWidth, int outHeight) {
        return fitBitmap(pool,inBitmap,outWidth,outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
    private static Bitmap fitBitmap(@NonNull BitmapPool pool,@NonNull Bitmap inBitmap, int outWidth, int outHeight){
        LogUtils.i(TAG,"输出FitXy图片宽高---:"+inBitmap.getWidth()+"---"+inBitmap.getHeight()+"----outWidth:"+outWidth+"----outHeight:"+outHeight);

        if (inBitmap.getWidth() == outWidth && inBitmap.getHeight() == outHeight) {
            return inBitmap;
        }

        // For example, a 200x100 input with a 100x100 target gives scales of 0.5 and 1.0, which
        // halves the width and keeps the height.
        float widthPercentage = outWidth / (float) inBitmap.getWidth();
        float heightPercentage = outHeight / (float) inBitmap.getHeight();

        Matrix m = new Matrix();
        m.setScale(widthPercentage,heightPercentage);
        Bitmap result = pool.get(outWidth, outHeight, inBitmap.getConfig());

        // Matches the pooled result's alpha setting to the input's before drawing.
        TransformationUtils.setAlpha(inBitmap, result);
        drawWithMatrix(inBitmap,result,m);
        return result;
    }

    @Override
    public int hashCode() {
        return 1275566284;
    }
}
