/*
 * Base for Glide bitmap transformations. The final transform checks the requested size, replaces
 * SIZE_ORIGINAL with the source bitmap's own width or height, fetches Glide's bitmap pool and
 * calls the subclass's transform with the application context.
 */
package zenmeto.com.xhbizlib.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

public abstract class AbstractBitmapTransformation implements Transformation<Bitmap> {

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Sizes must be positive or SIZE_ORIGINAL; any other value fails at once.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight);
        }
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        int width = outWidth == com.bumptech.glide.request.target.Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
        int height = outHeight == com.bumptech.glide.request.target.Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transform(context.getApplicationContext(), pool, toTransform, width, height);
        // If the subclass hands back the same bitmap, the original resource is reused; a new
        // bitmap is wrapped so Glide can return it to the pool when it is released.
        return toTransform.equals(transformed) ? resource : BitmapResource.obtain(transformed, pool);
    }

    protected abstract Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight);
}
