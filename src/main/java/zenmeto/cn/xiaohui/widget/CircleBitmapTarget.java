/*
 * Glide target that shows loaded bitmaps in an ImageView as RoundedBitmapDrawable; the circular
 * flag chooses whether they are cropped to a circle. The flag comes from the constructor argument
 * or, by default, from the current user's head-shape setting. Bitmaps delivered as resources, and
 * bitmap-backed drawables passed to setDrawable, both go through applyBitmap. Other drawables are
 * shown unchanged.
 */
package zenmeto.cn.xiaohui.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.ImageViewTarget;

import zenmeto.cn.xiaohui.user.UserService;

public class CircleBitmapTarget extends ImageViewTarget<Bitmap> {

    private boolean circular;
    public CircleBitmapTarget(ImageView view) {
        // Reads the flag from the user UserService reports as current, at construction time.
        this(view, UserService.getInstance().getCurrentUser().isUserHeadShape());
    }
    private void applyBitmap(Bitmap bitmap) {
        //创建RoundedBitmapDrawable对象
        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(view.getContext().getResources(), bitmap);

        // The circle is applied only when circular is false. When it is true the drawable shows
        // the full rectangular bitmap, since no corner radius is set here.
        if(!circular)//非圆形
            roundDrawable.setCircular(true);
        view.setImageDrawable(roundDrawable);
    }
    @Override
    public void setDrawable(Drawable drawable) {
        // Bitmap-backed drawables have their bitmap unwrapped so they get the same shaping as
        // loaded resources.
        if(drawable instanceof BitmapDrawable){
            applyBitmap(((BitmapDrawable) drawable).getBitmap());
        }else {
            view.setImageDrawable(drawable);
        }
    }

    public CircleBitmapTarget(ImageView view,boolean isUserHeadShape) {
        super(view);
        this.circular=isUserHeadShape;
    }

    @Override
    protected void setResource(@Nullable Bitmap resource) {
        applyBitmap(resource);
    }
}
