/*
 * Holds the current "chameleon" panel skin: it is read once from a key-value store, can be
 * replaced by a refresh from ResourcePanelsRepository, and falls back to a SkinPojo with all
 * loading-GIF flags off. A refresh turns the panel's extra (or properties) into JSON, parses it
 * into a SkinPojo, and preloads the refresh-header GIF when the skin names one. It then swaps the
 * cached skin and GIF under the object's lock and saves the JSON so later launches start from it.
 * Readers use getPanelSkinPojo and the refresh-header getters; refreshChameleonSkinInfo delivers
 * the result on the main thread.
 */
package zenmeto.cn.xiaohui.utils

import android.graphics.Bitmap
import androidx.core.util.Consumer
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.repository.ResourcePanelsRepository
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.pojo.SkinPojo

object ChameleonSkinManager {
    private const val TAG = "ChameleonSkinManager"
    private const val KEY_SKIN = "chameleon_skin_pojo"
    private val defaultSkin = SkinPojo(isSwitchLoadingGif = false, isUpdateLoadingGif = false, isPageLoadingGif = false, isRefreshLoadingUrl = false)
    private val dao by lazy { KeyValueDao.getDao("chameleon_skin") }
    /**
     * Cached skin, null when nothing is stored or the stored JSON could not be parsed; callers see
     * defaultSkin in that case.
     */
    private var skinPojo: SkinPojo? = null
    /**
     * Set once the store has been read, so a missing or bad stored value is not read again on
     * every call; only applySkin replaces it afterwards.
     */
    private var loaded = false
    private var refreshGif: GifDrawable? = null

    /**
     * Written on the main thread after a refresh started with fromLoading = true; it is volatile
     * so other threads see the latest result.
     */
    @Volatile
    var isFromLoadingSuccess = false

    @JvmStatic
    @Synchronized
    fun getPanelSkinPojo(): SkinPojo {
        if (!loaded) {
            loaded = true
            skinPojo = parse(dao.get(KEY_SKIN))
        }
        // The lock is shared with the block in applySkin, so a reader never sees a half-applied
        // refresh.
        return skinPojo ?: defaultSkin
    }

    /**
     * The default skin is in use when the current skin has no base theme colour, which is also
     * true for defaultSkin.
     */
    @JvmStatic
    fun isUseDefaultSkin(): Boolean = getPanelSkinPojo().baseThemeColor.isNullOrBlank()

    @JvmStatic
    fun getRefreshHeaderGifDrawable(): GifDrawable? = refreshGif

    @JvmStatic
    fun getRefreshHeaderFirstFrame(): Bitmap? = refreshGif?.firstFrame

    /**
     * map runs on the IO scheduler because applySkin blocks on a Glide download and writes to the
     * store; any error on the way is logged and turned into false, so the stream does not end with
     * an error.
     */
    fun refreshChameleonSkinInfoRx(): Observable<Boolean> =
        ResourcePanelsRepository(BaseApplication.c).loadSkinInfo()
            .observeOn(Schedulers.io())
            .map { applySkin(it) }
            .onErrorReturn {
                LogUtils.e(TAG, "refresh skin failed: ${it.message}")
                false
            }

    /**
     * When fromLoading is true, the result is also recorded in isFromLoadingSuccess before the
     * optional callback runs on the main thread.
     */
    @JvmOverloads
    fun refreshChameleonSkinInfo(fromLoading: Boolean = false, callback: Consumer<Boolean>? = null) {
        refreshChameleonSkinInfoRx()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (fromLoading) isFromLoadingSuccess = result
                callback?.accept(result)
            }
    }

    /**
     * Null, blank or unparseable JSON all give null rather than an exception.
     */
    private fun parse(json: String?): SkinPojo? =
        if (json.isNullOrBlank()) null else try {
            GsonUtils.fromJson(json, SkinPojo::class.java)
        } catch (e: Exception) {
            null
        }

    private fun applySkin(panel: PanelPojo): Boolean {
        // extra is used when present, otherwise properties; that same JSON string is both parsed
        // and persisted.
        val json = GsonUtils.toJson(panel.extra ?: panel.properties)
        val skin = parse(json) ?: return false
        // A blank or missing URL, or a failed GIF load, leaves gif null, but the skin is still
        // applied and true is returned.
        val gif = skin.refreshLoadingUrl?.takeIf { it.isNotBlank() }?.let {
            try {
                Glide.with(BaseApplication.c).asGif().load(it).submit().get()
            } catch (e: Exception) {
                null
            }
        }
        synchronized(this) {
            skinPojo = skin
            loaded = true
            refreshGif = gif
        }
        // Saving happens after the in-memory swap, so the next launch's first getPanelSkinPojo
        // call parses this JSON.
        dao.save(KEY_SKIN, json)
        return true
    }
}
