/*
 * Static helpers that load an image from a URL, Uri or resource into an ImageView. They use either
 * Glide, with a fixed request size, disk caching and optional rounded corners, or Picasso, with
 * error and placeholder drawables and a CircleTransform. The Glide entry points build
 * RequestOptions. For string URLs they also key the cache with a GlideUrl signature and attach a
 * listener that only logs failures. Every Picasso entry point creates a RequestCreator and hands
 * it to setRoundAvatarHeaderInternal, which adds the shared decorations and starts the load. The
 * class has no fields, so nothing is kept between calls.
 */
package zenmeto.cn.xiaohui.system;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanvalor.xhcommonlib.utils.Log;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.videomeeting.base.view.CircleTransform;

public class RoundRectangleImageUtils {
    /**
     * 使用Glide本地缓存图片
     * @param context 上下文
     * @param targetView 显示图片的控件
     * @param fileUrl 文件路径
     * @param width 图片获取宽度
     * @param height 图片获取高度
     */
    public static void setRectangleGlideImage(Context context, ImageView targetView, String fileUrl, int width, int height){
        // Disk strategy ALL keeps both the source data and the resized result. The GlideUrl
        // signature adds the URL string to the cache key, so cached entries stay tied to that
        // exact string.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                .override(width, height)
                .skipMemoryCache(false)
                .signature(new GlideUrl(fileUrl));
        Glide.with(context).load(fileUrl)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    // The exception can be null, hence the two log forms. Returning false leaves
                    // failure handling on the target to Glide.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (e != null){
                            Log.e(RoundRectangleImageUtils.class.getSimpleName(), "onLoadFailed:" + e.getMessage(), e);
                        }else{
                            Log.e(RoundRectangleImageUtils.class.getSimpleName(), "onLoadFailed");
                        }
                        return false;
                    }

                    // Returning false lets Glide set the drawable on the ImageView itself.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(targetView);
    }
    /**
     * 使用Glide本地缓存图片
     * @param context 上下文
     * @param targetView 显示图片的控件
     * @param fileUri 文件路径
     * @param width 图片获取宽度
     * @param height 图片获取高度
     */
    public static void setRoundRectangleGlideImage(Context context, ImageView targetView, Uri fileUri, int width, int height){
        // Corner radius is a seventh of the shorter side, using integer division. A 140×100
        // request gives 100/7 = 14 px. A zero or negative side falls back to 5 px, and a shorter
        // side of 1 to 6 gives 0.
        int radius = Math.min(width, height);
        if (radius > 0){
            radius = radius / 7;
        }else{
            radius = 5;
        }

        // Unlike the String overloads, this one sets no signature and no listener, so failures are
        // not logged here.
        RequestOptions requestOptions =
                RequestOptions.bitmapTransform(new RoundedCorners(radius))
                        .override(width, height)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false);

        Glide.with(context).load(fileUri).apply(requestOptions).into(targetView);
    }

    /**
     * Caller chooses the error and placeholder drawables, and no callback is used.
     */
    public static void setRoundRectangleImage(Context context, ImageView targetView, String fileUrl, int errorImageId, int placeHolderId) {
        Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(fileUrl);
        setRoundAvatarHeaderInternal(context, targetView, errorImageId, placeHolderId, requestCreator, null, fileUrl);
    }

    public static void setRoundRectangleUserAvatar(Context context, ImageView targetView, Uri fileUri) {
        Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(fileUri);
        // The avatar overloads differ only in the source passed to Picasso. Each uses
        // default_normal_avator on error and default_avatar while loading.
        setRoundAvatarHeaderInternal(context, targetView, R.drawable.default_normal_avator, R.drawable.default_avatar, requestCreator, null, String.valueOf(fileUri));
    }

    public static void setRoundRectangleUserAvatar(Context context, ImageView targetView, int resourceId) {
        Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(resourceId);
        setRoundAvatarHeaderInternal(context, targetView, R.drawable.default_normal_avator, R.drawable.default_avatar, requestCreator, null, String.valueOf(resourceId));
    }

    public static void setRoundRectangleUserAvatar(Context context, ImageView targetView, String fileUrl) {
        Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(fileUrl);
        setRoundAvatarHeaderInternal(context, targetView, R.drawable.default_normal_avator, R.drawable.default_avatar, requestCreator, null, fileUrl);
    }

    /**
     * The only Picasso entry point that passes a callback through, so the caller hears about the
     * fetch result.
     */
    public static void setRoundRectangleUserAvatar(Context context, ImageView targetView, String fileUrl, Callback callback) {
        Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(fileUrl);
        setRoundAvatarHeaderInternal(context, targetView, R.drawable.default_normal_avator, R.drawable.default_avatar, requestCreator, callback, fileUrl);
    }


    /**
     * Passes 0 as errorDrawableId, which the six-argument overload treats as having no error
     * fallback.
     */
    public static void setRoundRectangleGlideImage(Context context, ImageView targetView, String fileUrl, int width, int height){
        setRoundRectangleGlideImage(context, targetView, fileUrl, width, height, 0);
    }

    /***
     * 使用Glide本地缓存图片
     * @param context 上下文
     * @param targetView 显示图片的控件
     * @param fileUrl 文件路径
     * @param width 图片获取宽度
     * @param height 图片获取高度
     */
    public static void setRoundRectangleGlideImage(Context context, ImageView targetView, String fileUrl, int width, int height, int errorDrawableId){
        // Same corner rule as the Uri overload: a 300×200 request gives 200/7 = 28 px.
        int radius = Math.min(width, height);
        if (radius > 0){
            radius = radius / 7;
        }else{
            radius = 5;
        }

        RequestOptions requestOptions =
                RequestOptions.bitmapTransform(new RoundedCorners(radius))
                        .override(width, height)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .signature(new GlideUrl(fileUrl));
        RequestBuilder<Drawable> requestBuilder =
                GlideApp.with(context).load(fileUrl).centerCrop().apply(requestOptions);
        // With a nonzero id, a second Glide request that loads that drawable resource is attached
        // as the error request, for use when the main load fails.
        if (errorDrawableId != 0){
            RequestManager requestManager = Glide.with(context);
            RequestBuilder<Drawable> errorBuilder = requestManager.load(Integer.valueOf(errorDrawableId));

            requestBuilder.error(errorBuilder);
        }
        // Logs failures only. Both methods return false, so Glide still applies its own error and
        // success handling to the target.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (e != null){
                    Log.e(RoundRectangleImageUtils.class.getSimpleName(), "onLoadFailed:" + e.getMessage(), e);
                }else{
                    Log.e(RoundRectangleImageUtils.class.getSimpleName(), "onLoadFailed");
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(targetView);
    }

    /**
     * Error, placeholder and transform are set first because fetch and into each start a request
     * from the builder's current state. fetch must run before fit(), since Picasso rejects fetch
     * on a builder marked with fit. into then loads the view, and fit() waits until the ImageView
     * has a size and scales the image to it.
     */
    private static void setRoundAvatarHeaderInternal(Context context, ImageView targetView, int errorImageId, int placeHolderId, RequestCreator requestCreator, Callback callback, String cacheKey) {
        requestCreator.error(errorImageId).placeholder(placeHolderId).transform(new CircleTransform(context));
        if (callback != null){
            requestCreator.fetch(callback);
        }
        requestCreator.fit().into(targetView);
    }
}
