/*
 * Holds the text and message type of a rich-text chat message, reported as "richText", and turns
 * them into the short strings shown in conversation lists, info lines and notifications. The
 * consulter, couple and group views each treat a null text as empty, then choose their wording
 * from the message type and whether the conversation was received. The same text field backs
 * getText and every view, so setText changes what all of them show afterwards. isSomeOneAtMe reads
 * the at_all and at_list extras held by the superclass and decides whether a group notification is
 * phrased as a mention.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class IMRichTextContent extends AbstractIMMessageContent {
    private String text;
    private MessageType messageType;

    public IMRichTextContent(String text, MessageType messageType, JSONObject extJson) {
        super(extJson);
        this.text = text;
        this.messageType = messageType;
    }

    @Override
    public String getConsulterConversationText(Conversation con) {
        String text = getText();
        if (text == null) {
            text = "";
        }

        // Tip messages are shown bare even when received; other received text is wrapped in the
        // consulter string resource, and sent text is returned as is.
        if (MessageType.tip.equals(messageType)) {
            return text;
        } else if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, text);
        } else {
            return text;
        }
    }

    @Override
    public String getCoupleConversationText(Conversation con) {
        String text = getText();
        if (text == null) {
            text = "";
        }
        return text;
    }

    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        String text = getText();
        if (text == null) {
            text = "";
        }

        // Received group text gets a nickname prefix, e.g. nickname "N" and text "hi" give "N:
        // hi"; an empty or null nickname, or a sent message, yields the text alone.
        if (con.isReceive()) {
            if (TextUtils.isEmpty(targetUserNickName)) {
                return text;
            } else {
                return targetUserNickName + ": " + text;
            }
        } else {
            return text;
        }
    }

    /**
     * Builds the line from the chat history body rather than this object's text, so
     * latestChatHistory must not be null; otherwise nickname, the says resource and the body are
     * joined.
     */
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        // 提示消息没有昵称显示
        if (MessageType.tip.equals(messageType)) {
            return latestChatHistory.getBody();
        } else if (TextUtils.isEmpty(nickName)) {
            return latestChatHistory.getBody();
        } else {
            return nickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + latestChatHistory.getBody();
        }
    }


    public MessageType getMessageType() {
        return messageType;
    }

    @Override
    public String getMsgType() {
        return "richText";
    }

    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        // Only group chat messages that mention the user or everyone switch to the at-me resource;
        // all other cases join counter, real name, ": " and the text, which prints as "null" when
        // the text is null.
        if (imMessage instanceof GroupChatMessage && isSomeOneAtMe()) {
            return counter + XiaohuiApp.getApp().getString(R.string.user_im_some_one_at_me_notify, targetUserTrueName);
        }
        return counter + targetUserTrueName + ": " + getText();
    }

    public String getText() {
        return text;
    }

    public boolean isSomeOneAtMe() {
        // && binds before ||, so a missing or false at_all still falls through to the at_list
        // check done by XMPPMessageParser.
        Boolean aBoolean = getBooleanExtra("at_all");
        if (aBoolean != null && aBoolean || XMPPMessageParser.isSomeOneAtMe(getStringExtra("at_list"))) {
            return true;
        }
        return false;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setText(String text) {
        this.text = text;
    }
}
