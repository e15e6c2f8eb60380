/*
 * Holds a network-status chat message: its text, a read status, its MessageType and the id of its
 * ChatHistory row. The text methods supply the content for info lines, notifications and couple
 * conversations. updateIntoDb writes a new read status into the stored row without changing the
 * status held in this object.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class NetWorkMsgContent extends AbstractContent {

    private MessageType messageType;

    private String content;

    /**
     * Fixed at construction; updateIntoDb writes its own argument to the database but leaves this
     * field as it was, so getNetWorkReadStatus keeps returning the original value.
     */
    private int netWorkReadStatus;

    private Long chatHistoryId;

    public NetWorkMsgContent(String content, Long chatHistoryId, int netWorkReadStatus, MessageType messageType, JSONObject original) {
        super(original);
        this.content = content;
        this.chatHistoryId = chatHistoryId;
        this.messageType = messageType;
        this.netWorkReadStatus = netWorkReadStatus;
    }

    public String getContent() {
        return content;
    }

    public int getNetWorkReadStatus() {
        return netWorkReadStatus;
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

        // Uses content rather than the stored body, giving for example "Alice" + tipMessage + ": "
        // + content.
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

    public Long getChatHistoryId() {
        return chatHistoryId;
    }

    public void setChatHistoryId(Long chatHistoryId) {
        this.chatHistoryId = chatHistoryId;
    }


    /**
     * A null or 0 id means there is no stored row, and a missing row is skipped; otherwise the row
     * is loaded, given the new status and saved.
     */
    public void updateIntoDb(int netWorkReadStatus) {
        if (null != chatHistoryId && !chatHistoryId.equals(0L)) {
            IMChatDataDao chatDataDao = IMChatDataDao.getInstance();
            ChatHistory chatHistory = chatDataDao.getById(chatHistoryId);
            if (null != chatHistory) {
                chatHistory.setNetWorkReadStatus(netWorkReadStatus);
                chatDataDao.updateChatHistory(chatHistory);
            }
        }
    }

    @Override
    public String getMsgType() {
        return "network_error";
    }
}
