package zenmeto.cn.xiaohui.im.smack.ack;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.IQ;

public class QueryUnReadMsgIQ extends IQ {
    String toJid,dialogueId;
    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "http://zenmeto.cn/unackMsgQuery";
    public QueryUnReadMsgIQ(String jid) {
        super(ELEMENT);
        this.toJid = jid;
        this.dialogueId = jid;
        if(!TextUtils.isEmpty(jid)&&jid.contains("@")){
            dialogueId = jid.split("@")[0];
        }
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder buders) {
        buders.append(" xmlns=\"").append(NAMESPACE).append("\">");
        final String type = toJid.contains("conference")?"groupchat":"chat";
        buders.append("<").append("dialogue")
              .append(" id=\"").append(dialogueId)
              .append("\" type=\"").append(type).append("\"/>");
        return buders;
    }
}
