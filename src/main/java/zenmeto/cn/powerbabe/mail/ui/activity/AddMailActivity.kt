/*
 * Adds a mail account from an account and password form. initData binds the views, tints the
 * proxy-setting link, submit button and header with the app theme color, and then wires the
 * clicks. Submitting checks both fields and disables the button. It then asks the presenter for
 * the user's default mail and saves the new account in that callback. The presenter reports back
 * through the view callbacks: showLoading and hideLoading swap the title and button texts,
 * showMessage re-enables the button, and handleMessage shows a success toast and closes the
 * screen.
 */
package zenmeto.cn.powerbabe.mail.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ImageTextToast
import com.coorchice.library.SuperTextView
import com.lanvalor.xhcommonlib.utils.Cxt
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import zenmeto.cn.powerbabe.mail.MailApp
import zenmeto.cn.powerbabe.mail.R
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity
import zenmeto.cn.powerbabe.mail.model.entity.Mail
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter
import zenmeto.cn.powerbabe.mail.utils.DrawableTintUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * 添加邮箱账户
 */
class AddMailActivity : BaseMyActivity<MailPresenter>() {
    private lateinit var toolbarBack: View
    private lateinit var toolbarSettingImg: ImageView
    private lateinit var toolbarTitle: TextView

    private lateinit var tvSubmit: SuperTextView
    private lateinit var etAccount: EditText
    private lateinit var etPassword: EditText

    private lateinit var tvProxySetting: TextView
    private lateinit var ivProxySetting: ImageView

    private lateinit var ivMailBackGround:View
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_addmail
    }

    override fun initData(savedInstanceState: Bundle?) {
        toolbarBack = findViewById(R.id.toolbar_back)
        toolbarSettingImg = findViewById(R.id.toolbar_settingimg)
        toolbarTitle = findViewById(R.id.toolbar_title)

        tvSubmit = findViewById(R.id.tvSubmit)
        etAccount = findViewById(R.id.etAccount)
        etPassword = findViewById(R.id.etPassword)

        tvProxySetting = findViewById(R.id.tvProxySetting)
        ivProxySetting = findViewById(R.id.ivProxySetting)

        ivMailBackGround = findViewById(R.id.ivMailBackGround)

        val appThemeColor = MailApp.getAppThemeColor()
        tvProxySetting.setTextColor(appThemeColor)
        ivProxySetting.setImageDrawable(DrawableTintUtils.tintDrawable(ivProxySetting.drawable, appThemeColor))
        tvSubmit.setSolid(appThemeColor)

        toolbarSettingImg.visibility = View.GONE
        ivMailBackGround.setBackgroundColor(MailApp.getAppThemeColor())
        initEvent()
    }

    /**
     * 提交账户
     */
    private fun submitAccount() {
        // Each empty field stops submission with its own toast before anything reaches the
        // presenter; the account field is checked first, so an empty form only reports the missing
        // account.
        if (TextUtils.isEmpty(etAccount.text.toString())) {
            ArtUtils.makeText(application, Cxt.getStr(R.string.mail_add_require_account))
            return
        }
        if (TextUtils.isEmpty(etPassword.text.toString())) {
            ArtUtils.makeText(application, Cxt.getStr(R.string.mail_add_require_pwd))
            return
        }
        // Stops repeated submits while the request runs; only showMessage turns the button back
        // on, and handleMessage closes the screen instead.
        tvSubmit.isEnabled = false
        // The callback hands this reference to saveMailAccount, which reads the presenter, user
        // info and both inputs through it.
        val activity = this
        mPresenter?.checkUserDefaultEmail(userInfo.chatServerId.toLong(), userInfo.imUserName) { mail: Mail? ->
            saveMailAccount(activity, mail)
        }
    }

    /**
     * Builds the save request from the stored user info and the current input texts and fills
     * every other field with an empty string or true. The last argument is true only when the
     * default-mail lookup returned null, so a missing default account and an existing one reach
     * the presenter differently.
     */
    private fun saveMailAccount(activity: AddMailActivity,mail:Mail?) {
        activity.mPresenter?.let {
            it.save(Message.obtain(activity) , ""
                    ,  activity.userInfo.chatServerId
                    ,  activity.userInfo.imUserName, activity.etAccount.text.toString()
                    , activity.etPassword.text.toString(), "", ""
                    ,"", true
                    , "", ""
                    , "", ""
                    , "", ""
                    , "", true
                    , "", ""
                    , "", ""
                    , "", true, "", mail == null) }
    }

    private fun initEvent() {
        toolbarBack.clickWithTrigger {
            finish()
        }
        // Passes 500 as the trigger interval, unlike the other two clicks, which use the default.
        tvSubmit.clickWithTrigger(500) {
            submitAccount()
        }
        tvProxySetting.clickWithTrigger {
            ArtUtils.startActivity(SerSettingActivity::class.java)
        }
    }

    override fun obtainPresenter(): MailPresenter? {
        return MailPresenter(ArtUtils.obtainAppComponentFromContext(applicationContext))
    }

    override fun showMessage(message: String) {
        // Any presenter message, including a failure, lets the user submit again.
        tvSubmit.isEnabled = true
        ArtUtils.makeText(applicationContext, message)
    }

    override fun showLoading() {
        toolbarTitle.text = Cxt.getStr(R.string.mail_adding)
        tvSubmit.text = Cxt.getStr(R.string.mail_add_cancel)
    }

    override fun handleMessage(message: Message) {
        ImageTextToast.showSuccess(this@AddMailActivity, message.str)
        finish()
    }

    override fun hideLoading() {
        toolbarTitle.text = Cxt.getStr(R.string.mail_add_account)
        tvSubmit.text = Cxt.getStr(R.string.mail_add)
    }
}
