/*
 * Registration screen reachable at router path /main/public_login. It validates the phone, code,
 * password and agreement fields before submitting. To send a code, it asks the presenter to
 * resolve a chat server for a fixed domain, and the presenter then sends the SMS.
 */
package zenmeto.cn.xiaohui.main.register

import android.view.View
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.facade.annotation.Route
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil

@Route(path = "/main/public_login")
class PublicRegisterActivity : RegisterActivity(){
    /**
     * Checks fields in order and stops at the first failure with a toast; a null or blank password
     * both show the password hint, and the agreement only counts when the checkbox exists.
     */
    override fun commitValidation(): Boolean {
        return when {
            phoneInput.text.isNullOrBlank() -> {
                ToastUtil.getInstance().showToast(getString(R.string.register_enterprises_phone_hint))
                false
            }
            codeInput.text.isNullOrBlank() -> {
                ToastUtil.getInstance().showToast(getString(R.string.register_enterprises_code_hint))
                false
            }
            passwordInput.text == null -> {
                ToastUtil.getInstance().showToast(getString(R.string.register_enterprises_pwd_hint))
                false
            }
            passwordInput.text.isNullOrBlank() -> {
                ToastUtil.getInstance().showToast(getString(R.string.register_enterprises_pwd_hint))
                false
            }
            agreementCheckBox != null && !agreementCheckBox.isChecked -> {
                ToastUtil.getInstance().showToast(getString(R.string.register_agreement_tips))
                false
            }
            else -> true
        }
    }

    override fun inputTextChangedValidation(): Boolean {
        // Requires exactly 11 characters: "13800000000" passes, 10 digits fail; code and password
        // go through the base class's isValid.
        return phoneInput.text.toString().length == 11 && isValid(passwordInput)
                && isValid(codeInput)
    }


    override fun sendCodeValidation(): Boolean {
        return when {
            phoneInput.text.isNullOrBlank() -> {
                ToastUtil.getInstance().showToast(getString(R.string.register_enterprises_phone_hint))
                false
            }
            else -> true
        }
    }

    override fun sendSmsCode() {
        // No SMS is sent here; the presenter sends it only after the chat server for this domain
        // has loaded.
        presenter.getChatServerInfo("智慧云公服版",phoneInput.text.toString())
    }

    override fun initData() {
        super.initData()
        phoneInput.textSize = 25f
        // Runs after super.initData, then enlarges the phone text and hides every view in
        // groupCommonRegister.
        findViewById<Group>(R.id.groupCommonRegister).visibility = View.GONE
    }
}
