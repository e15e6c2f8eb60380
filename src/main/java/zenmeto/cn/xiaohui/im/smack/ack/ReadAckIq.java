package zenmeto.cn.xiaohui.im.smack.ack;

import android.text.TextUtils;

import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.jivesoftware.smack.packet.IQ;

/**
 * Marks one conversation as read up to the given message.
 */
public class ReadAckIq extends IQ {
    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "http://zenmeto.cn/setRcvReadAck";
    ChatHistory chatHistory;
    //去掉AT@domain
    String fromJid,targetJid;
    public ReadAckIq(ChatHistory chatHistory) {
        super(ELEMENT, NAMESPACE);
        this.chatHistory = chatHistory;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        if (chatHistory == null) return xml;
        // Recomputed on every serialization from the history row; only the part before the first
        // "@" is sent as the dialogue id.
        this.targetJid = chatHistory.getTarget();
        if(!TextUtils.isEmpty(this.targetJid) && this.targetJid.contains("@")){
            this.targetJid = this.targetJid.substring(0,this.targetJid.indexOf("@"));
        }
        this.fromJid = chatHistory.getFrom();
        if(!TextUtils.isEmpty(this.fromJid) && this.fromJid.contains("@")){
            this.fromJid = this.fromJid.substring(0,this.fromJid.indexOf("@"));
        }
        xml.rightAngleBracket();
        xml.halfOpenElement("dialogue");
        xml.optAttribute("id", targetJid);
        // Repeats this IQ's own stanza id inside the child element.
        xml.optAttribute("iq-id", getStanzaId());
        // getCreateTime must not be null; it is sent as epoch milliseconds.
        xml.optAttribute("lastMsgtime", String.valueOf(chatHistory.getCreateTime().getTime()));
        xml.optAttribute("lastMsgid", chatHistory.getStanzaId());
        xml.optAttribute("type", ChatType.group.equals(chatHistory.getChatType()) ? "groupchat" : "chat");
        xml.closeEmptyElement();
        return xml;
    }
}
