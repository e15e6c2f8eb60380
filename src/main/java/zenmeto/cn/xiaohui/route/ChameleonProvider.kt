/*
 * Supplies the current skin's colours, loading URLs, refresh animation and toast settings to other
 * modules through ARouter. Each getter reads from ChameleonSkinManager on every call and logs what
 * it returns, so nothing is cached here. The loading background and toast config come back as an
 * empty string when the default skin is active or when the read throws, so an empty string covers
 * both cases.
 */
package zenmeto.cn.xiaohui.route

import android.content.Context
import android.graphics.Bitmap
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.lanvalor.xhcommonlib.utils.Log
import zenmeto.cn.xiaohui.cof.util.DIALOG_TYPE_1
import zenmeto.cn.xiaohui.cof.util.DIALOG_TYPE_2
import zenmeto.cn.xiaohui.cof.util.DIALOG_TYPE_3
import zenmeto.cn.xiaohui.cof.util.DIALOG_TYPE_4
import zenmeto.cn.xiaohui.cof.util.LOADING_DIALOG_TYPE
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.ChameleonSkinManager

/**
 * This is the same string as FunctionRouteConstants.SKIN_MANAGER_PATH, so a lookup through that
 * constant stops finding this provider if only one of the two is changed.
 */
@Route(path = "/function/chameleon/skin_manager")
class ChameleonProvider : IChameleonProvider {
    companion object {
        const val TAG = "ChameleonSkinProvider"
    }

    override fun getBaseColor(): String {
        // The colour is read from the pojo whether or not the default skin is active.
        val baseColor = ChameleonSkinManager.getPanelSkinPojo().baseThemeColor
        LogUtils.v(TAG, "getBaseColor:$baseColor")
        return baseColor
    }

    override fun getLoadingBgColor(): String {
        // The default skin gives an empty string, and so does a read that throws, so callers never
        // see the exception.
        val loadingBgColor = if (ChameleonSkinManager.isUseDefaultSkin()) {
            ""
        } else {
            try {
                ChameleonSkinManager.getPanelSkinPojo().toastBackgroundColor
            } catch (e: Exception) {
                LogUtils.e(TAG, "get Chameleon Custom Toast Config Error:${e.message}")
                e.printStackTrace()
                ""
            }
        }

        LogUtils.v(TAG, "getLoadingBgColor:$loadingBgColor")
        return loadingBgColor
    }

    override fun getRefreshLoadingFirstFrame(): Bitmap? {
        // Both refresh-animation getters pass the manager's null straight through.
        val firstFrame = ChameleonSkinManager.getRefreshHeaderFirstFrame()
        LogUtils.v(TAG, "getRefreshLoadingFirstFrame:${firstFrame}")
        return firstFrame
    }

    override fun getRefreshLoadingDrawable(): GifDrawable? {
        val gifDrawable = ChameleonSkinManager.getRefreshHeaderGifDrawable()
        LogUtils.v(TAG, "getRefreshLoadingDrawable:${gifDrawable}")
        return gifDrawable
    }

    override fun init(context: Context?) {
    }

    override fun getToastConfig(): String {
        // The whole skin pojo is turned into JSON with Gson, not only its toast fields.
        val toastConfig = if (ChameleonSkinManager.isUseDefaultSkin()) {
            ""
        } else {
            try {
                GsonUtils.toJson(ChameleonSkinManager.getPanelSkinPojo())
            } catch (e: Exception) {
                Log.e("ChameleonProvider", "get Chameleon Custom Toast Config Error:${e.message}")
                e.printStackTrace()
                ""
            }
        }
        LogUtils.v(TAG, "getToastConfig:$toastConfig")
        return toastConfig
    }

    override fun getLoadingUrl(@LOADING_DIALOG_TYPE type: Int): String {
        // The value starts empty, so a type outside the four DIALOG_TYPE constants falls through
        // the when and returns an empty string.
        var loadingUrl: String = ""
        // LOADING_DIALOG_TYPE values: page, switch, update, refresh
        when (type) {
            DIALOG_TYPE_1 -> {
                loadingUrl = ChameleonSkinManager.getPanelSkinPojo().pageLoadingUrl
            }
            DIALOG_TYPE_2 -> {
                loadingUrl = ChameleonSkinManager.getPanelSkinPojo().switchLoadingUrl
            }
            DIALOG_TYPE_3 -> {
                loadingUrl = ChameleonSkinManager.getPanelSkinPojo().updateLoadingUrl
            }
            DIALOG_TYPE_4 -> {
                loadingUrl = ChameleonSkinManager.getPanelSkinPojo().refreshLoadingUrl
            }
        }
        LogUtils.i(TAG, "getLoadingUrl--:${type}--value:${loadingUrl}")
        return loadingUrl
    }
}
