/*
 * Builds an IQ whose query child, in a custom namespace, asks about one conversation. It names the
 * conversation by the local part of the target JID and marks it groupchat or chat.
 */
package zenmeto.cn.xiaohui.im.smack.ack;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.IQ;

public class QueryConversationReadStatusIQ extends IQ {

    private static final String ELEMENT = "dialogue";
    private static final String NAME_SPACE = "http://zenmeto.cn/unackMsgQuery";
    String queryTarget ;
    String dialogueId ;

    public QueryConversationReadStatusIQ(String to) {
        super("query");
        this.queryTarget = to;
        dialogueId = to;
        if(!TextUtils.isEmpty(to) && to.contains("@")){
            dialogueId  = to.split("@")[0];
        }
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // Completes the opening query tag that IQ has already started, adding the namespace and
        // closing it with ">".
        xml.append(" xmlns=\"").append(NAME_SPACE).append("\">");
        // queryTarget must be non-null here because contains is called on it; a target containing
        // "conference" is treated as a group chat.
        xml.append("<").append(ELEMENT).append(" id=\"").append(dialogueId).append("\" type=\"").append(
                queryTarget.contains("conference") ? "groupchat" : "chat"
                ).append("\"/>");
        return xml;
    }
}
