package zenmeto.cn.xiaohui.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Singleton wrapper for loading a URL into an ImageView with placeholder and error drawables.
 */
public class GlideUtils {
    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    public void loadContextBitmap(Context context, String url, ImageView imageView, int placeholder, int error) {
        // Glide.with throws on a destroyed Activity, so such loads are skipped.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }
}
