/*
 * Puts the current user's mobile into the phone field and locks the field unless the number is
 * empty, then sends an SMS code to that number. It passes the entered number, the code and the
 * modify flag to the password route and closes itself. Sending disables the code button until the
 * request fails or a 60-second countdown ends. The timer is kept in a field so onDestroy can
 * cancel it.
 */
package zenmeto.cn.xiaohui.wallet

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import zenmeto.cn.xiaohui.databinding.ActivityNdbValidateMobileBinding
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserApiService
import zenmeto.cn.xiaohui.user.UserService

/**
 * Verifies the account's mobile by SMS code before the wallet pay password is set or changed; the
 * number and code go on to the password screen.
 */
@Route(path = "/me/wallet/validate_mobile")
class NdbValidateMobileActivity : BaseNeedLoginBizActivity() {
    @Autowired(name = "isModifyPsw")
    @JvmField
    var isModifyPsw: Boolean = false
    private lateinit var binding: ActivityNdbValidateMobileBinding
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the extra itself as well, falling back to the field's current value when the extra
        // is absent.
        isModifyPsw = intent.getBooleanExtra("isModifyPsw", isModifyPsw)
        binding = ActivityNdbValidateMobileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val mobile = UserService.getInstance().currentUser.mobile.orEmpty()
        binding.etPhone.setText(mobile)
        // The field is editable only when the account has no stored mobile.
        binding.etPhone.isEnabled = mobile.isEmpty()
        binding.btnValidCode.setOnClickListener { sendCode() }
        binding.btnNext.setOnClickListener { next() }
    }

    private fun sendCode() {
        val mobile = binding.etPhone.text.toString().trim()
        if (TextUtils.isEmpty(mobile)) {
            displayToast("请输入手机号")
            return
        }
        // Disabled before the request to block repeat sends; only the error callback or the end of
        // the countdown enables it again.
        binding.btnValidCode.isEnabled = false
        // Both callbacks wrap their view work in runOnUiThread.
        UserApiService.getInstance().sendValidCode(SMS_TYPE_PAY_PASSWORD, mobile, { runOnUiThread { startCountDown() } }) { code, msg ->
            runOnUiThread {
                binding.btnValidCode.isEnabled = true
                handleBizError(code, msg)
            }
        }
    }

    private fun startCountDown() {
        // Counts 60 s in 1 s ticks, and the label shows whole seconds left: 59400 ms remaining
        // shows "59s".
        countDownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.btnValidCode.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                binding.btnValidCode.text = "重新获取"
                binding.btnValidCode.isEnabled = true
            }
        }.start()
    }

    private fun next() {
        val code = binding.etValidCodeInput.text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            displayToast("请输入验证码")
            return
        }
        ARouter.getInstance().build("/me/wallet/password")
                .withString("mobile", binding.etPhone.text.toString().trim())
                .withString("code", code)
                .withBoolean("isModifyPsw", isModifyPsw)
                .navigation(this)
        // Finishes after navigating, so going back from the password screen does not return here.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from writing to the views of a destroyed screen.
        countDownTimer?.cancel()
    }

    companion object {
        private const val SMS_TYPE_PAY_PASSWORD = "6"
    }
}
