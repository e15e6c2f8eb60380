/*
 * Handles chat images as a singleton: it writes bitmaps to JPEG files in the app's external cache
 * folder, decodes files back into bitmaps scaled to the screen width, works out display sizes for
 * message images, configures the shared image picker, and loads images into ImageViews through
 * Glide. The two getFixedSize overloads build a FixedWidthHeight. showImage and the
 * showThumbnailImage variants use it for the view's layout size, the Glide override size and the
 * thumbnail fraction. Most show methods size the view first and then start an asynchronous Glide
 * load. The message-image loads catch and log errors instead of throwing.
 */
package zenmeto.cn.xiaohui.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.callback.CommonCallBack;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.BitmapUtils;
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption;
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation;

public class ImageService {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ImageService instance;
    private String logTag = ImageService.class.getName();
    private static final String EXTERNAL_IMAGES_URI = "content://media/external/images/media";

    private ImageService() {

    }

    /**
     * Writes the size straight into the view's existing layout params and forces CENTER_CROP, so
     * the picture fills that box and is trimmed rather than letterboxed. A null view is ignored,
     * but a non-null view must already have layout params.
     */
    private void setImageSize(ImageView imageView, int width, int height) {
        if (imageView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Creates the instance lazily. The unsynchronized first check avoids taking the lock once the
     * instance exists. The second check inside the lock stops two threads that both saw null from
     * each creating one.
     */
    public static ImageService getInstance() {
        if (instance == null) {
            synchronized (ImageService.class) {
                if (instance == null) {
                    instance = new ImageService();
                }
            }
        }
        return instance;
    }

    /**
     * Saves the bitmap as a JPEG at quality 90 in a cache subfolder of the app's external files
     * dir, named chat_ plus the current millis, and returns that file, or null if writing fails.
     * The bitmap must be non-null, because its size is logged before the try.
     */
    public File compressToFile(Bitmap bitmap) {
        File resultFile = null;
        File file = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null);
        File cacheFolder = new File(file, "cache");
        // Creates the folder when it is missing; a failed mkdirs is only logged, not treated as an
        // error here.
        if (!cacheFolder.exists() || !cacheFolder.isDirectory()) {
            boolean isSucc = cacheFolder.mkdirs();
            Log.d(logTag, "make avatar dir: " + isSucc);
        }
        Log.d(logTag, "images original size:" + bitmap.getWidth() + "x" + bitmap.getHeight());
        File avatarFile = new File(cacheFolder, "chat_" + System.currentTimeMillis() + ".jpeg");
        try {
            // try-with-resources closes the stream before resultFile is assigned, so an
            // IOException while writing or closing leaves the result null.
            try (FileOutputStream fileOutputStream = new FileOutputStream(avatarFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                Log.d(logTag, "images final size:" + avatarFile.length());
            }
            resultFile = avatarFile;
        } catch (IOException e) {
            Log.e(logTag, "compress file error", e);
        }
        return resultFile;
    }

    /**
     * Decodes an image file into a bitmap that is subsampled when it is wider than the screen. It
     * returns null for a null file, a file that cannot be opened, or data BitmapFactory cannot
     * decode. It reads the header first to learn the size, then decodes the pixels.
     */
    @Nullable
    public Bitmap decodeToBitmap(final File imgFile) {
        if (imgFile == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            Bitmap decodedBitmap;
            try (FileInputStream fileInputStream = new FileInputStream(imgFile)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only pass: fills outWidth and outHeight without allocating pixels. It
                // reads by path, so the already open stream is still at its start for the real
                // decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                Log.d(logTag, "message images original size: " + options.outWidth + "x"
                        + options.outHeight);
                // use proper scale to display avatar
                if (options.outWidth > XiaohuiApp.getApp().getScreenResolution().widthPixels) {
                    // Subsamples by the ratio to screen width, rounded up. A 3000 px wide image on
                    // a 1080 px screen gives ceil(2.78) = 3, so about every third pixel is kept in
                    // each direction; images no wider than the screen keep the default of 1.
                    options.inSampleSize = Double.valueOf(Math
                            .ceil(options.outWidth / (double) (XiaohuiApp.getApp()
                                    .getScreenResolution().widthPixels))).intValue();
                }
                // RGB_565 stores two bytes per pixel instead of the default four and has no alpha,
                // which halves the memory of the decoded picture.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // Must be reset, or decodeStream would again fill in bounds only and return no
                // bitmap.
                options.inJustDecodeBounds = false;
                decodedBitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
                if (decodedBitmap != null) {
                    Log.d(logTag, "message images final size: " + decodedBitmap.getWidth() + "x"
                            + decodedBitmap.getHeight());
                } else {
                    Log.w(logTag, "bitmap is null");
                }
            }
            bitmap = decodedBitmap;
        } catch (IOException e) {
            Log.e(logTag, "load image error!", e);
        }
        return bitmap;
    }

    /**
     * Works out the on-screen box and thumbnail fraction for an image file from its header alone.
     * It measures against the screen width: a minimum side of width/4 and a maximum width of
     * width/2.5, which is 270 and 432 on a 1080 px screen. The steps run in order, and later ones
     * overwrite earlier results.
     */
    public FixedWidthHeight getFixedSize(String sourcePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        FixedWidthHeight fixedWidthHeight = new FixedWidthHeight();

        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        double outputMinSideLength = ScreenUtils.getScreenWidth() / 4;
        double outputMaxSideLength = ScreenUtils.getScreenWidth() / 2.5;
        Log.d(logTag, "message images original size: " + options.outWidth + "x"
                + options.outHeight);
        // First pass: images wider than the maximum are scaled down to exactly that width, e.g.
        // 2000x1000 gives multiplier 0.216 and box 432x216. Narrower images keep their size and
        // multiplier 1.
        if (outWidth > outputMaxSideLength) {
            //取宽为输出宽度
            fixedWidthHeight.sizeMultiplier = (float)(outputMaxSideLength / outWidth);
            fixedWidthHeight.maxWidth = (int)(outWidth * fixedWidthHeight.sizeMultiplier);
            fixedWidthHeight.maxHeight = (int)(outHeight * fixedWidthHeight.sizeMultiplier);
        } else {
            fixedWidthHeight.sizeMultiplier = 1.0f;
            fixedWidthHeight.maxWidth = outWidth;
            fixedWidthHeight.maxHeight = outHeight;
        }

        // Both flags come from the raw size, not the scaled box: narrower than the maximum width,
        // or shorter than the minimum side.
        boolean isSmallImage = outWidth < outputMaxSideLength;
        boolean isVerySmallImage = outHeight < outputMinSideLength;
        // Extreme aspect ratios get a fixed 2:1 box. A 1200x400 panorama (ratio 0.33) becomes
        // 540x270 with multiplier 270/1200 = 0.225, and images taller than 2:1 become 270x540.
        // Capping the multiplier at 1 keeps it within the 0 to 1 range that Glide's thumbnail
        // accepts.
        if (outWidth != 0 && (double) outHeight / outWidth < 0.5) {
            fixedWidthHeight.maxHeight = (int)outputMinSideLength;
            fixedWidthHeight.maxWidth = (int)(outputMinSideLength * 2);
            fixedWidthHeight.sizeMultiplier = (float) (outputMinSideLength / outWidth);
            fixedWidthHeight.sizeMultiplier = fixedWidthHeight.sizeMultiplier > 1 ? 1 : fixedWidthHeight.sizeMultiplier;
        } else if (outWidth != 0 && (double) outHeight / outWidth > 2.0) {
            fixedWidthHeight.maxWidth = (int)outputMinSideLength;
            fixedWidthHeight.maxHeight = (int)(outputMinSideLength * 2);
            fixedWidthHeight.sizeMultiplier = (float) (outputMinSideLength / outHeight);
            fixedWidthHeight.sizeMultiplier = fixedWidthHeight.sizeMultiplier > 1 ? 1 : fixedWidthHeight.sizeMultiplier;
        }
        // Small images are refit by the smaller of maxWidth/width and minSide/height, keeping the
        // aspect ratio and possibly enlarging them. 200x300 gives factors 2.16 and 0.9, so
        // 180x270, and 100x100 gives 4.32 and 2.7, so 270x270. This replaces any box from the
        // ratio step but keeps its multiplier.
        if (isSmallImage || isVerySmallImage) {
            float widthMultiplier = (float)(outputMaxSideLength / outWidth);
            float heightMultiplier = (float) (outputMinSideLength / outHeight);
            if (widthMultiplier < heightMultiplier) {
                fixedWidthHeight.maxWidth = (int)(outWidth * widthMultiplier);
                fixedWidthHeight.maxHeight = (int)(outHeight * widthMultiplier);
            } else {
                fixedWidthHeight.maxWidth = (int)(outWidth * heightMultiplier);
                fixedWidthHeight.maxHeight = (int)(outHeight * heightMultiplier);
            }
        }
        LogUtils.v(logTag, "fixedWidthHeight:" + fixedWidthHeight);
        return fixedWidthHeight;
    }

    /**
     * Configures the process-wide ImagePicker singleton, so later picker screens use these
     * settings: camera button, up to nine picks, and no cropping. The crop frame and output sizes
     * are set even though cropping is off.
     */
    public void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * 设置图片本源目标
     *
     * @param imageView
     * @param imageUri
     */
    public void showOriginImage(ImageView imageView, File imageUri) {
        // Loads the file at Glide's default size with no override, rounding or view resizing, so
        // the view's own layout decides the shown size. A null view or file does nothing.
        if (imageView == null || imageUri == null) {
            return;
        }
        try {
            Glide.with(imageView.getContext()).load(imageUri).into(imageView);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, e.getMessage());
        }
    }

    /**
     * 设置消息内图片的目标
     *
     * @param context
     * @param imageView
     * @param imageUrl
     * @param fixedWidthHeight
     */
    public void showImage(Context context, ImageView imageView, String imageUrl, FixedWidthHeight fixedWidthHeight) {
        // Expects a size from getFixedSize; any null argument returns without touching the view.
        if (context == null || imageView == null || imageUrl == null || fixedWidthHeight == null) {
            return;
        }

        try {
            // The same box goes to the layout params and to override, so Glide decodes at the box
            // size rather than the source size. thumbnail then shows a copy at sizeMultiplier of
            // that size first.
            setImageSize(imageView, fixedWidthHeight.maxWidth, fixedWidthHeight.maxHeight);
            // Rounds all corners by 4 dp and uses CENTER_CROP, matching the scale type that
            // setImageSize sets.
            RoundCornerOption option = new RoundCornerOption(DisplayUtil.dp2px(4.0F),
                    RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
            RequestOptions requestOptions = option.override(fixedWidthHeight.maxWidth, fixedWidthHeight.maxHeight);
            try {
                Glide.with(context).load(imageUrl).apply(requestOptions).thumbnail(fixedWidthHeight.sizeMultiplier).into(imageView);
            } catch (IllegalArgumentException e) {
                Log.e(logTag, e.getMessage());
            }
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }

    /**
     * 设置图片本源目标
     *
     * @param context
     * @param imageView
     * @param imageUri
     * @param fixedWidthHeight
     */
    public void showThumbnailImage(Context context, ImageView imageView, File imageUri,
                                   FixedWidthHeight fixedWidthHeight) {
        // Same load as showImage, but for a local file. fixedWidthHeight is not null-checked, so a
        // null value throws inside the try and is only logged.
        if (context == null || imageView == null || imageUri == null) {
            return;
        }
        try {
            setImageSize(imageView, fixedWidthHeight.maxWidth, fixedWidthHeight.maxHeight);
            RoundCornerOption option = new RoundCornerOption(DisplayUtil.dp2px(4.0F),
                    RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
            RequestOptions requestOptions = option.override(fixedWidthHeight.maxWidth, fixedWidthHeight.maxHeight);
            try {
                Glide.with(context).load(imageUri).apply(requestOptions).thumbnail(fixedWidthHeight.sizeMultiplier).into(imageView);
            } catch (IllegalArgumentException e) {
                Log.e(logTag, e.getMessage());
            }
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }

    }

    /**
     * Measures the file's own header through getFixedSize instead of taking a precomputed size,
     * and shows a placeholder drawable while the load runs.
     */
    public void showThumbnailImage(Context context, ImageView imageView, File imageUri) {
        if (context == null || imageView == null || imageUri == null) {
            return;
        }
        try {
            FixedWidthHeight fixedWidthHeight = getInstance().getFixedSize(imageUri.getAbsolutePath());
            setImageSize(imageView, fixedWidthHeight.maxWidth, fixedWidthHeight.maxHeight);
            Log.w(logTag, "decode image failed, and show use glide to show:" + imageUri.getAbsolutePath());

            RoundCornerOption option = new RoundCornerOption(DisplayUtil.dp2px(4.0F),
                    RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
            RequestOptions requestOptions = option.override(fixedWidthHeight.maxWidth, fixedWidthHeight.maxHeight);
            try {
                Glide.with(context).load(imageUri).apply(requestOptions)
                        .placeholder(R.drawable.bg_avatar_sticker)
                        .thumbnail(fixedWidthHeight.sizeMultiplier).into(imageView);
            } catch (IllegalArgumentException e) {
                Log.e(logTag, e.getMessage());
            }
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }

    /**
     * Like the three-argument overload without the placeholder, but it reports the outcome to
     * callBack: false when the load fails, true when a resource is ready.
     */
    public void showThumbnailImage(Context context, ImageView imageView, File imageUri, final CommonCallBack<Boolean> callBack) {
        if (context == null || imageView == null || imageUri == null) {
            return;
        }
        try {
            FixedWidthHeight fixedWidthHeight = getInstance().getFixedSize(imageUri.getAbsolutePath());
            setImageSize(imageView, fixedWidthHeight.maxWidth, fixedWidthHeight.maxHeight);
            Log.w(logTag, "decode image failed, and show use glide to show:" + imageUri.getAbsolutePath());

            RoundCornerOption option = new RoundCornerOption(DisplayUtil.dp2px(4.0F),
                    RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
            RequestOptions requestOptions = option.override(fixedWidthHeight.maxWidth, fixedWidthHeight.maxHeight);
            try {
                Glide.with(context).load(imageUri).apply(requestOptions)
                        .thumbnail(fixedWidthHeight.sizeMultiplier)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (callBack != null) {
                                    callBack.onComplete(false);
                                }
                                // Returning false lets Glide still handle the failure itself, so
                                // the listener only observes.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (callBack != null) {
                                    callBack.onComplete(true);
                                }
                                // Returning false lets Glide still set the drawable into the view.
                                return false;
                            }
                        }).into(imageView);
            } catch (IllegalArgumentException e) {
                Log.e(logTag, e.getMessage());
            }
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }

    }

    /**
     * Shows the lost-image drawable in a fixed 88 dp square with the same rounded corners. Unlike
     * the message-image loads, this method catches no Glide errors.
     */
    public void show404Image(Context context, ImageView essayExpressionImage) {
        if (context == null || essayExpressionImage == null) {
            return;
        }
        int width = XiaohuiApp.getApp().dp2pixel(88);
        int height = XiaohuiApp.getApp().dp2pixel(88);
        setImageSize(essayExpressionImage, width, height);
        RoundCornerOption option = new RoundCornerOption(DisplayUtil.dp2px(4.0F),
                RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
        RequestOptions requestOptions = option.override(width, height);
        Glide.with(context).load(R.drawable.icon_img_lost).apply(requestOptions).into(essayExpressionImage);
    }

    /**
     * Shows a 100x80 dp placeholder: a bitmap that BitmapUtils.createImage builds at that size
     * from the hint colour, rounded like message images.
     */
    public void showDefaultImage(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        int width = XiaohuiApp.getApp().dp2pixel(100);
        int height = XiaohuiApp.getApp().dp2pixel(80);

        setImageSize(imageView, width, height);
        RoundCornerOption option = new RoundCornerOption(DisplayUtil.dp2px(4.0F),
                RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
        RequestOptions requestOptions = option.override(width, height);
        Bitmap bitmap = BitmapUtils.createImage(width, height, context.getResources().getColor(R.color.defaultHintColor));
        Glide.with(context).load(bitmap).apply(requestOptions).into(imageView);
    }

    /**
     * Casts the layout params to LinearLayout's type, so the view's parent must be a LinearLayout
     * or this throws ClassCastException. It sizes the view to 150 dp square with FIT_START and no
     * rounding.
     */
    public void showDefaultOfficialImage(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = XiaohuiApp.getApp().dp2pixel(150);
        layoutParams.height = XiaohuiApp.getApp().dp2pixel(150);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        Glide.with(context).load(R.drawable.official_img_icon).into(imageView);
    }

    /**
     * Shows the given drawable resource in a 255x120 dp box. It writes the layout params directly
     * instead of calling setImageSize so that the scale type can be FIT_END, which aligns the
     * image to the end.
     */
    public void showDefaultFireImage(Context context, ImageView imageView, Integer imgResourceId) {
        if (context == null || imageView == null || imgResourceId == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = XiaohuiApp.getApp().dp2pixel(255);
        layoutParams.height = XiaohuiApp.getApp().dp2pixel(120);
        imageView.setScaleType(ImageView.ScaleType.FIT_END);
        Glide.with(context).load(imgResourceId).into(imageView);
    }

    /**
     * Video placeholder: the same solid hint-colour bitmap as showDefaultImage, but in a 140x120
     * dp box.
     */
    public void showDefaultVideoImage(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        int width = XiaohuiApp.getApp().dp2pixel(140);
        int height = XiaohuiApp.getApp().dp2pixel(120);

        setImageSize(imageView, width, height);
        RoundCornerOption option = new RoundCornerOption(DisplayUtil.dp2px(4.0F),
                RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
        RequestOptions requestOptions = option.override(width, height);
        Bitmap bitmap = BitmapUtils.createImage(width, height, context.getResources().getColor(R.color.defaultHintColor));
        Glide.with(context).load(bitmap).apply(requestOptions).into(imageView);
    }

    /**
     * Holds the result of getFixedSize. maxWidth and maxHeight are pixel sizes used both for the
     * view's layout params and for Glide's override. sizeMultiplier is the fraction passed to
     * Glide's thumbnail, and both overloads keep it at most 1.
     */
    public static class FixedWidthHeight {
        public int maxWidth;
        public int maxHeight;
        public float sizeMultiplier = 1.0f;

        @Override
        public String toString() {
            return "FixedWidthHeight{" +
                    "maxWidth=" + maxWidth +
                    ", maxHeight=" + maxHeight +
                    ", sizeMultiplier=" + sizeMultiplier +
                    '}';
        }
    }

    /**
     * Applies the same sizing rules as getFixedSize(String) to dimensions that are already known,
     * so no file is read. Shifting the screen width right by 2 equals the integer division by 4
     * used there for a non-negative width.
     */
    public FixedWidthHeight getFixedSize(int width, int height) {
        FixedWidthHeight fixedWidthHeight = new FixedWidthHeight();
        double outputMinSideLength = ScreenUtils.getScreenWidth() >> 2;
        double outputMaxSideLength = ScreenUtils.getScreenWidth() / 2.5;
        if (width > outputMaxSideLength) {
            //取宽为输出宽度
            fixedWidthHeight.sizeMultiplier = (float)(outputMaxSideLength / width);
            fixedWidthHeight.maxWidth = (int)(width * fixedWidthHeight.sizeMultiplier);
            fixedWidthHeight.maxHeight = (int)(height * fixedWidthHeight.sizeMultiplier);
        } else {
            fixedWidthHeight.sizeMultiplier = 1.0f;
            fixedWidthHeight.maxWidth = width;
            fixedWidthHeight.maxHeight = height;
        }

        boolean isSmallImage = width < outputMaxSideLength;
        boolean isVerySmallImage = height < outputMinSideLength;

        if (width != 0 && (double) height / width < 0.5) {
            fixedWidthHeight.maxHeight = (int)outputMinSideLength;
            fixedWidthHeight.maxWidth = (int)(outputMinSideLength * 2);
            fixedWidthHeight.sizeMultiplier = (float) (outputMinSideLength / width);
            fixedWidthHeight.sizeMultiplier = fixedWidthHeight.sizeMultiplier > 1 ? 1 : fixedWidthHeight.sizeMultiplier;
        } else if (width != 0 && (double) height / width > 2.0) {
            fixedWidthHeight.maxWidth = (int)outputMinSideLength;
            fixedWidthHeight.maxHeight = (int)(outputMinSideLength * 2);
            fixedWidthHeight.sizeMultiplier = (float) (outputMinSideLength / height);
            fixedWidthHeight.sizeMultiplier = fixedWidthHeight.sizeMultiplier > 1 ? 1 : fixedWidthHeight.sizeMultiplier;
        }
        // As in the file overload, small inputs are refit to the bounds, which can enlarge them
        // beyond their source size.
        if (isSmallImage || isVerySmallImage) {
            float widthMultiplier = (float)(outputMaxSideLength / width);
            float heightMultiplier = (float) (outputMinSideLength / height);
            if (widthMultiplier < heightMultiplier) {
                fixedWidthHeight.maxWidth = (int)(width * widthMultiplier);
                fixedWidthHeight.maxHeight = (int)(height * widthMultiplier);
            } else {
                fixedWidthHeight.maxWidth = (int)(width * heightMultiplier);
                fixedWidthHeight.maxHeight = (int)(height * heightMultiplier);
            }
        }
        LogUtils.v(logTag, "fixedWidthHeight:" + fixedWidthHeight);


        return fixedWidthHeight;
    }
}
