/*
 * Fetches the list of cast-screen desktops from the office API and keeps the raw JSON array in a
 * key-value store, so the list can be served offline or without a network call. listPreferCached
 * reads the cache and falls back to list only when it is empty. list answers from the cache when
 * offline; otherwise it fetches, parses with getDesktopList, stores the array and calls back.
 * saveCastScreen posts updates as JSON, while delete and getDesktop call the default server with a
 * token parameter, and a successful delete empties the cache. Callers reach the service through
 * the lazily created instance.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop

import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.Log
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.CastScreenDesktop
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest
import org.json.JSONArray
import org.json.JSONException

class CastScreenManageDesktopService private constructor() {
    private var username: String?=null
    /**
     * Store named "cast_screen_desktop"; this class writes one key to it, the text of the last
     * array received from the list endpoint.
     */
    private val cacheDao= KeyValueDao.getDao("cast_screen_desktop")
    private val userService: UserService = UserService.getInstance()


    interface ListListener{
        fun callback(desktops:List<CastScreenDesktop>?)
    }
    interface CountListener{
        fun callback(count:Int)
    }
    interface GetListener{
        fun callback(desktop: CastScreenDesktop?)
    }
    interface SaveListener{
        fun callback(success:Boolean)
    }


    fun setUsername(username: String?) {
        this.username = username
    }

    /**
     * Turns each array element back into a JSON string and maps it with Gson to CastScreenDesktop,
     * keeping server order; a three-element array gives a list of exactly three, and a null or
     * empty array gives an empty list. A malformed element throws, which list catches.
     */
    @Throws(JSONException::class)
    fun getDesktopList(jsonArray: JSONArray?):List<CastScreenDesktop>{
        return if (jsonArray==null||jsonArray.length()==0){
            emptyList()
        }else{
            val list=ArrayList<CastScreenDesktop>(jsonArray.length())
            for (i in 0 until jsonArray.length()){
                val json=jsonArray[i].toString()
                list.add(GsonUtil.gsonToBean(json,CastScreenDesktop::class.java))
            }
            list
        }

    }
    /**
     * Returns an empty list when the key is absent, for example after clearCache; otherwise it
     * parses the stored text again on every call.
     */
    fun getCachedList():List<CastScreenDesktop>{
        if (cacheDao.has(desktopListCacheKey)){
            val json=cacheDao.get(desktopListCacheKey)
            return getDesktopList(JSONArray(json))
        }
        return emptyList()
    }
    /**
     * Results arrive only through the callbacks: a server failure forwards the response's code and
     * message, and any exception while reading "data" is reported as code -104.
     */
    fun list(successCallback: ListListener,failCallback: BizFailListener){
        // offline: answer from the cached list
        if(!XiaohuiApp.getApp().isConnected){
            successCallback.callback(getCachedList())
            return
        }
        ChatServerRequest.build(ChatServerService.getInstance().getCurrentChatServer().officeApi)
                .header("token",UserService.getInstance().currentUser.imUser)
                .url("rest/boot-admin/api/v1/admin/outer/screen/list")
                .success { json ->
                    try {
                        val data=json.getJSONArray("data")
                        val desktopList=getDesktopList(data)
                        // Runs only after parsing has succeeded, so an array that fails to parse
                        // never replaces the previously cached list.
                        cacheDao.save(desktopListCacheKey,data.toString())
                        successCallback.callback(desktopList)
                    }catch (e:Exception){
                        Log.e("Cast Screen Desktop","error when getting list from server. ",e)
                        failCallback.callback(-104,"系统错误")
                    }

                }
                .fail { response ->
                    failCallback.callback(response.code().toInt(),response.message())
                }
                .get()
    }



    /**
     * Cache-first: a non-empty cache is returned without any request. An empty one calls list,
     * which while offline just hands back that same empty cached list.
     */
    fun listPreferCached(successCallback: ListListener,failCallback: BizFailListener){
        val desktopList=getCachedList()
        if (desktopList.isNullOrEmpty()){
            list(successCallback,failCallback)
        }else{
            successCallback.callback(desktopList)
        }
    }




    /**
     * Offline, the call reports false through the success callback rather than failCallback.
     * Online, the result is json.isSuccess(), and an exception while reading it also yields false.
     */
    fun saveCastScreen(params:HashMap<String,Any>,successCallback: SaveListener, failCallback: BizFailListener){
        if(!XiaohuiApp.getApp().isConnected){
            successCallback.callback(false)
            return
        }
        ChatServerRequest.build(ChatServerService.getInstance().getCurrentChatServer().officeApi)
                .header("token",UserService.getInstance().currentUser.imUser)
                .url("rest/boot-admin/api/v1/admin/outer/screen/update")
                .contentType(JsonRestRequest.JSON_TYPE)
                .keyValueBody(params)
                .success { json ->
                    try {
                        successCallback.callback(json.isSuccess())
                    }catch (e:Exception){
                        Log.e("Cast Screen Desktop","error when getting list from server. ",e)
                        successCallback.callback(false)
                    }

                }
                .fail { response ->
                    failCallback.callback(response.code().toInt(),response.message())
                }
                .post()
    }

    /**
     * Uses build() with no base address, unlike list, and sends the user token as a parameter plus
     * the IM user name as a header; the response body is ignored.
     */
    fun delete(desktopId:String?, successCallback: BizIgnoreResultListener,
               failCallback: BizFailListener) {
        LogUtils.v("Cast Screen Desktop","delete action begin....")

        ChatServerRequest
                .build()
                .url("/business/user/ssh/delete")
                .header("jg_im_uname", UserService.getInstance().getCurrentUser().getImUser())
                .param("token", userService.currentUserToken)
                .param("ssh_id",desktopId)
                .success { response -> successCallback.callback()
                    // Empties the whole store after the caller is notified, so the next
                    // listPreferCached has to fetch from the server.
                    clearCache()
                }
                .fail { response -> failCallback.callback(response.code().toInt(), response.message()) }
                .get()
    }
    /**
     * Has no connectivity check, unlike list. A reply without a "data" object is reported to
     * failCallback as code -104, not as a null desktop.
     */
    fun getDesktop(sshId:String?,successCallback: GetListener,failCallback: BizFailListener){
        ChatServerRequest.build()
                .url("/business/user/ssh/get")
                .param("token", userService.currentUserToken)
                .param("ssh_id",sshId)
                .success { json ->
                    LogUtils.v("desktop",json.toString())
                    val data=json.optJSONObject("data")
                    if (data!=null){
                        val desktop= GsonUtil.gsonToBean(data.toString(), CastScreenDesktop::class.java)
                        successCallback.callback(desktop)
                    }else{
                        failCallback.callback(-104,"系统错误")
                    }
                }
                .fail { response -> failCallback.callback(response.code().toInt(), response.message()) }
                .get()
    }


    fun clearCache() {
        cacheDao.clear()
    }

    companion object {
        private const val desktopListCacheKey="OFFLINE_SSH_DESKTOP_DATA_LIST"
        private var sInstance:CastScreenManageDesktopService?=null

        /**
         * Creates the service on first access and returns that same object afterwards; Kotlin
         * callers still see a nullable type.
         */
        @JvmStatic
        val instance:CastScreenManageDesktopService?
            get() {
                if (sInstance==null){
                    sInstance=CastScreenManageDesktopService()
                }
                return  sInstance
            }
    }
}
