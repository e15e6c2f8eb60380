/*
 * Message content for a background push. It keeps the pushed text, a chat history id and a message
 * type, and turns them into list, info and notification strings. The text comes straight from the
 * constructor, and the JSON object is passed only to the superclass.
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

public class BackgroundPushMessageContent extends AbstractIMMessageContent {
    /**
     * Has a setter, so unlike content and messageType it can be set or replaced after
     * construction.
     */
    private Long chatHistoryId;
    private String content;
    private MessageType messageType;

    public BackgroundPushMessageContent(String content, Long chatHistoryId, MessageType messageType, JSONObject dataTypeObject) {
        super(dataTypeObject);
        this.content = content;
        this.chatHistoryId = chatHistoryId;
        this.messageType = messageType;
    }

    /**
     * Fixed type tag that marks this content kind.
     */
    @Override
    public String getMsgType() {
        return "background_push";
    }

    public Long getChatHistoryId() {
        return chatHistoryId;
    }

    public String getContent(){
        return content;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        return null;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        return content;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        return null;
    }

    /**
     * latestChatHistory must be non-null, because every branch reads its body. Tip messages show
     * the bare body. Other types put nickName and the localized user_im_says text in front of the
     * body, unless the name is null or empty.
     */
    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        if (MessageType.tip.equals(messageType)) {
            return latestChatHistory.getBody();
        } else {
            if (TextUtils.isEmpty(nickName)) {
                return latestChatHistory.getBody();
            } else {
                return nickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + latestChatHistory.getBody();
            }
        }
    }

    /**
     * The counter is joined to the name with no separator: counter "[2]", name "N" and content
     * "hi" give "[2]N: hi".
     */
    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        return counter + targetUserTrueName + ": " + content;
    }

    public void setChatHistoryId(Long chatHistoryId) {
        this.chatHistoryId = chatHistoryId;
    }
}
