/*
 * Holds the text and message type of a welfare message, reported as "welfare", for conversation
 * lists, info lines and notifications. The couple view turns a null text into an empty string by
 * assigning the field, so a notification built afterwards shows "" rather than "null". The
 * consulter and group views return null. The info line uses the chat history body, prefixed with
 * the nickname and the says resource unless the message is a tip or the nickname is empty.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

/**
 * 福利消息格式
 */
public class IMWelfareContent extends AbstractIMMessageContent {
    private String text;
    private MessageType messageType;

    public IMWelfareContent(String text, MessageType messageType, JSONObject extJson) {
        super(extJson);
        this.text = text;
        this.messageType = messageType;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        // Writing to the field means the replacement also reaches getNotificationContent on later
        // calls.
        if (text == null) {
            text = "";
        }
        return text;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        return null;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        return null;
    }

    /**
     * latestChatHistory must not be null, since every branch reads its body.
     */
    @NonNull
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

    @Override
    public String getMsgType() {
        return "welfare";
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        // Counter, real name and text are joined directly; this type has no mention handling.
        return counter + targetUserTrueName + ": " + text;
    }
}
