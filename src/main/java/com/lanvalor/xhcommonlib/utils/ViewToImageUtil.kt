/*
 * Renders a view into an ARGB_8888 bitmap and saves it as a PNG on a background thread. The file
 * goes to the app's external pictures directory, or the internal files directory when that is
 * unavailable. The media scanner is told about the file, and the callback receives its absolute
 * path on the main thread.
 */
package com.lanvalor.xhcommonlib.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import java.io.File
import java.io.FileOutputStream

object ViewToImageUtil {

    @JvmStatic
    fun loadBitmapFromView(view: View): Bitmap {
        // Both sizes are at least 1 because createBitmap rejects a zero width or height, e.g. for
        // a view not yet laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @JvmStatic
    fun saveImage(view: View, callback: (String) -> Unit) {
        // The view is drawn on the calling thread before the worker starts, so only the finished
        // bitmap crosses threads.
        val bitmap = loadBitmapFromView(view)
        val context = view.context.applicationContext
        // On any failure the bitmap is recycled and the callback is never called.
        Thread {
            try {
                val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
                dir.mkdirs()
                val file = File(dir, "IMG_${System.currentTimeMillis()}.png")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                bitmap.recycle()
                MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
                Handler(Looper.getMainLooper()).post { callback(file.absolutePath) }
            } catch (e: Exception) {
                bitmap.recycle()
            }
        }.start()
    }
}
