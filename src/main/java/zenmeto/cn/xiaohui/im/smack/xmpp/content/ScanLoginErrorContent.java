/*
 * Carries the text of a notify message with wire type xhzh/notify and renders it for info lines,
 * notifications and one-to-one previews. The consulter and group preview methods return null for
 * this type, so only the other render methods produce text.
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

public class ScanLoginErrorContent extends AbstractContent {

    private String text;
    private MessageType messageType;

    public ScanLoginErrorContent(String text, MessageType messageType, JSONObject extendDatas) {
        super(extendDatas);
        this.text = text;
        this.messageType = messageType;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }

    @NonNull
    @Override
    public String getInfoText(String fromName, ChatHistory chatHistory) {
        // Info text comes from the ChatHistory body: bare for tip messages or a missing sender,
        // otherwise prefixed with the sender and the says-string.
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
       // Joins sender, target name, a colon and the text field as it currently stands.
       return fromName + toName + ": " + text;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        // Replaces a null text with an empty string in the field itself, so later notification
        // calls also see the empty string.
        if (text == null)
            text = "";
        return this.text;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String name) {
        return null;
    }

    @Override
    public String getMsgType() {
        return "xhzh/notify";
    }
}
