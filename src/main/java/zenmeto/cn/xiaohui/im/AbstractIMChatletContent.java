/*
 * Base for chatlet message content, holding the text, the chatlet id and name and a map of request
 * extras next to the base content's extData.
 */
package zenmeto.cn.xiaohui.im;

import java.io.Serializable;
import java.util.Map;

import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public abstract class AbstractIMChatletContent extends AbstractIMMessageContent {
    protected final String chatletId;
    private String text;
    private final String chatletName;

    private final Map<String, Serializable> reqExtras;

    public AbstractIMChatletContent( String text, JSONObject extData, Map<String, Serializable> reqExtras, String botId,String chatletName) {
        super(extData);
        this.text = text;
        // The id comes from the botId argument.
        this.chatletId = botId;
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
        // Fixed at normal for all chatlet content unless a subclass overrides it.
        return MessageType.normal;
    }

    public Map<String, Serializable> getReqExtras() {
        // Returns the stored map itself, so a caller's changes are seen by this object.
        return reqExtras;
    }

    public String getText() {
        return text;
    }
}
