/*
 * Message content for the "pwd_cloud" type: it keeps the text and message type passed in, hands
 * the extra JSON to the base class, and builds the strings shown in conversation lists, info lines
 * and notifications. All three conversation-text methods return the stored text. Each first
 * replaces a null with an empty string in the field, so their results are never null.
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

public class IMPWDCloudContent extends AbstractIMMessageContent {
    private String text;
    private MessageType messageType;

    public IMPWDCloudContent(String content, MessageType messageType, JSONObject data) {
        super(data);
        this.text = content;
        this.messageType = messageType;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        if (text == null) {
            text = "";
        }
        return text;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String sendUserName) {
        if (text == null) {
            text = "";
        }
        return text;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        if (text == null) {
            text = "";
        }
        return text;
    }

    @NonNull
    @Override
    public String getInfoText(String name, ChatHistory latestChatHistory) {
        // Tip messages show the history body alone with no sender prefix, and an empty name gives
        // the same result. Otherwise the result is the name, then the localized says-string, then
        // the body.
        if(MessageType.tip.equals(messageType)){
            return latestChatHistory.getBody();
        }
        if(TextUtils.isEmpty(name)){
            return latestChatHistory.getBody();
        }
        return name + XiaohuiApp.getApp().getString(R.string.user_im_says) + latestChatHistory.getBody();
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage msg) {
        // Counter and name are joined directly with no separator, e.g. "[2]" and "Sender" give
        // "[2]Sender: " followed by the text.
        return counter + targetUserTrueName + ": " + text;
    }

    @Override
    public String getMsgType() {
        return "pwd_cloud";
    }
}
