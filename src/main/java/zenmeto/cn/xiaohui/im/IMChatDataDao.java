package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.DomainInfo;
import zenmeto.cn.xiaohui.bean.ReaderIQBean;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.ServantGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.UserConsulterConversation;
import zenmeto.cn.xiaohui.callback.CommonCallBack;
import zenmeto.cn.xiaohui.cof.util.FileUtil;
import zenmeto.cn.xiaohui.home.HomeUnReadMsgChangedEvent;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;
import zenmeto.cn.xiaohui.im.accountassociation.UserTopListService;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.database.ChatDatabase;
import zenmeto.cn.xiaohui.im.database.dao.AccountStreamDao;
import zenmeto.cn.xiaohui.im.database.dao.AssociateAccountDao;
import zenmeto.cn.xiaohui.im.database.dao.ChatRoomDao;
import zenmeto.cn.xiaohui.im.database.dao.ContactDao;
import zenmeto.cn.xiaohui.im.database.dao.ConversationDao;
import zenmeto.cn.xiaohui.im.database.dao.DestroyMsgDao;
import zenmeto.cn.xiaohui.im.database.dao.DomainInfoDao;
import zenmeto.cn.xiaohui.im.database.dao.EmailInfoDao;
import zenmeto.cn.xiaohui.im.database.dao.MultiMsgForwardDao;
import zenmeto.cn.xiaohui.im.database.dao.ReaderOfReaderDao;
import zenmeto.cn.xiaohui.im.database.dao.ReaderOfSenderDao;
import zenmeto.cn.xiaohui.im.smack.ExtendData;
import zenmeto.cn.xiaohui.im.smack.TextExtendDataParser;
import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.im.smack.dao.ChatConversationDao;
import zenmeto.cn.xiaohui.im.smack.dao.ChatHistoryDao;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.im.smack.dao.FtsKeyDbDao;
import zenmeto.cn.xiaohui.im.smack.log.MsgReceiveAndUpdateConvLog;
import zenmeto.cn.xiaohui.im.smack.log.SmackGroupMsgReceiveLog;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.im.yespmpnotice.bean.YesPMPMessage;
import zenmeto.cn.xiaohui.im.yespmpnotice.yespmphelper.YesPMPAssistantInfoHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.MsgStoreBean;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.user.model.DFACInfo;
import zenmeto.cn.xiaohui.user.model.DFFileInfo;
import zenmeto.cn.xiaohui.utils.FileUtils;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizResultListener;
import zenmeto.com.xhdatabaselib.entity.im.AssociateAccount;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.DestoryChatMsg;
import zenmeto.com.xhdatabaselib.entity.im.EmailInfo;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;
import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardDataInfo;
import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardInfo;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfReaderEntity;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfSenderEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要进行数据操作
 */
public class IMChatDataDao {
    /**
     * Facade over the chat database: history, conversations, rooms, contacts and read receipts,
     * plus an in-memory record of received message ids.
     */
    private static final String logTag = "IMChatDataDao1";
    /**
     * volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance.
     */
    private static volatile IMChatDataDao instance;
    private final DaoSession daoSession;

    private final ChatRoomDao chatRoomDao;
    private final AssociateAccountDao associateAccountDao;
    private final ContactDao contactDao;
    private final DomainInfoDao domainInfoDao;
    private final EmailInfoDao emailInfoDao;
    private final MultiMsgForwardDao multiMsgForwardDao;
    private final AccountStreamDao accountStreamDao;
    private final ConversationDao conversationDao;
    private final DestroyMsgDao destroyMsgDao;
    private final ReaderOfReaderDao readerOfReaderDao;
    private final ReaderOfSenderDao readerOfSenderDao;
    private final FtsKeyDbDao ftsKeyDbDao;
    private final String logName = "IMChatDataDao";
    private final ChatServerService chatServerService = ChatServerService.getInstance();

    private KeyValueDao keyValueDao = KeyValueDao.getDao("im");
    /**
     * Keys have the form "address_stanzaId" and values hold the time the key was stored. The map
     * is filled from updateConversation and from the IO pool, and read in checkReceivedMessage.
     * Entries are never removed one by one; clearReceivedCache empties the whole map.
     */
    private final Map<String, Long> receivedMsgTimes = new ConcurrentHashMap<>();

    /**
     * This field is reset at the start of every updateConversation call and read later in the same
     * call. It relies on updateConversation being synchronized.
     */
    private String atMeNickName = null;
    /**
     * Used only by saveImCobotTip.
     */
    private final Object lock = new Object();

    /**
     * All table DAOs share one DaoSession. The migration is queued on the IO pool, so the
     * constructor returns before the full-text index is complete.
     */
    private IMChatDataDao() {
        // The application context is taken here so the background task holds no shorter-lived
        // reference.
        Context context = XiaohuiApp.getApp().getApplicationContext();
        daoSession = new ChatDatabase().getDaoSession();
        chatRoomDao = new ChatRoomDao(daoSession);
        associateAccountDao = new AssociateAccountDao(daoSession);
        contactDao = new ContactDao(daoSession);
        domainInfoDao = new DomainInfoDao(daoSession);
        emailInfoDao = new EmailInfoDao(daoSession);
        multiMsgForwardDao = new MultiMsgForwardDao(daoSession);
        accountStreamDao = new AccountStreamDao(daoSession);
        conversationDao = new ConversationDao(daoSession);
        destroyMsgDao = new DestroyMsgDao(daoSession);
        readerOfReaderDao = new ReaderOfReaderDao(daoSession);
        readerOfSenderDao = new ReaderOfSenderDao(daoSession);
        ftsKeyDbDao = FtsKeyDbDao.getInStance();
        ThreadPoolUtils.executeOnIo(()-> initOnBackground(context));
    }

    private void initOnBackground(Context context){
        migrateHistoryIfNeeded(context);
    }

    /**
     * Runs on the IO pool after updateConversation's insert returned no row id. It inserts the
     * same entity again. On success the message is recorded as received; on a second failure the
     * history row the conversation points to is deleted.
     */
    private void retryUpdateConversation(ChatConversation chatConversation,String myUserName,String messageId){
        long id = daoSession.getChatConversationDao().insert(chatConversation);
        resetChatConversationCache();
        LogUtils.e(logName,"update conversation failure at first time...and retry:"+id);
        // Only a positive row id counts as a stored conversation.
        if(id>0){
            cacheReceivedMsg(myUserName, messageId);
        } else {
            LogUtils.e(logName,"update conversation retry failure.. delete chat history");
            deleteChatHistoryById(chatConversation.getHistoryId());
        }
        LogUtils.e(logName,"updateConversation retry finished. data="+chatConversation.toString());
    }

    /**
     * A one-time migration that builds the full-text index from existing history. The "isMoved"
     * flag is written only after the whole move returns, so an interrupted run repeats the full
     * migration on the next start.
     */
    private void migrateHistoryIfNeeded(Context context){
        SharedPreferences preferences = context.getSharedPreferences("isMoveHistoryData", Context.MODE_PRIVATE);
        boolean hasMoved = preferences.getBoolean("isMoved",false);
        if (!hasMoved){
            // The table must exist before any index row is inserted.
            ftsKeyDbDao.createTable();
            moveHistoryIdAndMsgData();
            preferences.edit().putBoolean("isMoved", true).apply();
        }
    }

    /**
     * Both parts must be non-null or nothing is cached. For example, "a@host" and "x1" give the
     * key "a@host_x1".
     */
    private void cacheReceivedMsg(String myUserName, String messageId) {
        if (myUserName != null && messageId != null) {
            String cacheKey = myUserName + "_" + messageId;
            receivedMsgTimes.put(cacheKey, System.currentTimeMillis());
            SmackGroupMsgReceiveLog.getInstance().appendReceiveUpdateCacheLog(messageId, receivedMsgTimes.containsKey(cacheKey));
        }
    }

    private void clearReceivedCache() {
        if (receivedMsgTimes != null) {
            receivedMsgTimes.clear();
        }
    }

    /**
     * Indexes one history row for full-text search. Types whose name contains "file" are indexed
     * by file name, "text" by body, and "richText" by its HTML content converted to plain text and
     * stored as type "text". Every other type, including unparsable extend data, is not indexed.
     */
    private void saveFtsIndexForHistory(ChatHistory newChatHistory) {
        String extendData = newChatHistory.getExtendData();
        String extendDataType = parseExtendDataType(extendData);
        String[] split = extendDataType.split(",");
        String extend = split[0];
        String fileName = newChatHistory.getLocalFileName();
        if ((extend.contains("file") || "text".equals(extend) || "richText".equals(extend))) {
            if (extend.contains("file")) {
                if (!StringUtils.isNotBlank(fileName)) {
                    // A blank local file name falls back to the name from the extend data, or to
                    // "" when the split has no third part.
                    fileName = split.length > 2 ? split[2] : "";
                }
                ftsKeyDbDao.insertCorrelatinoMsgAndHisId(fileName, newChatHistory.getId(), "file", newChatHistory.getUserName(), newChatHistory.getTarget());
            }  else if ("richText".equals(extend)) {
                try {
                    JSONObject data = JSONConstructor.builder(newChatHistory.getExtendData()).build().optJSONObject("data");
                    IMRichTextContent richTextContent = new IMRichTextContent(newChatHistory.getBody(), newChatHistory.getMessageType(),data);
                    // Html.fromHtml removes the markup, so searches match the visible text.
                    String content = String.valueOf(Html.fromHtml(richTextContent.getStringExtra("content")));
                    ftsKeyDbDao.insertCorrelatinoMsgAndHisId(content, newChatHistory.getId(), "text", newChatHistory.getUserName(), newChatHistory.getTarget());
                } catch (Exception e) {
                    LogUtils.e(logName, e);
                }
            }  else {
                ftsKeyDbDao.insertCorrelatinoMsgAndHisId(newChatHistory.getBody(), newChatHistory.getId(), extend, newChatHistory.getUserName(), newChatHistory.getTarget());
            }
        }
    }

    /**
     * Points the conversation at the newest history row that is not withdrawn on the current chat
     * server. With no such row left, historyId becomes 0 and the history is detached. A missing
     * conversation is left alone.
     */
    private void refreshConversationAfterDelete(String myUserName, String target) {
        long chatId = chatServerService.getCurrentChatServerId();
        ChatHistory lastChatHistory = getLatestWithoutWithdrawChatHistory(myUserName, target, chatId);
        ChatConversation conversation = conversationDao.getChatConversation(myUserName, chatId, target);
        if (conversation != null) {
            if (lastChatHistory != null) {
                conversation.setHistoryId(lastChatHistory.getId());
                conversation.setLatestMessageDate(lastChatHistory.getCreateTime());
                conversation.setTarget(lastChatHistory.getTarget());
                conversation.setTargetNickName(lastChatHistory.getTargetNickName());
            } else {
                conversation.setHistoryId(0L);
                conversation.setChatHistory(null);
            }
            daoSession.getChatConversationDao().save(conversation);
            resetChatConversationCache();
        }
    }

    @Nullable
    private ChatHistory updateSendStatus(XMPPAccount account, String stanzaId, boolean isSuccess) {
        return updateSendStatusWithTime(account, stanzaId, isSuccess, null);
    }

    /**
     * Matches only the first row for this account user name and stanza id. The status, and a
     * positive timeStamp as the new createTime, are written only when the status actually changes.
     * Returns the row even when nothing changed, and null when no row matches or the query throws.
     */
    @Nullable
    private ChatHistory updateSendStatusWithTime(XMPPAccount account, String stanzaId, boolean isSuccess,Long timeStamp) {
        List<ChatHistory> chatHistoryList = null;
        ChatHistory chatHistory = null;
        QueryBuilder<ChatHistory> queryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition whereCondition = queryBuilder.and(ChatHistoryDao.Properties.UserName.eq(account.getUserName()),
                ChatHistoryDao.Properties.StanzaId.eq(stanzaId));

        try {
            chatHistoryList = queryBuilder.where(whereCondition).limit(1).list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }

        if (chatHistoryList != null && chatHistoryList.size() > 0) {
            chatHistory = chatHistoryList.get(0);
            IMMessageStatus statusNeedToUpdate = isSuccess ?IMMessageStatus.send_success :IMMessageStatus.send_fail;
            if (!statusNeedToUpdate.equals(chatHistory.getImMessageStatus())) {
                // update status
                chatHistory.setImMessageStatus(statusNeedToUpdate);
                // The server time replaces the local send time only when positive, and only
                // together with a status change.
                if(timeStamp!=null && timeStamp>0){
                    chatHistory.setCreateTime(new Date(timeStamp));
                }
                saveChatHistorySafe(chatHistory);

            }
        }

        return chatHistory;
    }

    /**
     * Writes only the rows whose top flag differs, and resets the conversation cache only when
     * something was written.
     */
    private void setConversationTopStatus(String currentUser, String targetAtDoMain, long chatId, boolean isTop) {
        List<ChatConversation> chatConversations = conversationDao.getChatConversations(currentUser, chatId, targetAtDoMain);

        if (chatConversations != null && chatConversations.size() > 0) {
            List<ChatConversation> conversations = new ArrayList<>();
            for (ChatConversation chatConversation : chatConversations) {
                boolean isNeedToSave = false;
                if (chatConversation.getTop() != isTop) {
                    chatConversation.setTop(isTop);
                    isNeedToSave = true;
                }
                if (isNeedToSave) {
                    conversations.add(chatConversation);
                }
            }

            if (conversations.size() > 0) {
                daoSession.getChatConversationDao().saveInTx(conversations);
                resetChatConversationCache();
            }
        }
    }

    /**
     * Rebuilds the single conversation row for (user name, target, company id) from a newly saved
     * history row. It reads the existing rows and carries over top, draft, last-read markers,
     * title, avatar and the group at-me and essence markers. It then deletes every existing row
     * and inserts a fresh one, so the conversation's row id changes on every call. It is
     * synchronized because atMeNickName is shared instance state and because the
     * delete-then-insert must not interleave with another rebuild of the same conversation.
     */
    private synchronized void updateConversation(ChatHistory chatHistory, boolean isChangeUnReadCount) {
        String companyId = chatHistory.getFromCompanyId();
        String myUserName = chatHistory.getUserName();
        String target = chatHistory.getTarget();
        String from = chatHistory.getFrom();
        // Own group messages are cached under the "to" address and all other messages under
        // "from". The resulting key must have the same shape that checkReceivedMessage builds from
        // an incoming stanza.
        String fromWithOriginSendTo = chatHistory.isSendFromMe() && ChatType.group.equals(chatHistory.getChatType()) ? chatHistory.getTo() : from;
        String messageId = chatHistory.getStanzaId();

        // If any of the three keys is empty, the conversation is left untouched, but the history
        // row saved by the caller stays in place.
        if (TextUtils.isEmpty(myUserName) || TextUtils.isEmpty(target) || TextUtils.isEmpty(companyId)) {
            return;
        }

        //清除匹配的会话，理论上一个会话只有一条记录..
        QueryBuilder<ChatConversation> chatConversationQueryBuilder = daoSession.getChatConversationDao().queryBuilder();
        WhereCondition myUserCon = ChatConversationDao.Properties.UserName.eq(myUserName);
        WhereCondition targetCon = ChatConversationDao.Properties.Target.eq(target);
        WhereCondition companyCon = ChatConversationDao.Properties.CompanyId.eq(companyId);
        chatConversationQueryBuilder.where(chatConversationQueryBuilder.and(myUserCon, targetCon, companyCon));
        List<ChatConversation> chatConversations;
        try {
            chatConversations = chatConversationQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, "updateConversation had an exception. chatHistoryId=" + chatHistory.getId()
                    + " target=" + target + " messageId=" + chatHistory.getStanzaId() + " exception:" + e.toString());

            //query again with raw sql
            chatConversations = getChatConversationsWithRawQuery(myUserName, target, companyId);
        }

        ChatType chatType = chatHistory.getChatType();
        Long lastReadMessageTime = 0L;
        atMeNickName = null;
        StringBuilder logSb = new StringBuilder();
        int unReadCount;
        int someOneAtMeFlag = 0;
        Long firstAtMeHistoryId = null;
        Long firstAtMeIndex = null;
        boolean newEssenceKanban = false;
        Long firstNewEssenceIndex = null;
        String newEssenceHisRealId = null;
        String draft = null;
        String lastReadMessageId = null;
        boolean top;
        ChatConversation currentConversation = null;
        ChatHistory latestChatHistoryInConv = null;

        if (chatConversations != null && chatConversations.size() > 0) {
            int recordSize = chatConversations.size();
            if (recordSize > 1) {
                for (int i = 0; i < recordSize; i++) {
                    logSb.append("updateConversation had more records.[").append(i).append("]=").append(chatConversations.get(i).toString());
                }
            }
            // Only the first row supplies the carried-over state. Any further rows are only logged
            // and are deleted along with it below.
            ChatConversation oldDataObj = chatConversations.get(0);
            currentConversation = oldDataObj;
            top = oldDataObj.getTop();
            latestChatHistoryInConv = oldDataObj.getChatHistory();
            // With a recorded read time, the unread count is recounted from history newer than
            // that time. Without one, the stored count is incremented. For example, a stored 3
            // becomes 4, or stays 3 when isChangeUnReadCount is false.
            if (isChangeUnReadCount && oldDataObj.getLastReadMessageTime() != null && oldDataObj.getLastReadMessageTime() > 0) {
                // query unread count depend on lastReadMsgTime
                unReadCount = getUnreadCountForConversation(myUserName, target, oldDataObj.getLastReadMessageTime(), chatHistory.getUserAtDomain());
                logSb.append("\n").append("conLastMsgReadTime:")
                        .append(oldDataObj.getLastReadMessageTime())
                        .append("\n").append("oldChatConversation is exists, get unread count from chat history:")
                        .append(unReadCount);
            } else {
                if (isChangeUnReadCount) {
                    unReadCount = oldDataObj.getUnReadMsgCnt() + 1;
                } else {
                    unReadCount = oldDataObj.getUnReadMsgCnt();
                }
                logSb.append("\n").append("oldChatConversation get last read message time = 0---unread count:").append(unReadCount);
            }
            logSb.append("\n").append("chatConversationId-:" + oldDataObj.getId());
            logSb.append("\n").append("historyId:").append(oldDataObj.getHistoryId());
            logSb.append("\n").append("old-unReadCount:").append(oldDataObj.getUnReadMsgCnt());
            logSb.append("\n");

            if (ChatType.group.equals(chatType)) {
                // 清除pending群组会话
                removeRoomConversation(chatHistory.getUserAtDomain(), chatHistory.getTarget(), Long.parseLong(companyId));
                // A new essence message ("add_answer") takes precedence over an at-me in the same
                // message. The at-me flag is cleared, but an existing at-me index still advances
                // and a missing one starts here.
                boolean isNewEssenceKanban = newEssenceKanban(chatHistory);
                boolean someOneAtMe = isSomeOneAtMe(chatHistory);

                if (isNewEssenceKanban) {
                    // The stored essence message id is kept while the conversation is already
                    // flagged. Otherwise the id is taken from this message's data.message_id.
                    newEssenceHisRealId = oldDataObj.getEssenceRealMessageId();
                    if (!oldDataObj.getNewEssenceKanban() || TextUtils.isEmpty(newEssenceHisRealId)) {
                        newEssenceHisRealId = getRealEssenceKanbanId(chatHistory);
                    }
                    // The at-me and essence indices count how many messages have arrived since the
                    // marked message, so each new message adds 1 to a stored index. For example,
                    // the first at-me message starts at 0, and after two more messages the stored
                    // value is 2. That matches the newest-first position that
                    // getTargetHistoryIndex and getHistoryEssenceIndex compute.
                    Long oldNewEssIndex = oldDataObj.getFirstNewEssenceIndex();
                    if (oldNewEssIndex != null) {
                        firstNewEssenceIndex = oldNewEssIndex + 1;
                    } else {
                        // A first essence index is looked up by position in the full newest-first
                        // history. The new row is already saved at this point, so it is included
                        // in that lookup. The result is null when the id is empty or not found.
                        firstNewEssenceIndex = getInstance().getHistoryEssenceIndex(myUserName, companyId, target, newEssenceHisRealId);
                    }

                    Long oldFirstAtMeIndex = oldDataObj.getFirstAtMeIndex();
                    if (oldFirstAtMeIndex != null) {
                        firstAtMeIndex = oldFirstAtMeIndex + 1;
                        firstAtMeHistoryId = oldDataObj.getFirstAtMeHistoryId();
                    } else {
                        firstAtMeIndex = 0L;
                        firstAtMeHistoryId = chatHistory.getId();
                    }
                    newEssenceKanban = true;
                    someOneAtMeFlag = 0;
                } else if (someOneAtMe) {
                    Long oldFirstAtMeIndex = oldDataObj.getFirstAtMeIndex();
                    if (oldFirstAtMeIndex != null) {
                        firstAtMeIndex = oldFirstAtMeIndex + 1;
                        firstAtMeHistoryId = oldDataObj.getFirstAtMeHistoryId();
                        atMeNickName = oldDataObj.getTargetNickName();
                    } else {
                        firstAtMeIndex = 0L;
                        firstAtMeHistoryId = chatHistory.getId();
                        atMeNickName = chatHistory.getTargetNickName();
                    }
                    Long oldNewEssIndex = oldDataObj.getFirstNewEssenceIndex();
                    if (oldNewEssIndex != null) {
                        firstNewEssenceIndex = oldNewEssIndex + 1;
                    }
                    newEssenceKanban = false;
                    newEssenceHisRealId = null;
                    someOneAtMeFlag = 1;
                } else {
                    newEssenceKanban = oldDataObj.getNewEssenceKanban();
                    newEssenceHisRealId = oldDataObj.getEssenceRealMessageId();
                    Long oldNewEssIndex = oldDataObj.getFirstNewEssenceIndex();
                    if (oldNewEssIndex != null) {
                        firstNewEssenceIndex = oldNewEssIndex + 1;
                    }
                    someOneAtMeFlag = oldDataObj.getSomeOneAtMe() ? 1 : 0;
                    Long oldFirstAtMeIndex = oldDataObj.getFirstAtMeIndex();
                    if (oldFirstAtMeIndex != null) {
                        firstAtMeIndex = oldFirstAtMeIndex + 1;
                        firstAtMeHistoryId = oldDataObj.getFirstAtMeHistoryId();
                    }
                }

            } else {
                // Single chats never carry at-me or essence markers, and their indices stay null.
                someOneAtMeFlag = 0;
                newEssenceKanban = false;
            }

            lastReadMessageId = oldDataObj.getLastReadMessageId();
            lastReadMessageTime = oldDataObj.getLastReadMessageTime();
            draft = oldDataObj.getDraft();
        } else {
            // A brand-new conversation takes its pin state from UserTopListService and counts this
            // message as its only unread one.
            top = UserTopListService.getInstance().getChatConversationTopStatus(chatHistory.getTarget());
            unReadCount = isChangeUnReadCount ? 1 : 0;

            if (ChatType.group.equals(chatType)) {
                boolean someOneAtMe = isSomeOneAtMe(chatHistory);
                if (someOneAtMe) {
                    someOneAtMeFlag = 1;
                    firstAtMeIndex = 0L;
                    firstAtMeHistoryId = chatHistory.getId();
                    atMeNickName = chatHistory.getTargetNickName();
                }
                newEssenceKanban = newEssenceKanban(chatHistory);
                if (newEssenceKanban) {
                    firstNewEssenceIndex = 0L;
                }
            }

            logSb.append("\nupdateConversation had no record. chatHistoryId=").append(chatHistory.getId()).append(" messageId=")
                    .append(chatHistory.getStanzaId()).append(" target=").append(target).append(" unreadCount=").append(unReadCount);
        }
        //2.创建新的会话记录
        ChatConversation chatConversation = new ChatConversation();
        // The id is cleared so that insert assigns a new row id. The old rows are deleted just
        // before that insert.
        chatConversation.setId(null);
        chatConversation.setUnReadMsgCnt(unReadCount);
        chatConversation.setCompanyId(String.valueOf(companyId));
        if (ChatType.group.equals(chatType)) {

            chatConversation.setFirstAtMeIndex(firstAtMeIndex);
            chatConversation.setSomeOneAtMe(someOneAtMeFlag != 0);
            chatConversation.setFirstAtMeHistoryId(firstAtMeHistoryId);
            chatConversation.setNewEssenceKanban(newEssenceKanban);
            chatConversation.setEssenceRealMessageId(newEssenceHisRealId);
            chatConversation.setFirstNewEssenceIndex(firstNewEssenceIndex);
            // The two markers exclude each other. If an essence message arrives, the at-me flag is
            // cleared; if the at-me flag is set, the essence flag is cleared. When both are set,
            // which only the new-conversation path allows, both end up false.
            if (newEssenceKanban) {
                chatConversation.setSomeOneAtMe(false);
            }
            if (someOneAtMeFlag != 0) {
                chatConversation.setNewEssenceKanban(false);
            }

            //清除pending群组会话
            removeRoomConversation(chatHistory.getUserAtDomain(), chatHistory.getTarget(), Long.parseLong(companyId));
        }

        chatConversation.setChatType(chatType);
        ChatHistory lastRentChatHistory;
        // Messages can be saved out of order. When the incoming message is older than the one the
        // conversation already shows, the conversation keeps the newer history and its date, so
        // latestMessageDate does not move backwards. The incoming message's createTime must not be
        // null here.
        if (latestChatHistoryInConv != null && chatHistory.getCreateTime().before(latestChatHistoryInConv.getCreateTime())) {
            String companyId_old = latestChatHistoryInConv.getFromCompanyId();
            String myUserName_old = latestChatHistoryInConv.getUserName();
            String target_old = latestChatHistoryInConv.getTarget();
            ChatType chatType_old = latestChatHistoryInConv.getChatType();
            // keep the newer history only when it belongs to the same conversation
            if (!TextUtils.equals(myUserName, myUserName_old) ||
                    !TextUtils.equals(target, target_old) ||
                    !TextUtils.equals(companyId, companyId_old) ||
                    !chatType.equals(chatType_old)) {
                lastRentChatHistory = chatHistory;
            } else {
                lastRentChatHistory = latestChatHistoryInConv;
            }
        } else {
            lastRentChatHistory = chatHistory;
        }
        chatConversation.setChatHistory(lastRentChatHistory);
        chatConversation.setHistoryId(lastRentChatHistory.getId());
        chatConversation.setLatestMessageDate(lastRentChatHistory.getCreateTime());

        if (ChatType.group.equals(chatType)) {
            // A group with an unread at-me shows the nick name of the first at-me message rather
            // than that of the latest message.
            if (chatConversation.getSomeOneAtMe()) {
                if(chatConversation.getFirstAtMeHistoryId() != null){
                    ChatHistory atmeHistory = getChatHistoryByHistoryId(chatConversation.getFirstAtMeHistoryId());
                    // A row that is gone falls back to the latest message's nick name.
                    chatConversation.setTargetNickName(atmeHistory != null ? atmeHistory.getTargetNickName() : lastRentChatHistory.getTargetNickName());
                }else{
                    if(!TextUtils.isEmpty(atMeNickName)){
                        chatConversation.setTargetNickName(atMeNickName);
                    } else {
                        chatConversation.setTargetNickName(lastRentChatHistory.getTargetNickName());
                    }
                }
            } else {
                chatConversation.setTargetNickName(lastRentChatHistory.getTargetNickName());
            }
        } else {
            chatConversation.setTargetNickName(lastRentChatHistory.getTargetNickName());
        }
        chatConversation.setTarget(lastRentChatHistory.getTarget());
        chatConversation.setUserName(lastRentChatHistory.getUserName());
        chatConversation.setDraft(draft);
        chatConversation.setTop(top);
        chatConversation.setLastReadMessageId(lastReadMessageId);
        chatConversation.setLastReadMessageTime(lastReadMessageTime);
        // single chat session conversationTitle uses couple_conversation_title
        if (currentConversation != null) {
            // A title or avatar already stored on the old row is kept. Only a missing one is
            // filled in from contact info.
            if (!TextUtils.isEmpty(currentConversation.getCoupleConversationTitle())) {
                chatConversation.setCoupleConversationTitle(currentConversation.getCoupleConversationTitle());
            } else {
                ContactImInfo contactInfo = IMContactsService.getInstance().getContactInfo((User) null, lastRentChatHistory.getUserAtDomain(), lastRentChatHistory.getTarget());
                if (contactInfo != null) {
                    if (!TextUtils.isEmpty(contactInfo.getRemark())) {
                        chatConversation.setCoupleConversationTitle(contactInfo.getRemark());
                    } else {
                        chatConversation.setCoupleConversationTitle(contactInfo.getNickName());
                    }
                }

            }

            if (!TextUtils.isEmpty(currentConversation.getCoupleTargetAvatar())) {
                chatConversation.setCoupleTargetAvatar(currentConversation.getCoupleTargetAvatar());
            } else {
                ContactImInfo contactInfo = IMContactsService.getInstance().getContactInfo((User) null, lastRentChatHistory.getUserAtDomain(), lastRentChatHistory.getTarget());
                if (contactInfo != null) {
                    chatConversation.setCoupleTargetAvatar(contactInfo.getAvatar());
                }
            }
        } else {
            ContactImInfo contactInfo = IMContactsService.getInstance().getContactInfo((User) null, lastRentChatHistory.getUserAtDomain(), lastRentChatHistory.getTarget());
            if (contactInfo != null) {
                //TODO 目前设计增加了联系人表，但是刷新逻辑未加上，无备注时才展示昵称
                if (!TextUtils.isEmpty(contactInfo.getRemark())) {
                    chatConversation.setCoupleConversationTitle(contactInfo.getRemark());
                } else {
                    chatConversation.setCoupleConversationTitle(contactInfo.getNickName());
                }
                chatConversation.setCoupleTargetAvatar(contactInfo.getAvatar());
            }
        }

        // All matching rows are removed, including any duplicates logged above, before a single
        // new row is inserted. The only caller runs this inside runInTx, so the delete and the
        // insert commit together.
        if (chatConversations != null && chatConversations.size() > 0) {
            daoSession.getChatConversationDao().deleteInTx(chatConversations);
        }

        long id = daoSession.getChatConversationDao().insert(chatConversation);
        logSb.append("updateConversation finished. rid=").append(chatConversation.getId()).append(" historyId=").append(chatConversation.getHistoryId()).append(" target=").append(target);
        LogUtils.v(logName, logSb.toString());
        resetChatConversationCache();
        // An insert that returns no row id is retried once on the IO pool through
        // retryUpdateConversation. That retry runs outside this method's lock and outside the
        // caller's transaction, after the old rows are already gone.
        if(id<=0){
            final ChatConversation finalConversation = chatConversation;
            String finalMyUser = fromWithOriginSendTo;
            String finalMessageId = messageId;
            ThreadPoolUtils.executeOnIo(()-> retryUpdateConversation(finalConversation, finalMyUser, finalMessageId),50);
        } else {
            // The duplicate-receive key is written only after the conversation row exists, so
            // checkReceivedMessage never reports a message whose conversation was not stored.
            cacheReceivedMsg(fromWithOriginSendTo, messageId);
        }
        MsgReceiveAndUpdateConvLog.getInstance().appendDataBaseConvLog(lastRentChatHistory,logSb.toString());
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock prevents two instances.
     */
    public static IMChatDataDao getInstance() {
        if (instance == null) {
            synchronized (IMChatDataDao.class) {
                if (instance == null) {
                    instance = new IMChatDataDao();
                }
            }

        }
        return instance;
    }

    /**
     * Blanks the latest message of a single chat conversation. The body becomes "", the chat type
     * and extend "type" become "text", "data-type" is removed, and "data" becomes the string "{}".
     * For example, {"type":"image","data-type":"img","data":{...}} becomes
     * {"type":"text","data":"{}"}. Any exception, including a missing conversation or history, is
     * only logged.
     */
    private void clearChatContent(String currentUser,long chatId,String targetAtDoMain){
        try{
            ChatConversation chatConversation = conversationDao.getSingleChatConversation(currentUser, chatId, targetAtDoMain);
            ChatHistory chatHistory = chatConversation.getChatHistory();
            String bestBody = "";
            String chatMsgType = "text";
            String extendData = chatHistory.getExtendData();
            JSONObject msgBody = new JSONObject(extendData);
            chatHistory.setBody(bestBody);
            chatHistory.setChatMsgType(chatMsgType);
            if(!TextUtils.isEmpty(msgBody.optString("type"))){
                msgBody.remove("type");
            }
            msgBody.put("type", chatMsgType);
            if(!TextUtils.isEmpty(msgBody.optString("data-type"))){
                msgBody.remove("data-type");
            }
            msgBody.remove("data");
            // "data" is stored as the string "{}", not as a JSON object.
            msgBody.put("data", "{}");
            chatHistory.setExtendData(msgBody.toString());
            updateChatHistory(chatHistory);
            chatConversation.setChatHistory(chatHistory);
            getInstance().getDaoSession().getChatConversationDao().update(chatConversation);
        } catch (Exception e){
            LogUtils.e(logName,"clearChatConvertion :"+e.getMessage());
        }
    }

    /**
     * Creates an empty single-chat conversation when none exists for the current user, target and
     * server. When several exist, only the one with the highest id is kept.
     */
    private void createChatConversationInternal(final String targetAtDomain, String finalTargetNickName){
        User myIMUser = UserService.getInstance().getCurrentUser();
        String companyId = String.valueOf(myIMUser.getChatServerId());
        //清除匹配的会话，理论上一个会话只有一条记录..
        QueryBuilder<ChatConversation> chatConversationQueryBuilder = daoSession.getChatConversationDao().queryBuilder();
        WhereCondition myUserCon = ChatConversationDao.Properties.UserName.eq(myIMUser.getImUser());
        WhereCondition targetCon = ChatConversationDao.Properties.Target.eq(targetAtDomain);
        WhereCondition companyCon = ChatConversationDao.Properties.CompanyId.eq(companyId);
        chatConversationQueryBuilder.where(chatConversationQueryBuilder.and(myUserCon, targetCon, companyCon));
        List<ChatConversation> chatConversations = chatConversationQueryBuilder.build().list();
        int size = chatConversations.size();
        if(size<1){
            ChatConversation chatConversation = new ChatConversation();
            chatConversation.setId(null);
            chatConversation.setCompanyId(companyId);
            chatConversation.setChatType(ChatType.user);
            chatConversation.setLatestMessageDate(new Date(System.currentTimeMillis()));
            chatConversation.setTarget(targetAtDomain);
            chatConversation.setTargetNickName(finalTargetNickName);
            chatConversation.setUserName(myIMUser.getImUser());
            // Only the cobot conversation is pinned on creation.
            chatConversation.setTop(Objects.equals(UserService.getInstance().getCurrentUser().getImCobotNameAtDomain(),targetAtDomain));
            daoSession.getChatConversationDao().insertOrReplace(chatConversation);
        } else {
            if(size>1){
                deleteDuplicateConversations(chatConversations);
            }
        }
    }

    /**
     * The id is a long, so the literal is appended straight into the SQL.
     */
    private void deleteChatHistoryById(long chatHistoryId) {
        String sql = "delete from CHAT_HISTORY where " + ChatHistoryDao.Properties.Id.columnName+"="+chatHistoryId;
        daoSession.getDatabase().execSQL(sql);
    }

    private static int compareConversationIds(ChatConversation o1, ChatConversation o2) {
        // 降序排序，ID较大的会排在前面
        return Long.compare(o2.getId(), o1.getId());
    }

    /**
     * Sorts the caller's list in place by descending id and deletes every entry except index 0.
     */
    private void deleteDuplicateConversations(List<ChatConversation> conversations) {
        Collections.sort(conversations, IMChatDataDao::compareConversationIds);
        for (int i = 1; i < conversations.size(); i++) {
            ChatConversation conversationToDelete = conversations.get(i);
            daoSession.getChatConversationDao().delete(conversationToDelete);
        }
    }

    /**
     * The listener is called only when rows were actually deleted.
     */
    private void deleteHistoryIgnoreResult(String myUserName, String target,BizIgnoreResultListener listener) {
        List<ChatHistory> chatHistories = deleteHistorys(myUserName, target);
        if (CommonUtils.isListNotEmpty(chatHistories) && listener != null) {
            listener.callback();
        }
    }

    /**
     * The listener is always called, with null when the read failed.
     */
    private void deleteHistoryWithResult(String myUserName, String target, BizResultListener<List<ChatHistory>> listener){
        List<ChatHistory> chatHistories = deleteHistorys(myUserName, target);
        if(listener!=null){
            listener.callback(chatHistories);
        }
    }

    /**
     * An empty path or a missing file is ignored, and a failed delete is only logged.
     */
    private void deleteLocalFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File localFile = new File(filePath);
            if (localFile.exists()) {
                boolean result = localFile.delete();
                LogUtils.d(logName, "withdraw local file " + filePath + ", result:" + result);
            }
        }
    }

    private void removeRoomConversation(String domain, String roomName, long compId) {
        ChatRoomEntity room = chatRoomDao.getChatRoomEntity(domain, roomName);
        if (room != null && room.getRoomType() == 4 && room.getRefImUserName() != null) {
            // 若成功获取到群正式号，删除等待中群组聊天会话
            String conTargetName = room.getRefImUserName();
            conTargetName = conTargetName + "@im.example";
            conversationDao.deleteConversationByTarget(UserService.getInstance().getCurrentUser().getImUser(), conTargetName, compId);
            QuitOrDismissGroupEvent dismiss = new QuitOrDismissGroupEvent();
            dismiss.setTargetAtDomain(conTargetName);
            EventBus.getDefault().post(dismiss);
        }
    }

    //查询数据库-会话，原生sql容错方法
    private List<ChatConversation> getChatConversationsWithRawQuery(String myUserName, String target, String companyId) {
        List<ChatConversation> chatConversations = null;
        String sql = "select * from CHAT_CONVERSATION where " + ChatConversationDao.Properties.UserName.columnName + "=? and " +
                ChatConversationDao.Properties.Target.columnName + "=? and " +
                ChatConversationDao.Properties.CompanyId.columnName + "=? ";
        // String.valueOf turns a null argument into the text "null", so a null key matches no real
        // row instead of throwing.
        String[] args = new String[]{String.valueOf(myUserName), String.valueOf(target), String.valueOf(companyId)};
        Cursor cursor = daoSession.getChatConversationDao().getDatabase().rawQuery(sql, args);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    chatConversations = new ArrayList<>();
                    // readEntity with offset 0 relies on "select *" returning the columns in
                    // entity order.
                    do {
                        //获取每一列的值
                        chatConversations.add(daoSession.getChatConversationDao().readEntity(cursor, 0));
                    }
                    while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                LogUtils.e(logName, ex);
                chatConversations = null;
            } finally {
                CommonUtils.closeSafe(cursor);
            }
        }
        // Never returns null. An empty result or an error both give an empty list.
        return chatConversations != null ? chatConversations : new ArrayList<>();
    }

    @NonNull
    private List<ChatHistory> queryChatHistoriesByIds(List<Long> ids) {
        List<ChatHistory> chatHistoryList = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        chatHistoryQueryBuilder.where(ChatHistoryDao.Properties.Id.in(ids));
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);

        try {
            // 查询历史纪录
            chatHistoryList = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        return chatHistoryList != null ? chatHistoryList : new ArrayList<>();
    }

    /**
     * Splits the id list into IN clauses of at most 990 ids, which keeps each query under SQLite's
     * long-standing default limit of 999 bound parameters. Each batch is ordered by createTime on
     * its own, so the combined list is not globally ordered. Null or empty input gives an empty
     * list.
     */
    @NonNull
    private List<ChatHistory> queryChatHistoriesByIdsBatched(List<Long> ids) {
        List<ChatHistory> results = new ArrayList<>();
        if(ids!=null && ids.size()>0){
            if(ids.size()<990){
                List<ChatHistory> chatHistories = queryChatHistoriesByIds(ids);
                results.addAll(chatHistories);
            } else {
                // query in batches of 990 ids
                int multiple = ids.size()/990+1;
                List<Long> dataList = null;
                // For example, 2000 ids give 2000 / 990 + 1 = 3 pages: [0,990), [990,1980) and
                // [1980,2000). Exactly 1980 ids also give 3 pages, and the last one is empty.
                for(int i=0;i<multiple;i++){
                    if(i==multiple-1){
                        //last page
                        dataList = ids.subList(i*990, ids.size());
                    } else {
                        dataList = ids.subList(i*990,(i+1)*990);
                    }
                    List<ChatHistory> chatHistoryList = queryChatHistoriesByIds(dataList);
                    if(chatHistoryList!=null){
                        results.addAll(chatHistoryList);
                    }
                }
            }
        }
        return results;
    }

    //获取最近的聊天记录，可排除撤回消息
    @Nullable
    private ChatHistory queryLatestChatHistory(String myUserName, String target, long chatId, boolean exceptWithdrawed) {
        List<ChatHistory> chatHistories = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        List<WhereCondition> conditions = new ArrayList<>();
        conditions.add(ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)));
        if (exceptWithdrawed) {
            conditions.add(ChatHistoryDao.Properties.ImMessageStatus.notEq(IMMessageStatus.withdrawed));
        }
        WhereCondition[] otherConditions = conditions.toArray(new WhereCondition[conditions.size()]);

        chatHistoryQueryBuilder.where(chatHistoryQueryBuilder.and(ChatHistoryDao.Properties.UserName.eq(myUserName),
                ChatHistoryDao.Properties.Target.eq(target),
                otherConditions
        ));
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        chatHistoryQueryBuilder.limit(1);

        try {
            // 查询历史纪录
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        return chatHistories != null && chatHistories.size() > 0 ? chatHistories.get(0) : null;
    }

    /**
     * Produces "type, " or "type, ,fileName". The "type" field wins over "data-type". For example,
     * {"type":"file","data":{"file_name":"a.pdf"}} gives "file, ,a.pdf", which splits on "," into
     * ["file", " ", "a.pdf"], with the file name at index 2. Without a file name the split has
     * only two parts. Unparsable JSON gives "", whose first part is "".
     */
    private String parseExtendDataType(String extendData) {
        String result = "";
        try {
            JSONObject extendJson = new JSONObject(extendData);
            String messageType = extendJson.optString("type");
            String dataType = extendJson.optString("data-type");
            JSONObject data = extendJson.optJSONObject("data");
            if (StringUtils.isBlank(messageType)) {
                result = dataType + ", ";
            } else {
                result =  messageType + ", ";
            }
            if (data != null && StringUtils.isNotBlank(data.optString("file_name"))) {
                result = result + "," + data.optString("file_name");
            }
        } catch (JSONException e) {
            LogUtils.e(logName, e);
        }
        return result;
    }

    private void createChatConversationAsync(String targetAtDomain, String finalTargetNickName){
        createChatConversationInternal(targetAtDomain,finalTargetNickName);
    }

    public void AddImRobot() {
        createChatConversation(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain(), UserService.getInstance().getCurrentUser().getImRobotName());
    }

    public void cancelTopForAssociateAccount(String userId, String imUser) {
        associateAccountDao.cancelTopForAssociateAccount(userId, imUser);

    }

    public void cancelTopForCurrentAccount(String currentUser, String targetAtDoMain, long chatId) {
        setConversationTopStatus(currentUser, targetAtDoMain, chatId, false);
    }

    /**
     * Without a cobot URL the cobot conversation is removed; otherwise it is created.
     */
    public void checkIsNeedImCobot() {
        if (TextUtils.isEmpty(ChatServerService.getInstance().getCurrentChatServer().getCobotUrl())) {
            deleteConversationByTarget(UserService.getInstance().getCurrentUser().getImUser(),
                    UserService.getInstance().getCurrentUser().getImCobotNameAtDomain(),
                    UserService.getInstance().getCurrentUser().getChatServerId());
        } else {
            saveImCobotTip();
        }
    }

    /**
     * 防止重复接收消息，通过缓存stanzaId进行判断
     */
    public boolean checkReceivedMessage(Message xmppMes) {
        boolean isContain = false;
        if (xmppMes != null) {
            // The key has to match the one cacheReceivedMsg writes: the sender's local@domain, "_"
            // and the stanza id. Only this in-memory cache is consulted, and a null message gives
            // false.
            String fromAtDoMain = StringUtils.getLocalAtDomain(xmppMes.getFrom().toString());
            String cacheKey = fromAtDoMain + "_" + xmppMes.getStanzaId();
            isContain = receivedMsgTimes.containsKey(cacheKey);
            SmackGroupMsgReceiveLog.getInstance().appendReceiveFromCacheLog(xmppMes,isContain);
        }
        return isContain;
    }

    /**
     * Empty user or target does nothing. On the thread named "main" the work runs on the IO pool.
     */
    public void clearChatConvertion(String currentUser, long chatId, String targetAtDoMain){
        if(TextUtils.isEmpty(currentUser) || TextUtils.isEmpty(targetAtDoMain)){
            return;
        }
        if(TextUtils.equals(Thread.currentThread().getName(),"main")){
            ThreadPoolUtils.executeOnIo(new Runnable() {
                @Override
                public void run() {
                    clearChatContent(currentUser,chatId,targetAtDoMain);
                }
            });
        } else {
            clearChatContent(currentUser,chatId,targetAtDoMain);
        }
    }

    //清除未读消息数目
    public void clearConversationUnreadCount(String myUserName, long companyId) {
        conversationDao.clearConversationUnreadCount(myUserName, companyId);
    }

    public void clearYesPMPAssistantUnreadCount() {
        QueryBuilder<ChatConversation> chatConversationQueryBuilder = daoSession.getChatConversationDao().queryBuilder();
        String currentUsername = "YesPMPAssistantIdentity";
        WhereCondition myUserCon = ChatConversationDao.Properties.UserName.eq(currentUsername);
        WhereCondition targetCon = ChatConversationDao.Properties.Target.eq(currentUsername);
        chatConversationQueryBuilder.where(chatConversationQueryBuilder.and(myUserCon, targetCon));
        List<ChatConversation> chatConversations = chatConversationQueryBuilder.limit(1).build().list();
        if(chatConversations!=null && chatConversations.size()>0){
            ChatConversation chatConversation = chatConversations.get(0);
            chatConversation.setUnReadMsgCnt(0);
            daoSession.getChatConversationDao().insertOrReplace(chatConversation);
            UpdateConversationEvent updateConversationEvent = new UpdateConversationEvent();
            updateConversationEvent.setTargetAtDomain(currentUsername);
            EventBus.getDefault().post(updateConversationEvent);
        }
    }

    //单聊转多人
    public void convertCoupleToMultiChat(String domainName, String targetUserName) {
        User myIMUser = UserService.getInstance().getCurrentUser();
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition myUserCon = ChatHistoryDao.Properties.UserName.eq(myIMUser.getImUser());
        WhereCondition targetCon = ChatHistoryDao.Properties.Target.eq(targetUserName + "@im.example");
        List<ChatHistory> chatHistories = chatHistoryQueryBuilder.where(chatHistoryQueryBuilder.and(myUserCon, targetCon)).build().forCurrentThread().list();

        for (ChatHistory data : chatHistories) {
            data.setTarget(domainName);
            data.setChatType(ChatType.group);
            data.setMultiChatType("0");
        }
        daoSession.getChatHistoryDao().updateInTx(chatHistories);
    }

    /**
     * The check compares the thread name with "main". On that thread creation is queued on the IO
     * pool; elsewhere it runs inline.
     */
    public void createChatConversation(String targetAtDomain, String targetNickname) {
        resetChatConversationCache();
        if(TextUtils.equals(Thread.currentThread().getName(),"main")){
            ThreadPoolUtils.executeOnIo(()-> createChatConversationAsync(targetAtDomain, targetNickname));
        } else {
            createChatConversationInternal(targetAtDomain, targetNickname);
        }
    }

    public List<ChatHistory> delDestoryMsgChat() {
        return destroyMsgDao.delDestoryMsgChat();
    }

    public void delMultiMsgForward() {
        multiMsgForwardDao.delMultiMsgForward();
    }

    /**
     * Deletes the rows one by one and leaves the full-text index unchanged.
     */
    public void delectMsgFroDeviceManage(String imUserName, String companyId) {
        List<ChatHistory> chatListCache = getChatByUsernameCompany(imUserName, companyId);
        for (ChatHistory data : chatListCache) {
            daoSession.getChatHistoryDao().delete(data);
        }
    }

    /**
     * History and its full-text index are cleared together so search returns no stale ids.
     */
    public void deleteAllChatHistoryData() {
        daoSession.getChatHistoryDao().deleteAll();
        ftsKeyDbDao.deleteAll();
    }

    public void deleteAllConversationData() {
        daoSession.getChatConversationDao().deleteAll();
        daoSession.getAssociateAccountDao().deleteAll();
        resetChatConversationCache();
    }

    /**
     * Deletes the files and clears the paths only on the entity. The caller must save the row.
     */
    public void deleteAllLocalFile(ChatHistory chatHistory) {
        deleteLocalFile(chatHistory.getLocalFilePath());
        chatHistory.setLocalFilePath(null);
        deleteLocalFile(chatHistory.getLocalImagePath());
        chatHistory.setLocalImagePath(null);
        deleteLocalFile(chatHistory.getLocalThumbImagePath());
        chatHistory.setLocalThumbImagePath(null);
    }

    public void deleteChatRoom(String roomAtDomain) {
        chatRoomDao.deleteChatRoom(roomAtDomain);
    }

    //删除会话记录
    public void deleteConversationByTarget(String myUserName, String target, long chatId) {
        conversationDao.deleteConversationByTarget(myUserName, target, chatId);
    }

    public void deleteConversationsByCompanyId(String userName, long companyId) {
        conversationDao.deleteConversationsByCompanyId(userName, companyId);
    }

    public boolean deleteDomainHistoryByDomain(String domain) {
        return domainInfoDao.deleteDomainHistoryByDomain(domain);
    }

    public void deleteHistory(String myUserName, String target, BizIgnoreResultListener listener) {
        if (!target.contains("@")) {
            target = target + "@im.example";
        }
        if(TextUtils.equals(Thread.currentThread().getName(),"main")){
            String finalTarget = target;
            ThreadPoolUtils.executeOnIo(()-> deleteHistoryInBackground(myUserName, finalTarget,listener));
        } else {
            deleteHistoryIgnoreResult(myUserName, target, listener);
        }

    }

    /**
     * Same read-then-delete order as deleteHistorys, so the full-text entries of every deleted row
     * can be dropped. Returns true only when rows were read before the delete.
     */
    public boolean deleteHistoryByUserName(String myUserName, long chatId) {
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition myUserCon = ChatHistoryDao.Properties.UserName.eq(myUserName);
        WhereCondition chatId_con = ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId));
        chatHistoryQueryBuilder.where(chatHistoryQueryBuilder.and(myUserCon, chatId_con));
        List<ChatHistory> chatHistories = null;
        try {
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        chatHistoryQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        boolean isDelete = false;
        if (chatHistories != null && chatHistories.size() > 0) {
            Set<Long> provilegeKey = new HashSet<>();
            for (ChatHistory chatHistory : chatHistories) {
                provilegeKey.add(chatHistory.getId());
            }
            ftsKeyDbDao.deleteHistoryRecords(provilegeKey);
            isDelete = true;
        }
        return isDelete;
    }

    /**
     * The rows are read before the bulk delete so their ids can be removed from the full-text
     * index and their read-receipt rows cleared afterwards. If the read throws, the rows are still
     * deleted, but the index and receipts are left as they are and null is returned. Scope is the
     * current chat server.
     */
    public List<ChatHistory> deleteHistorys(String myUserName, String target) {
        long chatId = chatServerService.getCurrentChatServerId();

        List<ChatHistory> chatHistories = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition myUserCon = ChatHistoryDao.Properties.UserName.eq(myUserName);
        WhereCondition targetCon = ChatHistoryDao.Properties.Target.eq(target);
        WhereCondition companyIdCon = ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId));

        chatHistoryQueryBuilder.where(
                chatHistoryQueryBuilder.and(myUserCon, targetCon), companyIdCon
        );

        try {
            // 查询已经记录
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        // 删除历史记录
        chatHistoryQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        if (chatHistories != null && chatHistories.size() > 0) {
            Set<Long> provilegeKey = new HashSet<>();
            for (ChatHistory chatHistory : chatHistories) {
                provilegeKey.add(chatHistory.getId());
                // A message has either a reader-of-reader row or a reader-of-sender row. The
                // sender row is looked up only when no reader row exists.
                ReaderOfReaderEntity readOfReaderByMsgId = getReadOfReaderByMsgId(chatHistory.getStanzaId());

                if (readOfReaderByMsgId != null) {
                    removeReaderOfReaderMsg(readOfReaderByMsgId);
                } else {
                    ReaderOfSenderEntity readOfSenderByMsgId = getReadOfSenderByMsgId(chatHistory.getStanzaId());
                    removeReaderOfSenderMsg(readOfSenderByMsgId);
                }
            }
            ftsKeyDbDao.deleteHistoryRecords(provilegeKey);
        }
        return chatHistories;
    }

    /**
     * Turns the group domainName back into a single chat with targetUserName. It drops the room
     * and group conversation, deletes rows of multi-chat type 1 or -1, and rewrites the remaining
     * rows as a single chat. A conversation is then built from the newest rewritten row.
     */
    public void deleteM20Chat(String domainName, String targetUserName) {
        deleteChatRoom(domainName);
        User myIMUser = UserService.getInstance().getCurrentUser();
        deleteConversationByTarget(myIMUser.getImUser(), domainName, myIMUser.getChatServerId());

        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition myUserCon = ChatHistoryDao.Properties.UserName.eq(myIMUser.getImUser());
        WhereCondition targetCon = ChatHistoryDao.Properties.Target.eq(domainName);
        WhereCondition multiChatTypeCon = ChatHistoryDao.Properties.MultiChatType.in(1, -1);
        chatHistoryQueryBuilder.where(chatHistoryQueryBuilder.and(myUserCon, targetCon, multiChatTypeCon)).buildDelete().executeDeleteWithoutDetachingEntities();

        QueryBuilder<ChatHistory> remainingQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        List<ChatHistory> remainingHistories = remainingQueryBuilder.where(remainingQueryBuilder.and(myUserCon, targetCon)).orderDesc(ChatHistoryDao.Properties.CreateTime).list();

        String from_target = targetUserName + "@im.example";
        // Rows sent by the target become received messages. All others are rewritten as the
        // current user's own sent messages.
        for (ChatHistory chatHistory : remainingHistories) {
            if (chatHistory.getFrom().equals(from_target)) {
                chatHistory.setImMessageStatus(IMMessageStatus.receive_success);
            } else {
                chatHistory.setFrom(chatHistory.getUserAtDomain());
                chatHistory.setTargetNickName(myIMUser.getTrueName());
                chatHistory.setFromXhId(myIMUser.getMobile());
                chatHistory.setImMessageStatus(IMMessageStatus.send_success);
            }
            chatHistory.setChatType(ChatType.user);
            chatHistory.setTarget(from_target);
            chatHistory.setMultiChatType(null);
        }


        // The rows must be rewritten before saveAndUpdateConversation, which builds the
        // conversation from the first row's new target.
        daoSession.getChatHistoryDao().updateInTx(remainingHistories);

        // 创建C2C的conversation
        if (!remainingHistories.isEmpty()) {
            saveAndUpdateConversation(remainingHistories.get(0), false);
        }

        // 通知会话列表和群成员管理界面
        ConversationService.getInstance().postUpdateConversationEvent(domainName);

        ConversationService.getInstance().postUpdateConversationEvent(null);
    }

    /**
     * Deletes the rows and their full-text entries first, then refreshes the conversation so it no
     * longer points at a deleted row.
     */
    public synchronized void deleteMsgHistoryByIdList(Set<Long> provilegeKey,String myUserName, String target) {
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition whereCondition = ChatHistoryDao.Properties.Id.in(provilegeKey);
        chatHistoryQueryBuilder.where(whereCondition);
        chatHistoryQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        ftsKeyDbDao.deleteHistoryRecords(provilegeKey);
        refreshConversationAfterDelete(myUserName, target);
    }

    /**
     * chatId here is the history row id, used both for the delete and for the full-text entry.
     */
    public synchronized void deleteOneMsgHistory(Long chatId,String myUserName, String target) {
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        List<WhereCondition> whereConditions = new ArrayList<>();
        whereConditions.add(ChatHistoryDao.Properties.Id.eq(chatId));
        WhereCondition[] otherConditions = whereConditions.toArray(new WhereCondition[whereConditions.size()]);
        chatHistoryQueryBuilder.where(otherConditions[0]);
        chatHistoryQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        ftsKeyDbDao.deleteHistoryRecord(chatId);
        refreshConversationAfterDelete(myUserName, target);
    }

    public void dropTable() {
        LogUtils.i(logName, "begin to drop table");
        SharedPreferences preferences = XiaohuiApp.getApp().getApplicationContext().getSharedPreferences("isMoveHistoryData", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isMoved", false).apply();
        ftsKeyDbDao.dropTable();
        LogUtils.i(logName, "drop table end");
    }

    public RoomMember findConsulter(ChatRoomEntity room) {
        return chatRoomDao.findConsulter(room);
    }

    public String findCurrDutyServantTrueName(@Nullable ChatRoom room) {
        return chatRoomDao.findCurrDutyServantTrueName(room);
    }

    public List<IMContact> getAllContacts(String currentUserAtDoMain) {
        return contactDao.getAllContacts(currentUserAtDoMain);
    }

    //获取所有的会话列表
    public List<ChatConversation> getAllConversations(String myIMUserName, long chatId) {
        return conversationDao.getAllConversations(myIMUserName, chatId);
    }

    /**
     * Synchronized, so it waits for a running conversation rebuild or any other synchronized
     * member.
     */
    public synchronized List<ChatConversation> getAllConversationsSync(String myIMUserName, long chatId) {
        return conversationDao.getAllConversations(myIMUserName, chatId);
    }

    public List<ChatConversation> getAllGroupConversations(String myIMUserName, long chatId) {
        return conversationDao.getAllGroupConversations(myIMUserName, chatId);
    }

    public AssociateAccount getAssociateAccount(String imUser) {
        return associateAccountDao.getAssociateAccount(imUser);
    }

    public AssociateAccountDao getAssociateAccountDao() {
        return associateAccountDao;
    }

    public List<AssociateAccount> getAssociateAccountList(String myIMUserName) {
        return associateAccountDao.getAssociateAccountList(myIMUserName);
    }

    /**
     * Matches only text messages whose body contains "@". haveAtTarget selects messages from
     * others; without it, only the user's own messages are matched.
     */
    public List<ChatHistory> getAtChatHistory(String userName, String userAtDomain, String target, Integer pageNumber, String atTarget, boolean haveAtTarget) {
        long chatId = chatServerService.getCurrentChatServerId();
        List<ChatHistory> chatHistories = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition myUserCon = ChatHistoryDao.Properties.UserName.eq(userName);
        WhereCondition sendFromCon = ChatHistoryDao.Properties.UserAtDomain.eq(userAtDomain);
        WhereCondition targetCon = ChatHistoryDao.Properties.Target.eq(target);
        WhereCondition fromcompanyCon = ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId));
        WhereCondition bodyLke = ChatHistoryDao.Properties.Body.like("%@%");
        WhereCondition fromapartCon;
        if (haveAtTarget) {
            fromapartCon = ChatHistoryDao.Properties.From.notEq(userAtDomain);
        } else {
            fromapartCon = ChatHistoryDao.Properties.From.eq(userAtDomain);
        }

        WhereCondition chatMessageTypeCon = ChatHistoryDao.Properties.ChatMsgType.eq("text");
        if (atTarget != null) {
            chatHistoryQueryBuilder.where(
                    chatHistoryQueryBuilder.and(myUserCon, sendFromCon, ChatHistoryDao.Properties.Target.in(target, atTarget), fromcompanyCon, bodyLke, fromapartCon, chatMessageTypeCon)
            );
        } else {
            chatHistoryQueryBuilder.where(
                    chatHistoryQueryBuilder.and(myUserCon, sendFromCon, targetCon, fromcompanyCon, bodyLke, fromapartCon, chatMessageTypeCon)
            );
        }
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);

        try {
            // 查询历史纪录
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        return chatHistories != null ? chatHistories : new ArrayList<>();
    }

    public ChatConversation getAtMeConversation(String roomAtDomain) {
        return conversationDao.getAtMeConversation(roomAtDomain);
    }

    /**
     * A null id gives null.
     */
    @Nullable
    public ChatHistory getById(Long id) {
        if (id == null) {
            return null;
        }

        QueryBuilder<ChatHistory> queryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        queryBuilder.where(ChatHistoryDao.Properties.Id.eq(id));
        List<ChatHistory> chatHistories = null;
        try {
            // 查询已经记录
            chatHistories = queryBuilder.limit(1).build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }

        if (chatHistories != null && chatHistories.size() > 0) {
            return chatHistories.get(0);
        }
        return null;
    }

    public List<ChatHistory> getChatByUsernameCompany(String myIMUserName, String companyId) {
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition myUserCon = ChatHistoryDao.Properties.UserName.eq(myIMUserName);
        WhereCondition targetCon = ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(companyId));
        chatHistoryQueryBuilder.where(chatHistoryQueryBuilder.and(myUserCon, targetCon));
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);


        List<ChatHistory> chatHistories;
        try {
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception ex) {
            LogUtils.e(logName, ex);
            chatHistories = getChatHistorysWithRawQuery(myIMUserName, companyId, null);
        }

        return chatHistories;
    }

    public ChatConversation getChatConversation(String currentUserName, long chatId, String target) {
        return conversationDao.getChatConversation(currentUserName, chatId, target);
    }

    //在聊天记录中查询未读消息数目
    public int getChatConversationUnReadCountWithRawQuery(String myUserName, String target, long lastReadTime, String fromPart) {
        // Counts rows newer than lastReadTime that are not read and not from fromPart, on the
        // current chat server. Returns 0 when the cursor is null or empty, or on error.
        int unReadCount = 0;
        long chatId = chatServerService.getCurrentChatServerId();
        String readStatus = ChatHistoryDao.Properties.ReadStatus.columnName;
        // "From" is wrapped in backticks because FROM is an SQL keyword.
        String sql = "select count(*) from CHAT_HISTORY where " + ChatHistoryDao.Properties.UserName.columnName + "=? and " +
                ChatHistoryDao.Properties.Target.columnName + "=? and " +
                ChatHistoryDao.Properties.FromCompanyId.columnName + "=? and `" +
                ChatHistoryDao.Properties.From.columnName + "`!=? and " +
                readStatus + "!=1 and " +
                ChatHistoryDao.Properties.CreateTime.columnName + ">? ";
        String[] args = new String[]{String.valueOf(myUserName), String.valueOf(target), String.valueOf(chatId),
                String.valueOf(fromPart), String.valueOf(lastReadTime)};
        Cursor cursor = daoSession.getChatHistoryDao().getDatabase().rawQuery(sql, args);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    unReadCount = cursor.getInt(0);
                } else {
                    LogUtils.w(logName, "getChatConversationUnReadCountWithRawQuery...cursor is empty");
                }
            } catch (Exception ex) {
                LogUtils.e(logName, ex);
            } finally {
                CommonUtils.closeSafe(cursor);
            }
        } else {
            LogUtils.w(logName, "getChatConversationUnReadCountWithRawQuery...cursor=null");
        }
        return unReadCount;
    }

    public List<ChatConversation> getChatConversations(String currentUserName, long chatId, String target) {
        return conversationDao.getChatConversations(currentUserName, chatId, target);
    }

    public List<ChatConversation> getChatConversationsBatch(String currentUserName, long chatId, List<String> targets) {
        return conversationDao.getChatConversationsBatch(currentUserName, chatId, targets);
    }

    public List<ChatHistory> getChatHistories(String myIMUserName, String target, Integer pageNumber, Integer page, String finalToDoMain) {
        long b = System.currentTimeMillis();
        long chatId = chatServerService.getCurrentChatServerId();

        List<ChatHistory> chatHistories = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        if (finalToDoMain != null) {
            chatHistoryQueryBuilder.where(
                    chatHistoryQueryBuilder.and(
                            ChatHistoryDao.Properties.UserName.eq(myIMUserName),
                            ChatHistoryDao.Properties.Target.in(target, finalToDoMain),
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId))
                    )
            );
        } else {
            chatHistoryQueryBuilder.where(
                    chatHistoryQueryBuilder.and(
                            ChatHistoryDao.Properties.UserName.eq(myIMUserName),
                            ChatHistoryDao.Properties.Target.eq(target),
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId))
                    )
            );
        }

        if (pageNumber != null && page != null) {
            // pageNumber is the row offset and page is the row count. Paging applies only when
            // both are set.
            chatHistoryQueryBuilder.offset(pageNumber);
            chatHistoryQueryBuilder.limit(page);
        }
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        try {
            chatHistories = chatHistoryQueryBuilder.build().list();
            long used = System.currentTimeMillis() - b;
            // Reads of 50 ms or more are logged together with whether they ran on the main thread.
            if (used >= 50) {
                LogUtils.w("ThreadTimeOut", "IMChatDao-getChatHistories...timeLen=" + used
                        + ", mainThread=" + (Looper.getMainLooper() == Looper.myLooper())
                        + ", " + String.format("imUser=%s, target=%s, offset=%d, limit=%d, refUserName=%s",
                        myIMUserName, target, pageNumber, page, finalToDoMain));
            }
        } catch (Exception e) {
            LogUtils.e(logName, e);
            chatHistories = new ArrayList<>();
        }

        return chatHistories;
    }

    /**
     * Returns every row from historyId onward, then pads with older rows up to the next multiple
     * of 10. For example, 23 rows give 23 % 10 = 3, so 7 older rows are added for 30 in total. 20
     * rows give a pad of 10, not 0. Both parts are ordered newest first, so the whole list runs
     * newest to oldest. The split is made by row id, while the ordering is by createTime.
     */
    public List<ChatHistory> getChatHistoriesByHistoryId(long historyId, String imUserName, String target, String refImUserName) {
        long chatId = chatServerService.getCurrentChatServerId();

        List<ChatHistory> histories = null;
        QueryBuilder<ChatHistory> newerQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        if (refImUserName != null) {
            newerQueryBuilder.where(
                    newerQueryBuilder.and(
                            ChatHistoryDao.Properties.UserName.eq(imUserName),
                            ChatHistoryDao.Properties.Target.in(target, refImUserName),
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)),
                            ChatHistoryDao.Properties.Id.ge(historyId)
                    )
            );
        } else {
            newerQueryBuilder.where(
                    newerQueryBuilder.and(
                            ChatHistoryDao.Properties.UserName.eq(imUserName),
                            ChatHistoryDao.Properties.Target.eq(target),
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)),
                            ChatHistoryDao.Properties.Id.ge(historyId)
                    )
            );
        }

        newerQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        try {
            histories = newerQueryBuilder.build().list();
        } catch (Exception e) {
            histories = new ArrayList<>();
            LogUtils.e(logName, e);
        }

        int pageSize = 10;
        pageSize = pageSize - histories.size() % pageSize;

        QueryBuilder<ChatHistory> olderQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        if (refImUserName != null) {
            olderQueryBuilder.where(
                    olderQueryBuilder.and(
                            ChatHistoryDao.Properties.UserName.eq(imUserName),
                            ChatHistoryDao.Properties.Target.in(target, refImUserName),
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)),
                            ChatHistoryDao.Properties.Id.lt(historyId)
                    )
            );
        } else {
            olderQueryBuilder.where(
                    olderQueryBuilder.and(
                            ChatHistoryDao.Properties.UserName.eq(imUserName),
                            ChatHistoryDao.Properties.Target.eq(target),
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)),
                            ChatHistoryDao.Properties.Id.lt(historyId)
                    )
            );
        }

        olderQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        olderQueryBuilder.limit(pageSize);

        try {
            histories.addAll(olderQueryBuilder.build().list());
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }

        return histories;
    }

    public List<ChatHistory> getChatHistoriesByKeyWord(String myIMUserName, List<String> targetList, String utfKeyWord, int page) {
        List<Long> ids = ftsKeyDbDao.searchHistoryIdsByKeyWord(utfKeyWord, myIMUserName, targetList, page);
        return queryChatHistoriesByIdsBatched(ids);
    }

    public List<ChatHistory> getChatHistoriesByMessageId(String messageId, String imUserName, String target, String refImUserName) {
        // An unknown or empty message id yields -1. Every row then satisfies id >= -1, so the
        // whole conversation is returned.
        long historyId = getChatHistoryIdByMessageId(messageId);
        return getChatHistoriesByHistoryId(historyId, imUserName, target, refImUserName);
    }

    public List<ChatHistory> getChatHistoriesWithCard(String imUserName, String target, Integer pageNumber, Integer page) {
        return getChatHistoriesWithCard(imUserName, target, pageNumber, page, null);
    }

    public List<ChatHistory> getChatHistoriesWithCard(String imUserName, String target, Integer pageNumber, Integer page, String refImUserName) {
        long chatId = chatServerService.getCurrentChatServerId();

        List<ChatHistory> chatHistories = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        if (refImUserName != null) {
            chatHistoryQueryBuilder.where(
                    chatHistoryQueryBuilder.and(
                            ChatHistoryDao.Properties.UserName.eq(imUserName),
                            ChatHistoryDao.Properties.Target.in(target, refImUserName),
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)),
                            ChatHistoryDao.Properties.ChatMsgType.eq("link")
                    )
            );
        } else {
            chatHistoryQueryBuilder.where(
                    chatHistoryQueryBuilder.and(
                            ChatHistoryDao.Properties.UserName.eq(imUserName),
                            ChatHistoryDao.Properties.Target.eq(target),
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)),
                            ChatHistoryDao.Properties.ChatMsgType.eq("link")
                    )
            );
        }

        if (pageNumber != null && page != null) {
            chatHistoryQueryBuilder.offset(pageNumber);
            chatHistoryQueryBuilder.limit(page);
        }
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);

        try {
            // 查询历史纪录
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        return chatHistories != null ? chatHistories : new ArrayList<>();
    }

    public List<ChatHistory> getChatHistoriesWithImage(String imUserName, String target, Integer pageNumber, Integer page) {
        return getChatHistoriesWithImage(imUserName, target, pageNumber, page, null);
    }

    public List<ChatHistory> getChatHistoriesWithImage(String imUserName, String target, Integer pageNumber, Integer page, String refImUserName) {
        long chatId = chatServerService.getCurrentChatServerId();
        List<ChatHistory> chatHistories = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        if (refImUserName != null) {
            chatHistoryQueryBuilder.where(
                    chatHistoryQueryBuilder.and(
                            ChatHistoryDao.Properties.UserName.eq(imUserName),
                            ChatHistoryDao.Properties.Target.in(target, refImUserName),
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)),
                            ChatHistoryDao.Properties.ChatMsgType.eq("image")
                    )
            );
        } else {
            chatHistoryQueryBuilder.where(
                    chatHistoryQueryBuilder.and(
                            ChatHistoryDao.Properties.UserName.eq(imUserName),
                            ChatHistoryDao.Properties.Target.eq(target),
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)),
                            ChatHistoryDao.Properties.ChatMsgType.eq("image")
                    )
            );
        }

        if (pageNumber != null && page != null) {
            chatHistoryQueryBuilder.offset(pageNumber);
            chatHistoryQueryBuilder.limit(page);
        }
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);

        try {
            // 查询历史纪录
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }

        return chatHistories != null ? chatHistories : new ArrayList<>();
    }

    public List<ChatHistory> getChatHistoriesWithVideo(String imUserName, String target, Integer pageNumber, Integer page) {
        return getChatHistoriesWithVideo(imUserName, target, pageNumber, page, null);
    }

    public List<ChatHistory> getChatHistoriesWithVideo(String imUserName, String target, Integer pageNumber, Integer page, String refTarget) {
        long chatId = chatServerService.getCurrentChatServerId();
        List<ChatHistory> chatHistories = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        if (refTarget != null) {
            chatHistoryQueryBuilder.where(
                    chatHistoryQueryBuilder.and(
                            ChatHistoryDao.Properties.UserName.eq(imUserName),
                            ChatHistoryDao.Properties.Target.in(target, refTarget),
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)),
                            ChatHistoryDao.Properties.ChatMsgType.eq("video")
                    )
            );
        } else {
            chatHistoryQueryBuilder.where(
                    chatHistoryQueryBuilder.and(
                            ChatHistoryDao.Properties.UserName.eq(imUserName),
                            ChatHistoryDao.Properties.Target.eq(target),
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)),
                            ChatHistoryDao.Properties.ChatMsgType.eq("video")
                    )
            );
        }

        if (pageNumber != null && page != null) {
            chatHistoryQueryBuilder.offset(pageNumber);
            chatHistoryQueryBuilder.limit(page);
        }
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);

        try {
            // 查询历史纪录
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        return chatHistories != null ? chatHistories : new ArrayList<>();
    }

    public List<ChatHistory> getChatHistory(String myIMUserName, String companyId, String target) {
        List<ChatHistory> chatHistories = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition myUserCon = ChatHistoryDao.Properties.UserName.eq(myIMUserName);
        WhereCondition targetCon = ChatHistoryDao.Properties.Target.eq(target);
        WhereCondition companyIdCon = ChatHistoryDao.Properties.FromCompanyId.eq(companyId);
        chatHistoryQueryBuilder.where(
                chatHistoryQueryBuilder.and(myUserCon, targetCon, companyIdCon)
        );
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        try {
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception ex) {
            LogUtils.e(logName, ex);
            chatHistories = getChatHistorysWithRawQuery(myIMUserName, companyId, target);
        }
        return chatHistories;
    }

    // 获取单个聊天记录
    public ChatHistory getChatHistoryByHistoryId(long historyId) {
        chatServerService.getCurrentChatServerId();

        List<ChatHistory> chatHistories = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        chatHistoryQueryBuilder.where(
                ChatHistoryDao.Properties.Id.eq(historyId)
        );
        chatHistoryQueryBuilder.limit(1);
        try {
            // 查询已经记录
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }

        if (chatHistories != null && chatHistories.size() > 0) {
            return chatHistories.get(0);
        }
        return null;
    }

    /**
     * messageId must not be null. The search covers every user and company, and the first match
     * wins.
     */
    public ChatHistory getChatHistoryByMessageId(String messageId) {
        if (messageId.isEmpty()) {
            return null;
        }
        List<ChatHistory> chatHistories = daoSession.getChatHistoryDao().queryBuilder()
                .where(ChatHistoryDao.Properties.StanzaId.eq(messageId)).limit(1).list();
        if (!chatHistories.isEmpty()) {
            return chatHistories.get(0);
        }
        return null;
    }

    /**
     * A blank id gives null. The lookup is limited to this user and the current chat server, and
     * falls back to raw SQL if the query builder throws.
     */
    @Nullable
    public ChatHistory getChatHistoryByMessageId(String imUserName, @Nullable String messageId) {
        if(!StringUtils.isNotBlank(messageId)){
            return null;
        }
        List<ChatHistory> chatHistories = null;
        String currentCompanyId = String.valueOf(chatServerService.getCurrentChatServerId());
        QueryBuilder<ChatHistory> queryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(
                ChatHistoryDao.Properties.UserName.eq(imUserName),
                ChatHistoryDao.Properties.StanzaId.eq(messageId)),
                ChatHistoryDao.Properties.FromCompanyId.eq(currentCompanyId)
        );
        try {
            // 查询已经记录
            chatHistories = queryBuilder.limit(1).build().list();
        } catch (Exception e) {

            LogUtils.e(logName, e);

            return getChatHistoryByMessageIdWithRawQuery(imUserName, messageId, currentCompanyId);
        }

        if (chatHistories != null && chatHistories.size() > 0) {
            return chatHistories.get(0);
        }

        return null;
    }

    /**
     * onStart runs on the calling thread. onComplete and onError run on the IO pool, and a missing
     * row is reported as onError(null).
     */
    public void getChatHistoryByHistoryId(long id, CommonCallBack<ChatHistory> callBack) {
        if(callBack!=null){
            callBack.onStart();
        }
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                ChatHistory chatHistory = getChatHistoryByHistoryId(id);
                if(callBack==null){
                    return;
                }
                if(chatHistory==null){
                    callBack.onError(null);
                } else {
                    callBack.onComplete(chatHistory);
                }
            }
        });
    }

    //查询数据库-聊天记录，原生sql容错方法
    public ChatHistory getChatHistoryByMessageIdWithRawQuery(String myUserName, String messageId, String companyId) {
        ChatHistory chatHistory = null;
        String sql = "select * from CHAT_HISTORY where " + ChatHistoryDao.Properties.UserName.columnName + "=? and " +
                ChatHistoryDao.Properties.StanzaId.columnName + "=? and " +
                ChatHistoryDao.Properties.FromCompanyId.columnName + "=? limit 1";
        String[] args = new String[]{String.valueOf(myUserName), String.valueOf(messageId), String.valueOf(companyId)};
        Cursor cursor = daoSession.getChatHistoryDao().getDatabase().rawQuery(sql, args);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    chatHistory = daoSession.getChatHistoryDao().readEntity(cursor, 0);
                }
            } catch (Exception ex) {
                LogUtils.e(logName, ex);
            } finally {
                CommonUtils.closeSafe(cursor);
            }
        }
        return chatHistory;
    }

    /**
     * Returns -1 for an empty id or when nothing matches, across all users and companies.
     */
    public long getChatHistoryIdByMessageId(String messageId) {
        if(messageId.isEmpty()){
            return -1L;
        }
        List<ChatHistory> chatHistories = daoSession.getChatHistoryDao().queryBuilder()
                .where(ChatHistoryDao.Properties.StanzaId.eq(messageId)).limit(1).list();
        if (!chatHistories.isEmpty()) {
            return chatHistories.get(0).getId();
        }

        return -1L;
    }

    /**
     * "_inline" is stripped and the id is matched with LIKE "%id%". For example, "abc_inline"
     * searches "%abc%", which also matches any longer id containing "abc". Withdrawn rows are
     * skipped, and sendFrom is compared with the owner column UserAtDomain. Returns -1 when
     * nothing matches.
     */
    public long getChatHistoryIdByMessageIdWithdraw(String messageId, String sendFrom) {
        if(messageId.isEmpty()){
            return -1L;
        }
        QueryBuilder<ChatHistory> queryBuiler = daoSession.getChatHistoryDao().queryBuilder();

        if (messageId.contains("_inline")) {
            messageId = messageId.replace("_inline", "");
        }
        WhereCondition conditionMessage = ChatHistoryDao.Properties.StanzaId.like("%" + messageId + "%");
        WhereCondition conditionStatusWithdraw = ChatHistoryDao.Properties.ImMessageStatus.notEq("withdrawed");
        WhereCondition conditionFromDomain = ChatHistoryDao.Properties.UserAtDomain.eq(sendFrom);
        queryBuiler.where(queryBuiler.and(conditionMessage, conditionStatusWithdraw, conditionFromDomain)).limit(1);

        List<ChatHistory> list = queryBuiler.list();


        if (!list.isEmpty()) {
            ChatHistory chatHistory = list.get(0);
            return chatHistory.getId();
        }

        return -1L;
    }

    public long getChatHistorySize(String myIMUserName, String target, String finalTo) {
        long chatId = chatServerService.getCurrentChatServerId();
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();

        if (finalTo != null) {
            chatHistoryQueryBuilder.where(ChatHistoryDao.Properties.UserName.eq(myIMUserName),
                    ChatHistoryDao.Properties.Target.in(target, finalTo),
                    ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)));
        } else {
            chatHistoryQueryBuilder.where(ChatHistoryDao.Properties.UserName.eq(myIMUserName),
                    ChatHistoryDao.Properties.Target.eq(target),
                    ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)));
        }
        return chatHistoryQueryBuilder.buildCount().count();
    }

    /**
     * A null companyId or target drops that filter. Rows come back newest first, and the result is
     * an empty list when there are none or on error.
     */
    public List<ChatHistory> getChatHistorysWithRawQuery(String myIMUserName, String companyId, String target) {
        StringBuilder sqlStringBuilder = new StringBuilder();
        List<String> args = new ArrayList<>();
        sqlStringBuilder.append("select * from CHAT_HISTORY ");
        sqlStringBuilder.append("where ").append(ChatHistoryDao.Properties.UserName.columnName).append("=? ");
        args.add(String.valueOf(myIMUserName));
        if (companyId != null) {
            sqlStringBuilder.append("and ").append(ChatHistoryDao.Properties.FromCompanyId.columnName).append("=? ");
            args.add(companyId);
        }
        if (target != null) {
            sqlStringBuilder.append("and ").append(ChatHistoryDao.Properties.Target.columnName).append("=? ");
            args.add(target);
        }
        sqlStringBuilder.append("order by ").append(ChatHistoryDao.Properties.CreateTime.columnName).append(" DESC ");

        Cursor cursor = daoSession.getChatHistoryDao().getDatabase().rawQuery(sqlStringBuilder.toString(), args.toArray(new String[0]));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    List<ChatHistory> chatHistories = new ArrayList<>();
                    do {
                        //获取每一列的值
                        chatHistories.add(daoSession.getChatHistoryDao().readEntity(cursor, 0));
                    }
                    while (cursor.moveToNext());
                    return chatHistories;
                }
            } catch (Exception ex) {
                LogUtils.e(logName, ex);
            } finally {
                CommonUtils.closeSafe(cursor);
            }
        }
        return new ArrayList<>();
    }

    public List<ChatHistory> getChatLetHistory(String myIMUserName, String targetAtDoMain) {
        QueryBuilder<ChatHistory> chatLetQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition myUser = ChatHistoryDao.Properties.UserName.eq(myIMUserName);
        WhereCondition chatMessageCo = ChatHistoryDao.Properties.Target.eq(targetAtDoMain);
        WhereCondition chatHistoryCo = chatLetQueryBuilder.or(
                ChatHistoryDao.Properties.ChatMsgType.like("%Chatlet_message%"),
                ChatHistoryDao.Properties.ChatMsgType.like("%chatlet-bubble%")
        );
        chatLetQueryBuilder.where(
                chatLetQueryBuilder.and(myUser, chatMessageCo, chatHistoryCo));
        return chatLetQueryBuilder.list();
    }

    //获取群聊信息
    public ChatRoom getChatRoom(String userAtDomain, String roomAtDomain) {
        return chatRoomDao.getChatRoom(userAtDomain, roomAtDomain);
    }

    public ChatRoomEntity getChatRoomByRoomId(long imRoomId) {
        return chatRoomDao.getChatRoomByRoomId(imRoomId);
    }

    public ChatRoomEntity getChatRoomEntity(String roomAtDomain) {
        return chatRoomDao.getChatRoomEntity(roomAtDomain);
    }

    public ChatRoom getChatRoomFromCache(String roomAtDomain) {
        return chatRoomDao.getChatRoomFromCache(roomAtDomain);
    }

    public ChatRoom getChatRoomWithAllMembers(String roomAtDomain) {
        return chatRoomDao.getChatRoomWithAllMembers(roomAtDomain);
    }

    public IMContact getContact(String userAtDomain, String targetAtDomain) {
        return contactDao.getContact(userAtDomain, targetAtDomain);
    }

    public IMContact getContactByFriendId(String userAtDomain, String friendId) {
        return contactDao.getContactByFriendId(userAtDomain, friendId);
    }

    public IMContact getContacts(String imUserName) {
        return contactDao.getContacts(imUserName);
    }

    public IMContact getContactsWithAtDoMain(String targetAtDoMain) {
        return contactDao.getContactsWithAtDoMain(targetAtDoMain);
    }

    //获取会话列表最后的阅读时间
    public long getConversationLastReadTime(String myIMUserName, long companyId, String target) {
        return conversationDao.getConversationLastReadTime(myIMUserName, companyId, target);
    }

    /**
     * Returns every withdrawn row for this owner and target whose withdraw time is up to now; no
     * lower time bound is applied.
     */
    public List<ChatHistory> getConversationLatestDayWithDrawMsgList(String currentUserName, String converTargetAtDomain) {
        if (TextUtils.isEmpty(currentUserName) || TextUtils.isEmpty(converTargetAtDomain)) {
            return new ArrayList<>();
        }

        Date endDate = new Date(System.currentTimeMillis());
        return daoSession.getChatHistoryDao().queryBuilder()
                .where(ChatHistoryDao.Properties.UserAtDomain.eq(currentUserName),
                        ChatHistoryDao.Properties.Target.eq(converTargetAtDomain),
                        ChatHistoryDao.Properties.ImMessageStatus.eq(IMMessageStatus.withdrawed),
                        ChatHistoryDao.Properties.WithdrawTime.le(endDate))
                .build().list();
    }

    //获取会话列表中的本地文件信息
    public List<DFACInfo> getConversationList(User myIMUser, String myIMUserName, String sendFrom, long chatId, String newimUserDomain) {
        // Collects, per conversation, the history rows that still have a local file, thumbnail or
        // image. Groups get chatType 0 and member avatars; single-style conversations get chatType
        // 1. Conversations without any local file are left out.
        if (TextUtils.isEmpty(myIMUserName)) {
            return new ArrayList<>();
        }
        List<Conversation> pageData = ConversationService.getInstance().getConversations(myIMUser, false, myIMUserName, chatId);
        if (CommonUtils.isListEmpty(pageData)) {
            return new ArrayList<>();
        }
        LogUtils.i(logTag, "conversations.Size------" + pageData.size());
        List<DFACInfo> dfFiles = new ArrayList<>();
        for (Conversation info : pageData) {
            DFACInfo dfaFileBean = new DFACInfo();
            if (info instanceof GroupConversation) {
                dfaFileBean.imgUrls = chatRoomDao.getFirst9MembersAvatars(sendFrom, info.getTargetAtDomain());
                dfaFileBean.chatType = 0;
            } else if (info instanceof CoupleConversation || info instanceof UserConsulterConversation || info instanceof ServantGroupConversation) {
                dfaFileBean.chatType = 1;
                dfaFileBean.imgPath = info.getIconUrl();
            }
            dfaFileBean.name = info.getTitle();
            dfaFileBean.userDomain = newimUserDomain;
            dfaFileBean.targetAtDomain = info.getTargetAtDomain();
            dfaFileBean.userAtDomain = sendFrom;
            List<ChatHistory> chatHistories = getChatHistory(myIMUserName, String.valueOf(chatId), info.getTargetAtDomain());
            if (!CommonUtils.isListEmpty(chatHistories)) {
                boolean isNeedToAdd = false;
                dfaFileBean.fileInfos = new ArrayList<>();
                for (ChatHistory history : chatHistories) {
                    DFFileInfo dfFileInfo = new DFFileInfo();
                    boolean hasLocalFile = false;
                    if (FileUtils.isFile(history.getLocalFilePath())) {
                        hasLocalFile = true;
                        dfFileInfo.fromName = history.getTargetNickName();
                        dfFileInfo.setFilePath(history.getLocalFilePath());
                    }
                    if (FileUtil.isfile(history.getLocalThumbImagePath())) {
                        dfFileInfo.localThumbPath = history.getLocalThumbImagePath();
                        hasLocalFile = true;
                    }
                    if (FileUtil.isfile(history.getLocalImagePath())) {
                        dfFileInfo.localImgPath = history.getLocalImagePath();
                        hasLocalFile = true;
                    }
                    if (hasLocalFile) {
                        dfaFileBean.fileInfos.add(dfFileInfo);
                        dfaFileBean.size += dfFileInfo.size;
                        isNeedToAdd = true;
                    }
                }
                if (isNeedToAdd) {
                    dfFiles.add(dfaFileBean);
                }
            }
        }
        return dfFiles;
    }

    public int getConversationUnreadCount(String currentUserName) {
        return conversationDao.getConversationUnreadCount(currentUserName);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public List<DomainInfo> getDomainHistorys() {
        return domainInfoDao.getDomainHistorys();
    }

    public EmailInfo getEmailByEmailId(String emailId, String imUserId, long chatServerId) {
        return emailInfoDao.getEmailByEmailId(emailId, imUserId, chatServerId);
    }

    public List<EmailInfo> getEmails(String userId, long chatServerId) {
        return emailInfoDao.getEmails(userId, chatServerId);
    }

    public String[] getFirst9MembersAvatars(String fromAtDomain, String targetAtDomain) {
        return chatRoomDao.getFirst9MembersAvatars(fromAtDomain, targetAtDomain);
    }

    public Long getFirstAtMeIndex(String roomAtDomain) {
        return conversationDao.getFirstAtMeIndex(roomAtDomain);
    }

    public Long getFirstEssenceIndex(String roomAtDomain) {
        return conversationDao.getFirstEssenceIndex(roomAtDomain);
    }

    public List<ChatConversation> getHasUnreadConversations(String currentUserName, long companyId) {
        return conversationDao.getHasUnreadConversations(currentUserName, companyId);
    }

    /**
     * Position of the essence message in this room's newest-first history, where 0 is the newest.
     * Returns null for an empty id or when the message is not found. The whole history is loaded
     * to find it.
     */
    public Long getHistoryEssenceIndex(String myIMUserName, String companyId, String roomAtDomain, String essHisRealId) {
        if (TextUtils.isEmpty(essHisRealId)) {
            return null;
        }
        List<ChatHistory> chatHistories = getChatHistory(myIMUserName, companyId, roomAtDomain);
        int size = chatHistories.size();
        Long histIndex = null;
        for (int i = 0; i < size; i++) {
            ChatHistory history = chatHistories.get(i);
            if (history.getStanzaId().equals(essHisRealId)) {
                histIndex = (long) i;
                break;
            }
        }

        return histIndex;
    }

    //与目标最后一个聊天记录
    public ChatHistory getLastChatHistoryByTargetName(String imUserName, String target) {
        long chatId = chatServerService.getCurrentChatServerId();
        List<ChatHistory> chatHistories = null;
        ChatHistory chatHistory = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition myUserCon = ChatHistoryDao.Properties.UserName.eq(imUserName);
        WhereCondition targetCon = ChatHistoryDao.Properties.Target.eq(target);
        WhereCondition companyIdCon = ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId));
        chatHistoryQueryBuilder.where(
                chatHistoryQueryBuilder.and(myUserCon, targetCon, companyIdCon)
        );
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        chatHistoryQueryBuilder.limit(1);

        try {
            // 查询历史消息纪录
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        if (chatHistories != null && chatHistories.size() != 0) {
            chatHistory = chatHistories.get(0);

        }
        return chatHistory;
    }

    /**
     * Ordered by local time rather than createTime, with no company filter.
     */
    @Nullable
    public ChatHistory getLatestLocalChatHistory(String myUserName, String converTargetAtDomain) {
        List<ChatHistory> chatHistories = null;
        ChatHistory chatHistory = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition myUserCon = ChatHistoryDao.Properties.UserName.eq(myUserName);
        WhereCondition targetCon = ChatHistoryDao.Properties.Target.eq(converTargetAtDomain);
        chatHistoryQueryBuilder.where(
                chatHistoryQueryBuilder.and(myUserCon, targetCon)
        );
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.LocalTime);
        chatHistoryQueryBuilder.limit(1);

        try {
            // 查询历史消息纪录
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        if (chatHistories != null && chatHistories.size() > 0) {
            chatHistory = chatHistories.get(0);
        }
        return chatHistory;
    }

    /**
     * Only received, sent or withdrawn rows are considered, so pending and failed sends are
     * skipped.
     */
    @Nullable
    public ChatHistory getLatestSuccessChatHistory(String myUserName,String converTargetAtDomain,long chatId) {
        List<ChatHistory> chatHistories = null;
        ChatHistory chatHistory = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition myUserCon = ChatHistoryDao.Properties.UserName.eq(myUserName);
        WhereCondition targetCon = ChatHistoryDao.Properties.Target.eq(converTargetAtDomain);
        WhereCondition companyId = ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId));
        WhereCondition statusCon = ChatHistoryDao.Properties.ImMessageStatus.in(IMMessageStatus.receive_success, IMMessageStatus.send_success, IMMessageStatus.withdrawed);
        chatHistoryQueryBuilder.where(
                chatHistoryQueryBuilder.and(myUserCon, targetCon, companyId, statusCon)
        );
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        chatHistoryQueryBuilder.limit(1);

        try {
            // 查询历史消息纪录
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        if (chatHistories != null && chatHistories.size() > 0) {
            chatHistory = chatHistories.get(0);
        }
        return chatHistory;
    }

    public AssociateAccount getLatestVisibleAssociateAccount(String userId) {
        return associateAccountDao.getLatestVisibleAssociateAccount(userId);
    }

    @Nullable
    public ChatHistory getLatestWithoutWithdrawChatHistory(String myUserName, String target, long chatId) {
        return queryLatestChatHistory(myUserName, target, chatId, true);
    }

    public List<MultiMsgForwardDataInfo> getMultiMsgForwardDatas(String userId, long chatServerId) {
        return multiMsgForwardDao.getMultiMsgForwardDatas(userId, chatServerId);
    }

    public List<MultiMsgForwardInfo> getMultiMsgForwards(String userId, long chatServerId) {
        return multiMsgForwardDao.getMultiMsgForwards(userId, chatServerId);
    }

    /**
     * Empty user or null chatId gives an empty list.
     */
    public List<ReaderIQBean> getNeedReSendHistory(String userNameAtDoMain, Long chatId) {
        if (!TextUtils.isEmpty(userNameAtDoMain) && chatId != null) {
            return readerOfReaderDao.getNeedReSendHistory(userNameAtDoMain, chatId);
        } else {
            return new ArrayList<>();
        }
    }

    public ChatConversation getNewEssenceConversation(String roomAtDomain) {
        return conversationDao.getNewEssenceConversation(roomAtDomain);
    }

    /**
     * offset is 1-based and clamped at 0. For example, 5 returns the fifth newest row, and 0 or 1
     * returns the newest. Only received, sent and withdrawn rows count.
     */
    @Nullable
    public ChatHistory getOldestUnreadChatHistory(String myUserName, String target, long chatId,int offset) {
        offset = offset -1;
        offset = offset<0?0:offset;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition myUserCon = ChatHistoryDao.Properties.UserName.eq(myUserName);
        WhereCondition targetCon = ChatHistoryDao.Properties.Target.eq(target);
        WhereCondition companyId = ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId));
        WhereCondition statusCon = ChatHistoryDao.Properties.ImMessageStatus.in(IMMessageStatus.receive_success, IMMessageStatus.send_success, IMMessageStatus.withdrawed);
        return chatHistoryQueryBuilder.where(
                chatHistoryQueryBuilder.and(myUserCon, targetCon, companyId, statusCon)
        ).orderDesc(ChatHistoryDao.Properties.CreateTime).offset(offset).limit(1).build().unique();
    }

    public List<ChatHistory> getQuoteMsgChatHistory(String stanzaId) {
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition conditionOne = ChatHistoryDao.Properties.QuoteMessageIdOne.like("%" + stanzaId + "%");
        WhereCondition conditionTwo = ChatHistoryDao.Properties.QuoteMessageIdTwo.like("%" + stanzaId + "%");
        WhereCondition conditionThree = ChatHistoryDao.Properties.QuoteMessageIdThree.like("%" + stanzaId + "%");
        chatHistoryQueryBuilder.where(chatHistoryQueryBuilder.or(conditionOne, conditionTwo, conditionThree));
        return chatHistoryQueryBuilder.list();
    }

    public ReaderOfReaderEntity getReadOfReaderByMsgId(String msgId) {
        User currentUser = UserService.getInstance().getCurrentUser();
        String userId = currentUser.getUserAtDomain();
        Long companyId = currentUser.getChatServerId();
        List<ReaderOfReaderEntity> readOfReaderEntities = readerOfReaderDao.checkReadOfReader(userId, companyId, msgId);

        if (ListUtils.isEmpty(readOfReaderEntities)) {
            return null;
        }

        ReaderOfReaderEntity readerOfReaderEntity = readOfReaderEntities.get(0);

        return readerOfReaderEntity;
    }

    public ReaderOfSenderEntity getReadOfSenderByMsgId(String msgId) {
        User currentUser = UserService.getInstance().getCurrentUser();
        return getReadOfSenderByMsgId(currentUser, msgId);
    }

    /**
     * Returns "" when data.message_id is absent.
     */
    public String getRealEssenceKanbanId(ChatHistory chatHistory) {
        String extendData = chatHistory.getExtendData();
        return new ExtendData(extendData).getData().optString("message_id");
    }

    public RoomMember getRoomMember(String roomAtDomain, String userAtDomain) {
        return chatRoomDao.getRoomMember(roomAtDomain, userAtDomain);
    }

    public long getRoomMemberCount(String roomAtDomain) {
        return chatRoomDao.getRoomMemberCount(roomAtDomain);
    }

    public RoomMember getRoomMemberForCache(String roomAtDomain, String userAtDomain) {
        return chatRoomDao.getRoomMemberForCache(roomAtDomain, userAtDomain);
    }

    public List<RoomMember> getRoomMembers(String roomAtDomain) {
        return chatRoomDao.getRoomMembers(roomAtDomain);
    }

    public String getRoomOwnerIMName(ChatRoomEntity roomEntity) {
        return chatRoomDao.getRoomOwnerIMName(roomEntity);
    }

    /**
     * Rows still in the created status are those updateSendStatus has not yet marked as success or
     * failure.
     */
    public List<ChatHistory> getSendingChatHistories(XMPPAccount account) {
        List<ChatHistory> chatHistories = null;
        QueryBuilder<ChatHistory> queryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition whereConditionWhatever = queryBuilder.and(ChatHistoryDao.Properties.UserName.eq(account.getUserName()),
                ChatHistoryDao.Properties.ImMessageStatus.eq(IMMessageStatus.created));

        // 请求聊天记录
        try {
            chatHistories = queryBuilder.where(whereConditionWhatever).list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }

        return chatHistories != null ? chatHistories : new ArrayList<>();
    }

    public ChatConversation getSingleChatConversation(String myUserName, long chatId, String target) {
        return conversationDao.getSingleChatConversation(myUserName, chatId, target);
    }

    /**
     * Same position rule as getHistoryEssenceIndex, for the current user and chat server.
     */
    public Long getTargetHistoryIndex(String goMessageId, String roomAtDomain) {
        if (TextUtils.isEmpty(goMessageId)) {
            return null;
        }
        String myIMName = UserService.getInstance().getCurrentUser().getImUser();
        String companyId = "" + chatServerService.getCurrentChatServerId();
        List<ChatHistory> chatHistories = getChatHistory(myIMName, companyId, roomAtDomain);
        int size = chatHistories.size();
        Long targetIndex = null;
        for (int i = 0; i < size; i++) {

            ChatHistory history = chatHistories.get(i);
            if (history.getStanzaId().equals(goMessageId)) {
                targetIndex = (long) i;
                break;
            }
        }

        return targetIndex;
    }

    /**
     * Counts unread rows newer than lastReadTime in two groups and ORs them. The first group is
     * messages not from meAtDomain that are not tips and not read. The second is messages from
     * meAtDomain whose status is receive_success, also excluding tips and read rows. The result is
     * 0 when the count query throws.
     */
    public int getUnreadCountForConversation(String myUserName, String target, long lastReadTime, String meAtDomain) {
        long chatId = chatServerService.getCurrentChatServerId();
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition conversationCon = chatHistoryQueryBuilder.and(ChatHistoryDao.Properties.UserName.eq(myUserName),
                ChatHistoryDao.Properties.Target.eq(target));
        WhereCondition companyCon = ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId));
        WhereCondition afterLastReadCon = ChatHistoryDao.Properties.CreateTime.gt(new Date(lastReadTime));
        WhereCondition notFromMeCon = ChatHistoryDao.Properties.From.notEq(meAtDomain);
        WhereCondition notTipCon = ChatHistoryDao.Properties.MessageType.notEq(MessageType.tip);
        WhereCondition unreadCon = ChatHistoryDao.Properties.ReadStatus.notEq(1);
        WhereCondition fromOthersCondition = chatHistoryQueryBuilder.and(conversationCon, companyCon, afterLastReadCon, notFromMeCon, notTipCon, unreadCon);
        WhereCondition fromMeReceivedCondition = chatHistoryQueryBuilder.and(chatHistoryQueryBuilder.and(ChatHistoryDao.Properties.UserName.eq(myUserName),
                ChatHistoryDao.Properties.Target.eq(target)), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId)),
                ChatHistoryDao.Properties.CreateTime.gt(new Date(lastReadTime)), ChatHistoryDao.Properties.From.eq(meAtDomain), ChatHistoryDao.Properties.MessageType.notEq(MessageType.tip), ChatHistoryDao.Properties.ImMessageStatus.eq(IMMessageStatus.receive_success), ChatHistoryDao.Properties.ReadStatus.notEq(1));
        int result = 0;
        try {
            result = (int) chatHistoryQueryBuilder.whereOr(fromOthersCondition, fromMeReceivedCondition).buildCount().count();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        return result;
    }

    public ChatHistory getUpcomingChatletHis(String messageId) {
        long chatId = chatServerService.getCurrentChatServerId();

        List<ChatHistory> chatHistories = null;
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        chatHistoryQueryBuilder.where(chatHistoryQueryBuilder.and(
                ChatHistoryDao.Properties.StanzaId.eq(messageId),
                ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatId))
        ));
        chatHistoryQueryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        chatHistoryQueryBuilder.limit(1);
        try {
            // 查询历史纪录
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }

        if (chatHistories != null && chatHistories.size() != 0) {
            return chatHistories.get(0);
        }

        return null;
    }

    /**
     * Returns 0 when the assistant is absent or its prompt count is turned off.
     */
    public int getYesPMPAssistantUnreadCount() {
        int unreadCount = 0;
        QueryBuilder<ChatConversation> chatConversationQueryBuilder = daoSession.getChatConversationDao().queryBuilder();
        String currentUsername = "YesPMPAssistantIdentity";
        WhereCondition myUserCon = ChatConversationDao.Properties.UserName.eq(currentUsername);
        WhereCondition targetCon = ChatConversationDao.Properties.Target.eq(currentUsername);
        chatConversationQueryBuilder.where(chatConversationQueryBuilder.and(myUserCon, targetCon));
        List<ChatConversation> chatConversations = chatConversationQueryBuilder.limit(1).build().list();

        if (chatConversations != null && chatConversations.size() > 0) {
            boolean isClosedPromptNum = YesPMPAssistantInfoHelper.getInstance().getUserYesPMPAssistantDisturbStatus();
            if (isClosedPromptNum) {
                unreadCount = 0;
            } else {
                unreadCount = chatConversations.get(0).getUnReadMsgCnt();
            }
        }

        return unreadCount;
    }

    public ChatRoomEntity getchatRoomEntityFromCache(String roomAtDomain) {
        return chatRoomDao.getchatRoomEntityFromCache(roomAtDomain);
    }

    //判断好友是否存在
    public boolean hasContact(String userAtDomain, String targetAtDomain) {
        return contactDao.hasContact(userAtDomain, targetAtDomain);
    }

    //判断该条消息是否接收过
    public synchronized boolean hasReceivedFromDB(String userName, String messageId, String target) {
        // Matches user, stanza id and target. A query error counts as not received.
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition userNameCon = ChatHistoryDao.Properties.UserName.eq(userName);
        WhereCondition stanzaIdCon = ChatHistoryDao.Properties.StanzaId.eq(messageId);
        chatHistoryQueryBuilder.where(
                chatHistoryQueryBuilder.and(userNameCon, stanzaIdCon, ChatHistoryDao.Properties.Target.eq(target)));
        boolean hasReceived = false;
        try {
            hasReceived = chatHistoryQueryBuilder.count() > 0;
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        SmackGroupMsgReceiveLog.getInstance().appendHasReceiveDataBaseLog(userName,messageId,target,hasReceived);
        return hasReceived;
    }

    /**
     * moveToFirst is true exactly when a matching row exists.
     */
    public synchronized boolean hasReceivedFromDBWithRawQuery(String userName, String messageId, String target) {
        boolean result = false;
        String sql = "select * from CHAT_HISTORY where " + ChatHistoryDao.Properties.UserName.columnName + "=? and " +
                ChatHistoryDao.Properties.StanzaId.columnName + "=? and " +
                ChatHistoryDao.Properties.Target.columnName + "=? limit 1";
        String[] args = new String[]{String.valueOf(userName), String.valueOf(messageId), String.valueOf(target)};
        Cursor cursor = daoSession.getChatHistoryDao().getDatabase().rawQuery(sql, args);
        if (cursor != null) {
            try {
                result = cursor.moveToFirst();
            } catch (Exception ex) {
                LogUtils.e(logName, ex);
            } finally {
                CommonUtils.closeSafe(cursor);
            }
        }

        SmackGroupMsgReceiveLog.getInstance().appendHasReceiveDataBaseLog(userName,messageId,target,result);

        return result;
    }

    /**
     * The assistant conversation uses "YesPMPAssistantIdentity" as both user name and target and
     * carries no company id. Its title holds the message content.
     */
    public void initYesPMPAssistantTip(YesPMPMessage yesPMPMessage) {
        QueryBuilder<ChatConversation> chatConversationQueryBuilder = daoSession.getChatConversationDao().queryBuilder();
        String currentUsername = "YesPMPAssistantIdentity";
        WhereCondition myUserCon = ChatConversationDao.Properties.UserName.eq(currentUsername);
        WhereCondition targetCon = ChatConversationDao.Properties.Target.eq(currentUsername);
        chatConversationQueryBuilder.where(chatConversationQueryBuilder.and(myUserCon, targetCon));
        List<ChatConversation> chatConversations = chatConversationQueryBuilder.limit(1).build().list();
        ChatConversation chatConversation;
        if(chatConversations!=null && chatConversations.size()>0){
            chatConversation = chatConversations.get(0);
        } else {
            chatConversation = new ChatConversation();
            chatConversation.setChatType(ChatType.user);
            chatConversation.setTarget(currentUsername);
            chatConversation.setUserName(currentUsername);
            chatConversation.setTargetNickName(Cxt.getStr(R.string.string_yespmp_assistant));
        }

        // The stamp is in seconds and is multiplied by 1000 to get milliseconds.
        chatConversation.setLatestMessageDate(new Date(yesPMPMessage.getGmtCreatedStamp() * 1000L));
        chatConversation.setCoupleConversationTitle(yesPMPMessage.getContent());
        chatConversation.setUnReadMsgCnt(yesPMPMessage.getUnReadMsgCount());
        chatConversation.setTop(yesPMPMessage.isTop());
        daoSession.getChatConversationDao().insertOrReplace(chatConversation);
        UpdateConversationEvent updateConversationEvent = new UpdateConversationEvent();
        updateConversationEvent.setTargetAtDomain(currentUsername);
        EventBus.getDefault().post(updateConversationEvent);
    }

    public boolean isCurrDutyServant(@Nullable ChatRoom room) {
        return chatRoomDao.isCurrDutyServant(room);

    }

    public boolean isCurrDutyServant(@Nullable ChatRoomEntity room) {
        return chatRoomDao.isCurrDutyServant(room);
    }

    //判断信息是否撤回
    public boolean isMessageWithDraw(String stanzaId) {
        boolean withDraw = false;
        String userName = UserService.getInstance().getCurrentUser().getImUser();
        ChatHistory chatHistory = getChatHistoryByMessageId(userName, stanzaId);
        if (chatHistory != null) {
            if (chatHistory.getImMessageStatus().equals(IMMessageStatus.withdrawed)) {
                withDraw = true;
            }
        }
        return withDraw;

    }

    public boolean isNewEssence(String roomAtDomain) {
        return conversationDao.isNewEssence(roomAtDomain);
    }

    //某个群聊会话中否存在有人@我的信息
    public boolean isSomeOneAtMe(String roomAtDomain) {
        return conversationDao.isSomeOneAtMe(roomAtDomain);
    }

    //判断群是否禁言当前用户
    public boolean isSpeakLimit(ChatRoomEntity roomEntity) {
        // The user is muted when individually muted and not an admin, or when the whole room is
        // muted and the user is not an admin. A user not found among the members counts as not an
        // admin.
        boolean sACurrentUser = false;
        boolean userLimit = false;
        boolean isAdmin = false;
        List<RoomMember> members = roomEntity.getMembers();
        for (RoomMember member : members) {
            if (member.getImUserName().equals(UserService.getInstance().getCurrentImUserName())) {
                isAdmin = member.getIsAdmin();//是否是管理员或是群主
                sACurrentUser = member.getEnableSpeakLimit();//是否禁言了当前用户
                if (sACurrentUser && !isAdmin) {
                    userLimit = true;
                }
                break;
            }
        }

        boolean speakLimit = roomEntity.getEnableAllSpeakLimit();

        if ((speakLimit && !isAdmin) || userLimit) {
            return true;
        }
        return false;
    }

    public List<ChatRoomEntity> listConsulterRoomsEntities() {
        return chatRoomDao.listConsulterRoomsEntities();
    }

    //获取用户所属所有的群
    public List<ChatRoomEntity> listMyAllRoomEntitys() {
        return chatRoomDao.listMyAllRoomEntitys();
    }

    public List<ChatRoomEntity> listMyAvailableAllRoomEntitys() {
        return chatRoomDao.listMyAvailableAllRoomEntitys();
    }

    public List<ChatRoomEntity> listMyNormalRoomAndServantGroupEntitiesOnly() {
        return chatRoomDao.listMyNormalRoomAndServantGroupEntitiesOnly();
    }

    public List<ChatRoomEntity> listMyServantGroupRoomEntities() {
        return chatRoomDao.listMyServantGroupRoomEntities();
    }


    public void log(List list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LogUtils.i(logName, list.get(i).toString());
            }
        }
    }

    public void markContactRemovd(String userAtDomain, String targetAtDoMain) {
        contactDao.markContactRemovd(userAtDomain, targetAtDoMain);
    }

    public boolean markEmailAsReadOrNot(String userId, long chatServerId, String emailId, boolean haved_read) {
        return emailInfoDao.markEmailAsReadOrNot(userId, chatServerId, emailId, haved_read);
    }

    public boolean markEmailTopOrNot(String userId, long chatServerId, String emailId, boolean istop) {
        return emailInfoDao.markEmailTopOrNot(userId, chatServerId, emailId, istop);
    }

    public boolean markMultiMsgForwardTopOrNot(String userId, long chatServerId, boolean istop) {
        return multiMsgForwardDao.markMultiMsgForwardTopOrNot(userId, chatServerId, istop);
    }

    //标记退出的群
    public void markQuit(String roomAtDomain, String targetUserName) {
        chatRoomDao.markQuit(roomAtDomain, targetUserName);
    }

    //标记已读新精华群，通过修改会话的newEssenceKanban状态完成
    public synchronized void markReadNewEssenceKanban(String converDomain) {
        conversationDao.markReadNewEssenceKanban(converDomain);
    }

    public synchronized void markReadSomeOneAtMe(String converDomain) {
        conversationDao.markReadSomeOneAtMe(converDomain);
    }

    /**
     * Reads every history row into memory and indexes only types containing "file" (by file name)
     * and "text" (by body). "richText" is not indexed here, unlike saveFtsIndexForHistory.
     */
    public void moveHistoryIdAndMsgData() {
        QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        List<ChatHistory> chatHistories = null;
        try {
            chatHistories = chatHistoryQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
        if (chatHistories == null || chatHistories.size() == 0) {
            return;
        }
        for (ChatHistory chatHistory : chatHistories) {
            String body = chatHistory.getBody();
            Long id = chatHistory.getId();
            String extendData = chatHistory.getExtendData();
            String userName = chatHistory.getUserName();
            String target = chatHistory.getTarget();
            String fileNama = chatHistory.getLocalFileName();
            String extendDataType = parseExtendDataType(extendData);
            String[] split = extendDataType.split(",");
            String extend = split[0];
            if (!(extend.contains("file") || "text".equals(extend))) {
                continue;
            }
            if (extend.contains("file")) {
                if (!StringUtils.isNotBlank(fileNama)) {
                    fileNama = split.length > 2 ? split[2] : "";
                }
                ftsKeyDbDao.insertCorrelatinoMsgAndHisId(fileNama, id, "file", userName, target);
            } else {
                ftsKeyDbDao.insertCorrelatinoMsgAndHisId(body, id, extend, userName, target);
            }
        }
    }

    public HashMap<String, ChatRoom> myRoomMap() {
        return chatRoomDao.myRoomMap();
    }

    /**
     * True only when data.type is "add_answer".
     */
    public boolean newEssenceKanban(ChatHistory chatHistory) {
        String extendData = chatHistory.getExtendData();
        JSONObject data = new ExtendData(extendData).getData();
        return data.optString("type").equals("add_answer");
    }

    public long readClientHandledStanzasCount(XMPPAccount account) {
        return accountStreamDao.readClientHandledStanzasCount(account);
    }

    public String readSmSessionId(XMPPAccount account) {
        return accountStreamDao.readSmSessionId(account);
    }

    //清除所有的本地mFile路径地址
    public void removeAllChatHistoryLocalFilePath() {
        // Paths are set to '' rather than NULL. Errors are only logged.
        try {
            daoSession.getChatHistoryDao().getDatabase().execSQL("update CHAT_HISTORY set LOCAL_IMAGE_PATH='', LOCAL_THUMB_IMAGE_PATH='', LOCAL_FILE_PATH=''");
        } catch (Exception ex) {
            LogUtils.e(logName, ex);
        }
    }

    public void removeContact(String userAtDomain, String targetAtDoMain) {
        contactDao.removeContact(userAtDomain, targetAtDoMain);
    }

    public void removeContactByFriendId(String userAtDomain, String friendUserId) {
        contactDao.removeContactByFriendId(userAtDomain, friendUserId);
    }

    // 清除重复消息
    public void removeDuplicateMessages(Database db, String tableName, Queue<Long> ids) {
        if (ids != null && ids.size() > 0) {
            StringBuilder sqlBuilder = new StringBuilder();
            int sqlIndex = 0;
            sqlBuilder.append("delete from ").append(tableName).append(" where ");
            while (true) {
                Long id = ids.poll();
                if (id != null) {
                    if (sqlIndex > 0) {
                        sqlBuilder.append("or ");
                    }
                    sqlBuilder.append("_id=").append(id).append(" ");
                    sqlIndex++;
                }
                if (ids.size() <= 0 || sqlIndex > 50) {
                    break;
                }
            }
            db.execSQL(sqlBuilder.toString());
            if (ids.size() > 0) {
                removeDuplicateMessages(db, tableName, ids);
            }
        }
    }

    public void removeReaderOfReaderMsg(ReaderOfReaderEntity readOfReader) {
        if (readOfReader == null) {
            return;
        }

        readerOfReaderDao.removeReaderOfReaderMsg(readOfReader);
    }

    public void removeReaderOfSenderMsg(ReaderOfSenderEntity readOfSenderEntity) {
        if (readOfSenderEntity == null) {
            return;
        }

        readerOfSenderDao.removeReaderOfSenderMsg(readOfSenderEntity);
    }


    public void removeYesPMPAssistant() {
        QueryBuilder<ChatConversation> chatConversationQueryBuilder = daoSession.getChatConversationDao().queryBuilder();
        String currentUsername = "YesPMPAssistantIdentity";
        WhereCondition myUserCon = ChatConversationDao.Properties.UserName.eq(currentUsername);
        WhereCondition targetCon = ChatConversationDao.Properties.Target.eq(currentUsername);
        chatConversationQueryBuilder.where(chatConversationQueryBuilder.and(myUserCon, targetCon));
        chatConversationQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

        resetChatConversationCache();

        QuitOrDismissGroupEvent quitOrDismissGroupEvent = new QuitOrDismissGroupEvent();
        quitOrDismissGroupEvent.setTargetAtDomain(currentUsername);
        EventBus.getDefault().post(quitOrDismissGroupEvent);
    }

    /**
     * Clearing the received-message cache leaves duplicate detection to the database checks.
     */
    public void resetAllDaoCache() {
        chatRoomDao.resetRoomMembersCache();
        contactDao.resetContactsCache();
        resetChatConversationCache();
        clearReceivedCache();
    }

    public void resetChatConversationCache() {
        conversationDao.resetChatConversationCache();
    }

    /**
     * Affects the conversations of every user. Besides unread counts, it clears history ids,
     * drafts and every at-me and essence marker.
     */
    public void resetChatConversationUnreadCountToZero() {
        List<ChatConversation> chatConversations = null;
        try {
            chatConversations = daoSession.getChatConversationDao().queryBuilder().build().list();

            int size = chatConversations.size();

            for (int i = 0; i < size; i++) {
                ChatConversation chatConversation = chatConversations.get(i);
                chatConversation.setUnReadMsgCnt(0);
                chatConversation.setHistoryId(0L);
                chatConversation.setDraft(null);
                chatConversation.setEssenceRealMessageId(null);
                chatConversation.setFirstAtMeHistoryId(null);
                chatConversation.setFirstAtMeIndex(null);
                chatConversation.setFirstNewEssenceIndex(null);
                chatConversation.setNewEssenceKanban(false);
                chatConversation.setSomeOneAtMe(false);
            }

            if (size > 0) {
                daoSession.getChatConversationDao().updateInTx(chatConversations);
            }

            resetChatConversationCache();
        } catch (Exception e) {
            LogUtils.e(logName, e);
        }
    }

    //重置未读会话数目
    public boolean resetConversationUnReadCount(String myUserName, String target) {
        //1.清除会话中未读消息数目
        boolean result = false;
        // The cleared amount is subtracted from the current associate account's unread total, with
        // a floor of 0. For example, 5 - 7 gives 0.
        int clearNum = conversationDao.resetConversationUnReadCount(myUserName, target);

        //2.check if has associate account unread status
        AssociateAccount associateAccount = associateAccountDao.getCurrentAssociateAccount();
        if (associateAccount != null) {
            long nowNum = associateAccount.getUnReadMsgCount();
            nowNum = nowNum - clearNum;
            nowNum = nowNum > 0 ? nowNum : 0;
            associateAccount.setUnReadMsgCount(nowNum);
            daoSession.getAssociateAccountDao().saveInTx(associateAccount);
            LogUtils.i(logName, "conversation unread status reset and update accosicate conversation...");
        }

        if (clearNum > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Recounts unread from history. A count of zero also clears the at-me and essence markers. The
     * last-read position only moves forward. Events are posted only when a row changed.
     */
    public void resetConversationUnReadCountFromChatHistory(String myUserName, String target, String lastReadMsgId, long lastReadTime, String meAtDomain) {
        long chatId = chatServerService.getCurrentChatServerId();
        List<ChatConversation> chatConversations = conversationDao.getChatConversations(myUserName, chatId, target);
        if (chatConversations != null && chatConversations.size() > 0) {
            int unReadCount = getChatConversationUnReadCountWithRawQuery(myUserName, target, lastReadTime, meAtDomain);
            LogUtils.i(logName, "current conversation:" + target + "---unread count:" + unReadCount);
            List<ChatConversation> needToSaveConversations = new ArrayList<>();
            for (ChatConversation conversation : chatConversations) {
                boolean needToUpdate = false;
                if (conversation.getUnReadMsgCnt() != unReadCount) {
                    conversation.setUnReadMsgCnt(unReadCount);
                    needToUpdate = true;

                    if(unReadCount == 0){
                        conversation.setEssenceRealMessageId(null);
                        conversation.setFirstAtMeHistoryId(null);
                        conversation.setFirstAtMeIndex(null);
                        conversation.setFirstNewEssenceIndex(null);
                        conversation.setNewEssenceKanban(false);
                        conversation.setSomeOneAtMe(false);
                    }
                }

                if (conversation.getLastReadMessageTime() == null || lastReadTime > conversation.getLastReadMessageTime()) {
                    conversation.setLastReadMessageId(lastReadMsgId);
                    conversation.setLastReadMessageTime(lastReadTime);
                    needToUpdate = true;
                }

                if (needToUpdate) {
                    needToSaveConversations.add(conversation);
                }
            }
            if (needToSaveConversations.size() > 0) {
                daoSession.getChatConversationDao().updateInTx(needToSaveConversations);
                resetChatConversationCache();
                LogUtils.i(logName, "update conversation from dialogue_read_ack");
                //更新会话列表页面
                UpdateConversationEvent.updateConversation(target);
                //更新未读消息总数目
                HomeUnReadMsgChangedEvent.updateConversation();
            }

        }
    }

    /**
     * Counts all unread messages from others in this conversation, with no time bound, and stores
     * the count. A missing conversation ends in the catch block and is only logged.
     */
    public void resetTotalUnreadCountForConversation(String targetAtDoMain){

        User currentUser = UserService.getInstance().getCurrentUser();
        Long chatId = currentUser.getChatServerId();
        String myUserName = currentUser.getImUser();
        String sendFrom = currentUser.getUserAtDomain();
        ChatConversation chatConversation = getInstance().getChatConversation(myUserName, (long) chatId, targetAtDoMain);
        QueryBuilder<ChatHistory> queryBuilder;
        long chatIdT = chatServerService.getCurrentChatServerId();

        queryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        queryBuilder.where(
                queryBuilder.and(
                        ChatHistoryDao.Properties.UserName.eq(myUserName),
                        ChatHistoryDao.Properties.Target.eq(targetAtDoMain)),
                ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatIdT)),
                ChatHistoryDao.Properties.From.notEq(sendFrom),
                ChatHistoryDao.Properties.MessageType.notEq(MessageType.tip),
                ChatHistoryDao.Properties.ReadStatus.notEq(1)
        );
        try {
            // 查询历史消息未读记录总条数
            int unReadSecondCount = (int) queryBuilder.buildCount().count();
            chatConversation.setUnReadMsgCnt(unReadSecondCount);
            getInstance().getDaoSession().getChatConversationDao().update(chatConversation);
        }catch (Exception e){
            LogUtils.e(logName,e);
        }
    }

    public boolean roomEquals(String roomAtDomain, long imRoomId) {
        return chatRoomDao.roomEquals(roomAtDomain, imRoomId);
    }

    public void saveAllContacts(String userName, final HashMap<String, ContactImInfo> contactsInfo) {
        contactDao.saveAllContacts(userName, contactsInfo);
    }

    //保存所有的群聊
    public void saveAllRoomCache(JSONArray allRoom, String excList, boolean isContainRankingGroup) {
        chatRoomDao.saveAllRoomCache(allRoom, excList, isContainRankingGroup);
    }

    /**
     * Saves the history and rebuilds its conversation in one transaction. The conversation is
     * rebuilt only when the save produced an id. The full-text index is queued on the IO pool, so
     * it is written after and outside the transaction. Returns the same object, now carrying its
     * id.
     */
    public synchronized ChatHistory saveAndUpdateConversation(final ChatHistory chatHistory, final boolean isChangeUnReadCount) {

        getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(logName, "saveAndUpdateConversation-" + chatHistory.getStanzaId() + "--raiseUnreadCount:" + isChangeUnReadCount);
                saveChatHistorySafe(chatHistory);
                // A history without an id after saving leaves the conversation unchanged.
                if (chatHistory.getId() != null) {
                    updateConversation(chatHistory, isChangeUnReadCount);
                    MsgStoreBean.addDataAnalystBean(chatHistory);
                    // 建立全文检索索引
                    ThreadPoolUtils.executeOnIo(()-> saveFtsIndex(chatHistory));
                }
            }

            private void saveFtsIndex(ChatHistory chatHistory) {
                saveFtsIndexForHistory(chatHistory);
            }


        });
        return chatHistory;
    }

    public void saveAssociateAccountList(List<AssociatedUserPo> userList) {
        associateAccountDao.saveAssociateAccountList(userList);
    }

    /**
     * Rows with an id are updated and rows without one are inserted. If the resulting row id is
     * not positive, the entity goes through save() once more. The log records the first row id,
     * not the one from the retry.
     */
    public synchronized void saveChatHistorySafe(ChatHistory history){
        long rowId = -1;
        if(history.getId()!=null){
            rowId = history.getId();
            daoSession.getChatHistoryDao().update(history);
        } else {
            rowId = daoSession.getChatHistoryDao().insert(history);
        }

        if(rowId<=0) {
            daoSession.getChatHistoryDao().save(history);
            LogUtils.e(logName, "retry chatHistory finished. data:" + history.toString());
        }
        MsgReceiveAndUpdateConvLog.getInstance().appendDataBaseHistoryLog(history,rowId);
        LogUtils.d(logName, "save chatHistory finished. rid=" + history.getId() + " messageId=" + history.getStanzaId());
    }

    public void saveChatRoomEntity(ChatRoomEntity roomEntity) {
        chatRoomDao.saveChatRoomEntity(roomEntity);
    }

    public synchronized void saveDestoryMsgChat(DestoryChatMsg destoryChatMsg) {
        destroyMsgDao.saveDestoryMsgChat(destoryChatMsg);
    }

    /**
     * Adds a tip only when no conversation with the target exists yet. The tip is stored as
     * received from the target and does not raise the unread count.
     */
    public void saveEmbedmentTip(String body, final String target, String avatarUrl, String targetNickName) {
        User currentUser = UserService.getInstance().getCurrentUser();
        String myIMUserName = currentUser.getImUser();
        long currentUserChatId = currentUser.getChatServerId();

        List<ChatConversation> chatConversations = conversationDao.getChatConversations(myIMUserName, currentUserChatId, target);
        if (chatConversations != null && chatConversations.size() != 0) {
            return;
        }
        JSONObject obj = JSONConstructor.builder()
                .put("type", "embedment")
                .build();
        String myUserAtDomainName = currentUser.getUserAtDomain();
        long msgSendTime = SystemTimeService.getInstance().getAppccSystemTime();
        String messageId = StanzaIdUtil.newStanzaId();
        String fixExtend = TextExtendDataParser.getInstance().getMessageExtras(msgSendTime, MessageType.normal, null, obj);
        Date sendDate = new Date(msgSendTime);

        ChatHistory chatHistory = new ChatHistory();
        chatHistory.setUserName(myIMUserName);
        chatHistory.setDomain(currentUser.getImDomain());
        chatHistory.setUserAtDomain(myUserAtDomainName);
        chatHistory.setTarget(target);
        chatHistory.setTargetNickName(targetNickName);
        chatHistory.setTo(myUserAtDomainName);
        chatHistory.setFrom(target);
        chatHistory.setBody(body);
        chatHistory.setCreateTime(sendDate);
        chatHistory.setLocalTime(sendDate);
        chatHistory.setExtendData(fixExtend);
        chatHistory.setChatType(ChatType.user);
        chatHistory.setImMessageStatus(IMMessageStatus.receive_success);
        chatHistory.setStanzaId(messageId);
        chatHistory.setFromAvatar(avatarUrl);
        chatHistory.setFromCompanyId(String.valueOf(currentUserChatId));
        chatHistory.setMessageType(MessageType.tip);

        saveAndUpdateConversation(chatHistory, false);
    }

    /**
     * The lock covers only the call to createChatConversation, which may itself hand the work to
     * the IO pool.
     */
    public void saveImCobotTip() {
        synchronized (lock) {
            createChatConversation(UserService.getInstance().getCurrentUser().getImCobotNameAtDomain(), UserService.getInstance().getCurrentUser().getImCobotNameAtDomain());
        }
    }

    //创建机器人会话，并发送提示消息
    public boolean saveImRobotTip(String body, String nickname, int tipType, boolean isCalling) {
        boolean result = false;
        boolean tip = keyValueDao.getBoolean("saveImRobotTip", false);
        User currentUser = UserService.getInstance().getCurrentUser();
        String robotAtDomain = currentUser.getImRobotNameAtDomain();

        if (tip && !isCalling) {
            createChatConversation(robotAtDomain, currentUser.getImRobotName());
            return result;
        }

        if (!tip || isCalling) {
            if (isCalling && !tip) return result;
            JSONObject extendData = JSONConstructor.builder()
                    .put("content", body)
                    .put("type", "richText")
                    .build();
            LogUtils.d(logName, "saveImRobotTip: " + robotAtDomain + " content:" + body);
            String myUserAtDomainName = currentUser.getUserAtDomain();
            String target = robotAtDomain;
            // With no robot address configured, the target falls back to "_" followed by the
            // user's own address.
            if (TextUtils.isEmpty(target)) {
                target = "_" + myUserAtDomainName;
            }

            QueryBuilder<ChatConversation> chatConversationQueryBuilder = daoSession.getChatConversationDao().queryBuilder();
            chatConversationQueryBuilder.where(
                    chatConversationQueryBuilder.and(
                            ChatConversationDao.Properties.UserName.eq(currentUser.getImUser()),
                            ChatConversationDao.Properties.CompanyId.eq(String.valueOf(currentUser.getChatServerId())),
                            ChatConversationDao.Properties.Target.eq(target)));
            long chatCount = chatConversationQueryBuilder.count();

            QueryBuilder<ChatHistory> chatHistoryQueryBuilder = daoSession.getChatHistoryDao().queryBuilder();
            chatHistoryQueryBuilder.where(
                    chatHistoryQueryBuilder.and(
                            ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(currentUser.getChatServerId())),
                            ChatHistoryDao.Properties.To.eq(myUserAtDomainName),
                            ChatHistoryDao.Properties.From.eq(target)));
            long chatHistoryCount = 0;
            try {
                chatHistoryCount = chatHistoryQueryBuilder.count();
            } catch (Exception e) {
                LogUtils.e(logName, e);
            }
            // The existing conversation and robot history block a repeat welcome only when the
            // call is not a call tip.
            if (chatCount != 0 && chatHistoryCount != 0 && !isCalling) {
                return result;
            }

            long msgSendTime = SystemTimeService.getInstance().getAppccSystemTime();
            String messageId = StanzaIdUtil.newStanzaId();
            String fixExtend = TextExtendDataParser.getInstance().getMessageExtras(msgSendTime, MessageType.normal, null, extendData);
            Date sendDate = new Date(msgSendTime);

            ChatHistory chatHistory = new ChatHistory();
            chatHistory.setUserName(currentUser.getImUser());
            chatHistory.setDomain(currentUser.getImDomain());
            chatHistory.setUserAtDomain(myUserAtDomainName);
            chatHistory.setTarget(target);
            chatHistory.setTargetNickName(nickname);
            chatHistory.setTo(myUserAtDomainName);
            chatHistory.setFrom(target);
            // Only tipType 1, 2 and 3 set a body. Any other value stores the message without one.
            if (tipType == 1) {
                chatHistory.setBody(XiaohuiApp.getApp().getString(R.string.xiaohui_im_robot_welcome));
            } else if (tipType == 2) {
                if (UserService.getInstance().getCurrentUser().isPublicVersionAndHaveNoCompany()) {
                    chatHistory.setBody(XiaohuiApp.getApp().getString(R.string.xiaohui_im_robot_welcom_secend_nojoin));
                } else {
                    chatHistory.setBody(XiaohuiApp.getApp().getString(R.string.xiaohui_im_robot_welcom_secend));
                }
            } else if (tipType == 3) {
                chatHistory.setBody(XiaohuiApp.getApp().getString(R.string.calling_tips));
            }
            chatHistory.setCreateTime(sendDate);
            chatHistory.setLocalTime(sendDate);
            chatHistory.setExtendData(fixExtend);
            chatHistory.setChatType(ChatType.user);
            chatHistory.setImMessageStatus(IMMessageStatus.receive_success);
            chatHistory.setStanzaId(messageId);
            chatHistory.setFromAvatar(currentUser.getImRobotAvatar());
            chatHistory.setFromCompanyId(String.valueOf(currentUser.getChatServerId()));
            chatHistory.setFromXhId(currentUser.getXiaohuiHao());
            chatHistory.setMessageType(MessageType.normal);

            saveAndUpdateConversation(chatHistory, true);
            keyValueDao.save("saveImRobotTip", true);
            EventBus.getDefault().post(new QuitOrDismissGroupEvent());
            result = true;
            LogUtils.d(logName, "...2....saveImRobotTip.. finished");

        }
        return result;
    }

    public void saveMultiMsgForward(MultiMsgForwardInfo multiMsgForward) {
        multiMsgForwardDao.saveMultiMsgForward(multiMsgForward);
    }

    public void saveMultiMsgForwardData(MultiMsgForwardDataInfo multiMsgForwardData) {
        multiMsgForwardDao.saveMultiMsgForwardData(multiMsgForwardData);
    }

    public void saveOrUpdateEmailInfo(List<EmailInfo> emailInfos) {
        emailInfoDao.saveOrUpdateEmailInfo(emailInfos);
    }

    public void saveReaderOfReader(ReaderOfReaderEntity readOfReader) {
        readerOfReaderDao.saveReaderOfReader(readOfReader);
    }

    public void saveReaderOfSender(ReaderOfSenderEntity readOfSender) {

        readerOfSenderDao.saveReaderOfSender(readOfSender);
    }

    /**
     * Always inserts the robot tip and always returns true. The extend data is stored as built,
     * without passing through TextExtendDataParser.
     */
    public boolean saveScanUpdateAppTip(String body, String nickname) {
        boolean isFirstUse = false;
        JSONObject extendData = JSONConstructor.builder()
                .put("content", body)
                .put("type", "scan_update")
                .put("data-type", "scan_update")
                .build();
        User currentUser = UserService.getInstance().getCurrentUser();
        String robotAtDomain = currentUser.getImRobotNameAtDomain();

        LogUtils.d("raleb", "..robotAtDomain... : : " + robotAtDomain);
        String myUserAtDomainName = currentUser.getUserAtDomain();
        String target = robotAtDomain;
        if (TextUtils.isEmpty(target)) {
            target = "_" + myUserAtDomainName;
        }

        long msgSendTime = SystemTimeService.getInstance().getAppccSystemTime();
        String messageId = StanzaIdUtil.newStanzaId();
        Date sendDate = new Date(msgSendTime);

        ChatHistory chatHistory = new ChatHistory();
        chatHistory.setUserName(currentUser.getImUser());
        chatHistory.setDomain(currentUser.getImDomain());
        chatHistory.setUserAtDomain(myUserAtDomainName);
        chatHistory.setTarget(target);
        chatHistory.setTargetNickName(nickname);
        chatHistory.setTo(myUserAtDomainName);
        chatHistory.setFrom(target);
        chatHistory.setBody(XiaohuiApp.getApp().getString(R.string.xiaohui_im_robot_scan_update_tip));
        chatHistory.setCreateTime(sendDate);
        chatHistory.setLocalTime(sendDate);
        chatHistory.setExtendData(extendData.toString());
        chatHistory.setChatType(ChatType.user);
        chatHistory.setImMessageStatus(IMMessageStatus.receive_success);
        chatHistory.setStanzaId(messageId);
        chatHistory.setFromAvatar(currentUser.getImRobotAvatar());
        chatHistory.setFromCompanyId(String.valueOf(currentUser.getChatServerId()));
        chatHistory.setFromXhId(currentUser.getXiaohuiHao());
        chatHistory.setMessageType(MessageType.normal);

        saveAndUpdateConversation(chatHistory, true);
        EventBus.getDefault().post(new QuitOrDismissGroupEvent());
        isFirstUse = true;
        LogUtils.d("raleb", "...2....saveImRobotTip.. finished");

        return isFirstUse;
    }

    public void saveSingleRoomCache(JSONObject obj, boolean isContainRankingGroup) {
        chatRoomDao.saveSingleRoomCache(obj, isContainRankingGroup);
    }

    /**
     * The body is kept, but the full-text entry is removed so the withdrawn message no longer
     * shows in search.
     */
    public void saveWithdrawed(ChatHistory chatHistory, String withdrawTip, Date withdrawDate) {
        chatHistory.setWithdrawTip(withdrawTip);
        chatHistory.setImMessageStatus(IMMessageStatus.withdrawed);
        chatHistory.setWithdrawTime(withdrawDate);
        saveChatHistorySafe(chatHistory);
        // 若撤回，删除fts_history_key表缓存数
        ftsKeyDbDao.deleteHistoryRecord(chatHistory.getId());
    }

    @Nullable
    public ChatHistory sendFailed(XMPPAccount account, String stanzaId) {
        return updateSendStatus(account, stanzaId, false);
    }

    @Nullable
    public ChatHistory sendSucceed(XMPPAccount account, String stanzaId) {
        return updateSendStatus(account, stanzaId, true);
    }

    public void setAllConversationsHadRead() {
        conversationDao.setAllConversationsHadRead();
    }

    //设置未读
    public void setConversationHadReadOrUnRead(String targetAtDoMain, boolean hasReadOrUnRead) {
        conversationDao.setConversationHadReadOrUnRead(targetAtDoMain, hasReadOrUnRead);
    }

    public void setHideAccount(long accountGroupId, String myUserId, String imUser) {
        associateAccountDao.setHideAccount(accountGroupId, myUserId, imUser);
    }

    public void setTopForAssociateAccount(String userId, String imUser) {
        associateAccountDao.setTopForAssociateAccount(userId, imUser);
    }

    public void setTopForCurrentAccount(String currentUser, String targetAtDoMain, long chatId) {
        setConversationTopStatus(currentUser, targetAtDoMain, chatId, true);
    }

    public void setYesPMPAssistantTopStatus(boolean isTop) {
        QueryBuilder<ChatConversation> chatConversationQueryBuilder = daoSession.getChatConversationDao().queryBuilder();
        String currentUsername = "YesPMPAssistantIdentity";
        WhereCondition myUserCon = ChatConversationDao.Properties.UserName.eq(currentUsername);
        WhereCondition targetCon = ChatConversationDao.Properties.Target.eq(currentUsername);
        chatConversationQueryBuilder.where(chatConversationQueryBuilder.and(myUserCon, targetCon));
        List<ChatConversation> chatConversations = chatConversationQueryBuilder.limit(1).build().list();

        if (chatConversations != null && chatConversations.size() > 0) {
            ChatConversation chatConversation = chatConversations.get(0);
            chatConversation.setTop(isTop);
            daoSession.getChatConversationDao().insertOrReplace(chatConversation);
            UpdateConversationEvent updateConversationEvent = new UpdateConversationEvent();
            updateConversationEvent.setTargetAtDomain(currentUsername);
            EventBus.getDefault().post(updateConversationEvent);
        }
    }

    public void updateChatHistory(ChatHistory chatHistory) {
        daoSession.getChatHistoryDao().update(chatHistory);
    }

    public void updateChatHistoryReadStatusWithRawSQL(String userName, String target, Date readTime) {
        conversationDao.updateChatHistoryReadStatusWithRawSQL(userName, target, readTime);
    }

    //更新群会话的信息
    public void updateChatRoomCache(String userAtDomain, ChatRoomEntity chatRoomEntity) {
        chatRoomDao.updateChatRoomCache(userAtDomain, chatRoomEntity);
    }

    public void updateClientHandledStanzasCount(XMPPAccount account, long newCount) {
        accountStreamDao.updateClientHandledStanzasCount(account, newCount);
    }

    public void updateContact(String userAtDomain, ContactImInfo contactInfo) {
        contactDao.updateContact(userAtDomain, contactInfo);
    }

    public void updateConversationCache(ChatConversation chatConversation) {
        conversationDao.updateConversationCache(chatConversation);
    }

    public void updateConversationDraft(String userName, long chatId, String target, String conversation_draft, ChatType chatType, JSONArray quoteMessageContentArray) {
        conversationDao.updateConversationDraft(userName, chatId, target, conversation_draft, chatType, quoteMessageContentArray);
    }


    public void updateExtendData(ChatHistory history, String extendData) {
        if (history == null) {
            return;
        }
        history.setExtendData(extendData);
        LogUtils.i("tovin", "updateExtendData: " + history);
        saveChatHistorySafe(history);
    }

    public void updateGroupMemberGrade(String imUserName, String imRoomName, int grade) {
        chatRoomDao.updateMemberGrade(imUserName, imRoomName, grade);
    }

    public void updateGroupStatus(String roomAtDomain, int groupStatus, String targetUserName) {
        chatRoomDao.updateGroupStatus(roomAtDomain, groupStatus, targetUserName);

    }

    /**
     * Runs only when a cobot URL is configured. A new cobot conversation is created pinned.
     */
    public void updateImCobotTip(String imCobotTip) {

        if (TextUtils.isEmpty(ChatServerService.getInstance().getCurrentChatServer().getCobotUrl())) {
            return;
        }

        String target = UserService.getInstance().getCurrentUser().getImCobotNameAtDomain();
        User currentUser = UserService.getInstance().getCurrentUser();
        String chatId = String.valueOf(currentUser.getChatServerId());

        QueryBuilder<ChatConversation> chatConversationQueryBuilder = daoSession.getChatConversationDao().queryBuilder();
        chatConversationQueryBuilder.where(
                chatConversationQueryBuilder.and(
                        ChatConversationDao.Properties.UserName.eq(currentUser.getImUser()),
                        ChatConversationDao.Properties.Target.eq(target),
                        ChatConversationDao.Properties.CompanyId.eq(chatId)));

        ChatConversation chatConversation = null;
        List<ChatConversation> chatConversations = chatConversationQueryBuilder.limit(1).build().list();
        if (chatConversations != null && chatConversations.size() > 0) {
            chatConversation = chatConversations.get(0);
            chatConversation.setCoupleConversationTitle(imCobotTip);
        } else {
            chatConversation = new ChatConversation();
            chatConversation.setId(null);
            chatConversation.setCompanyId(chatId);
            chatConversation.setChatType(ChatType.user);
            chatConversation.setTarget(target);
            chatConversation.setTargetNickName("cobot");
            chatConversation.setUserName(currentUser.getImUser());
            chatConversation.setCoupleConversationTitle(imCobotTip);
            chatConversation.setTop(true);
        }
        // The date is set to now on every call, so the cobot conversation sorts as most recent.
        chatConversation.setLatestMessageDate(new Date(System.currentTimeMillis()));
        daoSession.getChatConversationDao().insertOrReplace(chatConversation);
        UpdateConversationEvent updateConversationEvent = new UpdateConversationEvent();
        updateConversationEvent.setTargetAtDomain(target);
        EventBus.getDefault().post(updateConversationEvent);
    }

    /**
     * Finds messages quoting this id in any of three slots through LIKE. Only the first slot whose
     * id contains, or is contained in, this id is cleared and marked deleted in the extend data.
     * An empty id returns null.
     */
    public synchronized List<ChatHistory> updateQuoteMsgByDelete(String withdrawMessageStanzaId) {
        if (TextUtils.isEmpty(withdrawMessageStanzaId)) {
            return null;
        }
        List<ChatHistory> quoteMsgChatHistoryList = getQuoteMsgChatHistory(withdrawMessageStanzaId);
        for (ChatHistory chatHistory : quoteMsgChatHistoryList) {
            String quoteIdOne = chatHistory.getQuoteMessageIdOne();
            String quoteIdTwo = chatHistory.getQuoteMessageIdTwo();
            String quoteIdThree = chatHistory.getQuoteMessageIdThree();
            if (!TextUtils.isEmpty(quoteIdOne) && (withdrawMessageStanzaId.contains(quoteIdOne) || quoteIdOne.contains(withdrawMessageStanzaId))) {
                chatHistory.setQuoteMessageIdOne("");
                chatHistory.setExtendData(String.valueOf(IMMsgQuoteHelper.updateWithdrawQuoteMsgDeleteStatus(chatHistory.getExtendData(), withdrawMessageStanzaId)));
                saveChatHistorySafe(chatHistory);
            } else if (!TextUtils.isEmpty(quoteIdTwo) && (withdrawMessageStanzaId.contains(quoteIdTwo) || quoteIdTwo.contains(withdrawMessageStanzaId))) {
                chatHistory.setQuoteMessageIdTwo("");
                chatHistory.setExtendData(String.valueOf(IMMsgQuoteHelper.updateWithdrawQuoteMsgDeleteStatus(chatHistory.getExtendData(), withdrawMessageStanzaId)));
                saveChatHistorySafe(chatHistory);
            } else if (!TextUtils.isEmpty(quoteIdThree) && (withdrawMessageStanzaId.contains(quoteIdThree) || quoteIdThree.contains(withdrawMessageStanzaId))) {
                chatHistory.setQuoteMessageIdThree("");
                chatHistory.setExtendData(String.valueOf(IMMsgQuoteHelper.updateWithdrawQuoteMsgDeleteStatus(chatHistory.getExtendData(), withdrawMessageStanzaId)));
                saveChatHistorySafe(chatHistory);
            }
        }
        return quoteMsgChatHistoryList;
    }

    /**
     * Same slot rule as updateQuoteMsgByDelete, but marks the quoted message as withdrawn.
     */
    public synchronized void updateQuoteMsgByWithDraw(String withdrawMessageStanzaId) {
        if (TextUtils.isEmpty(withdrawMessageStanzaId)) {
            return;
        }
        List<ChatHistory> quoteMsgChatHistoryList = getQuoteMsgChatHistory(withdrawMessageStanzaId);
        for (ChatHistory chatHistory : quoteMsgChatHistoryList) {
            String quoteIdOne = chatHistory.getQuoteMessageIdOne();
            String quoteIdTwo = chatHistory.getQuoteMessageIdTwo();
            String quoteIdThree = chatHistory.getQuoteMessageIdThree();
            if (!TextUtils.isEmpty(quoteIdOne) && (withdrawMessageStanzaId.contains(quoteIdOne) || quoteIdOne.contains(withdrawMessageStanzaId))) {
                chatHistory.setQuoteMessageIdOne("");
                chatHistory.setExtendData(String.valueOf(IMMsgQuoteHelper.updateWithdrawQuoteMsgStatus(chatHistory.getExtendData(), withdrawMessageStanzaId)));
                saveChatHistorySafe(chatHistory);

            } else if (!TextUtils.isEmpty(quoteIdTwo) && (withdrawMessageStanzaId.contains(quoteIdTwo) || quoteIdTwo.contains(withdrawMessageStanzaId))) {
                chatHistory.setQuoteMessageIdTwo("");
                chatHistory.setExtendData(String.valueOf(IMMsgQuoteHelper.updateWithdrawQuoteMsgStatus(chatHistory.getExtendData(), withdrawMessageStanzaId)));
                saveChatHistorySafe(chatHistory);

            } else if (!TextUtils.isEmpty(quoteIdThree) && (withdrawMessageStanzaId.contains(quoteIdThree) || quoteIdThree.contains(withdrawMessageStanzaId))) {
                chatHistory.setQuoteMessageIdThree("");
                chatHistory.setExtendData(String.valueOf(IMMsgQuoteHelper.updateWithdrawQuoteMsgStatus(chatHistory.getExtendData(), withdrawMessageStanzaId)));
                saveChatHistorySafe(chatHistory);

            }
        }
    }

    public void updateReaderOfReader(List<ReaderOfReaderEntity> readOfReaders) {

        readerOfReaderDao.updateReaderOfReader(readOfReaders);

    }

    public void updateReaderOfSender(List<ReaderOfSenderEntity> readOfSenderList) {
        readerOfSenderDao.updateReaderOfSenders(readOfSenderList);
    }

    public void updateRoomCache(ChatRoom chatRoom, boolean updateMembers) {
        chatRoomDao.updateRoomCache(chatRoom, updateMembers);
    }

    public void updateRoomCacheWithoutUpdateMembers(ChatRoom chatRoom) {
        chatRoomDao.updateRoomCacheWithoutUpdateMembers(chatRoom);
    }

    public void updateSmSessionId(XMPPAccount account, String smSessionId) {
        accountStreamDao.updateSmSessionId(account, smSessionId);
    }

    public void updateStatus(ChatHistory chatHistory, IMMessageStatus status) {
        chatHistory.setImMessageStatus(status);
        saveChatHistorySafe(chatHistory);
    }

    public ChatRoom getChatRoom(ChatRoomEntity res) {
        return chatRoomDao.getChatRoom(res);
    }

    public ChatRoomEntity getChatRoomEntity(String userAtDomain, String roomAtDomain) {
        return chatRoomDao.getChatRoomEntity(userAtDomain, roomAtDomain);
    }

    public ChatRoom getChatRoomWithAllMembers(ChatRoomEntity res) {
        return chatRoomDao.getChatRoomWithAllMembers(res);
    }

    public IMContact getContactsWithAtDoMain(String userAtDomain, String targetAtDoMain) {
        return contactDao.getContactsWithAtDoMain(userAtDomain, targetAtDoMain);
    }

    public ReaderOfSenderEntity getReadOfSenderByMsgId(User currentUser, String msgId) {

        if (currentUser == null) {
            return null;
        }

        String userId = currentUser.getUserAtDomain();
        long companyId = currentUser.getChatServerId();
        List<ReaderOfSenderEntity> readOfReaderEntities = readerOfSenderDao.checkReadOfSender(userId, companyId, msgId);

        if (ListUtils.isEmpty(readOfReaderEntities)) {
            return null;
        }

        ReaderOfSenderEntity readerOfSenderEntity = readOfReaderEntities.get(0);

        return readerOfSenderEntity;
    }

    /**
     * at_all counts either as a JSON boolean true or as the string "1". For example,
     * {"at_all":"1"} and {"at_all":true} are both treated as at-all. Otherwise at_list decides.
     */
    public boolean isSomeOneAtMe(ChatHistory chatHistory) {
        String extendData = chatHistory.getExtendData();
        ExtendData extendDataObj = new ExtendData(extendData);
        JSONObject data = extendDataObj.getData();
        String atList = data.optString("at_list");
        boolean atAll = data.optBoolean("at_all");
        // optBoolean reads "1" as false, so the string form is checked separately.
        if (!atAll) {
            String atAllText = data.optString("at_all");
            if (!TextUtils.isEmpty(atAllText)) {
                atAll = "1".equals(atAllText);
            }
        }
        return atAll || XMPPMessageParser.isSomeOneAtMe(atList);
    }

    @Nullable
    public ChatHistory sendSucceed(XMPPAccount account, String stanzaId, Long time) {
        return updateSendStatusWithTime(account, stanzaId, true, time);
    }

    public void updateGroupMemberGrade(String imUserName, long roomId, int grade) {
        chatRoomDao.updateMemberGrade(imUserName, roomId, grade);
    }

    public void updateReaderOfReader(ReaderOfReaderEntity readOfReaderEntity) {
        readerOfReaderDao.updateReaderOfReader(readOfReaderEntity);
    }

    public void updateReaderOfSender(ReaderOfSenderEntity readOfSenderEntity) {
        readerOfSenderDao.updateReaderOfSenders(readOfSenderEntity);
    }

    public List<ChatHistory> getChatHistoriesByKeyWord(String myIMUserName, String target, String utfKeyWord, int page) {
        List<Long> ids = ftsKeyDbDao.searchHistoryIdsByKeyWord(utfKeyWord, myIMUserName, target, page);
        return queryChatHistoriesByIdsBatched(ids);
    }

    public List<ReaderIQBean> getNeedReSendHistory(String userNameAtDoMain, Long chatId, int limit) {
        if (!TextUtils.isEmpty(userNameAtDoMain) && chatId != null) {
            return readerOfReaderDao.getNeedReSendHistory(userNameAtDoMain, chatId, limit);
        } else {
            return new ArrayList<>();
        }
    }

    public List<ChatHistory> getChatHistoriesByKeyWord(String myIMUserName, String target, String keyWord, String type, String refTarget) {
        long start = System.currentTimeMillis();
        List<Long> ids = ftsKeyDbDao.searchHistoryIdsByKeyWord(keyWord, type, myIMUserName, target, refTarget);
        long cost = System.currentTimeMillis() - start;
        LogUtils.v("MainSearchModel", "ftsKeyDbDao, time=" + cost);
        return queryChatHistoriesByIdsBatched(ids);
    }

    /**
     * Follows the same thread rule as the other deleteHistory.
     */
    public void deleteHistory(String myUserName, String target, BizResultListener listener) {
        if (!target.contains("@")) {
            target = target + "@im.example";
        }
        if(TextUtils.equals(Thread.currentThread().getName(),"main")){
            String finalTarget = target;
            ThreadPoolUtils.executeOnIo(()-> deleteHistoryWithResultInBackground(myUserName, finalTarget,listener));
        } else {
            deleteHistoryWithResult(myUserName, target, listener);
        }
    }

    private void deleteHistoryInBackground(String myUserName, String target,BizIgnoreResultListener listener){
        deleteHistoryIgnoreResult(myUserName, target,listener);
    }

    private void deleteHistoryWithResultInBackground(String myUserName, String target, BizResultListener listener){
        deleteHistoryWithResult(myUserName,target,listener);
    }
}
