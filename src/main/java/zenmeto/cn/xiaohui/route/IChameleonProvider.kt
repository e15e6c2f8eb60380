/*
 * Declares the skin-data contract that ChameleonProvider implements. Extending IProvider lets
 * ARouter create an implementation and hand it out by path. The string getters always return text,
 * while the two refresh-animation getters may return null.
 */
package zenmeto.cn.xiaohui.route

import android.graphics.Bitmap
import com.alibaba.android.arouter.facade.template.IProvider
import com.bumptech.glide.load.resource.gif.GifDrawable
import zenmeto.cn.xiaohui.cof.util.LOADING_DIALOG_TYPE

interface IChameleonProvider : IProvider {
    fun getBaseColor(): String
    fun getLoadingBgColor(): String
    fun getRefreshLoadingFirstFrame(): Bitmap?
    fun getRefreshLoadingDrawable(): GifDrawable?
    fun getToastConfig(): String
    fun getLoadingUrl(@LOADING_DIALOG_TYPE type:Int): String

}
