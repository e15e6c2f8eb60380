/*
 * Renders a chatlet tip message. Unlike the bubble type, every preview and the info line show the
 * tip extra instead of the message text, while the notification still uses getText. A missing tip
 * extra becomes an empty string. Received messages get the consulter wrapper or a sender prefix,
 * in the same way as bubble content.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class SimpleChatletTipContent extends AbstractChatletTipContent {

    public SimpleChatletTipContent(String text, JSONObject extraData, Map<String, Serializable> extras, String chatletId, String chatletName) {
        super(text, extraData, extras, chatletId, chatletName);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        String body = this.getStringExtra("tip");
        if (body == null) {
            body = "";
        }
        if (conversation.isReceive()) {
            body = XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, body);
        }
        return body;
    }

    @NonNull
    @Override
    public String getInfoText(String fromName, ChatHistory chatHistory) {

        // Ignores both the sender name and the ChatHistory and returns the tip extra, or an empty
        // string when it is absent.
        String _tip = this.getStringExtra("tip");
        return _tip == null ? "" : _tip;
    }

    @NonNull
    @Override
    public String getNotificationContent(String fromName, String toName, AbstractIMMessage message) {
        // Uses the superclass text, not the tip extra, so a notification can differ from the
        // previews.
        return fromName + toName + ": " + getText();
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        String body = this.getStringExtra("tip");
        if (body == null) {
            body = "";
        }
        if (conversation.isReceive()) {
            // Received one-to-one tips are prefixed with the target nickname when it is non-empty,
            // e.g. "Wang: " followed by the tip.
            String userName = conversation.getTargetNickName();
            if (!TextUtils.isEmpty(userName)) {
                body = userName + ": " + body;
            }
        }
        return body;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String name) {
        String body = this.getStringExtra("tip");
        if (body == null) {
            body = "";
        }
        // Received group tips are prefixed with the supplied name only when it is non-empty.
        if (conversation.isReceive()) {
            if (!TextUtils.isEmpty(name)) {
                body = name + ": " + body;
            }
        }
        return body;
    }

    @Override
    public String getMsgType() {
        return "chatlet-tip";
    }
}
