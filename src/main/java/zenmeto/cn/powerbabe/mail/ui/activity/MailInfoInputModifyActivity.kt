/*
 * Edits either a mail account's nickname or its signature on one shared input screen. The mode
 * comes from the launching intent: a non-empty USER_NICK_NAME extra selects nickname mode, and any
 * other case selects signature mode. Confirming sends the input text and MAIL_ID to the matching
 * presenter update. A success message from the presenter returns the new value to the caller under
 * the same extra key and finishes the screen.
 */
package zenmeto.cn.powerbabe.mail.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanvalor.xhcommonlib.utils.Cxt
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import zenmeto.cn.powerbabe.mail.R
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity
import zenmeto.cn.powerbabe.mail.model.entity.Mail
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class MailInfoInputModifyActivity : BaseMyActivity<MailPresenter>() {
    companion object {
        const val USER_NICK_NAME = "USER_NICK_NAME"
        const val USER_SIGNATURE = "USER_SIGNATURE"
        const val MAIL_ID = "MAIL_ID"
    }

    /**
     * Extras are read lazily on first use, so the intent is available by then; a missing extra
     * becomes an empty string.
     */
    private val userNickNameLazy = lazy { intent.getStringExtra(USER_NICK_NAME) ?: "" }
    private val userSignatureLazy = lazy { intent.getStringExtra(USER_SIGNATURE) ?: "" }
    private val mailIdLazy = lazy { intent.getStringExtra(MAIL_ID) ?: "" }
    /**
     * Opened with only USER_SIGNATURE, or with an empty nickname, this is false and the screen
     * edits the signature.
     */
    private val isModifyNickNameLazy = lazy { userNickName.isNotEmpty() }

    private val userNickName: String by userNickNameLazy
    private val userSignature: String by userSignatureLazy
    private val mailId: String by mailIdLazy
    private val isModifyNickName: Boolean by isModifyNickNameLazy

    private lateinit var etInput: EditText
    private lateinit var llBack: View
    private lateinit var tvSubAction: TextView
    private lateinit var tvTitle:TextView

    private var mail: Mail? = null

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_autograph
    }

    override fun initData(savedInstanceState: Bundle?) {
        etInput = findViewById(R.id.etInput)
        llBack = findViewById(R.id.llBack)
        tvSubAction = findViewById(R.id.tvSubAction)
        tvTitle = findViewById(R.id.tvTitle)
        tvSubAction.visibility = View.VISIBLE
        tvSubAction.text = Cxt.getStr(R.string.mail_server_sure)
        if (isModifyNickName) {
            tvTitle.text = Cxt.getStr(R.string.mail_info_modify_nick_name_title)
            etInput.hint = Cxt.getStr(R.string.mail_setting_nick_name_input_hint)
            etInput.setText(userNickName)
        } else {
            tvTitle.text = Cxt.getStr(R.string.mail_info_modify_signature_title)
            etInput.hint = Cxt.getStr(R.string.mail_setting_signature_input_hint)
            etInput.setText(userSignature)
        }

        initEvent()
    }

    private fun returnResult() {
        // The intent is only passed to setResult, so it serves as result data and does not launch
        // anything here.
        val i = Intent(this, MailInfoActivity::class.java)
        if (isModifyNickName) {
            // If no success has set mail, a null value is put under the key.
            i.putExtra(USER_NICK_NAME, mail?.name)
        } else {
            i.putExtra(USER_SIGNATURE, mail?.signature)
        }
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    private fun initEvent() {
        llBack.clickWithTrigger {
            finish()
        }
        tvSubAction.clickWithTrigger {
            if (isModifyNickName) {
                mPresenter?.updateName(Message.obtain(this),  mailId ,  etInput.text.toString())
            } else {
                mPresenter?.updateSignature(Message.obtain(this),  mailId ,  etInput.text.toString())
            }
        }
    }

    override fun obtainPresenter(): MailPresenter? {
        return MailPresenter(ArtUtils.obtainAppComponentFromContext(applicationContext))
    }

    override fun showMessage(message: String) {

    }

    override fun handleMessage(message: Message) {
        // Other message codes are ignored, so the screen stays open.
        when (message.what) {
            MailPresenter.MODIFY_MAIL_SIGNATURE_SUCCESS -> {
                // Signature success is expected to carry the updated Mail in obj.
                mail = message.obj as Mail
                ArtUtils.makeText(applicationContext, message.str)
                returnResult()
            }
            MailPresenter.MODIFY_MAIL_NICK_NAME_SUCCESS -> {
                // Nickname success carries only the new name in str, which is also the text of the
                // toast, so a minimal Mail is built to hold it.
                mail = Mail().apply { name = message.str }
                ArtUtils.makeText(applicationContext, message.str)
                returnResult()
            }
        }

    }

}
