/*
 * Tip message content that keeps its text together with a chatlet id, a chatlet name and a map of
 * request extras, while the passed JSON object is handed to the parent constructor as the JSON
 * content; the message type is always tip.
 */
package zenmeto.cn.xiaohui.im;

import java.io.Serializable;
import java.util.Map;

import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public abstract class AbstractIMChatletTipContent  extends AbstractIMMessageContent {

    private final String chatletId;

    private String text;

    private final String chatletName;

    private final Map<String,Serializable> reqExtras;

    /**
     * Stores each argument as given, and none is checked for null.
     */
    public AbstractIMChatletTipContent(String text, JSONObject object, Map<String,Serializable> reqExtras, String chatletId, String chatletName) {
        super(object);
        this.text = text;
        this.chatletId = chatletId;
        this.chatletName = chatletName;
        this.reqExtras = reqExtras;
    }

    public String getChatletId() {
        return chatletId;
    }

    public String getChatletName() {
        return chatletName;
    }

    public MessageType getMessageType() {
        return MessageType.tip;
    }

    public Map<String, Serializable> getReqExtras() {
        return reqExtras;
    }

    public String getText() {
        return text;
    }
}
