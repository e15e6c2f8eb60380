/*
 * Base for chatlet message content shown as a normal message; it keeps the text, chatlet id and
 * name, and the request extras alongside the JSON handled by AbstractContent.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import java.io.Serializable;
import java.util.Map;

import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public abstract class AbstractChatletContent extends AbstractContent {

    private String text;

    /**
     * Protected so subclasses can read it directly; the other fields are reached only through
     * getters.
     */
    protected final String chatletId;
    private final String chatletName;

    private final Map<String, Serializable> reqExtras;

    public AbstractChatletContent(String text, JSONObject json, Map<String,Serializable> reqExtras,String chatletId, String chatletName) {
        super(json);
        this.text = text;
        this.chatletId = chatletId;
        this.chatletName = chatletName;
        this.reqExtras = reqExtras;
    }

    public String getText() {
        return text;
    }

    /**
     * Always normal, where the tip variant returns tip.
     */
    public MessageType getMessageType() {
        return MessageType.normal;
    }

    public String getChatletId() {
        return chatletId;
    }

    public String getChatletName() {
        return chatletName;
    }

    public Map<String, Serializable> getReqExtras() {
        return reqExtras;
    }
}
