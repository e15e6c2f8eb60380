/*
 * Punches transparent holes, either a circle or a rectangle, into a copy of a bitmap. Each method
 * draws the original onto a new ARGB_8888 canvas and then clears the hot spot area. Any part of
 * the hot spot outside the canvas bounds is clipped.
 */
package zenmeto.cn.xiaohui.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

class BitmapHotSpotManager {
    companion object {


        fun addHotSpotIntoBitmap(rawBitmap: Bitmap,x: Float ,y:Float ,radius : Float): Bitmap{
            // The result is a new bitmap the same size as rawBitmap, which stays unchanged.
            // ARGB_8888 uses 4 bytes per pixel and keeps an alpha channel.
            val copyBitmap = Bitmap.createBitmap(rawBitmap.width,rawBitmap.height,Bitmap.Config.ARGB_8888)
            val canvas = Canvas(copyBitmap)
            canvas.drawBitmap(rawBitmap,0f,0f,null)
            val paint = Paint()
            paint.color = Color.TRANSPARENT
            // CLEAR sets every covered pixel's color and alpha to zero, so the circle becomes
            // fully transparent whatever the paint color.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawCircle(x,y,radius,paint)
            canvas.save()
            canvas.restore()
            return copyBitmap
        }

        fun addHotSpotRectIntoBitmap(rawBitmap: Bitmap,hotSpotRect: Rect):Bitmap{
            val copyBitmap = Bitmap.createBitmap(rawBitmap.width,rawBitmap.height,Bitmap.Config.ARGB_8888)
            val canvas = Canvas(copyBitmap)
            canvas.drawBitmap(rawBitmap,0f,0f,null)
            val paint = Paint()
            paint.color = Color.TRANSPARENT
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            // The rectangle is in bitmap pixel coordinates; parts outside the bitmap have no
            // effect.
            canvas.drawRect(hotSpotRect,paint)
            canvas.save()
            canvas.restore()
            return copyBitmap
        }
    }

}
