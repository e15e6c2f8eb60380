/*
 * Builds an XMPP IQ whose "query" child holds one dialogue element naming a conversation. The
 * dialogue type is groupchat when the full id contains "conference", and chat otherwise.
 */
package zenmeto.cn.xiaohui.im.smack.ack;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.IQ;

public class QueryGroupIq extends IQ {
    String userId;
    String fullId;
    public QueryGroupIq(String id) {
        super("query");
        fullId = id;
        userId = fullId;
        // Keeps only the part before the first "@", so "u1@host" gives id "u1". An id without "@"
        // is used whole.
        if(!TextUtils.isEmpty(id) && id.contains("@")) {
            String[] ufArray = id.split("@");
            userId = ufArray[0];
        }
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        String namespace = "http://appvendor.example/unackMsgQuery";
        xml.append(" xmlns=\"").append(namespace).append("\">");

        xml.append("<").append("dialogue");
        xml.append(" id").append("=\"").append(userId).append("\"");
        xml.append(" type").append("=\"").append(fullId.contains("conference") ? "groupchat" : "chat").append("\"/>");

        return xml;
    }
}
