/*
 * Singleton helper for chat images: it writes bitmaps to JPEG files, decodes image files
 * downsampled to the screen width, works out thumbnail sizes from image bounds, configures the
 * shared ImagePicker, and loads images or placeholders into ImageViews with Glide. In
 * showThumbnailImage, getFixedSize reads only the file's bounds and returns a FixedWidthHeight.
 * That result drives applyFixedSize, Glide's override size and the thumbnail multiplier, and any
 * exception falls back to showDefaultImage. Every view-sizing path writes into the view's existing
 * layout params, so a view must already have them before these methods run.
 */
package zenmeto.cn.xiaohui.system

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.view.CropImageView
import com.lanvalor.xhcommonlib.utils.Log

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.DisplayUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.BitmapUtils
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation

class ImageServicePlus private constructor() {
    private val className: String = ImageServicePlus::class.java.name

    companion object {
        private var instance: ImageServicePlus? = null
        private val imageMediaUri: String = "content://media/external/images/media"

        @JvmStatic
        fun getInstance(): ImageServicePlus? {
            if (null == instance) {
                synchronized(
                    ImageServicePlus::class.java,
                    fun() {
                        instance = ImageServicePlus()
                    }
                )
            }
            return instance
        }
    }

    /**
     * Overwrites width and height on the view's current layout params, which must be non-null.
     * CENTER_CROP fills the whole box and crops whatever overflows.
     */
    private fun applyFixedSize(view: ImageView, width: Int, height: Int) {
        val lp = view.layoutParams
        lp.width = width
        lp.height = height
        view.scaleType = ImageView.ScaleType.CENTER_CROP//CENTER_CROP
    }

    /**
     * Writes into a "cache" folder under getExternalFilesDir(null), creating it first when
     * missing. The current time in milliseconds goes into the name, so calls made at different
     * times write different files. Returns the file, or null after an IOException.
     */
    fun compressToFile(bitmap: Bitmap): File? {
        var bitmapFile: File? = null
        val app: XiaohuiApp = XiaohuiApp.getApp()
        val cacheDir = app.baseContext.getExternalFilesDir(null)
        val cacheFileDir = File(cacheDir, "cache")
        if (!cacheFileDir.exists() || !cacheFileDir.isDirectory) {
            val mkdirs = cacheFileDir.mkdirs()
            Log.d(className, "make avatar dir: $mkdirs")
        }
        Log.d(className, "images original size:${bitmap.width}x${bitmap.height}")
        bitmapFile = File(cacheFileDir, "chat_" + System.currentTimeMillis() + ".jpeg")
        try {
            val outputStream = FileOutputStream(bitmapFile)
            // use closes the stream once compress finishes, even if it throws.
            outputStream.use {
                // JPEG at quality 90, matching the ".jpeg" file name.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                Log.d(className, "images final size:${bitmapFile.length()}")
            }
            return bitmapFile
        } catch (e: IOException) {
            Log.e(className, "compress file error", e)
        }
        return null
    }



    /**
     * Decodes in two passes: a bounds-only pass by path, then a real decode from the stream.
     * Returns null when decoding yields nothing or an IOException occurs.
     */
    fun decodeToBitmap(
        imgFile: File
    ): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val fis = FileInputStream(imgFile)
            bitmap = fis.use {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(imgFile.absolutePath, options)
                Log.d(
                    className,
                    "message images original size: ${options.outWidth}x${options.outHeight}")
                // Downsampling applies only when the image is wider than the screen. For example,
                // 3000 px on a 1080 px screen gives ceil(2.78) = 3 as the requested inSampleSize.
                if (options.outWidth
                    > XiaohuiApp.getApp().screenResolution.widthPixels
                ) {
                    options.inSampleSize = Math.ceil(
                            (options.outWidth.toDouble()
                                    / XiaohuiApp.getApp().screenResolution.widthPixels).toDouble()
                        )
                        .toInt()
                }
                // RGB_565 stores two bytes per pixel and has no alpha channel, so transparency is
                // lost.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                options.inJustDecodeBounds = false
                // The stream is still at its start because the bounds pass read the file by path,
                // not through fis.
                val decoded = BitmapFactory.decodeStream(fis, null, options)
                if (null != decoded) {
                    Log.d(
                        className,
                        "message images final size: ${decoded.width}x${decoded.height}")
                } else {
                    Log.w(className, "bitmap is null")
                }
                decoded
            }
        } catch (e: IOException) {
            Log.e(className, "load image error!", e)
        }
        return bitmap
    }

    /**
     * Reads bounds only, then sizes the thumbnail. Example on a 1080 px screen (maxHalfWidth 270,
     * maxWidth 432): 2000x1000 scales by 0.216 to 432x216. 3000x1000 is wide, so it becomes
     * 540x270 with multiplier 0.09.
     */
    fun getFixedSize(s: String?): FixedWidthHeight {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(s, options)
        val ret = FixedWidthHeight()
        val outHeight = options.outHeight
        val outWidth = options.outWidth
        // maxHalfWidth is a quarter of the screen width and maxWidth is 40% of it; both are
        // doubles.
        val maxHalfWidth = ScreenUtils.getScreenWidth() / 4.0
        val maxWidth = ScreenUtils.getScreenWidth() / 2.5
        Log.d(className, "message images original size: ${options.outWidth}x${options.outHeight}")
        var smallerThanMaxWidth: Boolean = false
        var smallerThanHalfMaxWidth: Boolean = false
        if (outWidth > maxWidth) {
            // width over the maxWidth: scale down to maxWidth
            val sizeMultiplier = (maxWidth / outWidth).toFloat()
            ret.sizeMultiplier = sizeMultiplier
            ret.maxWidth = (outWidth * sizeMultiplier).toInt()
            ret.maxHeight = (outHeight * sizeMultiplier).toInt()

        } else {
            ret.sizeMultiplier = 1f
            ret.maxWidth = outWidth
            ret.maxHeight = outHeight
        }
        // The comparison is strict, so a width exactly equal to maxWidth does not trigger the
        // final rescale.
        if (outWidth < maxWidth) {
            //width smaller than the maxWidth:
            smallerThanMaxWidth = true
        }
        if (outHeight < maxHalfWidth) {
            //height smaller than maxHalfWidth: shrink width and height
            smallerThanHalfMaxWidth = true
        }
        // The outWidth != 0 checks keep these ratio tests from dividing by zero. Ratios of exactly
        // 0.5 or 2.0 take neither branch.
        if (outWidth != 0 && (outHeight.toDouble() / outWidth) < 1f / 2.0) {
            // wide image: height is half, width is 2 * half
            ret.maxHeight = maxHalfWidth.toInt()
            ret.maxWidth = (maxHalfWidth * 2).toInt()
            val sizeMultiplier = (maxHalfWidth/outWidth).toFloat()
            ret.sizeMultiplier = sizeMultiplier
            // The multiplier is capped at 1, so the Glide thumbnail is never requested larger than
            // the full image.
            ret.sizeMultiplier = if(ret.sizeMultiplier > 1) 1f else ret.sizeMultiplier
        } else if (outWidth != 0 && (outHeight.toDouble() / outWidth) > 2.0) {
            // tall image: width is half, height is 2 * half
            ret.maxWidth = maxHalfWidth.toInt()
            ret.maxHeight = (maxHalfWidth * 2).toInt()
            val sizeMultiplier = (maxHalfWidth/outHeight).toFloat()
            ret.sizeMultiplier = sizeMultiplier
            ret.sizeMultiplier = if(ret.sizeMultiplier > 1) 1f else ret.sizeMultiplier
        }
        // This block overrides any size set above, but not sizeMultiplier, and can enlarge small
        // images. It uses the smaller of the two factors, so the result fits within maxWidth by
        // maxHalfWidth. Example: 200x100 gives factors 2.16 and 2.7 and becomes 432x216. A tall
        // 100x400 image first gets 270x540, then width factor 4.32 versus height factor 0.675
        // leaves 67x270.
        if (smallerThanMaxWidth || smallerThanHalfMaxWidth) {
            val widthMultiplier = (maxWidth / outWidth).toFloat()
            val heightMultiplier = (maxHalfWidth / outHeight).toFloat()
            if (widthMultiplier < heightMultiplier) {
                //shrink according width, shrink the height too
                ret.maxWidth = (outWidth * widthMultiplier).toInt()
                ret.maxHeight = (outHeight * widthMultiplier).toInt()
            } else {
                //shrink according height, shrink the width too
                ret.maxWidth = (outWidth * heightMultiplier).toInt()
                ret.maxHeight = (outHeight * heightMultiplier).toInt()
            }
        }
        LogUtils.v(className, "fixedWidthHeight:$ret")
        return ret
    }

    /**
     * Writes to the picker's shared instance, so it must run before the picker is opened for these
     * settings to apply.
     */
    fun initImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = PicassoImageLoader() //设置图片加载器
        imagePicker.isShowCamera = true //显示拍照按钮
        imagePicker.isCrop = false //允许裁剪（单选才有效）
        imagePicker.selectLimit = 9 //选中数量限制
        imagePicker.style = CropImageView.Style.RECTANGLE //裁剪框的形状
        imagePicker.focusWidth = 800 //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.focusHeight = 800 //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.outPutX = 1000 //保存文件的宽度。单位像素
        imagePicker.outPutY = 1000 //保存文件的高度。单位像素
    }

    /**
     * Shows the 404 drawable in a fixed 100x80 dp box with 10 dp rounded corners. The override
     * matches the box, so Glide loads at display size. A null context throws at the !!.
     */
    fun show404Image(context: Context?,imageView: ImageView) {
        val maxWidth = XiaohuiApp.getApp().dp2pixel(100)
        val maxHeight = XiaohuiApp.getApp().dp2pixel(80)
        applyFixedSize(imageView, maxWidth, maxHeight)
        val requestOptions: RequestOptions =
            RoundCornerOption(
                DisplayUtil.dp2px(10f),
                RoundedCornersTransformation.CornerType.ALL,
                ImageView.ScaleType.CENTER_CROP
            ).override(maxWidth, maxHeight)
        Glide.with(context!!)
            .load(R.drawable.icon_chat_404)
            .apply(requestOptions).into(imageView)
    }

    /**
     * Sets the 175x120 dp size directly instead of using applyFixedSize because it wants FIT_END
     * rather than CENTER_CROP. A null context throws at the !!.
     */
    fun showDefaultFireImage(context: Context?,imageView: ImageView,defaultImage: Int?) {
        val layoutParams= imageView.layoutParams
        layoutParams.width = XiaohuiApp.getApp().dp2pixel(175)
        layoutParams.height =  XiaohuiApp.getApp().dp2pixel(120)
        imageView.scaleType=ImageView.ScaleType.FIT_END
        Glide.with(context!!)
            .load(defaultImage)
            .into(imageView)
    }


    /**
     * Same box and corners as show404Image, but the image is whatever BitmapUtils.createImage
     * returns for the box size and the default hint color. showThumbnailImage also uses it as its
     * fallback.
     */
    fun showDefaultImage(context: Context,imageView: ImageView) {
        val maxWidth = XiaohuiApp.getApp().dp2pixel(100)
        val maxHeight = XiaohuiApp.getApp().dp2pixel(80)
        applyFixedSize(imageView, maxWidth, maxHeight)
        val requestOptions: RequestOptions =
            RoundCornerOption(
                DisplayUtil.dp2px(10f),
                RoundedCornersTransformation.CornerType.ALL,
                ImageView.ScaleType.CENTER_CROP
            ).override(maxWidth, maxHeight)
        Glide.with(context)
            .load(
                BitmapUtils.createImage(
                    maxWidth,
                    maxHeight,
                    context.resources.getColor(
                        R.color.defaultHintColor
                    )
                )
            )
            .apply(requestOptions).into(imageView)
    }

    fun showDefaultOfficialImage(context: Context?,imageView: ImageView) {
        // The cast throws ClassCastException unless the view's params are
        // LinearLayout.LayoutParams.
        val layoutParams= imageView.layoutParams
        (layoutParams as LinearLayout.LayoutParams)
        layoutParams.width = XiaohuiApp.getApp().dp2pixel(150)
        layoutParams.height =  XiaohuiApp.getApp().dp2pixel(150)
        imageView.scaleType=ImageView.ScaleType.FIT_START
        Glide.with(context!!)
            .load(R.drawable.official_img_icon).into(imageView)
    }

    /**
     * With no override, Glide sizes the load to the view itself. An IllegalArgumentException from
     * Glide is logged instead of propagating.
     */
    fun showOriginImage(imageView: ImageView, file: File?) {
        try {
            Glide.with(imageView.context)
                .load(file)
                .into(imageView)
        } catch (any: IllegalArgumentException) {
            Log.e(className, any.message)
        }
    }

    /**
     * The outer catch covers failures in sizing or setup and shows the default placeholder
     * instead. The inner catch covers only Glide's IllegalArgumentException, which just gets
     * logged without a fallback.
     */
    fun showThumbnailImage(context: Context,imageView: ImageView, imageFile: File) {
        try{
            val fixedWidthHeight = getInstance()!!.getFixedSize(imageFile.absolutePath)
            applyFixedSize(imageView, fixedWidthHeight.maxWidth, fixedWidthHeight.maxHeight)
            Log.w(
                className,
                "decode image failed, and show use glide to show:" + imageFile.absolutePath
            )
            val requestOptions: RequestOptions =
                RoundCornerOption(
                    DisplayUtil.dp2px(10f),
                    RoundedCornersTransformation.CornerType.ALL,
                    ImageView.ScaleType.CENTER_CROP
                ).override(fixedWidthHeight.maxWidth, fixedWidthHeight.maxHeight)
            try {
                // thumbnail(sizeMultiplier) shows a copy scaled by that factor while the full
                // request, cropped to the override box, loads.
                Glide.with(context)
                    .load(imageFile)
                    .apply(requestOptions)
                    .thumbnail(fixedWidthHeight.sizeMultiplier)
                    .into(imageView)
            } catch (any: java.lang.IllegalArgumentException) {
                Log.e(className, any.message)
            }
        }catch (any:Exception){
            Log.e(className,any.message,any)
            showDefaultImage(context,imageView)
        }
    }

    inner class FixedWidthHeight {
        @JvmField
        var maxWidth = 0
        @JvmField
        var maxHeight = 0
        @JvmField
        var sizeMultiplier: Float = 1f

        override fun toString(): String {
            return "FixedWidthHeight{" +
                "maxWidth=" + maxWidth +
                ", maxHeight=" + maxHeight +
                ", sizeMultiplier=" + sizeMultiplier +
                '}'
        }
    }
}
