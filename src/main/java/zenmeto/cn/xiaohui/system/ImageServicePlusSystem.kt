/*
 * Decodes, compresses and sizes chat images, and loads images or placeholders into ImageViews with
 * Glide. getFixedSize reads only the image bounds and turns them into a display box and a
 * thumbnail fraction, both scaled to the screen width. showThumbnailImage writes that box into the
 * view's layout params and into Glide's override size, and falls back to showDefaultImage when
 * sizing or option setup throws. The show methods resize the target view before loading, so the
 * view must already have layout params. The one shared instance comes from getInstance.
 */
package zenmeto.cn.xiaohui.system

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.ViewGroup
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

import kotlin.io.use
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.DisplayUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.BitmapUtils
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation

class ImageServicePlusSystem private constructor() {
    private val tag: String = ImageServicePlusSystem::class.java.name

    // Resizes the view and crops its content to the center
    private fun setViewSize(view: ImageView, width: Int, height: Int) {
        // The existing params object is edited in place, so a view that has no params yet fails
        // here.
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        view.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * Writes a quality-90 JPEG named by the current millisecond into a "cache" folder under the
     * app's external files dir; returns null if writing throws IOException.
     */
    fun compressToFile(bitmap: Bitmap): File? {
        val baseContext = XiaohuiApp.getApp().baseContext
        val externalFilesDir = baseContext.getExternalFilesDir(null)
        val cacheDir = File(externalFilesDir, "cache")
        // Also recreates the folder when a plain file has that name; the mkdirs result is only
        // logged.
        if (!cacheDir.exists() || !cacheDir.isDirectory) {
            val mkdirs = cacheDir.mkdirs()
            Log.d(tag, "make avatar dir: $mkdirs")
        }
        Log.d(tag, "images original size:" + bitmap.width + "x" + bitmap.height)
        val file = File(cacheDir, "chat_" + System.currentTimeMillis() + ".jpeg")
        try {
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                Log.d(tag, "images final size:" + file.length())
            }
            return file
        } catch (e: IOException) {
            Log.e(tag, "compress file error", e)
        }
        return null
    }

    fun decodeToBitmap(imgFile: File): Bitmap? {
        try {
            FileInputStream(imgFile).use { fileInputStream ->
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                // The bounds pass reads by path, not from the opened stream, so the stream is
                // still at its start for the pixel decode below.
                BitmapFactory.decodeFile(imgFile.absolutePath, options)
                Log.d(tag, "message images original size: " + options.outWidth + "x" + options.outHeight)
                // Downsample images wider than the screen
                if (options.outWidth > XiaohuiApp.getApp().screenResolution.widthPixels) {
                    // Example with a 1080 px screen: a 2160 px wide image gives ceil(2.0) = 2, and
                    // a 2500 px image gives ceil(2.31) = 3, which the decoder may round down to a
                    // power of two.
                    options.inSampleSize = Math.ceil(
                        options.outWidth.toDouble() / XiaohuiApp.getApp().screenResolution.widthPixels
                    ).toInt()
                }
                // RGB_565 uses two bytes per pixel instead of four and drops alpha.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                options.inJustDecodeBounds = false
                val bitmap = BitmapFactory.decodeStream(fileInputStream, null, options)
                if (bitmap != null) {
                    Log.d(tag, "message images final size: " + bitmap.width + "x" + bitmap.height)
                } else {
                    Log.w(tag, "bitmap is null")
                }
                return bitmap
            }
        } catch (e: IOException) {
            Log.e(tag, "load image error!", e)
        }
        return null
    }

    /**
     * Mutable result of getFixedSize: maxWidth and maxHeight are the view box in pixels, and
     * sizeMultiplier is the fraction passed to Glide's thumbnail. It is an inner class, so each
     * instance holds the outer singleton.
     */
    inner class FixedWidthHeight {
        @JvmField
        var maxWidth: Int = 0
        @JvmField
        var maxHeight: Int = 0
        @JvmField
        var sizeMultiplier = 1f

        override fun toString(): String {
            return "FixedWidthHeight{" +
                    "maxWidth=" + maxWidth +
                    ", maxHeight=" + maxHeight +
                    ", sizeMultiplier=" + sizeMultiplier +
                    '}'
        }
    }

    fun getFixedSize(imagePath: String?): FixedWidthHeight {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Only the bounds are decoded, so no pixel memory is allocated here.
        BitmapFactory.decodeFile(imagePath, options)
        val fixedWidthHeight = FixedWidthHeight()
        val heightOriginal = options.outHeight
        val widthOriginal = options.outWidth
//        以widthOriginal的宽度为锚点进行压缩
        val minHeight = ScreenUtils.getScreenWidth() / 4.0
        val maxWith = ScreenUtils.getScreenWidth() / 2.5

        Log.d(tag, "message images original size: " + options.outWidth + "x" + options.outHeight)
        // With a 1080 px screen, a 1000x800 image gets multiplier 0.432 and box 432x345; no later
        // branch changes this, because its ratio is 0.8 and neither side is below its anchor.
        if (widthOriginal > maxWith) {
            val widthMultiplier = (maxWith / widthOriginal.toDouble()).toFloat()
            fixedWidthHeight.sizeMultiplier = widthMultiplier
            fixedWidthHeight.maxWidth = (widthOriginal * widthMultiplier).toInt()
            fixedWidthHeight.maxHeight = (heightOriginal * widthMultiplier).toInt()
        } else {
            fixedWidthHeight.sizeMultiplier = 1f
            fixedWidthHeight.maxWidth = widthOriginal
            fixedWidthHeight.maxHeight = heightOriginal
        }

        val widthBelow = widthOriginal < maxWith
        val heightBelow = heightOriginal < minHeight
        //           长/宽 小于0.5 处理
        if (widthOriginal != 0 && heightOriginal / widthOriginal.toDouble() < 0.5) {
            fixedWidthHeight.maxHeight = minHeight.toInt()
            fixedWidthHeight.maxWidth = (minHeight * 2).toInt()
            val heightMultiplier = minHeight.toFloat() / widthOriginal
            fixedWidthHeight.sizeMultiplier = heightMultiplier
            if (heightMultiplier > 1) {
                fixedWidthHeight.sizeMultiplier = 1f
            }
        } else if (widthOriginal != 0 && heightOriginal / widthOriginal.toDouble() > 2) {
//            (heightOriginal/widthOriginal 大于 2 处理)
            fixedWidthHeight.maxWidth = minHeight.toInt()
            // Tall images (height over twice the width) get the mirror box, minHeight wide and
            // twice that tall; 300x1000 gives 270x540 and multiplier 0.27, capped at 1.
            fixedWidthHeight.maxHeight = (minHeight * 2).toInt()
            val widthMultiplier1 = minHeight / heightOriginal
            fixedWidthHeight.sizeMultiplier = widthMultiplier1.toFloat()
            if (widthMultiplier1 > 1) {
                fixedWidthHeight.sizeMultiplier = 1f
            }
        }
//           不固定的两个锚点取最小值
        if (widthBelow || heightBelow) {

            // When either side is below its anchor, the box is recomputed from the original size
            // using the smaller of the two scale factors. This replaces any box set above but
            // keeps sizeMultiplier. Example: 200x150 gives factors 2.16 and 1.8, so the box
            // becomes 360x270 and the multiplier stays 1.
            val widthMultiplier1 = (maxWith / widthOriginal.toDouble()).toFloat()
            val heightMultiplier = (minHeight / heightOriginal.toDouble()).toFloat()

            if (widthMultiplier1 < heightMultiplier) {
//                widthOriginal 锚点
                fixedWidthHeight.maxWidth = (widthOriginal * widthMultiplier1).toInt()
                fixedWidthHeight.maxHeight = (heightOriginal * widthMultiplier1).toInt()
            } else {
                fixedWidthHeight.maxWidth = (widthOriginal * heightMultiplier).toInt()
                fixedWidthHeight.maxHeight = (heightOriginal * heightMultiplier).toInt()
            }

        }
        LogUtils.v(tag, "fixedWidthHeight:$fixedWidthHeight")

        return fixedWidthHeight
    }

    /**
     * Configures the shared ImagePicker instance for multi-select of up to nine images with a
     * camera entry; cropping is off, though crop sizes are still set.
     */
    fun initImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = PicassoImageLoader()
        imagePicker.isShowCamera = true
        imagePicker.isCrop = false
        imagePicker.selectLimit = 9
        imagePicker.style = CropImageView.Style.RECTANGLE
        imagePicker.focusWidth = 800
        imagePicker.focusHeight = 800
        imagePicker.outPutX = 1000
        imagePicker.outPutY = 1000
    }

    /**
     * Shows the bundled 404 drawable in a 100x80 dp box with 10 dp rounded corners; a null context
     * throws at the !! below.
     */
    fun show404Image(context: Context?, imageView: ImageView) {
        val width = XiaohuiApp.getApp().dp2pixel(100)
        val height = XiaohuiApp.getApp().dp2pixel(80)
        setViewSize(imageView, width, height)
        val options = RoundCornerOption(
            DisplayUtil.dp2px(10f),
            RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP
        )
            .override(width, height) as RequestOptions
        Glide.with(context!!).load(R.drawable.icon_chat_404).apply(options).into(imageView)
    }

    /**
     * Sets a 175x120 dp box, with FIT_END aligning the image to the end of the box, and hands the
     * nullable resId straight to Glide.
     */
    fun showDefaultFireImage(context: Context?, imageView: ImageView, resId: Int?) {
        val layoutParams: ViewGroup.LayoutParams = imageView.layoutParams
        layoutParams.width = XiaohuiApp.getApp().dp2pixel(175)
        layoutParams.height = XiaohuiApp.getApp().dp2pixel(120)
        imageView.scaleType = ImageView.ScaleType.FIT_END
        Glide.with(context!!).load(resId).into(imageView)
    }

    /**
     * Placeholder: a solid bitmap in the hint color, the same size as the 100x80 dp box, drawn
     * with 10 dp rounded corners.
     */
    fun showDefaultImage(context: Context, imageView: ImageView) {
        val width = XiaohuiApp.getApp().dp2pixel(100)
        val height = XiaohuiApp.getApp().dp2pixel(80)
        setViewSize(imageView, width, height)
        val options = RoundCornerOption(
            DisplayUtil.dp2px(10f),
            RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP
        )
            .override(width, height) as RequestOptions
        val bitmap = BitmapUtils.createImage(
            width, height,
            context.resources.getColor(R.color.defaultHintColor)
        )
        Glide.with(context).load(bitmap).apply(options).into(imageView)
    }

    fun showDefaultOfficialImage(context: Context?, imageView: ImageView) {
        // The cast throws ClassCastException unless the params are LinearLayout params.
        val params = imageView.layoutParams as LinearLayout.LayoutParams
        params.width = XiaohuiApp.getApp().dp2pixel(150)
        params.height = XiaohuiApp.getApp().dp2pixel(150)
        imageView.scaleType = ImageView.ScaleType.FIT_START
        Glide.with(context!!).load(R.drawable.official_img_icon).into(imageView)
    }

    /**
     * Loads the file at full size with no override. An IllegalArgumentException from Glide, such
     * as for a destroyed activity, is only logged.
     */
    fun showOriginImage(imageView: ImageView, file: File?) {
        try {
            Glide.with(imageView.context).load(file).into(imageView)
        } catch (e: IllegalArgumentException) {
            Log.e(tag, e.message)
        }
    }

    fun showThumbnailImage(context: Context, imageView: ImageView, imageFile: File) {
        try {
            // Goes through the singleton rather than this; both refer to the same object once it
            // exists.
            val fixedSize = getInstance()!!.getFixedSize(imageFile.absolutePath)
            setViewSize(imageView, fixedSize.maxWidth, fixedSize.maxHeight)
            Log.w(tag, "decode image failed, and show use glide to show:" + imageFile.absolutePath)
            val options = RoundCornerOption(
                DisplayUtil.dp2px(10f),
                RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP
            )
                .override(fixedSize.maxWidth, fixedSize.maxHeight) as RequestOptions
            try {
                // Glide first shows a copy at sizeMultiplier of the override size, then replaces
                // it with the full load.
                Glide.with(context).load(imageFile).apply(options).thumbnail(fixedSize.sizeMultiplier).into(imageView)
            } catch (e: IllegalArgumentException) {
                Log.e(tag, e.message)
            }
        } catch (e: Exception) {
            Log.e(tag, e.message, e)
            // Any other failure while sizing leaves the view with the plain rounded placeholder.
            showDefaultImage(context, imageView)
        }
    }

    companion object {
        private const val mediaUri = "content://media/external/images/media"
        private var instance: ImageServicePlusSystem? = null

        @JvmStatic
        fun getInstance(): ImageServicePlusSystem? {
            // The instance is created lazily on the first call and reused after that.
            if (instance == null) {
                synchronized(ImageServicePlusSystem::class.java) {
                    instance = ImageServicePlusSystem()
                }
            }
            return instance
        }
    }
}
