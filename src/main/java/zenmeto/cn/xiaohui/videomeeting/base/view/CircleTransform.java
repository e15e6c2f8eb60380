/*
 * A Picasso Transformation that cuts the centre square from the source, then paints it through a
 * shader as a circle on a transparent ARGB bitmap.
 */
package zenmeto.cn.xiaohui.videomeeting.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Crops the image to a centred circle.
 */
public class CircleTransform implements Transformation {

    /**
     * The context is not used.
     */
    public CircleTransform(Context context) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centre crop: a 300x200 source gives size 200, starting at x 50 and y 0.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // createBitmap can return the source itself when nothing is cropped, so only a different
        // bitmap allows recycling the source here. Picasso requires the source to be recycled when
        // a new bitmap is returned.
        if (squared != source) {
            source.recycle();
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        // The square was needed only for the shader, so it is released once the circle is drawn.
        // This also recycles an uncropped source.
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso uses this key in its cache, so every result of this transform shares the same
        // name.
        return "circle";
    }
}
