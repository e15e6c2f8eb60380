package zenmeto.cn.xiaohui.im.yespmpnotice.yespmphelper

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.lanvalor.xhcommonlib.utils.addTo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.yespmpnotice.bean.YesPMPMessage
import zenmeto.cn.xiaohui.im.yespmpnotice.bean.YesPMPMessageResponse
import zenmeto.cn.xiaohui.im.yespmpnotice.constant.YesPMPUrlConstant
import zenmeto.cn.xiaohui.im.yespmpnotice.event.YesPMPAssistantMessageEvent
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest
import org.greenrobot.eventbus.EventBus

class YesPMPAssistantInfoHelper private constructor(){

    private var token: String? = null

    private val spUtils: SPUtils by lazy {
        SPUtils.getInstance("YesPMPAssistantInfoHelper")
    }

    private val disposables = CompositeDisposable()


    companion object {

        const val TAG: String = "YesPMPAssistantInfoHelper"

        @Volatile
        private var sInstance: YesPMPAssistantInfoHelper? = null

        @JvmStatic
        val instance: YesPMPAssistantInfoHelper?
            get() = sInstance ?: synchronized(YesPMPAssistantInfoHelper::class.java) {
                // This is double-checked locking. Together with @Volatile it makes sure only one
                // instance is created across threads.
                sInstance ?: YesPMPAssistantInfoHelper().also { sInstance = it }
            }

    }


    /**
     * 获取yespimp消息
     */
    private fun fetchUserMessage(yespmpToken: String): Observable<YesPMPMessage> {
        return Observable.create<YesPMPMessage> { messageRequest ->
            HotTubRestRequest.build().host(YesPMPUrlConstant.getYespmpMessageHost()).contentType(JsonRestRequest.jsonType).url("/YespmpWeb/getUserMessage")
                    .param("xhToken", yespmpToken)
                    .param("id",0)
                    .param("pageSize", 1)
                    .success { messageRequest.onError(Throwable(it.message())) }
                    .fail {
                        // This host reports success as code 1, which arrives in the fail callback.
                        // Any other code, or a call to the success callback, is passed on as an
                        // error.
                        if (it.code() != 1) messageRequest.onError(Throwable(it.message()))
                        else {
                            val messageListData = GsonUtils.fromJson(it.optJSONObject("data")?.toString(), YesPMPMessageResponse::class.java)
                            // An empty list emits nothing and never completes, so nothing
                            // downstream runs, not even the error handlers that remove the
                            // assistant.
                            if(messageListData.list.size>0) {
                                // The first message is given the overall unread count so that one
                                // object carries both.
                                messageListData.list[0].unReadMsgCount = messageListData.unReadCount
                                messageRequest.onNext(messageListData.list[0])
                            }
                        }
                    }.post()
        }
    }


    private fun getYesPMPToken(): Observable<String> {
        return Observable.create<String> { tokenRequest ->
            HotTubRestRequest.build().url("hottub/yespmp/token/get")
                    .param("chatserverId", UserService.getInstance().currentUser.chatServerId)
                    .param("imUserName", UserService.getInstance().currentImUserName)
                    .param("platformType", 1)
                    .success {
                        if (it.has("token")) {
                            token = it.optString("token")
                            if (token != null) {
                                spUtils.put("token", token)
                                tokenRequest.onNext(token!!)
                            } else {
                                tokenRequest.onError(Throwable(it.message()))
                            }

                        } else {
                            tokenRequest.onError(Throwable(it.message()))
                        }
                    }
                    .fail { tokenRequest.onError(Throwable(it.message())) }
                    .post()
        }
    }

    /**
     * This reads the token field, not a parameter, so it must run after getYesPMPToken has set
     * that field in the same chain.
     */
    private fun fetchMessageSettings(message: YesPMPMessage): Observable<YesPMPMessage> {
        return Observable.create<YesPMPMessage> { isTopRequest ->
            HotTubRestRequest.build().url("hottub/yespmp/setting/get")
                    .param("token", token)
                    .success{
                        if(it.has("data")) {
                            val data = it.optJSONObject("data")
                            // A null data object emits nothing and raises no error.
                            if(data!=null){
                                message.isTop = data.optBoolean("top")
                                message.isDisturb = data.optBoolean("disturb")
                                message.isCIPHERTEXT = data.optBoolean("cipherText")
                                // These values are cached so they can be read without a request. A
                                // later fetch overwrites any disturb value set locally.
                                spUtils.put("top",message.isTop)
                                spUtils.put("disturb",message.isDisturb)
                                spUtils.put("cipherText",message.isCIPHERTEXT)
                                isTopRequest.onNext(message)
                            }
                        }else{
                            isTopRequest.onError(Throwable(it.message()))
                        }
                    }
                    .fail { isTopRequest.onError(Throwable(it.message())) }
                    .post()
        }
    }


    /**
     * 删除XH小管家
     */
    fun deleteYesPMPAssistant(successListener: BizIgnoreResultListener, failedListener: BizFailListener) {
        val disposable = getYesPMPToken().subscribe {
            requestDeleteAssistant(it, successListener, failedListener)
        }
        disposable.addTo(this.disposables)

    }


    private fun requestDeleteAssistant(it: String, successListener: BizIgnoreResultListener, failedListener: BizFailListener) {
        HotTubRestRequest.build().contentType(JsonRestRequest.jsonType).host(YesPMPUrlConstant.getYespmpMessageHost())
                .url("/YespmpWeb/deleteAssistant").param("xhToken", it)
                .success { failedListener.callback(it.code(), it.message()) }
                .fail {
                    // Code 1 means deleted. Every other outcome reaches failedListener.
                    if (it.code() != 1)
                        failedListener.callback(it.code(), it.message())
                    else successListener.callback()
                }.post()
    }

    /**
     * 更新最新消息的已读状态
     */
    fun updateLastMessageReadStatus() {
        val currentToken = token
        if (currentToken != null) {
            fetchUserMessage(currentToken).subscribe{
                markUserMessageRead(it)
            }
        } else {
            getYesPMPToken().flatMap { fetchUserMessage(it) }.subscribe {
                markUserMessageRead(it)
            }
        }
    }

    private fun markUserMessageRead(it: YesPMPMessage) {
        // This sends the token field rather than the token used to fetch the message. Both call
        // paths in updateLastMessageReadStatus have set the field by the time this runs.
        HotTubRestRequest.build().contentType(JsonRestRequest.jsonType).host(YesPMPUrlConstant.getYespmpMessageHost())
                .url("/YespmpWeb/userMessageRead").param("xhToken", this@YesPMPAssistantInfoHelper.token)
                .param("messageId", it.messageId)
                .success {
                }
                .fail {
                    // The local unread count is cleared only once the server confirms the read.
                    if (it.code() == 1) {
                        IMChatDataDao.getInstance().clearYesPMPAssistantUnreadCount()
                    }

                }.post()
    }


    /**
     * 启动周期刷新
     */

    fun startYesPMPAssistantRefreshSchedule(postEvent: Boolean) {

        // The token, latest message and settings are fetched in sequence on the io scheduler, and
        // the result is handled on the main thread.
        val disposable = getYesPMPToken().flatMap {
            fetchUserMessage(it)
        }.flatMap {
            fetchMessageSettings(it)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    IMChatDataDao.getInstance().initYesPMPAssistantTip(it)
                    if (postEvent) {
                        EventBus.getDefault().post(YesPMPAssistantMessageEvent(it))
                    }
                }, { IMChatDataDao.getInstance().removeYesPMPAssistant() })
        disposable.addTo(this.disposables)
    }

    /**
     * 小管家消息检测
     */
    fun checkYesPMPAssistantRemoveSchedule(postEvent: Boolean) {

        // Like the refresh schedule, but without the settings request, so cached top, disturb and
        // cipherText values are not updated.
        val disposable = getYesPMPToken()
                .flatMap { fetchUserMessage(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    IMChatDataDao.getInstance().initYesPMPAssistantTip(it)
                    if (postEvent) {
                        EventBus.getDefault().post(YesPMPAssistantMessageEvent(it))
                    }
                }, { IMChatDataDao.getInstance().removeYesPMPAssistant() })
        disposable.addTo(this.disposables)
    }

    /**
     * 更新小管家置顶状态
     */
    fun headLineUpdateYesPMPAssistantTopStatus(isTop:Boolean){
        // This only updates the local status and sends no request.
        IMChatDataDao.getInstance().setYesPMPAssistantTopStatus(isTop)
    }

    /**
     * 设置用户小管家置顶
     */
    fun updateYesPMPAssistantTopStatus(isTop: Boolean, successListener: BizIgnoreResultListener, failedListener: BizFailListener) {
        // The local top status changes only after the server accepts it. It uses the cached token
        // field, which may still be null if no token has been fetched yet.
        HotTubRestRequest.build().url("hottub/yespmp/setting/save")
                .param("token", token)
                .param("top", isTop)
                .success {
                    IMChatDataDao.getInstance().setYesPMPAssistantTopStatus(isTop)
                    successListener.callback()
                }
                .fail { failedListener.callback(it.code(), it.message()) }
                .post()
    }

    /**
     * 获取用户小管家勿扰
     */
    fun getUserYesPMPAssistantDisturbStatus():Boolean{
        // Returns false until settings have been fetched or set once.
        return spUtils.getBoolean("disturb", false)
    }

    /**
     * 设置用户小管家勿扰
     */
    fun setUserYesPMPAssistantDisturbStatus(isDisturb:Boolean){
        // This is stored locally only and is replaced by the server value on the next settings
        // fetch.
        spUtils.put("disturb",isDisturb)
    }
}
