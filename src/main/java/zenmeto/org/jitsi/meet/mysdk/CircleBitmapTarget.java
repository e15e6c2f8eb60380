/*
 * Glide target that shows the bitmaps it receives as circles in its ImageView. Loaded bitmaps
 * arrive through setResource, while placeholder and error drawables come through setDrawable.
 * Drawables backed by a bitmap are cropped the same way, and any other drawable is shown
 * unchanged.
 */
package zenmeto.org.jitsi.meet.mysdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * 将加载到的ImageView图片转成圆形图片
 */
public class CircleBitmapTarget extends ImageViewTarget<Bitmap> {
    public CircleBitmapTarget(ImageView view) {
        super(view);
    }

    private void setCircularBitmap(Bitmap resource) {
        RoundedBitmapDrawable circularDrawable = RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
        // setCircular(true) sets the corner radius to half the shorter side, so a non-square
        // bitmap is clipped to a circle.
        circularDrawable.setCircular(true);
        view.setImageDrawable(circularDrawable);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            setCircularBitmap(bitmap);
        } else {
            view.setImageDrawable(drawable);
        }
    }

    @Override
    protected void setResource(@Nullable Bitmap resource) {
        setCircularBitmap(resource);
    }
}
