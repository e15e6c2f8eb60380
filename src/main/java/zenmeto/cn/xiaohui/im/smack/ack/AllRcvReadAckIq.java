package zenmeto.cn.xiaohui.im.smack.ack;

import android.text.TextUtils;

import java.util.List;

import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.jivesoftware.smack.packet.IQ;
import org.json.JSONArray;

/**
 * Marks several conversations read in one IQ: one JSON entry per history row, all inside the value
 * attribute of a single dialogue element.
 */
public class AllRcvReadAckIq extends IQ {
    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "http://zenmeto.cn/setAllRcvReadAck";
    List<ChatHistory> chatHistories;

    public AllRcvReadAckIq(List<ChatHistory> histories) {
        super(ELEMENT, NAMESPACE);
        this.chatHistories = histories;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        final JSONArray array = new JSONArray();
        if (chatHistories == null) return xml;
        for (ChatHistory chatHistory : chatHistories) {
            String targetJid = chatHistory.getTarget();
            // Keeps only the part before the first "@"; for example, "u1@host" becomes "u1".
            if (!TextUtils.isEmpty(targetJid) && targetJid.contains("@")) {
                targetJid = targetJid.substring(0, targetJid.indexOf("@"));
            }
            // getCreateTime must not be null; it is sent as epoch milliseconds. Group chats map to
            // "groupchat", every other type to "chat".
            array.put(JSONConstructor.builder()
                    .put("id", targetJid)
                    .put("lastMsgtime", String.valueOf(chatHistory.getCreateTime().getTime()))
                    .put("lastMsgid", chatHistory.getStanzaId())
                    .put("type", ChatType.group.equals(chatHistory.getChatType()) ? "groupchat" : "chat")
                    .build());
        }
        xml.rightAngleBracket();
        xml.halfOpenElement("dialogue");
        xml.optAttribute("value", array.toString());
        xml.closeEmptyElement();
        return xml;
    }

}
