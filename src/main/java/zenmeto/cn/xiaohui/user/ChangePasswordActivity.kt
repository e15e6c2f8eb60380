/*
 * Lets a logged-in user set a new password. onCreate starts fetching a key from UserApiService,
 * and the success callback stores it in rsaKey. On submit, the input is encrypted with that key
 * and sent together with the intent's valid_code and the current user's mobile number. When the
 * update succeeds, the user is logged out and the screen closes.
 */
package zenmeto.cn.xiaohui.user

import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.textfield.TextInputEditText

import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.ChatServerService

@Route(path = "/setting/modify_pwd")
class ChangePasswordActivity : BaseNeedLoginBizActivity() {
    private val validCode: String by lazy {
        intent.extras?.getString("valid_code", "")?:""
    }
    /**
     * Assigned only in fetchPasswordKey's success callback. If submit is tapped before then,
     * reading it throws inside the try in encryptPassword, so the error toast is shown.
     */
    private lateinit var rsaKey: String

    private fun encryptPassword(password: String) {
        var encodedPwd: String? = null
        try {
            // Any exception leaves encodedPwd null, which the check below turns into an error
            // toast.
            encodedPwd = OcRsaCipherUtil.encrypt(password, rsaKey, false, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (TextUtils.isEmpty(encodedPwd)) {
            ToastUtil.getInstance().showToast("密码加密出错")
            return
        }
        updatePassword(encodedPwd)
    }

    private fun fetchPasswordKey() {
        val xhClientId = ChatServerService.getInstance().currentChatServer
        // On error only the server's message is shown, and rsaKey stays unassigned.
        UserApiService.getInstance().getPasswordKey(xhClientId, { encryptedKey -> rsaKey = encryptedKey }
        ) { errorCode, errorString -> ToastUtil.getInstance().showToast(errorString) }
    }

    private fun updatePassword(encodedPwd: String?) {
        val mobile = UserService.getInstance().currentUser.mobile
        // On success the user is logged out before the screen finishes. Failures go to
        // handleBizError.
        UserApiService.getInstance().updatePassword(validCode,encodedPwd, mobile, {
            displayToast(R.string.update_pwd_successful)
            logout()
            finish()
        }, this::handleBizError)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        val backView: LinearLayout = findViewById(R.id.toolbar_back)
        val newPasswordInputEditText = findViewById<TextInputEditText>(R.id.newPwdInput)
        val commitBtn = findViewById<TextView>(R.id.btnComplete)
        backView.setOnClickListener{
            finish()
        }
        commitBtn.setOnClickListener{
            // An empty input is rejected before any encryption is attempted.
            if (TextUtils.isEmpty(newPasswordInputEditText?.text)) {
                displayToast(R.string.user_update_psw_error_new_password_empty)
                return@setOnClickListener
            }
            encryptPassword(newPasswordInputEditText?.text.toString())
        }
        // Fetching starts at creation so the key is normally available by the time the user
        // submits.
        fetchPasswordKey()
    }
}
