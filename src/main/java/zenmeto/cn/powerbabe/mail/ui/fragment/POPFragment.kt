/*
 * POP3 variant of the server settings screen. When the event bus delivers 1, it saves the receiver
 * and sender settings through the presenter, using the base layout unchanged.
 */
package zenmeto.cn.powerbabe.mail.ui.fragment

import me.jessyan.art.mvp.Message

import org.simple.eventbus.Subscriber

class POPFragment:BaseMailServerSettingFragment(){

    @Subscriber
    fun getType(obj:Any){
        val type = Integer.valueOf(obj.toString())
        if (type==1){
            // The arguments match IMAPFragment except for the protocol string "pop3". The receiver
            // password field also fills the account password slot.
            mPresenter?.save(Message.obtain(this),"",userInfo.chatServerId,userInfo.imUserName,etAccount.text.toString(),
                    etReceiverPassword.text.toString(),"","","",true,"1","QQ","pop3",
                    etReceiverServer.text.toString(),etReceiverUserName.text.toString(),etReceiverPassword.text.toString(),etReceiverPort.text.toString(),
                    isReceiverSSL,"smtp",etSenderServer.text.toString(),etSenderUserName.text.toString(),etSenderPassword.text.toString(),
                    etSenderPort.text.toString(),isSenderSSL,"",false)
        }
    }
}
