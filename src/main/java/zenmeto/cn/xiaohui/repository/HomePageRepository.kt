package zenmeto.cn.xiaohui.repository

import android.content.Context
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.cof.http.NoticePageResponse
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil
import zenmeto.cn.xiaohui.home.Info
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo
import zenmeto.cn.xiaohui.im.smack.CommonMessageService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.DateUtil
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest
import zenmeto.com.xhbizlib.model.DiligenceItemPojo
import zenmeto.com.xhbizlib.model.NoticeBoardItemPojo
import zenmeto.com.xhbizlib.model.TodoAffairsItemPojo
import zenmeto.com.xhbizlib.utils.SPUtils
import org.json.JSONArray
import org.json.JSONObject

class HomePageRepository(val context: Context) {

    companion object {
        private const val TAG = "HomePageRepository"

        /**
         * Each call returns a new repository, so noticeBoardItems and the captured user fields are
         * never shared between callers.
         */
        @JvmStatic
        fun get(context: Context): HomePageRepository {
            return HomePageRepository(context)
        }
    }

    /**
     * All three panel caches share this one DAO namespace and differ only by key prefix.
     */
    private val keyValueDao: KeyValueDao = KeyValueDao.getDao("panelsHistory")
    private val userService = UserService.getInstance()
    private val currentUser = userService.currentUser
    /**
     * A null IM user becomes an empty string, so a key then ends with the chat server id followed
     * by an underscore.
     */
    private val imUser = currentUser.imUser ?: ""
    private val chatServerId = currentUser.chatServerId
    /**
     * Notice board state shared by the company notice request, its failure fallback and
     * fetchNoticeList; it also keeps its value between calls on the same instance.
     */
    private var noticeBoardItems: List<NoticeBoardItemPojo> = emptyList()

    /**KEY_TODO_AFFAIRS_{CHAT_SERVER_ID}_{IM_USER}*/
    private val todoAffairsKey = "KEY_TODO_AFFAIRS_${chatServerId}_${imUser}"

    /**KEY_NOTICE_BOARD_{CHAT_SERVER_ID}_{IM_USER}*/
    private val noticeBoardKey = "KEY_NOTICE_BOARD_${chatServerId}_${imUser}"

    /**KEY_DILIGENCE_{CHAT_SERVER_ID}_{IM_USER}*/
    private val diligenceKey = "KEY_DILIGENCE_${chatServerId}_${imUser}"

    /**
     * Unlike the other readers, this one reads the current user again at call time and uses
     * SharedPreferences key "newest_email" + imUser + chatServerId (0 if absent). Any exception
     * while reading or parsing is logged and turned into null; what an empty stored value gives
     * depends on GsonUtil.
     */
    fun getEmailInfoFromCache():Info?{
        return try {

            GsonUtil.gsonToBean(SPUtils.getString(context, "newest_email" + (UserService.getInstance()?.currentUser?.imUser
                ?: "") + (UserService.getInstance()?.currentUser?.chatServerId
                ?: 0L), ""), Info::class.java)
        } catch (e: Exception) {
            LogUtils.v("ChameleonHomePresenter", "[updateEmailMessage] , onError")
            null
        }
    }

    /**
     * 最新消息
     */
    fun getLatestMessage(): Observable<Info> {
        // Start time, used only for the elapsed-time debug log below.
        val time = System.currentTimeMillis()
        // Each callback call emits either the message or an error. onComplete and onSubscribe are
        // never called here.
        return Observable.unsafeCreate<Info> { ots ->
            CommonMessageService.getInstance().getLastestMessageInfo { it ->
                if (it != null) {
                    LogUtils.v(TAG, "[getLatestMessage] in repo, it: $it")
                    ots.onNext(it)
                    Log.d("--->", "updateConversationalMessageBadge=" + (System.currentTimeMillis() - time))
                } else {
                    ots.onError(Throwable("getLatestMessage error!"))
                }
            }
        }
    }

    /**
     * Synchronous read of the notice board cache. A missing or empty value gives an empty list
     * without calling Gson.
     */
    fun getNoticeCache(): List<NoticeBoardItemPojo> = (keyValueDao.get(noticeBoardKey) ?: "").let {
        if (it.isEmpty()) {
            emptyList<NoticeBoardItemPojo>()
        } else {
            val listType = object : TypeToken<List<NoticeBoardItemPojo>>() {}.type
            GsonUtil.jsonToList<NoticeBoardItemPojo>(it, listType)
        }
    }

    /**
     * 从缓存加载头天汇报(勤能)数据
     */
    fun loadDiligenceDataFromCache(): Observable<List<DiligenceItemPojo>> {
        // Reads the cache on the subscribing thread and emits exactly one list, then completes; a
        // blank or missing value emits an empty list.
        return Observable.unsafeCreate<List<DiligenceItemPojo>> { ots ->
            (keyValueDao.get(diligenceKey) ?: "").also {
                LogUtils.v(TAG, "[loadDiligenceData] from cache: $it")
                if (it.isBlank()) {
                    ots.onNext(emptyList())
                } else {
                    val listType = object : TypeToken<List<DiligenceItemPojo>>() {}.type
                    ots.onNext(GsonUtil.jsonToList<DiligenceItemPojo>(it, listType))
                }
                ots.onComplete()
            }
        }
    }

    /**
     * 从网络端加载头天汇报(勤能)数据
     */
    fun loadDiligenceDataFromNetwork(): Observable<List<DiligenceItemPojo>> {
        // Function type 8 selects the diligence data. Both callbacks run off the main thread, so
        // values reach the observer on the request's callback thread.
        return Observable.unsafeCreate<List<DiligenceItemPojo>> { ots ->
            HotTubRestRequest.build()
                .url("/hottub/chatserver/function/list")
                .param("chatserver_id", currentUser.chatServerId)
                .param("im_user_name", currentUser.imUser)
                .param("function_type", "8")//8=勤能
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success {
                    // Only a present, non-empty "data" array is decoded and cached. Anything else
                    // falls through to an empty list and leaves the old cache as it is.
                    it.optJSONArray("data")?.also { jsonData ->
                        if (jsonData.length() > 0) {
                            // The raw "data" text is taken again so it can be given to Gson and
                            // also stored word for word.
                            val dataString = it.getString("data")
                            val listType = object : TypeToken<List<DiligenceItemPojo>>() {}.type
                            val dataList = GsonUtil.jsonToList<DiligenceItemPojo>(dataString, listType)

                            ots.onNext(dataList)
                            LogUtils.v(TAG, "[loadDiligenceData] from network: $dataList")
                            // The cache is written after onNext, so subscribers get the list
                            // before it is saved.
                            keyValueDao.save(diligenceKey, dataString)//save cache
                            return@success
                        }
                    }
                    ots.onNext(emptyList())
                }
                .fail {
                    // A failed request becomes an error carrying the request's message. Nothing is
                    // read from the cache here.
                    ots.onError(Throwable(it.message()))
                }
                .get()
        }
    }

    /**
     * 获取头天公告[NoticeBoardItemPojo]列表缓存
     */
    fun loadNoticeBoardFromCache(): Observable<List<NoticeBoardItemPojo>> {
        // Same contract as loadDiligenceDataFromCache: one list, then onComplete; a blank value
        // gives an empty list.
        return Observable.unsafeCreate { ots ->
            (keyValueDao.get(noticeBoardKey) ?: "").also {
                LogUtils.v(TAG, "[HomePageRepository] from cache: $it")
                if (it.isBlank()) {
                    ots.onNext(emptyList())
                } else {
                    val listType = object : TypeToken<List<NoticeBoardItemPojo>>() {}.type
                    ots.onNext(GsonUtil.jsonToList<NoticeBoardItemPojo>(it, listType))
                }
                ots.onComplete()
            }
        }
    }

    /**
     * 从服务器获取头天公告[NoticeBoardItemPojo]列表
     */
    fun loadNoticeBoardListFromNetwork(): Observable<List<NoticeBoardItemPojo>> {

        return Observable.unsafeCreate { ots ->
            ots.onSubscribe(Disposables.empty())
            // An empty account list emits an empty list at once, and no auth or notice request is
            // made.
            AssociateAccountService.getInstance().list(currentUser, true, true, { result, _ ->
                if (result.isEmpty()) {
                    ots.onNext(emptyList())
                    return@list
                }

                /**筛选关联账号的企业，拼成以逗号分隔的企业id*/
                getEnabledChatServerIds(result).map {
                    // Joins the enabled ids with commas, e.g. ["12","34"] gives "12,34". The
                    // trailing comma is deleted only when something was appended, so an empty id
                    // list gives "".
                    val sb = StringBuilder()
                    for (chatServerId in it) {
                        sb.append(chatServerId).append(",")
                    }
                    if (sb.isNotEmpty()) {
                        sb.deleteCharAt(sb.length - 1)
                    }
                    sb.toString()
                }.map map2@{
                    // No enabled company ids means an empty list is emitted and no notice request
                    // is made.
                    if (it.isEmpty()) {
                        LogUtils.i(TAG, "[loadNoticeBoard] empty auth domain list..")
                        ots.onNext(emptyList())
                        return@map2
                    }

                    HotTubRestRequest.build()
                        .url("/enterprisecircle/notice/list")
                        .param("company_ids", it)
                        .host("https://circle.example")
                        .successOnMainThread(false)
                        .success {
                            // A non-empty "data" array replaces noticeBoardItems. Otherwise the
                            // field keeps its earlier value, which fetchNoticeList then merges
                            // with.
                            it.optJSONArray("data")?.also { jsonData ->
                                if (jsonData.length() > 0) {
                                    val listType = object : TypeToken<List<NoticeBoardItemPojo>>() {}.type
                                    noticeBoardItems = GsonUtil.jsonToList(it.getString("data"), listType)
                                    LogUtils.v(TAG, "[loadNoticeBoard] from network: $noticeBoardItems")
                                }
                            }
                            fetchNoticeList(ots)
                        }
                        .fail {
                            // On failure the cached list is emitted as is, and fetchNoticeList is
                            // skipped.
                            noticeBoardItems = getNoticeCache()
                            ots.onNext(noticeBoardItems)
                        }
                        .get()
                }.subscribe()
            }, { _, _ ->
                ots.onNext(emptyList())
            })
        }
    }

    /**
     * 筛选出开启能够查看企业公告的[AssociatedUserPo]
     */
    private fun getEnabledChatServerIds(result: List<AssociatedUserPo>): Observable<ArrayList<String>> {
        // One object per associated account. It is sent as the auth request body and later read
        // again as the source of the ids.
        val reqParam = JSONArray().apply {
            for (po in result) {
                JSONObject().apply {
                    put("imUserName", po.imUser)
                    put("chatserverApi", po.chatServerApi)
                    put("chatserverId", po.chatServerId)
                }.also {
                    put(it)
                }
            }
        }
        return Observable.create<JSONArray> { ots ->
            HotTubRestRequest.build()
                .url("/hottub/chatserver/user/getAuth")
                .param("userChatserverList", reqParam)
                .successOnMainThread(false)
                .success {
                    val jsonArray = it.optJSONArray("userChatserverList")
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        // A missing or empty auth list, or a failed request, sends reqParam itself
                        // downstream. Its entries hold only names, APIs and ids, so no entry
                        // matches the permission text and every id is kept.
                        ots.onNext(reqParam) //fail to disable any auth
                        ots.onComplete()
                        return@success
                    }
                    LogUtils.v(TAG, "[loadNoticeBoard] from disableAuthList: $jsonArray")
                    // A non-empty auth list is emitted without onComplete.
                    ots.onNext(jsonArray)
                }
                .fail {
                    ots.onNext(reqParam) //fail to disable any auth
                    ots.onComplete()
                }
                .post()
        }.flatMap {
            return@flatMap Observable.create<ArrayList<String>> ots@{ ots ->
                val jsonArray = it
                val enableList = ArrayList<String>()
                if (jsonArray.length() > 0) {
                    // filter
                    val disableChatServerIdList = HashSet<String>()
                    for (i in 0 until jsonArray.length()) {
                        val it = jsonArray.optJSONObject(i)
                        // An entry counts as disabled if its JSON text contains the permission
                        // string anywhere. Its chatserverId (0 if missing) is collected as a
                        // string.
                        if (it != null && it.toString().contains("user.company.notice.view.enable")) {
                            disableChatServerIdList.add(it.optInt("chatserverId").toString())
                        }
                    }
                    // Keeps the order of reqParam and drops disabled ids: ids 12 and 34 with a
                    // matching entry for 34 give ["12"].
                    for (i in 0 until reqParam.length()) {
                        val chatserverId = reqParam.optJSONObject(i).optInt("chatserverId").toString()
                        if (disableChatServerIdList.contains(chatserverId)) {
                            continue
                        }
                        enableList.add(chatserverId)
                    }
                } else {
                    // An empty array disables nothing, so every requested id is kept.
                    for (i in 0 until reqParam.length()) {
                        val chatserverId = reqParam.optJSONObject(i).optInt("chatserverId").toString()
                        enableList.add(chatserverId)
                    }
                }
                ots.onNext(enableList)
                ots.onComplete()
            }
        }
    }

    /**
     * 请求最新一条公告，与[noticeBoardItems]合并后发送给[ots]并写入缓存。
     */
    private fun fetchNoticeList(ots: Observer<in List<NoticeBoardItemPojo>>) {
        // Page 1 with size 1 and an empty lastTime asks for only the newest notice.
        val param: HashMap<String, Any> = HashMap()
        param["pageSize"] = 1
        param["pageNum"] = 1
        param["lastTime"] = ""
        // Subscribing on io and observing on the main thread means the merge, the cache writes and
        // the emissions all run on the main thread.
        NoticeBoardRepository.get(context)
                .getNoticeList(XiaohuiUtil.getMInstance().xiaohui, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    (response.value as NoticePageResponse?)?.list?.also { pageData ->
                        if (pageData.data.isNotEmpty()) {
                            // Only items from the current chat server are merged. If the user's
                            // notice board is enabled, such an item takes the fetched notice when
                            // it is newer (stored 1000 vs parsed 2000 gives time 2000, new content
                            // and id) and is kept. If it is disabled, the item is dropped. Items
                            // from other servers are kept untouched.
                            if (noticeBoardItems.isNotEmpty()) { //有缓存
                                val lastItemData = ArrayList<NoticeBoardItemPojo>()
                                for (i in noticeBoardItems.indices) {
                                    //两个工作台服务器的公告数据值做合并
                                    if (noticeBoardItems[i].chatServerId == ChatServerService.getInstance().currentChatServerId) {
                                        //是合并服务器的情况，看头天公告显示设置是否可见

                                        val isEnableNoticeBoard = UserService.getInstance().currentUser
                                                .isEnableNoticeBoard
                                        if (isEnableNoticeBoard) {
                                            if (DateUtil.strToLong(pageData.data.get(0).createTime) > noticeBoardItems[i].createTime) {
                                                // Updates the existing item object in place, so any
                                                // other holder of that object sees the change too.
                                                noticeBoardItems[i].createTime = DateUtil.strToLong((pageData.data.get(0).createTime))
                                                noticeBoardItems[i].content = (pageData.data.get(0).content)
                                                noticeBoardItems[i].noticeId = (pageData.data.get(0).id)
                                            }
                                            lastItemData.add(noticeBoardItems[i])
                                        }

                                        LogUtils.i(TAG, "[loadNoticeBoard] compose noticeBoardCacheData is not null and loop have same item:" + isEnableNoticeBoard)
                                        continue
                                    }
                                    lastItemData.add(noticeBoardItems[i])
                                }

                                noticeBoardItems = lastItemData
                            } else {
                                // With nothing to merge into, a single item is built from the
                                // fetched notice, with an empty logo, but only if the notice board
                                // is enabled; otherwise the list stays empty.
                                val lastItemData = ArrayList<NoticeBoardItemPojo>()
                                val recentNoticeData = NoticeBoardItemPojo()
                                val isEnableNoticeBoard = UserService.getInstance().currentUser
                                        .isEnableNoticeBoard
                                if (isEnableNoticeBoard) {
                                    recentNoticeData.createTime = (DateUtil.strToLong(pageData.data.get(0).createTime))
                                    recentNoticeData.chatServerId = (ChatServerService.getInstance().currentChatServerId)
                                    recentNoticeData.companyLogo = ("")
                                    recentNoticeData.companyName = (pageData.data.get(0).companyName)
                                    recentNoticeData.content = (pageData.data.get(0).content)
                                    recentNoticeData.noticeId = (pageData.data.get(0).id)

                                    lastItemData.add(recentNoticeData)
                                }
                                noticeBoardItems = lastItemData
                            }
                        }
                    }

                    // A non-empty result is emitted and then saved. An empty result is saved first
                    // and then emitted, so the cache never keeps stale items.
                    if (noticeBoardItems.isNotEmpty()) {
                        ots.onNext(noticeBoardItems)
                        saveNoticeCache(noticeBoardItems)
                    } else {
                        noticeBoardItems = emptyList()
                        saveNoticeCache(noticeBoardItems)
                        ots.onNext(emptyList())
                    }
                }, {
                    // Errors from the notice request reach the outer observer as onError.
                    ots.onError(it)
                })
    }

    /**
     * Serializes the whole list over the previous notice cache value. It is also public, so
     * callers can overwrite the cache.
     */
    fun saveNoticeCache(data: List<NoticeBoardItemPojo>) {
        keyValueDao.save(noticeBoardKey, GsonUtil.gsonString(data))
    }


    /**
     * 从缓存加载头天待办事务数据
     */
    fun loadTodoAffairsFromCache(): Observable<List<TodoAffairsItemPojo>> {
        // Same contract as the other cache loaders: one list, then onComplete.
        return Observable.unsafeCreate { ots ->
            (keyValueDao.get(todoAffairsKey) ?: "").also {
                LogUtils.v(TAG, "[loadTodoAffairs] from cache: $it")
                if (it.isBlank()) {
                    ots.onNext(emptyList())
                } else {
                    val listType = object : TypeToken<List<TodoAffairsItemPojo>>() {}.type
                    ots.onNext(GsonUtil.jsonToList<TodoAffairsItemPojo>(it, listType))
                }
                ots.onComplete()
            }
        }
    }

    /**
     * 从服务器获取待办任务列表
     */
    fun loadTodoAffairsFromNetwork(): Observable<List<TodoAffairsItemPojo>> {
        // Logged when the Observable is built, not when it is subscribed.
        LogUtils.v(TAG, "[loadTodoAffairs] from network , start...")
        // Posts with the user's token, name and chat server id. This request sets no main-thread
        // flags, so the callback thread follows the request builder's defaults.
        return Observable.unsafeCreate { ots ->
            ChatServerRequest.build()
                    .url("business/user/todo/getlatest")
                    .param("token", currentUser.token)
                    .param("user_name", currentUser.imUser)
                    .param("todo_chatserver_id", currentUser.chatServerId)
                    .success {
                        // A non-empty "data" array is emitted and then cached. An empty or missing
                        // one emits an empty list and keeps the old cache.
                        it.optJSONArray("data")?.also { jsonData ->
                            if (jsonData.length() > 0) {
                                val dataString = it.getString("data")
                                val listType = object : TypeToken<List<TodoAffairsItemPojo>>() {}.type
                                val dataList = GsonUtil.jsonToList<TodoAffairsItemPojo>(dataString, listType)

                                LogUtils.v(TAG, "[loadTodoAffairs] from network: $dataList")
                                ots.onNext(dataList)
                                keyValueDao.save(todoAffairsKey, dataString)
                                return@success
                            }
                        }
                        ots.onNext(emptyList())
                    }
                    .fail {
                        // Failure becomes onError with the request message, and the cache is not
                        // touched.
                        ots.onError(Throwable(it.message()))
                    }
                    .post()
        }
    }
}
