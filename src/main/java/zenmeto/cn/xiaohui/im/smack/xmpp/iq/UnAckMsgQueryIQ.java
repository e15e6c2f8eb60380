/*
 * Get IQ asking for the unacknowledged messages of one dialogue, given as an address.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

public class UnAckMsgQueryIQ extends IQ {

    private final String target;
    private final String chatType;

    public UnAckMsgQueryIQ(String target) {
        super("query");
        // Both values come from the full address parameter; only its user name part is stored as
        // target.
        this.chatType = TargetUtil.resolveChatType(target);
        this.target = TargetUtil.extractUserName(target);
        setStanzaId();
        setType(Type.get);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // As in GetOnlineIQ, the namespace and the closing '>' are written by hand because the
        // constructor passes none.
        xml.append(" ").append("xmlns=\"").append(IQKeyConstants.UNACK_MSG_QUERY_NAMESPACE).append("\">");
        xml.append("<dialogue").append(" ");
        xml.append("id=\"").append(target).append("\"")
                .append(" type=\"").append(chatType).append("\"");
        xml.append("/>");
        return xml;
    }
}
