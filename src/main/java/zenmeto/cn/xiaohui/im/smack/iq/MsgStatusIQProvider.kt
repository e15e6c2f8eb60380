/*
 * Handles the server's status reply through side effects rather than by building an IQ, so parse
 * returns null on every path. The reply's value attribute holds a JSON object that maps stanza id
 * to a success flag. Each entry either settles a message still awaiting acknowledgement through
 * the Smack client or, when nothing is pending for that id, updates the stored status.
 */
package zenmeto.cn.xiaohui.im.smack.iq

import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.whatIf
import zenmeto.cn.xiaohui.im.helper.IMDaoHelper
import zenmeto.cn.xiaohui.im.smack.AbstractNormalXMPPMessageListener
import zenmeto.cn.xiaohui.im.smack.CommonMessageService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.XiaohuiException
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.provider.IQProvider
import org.xmlpull.v1.XmlPullParser

class MsgStatusIQProvider : IQProvider<MsgStatusIQ>() {

    @Throws(XiaohuiException::class)
    override fun parse(xmlPullParser: XmlPullParser, initialDepth: Int): MsgStatusIQ? {
        val smackClient = CommonMessageService.getInstance().smackClient
        val statusList = xmlPullParser.getAttributeValue("", "value")
        LogUtils.i(javaClass.simpleName, "getMsgStatus parse: $statusList")
        // A missing value, or JSON that is not a map, ends parsing with no updates.
        if(statusList.isNullOrEmpty()) return null
        val msgStatusMap = GsonUtil.getGson().fromJson(statusList,Map::class.java) as? Map<String,Boolean> ?: return null
        (msgStatusMap.keys)?.forEach {
            val succeed = msgStatusMap[it]
            if(smackClient.stanzaIdAcknowledgedListeners.containsKey(it)){
                var listener = smackClient.stanzaIdAcknowledgedListeners[it]
                // Stops the listener's timeout before the result is reported.
                if (listener is AbstractNormalXMPPMessageListener) {
                    (listener as? AbstractNormalXMPPMessageListener)?.disposeTimeOutRunnable()
                }

                val message: Message? = listener?.message
                // A listener without a message gets no report. For example, value {"m1":true} with
                // m1 pending calls sendSucceed for its message.
                if (message != null) {
                    if (succeed.whatIf(true, false)) {
                        smackClient.sendSucceed(message)
                    } else {
                        smackClient.sendFailed(it, "getMsgStatus $it = false")
                    }
                }
            }else{
                // With no pending listener, the flag chooses send_success or send_fail for the
                // stored record.
                IMDaoHelper.instance.updateMsgStatus(it, succeed.whatIf(IMMessageStatus.send_success,IMMessageStatus.send_fail))
            }
        }
       return null
    }
}
