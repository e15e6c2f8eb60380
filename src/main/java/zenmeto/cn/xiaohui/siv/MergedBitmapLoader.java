/*
 * Bundles one image request: a cache key, an AllUrlsLoader, a display config fixed at 44dp square
 * with display type 1, and padding values that stay zero in this code. load stores the listener
 * first and then passes this object to the ImageLoader instance for the context, so
 * getBitmapListener returns that listener from then on. The getters expose the request's settings.
 */
package zenmeto.cn.xiaohui.siv;

import android.content.Context;

import zenmeto.cn.xiaohui.cof.util.DisplayUtil;

public class MergedBitmapLoader{
    private SImageView.ConfigInfo info;
    private float paddingTop;
    private float paddingLeft;
    private ImageLoader.BitmapListener bitmapListener;
    private ImageLoader.AllUrlsLoader allUrlsLoader;
    private String cacheKey;
    private final Context context;
    public MergedBitmapLoader(Context context,String cacheKey,ImageLoader.AllUrlsLoader allUrlsLoader) {
        info = new SImageView.ConfigInfo();
        this.cacheKey = cacheKey;
        this.context = context;
        this.allUrlsLoader = allUrlsLoader;
        // dp2px converts the 44dp size to device pixels, so width and height are pixel values.
        info.height = DisplayUtil.dp2px(44f);
        info.width = DisplayUtil.dp2px(44f);
        info.displayType = 1;
    }

    public ImageLoader.AllUrlsLoader getAllUrlsLoader() {
        return allUrlsLoader;
    }

    public ImageLoader.BitmapListener getBitmapListener() {
        return bitmapListener;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getHeight() {
        return info.height;
    }

    public SImageView.ConfigInfo getInfo() {
        return info;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public int getWidth() {
        return info.width;
    }

    public void load(ImageLoader.BitmapListener listener) {
        this.bitmapListener = listener;
        ImageLoader.getInstance(context).loadBitmap(this);
    }
}
