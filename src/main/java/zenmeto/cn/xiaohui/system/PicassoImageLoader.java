/*
 * Adapts the image picker's ImageLoader to Picasso, loading from the Uri when one is given and
 * otherwise from the file path.
 */
package zenmeto.cn.xiaohui.system;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import zenmeto.cn.xiaohui.R;

public class PicassoImageLoader implements ImageLoader {
    private static RequestCreator load(String path, Uri uri) {
        return uri != null ? Picasso.get().load(uri) : Picasso.get().load(new File(path));
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height, Uri uri) {
        // Thumbnails are resized to the requested box and fitted inside it, with a colour
        // placeholder while loading.
        load(path, uri).resize(width, height).centerInside().placeholder(R.color.defaultHintColor).into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height, Uri uri) {
        // The preview loads at full size with no resize or placeholder.
        load(path, uri).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
