/*
 * Contract for a refresh header holding a GIF drawable and its first-frame bitmap.
 */
package zenmeto.cn.xiaohui.ui

import android.graphics.Bitmap
import com.bumptech.glide.load.resource.gif.GifDrawable

interface ChameleonRefreshHeader{
 var refreshDrawable: GifDrawable?
 var firstRefreshFrame: Bitmap?
}
