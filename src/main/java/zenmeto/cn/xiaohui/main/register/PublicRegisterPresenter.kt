/*
 * Drives public registration in three dependent network stages. First it resolves a chat server
 * for a domain and sends the SMS code through it. Next it fetches an RSA key and registers with
 * the encrypted password, then logs in to that chat server and opens the main screen. The lookup
 * must come first, since it creates dataSource and sets chatServerReady, and getPasswordKey stores
 * the mobile, code and nick name that later steps read. Each Rx request runs on the io scheduler,
 * reports on the main thread and adds its Disposable to the shared disposables.
 */
package zenmeto.cn.xiaohui.main.register

import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.runOnUiThread
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.register.RegisterBean
import zenmeto.cn.xiaohui.bean.register.RegisterKeyBean
import zenmeto.cn.xiaohui.bean.register.RegisterPhoneBean
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.main.MainActivity
import zenmeto.cn.xiaohui.report.biz.RegisterPageReporter
import zenmeto.cn.xiaohui.repository.api.RegisterApiImpl
import zenmeto.cn.xiaohui.system.ChatServerInfo
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.OcRsaCipherUtil
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserApiService
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class PublicRegisterPresenter(view:RegisterProtocol.View) : BasePresenterImpl<RegisterProtocol.View>(view), RegisterProtocol.Presenter {
    /**
     * Set once the server lookup succeeds and never cleared in this class; it guards the steps
     * that use dataSource.
     */
    private var chatServerReady:Boolean = false
    /**
     * Built from the resolved server's API address; reading it before the lookup succeeds throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataSource: RegisterApiImpl
    var chatServerInfo: ChatServerInfo? = null
    /**
     * Opened under the domainHistory key; here it only stores the last registered mobile.
     */
    private val keyValueDao: KeyValueDao = KeyValueDao.getDao(DOMAIN_HISTORY_KEY)
    /**
     * These three are assigned in getPasswordKey and read later by submitRegistration and
     * onLoginSuccess.
     */
    private lateinit var verificationCode:String
    private lateinit var mobile: String
    private lateinit var nickName: String

    override fun getPublicValidateCode(mobile: String) {
        TODO("Not yet implemented")
    }

    override fun getChatServerInfo(domain: String, mobile: String) {
        // intervalTime is called before the lookup starts, so it runs even when the lookup then
        // fails.
        view.intervalTime()
        ChatServerService.getInstance().getRegisterChatServerInfo(
                domain, { chatServerInfo ->
            onChatServerInfoLoaded(mobile,chatServerInfo)
        }) { code, msg ->
            showChatServerError(code, msg)
        }
    }

    /**
     * Points all later requests at the server returned for the domain, then sends the SMS to the
     * mobile passed into getChatServerInfo.
     */
    private fun onChatServerInfoLoaded(mobile: String,chatServerInfo: ChatServerInfo) {
        LogUtils.i(LOG_TAG, "callback: $chatServerInfo")
        this.chatServerInfo = chatServerInfo
        val baseUrl = chatServerInfo.chatServerApi
        dataSource = RegisterApiImpl(baseUrl)
        chatServerReady = true
        sendSms(mobile)
    }

    private fun showChatServerError(code: Int, msg: String) {
        ToastUtil.getInstance().showToast(msg)
    }

    /**
     * Shows a tip and returns until a server has been resolved; otherwise shows loading, keeps the
     * inputs for the later steps and fetches the key for encrypting the password.
     */
    override fun getPasswordKey(pwd: String, mobile: String, code: String, name: String) {
        if(!chatServerReady){
            view.showRegisterTip(context.getString(R.string.register_enterprises_code_get_please))
            return
        }
        view.showLoading("")
        verificationCode = code
        this.mobile = mobile
        this.nickName = name
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .build()
                .load(dataSource.getPasswordKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<RegisterKeyBean>(){
                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                    }

                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        LogUtils.i(LOG_TAG, "onError:  code: $code -- msg $msg")
                        view.showRegisterTip(msg)
                        RegisterPageReporter.registerFailure()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    // A null key ends the flow after only dismissing loading; otherwise the plain
                    // password is encrypted with it.
                    override fun onNext(baseBean: RegisterKeyBean) {
                        view.dismissLoading()
                        LogUtils.i(LOG_TAG, "onNext:   $baseBean.key")
                        baseBean.key?.let {
                            onEncryptedPasswordReady(OcRsaCipherUtil.encrypt(pwd,it,false, null))
                        }
                    }
                })
    }

    /**
     * Empty cipher text stops registration with the encryption-error tip.
     */
    private fun onEncryptedPasswordReady(pwd:String){
        if(TextUtils.isEmpty(pwd)){
            view.showRegisterTip(context.getString(R.string.register_enterprises_pwd_rsa_error))
            return
        }
        submitRegistration(pwd)
    }

    /**
     * Requests a code of REGISTER_TYPE for the mobile; onNext and onComplete only dismiss loading,
     * so success shows nothing further.
     */
    fun sendSms(mobile:String){
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .build()
                .load(dataSource.smsSend(RegisterPhoneBean(mobile, REGISTER_TYPE)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<BasePojo>(){
                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                    }

                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        LogUtils.i(LOG_TAG, "onError:  code: $code -- msg $msg")
                        // Code -9999 shows the generic request-error text instead of the server
                        // message.
                        if(code == -9999){
                            view.showRegisterTip(context.getString(R.string.sys_request_error))
                            return
                        }
                        view.showRegisterTip(msg)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onNext(baseBean: BasePojo) {
                        view.dismissLoading()
                    }
                })
    }

    private fun submitRegistration(pwd: String){
        // Repeats the readiness check before building the request map.
        if(!chatServerReady){
            view.showRegisterTip(context.getString(R.string.register_enterprises_code_get_please))
            return
        }
        // For example, mobile 13800000000 yields platform_type=1, mobile=13800000000, type=11,
        // plus code, the RSA password and nick_name.
        val params:MutableMap<String,String> = HashMap()
        params[KEY_PLATFORM_TYPE] = PLATFORM_TYPE_VALUE
        params[KEY_MOBILE] = mobile
        params[KEY_TYPE] = REGISTER_TYPE
        params[KEY_CODE] = verificationCode
        params[KEY_PASSWORD] = pwd
        params[KEY_NICK_NAME] = nickName
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .build()
                .load(dataSource.register(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<RegisterBean>(){
                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                    }

                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        LogUtils.i(LOG_TAG, "onError:  code: $code -- msg $msg")
                        view.showRegisterTip(msg)
                        RegisterPageReporter.registerFailure()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    // Hands the chat account name and password from the response to the associated
                    // login.
                    override fun onNext(baseBean: RegisterBean) {
                        LogUtils.i(LOG_TAG, "onNext:   $baseBean")
                        toMain(baseBean.im_user_name, baseBean.im_user_pwd)

                    }
                })
    }

    /**
     * Logs in to the resolved chat server; missing server info shows the request-error tip, and a
     * null chatServerId skips the login without any message.
     */
    fun toMain(userName:String?,userPwd:String?){
        val serverInfo = chatServerInfo
        if(serverInfo == null){
            view.showRegisterTip(context.getString(R.string.sys_request_error))
            return
        }
        val chatServerId = serverInfo.chatServerId

        chatServerId?.let {
            // The server id is converted to Long and passed in two positions, and userName fills
            // two parameters too.
            UserApiService.getInstance().associatedLogin(serverInfo.chatServerApi, it.toLong(), userName, userName, userPwd, it.toLong(), serverInfo.companyName, {
                onLoginSuccess(it)
            },  { code, msg ->
                onLoginFailure(code,msg)
            })
        }
    }

    /**
     * Dismisses loading through context.runOnUiThread, saves the mobile as last account when
     * non-blank, reports success and opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private fun onLoginSuccess(user: User) {
        LogUtils.i("SelectEnterprisesPresenter", "callback: $user")
        context.runOnUiThread{
            view.dismissLoading()
        }
        if (mobile.isNotBlank()) {
            keyValueDao.save(KEY_LAST_ACCOUNT, mobile)
        }
        RegisterPageReporter.registerSuccessful()
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    /**
     * Every failure is reported and shown as a tip; 501 also toasts the message, 502 toasts the
     * deleted-account text, and other codes add no toast.
     */
    private fun onLoginFailure(code: Int, msg: String) {
        RegisterPageReporter.registerFailure()
        view.showRegisterTip(msg)
        view.dismissLoading()
        when (code) {
            501 -> {
                ToastUtils.showShort(msg)
            }
            502 -> {
                ToastUtils.showShort(Cxt.getStr(R.string.associate_account_delete))
            }
        }
        LogUtils.i(LOG_TAG, "associatedLogin BizFailListener: $msg")
    }

    /**
     * Request keys and fixed values for the SMS and register calls; REGISTER_TYPE is sent by both.
     */
    companion object{
        const val LOG_TAG = "RegisterPresenter"
        const val KEY_LAST_ACCOUNT = "lastAccountKey"
        const val PLATFORM_TYPE_VALUE = "1"
        const val REGISTER_TYPE = "11"
        const val KEY_PLATFORM_TYPE = "platform_type"
        const val KEY_MOBILE = "mobile"
        const val KEY_TYPE = "type"
        const val KEY_CODE = "code"
        const val KEY_NICK_NAME = "nick_name"
        const val KEY_PASSWORD = "password"
        const val DOMAIN_HISTORY_KEY = "domainHistory"
    }
}
