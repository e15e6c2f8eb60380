/*
 * Holds the fields of a quoted essence entry: sender avatar and nick name, date, content, essence
 * id and link. It reports the message type "text" and starts from an empty extras JSON. Every
 * conversation, info and notification text it returns is an empty string, so callers must use the
 * getters to show anything.
 */
package zenmeto.cn.xiaohui.im.smack;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class EssenceQuoteMsgContent extends AbstractIMMessageContent {

    private String senderAvatar;
    private String senderNickName ;
    private String content ;
    private String essenceId;
    private String date ;
    private String essenceUrl;

    /**
     * Parameter order differs from the field order: the essence id comes first and the date comes
     * before the content, so positional callers must follow it.
     */
    public EssenceQuoteMsgContent(String  essenceId, String senderAvatar, String senderNickName, String date, String content,String essenceUrl) {
        // No extras are passed in, so the superclass always receives a fresh empty JSON object.
        super(new JSONObject());
        this.senderAvatar = senderAvatar;
        this.senderNickName = senderNickName;
        this.content = content;
        this.essenceId = essenceId;
        this.date = date;
        this.essenceUrl = essenceUrl;
    }

    @Override
    public String getMsgType() {
        // Reports the plain text message type rather than a type of its own.
        return "text";
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getEssenceId() {
        return essenceId;
    }

    public String getEssenceUrl() {
        return essenceUrl;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        return "";
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        return "";
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        return "";
    }

    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        return "";
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        return "";
    }
}
