/*
 * Verifies the user with a code before a mobile, email or password change. The "valid_type" extra
 * picks both the code type sent to the server and the next screen. Requesting a code starts a
 * 60-second countdown on the send button. The code goes to the user's mobile, or to their
 * xiaohuiHao when no mobile is set. "Next" checks the typed code with the server, and on success
 * passes it as "valid_code" to the next screen and closes this one. onCreate binds the views, then
 * the listeners, then builds the next intent.
 */
package zenmeto.cn.xiaohui.user

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

@Route(path = "/setting/phone_validate")
class ValidateMobileActivity : BaseNeedLoginBizActivity() {
    private val mToolBarTitle: String by lazy { getIntent().extras?.getString("toolbar_title", "") ?: "" }
    private val mValidHint: String by lazy { getIntent().extras?.getString("valid_hint", "") ?: "" }
    /**
     * The default is "0" when extras exist but lack the key, and "" when there are no extras; both
     * values fall to the else branch in initData.
     */
    private val validType: String by lazy { getIntent().extras?.getString("valid_type", "0") ?: "" }
    private lateinit var tvTitle: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var etValidCodeInput: EditText
    private lateinit var btnValidCode: TextView
    private lateinit var btnNext: TextView
    private val userService: UserService = UserService.getInstance()
    /**
     * Built in initData during onCreate, so it exists before any click can reach it.
     */
    private var nextIntent: Intent? = null

    private fun sendSmsCode() {
        // The button stays disabled until the countdown ends, so repeated taps cannot start a
        // second timer.
        btnValidCode.setClickable(false)
        // Counts down once a second, then lets the code be requested again
        var disposable: Disposable = ThreadExecutorUtil.getInstance().computationScheduler.schedulePeriodicallyDirect(object : Runnable {
            // The countdown state lives in the Runnable: the first tick turns 60 into 59 and shows
            // it, and the sixtieth tick yields 0 and resets the button.
            var count = 60

            override fun run() {
                // Ticks that arrive after zero do nothing, even if disposal has not stopped the
                // task yet.
                if (count <= 0) {
                    return
                }
                // The remaining value is captured per tick, so the posted block shows that tick's
                // value and not a later one.
                val remaining = --count

                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    if (remaining == 0) {
                        // clear disposes everything held in compositeDisposable, which stops this
                        // periodic task.
                        compositeDisposable.clear()
                        btnValidCode.setClickable(true)
                        btnValidCode.setText(Cxt.getStr(R.string.login_code_btn))
                    } else {
                        btnValidCode.setText(getString(R.string.login_code_btn_ing, remaining))
                    }
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS)
        // Registering the timer lets the clear call above stop it.
        compositeDisposable.add(disposable)

        var loginName: String? = null
        val currentUser = userService.currentUser
        val mobile = currentUser.mobile

        if (TextUtils.isEmpty(mobile)) {
            loginName = currentUser.xiaohuiHao
        } else {
            loginName = mobile
        }
        // The countdown keeps running whatever the outcome of this request; a failure is passed to
        // handleBizError.
        UserApiService.getInstance().sendValidCode(validType, loginName, { this.onSendCodeSuccess() }) { code, msg -> this.onSendCodeError(code, msg) }
    }

    private fun onSendCodeError(code: Int, msg: String) {
        handleBizError(code, msg)
    }

    private fun onSendCodeSuccess() {

    }

    private fun initData() {
        // "2" leads to binding a mobile, "4" to binding an email, and any other value to
        // ChangePasswordActivity.
        when (validType) {
            VALID_MOBILE -> nextIntent = Intent(this, BindMobileActivity::class.java)
            VALID_EMAIL -> nextIntent = Intent(this, BindMailActivity::class.java)
            else -> nextIntent = Intent(this, ChangePasswordActivity::class.java)
        }
    }

    private fun initEvent() {
        llBack.setOnClickListener { view: View -> onBackClick(view) }
        btnValidCode.setOnClickListener { view -> onSendCodeClick(view) }
        btnNext.setOnClickListener { view: View -> onNextClick(view) }
    }

    private fun initView() {
        // These two ids come from the user module's own R class, while the other views use the
        // app's R class.
        tvTitle = findViewById(zenmeto.cn.xiaohui.user.R.id.tvTitle)
        llBack = findViewById(zenmeto.cn.xiaohui.user.R.id.llBack)
        etValidCodeInput = findViewById(R.id.etValidCodeInput)
        btnValidCode = findViewById(R.id.btnValidCode)
        btnNext = findViewById(R.id.btnNext)


        tvTitle.setText(mToolBarTitle)


        btnNext.setBackground(this.themeDrawable)
        btnValidCode.setBackground(this.themeDrawable)
    }

    private fun submitValidCode() {
        // An empty field shows a hint toast and sends no request.
        if (TextUtils.isEmpty(etValidCodeInput.getText())) {
            displayToast(R.string.validate_code_hint)
            return
        }

        val vc = etValidCodeInput.getText().toString()
        // vc is captured by the success callback, so the exact code the server accepted is the one
        // forwarded.
        UserApiService.getInstance().checkValidCode(validType, vc, { onValidCodeChecked(vc) }) { code, msg -> this.onValidCodeError(code, msg) }
    }

    private fun onValidCodeChecked(vc: String) {
        // The next screen reads this code from its "valid_code" extra.
        nextIntent?.putExtra("valid_code", vc)
        startActivity(nextIntent)
        finish()
    }

    private fun onValidCodeError(code: Int, msg: String) {
        handleBizError(code, msg, true)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSendCodeClick(view: View) {
        sendSmsCode()
    }

    private fun onNextClick(view: View) {
        submitValidCode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validate_mobile)
        initView()
        initEvent()
        // Runs after initView and initEvent, but still within onCreate, so nextIntent is set
        // before any user input.
        initData()
    }

    companion object {
        const val VALID_MOBILE: String = "2"
        const val VALID_EMAIL: String = "4"
        const val VALID_PASSWORD: String = "5"
    }
}
