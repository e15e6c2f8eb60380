package zenmeto.com.xhbizlib.utils.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CropTransform extends BitmapTransformation {
    private static final int VERSION = 1;
    private static final String ID = "zenmeto.com.xhbizlib.utils.glide.CropTransform" + VERSION;
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The target size is the source's own size, not outWidth/outHeight.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        return TransformationUtils.centerCrop(pool,toTransform,width,height);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        // The output size always equals the source size, so the key does not need the size.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));

    }

}
