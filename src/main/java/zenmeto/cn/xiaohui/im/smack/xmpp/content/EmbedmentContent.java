/*
 * Holds an embedded-page message tagged "html". It stores display text, a content string and a
 * height and width fixed at construction. The info line, the consulter text and the one-to-one and
 * group list texts all show the fixed localized embedment label rather than the stored text or
 * content. Only the notification uses the stored text.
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

public class EmbedmentContent extends AbstractContent {

    private String text;
    /**
     * Set once in the constructor; the final fields cannot change afterwards.
     */
    private final double msgHeight;
    private final double msgWidth;
    private final String content;

    /**
     * Height comes before width in the parameter list, so callers must pass them in that order.
     */
    public EmbedmentContent(String text, JSONObject data,String content,double msgHeight,double msgWidth) {
        super(data);
        this.text = text;
        this.msgHeight = msgHeight;
        this.msgWidth = msgWidth;
        this.content = content;
    }

    /**
     * Always reports normal, because no message type is stored for this kind.
     */
    public MessageType getMessageType(){
        return MessageType.normal;
    }

    public double getMsgHeight() {
        return msgHeight;
    }

    public double getMsgWidth() {
        return msgWidth;
    }

    public String getContent() {
        return content;
    }

    public String getText(){
        return text;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        // The localized label stands in for the message; received messages are passed into the
        // consulter format.
        String content = CommonUtils.getString(R.string.embedment_msg);
        if (conversation.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, content);
        }
        return content;
    }

    @NonNull
    @Override
    public String getInfoText(String senderNickName, ChatHistory chatHistory) {
        // Both branches show the label instead of the chat history body; a non-empty nickname adds
        // the nickname and the says-string in front.
        if (TextUtils.isEmpty(senderNickName)) {
            return XiaohuiApp.getApp().getString(R.string.embedment_msg);
        } else {
            return senderNickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + XiaohuiApp.getApp().getString(R.string.embedment_msg);
        }
    }

    @NonNull
    @Override
    public String getNotificationContent(String notification, String title, AbstractIMMessage msg) {
        // Here the stored text is used, not the label; a null text appears as "null".
        return notification + title + ": " + getText();
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        // Received with nickname "nick" gives "nick: " followed by the label; otherwise just the
        // label.
        String content = CommonUtils.getString(R.string.embedment_msg);
        if (conversation.isReceive()) {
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
         // Reads the same label as the other methods through the application object; a received
         // message gets the host nickname prefix when it is non-empty.
         String content = XiaohuiApp.getApp().getString(R.string.embedment_msg);
        if (conversation.isReceive()) {
            if (TextUtils.isEmpty(conversationHostNickName)) {
                return content;
            } else {
                return conversationHostNickName + ": " + content;
            }
        }
        return content;
    }

    @Override
    public String getMsgType() {
        // The tag string for embedded messages.
        return "html";
    }


}
