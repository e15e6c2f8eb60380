/*
 * Loads configurable panel data for the current chat server and user by first resolving the panel
 * service base URL in getChameleonApi and then flatMapping into a request. Bottom app tabs use a
 * hand-built ChatServerRequest, while toolbars, popups, float windows, side menus and other panel
 * types go through an RxRetrofitEnhancer load. App tab responses are kept as raw JSON in the
 * panelsHistory key-value store, under a key built from the current server id and user id, and
 * every cached or fetched tab list passes through mapPanelToTabs. When nothing usable is found,
 * several tab methods fall back to getDefaultAppTabs, which builds fixed tabs from the current
 * skin and template. Cache keys are computed at each access, so switching server or user changes
 * which entries are read and written.
 */
package zenmeto.cn.xiaohui.repository

import android.content.Context
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.calculateColorIntOrNull
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.crashreport.BuglyManager
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.main.CustomPanelTabViewModel
import zenmeto.cn.xiaohui.repository.api.ChameleonApiDataSourceImpl
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.ChatServerInfo
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.TemplateService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.pojo.CurrentStylePidsPojo
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest

/**
 * Holds no mutable state of its own; each instance reads the current server, user and token from
 * the service singletons whenever a key or request needs them.
 */
class ResourcePanelsRepository(
    val context: Context
) {

    companion object {
        private const val LOG_TAG = "ResourcePanelsRepo"
        private const val DOMAIN_ERROR_MESSAGE = "千人千面的域名失败,请稍候再试.."

        /**
         * Returns a new instance on every call rather than a shared one, so callers should not
         * rely on identity between instances.
         */
        @JvmStatic
        fun get(
            context: Context
        ): ResourcePanelsRepository {
            return ResourcePanelsRepository(context)
        }
    }

    /**
     * Read and written for app tabs, and read by loadPanelListByTypeFromCache; entries are kept
     * apart only by the key strings built below.
     */
    internal val cacheDao = KeyValueDao.getDao("panelsHistory")

    internal val userService = UserService.getInstance()
    private val chatServerService = ChatServerService.getInstance()
    private val chameleonApiDataSource = ChameleonApiDataSourceImpl()

    /**
     * Computed on each access, so server 3 and user 42 give KEY_CHAMELEON_TYPE_3_42.
     * loadPanelListByType and loadPanelListByTypeFromCache both append _type to it, and they must
     * build the suffix the same way for the cache-only read to hit the key passed to writeCache.
     */
    private val chameleonTypeCacheKey: String
        get() = "KEY_CHAMELEON_TYPE_${chatServerService.currentChatServerId}_${userService.currentUserId}"

    /**
     * Null or empty strings are invalid. Any other string is accepted only if OkHttp's
     * Request.Builder.url accepts it: that call throws for strings it cannot parse as a URL, which
     * lands in the catch and yields false.
     */
    private val isUrlValid = { pChameleonApi: String? ->
        var valid = true
        if (pChameleonApi.isNullOrEmpty()) {
            valid = false
        } else {
            try {
                val apiUrl = pChameleonApi
                val builder = okhttp3.Request.Builder().url(apiUrl)
                if (builder == null) {
                    valid = false
                }
            } catch (e: Exception) {
                valid = false
                LogUtils.v(LOG_TAG, "url 不合法")
            }
        }

        valid
    }

    /**
     * Same layout as chameleonTypeCacheKey but with a KEY_APP_TABS prefix; every app tab cache
     * read, and the save after a non-empty network load, uses this key.
     */
    internal val appTabsCacheKey: String
        get() {
            return "KEY_APP_TABS_${chatServerService.currentChatServerId}_${userService.currentUserId}"
        }


    /**
     * 获取 千人千面服务的域名
     */
    private fun getChameleonApi(): Observable<String> {
        // A missing server or a missing field becomes an empty string, which isUrlValid rejects,
        // so the server info is fetched instead.
        val chameleonApiOrEmpty = ChatServerService.getInstance()?.currentChatServer?.chameleonApi ?: ""
        // Only a stored value that fails validation triggers a server info request; a valid one is
        // emitted directly without any network access.
        val result = if (!isUrlValid(chameleonApiOrEmpty)) {
            // Captured before the Observable is built, so the request targets the server that was
            // current at call time even if subscription happens later.
            val currentChatServerId = ChatServerService.getInstance().currentChatServerId
            // unsafeCreate hands the raw observer to the callbacks, so the code itself must keep
            // to one terminal event; each path below emits either onError, or onNext followed by
            // onComplete.
            Observable.unsafeCreate<String> { observer ->
                var canOnNext = true
                // An empty value and an unparsable one both send the same user-facing error;
                // canOnNext keeps a rejected value from also being emitted after onError.
                val callback: (ChatServerInfo) -> Unit = {
                    if (it.chameleonApi.isNullOrEmpty()) {
                        LogUtils.v(LOG_TAG, "读取千人千面域名失败，空值")
                        observer.onError(Throwable(DOMAIN_ERROR_MESSAGE))
                        canOnNext = false
                    } else {
                        if (!isUrlValid(it.chameleonApi)) {
                            LogUtils.v(LOG_TAG, "读取千人千面域名失败，url不合法: ${it.chameleonApi}")
                            observer.onError(Throwable(DOMAIN_ERROR_MESSAGE))
                            canOnNext = false
                        }
                    }
                    if (canOnNext) {
                        LogUtils.v(LOG_TAG, "读取千人千面域名成功 : ${it.chameleonApi}")
                        // The fetched info is passed to updateCurrentChatServer before emitting;
                        // if that updates currentChatServer, the next call validates the stored
                        // URL and skips this request.
                        ChatServerService.getInstance().updateCurrentChatServer(it)
                        observer.onNext(it.chameleonApi)
                        observer.onComplete()
                    }
                }
                // Every request failure, whatever its code, becomes the same Throwable with the
                // fixed domain error message, so subscribers cannot tell a network error from a
                // bad value.
                val errorCallback: (Int, String?) -> Unit = { _, s ->
                    LogUtils.v(LOG_TAG, "读取千人千面域名失败, $s")
                    observer.onError(Throwable(DOMAIN_ERROR_MESSAGE))
                    canOnNext = false
                }
                ChatServerService.getInstance().getChatServerInfo(currentChatServerId, callback, errorCallback)
            }

        } else {
            LogUtils.v(LOG_TAG, "读取千人千面域名成功,从缓存读取.")
            // The stored value is emitted as is; it is not fetched again while it stays valid.
            Observable.just(chameleonApiOrEmpty)
        }
        // subscribeOn moves the subscription, and thus the getChatServerInfo call, to the io
        // scheduler. Results arrive on the main thread, so the flatMap bodies in the load methods
        // run there unless they switch schedulers themselves.
        return result.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取 n tabs, 从本地缓存
     */
    fun loadAppTabsFromCache(): List<CustomPanelTabViewModel> {
        // A missing entry becomes an empty string, so the blank check below selects the defaults.
        val cachedTabJson = cacheDao.get(appTabsCacheKey) ?: ""

        val panelPojo = GsonUtil.gsonToBean(cachedTabJson, PanelPojo::class.java)
        // A blank cache and a cached panel with no tabs left after mapping both yield
        // getDefaultAppTabs, so this method never returns an empty list.
        val tabEntities = if (cachedTabJson.isBlank()) {
            getDefaultAppTabs()
        } else {
            val tabViewModels = mapPanelToTabs(panelPojo)
            if (tabViewModels.isEmpty()) {
                getDefaultAppTabs()
            } else {
                tabViewModels
            }
        }
        return tabEntities
    }

    /**
     * 获取 n tabs, 从本地缓存
     */
    fun loadAppTabsFromCacheByRx(): Observable<List<CustomPanelTabViewModel>> {
        // Unlike loadAppTabsFromCache, an absent or tabless cache emits an empty list instead of
        // defaults, leaving the fallback to the subscriber. It runs synchronously on the
        // subscribing thread, emits one list and completes.
        return Observable.unsafeCreate { observer ->
            val cachedTabJson = cacheDao.get(appTabsCacheKey) ?: ""
            val panelPojo = GsonUtil.gsonToBean(cachedTabJson, PanelPojo::class.java)
            if (cachedTabJson.isBlank()) {
                observer.onNext(listOf())
            } else {
                val tabViewModels = mapPanelToTabs(panelPojo)
                if (tabViewModels.isEmpty()) {
                    observer.onNext(listOf())
                } else {
                    observer.onNext(tabViewModels)
                }
            }
            observer.onComplete()
        }
    }

    /**
     * 获取 n tabs, 从本地缓存, 没有缓存时返回null
     */
    fun loadAppTabsFromCacheEmpty(): List<CustomPanelTabViewModel>?{
        // Three outcomes: null when nothing is cached, the defaults when cached JSON maps to no
        // tabs, and otherwise the mapped tabs. Callers can use null to tell a missing entry from a
        // cached configuration.
        val cachedTabJson = cacheDao.get(appTabsCacheKey) ?: ""
        val panelPojo = GsonUtil.gsonToBean(cachedTabJson, PanelPojo::class.java)
        LogUtils.v(LOG_TAG,"get Tabs cache:${cachedTabJson}")
        val tabEntities = if (cachedTabJson.isBlank()) {
            null
        } else {
            val tabViewModels = mapPanelToTabs(panelPojo)
            if (tabViewModels.isEmpty()) {
                getDefaultAppTabs()
            } else {
                tabViewModels
            }
        }
        return tabEntities
    }

    /**
     * 获取 n tabs, 从网络
     */
    fun loadAppTabsFromNetwork(
        compareCache: Boolean
    ): Observable<Pair<Boolean, List<CustomPanelTabViewModel>>> {

        // The Boolean in each pair says whether the subscriber should apply the list. False with
        // an empty list means the response matched the cache or the request failed; true carries
        // either the fetched tabs or the defaults.
        return getChameleonApi()
            .flatMap { url ->
                Observable.unsafeCreate<kotlin.Pair<Boolean, List<CustomPanelTabViewModel>>> { observer ->
                    ChatServerRequest.build(url)
                        .url("/style")
                        .param("token", userService.currentUserToken)
                        .param("type", "APP_TABS")
                        .successOnMainThread(false)
                        .success {
                            try {
                                LogUtils.v(LOG_TAG,"[loadAppTabsFromNetwork] onNext")
                                // Any exception while reading or mapping the response lands in the
                                // outer catch, which emits the defaults with true.
                                val data = it.getJSONObject("data")
                                val panelPojo = GsonUtil.gsonToBean(
                                    data.toString(),
                                    PanelPojo::class.java
                                )
                                // Mapped before the cache comparison so that one list serves both
                                // the comparison and the emission.
                                val tabViewModels = mapPanelToTabs(panelPojo)

                                //与缓存比较
                                if (compareCache) {
                                    val cacheJson = cacheDao.get(appTabsCacheKey) ?: ""
                                    var compareResult = false
                                    // A blank cache leaves compareResult false, so with no cached
                                    // entry the response always goes on to the emission below,
                                    // even when compareCache is set.
                                    if (!cacheJson.isBlank()) {
                                        try {
                                            val cachedPanelPojo =
                                                GsonUtil.gsonToBean(cacheJson, PanelPojo::class.java)
                                            if (cachedPanelPojo != null) {
                                                val cachedPanelViewModels = mapPanelToTabs(cachedPanelPojo)
                                                // Both the mapped tab models and the raw properties
                                                // map must be equal, so a change only in properties
                                                // that mapPanelToTabs does not copy into tabs still
                                                // counts as new. List equality relies on
                                                // CustomPanelTabViewModel's equals.
                                                compareResult = cachedPanelViewModels == tabViewModels && cachedPanelPojo.properties == panelPojo.properties
                                                LogUtils.v(
                                                    LOG_TAG,
                                                    "[loadAppTabsFromNetwork] compare with cache，" +
                                                            "--cache:${cachedPanelViewModels}" +
                                                            "--\nresponse:$${tabViewModels}\n" +
                                                            "cacheProperties:${cachedPanelPojo.properties}---\n" +
                                                            "responseProperties:${panelPojo.properties}--\n" +
                                                            "---result:${compareResult}"
                                                )
                                            }
                                        } catch (ignored: Exception) {
                                            // A cached entry that fails to parse or map is treated
                                            // as different from the response, so the response is
                                            // processed normally.
                                            compareResult = false
                                        }
                                    }
                                    if (compareResult) {
                                        //与缓存相同，不需要更新ui
                                        LogUtils.v(LOG_TAG,"[loadAppTabsFromNetwork] 与缓存相同的情况，return")
                                        // False with an empty list tells the subscriber to keep
                                        // its current tabs; the cache is not rewritten in this
                                        // case.
                                        observer.onNext(Pair(false, listOf()))
                                        observer.onComplete()
                                        return@success
                                    }
                                }

                                // An empty tab list is neither cached nor emitted. The defaults go
                                // out with true, and any older cached JSON stays in place.
                                if (tabViewModels.isEmpty()) {
                                    LogUtils.v(LOG_TAG,"[loadAppTabsFromNetwork] 没有tabs的情况，return")
                                    observer.onNext(Pair(true, getDefaultAppTabs()))
                                    observer.onComplete()
                                } else {
                                    LogUtils.v(LOG_TAG,"[loadAppTabsFromNetwork] 有真正的新tabs的情况, tabs: $tabViewModels")
                                    // Stores the raw data object, not the mapped list, so cache
                                    // readers run mapPanelToTabs again and pick up any change in
                                    // mapping rules.
                                    cacheDao.save(appTabsCacheKey, data.toString())

                                    observer.onNext(Pair(true, tabViewModels))
                                    observer.onComplete()
                                }
                            } catch (e: Exception) {
                                LogUtils.v(LOG_TAG,"[loadAppTabsFromNetwork] onError loadBottomTabStyle 解析错误")
                                // Parse failures go to the crash manager and are then treated like
                                // an empty response.
                                BuglyManager.getInstance().postCatchedException(e)
                                observer.onNext(Pair(true, getDefaultAppTabs()))
                                observer.onComplete()
                            }

                        }
                        .fail {
                            LogUtils.v(LOG_TAG,"[loadAppTabsFromNetwork] 请求错误 fail : response = $it")
                            BuglyManager.getInstance().postCatchedException(Throwable("[loadAppTabsFromNetwork] in fail, $it"))

                            // Not completed: MainActivity's timeout turns a failed first load into
                            // its network error view.
                            observer.onNext(Pair(false, listOf()))
                        }
                        .get()
                }
            }
    }

    /**
     * 获取工具栏
     */
    fun loadChameleonToolbar(type: String): Observable<PanelPojo> {
        // The panel loaders below share one shape: resolve the base URL, read the token inside
        // flatMap with an empty-string fallback, and run one data source call through a builder
        // with error toasts off. An error from getChameleonApi skips the load and reaches the
        // subscriber.
        return getChameleonApi()
            .flatMap {

                // Read inside flatMap rather than at call time, so a login or logout between the
                // call and URL resolution is reflected in the request.
                val token = UserService.getInstance()?.currentUserToken ?: ""

                val builder = RxRetrofitEnhancer
                    .Builder(context)
                // Unlike loadPanelListByType, these flags are fixed, so callers cannot opt into
                // caching for toolbars.
                builder.onlyReadNetwork()
                builder.dontWriteCache()
                val chameleonapi = builder.errorToastShown(false)
                    .build()
                    .loadData(chameleonApiDataSource.loadPanelExtra(type, token, "toolbar"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                return@flatMap chameleonapi
            }

    }

    /**
     * Same sequence as loadChameleonToolbar, but calls loadCurrentStyleIds, which takes only the
     * token.
     */
    fun loadCurrentStylePids(): Observable<CurrentStylePidsPojo> {
        return getChameleonApi()
            .flatMap {

                val token = UserService.getInstance()?.currentUserToken ?: ""

                val builder = RxRetrofitEnhancer
                    .Builder(context)
                builder.onlyReadNetwork()
                builder.dontWriteCache()
                val chameleonapi = builder.errorToastShown(false)
                    .build()
                    .loadData(chameleonApiDataSource.loadCurrentStyleIds(token))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                return@flatMap chameleonapi
            }

    }

    /**
     * 获取悬浮窗
     */
    fun loadFloatWindow(type: String): Observable<PanelPojo> {
        // Differs from loadChameleonToolbar only in the last argument passed to loadPanelExtra,
        // float_window.
        return getChameleonApi()
            .flatMap {

                val token = UserService.getInstance()?.currentUserToken ?: ""

                val builder = RxRetrofitEnhancer
                    .Builder(context)
                builder.onlyReadNetwork()
                builder.dontWriteCache()
                val chameleonapi = builder.errorToastShown(false)
                    .build()
                    .loadData(chameleonApiDataSource.loadPanelExtra(type, token, "float_window"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                return@flatMap chameleonapi
            }

    }

    /**
     * 侧边栏配置请求
     */
    fun loadHomePageSlideMenu(): Observable<PanelPojo> {
        // Requests the LEFT_DRAWER panel list through loadPanelList with a fixed type, so the
        // method takes no argument.
        return getChameleonApi()
            .flatMap {

                val token = UserService.getInstance()?.currentUserToken ?: ""

                val builder = RxRetrofitEnhancer
                    .Builder(context)
                builder.onlyReadNetwork()
                builder.dontWriteCache()
                val chameleonapi = builder.errorToastShown(false)
                    .build()
                    .loadData(chameleonApiDataSource.loadPanelList("LEFT_DRAWER", token))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                return@flatMap chameleonapi
            }
    }

    /**
     * Passes true as a third loadPanelList argument, the only caller here that does, so for the
     * same type this request still differs from loadPanelListByType.
     */
    fun loadMoreOptionsByType(type: String): Observable<PanelPojo> {
        return getChameleonApi()
            .flatMap {

                val token = UserService.getInstance()?.currentUserToken ?: ""

                val builder = RxRetrofitEnhancer
                    .Builder(context)
                builder.onlyReadNetwork()
                builder.dontWriteCache()
                val chameleonapi = builder.errorToastShown(false)
                    .build()
                    .loadData(chameleonApiDataSource.loadPanelList(type, token,true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                return@flatMap chameleonapi
            }
    }

    /**
     * 按类型获取面板列表
     */
    fun loadPanelListByType(type: String, writeCache: Boolean = false, readCache: Boolean = false): Observable<PanelPojo> {
        // The two flags are independent: readCache chooses readCacheThenNetwork with the key, and
        // writeCache chooses writeCache with the same key. With both defaults false, it sets the
        // same flags as the fixed-flag loaders.
        return getChameleonApi()
            .flatMap {
                // For type HOME_BANNER on server 3 and user 42 this gives
                // KEY_CHAMELEON_TYPE_3_42_HOME_BANNER, the same key loadPanelListByTypeFromCache
                // reads.
                val key = "$chameleonTypeCacheKey" + "_$type"

                val token = UserService.getInstance()?.currentUserToken ?: ""

                val builder = RxRetrofitEnhancer
                    .Builder(context)
                if (readCache) {
                    builder.readCacheThenNetwork(key)
                } else {
                    builder.onlyReadNetwork()
                }
                if (writeCache) {
                    builder.writeCache(key)
                } else {
                    builder.dontWriteCache()
                }
                val chameleonapi = builder.errorToastShown(false)
                    .build()
                    .loadData(chameleonApiDataSource.loadPanelList(type, token))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                return@flatMap chameleonapi
            }

    }

    /**
     * 按类型从缓存读取面板列表,不用走网络.
     */
    fun loadPanelListByTypeFromCache(type: String): Observable<PanelPojo> {
        // Reads cacheDao directly, with no URL lookup or network call. An empty entry or
        // unparsable JSON completes with no item and no error, so subscribers must treat a
        // completion without items as a cache miss.
        return Observable.unsafeCreate { observer ->
            val key = "$chameleonTypeCacheKey" + "_$type"
            val cacheJson = cacheDao.get(key) ?: ""
            if (cacheJson.isBlank()) {
                observer.onComplete()
            } else {
                try {
                    val bean = GsonUtil.gsonToBean(cacheJson, PanelPojo::class.java)
                    observer.onNext(bean)
                    observer.onComplete()
                } catch (ignore: Exception) {
                    observer.onComplete()
                }
            }
        }
    }

    /**
     * 根据code,拿取弹窗
     */
    fun loadPopupByCode(code: String): Observable<PanelPojo> {
        // The code is passed as the first loadPanelExtra argument, with pop_up as the last.
        return getChameleonApi()
            .flatMap {

                val token = UserService.getInstance()?.currentUserToken ?: ""

                val builder = RxRetrofitEnhancer
                    .Builder(context)
                builder.onlyReadNetwork()
                builder.dontWriteCache()
                val chameleonapi = builder.errorToastShown(false)
                    .build()
                    .loadData(chameleonApiDataSource.loadPanelExtra(code, token,"pop_up"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                return@flatMap chameleonapi
            }

    }

    /**
     * 获取皮肤信息 接口: skin_module
     */
    fun loadSkinInfo(): Observable<PanelPojo> {
        // Passes skin_module as both the type and the last loadPanelExtra argument. Unlike the
        // other loaders it sets no read or write cache flags, so the builder's own defaults apply.
        return getChameleonApi()
            .flatMap {
                val key = "$chameleonTypeCacheKey"
                val token = UserService.getInstance()?.currentUserToken ?: ""

                val builder = RxRetrofitEnhancer
                    .Builder(context)
                val chameleonapi = builder.errorToastShown(false)
                    .build()
                    .loadData(chameleonApiDataSource.loadPanelExtra(
                        "skin_module",
                        token,"skin_module"
                    ))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                return@flatMap chameleonapi
            }

    }

    /**
     * 二级头
     */
    fun loadTwoLevelHeader(type:String):Observable<PanelPojo>{
        // Same flow as loadChameleonToolbar, with second_floor as the last loadPanelExtra
        // argument.
        return getChameleonApi()
            .flatMap {

                val token = UserService.getInstance()?.currentUserToken ?: ""

                val builder = RxRetrofitEnhancer
                    .Builder(context)
                builder.onlyReadNetwork()
                builder.dontWriteCache()
                val chameleonapi = builder.errorToastShown(false)
                    .build()
                    .loadData(chameleonApiDataSource.loadPanelExtra(type, token,"second_floor"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                return@flatMap chameleonapi
            }

    }

    /**
     * 将树形结构转为viewModel
     */
    fun mapPanelToTabs(panelPojo: PanelPojo): List<CustomPanelTabViewModel> {
        // Panel-level properties are read once and copied into every tab, so each tab carries the
        // whole layout's background, color and visibility flags.
        val background = panelPojo?.properties?.get("common_module_background_url")
        // backColor stays null when the key is missing; otherwise it is whatever
        // calculateColorIntOrNull returns.
        val backColor = panelPojo?.properties?.get("common_module_background_color")?.let {
            it.calculateColorIntOrNull()
        }
        // Missing flags default to "1", and only the exact string "1" means true; "0", "true" or
        // any other value yields false.
        val showBottomLayout = panelPojo?.properties?.get("show_bottom_layout") ?: "1"
        val showBottomLayoutReal = if (showBottomLayout == "1") true else false

        val hasSlideMenu = panelPojo?.properties?.get("has_slide_menu") ?: "1"
        val hasSlideMenuReal = if (hasSlideMenu == "1") true else false
        LogUtils.v("[mapPanelToTabs]","mapPanelToTabs: $panelPojo")
        // A null children list maps to an empty result, which the tab loaders treat as no tabs.
        val barModels = (panelPojo.children ?: listOf())
            .map {
                // Any style other than the two known values, including a missing one, becomes
                // both_image_text.
                val style = when (it.properties?.get("style") ?: "") {
                    "only_text" -> "only_text"
                    "only_image" -> "only_image"
                    else -> "both_image_text"
                }
                val popUpCode = it.properties?.get("pop_up_code")
                val textColorSelected = it.properties?.get("text_color_selected") ?: ""
                // Missing colors become empty strings before calculateColor, which also receives a
                // color resource for the fallback.
                val calculateColorSelected = textColorSelected.calculateColor(R.color.colorText)
                val textColorNormal = it.properties?.get("text_color_normal") ?: ""
                val calculateColorNormal = textColorNormal.calculateColor(R.color.colorTextUnActive)

                // The numbered fields map crosswise: image1 and imageLoop1 feed the selected
                // state, image2 and imageLoop2 the unselected one, and boolean1 and text1 carry
                // the sub-page redirect.
                val bar = CustomPanelTabViewModel(
                    title = it.title ?: "",
                    url = it.route ?: "",
                    unSelectedIcon = it.image2 ?: "",
                    selectedIcon = it.image1 ?: "",
                    type = it.type ?: "",
                    navStyle = style,
                    isRedirectToSubPge = it.boolean1 ?: false,
                    subPageRoute = it.text1 ?: "",
                    unSelectedIconLoopTimes = it.imageLoop2 ?: 0,
                    selectedIconLoopTimes = it.imageLoop1 ?: 0,
                    selectedColorInt = calculateColorSelected,
                    unSelectedColorInt = calculateColorNormal,
                    popupCode = popUpCode,
                    bgPictureOfWholeLayout = background,
                    bgColorOfWholeLayout = backColor,
                    isBottomLayoutVisible = showBottomLayoutReal,
                    hasSlideMenu = hasSlideMenuReal
                )
                bar
            }

        // Tabs whose title is exactly 赞品 are dropped after mapping, so a panel whose only tab has
        // that title maps to an empty list and sends callers to their fallback.
        return barModels.filter { it.title != "赞品" }
    }

    /**
     * 切换账号之后，获取 n tags, 从网络
     */
    fun switchAccountLoadAppTabsFromNetwork(): Observable<Pair<Boolean, List<CustomPanelTabViewModel>>> {
        // Unlike loadAppTabsFromNetwork, this never compares with the cache, and every outcome
        // emits true and completes. An empty response, a parse error or a failed request all fall
        // back to loadAppTabsFromCache, which in turn falls back to the defaults.
        return getChameleonApi()
            .flatMap { url ->
                Observable.unsafeCreate<kotlin.Pair<Boolean, List<CustomPanelTabViewModel>>> { observer ->
                    ChatServerRequest.build(url)
                        .url("/style")
                        .param("token", userService.currentUserToken)
                        .param("type", "APP_TABS")
                        .successOnMainThread(false)
                        .success {
                            try {
                                LogUtils.v(LOG_TAG,"[switchAccountLoadAppTabsFromNetwork] onNext")
                                val data = it.getJSONObject("data")

                                val panelPojo = GsonUtil.gsonToBean(
                                    data.toString(),
                                    PanelPojo::class.java
                                )
                                val tabViewModels = mapPanelToTabs(panelPojo)
                                if (tabViewModels.isEmpty()) {
                                    LogUtils.v(LOG_TAG,"[switchAccountLoadAppTabsFromNetwork] 没有tabs的情况，loadAppTabsFromCache")
                                    // The cache is read under the current appTabsCacheKey, so
                                    // after a switch it returns the new account's tabs if they
                                    // were cached, and the defaults otherwise.
                                    observer.onNext(Pair(true, loadAppTabsFromCache()))
                                    observer.onComplete()
                                } else {
                                    LogUtils.v(LOG_TAG,"[switchAccountLoadAppTabsFromNetwork] 有真正的新tabs的情况, tabs: $tabViewModels")
                                    cacheDao.save(appTabsCacheKey, data.toString())
                                    observer.onNext(Pair(true, tabViewModels))
                                    observer.onComplete()
                                }
                            } catch (e: Exception) {
                                LogUtils.v(LOG_TAG,"[switchAccountLoadAppTabsFromNetwork] onError loadBottomTabStyle 解析错误。 loadAppTabsFromCache")
                                BuglyManager.getInstance().postCatchedException(Throwable("[loadBottomTabStyle] in exception, ${e.localizedMessage}"))
                                observer.onNext(Pair(true, loadAppTabsFromCache()))
                                observer.onComplete()
                            }

                        }
                        .fail {
                            LogUtils.v(LOG_TAG,"[switchAccountLoadAppTabsFromNetwork] 请求错误 ，loadAppTabsFromCache fail : response = $it")
                            BuglyManager.getInstance().postCatchedException(Throwable("[loadAppTabsFromNetwork] in fail, $it"))

                            // Emits true with cached or default tabs and completes, so unlike
                            // loadAppTabsFromNetwork a failed request still leaves the subscriber
                            // with tabs.
                            observer.onNext(Pair(true, loadAppTabsFromCache()))
                            observer.onComplete()
                        }
                        .get()
                }
            }
    }

    /**
     * 默认tabs
     * @see [loadAppTabsFromNetwork] 会用到
     * @see [loadAppTabsFromCache] 会用到
     */
    fun getDefaultAppTabs(): List<CustomPanelTabViewModel> {
        // Colors come from the current skin's tab theme on each call, so the defaults follow skin
        // changes.
        val selectedColorHome = SkinService.getSkinEntity().tabTheme.tab_home_select
        val colorHome = SkinService.getSkinEntity().tabTheme.tab_home
        val tab1 = CustomPanelTabViewModel(
            "首页",
            "",
            colorHome,
            selectedColorHome,
            "ORIGINAL_HOME_TAB"
        )
        val selectedColorCloud = SkinService.getSkinEntity().tabTheme.tab_cloud_select
        val colorCloud = SkinService.getSkinEntity().tabTheme.tab_cloud
        val tab2 = CustomPanelTabViewModel(
            "云块",
            "",
            colorCloud,
            selectedColorCloud,
            "ORIGINAL_CLOUD_TAB"
        )
        // A missing template or store leaves templateStore null; the title then falls back to 赞品
        // and linkType counts as 0.
        val templateStore = TemplateService.getInstance()?.currentTemplate?.templateStore
        val tabTitle = if (templateStore?.title.isNullOrBlank().not()) {
            templateStore?.title ?: ""
        } else "赞品"
        val selectedColorShop = SkinService.getSkinEntity().tabTheme.tab_mall_select
        val colorShop = SkinService.getSkinEntity().tabTheme.tab_mall
        val tab3 = CustomPanelTabViewModel(
            tabTitle,
            "",
            colorShop,
            selectedColorShop,
            "ORIGINAL_SHOP_TAB"
        )
        val selectedColorNfjg = SkinService.getSkinEntity().tabTheme.tab_mall_select
        val colorNfjg = SkinService.getSkinEntity().tabTheme.tab_mall
        val tab4 = CustomPanelTabViewModel(
            tabTitle,
            "",
            colorNfjg,
            selectedColorNfjg,
            "ORIGINAL_NFJG_TAB"
        )

        // A linkType of 0, or none at all, picks the ORIGINAL_SHOP_TAB variant; any other value
        // picks ORIGINAL_NFJG_TAB. Both variants share the title and the mall colors.
        val tab3New = if ((templateStore?.linkType ?: 0) == 0) {
            tab3
        } else {
            tab4
        }

        val selectedColorMine = SkinService.getSkinEntity().tabTheme.tab_mine_select
        val colorMine = SkinService.getSkinEntity().tabTheme.tab_mine
        val tab5 = CustomPanelTabViewModel(
            "我的",
            "",
            colorMine,
            selectedColorMine,
            "ORIGINAL_MINE_TAB"
        )

        val tab6 = CustomPanelTabViewModel(
            "千人千面",
            "",
            "https://cdn1.example:17100/outer/business/user/company/logo.png",
            "https://cdn1.example:17100/outer/business/user/company/logo.png",
            "CHAMELEON_HOME"
        )
        val tabShop = CustomPanelTabViewModel(
            "百度",
            "https://www.baidu.com",
            "https://cdn1.example:17100/outer/business/user/company/logo.png",
            "https://cdn1.example:17100/outer/business/user/company/logo.png",
            "CUSTOM_H5_TAB"
        )

        val tabChat = CustomPanelTabViewModel(
            "聊一聊",
            "",
            "http://cdn2.example/api/upload/image/1577206513731.png",
            "http://cdn2.example/api/upload/image/1577206513731.png",
            "ORIGINAL_CHAT_TAB"
        )
        // Returns four tabs in fixed order: ORIGINAL_HOME_TAB, ORIGINAL_CLOUD_TAB, the chosen shop
        // variant and ORIGINAL_MINE_TAB. The 赞品 filter in mapPanelToTabs does not run here, so the
        // fallback title stays.
        return listOf(tab1, tab2, tab3New, tab5)
    }
}
