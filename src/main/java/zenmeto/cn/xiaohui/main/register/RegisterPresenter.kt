/*
 * Drives phone registration for the register screen: it obtains a chat server and an SMS code,
 * encrypts the password with a server-issued RSA key, registers, then signs in to the chat server
 * and opens the main screen. A code request (getPublicValidateCode or getChatServerInfo) must come
 * first, because it sets the data source and the codeSent flag that getPasswordKey checks.
 * getPasswordKey stores mobile, code and name, which doRegister and the login success handler read
 * later. Every network subscription is added to the base presenter's disposables, and results come
 * back on the main thread.
 */
package zenmeto.cn.xiaohui.main.register

import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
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

class RegisterPresenter(view: RegisterProtocol.View) : BasePresenterImpl<RegisterProtocol.View>(view), RegisterProtocol.Presenter {

    /**
     * Target of every request; it must be set by getPublicValidateCode or onChatServerInfoReceived
     * before sendSms or getPasswordKey runs, or lateinit access throws.
     */
    lateinit var dataSource:RegisterApiImpl
    companion object {
        const val TAG = "RegisterPresenter"
        const val LAST_ACCOUNT_KEY = "lastAccountKey"
        const val PLATFORM_TYPE_VALUE = "1"
        const val REGISTER_TYPE_VALUE = "11"
        const val PLATFORM_TYPE_KEY = "platform_type"
        const val MOBILE_KEY = "mobile"
        const val TYPE_KEY = "type"
        const val CODE_KEY = "code"
        const val NICK_NAME_KEY = "nick_name"
        const val PASSWORD_KEY = "password"
        const val DOMAIN_HISTORY_KEY = "domainHistory"
    }

    /**
     * Needed by toMain; it is set only by onChatServerInfoReceived or setChatServerInfo, and if it
     * is still null, registration ends with an error tip.
     */
    private var chatServerInfo: ChatServerInfo? = null
    /**
     * Gates getPasswordKey and registerWithEncryptedPassword; a successful code request sets it,
     * and nothing here resets it.
     */
    private var codeSent = false
    /**
     * Stores the last registered mobile so later screens can prefill it.
     */
    private val keyValueDao:KeyValueDao = KeyValueDao.getDao(DOMAIN_HISTORY_KEY)

    /**
     * Second gate after the key request: an empty ciphertext hides loading and shows the RSA error
     * tip, and a missing code shows the "get code" tip without registering.
     */
    private fun registerWithEncryptedPassword(psaPwd: String?) {
        if (TextUtils.isEmpty(psaPwd)) {
            view.dismissLoading()
            view.showRegisterTip(context!!.getString(R.string.register_enterprises_pwd_rsa_error))
            return
        }
        if(!codeSent){
            view.showRegisterTip(context!!.getString(R.string.register_enterprises_code_get_please))
            return
        }
        doRegister(psaPwd!!)
    }

    fun getChatServerInfo():ChatServerInfo?{
        return chatServerInfo
    }

    fun setChatServerInfo(chatServerInfo: ChatServerInfo?){
        this.chatServerInfo = chatServerInfo
    }

    private lateinit var code:String
    private lateinit var mobile:String
    private lateinit var name:String

    /**
     * Runs at registration submit; with no code sent yet, it shows a tip and makes no request.
     */
    override fun getPasswordKey(pwd: String, mobile:String, code:String,name:String) {
        if(!codeSent){
            view.showRegisterTip(context!!.getString(R.string.register_enterprises_code_get_please))
            return
        }
        view.showLoading("")
        // These fields are saved before the async call so doRegister and onAssociatedLoginSuccess
        // can read them after the callbacks return.
        this.code = code
        this.mobile = mobile
        this.name = name
        // Error toasts are turned off so that onError alone reports failures, as a register tip
        // plus a failure report.
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .build()
                .load(dataSource.getPasswordKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<RegisterKeyBean>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onNext(baseBean: RegisterKeyBean) {
                        LogUtils.i(TAG, "onNext:   " + baseBean + ".key")
                        val key = baseBean.key
                        // With no key the spinner is dismissed and nothing is shown; with a key
                        // the plain password is RSA-encrypted before it goes further.
                        if (key != null) {
                            val push = OcRsaCipherUtil.encrypt(pwd, key, false, null)
                            registerWithEncryptedPassword(push)
                        } else {
                            view.dismissLoading()
                        }
                    }

                    public override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        LogUtils.i(TAG, "onError:  code: " + code + " -- msg " + msg)
                        view.showRegisterTip(msg)
                        RegisterPageReporter.registerFailure()
                    }
                })
    }

    /**
     * Builds the register form: fixed platform type, register type, and the saved mobile, code and
     * nickname, plus the encrypted password.
     */
    private fun doRegister(psaPwd: String) {
        val objectObjectHashMap = HashMap<String, String>()
        objectObjectHashMap[PLATFORM_TYPE_KEY] = PLATFORM_TYPE_VALUE
        objectObjectHashMap[MOBILE_KEY] = mobile
        objectObjectHashMap[TYPE_KEY] = REGISTER_TYPE_VALUE
        objectObjectHashMap[CODE_KEY] = code
        objectObjectHashMap[PASSWORD_KEY] = psaPwd
        objectObjectHashMap[NICK_NAME_KEY] = name
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .build()
                .load(dataSource.register(objectObjectHashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<RegisterBean>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    public override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        LogUtils.i(TAG, "onError:  code: " + code + " -- msg " + msg)
                        view.showRegisterTip(msg)
                        RegisterPageReporter.registerFailure()
                    }

                    // The server returns chat credentials, which are passed straight to the
                    // chat-server login.
                    override fun onNext(baseBean: RegisterBean) {
                        LogUtils.i(TAG, "onNext:   " + baseBean)
                        toMain(baseBean.im_user_name, baseBean.im_user_pwd)
                    }
                })
    }

    /**
     * Requests an SMS code through UserApiService and starts the resend countdown at once, before
     * the result arrives.
     */
    override fun getPublicValidateCode(mobile: String) {
        // Points dataSource at a fixed base address, so a later getPasswordKey uses it unless a
        // chat server lookup replaces it.
        dataSource = RegisterApiImpl("https://api.service.example")
        view.intervalTime()
        UserApiService.getInstance().sendCode(
                mobile,
                {
                    onCodeSent()
                },
                { code, msg ->
                    onCodeError(code, msg)
                }
        )
    }

    /**
     * Sends the register SMS through the current dataSource and reports only failures; on success
     * it just hides loading.
     */
    private fun sendSms(phone: String) {
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .build()
                .load(dataSource.smsSend(RegisterPhoneBean(phone, REGISTER_TYPE_VALUE)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<BasePojo>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                    }

                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        LogUtils.i(TAG, "onError:  code: " + code + " -- msg " + msg)
                        // The code -9999 is shown as the generic request-error string; for any
                        // other code, the server's message is shown.
                        if (code == -9999) {
                            view.showRegisterTip(context!!.getString(R.string.sys_request_error))
                        } else {
                            view.showRegisterTip(msg)
                        }
                    }

                    override fun onNext(baseBean: BasePojo) {
                        view.dismissLoading()
                    }
                })
    }

    /**
     * Logs in to the chat server with the IM name given as both account arguments and the server
     * id passed twice; it returns with no tip if the server id is null.
     */
    fun toMain(username: String?, imPwd: String?) {
        val chatServerApi = chatServerInfo?:run {
            view.showRegisterTip(context!!.getString(R.string.sys_request_error))
            return@toMain
        }
        val chatServerId = chatServerApi.chatServerId?:return
        UserApiService.getInstance().associatedLogin(
                chatServerApi.chatServerApi,
                chatServerId,
                username,
                username,
                imPwd,
                chatServerId,
                chatServerApi.companyName,
                {
                    onAssociatedLoginSuccess(it)
                },{
                    code,msg->
                    onAssociatedLoginFailure(code,msg)
                }
        )
    }

    /**
     * Looks up the chat server for a domain and starts the countdown; on success it sends the SMS
     * to the given mobile, and on failure it only toasts the message.
     */
    override fun getChatServerInfo(domain: String, mobile: String) {
        view.intervalTime()
        ChatServerService.getInstance().getRegisterChatServerInfo(domain,{
                    onChatServerInfoReceived(mobile,it)
                },{code,msg->
                    showErrorToast(code,msg)
                })
    }

    private fun onAssociatedLoginFailure(code:Int,msg:String){
        RegisterPageReporter.registerFailure()
        view.showRegisterTip(msg)
        view.dismissLoading()
        // For 501 the server message is also toasted, and for 502 the account-deleted string is
        // toasted; other codes show only the tip.
        when (code){
            501->{
                ToastUtils.showShort(msg)

            }
            502->{
                ToastUtils.showShort(Cxt.getStr(R.string.associate_account_delete))
            }
        }
        LogUtils.i(TAG,"associatedLogin BizFailListener: $msg")
    }

    /**
     * Order matters: dataSource is rebuilt on the server's API address before sendSms uses it.
     */
    private fun onChatServerInfoReceived(mobile: String,info: ChatServerInfo){
        LogUtils.i(TAG,"callback: $info")
        chatServerInfo = info
        dataSource = RegisterApiImpl(info.chatServerApi)
        // The flag is set before the SMS result is known, so a failed send still lets
        // getPasswordKey proceed.
        codeSent = true
        sendSms(mobile)
    }

    private fun showErrorToast(code:Int,msg:String){
        ToastUtil.getInstance().showToast(msg)
    }

    /**
     * Marks that a code was sent, which unlocks getPasswordKey.
     */
    private fun onCodeSent(){
        codeSent = true
        view.dismissLoading()
        Log.d("login","code sent")
    }

    /**
     * A null message shows no tip unless the code is -9999.
     */
    private fun onCodeError(code:Int,msg:String?){
        view.dismissLoading()
        LogUtils.i(TAG, "onError:  code: " + code + " -- msg " + msg)
        if (code == -9999) {
            view.showRegisterTip(context!!.getString(R.string.sys_request_error))
        } else if (msg != null) {
            view.showRegisterTip(msg)
        }
    }

    /**
     * Runs after chat login succeeds; it saves the mobile and opens MainActivity.
     */
    private fun onAssociatedLoginSuccess(it:User){
        LogUtils.i("SelectEnterprisesPresenter","callback: $it")
        // Relies on mobile having been set by getPasswordKey, the only path that reaches this
        // callback through doRegister.
        if(!mobile.isBlank()){
            keyValueDao.save(LAST_ACCOUNT_KEY,mobile)
        }
        RegisterPageReporter.registerSuccessful()
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TOP brings an existing MainActivity forward and finishes the activities above it
        // in the task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }
}
