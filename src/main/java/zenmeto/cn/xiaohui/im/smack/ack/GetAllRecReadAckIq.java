package zenmeto.cn.xiaohui.im.smack.ack;

import android.text.TextUtils;

import java.util.List;

import zenmeto.cn.xiaohui.utils.JSONConstructor;

import org.jivesoftware.smack.packet.IQ;
import org.json.JSONArray;

/**
 * Asks for read-ack state of several conversations, using the same dialogue/value JSON layout as
 * the set request.
 */
public class GetAllRecReadAckIq extends IQ {
    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "http://zenmeto.cn/getAllRcvReadAck";
    private List<String> targetAtDomains;

    public GetAllRecReadAckIq(List<String> targetIds) {
        super(ELEMENT, NAMESPACE);
        this.targetAtDomains = targetIds;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        if (targetAtDomains == null) return xml;
        final JSONArray array = new JSONArray();
        for (String domain : targetAtDomains) {
            String targetJid = domain;
            if (!TextUtils.isEmpty(targetJid) && targetJid.contains("@")) {
                targetJid = targetJid.substring(0, targetJid.indexOf("@"));
            }
            array.put(JSONConstructor.builder()
                    .put("id", targetJid)
                    .put("type", domain.contains("conference") ? "groupchat" : "chat")
                    .build());
        }
        xml.rightAngleBracket();
        xml.halfOpenElement("dialogue");
        xml.optAttribute("value", array.toString());
        xml.closeEmptyElement();
        return xml;
    }
}
