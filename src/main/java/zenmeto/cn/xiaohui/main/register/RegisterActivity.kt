/*
 * Runs the registration screen: it binds five input fields, keeps the register button enabled only
 * while the phone field holds exactly 11 characters and the other four fields are non-empty, and
 * checks every field again with toasts before a request goes to the presenter. Two flows reach the
 * presenter: the send-code tap calls getChatServerInfo, and the register button calls
 * getPasswordKey. The presenter then calls back through intervalTime to start a 60-second
 * countdown on the send-code label, or through showRegisterTip to show a message and re-enable the
 * button. The views are lateinit fields, so initData must bind them before it wires any listener.
 */
package zenmeto.cn.xiaohui.main.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.report.biz.RegisterPageReporter
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.utils.AgreementAndPrivacyUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.widget.edittext.EditTextSupportDifferentHintAndText

/**
 * 注册页面
 */
open class RegisterActivity : BaseXiaoHuiMvpActivity<RegisterProtocol.Presenter>(), RegisterProtocol.View {

    /**
     * Called when the countdown in intervalTime completes. It puts back the original label and
     * makes the send-code text tappable again.
     */
    private fun onCountdownFinished() {
        sendCodeText.text = getText(R.string.register_enterprises_code_get)
        sendCodeText.isClickable = true
    }
    protected lateinit var backLayout: LinearLayout
    /**
     * 协议
     */
    private lateinit var agreementText: TextView

    /**
     * 注册
     */
    private lateinit var registerText: TextView
    /**
     * 获取验证码
     */
    private lateinit var sendCodeText: TextView
    /**
     * 查询图标
     */
    private  lateinit var queryIcon: ImageView

    /**
     * 注册按钮
     */
    private lateinit var registerButton: TextView
    /**
     * The agreement checkbox plays no part in enabling the button. It is only checked at submit
     * time, inside commitValidation.
     */
    protected lateinit var agreementCheckBox: CheckBox

    /**
     * One watcher is shared by the enterprise, name, code and password fields. After any edit to
     * one of them, it works out the button state again from all five fields by calling
     * inputTextChangedValidation.
     */
    var textWatcher: TextWatcher? = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            if (inputTextChangedValidation()) {
                setRegisterButtonEnabled(true)
            } else {
                setRegisterButtonEnabled(false)
            }
        }
    }
    /**
     * Receives each tick of intervalRange, which counts from 0 to 59. The label therefore counts
     * down: tick 0 shows "60 s" and tick 59 shows "1 s". A null tick is treated as 0. Clicks are
     * turned off on every tick, so a second request cannot start mid-countdown.
     */
    private fun updateCountdown(tick: Long?) {
        sendCodeText.isClickable = false
        val secondsLeft = 60 - (tick ?: 0L)
        sendCodeText.text = "$secondsLeft s"
    }
    /**
     * This only sets isEnabled. The text watchers, submitRegistration and showRegisterTip all
     * switch the button state through this method.
     */
    private fun setRegisterButtonEnabled(enabled: Boolean) {
        registerButton.isEnabled = enabled
    }

    private lateinit var  enterprisesInput:EditTextSupportDifferentHintAndText
    protected lateinit var nameInput:EditTextSupportDifferentHintAndText
    protected lateinit var phoneInput:EditTextSupportDifferentHintAndText
    protected  lateinit var codeInput:EditTextSupportDifferentHintAndText
    protected lateinit var passwordInput:EditTextSupportDifferentHintAndText
    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }


    /**
     * The loading dialog cannot be dismissed by the user, so a request in flight cannot be
     * cancelled with the back key. Views are not bound here; that happens in initData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadingDialog.setCancelable(false)
        RegisterPageReporter.toRegisterActivity(this)
    }

    /**
     * 绑定页面控件
     */
    private fun initViews() {
        backLayout = findViewById(R.id.llBack)
        agreementText = findViewById(R.id.tvAgreement)
        registerText = findViewById(R.id.tvRegister)
        sendCodeText = findViewById(R.id.tvSendCode)
        queryIcon = findViewById(R.id.ivQuery)
        registerButton = findViewById(R.id.btnRegister)
        agreementCheckBox = findViewById(R.id.cbRegister)
        enterprisesInput = findViewById(R.id.etEnterprises)
        nameInput = findViewById(R.id.etName)
        phoneInput = findViewById(R.id.etPhone)
        codeInput = findViewById(R.id.etCode)
        passwordInput = findViewById(R.id.etPwd)
    }

    /**
     * initViews must run first. Every later step reads lateinit view fields, and reading one
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    override fun initData() {
        initViews()
        reloadPrimaryColor(resources.getColor(R.color.transparent))
        initImmersionBar()
        initEvent()

        // Both spans go into the same builder, and each marker text is looked up in the same hint
        // string. LinkMovementMethod is needed so that taps on those clickable spans are actually
        // delivered.
        val newSpanBuilder = SpannableStringBuilder(Cxt.getStr(R.string.user_protocol_hint))
        AgreementAndPrivacyUtils.setForegroundAndClickSpan(Cxt.getStr(R.string.user_protocol_hint), "《用户协议》", newSpanBuilder,
                "#006EFE")
        AgreementAndPrivacyUtils.setForegroundAndClickSpan(Cxt.getStr(R.string.user_protocol_hint), "《隐私声明》", newSpanBuilder,
                "#006EFE")
        agreementText.movementMethod = LinkMovementMethod.getInstance()
        agreementText.text = newSpanBuilder
        enterprisesInput.setUserDefineHint(Cxt.getStr(R.string.register_domain_hint),18)
        nameInput.setUserDefineHint(Cxt.getStr(R.string.register_user_name_hint),18)
        phoneInput.setUserDefineHint(Cxt.getStr(R.string.register_enterprises_phone_hint),18)
        codeInput.setUserDefineHint(Cxt.getStr(R.string.register_enterprises_code_hint),18)
        passwordInput.setUserDefineHint(Cxt.getStr(R.string.register_enterprises_pwd_hint),18)
    }

    /**
     * 初始化点击事件
     */
    fun initEvent() {
        backLayout.setOnClickListener(this::onBackClick)
        registerText.setOnClickListener(this::onRegisterTextClick)
        // Tapping the query icon shows a one-button info dialog, which closes itself when its
        // button is tapped.
        queryIcon.clickWithTrigger {
            val title = resources.getString(R.string.app_tip)
            val message = resources.getString(R.string.register_domain_query)
            val gotIt = resources.getString(R.string.alert_got_it)
            val fragment = CommonOkayDialog()
            fragment.title = title
            fragment.content = message
            fragment.positiveStr = gotIt
            fragment.clickCallBack = {
                fragment.dismiss()
            }
            fragment.show(this.supportFragmentManager, "")
        }
        sendCodeText.setOnClickListener(this::onSendCodeClick)
        // NoDoubleClickListener filters rapid repeated taps. submitRegistration also disables the
        // button until the presenter replies.
        registerButton.setOnClickListener(object : NoDoubleClickListener(){
            override fun noDoubleClick(v: View?) {
                submitRegistration()
            }
        })

        // The phone field uses its own watcher instead of textWatcher. It shows the send-code link
        // only when the length is exactly PHONE_LENGTH: 10 or 12 characters hide it. It then
        // applies the same 11-character and non-empty rule as inputTextChangedValidation.
        phoneInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val phoneVisible: Boolean = editable != null && editable.length == PHONE_LENGTH
                if (phoneVisible) {
                    sendCodeText.setVisibility(View.VISIBLE)
                } else {
                    sendCodeText.setVisibility(View.GONE)
                }
                if (editable == null || editable.length != 11) {
                    setRegisterButtonEnabled(false)
                } else {
                    if (isValid(passwordInput) &&
                            isValid(codeInput) &&
                            isValid(enterprisesInput) &&
                            isValid(nameInput)){
                        setRegisterButtonEnabled(true)
                    }else{
                        setRegisterButtonEnabled(false)
                    }
                }

            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // The phone field is left out here, because its own watcher above already updates the
        // button.
        enterprisesInput.addTextChangedListener(textWatcher)
        codeInput.addTextChangedListener(textWatcher)
        passwordInput.addTextChangedListener(textWatcher)
        nameInput.addTextChangedListener(textWatcher)
    }
    /**
     * 设置状态栏
     */
    private fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init()
    }
    /**
     * 点击注册文字，关闭页面
     */
    private fun onRegisterTextClick(view: View) {
        finish()
    }

    /**
     * 返回
     */
    private fun onBackClick(view: View) {
        RegisterPageReporter.returnButton()
        finish()
    }
    /**
     * 获取短信验证码
     */
    private fun onSendCodeClick(view: View) {
        // The network check comes before field validation. When offline, only the connection toast
        // appears, and neither the report nor the request is sent.
        if (!XiaohuiApp.getApp().isConnected()) {
            ToastUtil.getInstance().showToast(getString(R.string.common_network_not_connected))
            return
        }
        if (sendCodeValidation()) {
            RegisterPageReporter.sendVerifyCode()
            sendSmsCode()
        }
    }
    /**
     * 注册
     */
    private fun submitRegistration() {
        // If a check fails, the toast has already been shown and nothing is sent. On success, the
        // button is disabled before the presenter call and stays disabled until showRegisterTip
        // turns it back on. The presenter receives password, phone, code and name, in that order.
        if (!commitValidation()) {
            return
        }
        RegisterPageReporter.registerButton()
        setRegisterButtonEnabled(false)
        presenter.getPasswordKey(passwordInput.text.toString(),phoneInput.text.toString(),codeInput.text.toString(),nameInput.text.toString())
    }


    /**
     * 注册校验
     */
    open fun commitValidation(): Boolean {
        if (enterprisesInput.text.isNullOrBlank()) {
            ToastUtil.getInstance().showToast(getString(R.string.register_enterprises_hint))
            return false
        } else if (nameInput.text.isNullOrBlank()) {
            ToastUtil.getInstance().showToast(getString(R.string.register_user_name_hint))
            return false
        } else if (phoneInput.text.isNullOrBlank()) {
            ToastUtil.getInstance().showToast(getString(R.string.register_enterprises_phone_hint))
            return false
        } else if (codeInput.text.isNullOrBlank()) {
            ToastUtil.getInstance().showToast(getString(R.string.register_enterprises_code_hint))
            return false
        } else if (passwordInput.text.isNullOrBlank()) {
            ToastUtil.getInstance().showToast(getString(R.string.register_enterprises_pwd_hint))
            return false
        } else if (!agreementCheckBox.isChecked()) {
            RegisterPageReporter.agreementPrompted()
            ToastUtil.getInstance().showToast(getString(R.string.register_agreement_tips))
            return false
        }
        return true
    }


    /**
     * 输入框内容是否非空.
     * @param et 输入框.
     * @return true代表已输入内容
     */
    open fun isValid(et: EditText): Boolean = !TextUtils.isEmpty(et.text.toString())


    /**
     * 注册页面发起短信验证码请求前的校验
     */
    open fun sendCodeValidation(): Boolean {
        // The phone is checked before the enterprise. Its length is not checked here; the
        // send-code link is only visible at 11 characters anyway.
        if (phoneInput.text.isNullOrBlank()) {
            ToastUtil.getInstance().showToast(getString(R.string.register_enterprises_phone_hint))
            return false
        } else if (enterprisesInput.text.isNullOrBlank()) {
            ToastUtil.getInstance().showToast(getString(R.string.register_enterprises_hint))
            return false
        }
        return true
    }

    /**
     * Emits 0 through 59, the first value at once and then one per second, and completes after the
     * last. Values are observed on the main thread because they update views. The subscription is
     * kept in compositeDisposable rather than left unreferenced.
     */
    override fun intervalTime() {
        val take = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    updateCountdown(it)
                }.doOnComplete {
                    onCountdownFinished()
                }.subscribe()
        compositeDisposable.add(take)
    }
    /**
     * 发送短信验证码
     */
    open fun sendSmsCode() {
        // Only the enterprise and phone values are sent for the code request.
        presenter.getChatServerInfo(enterprisesInput.text.toString(),phoneInput.text.toString())
    }

    /**
     * 显示注册提示并恢复注册按钮
     */
    override fun showRegisterTip(msg: String) {
        // Re-enables the button whatever the current field contents are, so the user can retry
        // after the message.
        ToastUtil.getInstance().showToast(msg)
        setRegisterButtonEnabled(true)
    }

    override fun initPresenter(): RegisterProtocol.Presenter {
        return RegisterPresenter(this)
    }

    /**
     * Returns true only when the phone text length is exactly 11 and isValid holds for the
     * password, code, enterprise and name fields.
     */
    open fun inputTextChangedValidation():Boolean {
        if (phoneInput.text.toString().length == 11 &&
                isValid(passwordInput) &&
                isValid(codeInput) &&
                isValid(enterprisesInput) &&
                isValid(nameInput)) {
            return true
        } else {
            return false
        }
    }

    companion object {
        /**
         * Exact phone length required before the send-code link is shown.
         */
        const val PHONE_LENGTH = 11

        /**
         * 跳转至注册页
         */
        @JvmStatic
        fun toActivity(activity: Activity) {
            val intent = Intent(activity, RegisterActivity::class.java)
            // The result comes back to the caller's onActivityResult with request code 311.
            activity.startActivityForResult(intent, 311)
        }
    }
}
