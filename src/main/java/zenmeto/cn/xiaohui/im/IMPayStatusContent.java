/*
 * Message content for the "xhpay" type: it stores the text and message type, passes the extra JSON
 * to the base class, and supplies the display strings used in one-to-one conversations, info lines
 * and notifications.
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

public class IMPayStatusContent extends AbstractIMMessageContent {
    private String text;
    private MessageType messageType;
    public IMPayStatusContent(String content, MessageType messageType, JSONObject data) {
        super(data);
        this.text = content;
        this.messageType = messageType;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        return null;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String sendUserName) {
        return null;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        // A null text is replaced by an empty string in the field itself, so after this call the
        // notification text also uses the empty string.
        if (text == null) {
            text = "";
        }
        return text;
    }

    @NonNull
    @Override
    public String getInfoText(String name, ChatHistory latestChatHistory) {
        // Tip messages and an empty name both yield the bare history body. Otherwise the name and
        // the localized says-string come first.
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
        // Counter and name are joined with no separator between them, followed by a colon and the
        // stored text.
        return counter + targetUserTrueName + ": " + text;
    }

    @Override
    public String getMsgType() {
        return "xhpay";
    }
}
