/*
 * Carries a plain-text message tagged "cloud/pwd_expire". The constructor keeps only the text and
 * message type; the JSON payload goes to the superclass and no fields are read from it. The text
 * methods turn the stored text or the history body into info-line, notification and one-to-one
 * list strings.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

/**
 * Description: 网盘密码过期
 */

@SuppressWarnings("unused")
public class CloudPwdExpireContent extends AbstractContent {

    private MessageType messageType;
    private String text;

    public CloudPwdExpireContent(String text, MessageType type, JSONObject data) {
        super(data);
        this.text = text;
        this.messageType = type;
    }

    @NonNull
    @Override
    public String getInfoText(String senderNickName, ChatHistory chatHistory) {
        // Tip messages and messages with an empty sender nickname show the history body unchanged;
        // all others get the nickname and the localized says-string in front.
        if (MessageType.tip.equals(messageType)) {
            return chatHistory.getBody();
        } else if (TextUtils.isEmpty(senderNickName)) {
            return chatHistory.getBody();
        } else {
            return senderNickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
        }
    }

    @NonNull
    @Override
    public String getNotificationContent(String type, String sender, AbstractIMMessage msg) {
        // Concatenation renders a null text as "null" here until getCoupleConversationText has
        // replaced it with "".
        return type + sender + ": " + text;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        // The empty string is written back to the field, so the replacement persists for later
        // calls on this object.
        if (text == null) {
            text = "";
        }
        return text;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String conversationHostNickName) {
        return null;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }

    @Override
    public String getMsgType() {
        // The tag string that identifies this message kind.
        return "cloud/pwd_expire";
    }
}
