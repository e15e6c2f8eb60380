/*
 * Shows a small screen whose content depends on the int extra "showType". Type 1 shows a
 * theme-colored set-email button that opens mail settings, plus a close button. Type 2 shows only
 * a close button and a message that the other party has no bound or default mailbox. Any other
 * value closes the screen at once. A MailPresenter is attached, but handleMessage and showMessage
 * are empty, so nothing it reports is shown.
 */
package zenmeto.cn.powerbabe.mail.ui.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route

import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

import zenmeto.cn.powerbabe.mail.MailApp
import zenmeto.cn.powerbabe.mail.R
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter

@Route(path = "/mail/prepare/send")
class PrepareSendEmailActivity : BaseMyActivity<MailPresenter>() {
    private lateinit var backView: ImageView
    private lateinit var setEmailView: TextView
    private lateinit var closeView: TextView
    private lateinit var hintView: TextView
    override fun initData(bundle: Bundle?) {
        backView = findViewById(R.id.ivBack)
        setEmailView = findViewById(R.id.tvSetEmail)
        closeView = findViewById(R.id.tvClose)
        hintView = findViewById(R.id.tvHint)
        val theme = MailApp.getAppThemeColor()
        backView.setOnClickListener { onBackPressed() }
        // A null intent or a missing extra yields 0, which falls to the else branch and closes the
        // screen.
        val showType = intent?.getIntExtra("showType", 0) ?: 0
        when (showType) {
            1 -> {
                setEmailView.visibility = View.VISIBLE
                closeView.visibility = View.VISIBLE
                // This needs the layout to give setEmailView a GradientDrawable background;
                // setColor then fills it with the theme color.
                val themeDrawable = setEmailView.background as GradientDrawable
                themeDrawable.setColor(theme)
                setEmailView.setOnClickListener {
                    openMailSettings()
                    // Settings is started first; closing this screen is posted to run on a later
                    // pass of the main loop.
                    setEmailView.post { onBackPressed() }
                }
                closeView.setOnClickListener { onBackPressed() }
            }

            2 -> {
                closeView.visibility = View.VISIBLE
                // The hint reads roughly "Sorry, the other party has not bound or set a default
                // mailbox, so the mail cannot be sent", and the close label becomes "Close".
                hintView.text = "抱歉，对方未绑定或未设默认邮箱无法发送邮件。"
                closeView.text = "关闭"
                closeView.setOnClickListener { onBackPressed() }
            }

            else -> {
                onBackPressed()
            }
        }
    }

    override fun initView(bundle: Bundle?): Int {
        return R.layout.mail_activity_prepare_send_email
    }

    override fun obtainPresenter(): MailPresenter {
        // Built with the app component only, without an adapter or RxPermissions.
        return MailPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun handleMessage(msg: Message) {

    }

    private fun openMailSettings() {
        ArtUtils.startActivity(MailSettingActivity::class.java)
    }

    override fun showMessage(message: String) {

    }
}
