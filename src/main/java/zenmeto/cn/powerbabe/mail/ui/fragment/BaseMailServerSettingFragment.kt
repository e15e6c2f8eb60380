/*
 * Base screen for entering mail server settings, shared by the POP3, IMAP and Exchange variants
 * that the companion factories return. loadData first binds every view through init, then wires
 * the two SSL switches so their state is copied into isReceiverSSL and isSenderSSL, which the
 * subclasses read when saving. Saving goes through MailPresenter. When the presenter replies with
 * a message whose what is 0, its text is shown as a toast and the host activity is closed. The IP
 * row starts hidden, and each subclass changes which rows are visible.
 */
package zenmeto.cn.powerbabe.mail.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.lanvalor.xhcommonlib.utils.Cxt

import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

import zenmeto.cn.powerbabe.mail.R
import zenmeto.cn.powerbabe.mail.base.BaseMyFragment
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter

open class BaseMailServerSettingFragment: BaseMyFragment<MailPresenter>() {

    /**
     * Both SSL flags start as true and change only when a switch reports a change, so they match a
     * switch only after the user toggles it.
     */
    var isReceiverSSL = true
    var isSenderSSL = true

    override fun getLoadingText(): String {
        return Cxt.getStr(R.string.mail_box_modify_saving)
    }

    override fun loadData() {
        // init has to run before the listeners are set, because the switches are lateinit and
        // reading them earlier throws.
        init()
        //监听
        switchReceiverSSL.setOnCheckedChangeListener { buttonView, isChecked -> isReceiverSSL = isChecked }
        switchSenderSSL.setOnCheckedChangeListener { buttonView, isChecked -> isSenderSSL = isChecked }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_server_setting
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
    }

    override fun handleMessage(message: Message) {
        // Only what == 0 is handled: the text is shown as a toast and the activity finishes. Other
        // codes are ignored.
        if (message.what==0){
            ArtUtils.makeText(Cxt.getApplication(), message.str)
            // activity is null when the fragment is detached, and then nothing is finished.
            activity?.finish()
        }
    }
    /**
     * Every view below is lateinit and assigned only in init, so reading one before init has run
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var llIp:LinearLayout
    protected lateinit var lineIp:View
    protected lateinit var llPort:LinearLayout
    protected lateinit var linePort:View
    protected lateinit var tvAccount:TextView
    protected lateinit var etReceiverServer:EditText
    protected lateinit var etReceiverUserName:EditText
    protected lateinit var etReceiverPassword:EditText
    protected lateinit var tvReceiverSeverHint:TextView
    protected lateinit var tvSenderSeverHint:TextView
    protected lateinit var llSenderSever:LinearLayout
    protected lateinit var etAccount:EditText
    protected lateinit var etReceiverPort:EditText
    protected lateinit var switchReceiverSSL:Switch
    protected lateinit var etReceiverIP:EditText
    protected lateinit var etSenderServer:EditText
    protected lateinit var etSenderUserName:EditText
    protected lateinit var etSenderPassword:EditText
    protected lateinit var etSenderPort:EditText
    protected lateinit var switchSenderSSL:Switch
    fun init(){
        llIp = findView(R.id.llIp) as LinearLayout
        lineIp = findView(R.id.lineIp)
        llPort = findView(R.id.llPort) as LinearLayout
        linePort = findView(R.id.linePort)
        tvAccount = findView(R.id.tvAccount) as TextView
        etReceiverServer = findView(R.id.etReceiverServer) as EditText
        etReceiverUserName = findView(R.id.etReceiverUserName) as EditText
        etReceiverPassword = findView(R.id.etReceiverPassword) as EditText
        tvReceiverSeverHint = findView(R.id.tvReceiverSeverHint) as TextView
        tvSenderSeverHint = findView(R.id.tvSenderSeverHint) as TextView
        llSenderSever = findView(R.id.llSenderSever) as LinearLayout
        etAccount = findView(R.id.etAccount) as EditText
        etReceiverPort = findView(R.id.etReceiverPort) as EditText
        etReceiverIP = findView(R.id.etReceiverIP) as EditText
        etSenderServer = findView(R.id.etSenderServer) as EditText
        etSenderUserName = findView(R.id.etSenderUserName) as EditText
        etSenderPassword = findView(R.id.etSenderPassword) as EditText
        etSenderPort = findView(R.id.etSenderPort) as EditText
        switchReceiverSSL = findView(R.id.switchReceiverSSL) as Switch
        switchSenderSSL = findView(R.id.switchSenderSSL) as Switch
        // The IP row and its divider are hidden by default, and ExchangeFragment shows them again.
        llIp.visibility = View.GONE
        lineIp.visibility = View.GONE
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun obtainPresenter(): MailPresenter? {
        // The presenter is built from the app component reached through requireContext, which
        // throws if the fragment is not attached.
        return MailPresenter(ArtUtils.obtainAppComponentFromContext(requireContext()))
    }

    override fun setData(data: Any?) {

    }

    override fun showMessage(message: String) {
        ArtUtils.makeText(Cxt.getApplication(), message)
    }

    /**
     * Each factory returns its concrete variant typed as the base class, so callers can hold any
     * of them the same way.
     */
    companion object {
        fun newPop3Fragment():BaseMailServerSettingFragment{
            return POPFragment()
        }

        fun newIMAPFragment():BaseMailServerSettingFragment{
            return  IMAPFragment()
        }

        fun newExChangeFragment():BaseMailServerSettingFragment{
            return ExchangeFragment()
        }
    }
}
