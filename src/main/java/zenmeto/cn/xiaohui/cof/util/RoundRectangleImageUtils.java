/*
 * Glide helpers: a rounded-corner transform preset, and a loader that puts a URL image into an
 * ImageView at a fixed size and logs failures.
 */
package zenmeto.cn.xiaohui.cof.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanvalor.xhcommonlib.utils.Log;

public class RoundRectangleImageUtils {
     /**
      * corners is passed to RoundedCorners unchanged, as pixels, unlike ImageUtil's preset, which
      * converts from dp.
      */
     public static  RequestOptions getGlideRoundedOptions(int corners){
        return RequestOptions.bitmapTransform(new RoundedCorners(corners));
    }

    public static void setRectangleGlideImage(Context context, ImageView view, String url, int width, int height) {
        // Caches on disk and in memory, decodes to width by height, and uses a GlideUrl of url as
        // the signature. No rounding transform is applied here.
        RequestOptions requestOptions = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                .override(width, height)
                .skipMemoryCache(false)
                .signature(new GlideUrl(url));
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (e != null) {
                            Log.e("RoundRectangleImageUtils", "onLoadFailed:" + e.getMessage(), e);
                        } else {
                            Log.e("RoundRectangleImageUtils", "onLoadFailed");
                        }
                        // Returning false from both callbacks lets Glide continue its normal
                        // handling, such as putting the resource or the error drawable on the
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(view);
    }


}
