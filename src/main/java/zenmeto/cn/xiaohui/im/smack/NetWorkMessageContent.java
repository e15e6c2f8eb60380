/*
 * Message content for a network-error entry, holding display text, an optional chat history row
 * id, the message type and a read-status integer. Conversation and notification text come from the
 * stored text or from the latest history body. updateIntoDb writes a new read status to the
 * matching ChatHistory row.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class NetWorkMessageContent extends AbstractIMMessageContent {

    private String content;
    private Long chatHistoryId;//持久化消息id
    private MessageType messageType;
    private int netWorkReadStatus;
    public NetWorkMessageContent(String text, Long chatHistoryId,int netWorkReadStatus, MessageType messageType, JSONObject jsonObject){
        super(jsonObject);
        this.content = text;
        this.chatHistoryId = chatHistoryId;
        this.messageType = messageType;
        this.netWorkReadStatus = netWorkReadStatus;

    }

    public Long getChatHistoryId() {
        return chatHistoryId;
    }

    public String getContent() {
        return content;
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

    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        // Tip messages show the history body alone. Other types put the nickname and the localized
        // "says" string before the body, unless the nickname is empty. For example, nickname
        // "nick" gives "nick" + says text + body.
        if(MessageType.tip.equals(messageType)){
            return latestChatHistory.getBody();
        }else {
            if(TextUtils.isEmpty(nickName)){
                return latestChatHistory.getBody();
            }else{
                return nickName+ XiaohuiApp.getApp().getString(R.string.user_im_says)+latestChatHistory.getBody();
            }

        }

    }
    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        return null;
    }

    public int getNetWorkReadStatus() {
        return netWorkReadStatus;
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        // Counter and name are joined with no separator, followed by ": " and the stored content.
        return counter + targetUserTrueName + ": " + content;
    }

    @Override
    public String getMsgType() {
        // Every instance reports the same fixed type label, regardless of its messageType.
        return "network_error";
    }

    public void setChatHistoryId(Long chatHistoryId) {
        this.chatHistoryId = chatHistoryId;
    }

    /**
     * Only the database row changes; the in-memory netWorkReadStatus field keeps its value. A null
     * or 0 id means there is no stored row, and a row missing from the database is skipped, so in
     * both cases nothing is written.
     */
    public void updateIntoDb(int netWorkReadStatus){

        if(chatHistoryId!=null && !chatHistoryId.equals(0l)){
            IMChatDataDao imChatDataDao = IMChatDataDao.getInstance();
            ChatHistory chatHistory = imChatDataDao.getById(chatHistoryId);
            if(chatHistory!=null){
                chatHistory.setNetWorkReadStatus(netWorkReadStatus);
                imChatDataDao.updateChatHistory(chatHistory);
            }
        }
    }
}
