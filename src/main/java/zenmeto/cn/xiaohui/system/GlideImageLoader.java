/*
 * Adapts the image picker's ImageLoader interface to Glide. Both display methods load the given
 * Uri rather than the path string, size it to width by height with centerInside, and bind the
 * request to the activity. clearMemoryCache is a no-op.
 */
package zenmeto.cn.xiaohui.system;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height, Uri imageUri) {
        // overrideOf fixes the decode size, and centerInside scales the image down to fit inside
        // the target without cropping.
        RequestOptions options = RequestOptions.overrideOf(width, height).centerInside();
        Glide.with(activity)
                .load(imageUri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height, Uri imagePreviewUri) {
        RequestOptions options = RequestOptions.overrideOf(width, height).centerInside();
        Glide.with(activity)
                .load(imagePreviewUri)
                .apply(options)
                .into(imageView);
    }

    /**
     * Empty, so Glide's memory cache is never cleared through this loader.
     */
    @Override
    public void clearMemoryCache() {
    }
}
