/*
 * Holds a rich-text message body with its MessageType and hands its extension data to
 * AbstractContent, then renders that body as conversation previews, info lines and notifications.
 * The type decides several branches: a tip type is returned without a sender name or the consulter
 * wrapper. Mentions are read from the extension keys at_all and at_list, and they only change the
 * notification text of GroupChatMessage instances. getMsgType reports the fixed wire type
 * richText.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class RichTextContent extends AbstractContent {

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String text;
    private MessageType messageType;

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }


    public RichTextContent(String text, MessageType messageType, JSONObject extendDatas) {
        super(extendDatas);
        this.text = text;
        this.messageType = messageType;
    }

    /**
     * Returns true when the at_all extra is Boolean true; a missing or false at_all falls through
     * to XMPPMessageParser, which judges whether the at_list extra string mentions the current
     * user.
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
    public String getConsulterConversationText(Conversation conversation) {
        // A null text becomes an empty string, so the preview shows nothing instead of a null.
        String body = this.getText();
        if (body == null) {
            body = "";
        }
        // Tip messages skip the consulter wrapper and are shown exactly as stored.
        if (MessageType.tip.equals(messageType))
            return body;

        // Only received messages are wrapped in the consulter format string; sent ones keep the
        // plain body.
        if (conversation.isReceive()) {
            body = XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, body);
        }
        return body;
    }

    @Override
    public String getInfoText(String fromName, ChatHistory chatHistory) {
        // Info text comes from the stored ChatHistory body, not from this object's text field. Tip
        // messages and an empty sender name both return that body alone; otherwise the result is
        // sender + says-string + body.
        if (MessageType.tip.equals(messageType))
            return chatHistory.getBody();
        if (TextUtils.isEmpty(fromName)) {
            return chatHistory.getBody();
        } else {
            return fromName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
        }
    }

    @Override
    public String getNotificationContent(String fromName, String toName, AbstractIMMessage message) {
        String body = this.getText();
        // In group chats a mention replaces the body entirely. For example, fromName A and toName
        // G give A followed by the at-me resource filled with G; every other case joins fromName,
        // toName, a colon and the body.
        if (message instanceof GroupChatMessage && isSomeOneAtMe()) {
            String at_me_tip_content = fromName + XiaohuiApp.getApp().getString(R.string.user_im_some_one_at_me_notify, toName);
            return at_me_tip_content;
        }
        return fromName + toName + ": " + body;
    }

    @Override
    public String getCoupleConversationText(Conversation conversation) {
        // One-to-one previews show the body alone, with null turned into an empty string and no
        // sender prefix.
        String body = this.getText();
        if (body == null) {
            body = "";
        }
        return body;
    }

    @Override
    public String getGroupConversationText(Conversation conversation, String name) {
        String body = this.getText();
        if (body == null) {
            body = "";
        }
        // Received group messages get a sender prefix, e.g. name Li and body hi give "Li: hi"; an
        // empty name or a sent message leaves the body unprefixed.
        if (conversation.isReceive()) {
            if (!TextUtils.isEmpty(name)) {
                body = name + ": " + body;
            }
        }
        return body;
    }


    @Override
    public String getMsgType() {
        return "richText";
    }
}
