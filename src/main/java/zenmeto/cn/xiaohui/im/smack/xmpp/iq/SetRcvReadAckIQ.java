/*
 * Builds a set IQ that reports one dialogue as read up to a given message, writing the fields as
 * attributes of a single dialogue element rather than as JSON.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

public class SetRcvReadAckIQ extends IQ {

    private final ChatMessage message;

    public SetRcvReadAckIQ(ChatMessage message) {
        super("query", IQKeyConstants.SET_RCV_READ_ACK_NAMESPACE);
        this.message = message;
        setStanzaId();
        setType(Type.set);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        if (message == null) return xml;

        String userName = TargetUtil.extractUserName(message.getTarget());

        // <dialogue id='...' iq-id='...'
        // lastMsgtime='...' lastMsgid='...' type='chat' />
        xml.rightAngleBracket();
        xml.halfOpenElement(IQKeyConstants.DIALOGUE_ELEMENT);
        xml.optAttribute(IQKeyConstants.ATTR_ID, userName);
        // iq-id repeats this IQ's own stanza id, assigned in the constructor; optAttribute leaves
        // out any attribute whose value is null, such as a missing chat type.
        xml.optAttribute(IQKeyConstants.ATTR_IQ_ID, getStanzaId());
        xml.optAttribute(IQKeyConstants.ATTR_LAST_MSG_TIME, String.valueOf(message.getCreateTime()));
        xml.optAttribute(IQKeyConstants.ATTR_LAST_MSG_ID, message.getStanzaId());
        xml.optAttribute(IQKeyConstants.ATTR_TYPE, message.getChatType());
        xml.closeEmptyElement();

        return xml;
    }
}
