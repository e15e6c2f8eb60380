/*
 * Handles incoming XMPP chat stanzas and the work that follows them. receivedMessage drops stanzas
 * already marked as sync-deleted, hands group and one-to-one messages to the receivers returned by
 * GroupChatMsgReceiver.getInstance() and CoupleChatMsgReceiver.getInstance(), and acknowledges
 * them; subclasses implement the checks and the final delivery. Subclasses pass parsed messages to
 * receiveMessage, which throttles per conversation target before calling deliverMessage. Helpers
 * read create and burn-after-reading times from the extend-data JSON, tell tips from normal
 * messages, detect duplicates, and apply withdraw notices, caching a notice when its original is
 * not stored yet. Two methods process server sync-delete lists by removing local files, rows and
 * quote links, then post EventBus events and ack the request.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import zenmeto.cn.xiaohui.bean.event.SyncDeleteMessageEvent;
import zenmeto.cn.xiaohui.bean.event.UpdateAbsMessageEvent;
import zenmeto.cn.xiaohui.cof.util.FileUtil;
import zenmeto.cn.xiaohui.helper.SyncDeleteMessageHelper;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMMessageWrapper;
import zenmeto.cn.xiaohui.im.smack.ack.AckMessageService;
import zenmeto.cn.xiaohui.im.smack.log.SmackGroupMsgReceiveLog;
import zenmeto.cn.xiaohui.im.smack.ring.RingUtil;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.RecvMsgEventBean;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.com.xhdatabaselib.entity.im.AssociateAccount;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;
import zenmeto.com.xhdatabaselib.entity.im.SyncDeleteEntity;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.Jid;

/**
 * 抽象消息接受器
 */
public abstract class AbstractMessageReceiver {
    private static String logTag = AbstractMessageReceiver.class.getSimpleName();
    /**
     * Holds withdraw notices whose target message was not found locally, keyed as userNameAtDomain
     * + "_" + withdrawn message id, with the body and xh-data JSON as the value.
     */
    protected KeyValueDao withdrawingDao = KeyValueDao.getDao("withdrawing");
    /**
     * Per-target throttle state keyed by the message's target address. It is concurrent because
     * the delayed delivery task reads it from the IO pool while new messages arrive on another
     * thread. No entry is removed anywhere in this class.
     */
    private Map<String, LastMessageInfo> lastMessageInfos = new ConcurrentHashMap<>();


    /**
     * Tip-like messages are not notified to the user (see shouldNotifyUser). "tip" and
     * "audio_video_cancel" match on the type alone. The other two cases need the data object: a
     * third-party chatlet whose type is "chatlet-tip", or a Chatlet whose display.type is "tip". A
     * display.type of "cloud_file_export" is explicitly not a tip.
     */
    private boolean isTipData(ExtendData extendData) {
        String extData = extendData.getDataType();
        if (Objects.equals(extData, "tip")) {
            return true;
        }
        if (Objects.equals(extData, "audio_video_cancel")) {
            return true;
        }
        JSONObject raw = extendData.getData();
        if (raw == null) {
            return false;
        }
        switch (extendData.getDataType()) {
            case "chatlet/third-party":
                String type = raw.optString("type");
                if (Objects.equals(type, "chatlet-tip")) {
                    return true;
                }
                break;
            case "Chatlet":
                JSONObject display = raw.optJSONObject("display");
                if (display == null) {
                    break;
                }
                String chatletExtDataType = display.optString("type");
                if ("cloud_file_export".equals(chatletExtDataType)) {
                    return false;
                }
                if ("tip".equals(chatletExtDataType)) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * A message for a target that has never been seen is delivered at once and its local time is
     * recorded. A later message more than 2000 ms away from the previous one (either direction) is
     * also delivered at once. Otherwise only the first close message schedules a delivery 1000 ms
     * later. Example: messages at t=0, 500 and 800 ms. The first is delivered. The second (diff
     * 500) sets pending and schedules its own wrapper. The third finds pending already set, so no
     * delivery call is made for it. Around t=1500 the task clears pending and delivers the t=500
     * wrapper.
     */
    private void throttleMessage(IMMessageWrapper imMessageWrapper) {
        AbstractIMMessage imMessage = imMessageWrapper.getImMessage();
        String targetAtDomain = imMessage.getTargetAtDomain();
        LastMessageInfo lastMessageInfo = lastMessageInfos.get(targetAtDomain);
        if (lastMessageInfo != null) {
            long localTimeDiff = imMessage.getLocalTime() - lastMessageInfo.lastLocalTime;
            // The last time is updated before the decision, so the next gap is measured from this
            // message even when its delivery is deferred or skipped.
            lastMessageInfo.lastLocalTime = imMessage.getLocalTime();
            boolean shouldSend1 = Math.abs(localTimeDiff) > 2000;
            if (shouldSend1) {
                deliverMessage(imMessageWrapper);
                return;
            }
            // compareAndSet lets exactly one caller win while a delivery is pending, so there is
            // at most one scheduled task per target at a time.
            boolean shouldAddToQueue = lastMessageInfo.pending.compareAndSet(false, true);
            if (shouldAddToQueue) {
                ThreadExecutorUtil.getInstance().getIoPoolScheduler().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        LastMessageInfo lastMessageInfo = lastMessageInfos.get(targetAtDomain);
                        if (lastMessageInfo == null) {
                            return;
                        }
                        // Pending is cleared before delivering, so a message that arrives during
                        // deliverMessage can schedule a new task.
                        lastMessageInfo.pending.set(false);
                        lastMessageInfos.put(targetAtDomain, lastMessageInfo);
                        deliverMessage(imMessageWrapper);
                    }
                }, 1000, TimeUnit.MILLISECONDS);
            }
        } else {
            LastMessageInfo messageInfo = new LastMessageInfo();
            messageInfo.lastLocalTime = imMessage.getLocalTime();
            lastMessageInfos.put(targetAtDomain, messageInfo);
            deliverMessage(imMessageWrapper);
        }
    }

    /**
     * 从扩展数据中解析创建时间，如果拿不到，则用默认时间
     *
     * @param extendData 存储到ChatHistory中extend_data字段的JSON字符串
     * @param defaultDate 默认时间
     * @return 创建时间
     */
    public static Date getCreateTime(String extendData, Date defaultDate) {
        // A create_time of 0 or a missing create_time falls back to defaultDate, as does malformed
        // JSON (which is logged).
        try {
            JSONObject dbExtendData = new JSONObject(extendData);
            long createTime = dbExtendData.optLong("create_time");
            if (createTime != 0) {
                return new Date(createTime);
            }
        } catch (JSONException e) {
            Log.e(logTag, e.getMessage(), e);
        }
        return defaultDate;
    }


    /**
     * 从扩展数据中获取阅后即焚时间
     *
     * @param extendData 存储到ChatHistory中extend_data字段的JSON字符串
     * @return 阅后即焚截止时间
     */
    public static long getDestoryTime(String extendData) {
        // destroy_time is multiplied by 1000, so it is read as seconds and added to the
        // millisecond create_time. Example: create_time 1700000 with destroy_time 30 gives
        // 1730000. The result is 0 when destroy_time is missing or zero, or when the JSON cannot
        // be parsed.
        try {
            JSONObject dbExtendData = new JSONObject(extendData);
            long createTime = dbExtendData.optLong("create_time");
            long destroyTime = dbExtendData.optLong("destroy_time");
            if (destroyTime != 0L) {
                return createTime + destroyTime * 1000L;
            }

        } catch (JSONException e) {
            LogUtils.e(logTag,"getDestoryTime"+ e.getMessage());
        }
        return 0L;
    }

    /**
     * Takes the raw xh-data payload when the extension is a DataExtension.
     */
    public static String getExtendData(ExtensionElement ext) {
        String extendData = null;
        if (ext instanceof DataExtension) {
            extendData = ((DataExtension) ext).getData();
        }
        // With no payload, a fallback of type text is built. Its create_time comes from
        // SystemTimeService.getAppccSystemTime() and its client_create_time from the device clock.
        if (TextUtils.isEmpty(extendData)) {
            extendData = "{" +
                    "type='text'," +
                    "'create_time'=" + SystemTimeService.getInstance().getAppccSystemTime() +
                    "," +
                    "'client_create_time'=" + System.currentTimeMillis() +
                    "}";
        }
        return extendData;
    }

    @NonNull
    public static MessageType getMessageType(String extDataType, JSONObject data) {
        MessageType messageType = MessageType.normal;
        if ("tip".equals(extDataType)) {
            messageType = MessageType.tip;
        } else if ("chatlet/third-party".equals(extDataType)) {
            String tipType = data.optString("type");
            if ("chatlet-tip".equals(tipType)) {
                messageType = MessageType.tip;
            }
        }
        return messageType;
    }

    /**
     * An ack is sent only when IMChatDataDao.checkReceivedMessage returns true for this stanza.
     */
    private static void ackIfNotReceived(Message msg) {
        boolean receivedMsg = IMChatDataDao.getInstance().checkReceivedMessage(msg);
        if (receivedMsg) {
            AckMessageService.getInstance().sendAck(msg.getStanzaId());
        }
    }

    /**
     * This is the static entry point for every incoming message stanza.
     */
    public static void receivedMessage(XMPPAccount xmppAccount, Message msg, XMPPConnection conn) {
        Message.Type type = msg.getType();
        LogUtils.i(logTag, "received a message. type:" + type.name() + " messageId:" + msg.getStanzaId());
        String stanzaId = msg.getStanzaId();
        // A stanza whose id was recorded by a sync-delete (see the two syncDelete processors) is
        // not processed again. It only gets the conditional ack.
        if (SyncDeleteMessageHelper.getInstance().hasDeleted(stanzaId)){
            ackIfNotReceived(msg);
            LogUtils.v(logTag,"receivedMessage: syncDelete  message id ="+stanzaId);
            return;
        }
        RingUtil.checkIfRing(msg);
        // Group and one-to-one messages follow the same order: analytics record, then the type's
        // receiver, then the conditional ack once the receiver has returned. Any other stanza type
        // is only logged and is never acked.
        if (Message.Type.groupchat.equals(type)) {
            RecvMsgEventBean.addDataAnalystBean(msg);
            GroupChatMsgReceiver.getInstance().doReceivedMessage(xmppAccount, msg, conn);
            ackIfNotReceived(msg);
        } else if (Message.Type.chat.equals(type)) {
            RecvMsgEventBean.addDataAnalystBean(msg);
            CoupleChatMsgReceiver.getInstance().doReceivedMessage(xmppAccount, msg, conn);
            ackIfNotReceived(msg);
        } else {
            LogUtils.e(logTag, "unknown message type:" + type);
        }
    }

    /**
     * There are two duplicate checks, and both send an ack when they match. The first is
     * IMChatDataDao.checkReceivedMessage. The second is a database query with the account's user
     * name, the stanza id, and the sender's localpart@domain built from the from JID. Only the
     * second check's result is written to the group receive log.
     */
    protected boolean isAlreadyReceived(XMPPAccount xmppAccount,Message message) {
        boolean alreadyReceived = IMChatDataDao.getInstance().checkReceivedMessage(message);
        if (alreadyReceived){
            AckMessageService.getInstance().sendAck(message.getStanzaId());
            return true;
        }
        boolean ret;
        Jid jid = message.getFrom();
        String loginUserNameAtDomain = jid.getLocalpartOrNull() + "@" + jid.getDomain().toString();
        ret = IMChatDataDao.getInstance().hasReceivedFromDBWithRawQuery(xmppAccount.getUserName(),message.getStanzaId(), loginUserNameAtDomain);
        if (ret) {
            LogUtils.i(logTag, "The message has already been received or is from myself:" + message.toString());
            AckMessageService.getInstance().sendAck(message.getStanzaId());
        }
        SmackGroupMsgReceiveLog.getInstance().appendHasReceivedLog(message, ret);
        return ret;
    }

    /**
     * A notification is wanted only for messages from someone else that are not tip-like per
     * isTipData.
     */
    protected boolean shouldNotifyUser(boolean isFromMe,ExtendData extendData) {
        return !isFromMe && !isTipData(extendData);
    }
    /**
     * Subclasses call this instead of deliverMessage so that every message passes through the
     * per-target throttle.
     */
    protected void receiveMessage(AbstractIMMessage imMessage) {
        IMMessageWrapper imMessageWrapper= new IMMessageWrapper(imMessage);
        throttleMessage(imMessageWrapper);
    }

    @Nullable
    protected AbstractIMMessage withdrawMessage(String userNameAtDomain, String text, ExtendData extendData, String extendDataJson,
                                                String stanzaId) {
        // An empty real sender means the stored message's from field is left unchanged.
        return withdrawMessageFromUser(userNameAtDomain, text, extendData, extendDataJson, stanzaId,"");
    }
    @Nullable
    protected AbstractIMMessage withdrawMessageFromUser(String userNameAtDomain, String text, ExtendData extendData, String extendDataJson,
                                                String stanzaId, String fromRealUserNameAtDomain) {
        // The withdrawn message is looked up by the message id carried in the withdraw's extend
        // data, scoped to this account.
        String withdrawMessageId = extendData.getMessageId();
        IMChatDataDao imChatDataDao = IMChatDataDao.getInstance();
        ChatHistory withdrawHistory = imChatDataDao.getChatHistoryByMessageId(userNameAtDomain, withdrawMessageId);
        //找不到消息时，先把撤回信息缓存起来
        if (withdrawHistory == null) {
            // When the original is not stored yet, the notice's body and extend data are cached in
            // withdrawingDao and null is returned, so the caller delivers nothing.
            JSONObject value = JSONConstructor.builder()
                    .put("body", text)
                    .put("xh-data", JSONConstructor.builder(extendDataJson).build())
                    .build();
            withdrawingDao.save(userNameAtDomain + "_" + withdrawMessageId, value.toString());
            return null;
        } else {
            //以实际发送者更新消息来源
            if (!TextUtils.isEmpty(fromRealUserNameAtDomain) && !withdrawHistory.getFrom().equals(fromRealUserNameAtDomain)){
                withdrawHistory.setFrom(fromRealUserNameAtDomain);
            }
            // A message that is already withdrawn returns null, so a repeated notice changes
            // nothing further in the database.
            if (IMMessageStatus.withdrawed.equals(withdrawHistory.getImMessageStatus())) {
                return null;
            }
            //撤回消息的时候，删除本地文件（非小慧助手消息)
            if (!Boolean.TRUE.equals(withdrawHistory.getSendFromXiaohui())) {
                IMChatDataDao.getInstance().deleteAllLocalFile(withdrawHistory);
            }

            // The withdrawn state is stored with the notice text and the notice's own create time.
            // Messages that quote this one are then updated, and the withdrawn message is
            // converted and cached before it is returned.
            imChatDataDao.saveWithdrawed(withdrawHistory, text, new Date(extendData.getCreateTime()));
            //更新引用本消息的引用消息
            imChatDataDao.updateQuoteMsgByWithDraw(withdrawMessageId);
            AbstractIMMessage withdrawedIMMessage = XMPPMessageParser.transform(withdrawHistory);
            //缓存本次撤回的消息到列表
            IMMsgQuoteHelper.addWithDrawMsg(withdrawedIMMessage);
            return withdrawedIMMessage;
        }

    }

    protected abstract void deliverMessage(IMMessageWrapper imMessageWrapper);

    public abstract boolean doCheckBeforeReceive(XMPPAccount xmppAccount, Message msg);


    public abstract void doReceivedMessage(XMPPAccount xmppAccount, Message msg, XMPPConnection conn);

    /**
     * Processes a sync-delete list one message at a time and writes each change separately. With
     * no sync_delete_list, only the ack is sent. Each listed id is recorded through
     * SyncDeleteMessageHelper even when no local history exists, so later arrivals of that stanza
     * are dropped by receivedMessage.
     */
    public void syncDeleteMessageProcessor(String requestId, ExtendData extendData, String myUserNameAtDomain, String targetUserNameAtDomain, ChatType chatType) {
        JSONObject dataJSonObject = extendData.getData();
        JSONArray jsonArray = dataJSonObject.optJSONArray("sync_delete_list");
        Log.i(logTag,"syncDeleteMessageProcessor:  SYNC_DELETE_LIST" + jsonArray);
        if (jsonArray == null) {
            /** ack **/
            AckMessageService.getInstance().sendAck(requestId);
            return;
        }
        List<AbstractIMMessage> deleteList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject idObj = jsonArray.optJSONObject(i);
            String messageId = idObj.optString("message_id");
            SyncDeleteMessageHelper.getInstance().saveSyncDeleteMessage(messageId,myUserNameAtDomain,targetUserNameAtDomain,chatType);
            ChatHistory chatHistory = IMChatDataDao.getInstance().getChatHistoryByMessageId(messageId);
            Log.i(logTag,"syncDeleteMessageProcessor: chatHistory" + chatHistory);
            if (chatHistory != null) {
                ChatHistory lastChatHistory = IMChatDataDao.getInstance().getLastChatHistoryByTargetName(chatHistory.getUserName(),chatHistory.getTarget());
                // The conversation is loaded only when the deleted message is the latest one in
                // it. Only then is the conversation summary repointed and its unread counts
                // adjusted.
                boolean alterConversation = lastChatHistory != null && TextUtils.equals(chatHistory.getStanzaId(), lastChatHistory.getStanzaId());
                ChatConversation chatConversation = alterConversation? IMChatDataDao.getInstance().getChatConversation(chatHistory.getUserName(), Long.valueOf(chatHistory.getFromCompanyId()), chatHistory.getTarget()):null;
                AssociateAccount associateAccount = IMChatDataDao.getInstance().getAssociateAccount(chatHistory.getUserName());
                // The message is converted before its row is deleted so that the delete event
                // still carries its data.
                AbstractIMMessage imMessage = XMPPMessageParser.transform(chatHistory);
                if (chatHistory.getLocalImagePath() != null) {
                    FileUtil.deleteFile(chatHistory.getLocalImagePath());
                }
                if (chatHistory.getLocalFilePath() != null) {
                    FileUtil.deleteFile(chatHistory.getLocalFilePath());
                    // The ".lock" file next to the downloaded file is removed together with it.
                    FileUtil.deleteFile(chatHistory.getLocalFilePath()+".lock");
                }
                if (chatHistory.getLocalThumbImagePath() != null) {
                    FileUtil.deleteFile(chatHistory.getLocalThumbImagePath());
                }
                deleteList.add(imMessage);
                IMChatDataDao.getInstance().getDaoSession().getChatHistoryDao().delete(chatHistory);
                // This re-query runs after the delete, so it returns the new latest message. If
                // none remains, the conversation and account counts are not updated.
                ChatHistory newChatHistory = IMChatDataDao.getInstance().getLastChatHistoryByTargetName(chatHistory.getUserName(),chatHistory.getTarget());
                if (chatConversation != null && newChatHistory != null){
                    chatConversation.setChatHistory(newChatHistory);
                    // A readStatus of 0 marks the deleted message as unread. The conversation
                    // count and the associate account's count each drop by one, and hasUnread is
                    // cleared when the account count reaches 0.
                    if (chatHistory.getReadStatus() == 0) {
                        chatConversation.setUnReadMsgCnt(chatConversation.getUnReadMsgCnt() - 1);
                    }
                    if (associateAccount != null && chatHistory.getReadStatus() == 0) {
                        long unreadCount = associateAccount.getUnReadMsgCount() - 1;
                        associateAccount.setUnReadMsgCount(unreadCount);
                        if (unreadCount == 0) {
                            associateAccount.setHasUnread(false);
                        }
                        IMChatDataDao.getInstance().getDaoSession().getAssociateAccountDao().update(associateAccount);
                    }
                    IMChatDataDao.getInstance().getDaoSession().getChatConversationDao().update(chatConversation);
                }
                // Each stored message that quotes the deleted id has its extend data rewritten and
                // saved. Changed quoters are posted in one UpdateAbsMessageEvent per deleted
                // message.
                List<ChatHistory> quoteHisList = IMChatDataDao.getInstance().getQuoteMsgChatHistory(messageId);
                List<AbstractIMMessage> updateList = null;
                for(ChatHistory quoteMsgHistory :quoteHisList){
                    quoteMsgHistory.setExtendData(String.valueOf(IMMsgQuoteHelper.updateWithdrawQuoteMsgDeleteStatus(quoteMsgHistory.getExtendData(),messageId)));
                    IMChatDataDao.getInstance().updateChatHistory(quoteMsgHistory);
                    if (updateList == null) {
                        updateList = new ArrayList<>();
                    }
                    updateList.add(XMPPMessageParser.transform(quoteMsgHistory));
                }
                if(!ListUtils.isEmpty(updateList)) {
                    //通知页面更新
                    UpdateAbsMessageEvent event = new UpdateAbsMessageEvent();
                    event.setMessageList(updateList);
                    EventBus.getDefault().post(event);
                }
            }
        }

        // 发送事件通知
        SyncDeleteMessageEvent event = new SyncDeleteMessageEvent();
        event.setMessageList(deleteList);
        EventBus.getDefault().post(event);
        /** ack **/
        AckMessageService.getInstance().sendAck(requestId);

    }

    /**
     * This is the batched variant of syncDeleteMessageProcessor. Delete records are saved in one
     * call and histories are removed in one deleteInTx transaction. Quote updates run once per
     * distinct id, collected in delMsgIds. Unread counts are recomputed for the target
     * conversation instead of being decremented per message.
     */
    public void syncDeleteMessageProcessorF(String requestId, ExtendData extendData, String myUserNameAtDomain, String targetUserNameAtDomain, ChatType chatType) {
        //一次性批量删除
        JSONObject dataJSonObject = extendData.getData();
        JSONArray jsonArray = dataJSonObject.optJSONArray("sync_delete_list");
        LogUtils.i(logTag,"syncDeleteMessageProcessor:  SYNC_DELETE_LIST" + jsonArray);
        if (jsonArray == null) {
            /** ack **/
            AckMessageService.getInstance().sendAck(requestId);
            return;
        }
        // The sync-delete records are collected in a set and saved together after the loop.
        Set<SyncDeleteEntity> syncDeleteEntityList = new HashSet<>();
        List<AbstractIMMessage> deleteList = new ArrayList<>();
        List<ChatHistory> deleteChatHis = new ArrayList<>();
        List<AbstractIMMessage> quoteSrcMsgChgToUpdate = new ArrayList<>();
        Set<String> delMsgIds = new HashSet<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject idObj = jsonArray.optJSONObject(i);
            String messageId = idObj.optString("message_id");
            delMsgIds.add(messageId);
            SyncDeleteEntity syncDeleteEntity = SyncDeleteMessageHelper.getInstance().prepareSyncDeleteEntity(messageId, myUserNameAtDomain, targetUserNameAtDomain, chatType);
            syncDeleteEntityList.add(syncDeleteEntity);
            ChatHistory chatHistory = IMChatDataDao.getInstance().getChatHistoryByMessageId(messageId);
            LogUtils.i(logTag,"syncDeleteMessageProcessor: chatHistory" + chatHistory);
            if (chatHistory != null) {
                deleteChatHis.add(chatHistory);
                AbstractIMMessage imMessage = XMPPMessageParser.transform(chatHistory);

                // Local files are still removed inside the loop, before any database change.
                if (chatHistory.getLocalImagePath() != null) {
                    FileUtil.deleteFile(chatHistory.getLocalImagePath());
                }
                if (chatHistory.getLocalFilePath() != null) {
                    FileUtil.deleteFile(chatHistory.getLocalFilePath());
                    FileUtil.deleteFile(chatHistory.getLocalFilePath()+".lock");
                }
                if (chatHistory.getLocalThumbImagePath() != null) {
                    FileUtil.deleteFile(chatHistory.getLocalThumbImagePath());
                }
                deleteList.add(imMessage);
            }
        }
        SyncDeleteMessageHelper.getInstance().saveSyncDeleteMessage(syncDeleteEntityList);
        IMChatDataDao.getInstance().getDaoSession().getChatHistoryDao().deleteInTx(deleteChatHis);
        // Quote updates run after the rows are deleted. updateQuoteMsgByDelete returns the quoting
        // histories it changed, and these are all posted in one update event.
        for(String msgId: delMsgIds){
            List<ChatHistory> quoteMsgSent =  IMChatDataDao.getInstance().updateQuoteMsgByDelete(msgId);
            for(ChatHistory quoteMsgHistory: quoteMsgSent){
                quoteSrcMsgChgToUpdate.add(XMPPMessageParser.transform(quoteMsgHistory));
            }
        }
        //这边统一重设一下某个会话的未读数目
        IMChatDataDao.getInstance().resetTotalUnreadCountForConversation(targetUserNameAtDomain);

        if(!ListUtils.isEmpty(quoteSrcMsgChgToUpdate)) {
            //通知页面更新
            UpdateAbsMessageEvent event = new UpdateAbsMessageEvent();
            event.setMessageList(quoteSrcMsgChgToUpdate);
            EventBus.getDefault().post(event);
        }


        // 发送事件通知
        SyncDeleteMessageEvent event = new SyncDeleteMessageEvent();
        event.setMessageList(deleteList);
        EventBus.getDefault().post(event);
        //sync delete complete
        /** ack **/
        AckMessageService.getInstance().sendAck(requestId);

    }

    /**
     * 获取创建的时间
     *
     * @param extendData 消息中附带的扩展数据
     * @return 消息创建时间戳,单位毫秒
     */
    public static long getCreateTime(String extendData) {
        try {
            long createTime;
            JSONObject dbExtendData = new JSONObject(extendData);
            createTime = dbExtendData.optLong("create_time");
            if (createTime != 0) {
                return createTime;
            }
        } catch (JSONException e) {
            LogUtils.i(logTag, "getCreateTime: " + e.getMessage());
        }
        return 0L;
    }

    /**
     * lastLocalTime is the local time of the most recent message seen for a target. pending is
     * true while a delayed delivery is scheduled.
     */
    class LastMessageInfo {
        long lastLocalTime;
        final AtomicBoolean pending = new AtomicBoolean(false);
    }
}
