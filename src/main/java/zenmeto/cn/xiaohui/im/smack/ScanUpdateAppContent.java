/*
 * Renders a print_notice message for conversation lists, info lines and notifications. The info
 * line is taken from the stored ChatHistory body, while couple conversation text and notification
 * text use the body passed to the constructor. extendData is handed only to the superclass.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

/**
 * Message content with type key "print_notice". The constructor keeps the body text and message type.
 */
public class ScanUpdateAppContent extends AbstractIMMessageContent {
    private String content;
    private String createTime;
    private String status;
    private String fileName;
    private MessageType messageType;


    public ScanUpdateAppContent(String content, MessageType messageType, JSONObject extendData) {
        super(extendData);
        this.content = content;
        this.messageType = messageType;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }


    public String getFileName() {
        return fileName;
    }


    @NonNull
    @Override
    public String getInfoText(String targetUserTrueName, ChatHistory chatHistory) {
        // Tip messages and an empty sender name give the bare body; otherwise the line is name +
        // localized says string + body.
        if (MessageType.tip.equals(messageType)) {
            return chatHistory.getBody();
        }
        if (TextUtils.isEmpty(targetUserTrueName)) {
            return chatHistory.getBody();
        }
        return targetUserTrueName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage abstractIMMessage) {
        // E.g. counter "", name "X" and content "hi" give "X: hi"; no separator is inserted
        // between counter and name.
        return counter + targetUserTrueName + ": " + content;
    }

    public String getStatus() {
        return status;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String lastSpeaker) {
        return null;
    }

    @Override
    public String getMsgType() {
        return "print_notice";
    }
}
