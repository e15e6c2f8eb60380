/*
 * Exchange variant of the server settings screen. It shows the IP row and hides the port row and
 * the whole sender section. It saves only when the event bus delivers type 2.
 */
package zenmeto.cn.powerbabe.mail.ui.fragment

import android.os.Bundle
import android.view.View

import com.lanvalor.xhcommonlib.utils.Cxt

import me.jessyan.art.mvp.Message

import zenmeto.cn.powerbabe.mail.R

import org.simple.eventbus.Subscriber

class ExchangeFragment:BaseMailServerSettingFragment(){
    @Subscriber
    fun getType(obj:Any){
        val type = Integer.valueOf(obj.toString())
        if (type==2){
            // etReceiverIP goes in the slot where the other variants pass the port. The sender
            // server, user name, password and port go as empty strings, matching the hidden sender
            // section.
            mPresenter?.save(Message.obtain(this),"",userInfo.chatServerId,userInfo.imUserName,etAccount.text.toString(),
                    etReceiverPassword.text.toString(),"","","",true,"1","QQ","exchange",
                    etReceiverServer.text.toString(),etReceiverUserName.text.toString(),etReceiverPassword.text.toString(),etReceiverIP.text.toString(),
                    isReceiverSSL,"smtp","","","","",isSenderSSL,"",false)
        }
    }
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // These views were bound by init, so init has to have run before this override.
        llIp.visibility = View.VISIBLE
        lineIp.visibility = View.VISIBLE
        llPort.visibility = View.GONE
        linePort.visibility = View.GONE
        tvAccount.text = Cxt.getStr(R.string.mail_server_setting_account_exchange)
        etReceiverServer.hint = Cxt.getStr(R.string.mail_server_setting_alternative_input_hint)
        etReceiverUserName.hint = Cxt.getStr(R.string.mail_server_setting_alternative_input_hint)
        etReceiverPassword.hint = Cxt.getStr(R.string.mail_server_setting_alternative_input_hint)
        tvReceiverSeverHint.text = Cxt.getStr(R.string.mail_server_setting_server_hint)
        tvSenderSeverHint.visibility = View.GONE
        llSenderSever.visibility = View.GONE

    }
}
