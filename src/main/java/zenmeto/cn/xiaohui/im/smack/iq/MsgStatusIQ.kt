/*
 * Builds a get IQ that asks the server for message status, carrying one id or a joined id list
 * inside a msgId child of the query element.
 */
package zenmeto.cn.xiaohui.im.smack.iq

import com.lanvalor.xhcommonlib.utils.listToString
import zenmeto.cn.xiaohui.log.LogUtils
import org.jivesoftware.smack.packet.IQ

class MsgStatusIQ : IQ {

    companion object{
        const val queryElement = "query"
        const val namespace = "http://zenmeto.cn/getMsgStatus"

    }

    private var msgIds: String = ""

    /**
     * Runs for both constructors, setting the fixed recipient, the get type and a fresh stanza id.
     */
    init {
        setTo("im.example")
        type = IQ.Type.get
        setStanzaId()
    }

    constructor(msgId:String) : super(queryElement, namespace){
        this.msgIds = msgId
    }

    /**
     * Delegates with an empty id, then overwrites it with the joined list.
     */
    constructor(ids: List<String>) : this(""){
        this.msgIds = ids.listToString()
    }

    override fun getIQChildElementBuilder(xSb: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        // With no ids, the query element is left without children.
        if(msgIds.isEmpty()) return xSb
        xSb.rightAngleBracket()
        xSb.halfOpenElement("msgId")
        xSb.rightAngleBracket()
        xSb.append(this.msgIds)
        xSb.closeElement("msgId")
        LogUtils.i(javaClass.simpleName, "getIQChildElementBuilder: $xSb")
        return xSb
    }

}
