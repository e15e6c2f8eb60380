/*
 * Holds a chat message that points to a notice board entry. It keeps its display text and
 * MessageType, and on construction it takes the entry id, entry title and comment id from the raw
 * JSON. The text methods build info lines, notifications and couple-conversation text from the
 * stored body or from content.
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

public class NoticeBoardContent extends AbstractContent {

    private MessageType messageType;
    private String content;
    private String noticeBoardId;
    private String noticeContent;
    private String commentId;

    /**
     * optString yields "" for a missing key, so each id or title is empty rather than null when
     * absent. With a null original, all three stay null.
     */
    public NoticeBoardContent(String content, MessageType messageType, JSONObject original) {
        super(original);
        this.content = content;
        this.messageType = messageType;
        if (null!=original){
            this.noticeBoardId = original.optString("cof_id");
            this.noticeContent = original.optString("cof_title");
            this.commentId = original.optString("comment_id");
        }
    }

    public String getNoticeBoardId() {
        return noticeBoardId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getContent() {
        return content;
    }

    public String getCommentId() {
        return commentId;
    }

    @NonNull
    @Override
    public String getInfoText(String formName, ChatHistory chatHistory) {
        if (MessageType.tip.equals(messageType)) {
            return chatHistory.getBody();
        } else if (TextUtils.isEmpty(formName)) {
            return chatHistory.getBody();
        } else {
            return formName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
        }
    }

    @NonNull
    @Override
    public String getNotificationContent(String userName, String tipMessage, AbstractIMMessage message) {

        // Built from content, not from the notice title, e.g. userName + tipMessage + ": " +
        // content.
        return userName + tipMessage + ": " + content;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        return content;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String senderName) {
        return null;
    }

    @Override
    public String getMsgType() {
        return "chat_cof_at";
    }
}
