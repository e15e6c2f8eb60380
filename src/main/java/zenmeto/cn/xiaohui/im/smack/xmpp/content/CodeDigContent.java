/*
 * Represents a message tagged "code_digger". The constructor stores the text and message type and
 * reads description, status, time and extra from the JSON payload; getters expose them. Info,
 * notification and one-to-one texts come from the stored body or text, while group lists show a
 * fixed localized tip.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.CommonUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class CodeDigContent extends AbstractContent {

    private String content;

    private String description;
    private int status;
    private String time;
    private String extra;

    private MessageType messageType;

    public CodeDigContent(String content, MessageType type, JSONObject data) {
        super(data);
        this.content = content;
        this.messageType = type;
        // Missing string keys become "", never null.
        description = data.optString("description");
        // optInt returns 0 when status is absent or not numeric, so a missing status cannot be
        // told apart from an explicit 0.
        status = data.optInt("status");
        time = data.optString("time");
        extra = data.optString("extra");
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    @NonNull
    public String getInfoText(String senderNickName, ChatHistory chatHistory) {
        // Tip type or an empty nickname: the body alone. Otherwise the result is nickname +
        // localized says-string + body.
        if (MessageType.tip.equals(messageType)) {
            return chatHistory.getBody();
        } else if (TextUtils.isEmpty(senderNickName)) {
            return chatHistory.getBody();
        } else {
            return senderNickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
        }
    }

    @Override
    @NonNull
    public String getNotificationContent(String type, String sender, AbstractIMMessage msg) {
        // The result is type, then sender, then ": " and the stored content, with no space between
        // type and sender.
        return type + sender + ": " + content;
    }

    @Override
    @NonNull
    public String getCoupleConversationText(Conversation conversation) {
        return content;
    }

    @Override
    @NonNull
    public String getGroupConversationText(Conversation conversation, String conversationHostNickName) {
        // Group conversations show a fixed localized tip instead of the content.
        return CommonUtils.getString(R.string.code_digger_mst_tip);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }

    @Override
    public String getMsgType() {
        return "code_digger";
    }
}
