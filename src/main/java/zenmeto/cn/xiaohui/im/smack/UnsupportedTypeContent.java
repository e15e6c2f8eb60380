/*
 * Message content for a type the client cannot render. It keeps the raw text and message type,
 * shows that text in one-to-one lists and notifications, and shows a fixed localised unknown-type
 * string in group lists.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class UnsupportedTypeContent extends AbstractIMMessageContent {
    private String content;
    private MessageType messageType;

    /**
     * extendData goes to the AbstractIMMessageContent constructor, and content and messageType are
     * kept for the text methods below.
     */
    public UnsupportedTypeContent(String content, MessageType messageType, JSONObject extendData) {
        super(extendData);
        this.content = content;
        this.messageType = messageType;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        return content;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        return Cxt.getStr(R.string.user_im_unknown_message_type);
    }

    @Override
    public String getMsgType() {
        return "unsupported_type";
    }

    @NonNull
    @Override
    public String getInfoText(String targetUserTrueName, ChatHistory latestChatHistory) {
        // Tips and senders with an empty name show the stored body alone. Otherwise the result is
        // the name, then the user_im_says string, then the body of latestChatHistory.
        if(MessageType.tip.equals(messageType)){
            return latestChatHistory.getBody();
        }
        if(TextUtils.isEmpty(targetUserTrueName)){
            return latestChatHistory.getBody();
        }
        return targetUserTrueName +XiaohuiApp.getApp().getString(R.string.user_im_says)+ latestChatHistory.getBody();
    }

    @NonNull
    @Override
    public String getNotificationContent(String targetUserNickName, String targetUserTrueName, AbstractIMMessage latestMessage) {
        return content;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }
}
