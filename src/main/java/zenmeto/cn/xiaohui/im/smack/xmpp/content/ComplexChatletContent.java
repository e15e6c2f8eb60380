/*
 * Renders a chatlet message whose text comes from the superclass's getText. The conversation-text
 * methods replace a null text with "" and, for received messages, add the peer's or group host's
 * nickname, or wrap the text in the localized consulter format. Deleting and withdrawing defer to
 * an access descriptor looked up by chatletId and fall back to the superclass rules when none is
 * found. Forwarding depends on the "forward" entry of the "display" extra map.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService;
import zenmeto.cn.xiaohui.model.AccessDescriptor;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class ComplexChatletContent extends AbstractChatletContent {

    public ComplexChatletContent(String text, JSONObject chatletInfo, Map<String, Serializable> mapExtra, String chatletId, String chatletType) {
        super(text, chatletInfo, mapExtra, chatletId, chatletType);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        // A null text is turned into "" so the format strings and prefixes below never show
        // "null".
        String content = getText();
        if (content == null) {
            content = "";
        }
        // Received messages are passed as the argument to the localized consulter format; sent
        // messages show the bare text.
        if (conversation.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, content);
        }
        return content;
    }

    @NonNull
    @Override
    public String getInfoText(String senderNickName, ChatHistory chatHistory) {
        // The message type is not checked: an empty nickname gives the body alone, and any other
        // nickname gives nickname + says-string + body.
        if (TextUtils.isEmpty(senderNickName)) {
            return chatHistory.getBody();
        } else {
            return senderNickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
        }
    }

    @NonNull
    @Override
    public String getNotificationContent(String notification, String title, AbstractIMMessage msg) {
        // Uses the chatlet text directly, so a null text appears as "null" in the notification.
        return notification + title + ": " + getText();
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        String content = getText();
        if (content == null) {
            content = "";
        }
        if (conversation.isReceive()) {
            // Received with peer nickname "nick" and text "hi" gives "nick: hi"; with no nickname,
            // just "hi". Sent messages skip the prefix.
            if (TextUtils.isEmpty(conversation.getTargetNickName())) {
                return content;
            } else {
                return conversation.getTargetNickName() + ": " + content;
            }
        }
        return content;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String conversationHostNickName) {
        String content = getText();
        if (content == null) {
            content = "";
        }
        if (conversation.isReceive()) {
            // The host nickname argument, not a field of the conversation, supplies the prefix in
            // group lists.
            if (TextUtils.isEmpty(conversationHostNickName)) {
                return content;
            } else {
                return conversationHostNickName + ": " + content;
            }
        }
        return content;
    }

    @Override
    public boolean isDeletable() {
        // The descriptor is looked up on every call. When one is found its flag decides; otherwise
        // the superclass default applies.
        AccessDescriptor accessDescriptor = AccessDescriptorService.getInstance().findById(chatletId);
        if (accessDescriptor != null) {
            return accessDescriptor.isMsgDeletable();
        }
        return super.isDeletable();
    }

    @Override
    public boolean isWithdrawable() {
        // Follows the same lookup-then-fallback order as isDeletable, using the withdraw flag.
        AccessDescriptor accessDescriptor = AccessDescriptorService.getInstance().findById(chatletId);
        if (accessDescriptor != null) {
            return accessDescriptor.isMsgWithdrawable();
        }
        return super.isWithdrawable();
    }

    @Override
    public boolean isFrowardable() {
        /* 聊天机器人，支持转发 */
        boolean forward = false;
        // String.valueOf turns a missing "forward" entry into "null", so forwarding is turned off
        // only by a value equal to "disable" in any case: "DISABLE" gives false, an absent entry
        // gives true. The call expects getMapExtra("display") to return a map, because the result
        // is used without a null check.
        if ("disable".equalsIgnoreCase(String.valueOf(getMapExtra("display").get("forward")))) {
            forward = false;
        } else {
            forward = true;
        }
        return forward;
    }

    @Override
    public String getMsgType() {
        // The tag string for chatlet messages.
        return "Chatlet_message";
    }
}
