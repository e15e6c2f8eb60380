package zenmeto.cn.xiaohui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a photo on an IO thread and returns a JPEG in the cache directory through a listener on
 * the main thread. The image is decoded with a power-of-two sample size chosen from its bounds.
 */
object PhotoUtils {
    private const val MAX_SIDE = 1280

    interface OnPictureCompressListener {
        fun onSuccess(file: File)
        fun onError(e: Throwable)
    }

    fun compressPicture(context: Context, path: String, listener: OnPictureCompressListener) {
        // Exceptions from compress, including a file that is not an image, reach listener.onError.
        Single.fromCallable { compress(context, path) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener.onSuccess(it) }, { listener.onError(it) })
    }

    private fun compress(context: Context, path: String): File {
        // The bounds pass reads only the width and height, without allocating pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // Sample doubles while the longest side still reaches 1280 after the next halving; for
        // 4000x3000, 4000/2 = 2000 gives 2, then 4000/4 = 1000 stops, so the result is about
        // 2000x1500.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not an image: $path")
        // A timestamp name gives each call its own file, and these files stay in the cache
        // directory.
        val out = File(context.cacheDir, "compress_${System.currentTimeMillis()}.jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        // Recycled only after compress has written the JPEG.
        bitmap.recycle()
        return out
    }
}
