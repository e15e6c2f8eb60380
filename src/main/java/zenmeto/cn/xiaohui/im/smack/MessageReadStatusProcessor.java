/*
 * Keeps conversation read status in step between the server and the local chat database.
 * processMsgRead handles a read-acknowledgement push entry by entry. It compares the server's last
 * read time with the local one: a newer server time updates stored history and unread counts, and
 * an older one makes the client resend its own read position through SmackClient.
 * sendGetReadStatusForHasUnreadCoundConversation asks the server for the read status of every
 * conversation that still has unread messages. The single shared instance also holds a receipt
 * target set, a per-conversation timer map and a flag, which other callers use through accessors.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.os.CountDownTimer;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageReadStatusProcessor {

    public static final String messageReadStatusTag = "MessageReadStatusProcessor";

    private final static MessageReadStatusProcessor messageReadStatusProcessorInstance = new MessageReadStatusProcessor();

    public static MessageReadStatusProcessor getInstance(){
        return messageReadStatusProcessorInstance;
    }

    private boolean sendIqEnable;


    //需要进行回执的消息列表
    private final Set<String> dialogueReadInfoRecSet = new CopyOnWriteArraySet<>();

    /**
     * Duplicate targets are ignored because this is a set, and CopyOnWriteArraySet allows reads
     * and writes from different threads without extra locking.
     */
    public void addOneDialogueReadInfoRecSet(String target){
        if(dialogueReadInfoRecSet !=null){
            dialogueReadInfoRecSet.add(target);
        }

    }

    /**
     * Called at the start of each status request, so every request begins with an empty receipt
     * set.
     */
    public void clearDialogueReadInfoRecSet(){
        if(dialogueReadInfoRecSet !=null){
            dialogueReadInfoRecSet.clear();
        }

    }

    /**
     * Volatile because the setter can swap the whole map, and other threads then see the new
     * reference. The getter returns this live map, not a copy.
     */
    private volatile Map<String, CountDownTimer> conversationCountDownTimer = new ConcurrentHashMap<>();

    public Map<String, CountDownTimer> getConversationCountDownTimer() {
        return conversationCountDownTimer;
    }

    public void setConversationCountDownTimer(Map<String, CountDownTimer> conversationCountDownTimer) {
        this.conversationCountDownTimer = conversationCountDownTimer;
    }

    public Set<String> getDialogueReadInfoRecSet() {
        return dialogueReadInfoRecSet;
    }

    public boolean isSendIqEnable() {
        return sendIqEnable;
    }

    public void setSendIqEnable(boolean sendIqEnable) {
        this.sendIqEnable = sendIqEnable;
    }

    /**处理消息已读推送
     */
    public void processMsgRead(XMPPAccount xmppAccount, Message message, String xhDataValue, ExtendData extendData) {

        // extendData must be non-null. A missing data array ends processing after a debug log and
        // leaves the database untouched.
        JSONArray dataArray = extendData.getDataArray();
        if(dataArray==null){
            LogUtils.d(messageReadStatusTag,"processMsgRead()... dataArray=null,message="+message.toString());
            return ;
        }
        // Collects the ids of entries that pass validation, comma-separated, for the summary log
        // at the end only.
        StringBuilder dialogueIds = new StringBuilder();
        int len = dataArray.length();
        LogUtils.i(messageReadStatusTag, "receive dialogue_read_ack from headline:" + dataArray);
        for (int i = 0; i < len; i++) {

            // Each entry has its own try block. A malformed element or a failing database call is
            // logged, and the loop continues with the next entry.
            try {
                JSONObject oneObj = dataArray.getJSONObject(i);
                // optString and optLong return an empty string or 0 for absent keys instead of
                // throwing, and the check below relies on that.
                String dialogueId = oneObj.optString("dialogueId");
                String lastReadMsgId = oneObj.optString("lastMsgid");
                long lastReadTime = oneObj.optLong("lastMsgtime");
                String chatType = oneObj.optString("type");
                // Entries with no id, type or message id are skipped, as are entries whose time is
                // 0 or -1. A time of 0 is what optLong yields when the key is missing.
                if (TextUtils.isEmpty(dialogueId)
                        || TextUtils.isEmpty(chatType)
                        || TextUtils.isEmpty(lastReadMsgId)
                        || lastReadTime == 0
                        || lastReadTime == -1
                        ) {
                    LogUtils.i(messageReadStatusTag, "skip set conversation read status cause data is missing...."
                            +"dialogueId:" + dialogueId
                            +"--chatType:" + chatType
                            +"--lastMsgId:" + lastReadMsgId
                            +"--lastMsgTime:" + lastReadTime
                    );
                    continue;
                }

                dialogueIds.append(dialogueId).append(",");


                final String target = "groupchat".equals(chatType)
                        ? dialogueId + "@conference.im.example"
                        : "chat".equals(chatType) ? dialogueId + "@im.example" : dialogueId;
                // Every comparison below uses this local last read time, looked up by account
                // user, company and target.
                long localLastReadTime = IMChatDataDao.getInstance().getConversationLastReadTime(xmppAccount.getUserName(), xmppAccount.getCompanyId(), target);
                // Checks whether the server's last read message exists in local history.
                final ChatHistory chatHistory = IMChatDataDao.getInstance().getChatHistoryByMessageId(lastReadMsgId);
                // If the message is absent locally and the server time is not newer, execution
                // falls through to the comparison below and ends in its equal or older branch.
                if (chatHistory == null) {
                    LogUtils.i(messageReadStatusTag, "receive headline:" + message.getStanzaId() + "--but dialogue :" + dialogueId+"---lastMsgId:"+lastReadMsgId+" not exists ---last msg time:"+lastReadTime);
                    // The server time is applied only if it is newer than the local one. The
                    // continue here moves on to the next entry in the array.
                    if (lastReadTime > localLastReadTime) {
                        //update conversation last read time and unread msg count
                        IMChatDataDao.getInstance().updateChatHistoryReadStatusWithRawSQL(xmppAccount.getUserName(), target, new Date(lastReadTime));
                        // The notify target is the account's own address, built as user@domain.
                        String notifyTarget = xmppAccount.getUserName()+"@"+xmppAccount.getDomain();
                        IMChatDataDao.getInstance().resetConversationUnReadCountFromChatHistory(xmppAccount.getUserName(), target, lastReadMsgId, lastReadTime, notifyTarget);
                        continue;
                    }
                }
                LogUtils.i(messageReadStatusTag, "receive read ack headline..." + target + "---body:" + message.getBody());
                LogUtils.i(messageReadStatusTag, "update  conversation status...server last msg read time = " + lastReadTime + "---localLastReadTime:" + localLastReadTime);
                // There are three outcomes: a newer server time updates local history and the
                // unread count, an older one may trigger a resend, and equal times change nothing.
                if (lastReadTime > localLastReadTime) {
                    LogUtils.i(messageReadStatusTag, "isSendIqEnable:"+isSendIqEnable());
                    // Same two steps as the missing-message path: mark history as read up to the
                    // server time, then reset the unread count using the server's message id and
                    // time.
                    IMChatDataDao.getInstance().updateChatHistoryReadStatusWithRawSQL(xmppAccount.getUserName(), target, new Date(lastReadTime));
                    String notifyTarget = xmppAccount.getUserName()+"@"+xmppAccount.getDomain();
                    IMChatDataDao.getInstance().resetConversationUnReadCountFromChatHistory(xmppAccount.getUserName(), target, lastReadMsgId, lastReadTime, notifyTarget);
                    LogUtils.i(messageReadStatusTag, "update chat history database and reset conversation read status");
                } else if (lastReadTime < localLastReadTime) {
                    LogUtils.i(messageReadStatusTag, "local time is newest...resend iq to confirm the conversation status");
                    ChatConversation localConversation = IMChatDataDao.getInstance().getChatConversation(xmppAccount.getUserName(), xmppAccount.getCompanyId(), target);
                    // A resend happens only when the local conversation exists and shows zero
                    // unread messages.
                    if (localConversation != null && localConversation.getUnReadMsgCnt() == 0) {
                        ChatHistory chatHistoryToReadStatus = localConversation.getChatHistory();
                        // With no attached history, a ChatHistory is built from the conversation's
                        // stored last read message id and time so that the IQ still carries a
                        // position. Its type is group for "groupchat" and user otherwise.
                        if(chatHistoryToReadStatus == null){
                            chatHistoryToReadStatus = new ChatHistory();
                            chatHistoryToReadStatus.setTarget(target);
                            chatHistoryToReadStatus.setFrom(localConversation.getTarget());
                            chatHistoryToReadStatus.setCreateTime(new Date(localConversation.getLastReadMessageTime()));
                            chatHistoryToReadStatus.setStanzaId(localConversation.getLastReadMessageId());
                            chatHistoryToReadStatus.setChatType("groupchat".equals(chatType)?ChatType.group:ChatType.user);
                        }
                        LogUtils.v(messageReadStatusTag, "resend conversation status to openfire..." + target);
                        // Without a client, nothing is sent and local state stays as it is.
                        SmackClient smackClientOrNull = CommonMessageService.getInstance().getSmackClientOrNull();
                        if(smackClientOrNull!=null){
                            smackClientOrNull.sendSetReadAckIq(chatHistoryToReadStatus);
                        }

                    }
                }

            }catch (Exception e){
                LogUtils.e(messageReadStatusTag, e.toString());
            }
        }
        // len counts every array entry, including skipped ones, while dialogueIds lists only the
        // accepted ones.
        LogUtils.d(messageReadStatusTag,"processMsgRead()... size="+len+",dialogueIds="+dialogueIds.toString());

    }


    public void sendGetReadStatusForHasUnreadCoundConversation() {
        clearDialogueReadInfoRecSet();
        // The current user is used without a null check, so a logged-in user is required.
        final User currentUser = UserService.getInstance().getCurrentUser();
        // 发送GetRecReadAckIq
        List<ChatConversation> hasUnReadConversations = IMChatDataDao.getInstance().getHasUnreadConversations(currentUser.getImUser(), currentUser.getChatServerId());
        if(ListUtils.isEmpty(hasUnReadConversations)){
            return;
        }
        // Targets are deduplicated in first-seen order, so targets A, B, A produce a request for
        // [A, B].
        List<String> dialogueIds = Collections.synchronizedList(new ArrayList<>());
        StringBuilder sb = new StringBuilder();
        for (ChatConversation chatConversation : hasUnReadConversations) {
            String target = chatConversation.getTarget();
            if(!dialogueIds.contains(target)){
                dialogueIds.add(target);
                sb.append(target).append(",");
            }

        }
        if(dialogueIds.size()>0){
            LogUtils.i(messageReadStatusTag,"send GetRecReadAckIq...size="+dialogueIds.size()+" dialogueIds="+sb);
            LogUtils.v(messageReadStatusTag,"waiting update conversation:"+ Arrays.toString(hasUnReadConversations.toArray()));
            // Without a client, no request is sent; the receipt set has still been cleared.
            SmackClient smackClientOrNull = CommonMessageService.getInstance().getSmackClientOrNull();
            if(smackClientOrNull!=null){
                smackClientOrNull.sendGetReadAckIq(dialogueIds);
            }
        }
    }
}
