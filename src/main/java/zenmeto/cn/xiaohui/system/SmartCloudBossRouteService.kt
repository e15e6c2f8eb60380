/*
 * Resolves a company's chat-server routing info in two stages and reports each stage to a
 * listener. The first stage looks the server up by company name or chat-server id. The second
 * stage looks up component data, which is cached in a named SPUtils preference store with an
 * expiry in hours. loadChatServerData chains the two deferred Observables with concat, so the
 * second stage starts only after the first completes, and it reads the currentChatServerKey that
 * the first stage stored in the companion. Component fields are merged into that same shared
 * object, so on success the listener receives it twice, enriched the second time. Errors other
 * than the network-unavailable message end in a logout through the routed user service.
 */
package zenmeto.cn.xiaohui.system

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.lanvalor.xhcommonlib.route.UserRouteService
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * Boss 路由服务
 *
 *
 * - 单例模式
 * - 支持本地缓存优先加载
 * - 调用未过期的缓存时，直接返回展示
 * - 缓存过期时不展示缓存，并从网络加载最新数据
 * - 从本地找不到缓存/缓存过期，则自动调用网络加载，并展示
 */
class SmartCloudBossRouteService {

    /**
     * Shared by every caller: the preference store, key prefixes, the subscription container and
     * the info being built all live here, so a second load started before the first finishes
     * resets and overwrites the same currentChatServerKey.
     */
    companion object {

        val spDaoName = "SmartCloudBossRouteServiceBossRouter"
        /**
         * Preference file named by spDaoName; per-server component JSON, expiry hours and expiry
         * timestamps are all stored here under the prefixes below plus a server suffix.
         */
        val localDataSave = SPUtils.getInstance(spDaoName)
        val originChatServerCatchKey = "OriginChatServerCatchKey"
        val routeBossDataKey = "RouteBossDataKey"
        val routeBossDataExpireKey = "RouteBossDataExpireKey"
        /**
         * Prefix for the millisecond timestamp at which the expiry hours for a server were last
         * written; isExpired measures from this value.
         */
        val routeBossDataExpireTiemStmpKey = "RouteBossDataExpireTiemStmpKey"
        /**
         * Holds the subscriptions made by loadChatServerData; disposeAll calls clear rather than
         * dispose, so the container stays usable for later loads.
         */
        var disposable = CompositeDisposable()

        /**
         * 当前的 ChatServer 信息
         */
        var currentChatServerKey: ChatServerInfo? = null

        /**
         * 获取实例
         */
        val instance: SmartCloudBossRouteService = SmartCloudBossRouteService()

        /**
         * Returns the single shared instance, so callers of either accessor share the companion
         * state.
         */
        fun newInstance(): SmartCloudBossRouteService = instance
    }

    // ==================== 公共 API ====================

    /**
     * 获取Boss路由 chatServerInfo
     */
    fun loadChatServerData(companyName: String?,chatServerId:Long?,serverListener: ChatServerService.ServerListener,failListener: BizFailListener) {
        // Reset so the first stage's response alone defines the server whose cache keys the second
        // stage builds.
        currentChatServerKey = null
        val chatServerObservable = requestChatServer(companyName,chatServerId)
        val cacheServerObservable = cachedChatServerObservable(companyName,chatServerId)
        // The network lookup comes first because the cache stage derives its keys from
        // chatServerApi and chatServerId in that result, e.g. api "a" and id 7 give the key
        // "RouteBossDataKeya7".
        val subscribe = concatAndDispatch(chatServerObservable, cacheServerObservable, serverListener)
        // Tracked so disposeAll can cancel a load that is still running.
        disposable.add(subscribe)
    }

    /**
     * 请求配置接口，保存缓存过期时间
     * @param catchExpireKey          SpKey 缓存过期时间，用于检测缓存是否过期
     * @param catchExpireTimeStampKey 时间戳 key
     */
    fun loadExpireTimeData(catchExpireKey: String, catchExpireTimeStampKey: String) {
        val host = if ("release" == "release") {
            //正式服务器
            "https://boss.route.example"
        } else {
            //开发测试服务器
            "https://boss-test.route.example"
        }

        // Fetches the expireTime config without anyone waiting on it; the reply only rewrites the
        // expiry hours and timestamp used by the next isExpired check.
        HotTubRestRequest.build()
            .host(host)
            .url("/config/getConfig")
            .param("keys", "expireTime")
            .success { response -> saveExpireTime(catchExpireTimeStampKey, catchExpireKey, response) }
            .fail { response -> onExpireTimeFail(response) }
            .get()
    }

    /**
     * Stamps the current time and stores the ExpireTime hours from result; a missing result object
     * or key falls back to 24 hours, and a null response writes nothing.
     */
    private fun saveExpireTime(catchExpireTimeStampKey:String,catchExpireKey:String,response: JsonRestResponse?){
        if (response != null) {
            localDataSave.put(catchExpireTimeStampKey, System.currentTimeMillis())
            val result = response.optJSONObject("result")
            localDataSave.put(catchExpireKey, result?.optInt("ExpireTime",24) ?: 24)
        }
    }

    private fun onExpireTimeFail(response: JsonRestResponse){
        // 可在此添加日志或重试逻辑
    }

    // ==================== 缓存策略 Observable ====================

    /**
     * 从 hottub 请求 chatServer 信息的 Observable
     */
    private fun requestChatServer(companyName: String?, chatServerId: Long?): Observable<ChatServerInfo> {
        // The lambda runs on each subscription, so no request is sent until concat subscribes this
        // source.
        return Observable.unsafeCreate { observer -> doRequestChatServer(companyName, chatServerId, this, observer) }
    }

    /**
     * 缓存优先加载 Observable
     */
    private fun cachedChatServerObservable(companyName: String?, chatServerId: Long?): Observable<ChatServerInfo> {
        // Deferred the same way; because concat subscribes it only after the first source
        // completes, loadCachedOrRemote builds its keys from the currentChatServerKey set by that
        // source.
        return Observable.unsafeCreate { observer -> loadCachedOrRemote(this, companyName,chatServerId, observer) }
    }

    // ==================== 核心请求方法 ====================

    /**
     * 执行网络请求并回调结果
     */
    private fun doRequestChatServer(companyName: String?, chatServerId: Long?, service: SmartCloudBossRouteService, observer: Observer<in ChatServerInfo>) {
        // The company name wins when both identifiers are given; the early return keeps a second
        // request from being sent.
        companyName?.let {
            HotTubRestRequest.build()
                .url("/hottub/chatserver/get")
                .param("company_name", it)
                .successOnMainThread(false)
                .success { response -> onCompanyResponse(observer, service, response) }
                .fail { response -> onCompanyFail(observer, response) }
                .get()
            return
        }
        chatServerId?.let {
            HotTubRestRequest.build()
                .url("/hottub/chatserver/get")
                .param("chatserver_id", it)
                .successOnMainThread(false)
                .success { response -> onChatServerIdResponse(observer, service, response) }
                .fail { response -> onChatServerIdFail(observer, response) }
                .get()
            return
        }
        // With neither identifier, the message "error" is not the network-unavailable text, so
        // onConcatError ends in logout.
        observer.onError(Throwable("error"))
    }

    /**
     * 请求组件接口，并将结果缓存到本地
     */
    private fun requestComponentFromNetwork(companyName: String?, chatServerId: Long?, observer: Observer<in ChatServerInfo>) {
        // Same key formula as loadCachedOrRemote, so the entry written on success is the one read
        // back later; a null currentChatServerKey turns both suffix parts into the text "null".
        val catchKey = routeBossDataKey+currentChatServerKey?.chatServerApi+currentChatServerKey?.chatServerId
        val host = if ("release" == "release") {
            //正式服务器
            "https://boss.route.example"
        } else {
            //开发测试服务器
            "https://boss-test.route.example"
        }
        // The query parameter name differs by branch: companyName for the name lookup, id for the
        // numeric lookup.
        companyName?.let {
            HotTubRestRequest.build()
                .host(host)
                .url("/chatserver/component/")
                .param("companyName", it)
                .success { response -> onComponentCompanyResponse(this, catchKey, observer, response) }
                .fail { response -> onComponentCompanyFail(observer, response) }
                .get()
            return
        }
        chatServerId?.let {
            HotTubRestRequest.build()
                .host(host)
                .url("/chatserver/component/")
                .param("id", it)
                .success { response -> onComponentIdResponse(this, catchKey, observer, response) }
                .fail { response -> onComponentIdFail(observer, response) }
                .get()
            return
        }
        observer.onNext(currentChatServerKey!!)
    }

    private fun onComponentCompanyResponse(service:SmartCloudBossRouteService,catchKey:String,observer: Observer<in ChatServerInfo>,response: JsonRestResponse?){
        service.cacheAndDispatchComponent(response, catchKey, observer)
    }

    /**
     * A failed component request still emits the stage-one info, or an empty object if there is
     * none, so the listener keeps the base routing data.
     */
    private fun onComponentCompanyFail(observer: Observer<in ChatServerInfo>,response: JsonRestResponse){
        observer.onNext(currentChatServerKey ?: ChatServerInfo())
    }

    private fun onComponentIdResponse(service:SmartCloudBossRouteService,catchKey:String,observer: Observer<in ChatServerInfo>,response: JsonRestResponse?){
        service.cacheAndDispatchComponent(response, catchKey, observer)
    }

    private fun onComponentIdFail(observer: Observer<in ChatServerInfo>,response: JsonRestResponse){
        observer.onNext(currentChatServerKey ?: ChatServerInfo())
    }

    /**
     * 缓存并分发组件请求成功的结果
     */
    private fun cacheAndDispatchComponent(response: JsonRestResponse?, catchKey: String, observer: Observer<in ChatServerInfo>) {
        // Stores the raw result JSON under catchKey before parsing, so loadFromLocalCache later
        // parses exactly the same text; the merged currentChatServerKey is emitted, not the parsed
        // copy.
        if (response != null) {
            val result = response.optJSONObject("result")
            if (result != null) {
                localDataSave.put(catchKey, result.toString())
                val chatServerInfo = parseChatServerInfo(result)
                val server = currentChatServerKey
                if (server != null) {
                    mergeChatServerInfo(server, chatServerInfo)
                    observer.onNext(currentChatServerKey!!)
                }
                // Completing here finishes the cache stage, the last source in the concat, so the
                // whole stream ends.
                observer.onComplete()
            }else{
                observer.onNext(currentChatServerKey!!)
            }
        }else{
            observer.onNext(currentChatServerKey!!)
        }
    }

    /**
     * 从本地缓存中加载数据并结束流
     */
    private fun loadFromLocalCache(catchKey: String, observer: Observer<in ChatServerInfo>) {
        // Reads the cached component JSON, parses it like a network result and merges it into
        // currentChatServerKey; text that is not valid JSON emits an empty ChatServerInfo instead.
        try {
            val json = localDataSave.getString(catchKey)
            val jsonObject = JSONObject(json)
            val chatServerInfo = parseChatServerInfo(jsonObject)
            val server = currentChatServerKey
            if (server != null) {
                mergeChatServerInfo(server, chatServerInfo)
                observer.onNext(currentChatServerKey!!)
            }
            observer.onComplete()
        } catch (e: JSONException) {
            observer.onNext(ChatServerInfo())
        }
    }

    /**
     * Maps snake_case keys to fields; a key is read only when present, so absent keys leave the
     * defaults of a fresh ChatServerInfo.
     */
    private fun parseChatServerInfo(json:JSONObject):ChatServerInfo{
        val chatServerInfo = ChatServerInfo()
        if (json.has("company_name")) {
            chatServerInfo.companyName = json.optString("company_name")
        }

        if (json.has("domain")) {
            chatServerInfo.domain = json.optString("domain")
        }

        if (json.has("openfire_xmpp_host")) {
            chatServerInfo.openfireXmppHost = json.optString("openfire_xmpp_host")
        }

        if (json.has("openfire_xmpp_port")) {
            // org.json optInt coerces numeric strings and yields 0 for non-numbers; neither merge
            // method copies a port of 0.
            chatServerInfo.openfireXmppPort = json.optInt("openfire_xmpp_port")
        }

        if (json.has("chatserver_api")) {
            chatServerInfo.chatServerApi = json.optString("chatserver_api")
        }

        if (json.has("chatserver_id")) {
            // chatserver_id feeds the cache key suffix, so a different id reads and writes a
            // different cache entry.
            chatServerInfo.chatServerId = json.optLong("chatserver_id")
        }

        if (json.has("openfire_chatlet_cache")) {
            chatServerInfo.cacheServer = json.optString("openfire_chatlet_cache")
        }

        if (json.has("villa_api")) {
            chatServerInfo.vilaApi = json.optString("villa_api")
        }

        if (json.has("recommend_enable")) {
            chatServerInfo.isRecommendEnable = json.optBoolean("recommend_enable")
        }

        if (json.has("recommend_image")) {
            chatServerInfo.recommendImage = json.optString("recommend_image")
        }

        if (json.has("search_enable")) {
            chatServerInfo.isSearchEnable = json.optBoolean("search_enable")
        }

        if (json.has("company_logo_url")) {
            chatServerInfo.companyLogoUrl = json.optString("company_logo_url")
        }

        if (json.has("chameleon_api")) {
            chatServerInfo.chameleonApi = json.optString("chameleon_api")
        }

        if (json.has("space_api")) {
            chatServerInfo.spaceApi = json.optString("space_api")
        }

        if (json.has("mail_api")) {
            chatServerInfo.mailApi = json.optString("mail_api")
        }

        if (json.has("meeting_api")) {
            chatServerInfo.meetingApi = json.optString("meeting_api")
        }

        if (json.has("office_api")) {
            chatServerInfo.officeApi = json.optString("office_api")
        }

        if (json.has("officeagent_api")) {
            chatServerInfo.officeAgentApi = json.optString("officeagent_api")
        }

        if (json.has("officefile_api")) {
            chatServerInfo.officeFileApi = json.optString("officefile_api")
        }

        if (json.has("cloudprint_api")) {
            chatServerInfo.cloudPrintApi = json.optString("cloudprint_api")
        }

        if (json.has("calling_api")) {
            chatServerInfo.callingApi = json.optString("calling_api")
        }

        if (json.has("cobot_url")) {
            chatServerInfo.cobotUrl = json.optString("cobot_url")
        }

        if (json.has("point_api")) {
            chatServerInfo.pointApi = json.optString("point_api")
        }

        if (json.has("elastic_api")) {
            chatServerInfo.elasticApi = json.optString("elastic_api")
        }
        return chatServerInfo
    }

    /**
     * 注销
     */
    fun logout(){
        var userLogoutService: UserRouteService? = null
        // Looks the user service up by route path; if nothing of type UserRouteService is
        // registered there, logout does nothing.
        val service: Any? = ARouter.getInstance().build("/service/user").navigation()
        if (service is UserRouteService) {
            userLogoutService = service
        }
        if (userLogoutService != null) {
            userLogoutService.logout()
        }
    }

    fun disposeAll(){
        disposable.clear()
    }

    // ==================== 响应处理方法 ====================

    private fun onCompanyResponse(observer: Observer<in ChatServerInfo>, service: SmartCloudBossRouteService, response: JsonRestResponse?) {
        // The response object itself is the JSON source; its parse becomes the shared
        // currentChatServerKey that the cache stage keys on. A null response emits an empty info
        // and leaves currentChatServerKey null.
        if (response != null) {
            val chatServerInfo = service.parseChatServerInfo(response)
            currentChatServerKey = chatServerInfo
            observer.onNext(currentChatServerKey!!)
        } else {
            observer.onNext(ChatServerInfo())
        }
        // Completion lets concat move on to the cache stage.
        observer.onComplete()
    }

    private fun onCompanyFail(observer: Observer<in ChatServerInfo>, response: JsonRestResponse) {
        observer.onNext(ChatServerInfo())
    }

    private fun onChatServerIdResponse(observer: Observer<in ChatServerInfo>, service: SmartCloudBossRouteService, response: JsonRestResponse?) {
        if (response != null) {
            val chatServerInfo = service.parseChatServerInfo(response)
            currentChatServerKey = chatServerInfo
            observer.onNext(currentChatServerKey!!)
        } else {
            observer.onNext(ChatServerInfo())
        }
        observer.onComplete()
    }

    private fun onChatServerIdFail(observer: Observer<in ChatServerInfo>, response: JsonRestResponse) {
        // Unlike the company-name failure, this one errors the stream: the cache stage is skipped,
        // and the user is logged out unless the message is the network-unavailable text.
        observer.onError(Throwable(response.message()))
    }

    // ==================== 辅助工具方法 ====================

    /**
     * 判断缓存是否过期
     * @param expireHour      过期时间（小时）
     * @param expireTimeStamp 缓存创建时的时间戳
     * @return true 已过期，false 未过期
     */
    private fun isExpired(expireHour: Int, expireTimeStamp: Long): Boolean {
        // Worked example: 24 hours is 86,400,000 ms, so a stamp taken at T counts as expired once
        // the clock passes T + 86,400,000. The hours-to-seconds product is Int arithmetic, widened
        // to Long only at 1000L.
        val expireMs = expireHour * 60 * 60 * 1000L
        return (expireTimeStamp + expireMs) < System.currentTimeMillis()
    }

    /**
     * 依次订阅两个 Observable，并将每个结果回调给监听器
     */
    private fun concatAndDispatch(first: Observable<ChatServerInfo>, second: Observable<ChatServerInfo>, serverListener: ChatServerService.ServerListener): Disposable {
        // concat subscribes the second source only after the first completes; subscription happens
        // on the io scheduler and the listener is called on the Android main thread.
        return Observable.concat(first, second)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { info -> notifyConcatResult(serverListener, info) },
                { e -> onConcatError(this, e) }
            )
    }

    private fun notifyConcatResult(serverListener: ChatServerService.ServerListener,info: ChatServerInfo){
        serverListener.callback(info)
    }

    private fun onConcatError(service:SmartCloudBossRouteService,e: Throwable){
        // Failures whose message is the network-unavailable text keep the session; every other
        // error, including one with a null message, logs out.
        if(e.message != "网络连接不可用") {
            service.logout()
        }
    }

    /**
     * 将 Observable 与监听器绑定，直接使用组合后的结果
     */
    private fun zipAndDispatch(first: Observable<ChatServerInfo>, second: Observable<ChatServerInfo>, serverListener: ChatServerService.ServerListener): Disposable {
        // Pairs the n-th item of each source and merges the second into the first, so the listener
        // gets one merged object per pair, and the stream ends when either source completes.
        return Observable.zip(first, second, { info, server -> mergeNewerInfo(info, server) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { info -> notifyZipResult(serverListener, info) },
                { e -> onZipError(this, e) }
            )
    }

    private fun notifyZipResult(serverListener: ChatServerService.ServerListener,info: ChatServerInfo){
        serverListener.callback(info)
    }

    private fun onZipError(service: SmartCloudBossRouteService,e: Throwable){
        if(e.message != "网络连接不可用") {
            service.logout()
        }
    }

    /**
     * 合并各个字段，优先使用新值
     */
    private fun mergeNewerInfo(old: ChatServerInfo, new: ChatServerInfo): ChatServerInfo {
        // Mutates and returns old: non-empty strings and a non-zero port or id overwrite, while
        // empty values keep the old field. Unlike mergeChatServerInfo, it copies callingApi and
        // meetingApi but not cobotUrl or elasticApi.
        if (!new.callingApi.isNullOrEmpty()) {
            old.callingApi = new.callingApi
        }
        if (!new.openfireXmppHost.isNullOrEmpty()) {
            old.openfireXmppHost = new.openfireXmppHost
        }
        if (!new.cloudPrintApi.isNullOrEmpty()) {
            old.cloudPrintApi = new.cloudPrintApi
        }
        if (!new.cacheServer.isNullOrEmpty()) {
            old.cacheServer = new.cacheServer
        }
        if (!new.spaceApi.isNullOrEmpty()) {
            old.spaceApi = new.spaceApi
        }
        if (!new.chameleonApi.isNullOrEmpty()) {
            old.chameleonApi = new.chameleonApi
        }
        if (!new.chatServerApi.isNullOrEmpty()) {
            old.chatServerApi = new.chatServerApi
        }
        if (!new.meetingApi.isNullOrEmpty()) {
            old.meetingApi = new.meetingApi
        }
        if (!new.pointApi.isNullOrEmpty()) {
            old.pointApi = new.pointApi
        }
        if (!new.openfireBosh.isNullOrEmpty()) {
            old.openfireBosh = new.openfireBosh
        }
        if (!new.officeApi.isNullOrEmpty()) {
            old.officeApi = new.officeApi
        }
        if (new.openfireXmppPort != 0) {
            old.openfireXmppPort = new.openfireXmppPort
        }
        if (!new.officeAgentApi.isNullOrEmpty()) {
            old.officeAgentApi = new.officeAgentApi
        }
        if (new.chatServerId != 0L) {
            old.chatServerId = new.chatServerId
        }
        if (!new.mailApi.isNullOrEmpty()) {
            old.mailApi = new.mailApi
        }
        if (!new.companyName.isNullOrEmpty()) {
            old.companyName = new.companyName
        }
        return old
    }

    /**
     * 将新信息中非空的字段合并到当前服务信息
     */
    private fun mergeChatServerInfo(server: ChatServerInfo, newValue: ChatServerInfo) {
        // Updates the shared server in place, so the object already handed to the listener by
        // stage one also shows the change. Parsed fields not listed here, such as domain,
        // meetingApi or companyLogoUrl, keep their stage-one values.
        if (!newValue.openfireXmppHost.isNullOrEmpty()) {
            server.openfireXmppHost = newValue.openfireXmppHost
        }

        if (!newValue.cloudPrintApi.isNullOrEmpty()) {
            server.cloudPrintApi = newValue.cloudPrintApi
        }

        if (!newValue.cacheServer.isNullOrEmpty()) {
            server.cacheServer = newValue.cacheServer
        }

        if (!newValue.spaceApi.isNullOrEmpty()) {
            server.spaceApi = newValue.spaceApi
        }

        if (!newValue.chameleonApi.isNullOrEmpty()) {
            server.chameleonApi = newValue.chameleonApi
        }

        if (!newValue.chatServerApi.isNullOrEmpty()) {
            server.chatServerApi = newValue.chatServerApi
        }

        if (!newValue.pointApi.isNullOrEmpty()) {
            server.pointApi = newValue.pointApi
        }

        if (!newValue.openfireBosh.isNullOrEmpty()) {
            server.openfireBosh = newValue.openfireBosh
        }

        if (!newValue.officeApi.isNullOrEmpty()) {
            server.officeApi = newValue.officeApi
        }

        if (newValue.openfireXmppPort != 0) {
            server.openfireXmppPort = newValue.openfireXmppPort
        }

        if (!newValue.officeAgentApi.isNullOrEmpty()) {
            server.officeAgentApi = newValue.officeAgentApi
        }

        if (newValue.chatServerId != 0L) {
            server.chatServerId = newValue.chatServerId
        }

        if (!newValue.mailApi.isNullOrEmpty()) {
            server.mailApi = newValue.mailApi
        }

        if (!newValue.cobotUrl.isNullOrEmpty()) {
            server.cobotUrl = newValue.cobotUrl
        }

        if (!newValue.companyName.isNullOrEmpty()) {
            server.companyName = newValue.companyName
        }

        val elasticApi = newValue.elasticApi
        if (!elasticApi.isNullOrEmpty()) {
            server.elasticApi = elasticApi
        }
    }

    /**
     * 缓存优先加载逻辑
     */
    private fun loadCachedOrRemote(service: SmartCloudBossRouteService, companyName: String?, chatServerId: Long?, observer: Observer<in ChatServerInfo>) {
        // 构建缓存 key
        val catchKey = routeBossDataKey + currentChatServerKey?.chatServerApi + currentChatServerKey?.chatServerId
        // Expiry hours and their timestamp are stored per server under parallel keys with the same
        // suffix as catchKey.
        val catchExpireKey = routeBossDataExpireKey + currentChatServerKey?.chatServerApi + currentChatServerKey?.chatServerId
        val catchExpireTimeStampKey = routeBossDataExpireTiemStmpKey + currentChatServerKey?.chatServerApi + currentChatServerKey?.chatServerId

        // With no cached entry for this server, the component data comes straight from the network
        // and is cached there.
        if (localDataSave.contains(catchKey)) {
            if(localDataSave.contains(catchExpireKey)){
                // When expired, the config is refreshed in the background and fresh component data
                // is fetched, so the stale cache is not shown.
                if (service.isExpired(localDataSave.getInt(catchExpireKey), localDataSave.getLong(catchExpireTimeStampKey))) {
                    //缓存已过期,直接请求接口
                    service.loadExpireTimeData(catchExpireKey,catchExpireTimeStampKey)
                    service.requestComponentFromNetwork(companyName, chatServerId, observer)
                } else {
                    //缓存未过期直接走缓存
                    service.loadFromLocalCache(catchKey, observer)
                }
            }else{
                // The cache exists but no expiry was ever recorded: assume 24 hours starting now,
                // serve the cache, and ask the config service for the real hours.
                localDataSave.put(catchExpireKey,24)
                localDataSave.put(catchExpireTimeStampKey,System.currentTimeMillis())
                service.loadExpireTimeData(catchExpireKey,catchExpireTimeStampKey)
                service.loadFromLocalCache(catchKey, observer)
            }
        } else {
            //缓存不存在,请求接口
            service.requestComponentFromNetwork(companyName, chatServerId, observer)
        }
    }
}
