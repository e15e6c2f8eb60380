/*
 * Lets a logged-in user set a new password. On creation it asks the chat server for an RSA key. On
 * "complete" it encrypts the typed password with that key and submits it together with the valid
 * code from the intent extras and the current user's mobile. A successful update shows a toast,
 * logs out and closes the screen.
 */
package zenmeto.cn.xiaohui.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.textfield.TextInputEditText
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.ChatServerService

@Route(path = "/setting/modify_pwd")
class ChangePhoneActivity : BaseNeedLoginBizActivity() {
    /**
     * Read once, on first use; with no extras or no "valid_code" key it is an empty string.
     */
    private val validCode: String by lazy { getIntent().extras?.getString("valid_code", "") ?: "" }
    private lateinit var toolbarBack: View
    private lateinit var btnComplete: View
    private lateinit var newPwdInput: TextInputEditText
    /**
     * Set only by saveRsaKey, after the key request succeeds; it stays uninitialised until then.
     */
    private lateinit var rsaKye: String

    /**
     * Reading rsaKye before the key has arrived throws inside the try block, so the result stays
     * null and the user gets the error toast instead of a submit.
     */
    private fun encryptPassword(password: String) {
        var newPwdEncrypt: String? = null
        try {
            newPwdEncrypt = OcRsaCipherUtil.encrypt(password, rsaKye, false, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (TextUtils.isEmpty(newPwdEncrypt)) {
            ToastUtil.getInstance().showToast("密码加密出错")
            return
        }

        // The emptiness check above guarantees the value is non-null here.
        submitNewPassword(newPwdEncrypt!!)
    }

    private fun loadPasswordKey() {
        val chatServer = ChatServerService.getInstance().currentChatServer
        UserApiService.getInstance().getPasswordKey(chatServer, { key -> saveRsaKey(key) }, { code, msg -> showError(code, msg) })
    }

    private fun saveRsaKey(key: String) {
        this.rsaKye = key
    }

    private fun showError(code: Int, msg: String) {
        ToastUtil.getInstance().showToast(msg)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onCompleteClick(view: View) {
        if (TextUtils.isEmpty(newPwdInput.getText())) {
            displayToast(R.string.user_update_psw_error_new_password_empty)
            return
        }
        encryptPassword(newPwdInput.getText().toString())
    }

    private fun submitNewPassword(newPwdEncrypt: String) {
        // The mobile is sent alongside the encrypted password and the code obtained on the
        // validation screen.
        val mobile = UserService.getInstance().currentUser.mobile
        UserApiService.getInstance().updatePassword(validCode, newPwdEncrypt, mobile, { this.onPasswordUpdated() }) { code, msg -> this.handleBizError(code, msg) }
    }

    private fun onPasswordUpdated() {
        displayToast(R.string.update_pwd_successful)
        // Ends the current session before leaving, so the user is signed out after the change.
        logout()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        toolbarBack = findViewById(R.id.toolbar_back)
        btnComplete = findViewById(R.id.btnComplete)
        newPwdInput = findViewById(R.id.newPwdInput)

        toolbarBack.setOnClickListener { view -> onBackClick(view) }
        btnComplete.setOnClickListener { view -> onCompleteClick(view) }

        // The key request starts at creation so the key is usually stored before the user taps
        // complete.
        loadPasswordKey()
    }
}
