/*
 * Content for a background push message: the displayed text is the content string, and the message
 * type decides how the info line is built.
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

public class BackgroundPushContent extends AbstractContent {


    private String content;

    /**
     * Read only by getInfoText, to choose tip formatting.
     */
    private MessageType messageType;

    private Long chatHistoryId;

    public BackgroundPushContent(String content,Long chatHistoryId, MessageType messageType,JSONObject json) {
        super(json);
        this.content = content;
        this.chatHistoryId = chatHistoryId;
        this.messageType = messageType;
    }

    @Override
    public String getMsgType() {
        return "background_push";
    }

    public String getContent() {
        return content;
    }



    @NonNull
    @Override
    public String getInfoText(String friendRemarkName, ChatHistory chatHistory) {
        // Tip messages show the stored body as it is. Others get the friend's remark name and the
        // localized says-text in front, unless the name is empty. For example, name "A" gives "A"
        // + says-text + body.
        if(MessageType.tip.equals(messageType)){
            return chatHistory.getBody();
        }else{
            if(TextUtils.isEmpty(friendRemarkName)){
                return chatHistory.getBody();
            }
            return friendRemarkName+ XiaohuiApp.getApp().getString(R.string.user_im_says)+chatHistory.getBody();
        }
    }

    @NonNull
    @Override
    public String getNotificationContent(String OverNotifyContent, String senderName, AbstractIMMessage imMessage) {
        // Joins the prefix, sender name, ": " and content with no other separator.
        return OverNotifyContent+senderName+": "+content;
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


    public Long getChatHistoryId() {
        return chatHistoryId;
    }

    public void setChatHistoryId(Long chatHistoryId) {
        this.chatHistoryId = chatHistoryId;
    }
}
