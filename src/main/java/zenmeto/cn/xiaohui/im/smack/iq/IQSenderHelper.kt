/*
 * Sends message-status query IQs over the shared Smack connection on a background coroutine. Both
 * public entry points build a MsgStatusIQ and pass it to sendIQ. One sends a single message id
 * with an optional failure callback. The other batches the stanza ids of every message the DAO
 * reports as failed to send.
 */
package zenmeto.cn.xiaohui.im.smack.iq

import android.util.Log
import com.lanvalor.xhbase.ext.launchIO
import com.lanvalor.xhbase.ext.scopeIO
import zenmeto.cn.xiaohui.im.helper.IMDaoHelper
import zenmeto.cn.xiaohui.im.smack.CommonMessageService
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.packet.IQ

class IQSenderHelper {

    companion object {
        @JvmStatic
        val instance: IQSenderHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IQSenderHelper() }
    }

    /**
     * Each caught send failure is logged with the stanza id and then reported through error. If
     * the connection is null, the stanza is quietly skipped and error is not called.
     */
    private fun sendIQ(iq: IQ,error:(()->Unit)?=null){
        scopeIO.launchIO {
            try{
                CommonMessageService.getInstance().smackClient.xmpptcpConnection?.sendStanza(iq)
            }catch (e: SmackException.NotConnectedException){
                Log.e(javaClass.simpleName, "sendIQ: NotConnectedException=${iq.stanzaId},${e.message}")
                error?.invoke()
            }catch (e: InterruptedException){
                Log.e(javaClass.simpleName, "sendIQ: InterruptedException=${iq.stanzaId},${e.message}")
                error?.invoke()
            }catch (e:Exception){
                Log.e(javaClass.simpleName, "sendIQ: Exception=${iq.stanzaId},${e.message}")
                error?.invoke()
            }
        }
    }

    fun sendFailedMsgStatusIQ(){
        scopeIO.launchIO {
            val failedMsgs = IMDaoHelper.instance.getSendFailedMsgs()
            val idList = ArrayList<String>()
            failedMsgs.forEach {
                idList.add(it.stanzaId)
            }
            // No empty query is sent, and the batched query has no failure callback.
            if(idList.isNotEmpty()){
                val statusIQ = MsgStatusIQ(idList)
                sendIQ(statusIQ)
            }
        }
    }

    fun sendMsgStatusIQ(msgId:String,function: (()->Unit)?){
        val IQ = MsgStatusIQ(msgId)
        sendIQ(IQ,function)
    }

}
