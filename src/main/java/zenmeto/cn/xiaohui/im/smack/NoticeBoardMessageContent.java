/*
 * Wraps a notice-board message: the body text and message type come from the constructor, and
 * three extra values are read from the extend JSON. The getters turn this into conversation list,
 * info line and notification strings. The info line prefers the stored ChatHistory body over the
 * content field, while couple conversation text and notification text use the content field.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class NoticeBoardMessageContent extends AbstractIMMessageContent {
    private String content;
    private MessageType messageType;
    private String noticeBoardId;
    private String noticeContent;
    private String commentId;

    /**
     * With a null extendData the three extra fields stay null; otherwise optString gives an empty
     * string for any missing key, so callers may see either null or "".
     */
    public NoticeBoardMessageContent(String content, MessageType messageType, JSONObject extendData) {
        super(extendData);
        this.content = content;
        this.messageType = messageType;
        if (extendData != null) {
            noticeBoardId = extendData.optString("cof_id");
            noticeContent = extendData.optString("cof_title");
            commentId = extendData.optString("comment_id");
        }

    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        return content;
    }

    @NonNull
    @Override
    public String getInfoText(String targetUserTrueName, ChatHistory chatHistory) {
        // Tip messages and a blank sender name both yield the bare body; otherwise name, the
        // localized says string and body are joined, e.g. name X and body hi give X + says + hi.
        if (MessageType.tip.equals(messageType)) {
            return chatHistory.getBody();
        }
        if (TextUtils.isEmpty(targetUserTrueName)) {
            return chatHistory.getBody();
        }
        return targetUserTrueName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
    }

    public String getNoticeBoardId() {
        return noticeBoardId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage abstractIMMessage) {
        // Plain concatenation with no separator between counter and name: counter "", name "X" and
        // content "hi" give "X: hi".
        return counter + targetUserTrueName + ": " + content;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String lastSpeaker) {
        return null;
    }

    @Override
    public String getMsgType() {
        return "chat_cof_at";
    }
}
