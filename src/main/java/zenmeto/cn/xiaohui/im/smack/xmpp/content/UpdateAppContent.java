/*
 * Carries the content string of a print_notice message and renders it for info lines,
 * notifications and one-to-one previews. The constructor sets only the content, the message type
 * and the superclass extension data. The consulter and group preview methods return null for this
 * type.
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

public class UpdateAppContent extends AbstractContent {
    private String content;
    private MessageType messageType;
    private String status;
    private String createTime;
    private String fileName;

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFileName() {
        return fileName;
    }

    public UpdateAppContent(String content, MessageType messageType, JSONObject extendDatas) {
        super(extendDatas);
        this.content =content;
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
        // Tip or sender-less messages show the ChatHistory body alone; otherwise the sender, the
        // says-string and the body are joined.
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
        // Joins sender, target name, a colon and content directly, without looking at the message
        // type.
        return fromName + toName + ": " + content;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        // Returns content exactly as stored; a null content is not replaced here.
        return this.content;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String name) {
        return null;
    }

    @Override
    public String getMsgType() {
        return "print_notice";
    }
}
