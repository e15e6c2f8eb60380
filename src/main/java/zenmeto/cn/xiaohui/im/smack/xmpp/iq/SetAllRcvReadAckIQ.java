/*
 * Builds a set IQ that marks several dialogues as read, each up to a given message. Each
 * ChatMessage becomes a JSON object with the dialogue user name, the last message time and id, and
 * the chat type. The resulting array goes into the value attribute of one dialogue element under
 * the query child.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.iq;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetAllRcvReadAckIQ extends IQ {

    private final List<ChatMessage> messages;
    private static final String setRcvReadAckName = "SetAllRcvReadAck";



    public SetAllRcvReadAckIQ(List<ChatMessage> messages) {
        super("query", IQKeyConstants.SET_ALL_RCV_READ_ACK_NAMESPACE);
        this.messages = messages;
        setStanzaId();
        setType(Type.set);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        if (messages == null) return xml;


        JSONArray dialogueItems = new JSONArray();
        // The chat type comes from the message itself, not from TargetUtil; org.json removes a key
        // whose value is null, so a null stanza id or chat type leaves that field out. A
        // createTime of 1234 is sent as "1234".
        for (ChatMessage message : messages) {
            String userName = TargetUtil.extractUserName(message.getTarget());
            JSONObject item = new JSONObject();
            try {
                item.put(IQKeyConstants.ATTR_ID, userName);
                item.put(IQKeyConstants.ATTR_LAST_MSG_TIME, String.valueOf(message.getCreateTime()));
                item.put(IQKeyConstants.ATTR_LAST_MSG_ID, message.getStanzaId());
                item.put(IQKeyConstants.ATTR_TYPE, message.getChatType());
                dialogueItems.put(item);
            } catch (JSONException jsonException) {
            }
        }

        // <dialogue value="
        // [{"id":"...","type":"chat","lastMsgtime":"...","lastMsgid":"..."}]" />
        xml.rightAngleBracket();
        xml.halfOpenElement(IQKeyConstants.DIALOGUE_ELEMENT);
        xml.optAttribute("value", dialogueItems.toString());
        xml.closeEmptyElement();

        return xml;
    }



}
