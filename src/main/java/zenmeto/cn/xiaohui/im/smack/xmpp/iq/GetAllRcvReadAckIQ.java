/*
 * Builds a get IQ that asks the server for the read-acknowledgement state of several dialogues at
 * once. The constructor fixes the query element, the namespace, a stanza id and the get type. When
 * the stanza is serialized, each target address becomes a JSON object holding its user name and
 * chat type. The array is then written as the value attribute of a single dialogue child.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.iq;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllRcvReadAckIQ extends IQ {

    private final List<String> targets;

    private static final String rcvReadAckName = "GetAllRcvReadAck";

    public GetAllRcvReadAckIQ(List<String> targets) {
        super("query", IQKeyConstants.GET_ALL_RCV_READ_ACK_NAMESPACE);
        this.targets = targets;
        setStanzaId();
        setType(Type.get);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        if (targets == null) return xml;


        JSONArray dialogueItems = new JSONArray();
        for (String target : targets) {
            String userName = TargetUtil.extractUserName(target);
            String chatType = TargetUtil.resolveChatType(target);
            try {
                JSONObject item = new JSONObject();
                item.put(IQKeyConstants.ATTR_ID, userName);
                item.put(IQKeyConstants.ATTR_TYPE, chatType);
                dialogueItems.put(item);

            } catch (JSONException ignored) {}
        }

        // <dialogue value="[
        // {"id":"...","type":"chat"},
        // {"id":"...","type":"groupchat"}
        // ]" />
        xml.rightAngleBracket();
        xml.halfOpenElement(IQKeyConstants.DIALOGUE_ELEMENT);
        xml.optAttribute("value", dialogueItems.toString());
        xml.closeEmptyElement();

        return xml;
    }



}
