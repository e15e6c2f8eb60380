/*
 * Content for a calling message that carries plain text. It supplies the text used in
 * notifications, conversation lists and info lines, and reports the type string given at
 * construction.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class CallingContent extends AbstractContent {

    private String text;

    private String msgType;

    public CallingContent(String text, MessageType messageType, JSONObject json, String msgType) {
        super(json);
        this.text = text;
        this.msgType = msgType;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getMsgType() {
        // When StringUtils.isNotBlank rejects msgType, the type reported is "text".
        if (StringUtils.isNotBlank(msgType)) {
            return msgType;
        }
        return "text";
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        // Null text becomes "". Received messages are wrapped in the localized consulter format
        // with the text as its argument; sent ones show the bare text.
        String text = getText();
        if (text == null) {
            text = "";
        }
        if (conversation.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, text);
        } else {
            return text;
        }
    }

    @NonNull
    @Override
    public String getInfoText(String senderName, ChatHistory chatHistory) {
        // Without a sender name only the stored body is shown; otherwise it shows the name, the
        // localized says-text and the body.
        if (TextUtils.isEmpty(senderName)) {
            return chatHistory.getBody();
        } else {
            return senderName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
        }
    }

    @NonNull
    @Override
    public String getNotificationContent(String OverNotifyContent, String senderName, AbstractIMMessage imMessage) {
        // For group messages the text is not shown: the notice is the prefix plus a localized
        // string formatted with the sender's name. Other messages read prefix + sender + ": " +
        // text.
        if (imMessage instanceof GroupChatMessage) {
            return OverNotifyContent + XiaohuiApp.getApp().getString(R.string.user_im_some_one_at_me_notify, senderName);
        } else {
            return OverNotifyContent + senderName + ": " + getText();
        }
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        String text = getText();
        if (text == null) {
            text = "";
        }
        return text;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String senderName) {
        String text = getText();
        if (text == null) {
            text = "";
        }
        // Received group messages get "sender: " in front when a sender name is known, for example
        // "B: hi"; sent ones show the text alone.
        if (conversation.isReceive()) {
            if (TextUtils.isEmpty(senderName)) {
                return text;
            } else {
                return senderName + ": " + text;
            }
        } else {
            return text;
        }
    }
}
