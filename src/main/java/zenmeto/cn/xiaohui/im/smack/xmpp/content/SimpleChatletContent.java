/*
 * Renders a chatlet bubble message whose text, extras, chatlet id and chatlet name are held by
 * AbstractChatletContent. Received messages get a sender prefix in previews: the target nickname
 * in one-to-one chats and the supplied name in groups, while consulter previews use a wrapper
 * string. getOuterExtendData passes the request extras and the chatlet identity to
 * ChatLetExtendDataParser to build the outgoing extension string. A chatlet whose name contains a
 * specific literal cannot be forwarded or withdrawn.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.ChatLetExtendDataParser;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class SimpleChatletContent extends AbstractChatletContent {
    public SimpleChatletContent(String text, JSONObject extraData, Map<String, Serializable> extras, @NonNull String chatletId, @NonNull String chatletName) {
        super(text, extraData, extras, chatletId, chatletName);
    }


    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        String body = this.getText();
        if (body == null) {
            body = "";
        }
        // Only received bubbles are wrapped in the consulter format string.
        if (conversation.isReceive()) {
            body = XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, body);
        }
        return body;
    }

    @Override
    public String getCoupleConversationText(Conversation conversation) {
        String body = this.getText();
        if (body == null) {
            body = "";
        }
        // Received one-to-one bubbles are prefixed, e.g. nickname Wang and text Approved give
        // "Wang: Approved"; an empty nickname leaves the text bare.
        if (conversation.isReceive()) {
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
        String body = this.getText();
        if (body == null) {
            body = "";
        }
        // Group previews of received bubbles take the supplied sender name as prefix when it is
        // non-empty.
        if (conversation.isReceive()) {
            if (!TextUtils.isEmpty(name)) {
                body = name + ": " + body;
            }
        }
        return body;
    }

    @NonNull
    @Override
    public String getInfoText(String fromName, ChatHistory chatHistory) {

        // Uses the stored ChatHistory body, not getText; the sender and the says-string are
        // prefixed only when a sender name is given.
        if (TextUtils.isEmpty(fromName)) {
            return chatHistory.getBody();
        } else {
            return fromName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
        }
    }

    @NonNull
    @Override
    public String getNotificationContent(String fromName, String toName, AbstractIMMessage message) {
        // Always the fromName + toName + colon + text form; no mention handling applies here.
        return fromName + toName + ": " + getText();
    }

    public String getOuterExtendData(Long chatHistoryId) {
        // The request extras come from getReqExtras in the superclass and go to the parser
        // together with the history id and the chatlet id and name.
        Map<String, Serializable> sysExtraData = this.getReqExtras();
        return ChatLetExtendDataParser.getInstance().getSimpleChatLetExtras(chatHistoryId, this, sysExtraData, this.getChatletId(), this.getChatletName());
    }

    @Override
    public boolean isFrowardable() {
        // An exact match or a name containing the literal disables forwarding; a null name skips
        // the contains check and defers to the superclass rule.
        if ("请假".equals(this.getChatletName()) ||( this.getChatletName() != null && this.getChatletName().contains("请假")) ) {
            return false;
        }
        return super.isFrowardable();
    }

    @Override
    public boolean isWithdrawable() {
        // Applies the same name test as isFrowardable to withdrawal.
        if ("请假".equals(this.getChatletName()) ||( this.getChatletName() != null && this.getChatletName().contains("请假")) ) {
            return false;
        }
        return super.isWithdrawable();
    }

    @Override
    public String getMsgType() {
        return "chatlet-bubble";
    }
}
