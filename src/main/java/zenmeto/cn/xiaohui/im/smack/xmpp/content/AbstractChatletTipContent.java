/*
 * Base for chatlet content typed as a tip message; it stores the text, chatlet id and name, and
 * the request extras next to the JSON held by AbstractContent.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import java.io.Serializable;
import java.util.Map;

import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public abstract class AbstractChatletTipContent extends AbstractContent {

    private String text;

    /**
     * Unlike in the normal chatlet base, chatletId is private here, so subclasses must use
     * getChatletId.
     */
    private final String chatletId;
    private final String chatletName;

    private final Map<String, Serializable> reqExtras;

    public AbstractChatletTipContent(String text, JSONObject json, Map<String,Serializable> reqExtras,String chatletId, String chatletName) {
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
     * Always tip, where the normal chatlet base returns normal.
     */
    public MessageType getMessageType() {
        return MessageType.tip;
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
