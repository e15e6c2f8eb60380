/*
 * Represents plain text and tip messages. It stores the text, a MessageType and an optional
 * explicit wire-type string, and it reads mention and audio flags from the extension data in
 * AbstractContent. Tip messages are shown without sender prefixes or the consulter wrapper in the
 * consulter, info and group outputs. Mention detection decides the group notification text, and
 * getOuterExtendData delegates to TextExtendDataParser. The public constants are key and value
 * strings for other classes; this class never reads them itself.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.TextExtendDataParser;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class TextContent extends AbstractContent implements Serializable {

    /**
     * A fixed id keeps serialized instances readable across builds, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 9083937261579556515L;
    protected String text;
    protected MessageType messageType;

    /**
     * Optional explicit wire type; when non-blank it overrides the type derived from messageType.
     */
    protected String msgType;

    public String getText() {
        return text;
    }

    /**
     * This is the only public setter for text, and every render method reads the value it stores.
     */
    public void setEllipsisText(String text) {
        this.text = text;
    }

    public MessageType getMessageType() {
        return messageType;
    }


    public TextContent(String text, MessageType messageType, JSONObject extendDatas,String msgType) {
        super(extendDatas);
        this.text = text;
        this.messageType = messageType;
        this.msgType = msgType;
    }

    /**
     * True for a Boolean true at_all extra; otherwise XMPPMessageParser decides from the at_list
     * extra string.
     */
    public boolean isSomeOneAtMe() {
        Boolean isAtAll = this.getBooleanExtra("at_all");
        if (isAtAll != null && isAtAll) {
            return true;
        } else if (XMPPMessageParser.isSomeOneAtMe(this.getStringExtra("at_list"))) {
            return true;
        }
        return false;
    }

    @Override
    public String getMsgType() {
        // Resolution order: a non-blank msgType wins, then a tip type gives tip, and anything
        // else, including a null messageType, gives text. For example, a blank msgType with type
        // tip yields tip.
        if(StringUtils.isNotBlank(msgType)){
            return msgType;
        }
        if(this.messageType == MessageType.tip){
            return "tip";
        }else{
            return "text";
        }
    }


    @Override
    public boolean isFrowardable() {
        // A message with a non-empty audioUrl extra cannot be forwarded; a missing or empty one
        // allows forwarding.
        String audioUrl = getStringExtra("audioUrl");
        return TextUtils.isEmpty(audioUrl);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        String body = this.getText();
        if (body == null) {
            body = "";
        }
        // Tip messages return the body without the consulter wrapper.
        if (MessageType.tip.equals(messageType))
            return body;

        if (conversation.isReceive()) {
            body = XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, body);
        }
        return body;
    }

    @NonNull
    @Override
    public String getInfoText(String fromName, ChatHistory chatHistory) {
        if (MessageType.tip.equals(messageType))
            return chatHistory.getBody();
        if (TextUtils.isEmpty(fromName)) {
            return chatHistory.getBody();
        } else {
            return fromName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
        }
    }

    @NonNull
    @Override
    public String getNotificationContent(String fromName, String toName, AbstractIMMessage message) {
        String body = this.getText();
        // A group message that mentions the user returns the sender followed by the at-me resource
        // filled with toName, and the body is dropped.
        if (message instanceof GroupChatMessage && isSomeOneAtMe()) {
            String at_me_tip_content = fromName + XiaohuiApp.getApp().getString(R.string.user_im_some_one_at_me_notify, toName);
            return at_me_tip_content;
        }
        // An empty toName returns the raw body alone, so the sender name is dropped too; e.g.
        // fromName A with an empty toName gives just the body.
        if (TextUtils.isEmpty(toName))
            return body;
        return fromName + toName + ": " + body;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        String body = this.getText();
        if (body == null) {
            body = "";
        }
        return body;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String name) {
        String body = this.getText();
        if (body == null) {
            body = "";
        }
        if (conversation.isReceive()) {
            // The name prefix needs both a non-empty name and a non-tip type, so received tips in
            // groups stay unprefixed.
            if (!TextUtils.isEmpty(name) && !MessageType.tip.equals(messageType)) {
                body = name + ": " + body;
            }
        }
        return body;
    }


    /**
     * Hands the history id, the type, the caller-supplied system extras and this object to the
     * parser, which builds the extension string.
     */
    public String getOuterExtendData(Long chatHistoryId, Map<String, Serializable> sysExtraData) {
        return TextExtendDataParser.getInstance().getMessageExtras(chatHistoryId,messageType,sysExtraData,this);
    }

    public static final String TYPE = "type";
    public static final String ADD_BANNED = "add_silence";
    public static final String DELETE_BANNED = "delete_silence";
    public static final String CAN_ADD_FRIEND = "can_add_friend";
    public static final String CANNOT_ADD_FRIEND = "cannot_add_friend";
    public static final String CHAT_USER_IDS = "chat_user_ids";
    public static final String ALL_BANNED = "all_silence";
    public static final String CANCEL_ALL_BANNED = "cancel_all_silence";
    public static final String ADD_ADMINISTARATOR = "add_administarator";
    public static final String DELETE_ADMINISTARATOR = "delete_administarator";
}
