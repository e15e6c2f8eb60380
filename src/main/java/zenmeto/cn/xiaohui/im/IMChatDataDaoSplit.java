package zenmeto.cn.xiaohui.im;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.DomainInfo;
import zenmeto.cn.xiaohui.bean.ReaderIQBean;
import zenmeto.cn.xiaohui.bean.event.UpdateConversationTopListEvent;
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
import zenmeto.cn.xiaohui.im.smack.MessageReadStatusProcessor;
import zenmeto.cn.xiaohui.im.smack.TextExtendDataParser;
import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.im.smack.dao.ChatConversationDao;
import zenmeto.cn.xiaohui.im.smack.dao.ChatHistoryDao;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.im.smack.dao.FtsKeyDbDao;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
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
 *
 * IM 数据库具体操作
 *
 */
public class IMChatDataDaoSplit {
    private final String logTag = "IMChatDataDao";

    /**
     * Read without a lock in getInstance, so it must stay volatile for the double-checked locking
     * to hand out a fully built instance.
     */
    private static volatile IMChatDataDaoSplit instance;
    /**
     * Supplies the current chat server id, which most queries below turn into a string and match
     * against the FromCompanyId or CompanyId column.
     */
    private final ChatServerService chatServerService = ChatServerService.getInstance();
    /**
     * Key-value store in the "im" namespace; in this class it only holds the "saveImRobotTip" flag
     * read and written by saveImRobotTip.
     */
    private KeyValueDao keyValueDao;

    /**
     * One session shared by every helper DAO below, so their reads and writes go to the same
     * database and can join the transaction opened in saveAndUpdateConversation.
     */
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

    /**
     * Full-text index that maps searchable text or file names to chat-history ids; insert, delete
     * and withdraw paths in this class keep it in step with CHAT_HISTORY.
     */
    private final FtsKeyDbDao ftsKeyDbDao;

    /**
     * Keys are "from_stanzaId" strings, values the time in milliseconds when the message was
     * marked; only the keys are read, and entries are removed only by clearReceivedMessageCache.
     */
    private final Map<String, Long> receivedMessageTimes = new ConcurrentHashMap<>();

    private static final String CONVERSATION_LOG_TAG = "IMChatDataDao1";

    /**
     * Private so that getInstance is the only way in; every helper DAO is built on the new session
     * before the migration is queued, so the migration sees a complete object.
     */
    private IMChatDataDaoSplit() {
        this.keyValueDao = KeyValueDao.getDao("im");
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
        // The migration scans the whole history table, so it runs on an IO thread; searches made
        // before it finishes may not yet find older messages.
        ThreadPoolUtils.executeOnIo(() -> //异步执行
                runMigrationAsync(context));
    }

    private void runMigrationAsync(Context context) {
        migrateHistoryIfNeeded(context);
    }

    /**
     * Double-checked locking: the second null check inside the class lock stops two threads that
     * both saw null from building two instances.
     */
    public static IMChatDataDaoSplit getInstance() {
        if (instance == null) {
            synchronized (IMChatDataDaoSplit.class) {
                if (instance == null) {
                    instance = new IMChatDataDaoSplit();
                }
            }
        }
        return instance;
    }

    /**
     * Exposed so callers can use the same database, for example to open a transaction around
     * several writes, as saveAndUpdateConversation does.
     */
    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    /**
     * The flag lives in the "isMoveHistoryData" preferences file under "isMoved" and is written
     * only after the copy returns, so a process that dies mid-copy runs the whole copy again the
     * next time the singleton is built.
     */
    private void migrateHistoryIfNeeded(Context context) {
        SharedPreferences shared = context.getSharedPreferences("isMoveHistoryData", Context.MODE_PRIVATE);
        boolean isMoved = shared.getBoolean("isMoved", false);
        if (!isMoved) {
            // The full-text table must exist before moveHistoryIdAndMsgData inserts into it.
            ftsKeyDbDao.createTable();
            moveHistoryIdAndMsgData();
            shared.edit().putBoolean("isMoved", true).apply();
        }
    }

    /**
     * 清空全文搜索聊天记录
     */
    public void dropTable() {
        // Clears the migration flag before dropping the table, so the next time the singleton is
        // constructed the table is recreated and refilled from CHAT_HISTORY.
        LogUtils.i(logTag, "begin to drop table");
        Context context = XiaohuiApp.getApp().getApplicationContext();
        SharedPreferences shared = context.getSharedPreferences("isMoveHistoryData", Context.MODE_PRIVATE);
        shared.edit().putBoolean("isMoved", false).apply();
        ftsKeyDbDao.dropTable();
        LogUtils.i(logTag, "drop table end");
    }

    /**
     * Synchronized on the instance, the same lock as updateConversation and
     * saveAndUpdateConversation, so one message's row and conversation are written without another
     * save interleaving; the lock is reentrant, so calls between these methods don't deadlock.
     */
    public synchronized void saveChatHistorySafe(ChatHistory data) {
        long rid;
        // A row with an id is treated as an update; a new row goes through insert, which returns
        // the new rowid and sets it on the entity.
        if (data.getId() != null) {
            rid = updateChatHistoryWithSQL(data);
        } else {
            rid = daoSession.getChatHistoryDao().insert(data);
        }
        // A non-positive rid means nothing was written, so greenDAO save is used as the fallback;
        // for rows that already had an id this fallback is what writes them.
        if (rid <= 0) {
            daoSession.getChatHistoryDao().save(data);
            LogUtils.e(logTag, "retry chatHistory finished. data:" + data.toString());
        }
        LogUtils.d(logTag, "save chatHistory finished. rid=" + data.getId() + " messageId=" + data.getStanzaId());
    }

    public int updateChatHistoryWithSQL(ChatHistory data) {
        // Only a platform SQLiteDatabase under the greenDAO wrapper passes the instanceof check
        // below.
        final Object rawDb = daoSession.getChatHistoryDao().getDatabase().getRawDatabase();
        if (rawDb instanceof SQLiteDatabase) {
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) rawDb;
            // 只构建了字段值，并未执行更新；始终返回0，由调用方回退到save
            ContentValues contentValues = toContentValues(data);
        }
        return 0;
    }

    /**
     * Maps each ChatHistory field to its greenDAO column name: dates become epoch milliseconds and
     * enums their name(); a null date or enum is left out of the values instead of being put as
     * null, so an update built from them would leave that column unchanged.
     */
    private ContentValues toContentValues(ChatHistory data) {
        ContentValues values = new ContentValues();
        values.put(ChatHistoryDao.Properties.Id.columnName, data.getId());
        values.put(ChatHistoryDao.Properties.UserName.columnName, data.getUserName());
        values.put(ChatHistoryDao.Properties.Domain.columnName, data.getDomain());
        values.put(ChatHistoryDao.Properties.UserAtDomain.columnName, data.getUserAtDomain());
        values.put(ChatHistoryDao.Properties.Target.columnName, data.getTarget());
        values.put(ChatHistoryDao.Properties.TargetNickName.columnName, data.getTargetNickName());
        values.put(ChatHistoryDao.Properties.To.columnName, data.getTo());
        values.put(ChatHistoryDao.Properties.From.columnName, data.getFrom());
        values.put(ChatHistoryDao.Properties.Body.columnName, data.getBody());
        Date createTime = data.getCreateTime();
        if (createTime != null) {
            values.put(ChatHistoryDao.Properties.CreateTime.columnName, createTime.getTime());
        }
        Date localTime = data.getLocalTime();
        if (localTime != null) {
            values.put(ChatHistoryDao.Properties.LocalTime.columnName, localTime.getTime());
        }
        values.put(ChatHistoryDao.Properties.ExtendData.columnName, data.getExtendData());
        ChatType chatType = data.getChatType();
        if (chatType != null) {
            values.put(ChatHistoryDao.Properties.ChatType.columnName, chatType.name());
        }
        IMMessageStatus imMessageStatus = data.getImMessageStatus();
        if (imMessageStatus != null) {
            values.put(ChatHistoryDao.Properties.ImMessageStatus.columnName, imMessageStatus.name());
        }
        values.put(ChatHistoryDao.Properties.StanzaId.columnName, data.getStanzaId());
        values.put(ChatHistoryDao.Properties.JgMessageServerId.columnName, data.getJgMessageServerId());
        values.put(ChatHistoryDao.Properties.LocalImagePath.columnName, data.getLocalImagePath());
        values.put(ChatHistoryDao.Properties.LocalThumbImagePath.columnName, data.getLocalThumbImagePath());
        values.put(ChatHistoryDao.Properties.LocalFilePath.columnName, data.getLocalFilePath());
        values.put(ChatHistoryDao.Properties.FromAvatar.columnName, data.getFromAvatar());
        values.put(ChatHistoryDao.Properties.FromCompanyId.columnName, data.getFromCompanyId());
        values.put(ChatHistoryDao.Properties.FromXhId.columnName, data.getFromXhId());
        values.put(ChatHistoryDao.Properties.FromGroupName.columnName, data.getFromGroupName());
        values.put(ChatHistoryDao.Properties.SubjectId.columnName, data.getSubjectId());
        final MessageType messageType = data.getMessageType();
        if (messageType != null) {
            values.put(ChatHistoryDao.Properties.MessageType.columnName, messageType.name());
        }
        values.put(ChatHistoryDao.Properties.LocalFileName.columnName, data.getLocalFileName());
        values.put(ChatHistoryDao.Properties.LocalFileSize.columnName, data.getLocalFileSize());
        values.put(ChatHistoryDao.Properties.ChatletRequesting.columnName, data.getChatletRequesting());
        values.put(ChatHistoryDao.Properties.WithdrawTip.columnName, data.getWithdrawTip());
        if (data.getWithdrawTime() != null) {
            values.put(ChatHistoryDao.Properties.WithdrawTime.columnName, data.getWithdrawTime().getTime());
        }
        values.put(ChatHistoryDao.Properties.SendFromXiaohui.columnName, data.getSendFromXiaohui());
        values.put(ChatHistoryDao.Properties.SendSuccCallbackUrl.columnName, data.getSendSuccCallbackUrl());
        values.put(ChatHistoryDao.Properties.ChatMsgType.columnName, data.getChatMsgType());
        values.put(ChatHistoryDao.Properties.CallId.columnName, data.getCallId());
        values.put(ChatHistoryDao.Properties.MultiChatType.columnName, data.getMultiChatType());
        values.put(ChatHistoryDao.Properties.ReadStatus.columnName, data.getReadStatus());
        values.put(ChatHistoryDao.Properties.NetWorkReadStatus.columnName, data.getNetWorkReadStatus());
        return values;
    }

    /**
     * Classifies the message from the first comma field of buildExtendSummary and indexes only
     * file, text and richText messages; every other type adds nothing to the index. For extend
     * data {"type":"file","data":{"file_name":"a.pdf"}} the summary is "file, ,a.pdf", which
     * splits into ["file", " ", "a.pdf"], so the indexed name is "a.pdf" unless a local file name
     * is set.
     */
    private void indexForSearch(ChatHistory chatHistory) {
        String extraData = buildExtendSummary(chatHistory.getExtendData());
        // When the extend data is not valid JSON the summary is "", which splits into [""], so
        // result[0] exists and the type matches none of the indexed kinds.
        String[] result = extraData.split(",");
        String extendType = result[0];
        String localFileName = chatHistory.getLocalFileName();
        // contains("file") lets any type with "file" in its name take the file branch, while text
        // and richText must match exactly.
        if (extendType.contains("file") || "text".equals(extendType) || "richText".equals(extendType)) {   // 文件类、文字或富文本消息
            if (extendType.contains("file")) {
                String fileName = "";
                if (StringUtils.isNotBlank(localFileName)) {
                    fileName = localFileName;
                } else {
                    // Without a file_name the summary is just "type, ", which splits into two
                    // parts, so the name stays empty.
                    if (result.length > 2) {
                        fileName = result[2]; //本地的file列名为空，取服务器的列名
                    }
                }
                ftsKeyDbDao.insertCorrelatinoMsgAndHisId(fileName, chatHistory.getId(), "file", chatHistory.getUserName(), chatHistory.getTarget());
            } else if ("richText".equals(extendType)) {
                try {
                    // Rich text keeps its HTML content inside the data object of the extend JSON;
                    // a parse failure is logged and the message is left unindexed.
                    JSONObject objectExtend = JSONConstructor.builder(chatHistory.getExtendData()).build();
                    JSONObject dataObj = objectExtend.optJSONObject("data");
                    String text = new IMRichTextContent(chatHistory.getBody(), chatHistory.getMessageType(), dataObj).getStringExtra("content");
                    // Html.fromHtml drops the tags, so the index stores the visible text rather
                    // than the markup.
                    CharSequence textToSpank = Html.fromHtml(text);
                    ftsKeyDbDao.insertCorrelatinoMsgAndHisId(String.valueOf(textToSpank), chatHistory.getId(), "text", chatHistory.getUserName(), chatHistory.getTarget());
                } catch (Exception e) {
                    LogUtils.e(logTag, e);
                }
            } else {
                ftsKeyDbDao.insertCorrelatinoMsgAndHisId(chatHistory.getBody(), chatHistory.getId(), extendType, chatHistory.getUserName(), chatHistory.getTarget());
            }
        }
    }

    /**
     * A target without "@" gets the fixed IM domain appended, so bare names and full addresses end
     * up matching the same Target column value.
     */
    public void deleteHistory(String imUser, String targetName, BizIgnoreResultListener ignoreResultListener) {
        if (!targetName.contains("@")) {
            targetName = targetName + "@im.example";
        }
        // Detects the UI thread by its thread name; there the delete is moved to an IO thread and
        // the listener is later called from that thread, elsewhere everything runs on the caller's
        // thread.
        if (TextUtils.equals(Thread.currentThread().getName(), "main")) {
            String finalTargetName = targetName;
            ThreadPoolUtils.executeOnIo(() -> {
                deleteHistoryWithListener(imUser, finalTargetName, ignoreResultListener);
            });
        } else {
            deleteHistoryAndRefresh(imUser, targetName, ignoreResultListener);
        }
    }

    private void deleteHistoryWithListener(String imUser, String targetName, BizIgnoreResultListener ignoreResultListener) {
        deleteHistoryAndRefresh(imUser, targetName, ignoreResultListener);
    }

    /**
     * Reads the matching rows first because their ids and stanza ids are needed after the delete
     * for the read-receipt and full-text cleanup; the conversation row itself is not touched here.
     */
    private void deleteHistoryAndRefresh(String imUser, String targetName, BizIgnoreResultListener ignoreResultListener) {
        long chatServerId = chatServerService.getCurrentChatServerId();
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        // The three conditions are ANDed: the pair inside builder.and plus the company condition
        // passed as a further where argument.
        builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.Target.eq(targetName)), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId)));
        List<ChatHistory> data;
        try {
            // If listing fails the data stays null and the delete below still runs, leaving read
            // records and index entries for those messages in place.
            data = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
            data = null;
        }
        // Deletes with the same builder, so exactly the rows matched by the query above are
        // removed, without detaching cached entity objects.
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        // remove indics of searching key-words
        if (data != null && data.size() > 0) {
            Set<Long> ids = new HashSet<>();
            for (ChatHistory ch : data) {
                ids.add(ch.getId());
                // 删除消息时一并删除已读状态记录
                ReaderOfReaderEntity needDeleteMessage = getReadOfReaderByMsgId(ch.getStanzaId());
                // A message has either a reader-side or a sender-side read record; the sender
                // lookup may return null, which removeReaderOfSenderMsg ignores.
                if (needDeleteMessage != null) {
                    removeReaderOfReaderMsg(needDeleteMessage);
                } else {
                    ReaderOfSenderEntity msg = getReadOfSenderByMsgId(ch.getStanzaId());
                    removeReaderOfSenderMsg(msg);
                }
            }
            // Removes all index entries of the deleted messages in one call, keyed by their
            // chat-history ids.
            ftsKeyDbDao.deleteHistoryRecords(ids);
        }
        // The listener is optional and is called whether or not any rows matched.
        if (ignoreResultListener != null) {
            ignoreResultListener.callback();
        }
    }

    /**
     * 删除所有聊天记录
     */
    public void deleteAllChatHistoryData() {
        // Empties the whole history table and the whole full-text index for every account;
        // conversation rows are left as they are, and deleteAllConversationData clears those.
        daoSession.getChatHistoryDao().deleteAll();
        ftsKeyDbDao.deleteAll();
    }

    /**
     * Blanks the three local path columns on every row with empty strings, not nulls; files on
     * disk are not removed here.
     */
    public void removeAllChatHistoryLocalFilePath() {
        try {
            daoSession.getChatHistoryDao().getDatabase().execSQL("update CHAT_HISTORY set LOCAL_IMAGE_PATH='', LOCAL_THUMB_IMAGE_PATH='', LOCAL_FILE_PATH=''");
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
    }

    /**
     * 删除所有聊天会话数据，包含关联账号信息
     */
    public void deleteAllConversationData() {
        // Also clears the associated-account table, then drops the in-memory conversation cache so
        // later reads go back to the emptied tables.
        daoSession.getChatConversationDao().deleteAll();
        daoSession.getAssociateAccountDao().deleteAll();
        /*清除内存缓存*/
        resetChatConversationCache();
    }

    /**
     * 重置所有会话的未读数、草稿及提醒标记
     */
    public void resetChatConversationUnreadCountToZero() {
        // Loads every conversation of every account and server and clears its unread count, draft
        // and @me or essence markers; the history id is set to 0, so no row points to a last
        // message afterwards.
        try {
            List<ChatConversation> list = daoSession.getChatConversationDao().queryBuilder().build().list();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ChatConversation chatConversation = list.get(i);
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
            // updateInTx is skipped when there are no rows; the cache is reset either way, unless
            // an exception was thrown, which is only logged.
            if (size > 0) {
                daoSession.getChatConversationDao().updateInTx(list);
            }
            /*清除内存缓存*/
            resetChatConversationCache();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
    }

    /**
     * Deletes every message of one account on one chat server across all targets and drops their
     * full-text entries; no read records are removed.
     */
    public boolean deleteHistoryByUserName(String imUser, long chatServerId) {
        boolean res = false;
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId))));
        List<ChatHistory> data;
        try {
            data = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
            data = null;
        }
        // The delete runs even when listing failed, so a false result can still mean rows were
        // removed; true means rows were listed and their index entries cleared.
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        // remove indics of searching key-words
        if (data != null && data.size() > 0) {
            Set<Long> ids = new HashSet<>();
            for (ChatHistory ch : data) {
                ids.add(ch.getId());
            }
            ftsKeyDbDao.deleteHistoryRecords(ids);
            res = true;
        }
        return res;
    }

    /**
     * Synchronized with the message save path so a delete can't interleave with a save of the same
     * conversation.
     */
    public synchronized void deleteOneMsgHistory(Long id, String imDomain, String targetName) {
        // delete history
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        // Matches on the primary key, so at most one row is deleted.
        builder.where(ChatHistoryDao.Properties.Id.eq(id));
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        // remove indics of searching key-words
        ftsKeyDbDao.deleteHistoryRecord(id);
        // imDomain is used as the account key when looking up the conversation, so it must hold
        // the same value stored in the conversation's UserName column.
        refreshConversationAfterDelete(imDomain, targetName);
    }

    /**
     * Points the conversation at the newest remaining message that isn't withdrawn on the current
     * server; when none is left the history id becomes 0 and the attached history is cleared.
     */
    private void refreshConversationAfterDelete(String imDomain, String targetName) {
        long chatServerId = chatServerService.getCurrentChatServerId();
        ChatHistory latestChatHistory = getLatestWithoutWithdrawChatHistory(imDomain, targetName, chatServerId);
        ChatConversation conversation = conversationDao.getChatConversation(imDomain, chatServerId, targetName);
        if (conversation != null) {
            if (latestChatHistory != null) {
                conversation.setHistoryId(latestChatHistory.getId());
                conversation.setLatestMessageDate(latestChatHistory.getCreateTime());
                conversation.setTarget(latestChatHistory.getTarget());
                conversation.setTargetNickName(latestChatHistory.getTargetNickName());
            } else {
                conversation.setHistoryId(0l);
                conversation.setChatHistory(null);
            }
            // The conversation already has an id, so save updates it in place rather than
            // inserting a new row.
            daoSession.getChatConversationDao().save(conversation);
            /*清除内存缓存*/
            resetChatConversationCache();
        }
    }

    /**
     * Empty keys are ignored; otherwise the work goes to an IO thread when called on the UI
     * thread, as in deleteHistory.
     */
    public void clearChatConvertion(final String imUserIdKey, final long chatServerId, final String targetIMKey) {
        if (TextUtils.isEmpty(imUserIdKey) || TextUtils.isEmpty(targetIMKey)) {
            return;
        }
        if (TextUtils.equals(Thread.currentThread().getName(), "main")) {
            ThreadPoolUtils.executeOnIo(new Runnable() {
                @Override
                public void run() {
                    clearConversationContent(imUserIdKey, chatServerId, targetIMKey);
                }
            });
        } else {
            clearConversationContent(imUserIdKey, chatServerId, targetIMKey);
        }
    }

    /**
     * Rewrites the conversation's last message as an empty text message: empty body, chat message
     * type "text", extend type "text", no data-type, and data replaced by the string "{}". Any
     * missing piece (no conversation, no attached history, extend data that isn't JSON) throws,
     * and the exception is only logged.
     */
    private void clearConversationContent(String imUserIdKey, long chatServerId, String targetIMKey) {
        try {
            ChatConversation chatConversation = conversationDao.getSingleChatConversation(imUserIdKey, chatServerId, targetIMKey);
            ChatHistory chatHistory = chatConversation.getChatHistory();
            String extendData = chatHistory.getExtendData();
            JSONObject jsonObject = new JSONObject(extendData);
            chatHistory.setBody("");
            chatHistory.setChatMsgType("text");
            if (!TextUtils.isEmpty(jsonObject.optString("type"))) {
                jsonObject.remove("type");
            }
            jsonObject.put("type", "text");
            if (!TextUtils.isEmpty(jsonObject.optString("data-type"))) {
                jsonObject.remove("data-type");
            }
            jsonObject.remove("data");
            // Put as a string, so later optJSONObject("data") on this row returns null rather than
            // an empty object.
            jsonObject.put("data", "{}");
            chatHistory.setExtendData(jsonObject.toString());
            // The history row is written first, then the conversation row is updated with the
            // changed history attached.
            updateChatHistory(chatHistory);
            chatConversation.setChatHistory(chatHistory);
            getInstance().getDaoSession().getChatConversationDao().update(chatConversation);
        } catch (Exception e) {
            LogUtils.e(this.logTag, "clearChatConvertion :" + e.getMessage());
        }
    }

    /**
     * Wraps the row save and the conversation rewrite in one transaction, committed only when the
     * row got an id. On any exception the id is restored to what the caller passed in, so a new
     * message that was rolled back comes back with a null id and can be recognised as unsaved.
     */
    public synchronized ChatHistory saveAndUpdateConversation(ChatHistory data, boolean increaseUnRead) {
        Database database = getDaoSession().getDatabase();
        Long previousId = data.getId();
        database.beginTransaction();
        try {
            saveChatHistorySafe(data); //save or update chatHistory
            // A null id means saveChatHistorySafe could not write the row; the transaction then
            // ends without being marked successful and nothing is committed.
            if (data.getId() != null) {  // 数据库写入成功才更新会话列表
                updateConversation(data, increaseUnRead);
                /**
                 * 获取消息存储数据
                 */
                MsgStoreBean.addDataAnalystBean(data);
                // Indexing gets the in-memory entity, so it runs on an IO thread without waiting
                // for the commit and without holding the transaction open.
                ThreadPoolUtils.executeOnIo(() -> //异步执行
                        indexForSearch(data));
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            LogUtils.e(logTag, e);
            data.setId(previousId);
        } finally {
            database.endTransaction();
        }
        return data;
    }

    /**
     * Returns the messages between the account and one target on the current server, newest first;
     * companyIId, when given, is a second target whose messages are merged in with an IN clause.
     */
    public List<ChatHistory> getChatHistories(String imUser, String targetName, Integer offset, Integer limit, String companyIId) {
        long startTime = System.currentTimeMillis();
        long chatServerId = chatServerService.getCurrentChatServerId();
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        if (companyIId != null) {
            builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.Target.in(targetName, companyIId), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId))));
        } else {
            builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.Target.eq(targetName), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId))));
        }
        // Paging is applied only when both values are given; with either one null the whole
        // conversation is returned.
        if (offset != null && limit != null) {
            builder.offset(offset);
            builder.limit(limit);
        }
        builder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        try {
            List<ChatHistory> list = builder.build().list();
            long timeLen = System.currentTimeMillis() - startTime;
            // Queries of 50 ms or more are logged with a flag telling whether they ran on the main
            // looper, to find slow calls on the UI thread.
            if (timeLen >= 50) {
                LogUtils.w("ThreadTimeOut", "IMChatDao-getChatHistories..." +
                        "timeLen=" + timeLen + ", mainThread=" + (Looper.getMainLooper() == Looper.myLooper()) + ", " +
                        String.format("imUser=%s, target=%s, offset=%d, limit=%d, refUserName=%s", imUser, targetName, offset, limit, companyIId));
            }
            return list;
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        return new ArrayList<>();
    }


    /**
     * 分批删除给定id的重复消息，每条语句最多删除51条
     */
    public void removeDuplicateMessages(Database db, String tableName, Queue<Long> ids) {

        // Works on the queue in place: the ids it deletes are polled off, so the caller's queue is
        // empty when this returns.
        if (ids == null || ids.size() <= 0) {
            return;
        }

        int count = 0;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("delete from " + tableName + " where ");
        Long id = null;
        // The loop keeps going while ids remain and count is at most 50, so a statement holds up
        // to 51 ids; 120 ids give statements of 51, 51 and 18, the later ones through the
        // recursive call below.
        do {
            id = ids.poll();
            // Null entries are skipped without counting, so they don't add an "or" term.
            if (id == null) {
                continue;
            }

            if (count > 0) {
                stringBuilder.append("or ");
            }

            // Builds terms such as "_id=7 or _id=9 " against the _id column of the given table.
            stringBuilder.append("_id=" + id + " ");
            count++;
        } while (ids.size() > 0 && count <= 50);

        String sql = stringBuilder.toString();
        db.execSQL(sql);
        // Recursion handles the remainder, one level per batch of 51 ids.
        if (ids.size() > 0) {
            removeDuplicateMessages(db, tableName, ids);
        }
    }

    /**
     * Same image query without a second target.
     */
    public List<ChatHistory> getChatHistoriesWithImage(String imUser, String target, Integer offset, Integer limit) {
        return getChatHistoriesWithImage(imUser, target, offset, limit, null);
    }

    /**
     * get chat histories which type are image
     */
    public List<ChatHistory> getChatHistoriesWithImage(String imUser, String target, Integer offset, Integer limit, String refUserName) {
        // Like getChatHistories, limited to rows whose chat message type is "image", newest first,
        // optionally merged with refUserName's messages.
        long chatServerId = chatServerService.getCurrentChatServerId();
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        if (refUserName != null) {
            builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.Target.in(target, refUserName), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId)), ChatHistoryDao.Properties.ChatMsgType.eq("image")));
        } else {
            builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.Target.eq(target), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId)), ChatHistoryDao.Properties.ChatMsgType.eq("image")));
        }
        if (offset != null && limit != null) {
            builder.offset(offset);
            builder.limit(limit);
        }
        builder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        try {
            return builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        return new ArrayList<>();
    }

    /**
     * Same card query without a second target.
     */
    public List<ChatHistory> getChatHistoriesWithCard(String imUser, String target, Integer offset, Integer limit) {
        return getChatHistoriesWithCard(imUser, target, offset, limit, null);
    }

    /**
     * Card messages are the rows whose chat message type is "link", newest first on the current
     * server.
     */
    public List<ChatHistory> getChatHistoriesWithCard(String imUser, String target, Integer offset, Integer limit, String refUserName) {
        long chatServerId = chatServerService.getCurrentChatServerId();
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        if (refUserName != null) {
            builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.Target.in(target, refUserName), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId)), ChatHistoryDao.Properties.ChatMsgType.eq("link")));
        } else {
            builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.Target.eq(target), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId)), ChatHistoryDao.Properties.ChatMsgType.eq("link")));
        }
        if (offset != null && limit != null) {
            builder.offset(offset);
            builder.limit(limit);
        }
        builder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        try {
            return builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        return new ArrayList<>();
    }

    /**
     * Returns text messages of the account whose body contains "@", newest first; isAllAtMe picks
     * messages from other senders, false picks the account's own messages.
     */
    public List<ChatHistory> getAtChatHistory(String imUser, String imUserWithDomain, String target, Integer limit, String refUserName, boolean isAllAtMe) {
        long chatServerId = chatServerService.getCurrentChatServerId();
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition atMeCondition;
        // The sender filter is compared with the full address in From, so imUserWithDomain must be
        // in the same user@domain form.
        if (isAllAtMe) {
            atMeCondition = ChatHistoryDao.Properties.From.notEq(imUserWithDomain);
        } else {
            atMeCondition = ChatHistoryDao.Properties.From.eq(imUserWithDomain);
        }
        if (refUserName != null) {
            builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.UserAtDomain.eq(imUserWithDomain),
                    ChatHistoryDao.Properties.Target.in(target, refUserName), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId)),
                    ChatHistoryDao.Properties.Body.like("%@%"), atMeCondition, ChatHistoryDao.Properties.ChatMsgType.eq("text")));
        } else {
            builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.UserAtDomain.eq(imUserWithDomain),
                    ChatHistoryDao.Properties.Target.eq(target), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId)),
                    ChatHistoryDao.Properties.Body.like("%@%"), atMeCondition, ChatHistoryDao.Properties.ChatMsgType.eq("text")));
        }
        builder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        try {
            return builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        return new ArrayList<>();
    }

    /**
     * Returns every message with an id at or above chatHistoryId, then adds older messages (lower
     * ids) until the total reaches the next multiple of ten. Example: 23 newer rows give 23 % 10 =
     * 3, so 7 older rows are added for 30; 20 rows give 0, so 10 more are added for 30.
     */
    public List<ChatHistory> getChatHistoriesByHistoryId(long chatHistoryId, String imAccount, String targetName, String refUserName) {
        long chatServerId = chatServerService.getCurrentChatServerId();
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        if (refUserName != null) {
            builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imAccount), ChatHistoryDao.Properties.Target.in(targetName, refUserName), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId))
                    , ChatHistoryDao.Properties.Id.ge(chatHistoryId)));
        } else {
            builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imAccount), ChatHistoryDao.Properties.Target.eq(targetName), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId))
                    , ChatHistoryDao.Properties.Id.ge(chatHistoryId)));
        }
        builder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        // If the first query fails the list starts empty, so the second query still adds up to ten
        // older rows.
        List<ChatHistory> list = null;
        try {
            list = builder.build().list();
        } catch (Exception e) {
            list = new ArrayList<ChatHistory>();
            LogUtils.e(logTag, e);
        }
        // Filtering is by id while ordering is by create time, so the split point is the id, not
        // the time.
        int newe = list.size() % 10;
        int offise = 10 - newe;
        QueryBuilder<ChatHistory> builder1 = daoSession.getChatHistoryDao().queryBuilder();
        if (refUserName != null) {
            builder1.where(builder1.and(ChatHistoryDao.Properties.UserName.eq(imAccount), ChatHistoryDao.Properties.Target.in(targetName, refUserName), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId)), ChatHistoryDao.Properties.Id.lt(chatHistoryId)));
        } else {
            builder1.where(builder1.and(ChatHistoryDao.Properties.UserName.eq(imAccount), ChatHistoryDao.Properties.Target.eq(targetName), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId)), ChatHistoryDao.Properties.Id.lt(chatHistoryId)));
        }
        builder1.orderDesc(ChatHistoryDao.Properties.CreateTime);
        // Limit on the older-message query; it is between 1 and 10.
        builder1.limit(offise);
        try {
            list.addAll(builder1.build().list());
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        return list;
    }

    /**
     * Looks across all accounts and servers and returns the first row's id, or -1 when the id is
     * empty or nothing matches; a null messageId throws on isEmpty.
     */
    public long getChatHistoryIdByMessageId(String messageId) {
        if (messageId.isEmpty()) {
            return -1;
        }
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(ChatHistoryDao.Properties.StanzaId.eq(messageId));
        List<ChatHistory> list = builder.limit(1).list();
        return list.isEmpty() ? -1 : list.get(0).getId();
    }


    public ChatHistory getChatHistoryByMessageId(String messageId) {
        if (messageId.isEmpty()) {
            return null;
        }
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(ChatHistoryDao.Properties.StanzaId.eq(messageId));
        List<ChatHistory> list = builder.limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Finds a message that isn't withdrawn yet for withdrawing: the "_inline" marker is stripped
     * and the stanza id is matched as a substring, limited to rows of the given user@domain.
     * Example: "abc_inline" is searched as LIKE "%abc%".
     */
    public long getChatHistoryIdByMessageIdWithdraw(String messageId, String imWithDomain) {
        if (messageId.isEmpty()) {
            return -1;
        }
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        if (messageId.contains("_inline")) {
            messageId = messageId.replace("_inline", "");
        }
        builder.where(builder.and(ChatHistoryDao.Properties.StanzaId.like("%" + messageId + "%"), ChatHistoryDao.Properties.ImMessageStatus.notEq("withdrawed"), ChatHistoryDao.Properties.UserAtDomain.eq(imWithDomain)));
        List<ChatHistory> list = builder.limit(1).list();
        return list.isEmpty() ? -1 : list.get(0).getId();
    }


    /**
     * When the message id is unknown the id is -1, so "id >= -1" matches every row and the result
     * is all messages of the conversation.
     */
    public List<ChatHistory> getChatHistoriesByMessageId(String messageId, String imUser, String targetName, String refUserName) {
        long chatHistoryId = getChatHistoryIdByMessageId(messageId);
        return getChatHistoriesByHistoryId(chatHistoryId, imUser, targetName, refUserName);
    }


    /**
     * Returns the row with this primary key, or null when there is none or the query fails.
     */
    public ChatHistory getChatHistoryByHistoryId(long chatHistoryId) {
        long chatServerId = chatServerService.getCurrentChatServerId();
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        // Only the row with exactly this id matches.
        builder.where(ChatHistoryDao.Properties.Id.eq(chatHistoryId));
        builder.limit(1);
        List<ChatHistory> list = null;
        try {
            list = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * onStart runs on the caller's thread; onComplete or onError(null) later run on the IO thread,
     * so UI work in the callback must be posted back to the main thread.
     */
    public void getChatHistoryByHistoryId(long chatHistoryId, CommonCallBack<ChatHistory> callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                ChatHistory chatHistory = getChatHistoryByHistoryId(chatHistoryId);
                if (callBack == null) {
                    return;
                }
                if (chatHistory == null) {
                    callBack.onError(null);
                } else {
                    callBack.onComplete(chatHistory);
                }
            }
        });
    }


    /**
     * Substring match on all three quote columns, across all accounts and servers, for messages
     * that quote the given message id.
     */
    public List<ChatHistory> getQuoteMsgChatHistory(String messageId) {
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(builder.or(ChatHistoryDao.Properties.QuoteMessageIdOne.like("%" + messageId + "%"), ChatHistoryDao.Properties.QuoteMessageIdTwo.like("%" + messageId + "%"), ChatHistoryDao.Properties.QuoteMessageIdThree.like("%" + messageId + "%")));
        return builder.list();
    }

    /**
     * The full-text table yields ids limited to the given targets and count; the rows are then
     * loaded in id batches.
     */
    public List<ChatHistory> getChatHistoriesByKeyWord(String keyWord, List<String> targets, String imAccount, int limit) {
        List<Long> chatHistoryIds = ftsKeyDbDao.searchHistoryIdsByKeyWord(imAccount, keyWord, targets, limit);
        return loadHistoriesByIds(chatHistoryIds);
    }

    /**
     * Loads rows by id in chunks of at most 990 ids, below SQLite's default bound-variable limit
     * of 999 on older builds. Example: 2000 ids give 2000 / 990 + 1 = 3 chunks, [0,990),
     * [990,1980) and [1980,2000). Each chunk is sorted newest first on its own, so a chunked
     * result is ordered only within each chunk.
     */
    @NonNull
    private List<ChatHistory> loadHistoriesByIds(List<Long> chatHistoryIds) {
        List<ChatHistory> all = new ArrayList<>();
        if (chatHistoryIds != null && chatHistoryIds.size() > 0) {
            int maxIdNum = 990;
            if (chatHistoryIds.size() < maxIdNum) {
                List<ChatHistory> result = queryHistoriesByIds(chatHistoryIds);
                all = result;
            } else {
                int sublistCount = chatHistoryIds.size() / maxIdNum + 1;
                for (int i = 0; i < sublistCount; i++) {
                    List<Long> longs;
                    if (i == sublistCount - 1) {
                        longs = chatHistoryIds.subList(i * maxIdNum, chatHistoryIds.size());
                    } else {
                        longs = chatHistoryIds.subList(i * maxIdNum, i * maxIdNum + maxIdNum);
                    }
                    List<ChatHistory> histories = queryHistoriesByIds(longs);
                    all.addAll(histories);
                }
            }
        }
        return all;
    }

    /**
     * Never returns null: a failed query gives an empty list.
     */
    @NonNull
    private List<ChatHistory> queryHistoriesByIds(List<Long> longs) {
        List<ChatHistory> histories;
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(ChatHistoryDao.Properties.Id.in(longs));
        builder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        try {
            histories = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
            histories = null;
        }
        if (histories == null) {
            histories = new ArrayList<>();
        }
        return histories;
    }


    /**
     * Keyword search within one target; ids come from the full-text table and rows are loaded in
     * batches.
     */
    public List<ChatHistory> getChatHistoriesByKeyWord(String keyWord, String target, String imAccount, int limit) {
        List<Long> chatHistoryIds = ftsKeyDbDao.searchHistoryIdsByKeyWord(imAccount, keyWord, target, limit);
        return loadHistoriesByIds(chatHistoryIds);
    }

    /**
     * Search variant that hands user@domain and a second target to the full-text query and logs
     * how long the index lookup took.
     */
    public List<ChatHistory> getChatHistoriesByKeyWord(String imUser, String target, String keyWord, String imWithDomain, String refUserName) {
        long start = System.currentTimeMillis();
        List<ChatHistory> datas;
        List<Long> idList = ftsKeyDbDao.searchHistoryIdsByKeyWord(keyWord, imWithDomain, imUser, target, refUserName);
        LogUtils.v("MainSearchModel", "ftsKeyDbDao, time=" + (System.currentTimeMillis() - start));
        datas = loadHistoriesByIds(idList);
        return datas;
    }

    /**
     * Chatlet messages are found by substring on the chat message type; this query is not limited
     * to the current server.
     */
    public List<ChatHistory> getChatLetHistory(String imUser, String target) {
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.Target.eq(target),
                builder.or(ChatHistoryDao.Properties.ChatMsgType.like("%Chatlet_message%"),
                        ChatHistoryDao.Properties.ChatMsgType.like("%chatlet-bubble%"))));
        return builder.list();
    }

    /**
     * Newest message by create time with one target on the current server, or null.
     */
    public ChatHistory getLastChatHistoryByTargetName(String imUser, String targetName) {
        long chatServerId = chatServerService.getCurrentChatServerId();
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.Target.eq(targetName), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId))));
        builder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        builder.limit(1);
        List<ChatHistory> list = null;
        try {
            list = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }

    }

    /**
     * Newest row with this stanza id on the current server, or null.
     */
    public ChatHistory getUpcomingChatletHis(String stanzaId) {
        long chatServerId = chatServerService.getCurrentChatServerId();
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(builder.and(ChatHistoryDao.Properties.StanzaId.eq(stanzaId), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId))));
        builder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        builder.limit(1);
        List<ChatHistory> list = null;
        try {
            list = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * 迁移数据库
     */
    public void moveHistoryIdAndMsgData() {
        // Loads the whole history table into memory in one list and indexes file and text messages
        // the same way indexForSearch does, except that richText messages are not indexed here.
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        List<ChatHistory> list = null;
        try {
            list = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        if (list == null || list.size() == 0) {
            return;
        }

        for (ChatHistory his : list) {
            String body = his.getBody();
            Long id = his.getId();
            String extraData = his.getExtendData();
            String imAccount = his.getUserName();
            String mUserName = his.getTarget();
            String localFileName = his.getLocalFileName();
            // Same summary format as in indexForSearch: the type is the first comma field and a
            // server file name, when present, the third.
            String extraData1 = buildExtendSummary(extraData);
            String[] split = extraData1.split(",");
            String extendType = split[0];
            // Only file-like types and exact "text" are copied; other types add nothing to the
            // index.
            if (extendType.contains("file") || "text".equals(extendType)) {   // 文件类消息或者文字消息
                if (extendType.contains("file")) {
                    String fileName = "";
                    if (StringUtils.isNotBlank(localFileName)) {
                        fileName = localFileName;
                    } else if (split.length > 2) {
                        fileName = split[2]; //本地的file列名为空，取服务器的列名
                    }
                    ftsKeyDbDao.insertCorrelatinoMsgAndHisId(fileName, id, "file", imAccount, mUserName);
                } else {
                    ftsKeyDbDao.insertCorrelatinoMsgAndHisId(body, id, extendType, imAccount, mUserName);
                }
            }
        }
    }

    /**
     * Builds "<type>, " from the extend JSON, using data-type when type is blank, and appends
     * ",<file_name>" when the data object has one. Example:
     * {"data-type":"file","data":{"file_name":"x.doc"}} gives "file, ,x.doc". On a JSON parse
     * error the result is "".
     */
    private String buildExtendSummary(String extendData) {
        String extendDataSummary = "";
        try {
            JSONObject obj = new JSONObject(extendData);
            String type = obj.optString("type");
            String dataType = obj.optString("data-type");
            JSONObject data = obj.optJSONObject("data");
            if (StringUtils.isBlank(type)) {
                extendDataSummary = dataType + ", ";
            } else {
                extendDataSummary = type + ", ";
            }
            if (data != null && StringUtils.isNotBlank(data.optString("file_name"))) {
                extendDataSummary = extendDataSummary + "," + data.optString("file_name");
            }
        } catch (JSONException e) {
            LogUtils.e(logTag, e);
        }
        return extendDataSummary;
    }


    /**
     * Logs each element's toString at info level; a null list logs nothing.
     */
    public void log(List list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LogUtils.i(logTag, list.get(i).toString());
            }
        }
    }

    /**
     * Counts the conversation's messages on the current server; the where arguments are ANDed, and
     * refUserName adds a second target.
     */
    public long getChatHistorySize(String imAccount, String targetName, String refUserName) {
        long chatServerId = chatServerService.getCurrentChatServerId();
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        if (refUserName != null) {
            builder.where(ChatHistoryDao.Properties.UserName.eq(imAccount), ChatHistoryDao.Properties.Target.in(targetName, refUserName), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId)));
        } else {
            builder.where(ChatHistoryDao.Properties.UserName.eq(imAccount), ChatHistoryDao.Properties.Target.eq(targetName), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId)));
        }

        return builder.buildCount().count();

    }

    /**
     * Newest by local receive time rather than create time, and not limited to a chat server.
     */
    public @Nullable
    ChatHistory getLatestLocalChatHistory(String imUser, String targetName) {
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.Target.eq(targetName)));
        builder.orderDesc(ChatHistoryDao.Properties.LocalTime);
        builder.limit(1);
        List<ChatHistory> list = null;
        try {
            list = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Newest message that isn't withdrawn for this target on the given server.
     */
    public @Nullable
    ChatHistory getLatestWithoutWithdrawChatHistory(String imUser, String targetName, long companyId) {
        return getLatestChatHistoryWithFilter(imUser, targetName, companyId, true);
    }

    /**
     * Newest message whose status is settled (received, sent or withdrawn); rows still being
     * created or that failed to send are skipped.
     */
    public @Nullable
    ChatHistory getLatestSuccessChatHistory(String imUser, String targetName, long companyId) {
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition whereCondition = ChatHistoryDao.Properties.ImMessageStatus.in(IMMessageStatus.receive_success, IMMessageStatus.send_success, IMMessageStatus.withdrawed);
        builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.Target.eq(targetName),
                ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(companyId)), whereCondition));
        builder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        builder.limit(1);
        List<ChatHistory> list = null;
        try {
            list = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Always filters on company id and adds the withdrawn exclusion only when asked; the list
     * becomes the extra arguments of builder.and.
     */
    private @Nullable
    ChatHistory getLatestChatHistoryWithFilter(String imUser, String targetName, long companyId, boolean excludeWithdraw) {
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        List<WhereCondition> whereConditions = new ArrayList<>();
        whereConditions.add(ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(companyId)));
        if (excludeWithdraw) {
            whereConditions.add(ChatHistoryDao.Properties.ImMessageStatus.notEq(IMMessageStatus.withdrawed));
        }
        builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.Target.eq(targetName), whereConditions.toArray(new WhereCondition[whereConditions.size()])));
        builder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        builder.limit(1);
        List<ChatHistory> list = null;
        try {
            list = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * The room methods from here to getRoomMember forward unchanged to ChatRoomDao, which works on
     * this class's session.
     */
    public ChatRoomEntity getChatRoomEntity(String mRoomName) {
        return chatRoomDao.getChatRoomEntity(mRoomName);
    }

    public ChatRoomEntity getChatRoomEntity(String mRoomName, String imWithDomain) {
        return chatRoomDao.getChatRoomEntity(mRoomName, imWithDomain);
    }

    public String[] getFirst9MembersAvatars(String imAccount, String formAtDomain) {
        return chatRoomDao.getFirst9MembersAvatars(imAccount, formAtDomain);
    }

    public List<ChatRoomEntity> listMyNormalRoomAndServantGroupEntitiesOnly() {
        return chatRoomDao.listMyNormalRoomAndServantGroupEntitiesOnly();
    }

    public ChatRoom getChatRoomWithAllMembers(String roomName) {
        return chatRoomDao.getChatRoomWithAllMembers(roomName);
    }

    public ChatRoom getChatRoomWithAllMembers(ChatRoomEntity chatRoomEntity) {
        return chatRoomDao.getChatRoomWithAllMembers(chatRoomEntity);
    }

    public List<ChatRoomEntity> listMyAllRoomEntitys() {
        return chatRoomDao.listMyAllRoomEntitys();
    }

    public List<ChatRoomEntity> listMyServantGroupRoomEntities() {
        return chatRoomDao.listMyServantGroupRoomEntities();
    }

    public List<ChatRoomEntity> listConsulterRoomsEntities() {
        return chatRoomDao.listConsulterRoomsEntities();
    }

    /**
     * The room may be null; the check is done inside ChatRoomDao.
     */
    public boolean isCurrDutyServant(@Nullable ChatRoom chatRoom) {
        return chatRoomDao.isCurrDutyServant(chatRoom);
    }

    public ChatRoomEntity getChatRoomByRoomId(long roomId) {
        return chatRoomDao.getChatRoomByRoomId(roomId);
    }

    public boolean roomEquals(String targetIMKey, long roomId) {
        return chatRoomDao.roomEquals(targetIMKey, roomId);
    }

    public String findCurrDutyServantTrueName(@Nullable ChatRoom chatRoom) {
        return chatRoomDao.findCurrDutyServantTrueName(chatRoom);
    }

    public RoomMember findConsulter(ChatRoomEntity chatRoom) {
        return chatRoomDao.findConsulter(chatRoom);
    }

    public long getRoomMemberCount(String roomName) {
        return chatRoomDao.getRoomMemberCount(roomName);
    }

    public void updateGroupStatus(String roomName, int status, String statusIntro) {
        chatRoomDao.updateGroupStatus(roomName, status, statusIntro);
    }

    public void saveChatRoomEntity(ChatRoomEntity chatRoomEntity) {
        chatRoomDao.saveChatRoomEntity(chatRoomEntity);
    }

    public void markQuit(String roomName, String imWithDomain) {
        chatRoomDao.markQuit(roomName, imWithDomain);
    }

    public void deleteChatRoom(String roomName) {
        chatRoomDao.deleteChatRoom(roomName);
    }

    public ChatRoomEntity getchatRoomEntityFromCache(String roomName) {
        return chatRoomDao.getchatRoomEntityFromCache(roomName);
    }

    public ChatRoom getChatRoomFromCache(String roomName) {
        return chatRoomDao.getChatRoomFromCache(roomName);
    }

    public ChatRoom getChatRoom(String roomName, String imWithDomain) {
        return chatRoomDao.getChatRoom(roomName, imWithDomain);
    }

    public ChatRoom getChatRoom(ChatRoomEntity chatRoomEntity) {
        return chatRoomDao.getChatRoom(chatRoomEntity);
    }

    public RoomMember getRoomMemberForCache(String roomName, String imWithDomain) {
        return chatRoomDao.getRoomMemberForCache(roomName, imWithDomain);
    }

    public void updateChatRoomCache(String roomName, ChatRoomEntity chatRoomEntity) {
        chatRoomDao.updateChatRoomCache(roomName, chatRoomEntity);
    }

    public String getRoomOwnerIMName(ChatRoomEntity chatRoomEntity) {
        return chatRoomDao.getRoomOwnerIMName(chatRoomEntity);
    }

    public List<ChatRoomEntity> listMyAvailableAllRoomEntitys() {
        return chatRoomDao.listMyAvailableAllRoomEntitys();
    }

    public void saveSingleRoomCache(JSONObject roomEnt, boolean saveOrUpdate) {
        chatRoomDao.saveSingleRoomCache(roomEnt, saveOrUpdate);
    }

    public void updateRoomCache(ChatRoom chatRoom, boolean withUpdateMember) {
        chatRoomDao.updateRoomCache(chatRoom, withUpdateMember);
    }

    public void saveAllRoomCache(JSONArray rooms, String startXiaohuiHao, boolean saveOrUpdate) {
        chatRoomDao.saveAllRoomCache(rooms, startXiaohuiHao, saveOrUpdate);
    }

    public void updateRoomCacheWithoutUpdateMembers(ChatRoom chatRoom) {
        chatRoomDao.updateRoomCacheWithoutUpdateMembers(chatRoom);
    }

    public HashMap<String, ChatRoom> myRoomMap() {
        return chatRoomDao.myRoomMap();
    }

    public RoomMember getRoomMember(String roomName, String imWithDomain) {
        return chatRoomDao.getRoomMember(roomName, imWithDomain);
    }

    /**
     * Associated-account methods forward to AssociateAccountDao.
     */
    public void saveAssociateAccountList(final List<AssociatedUserPo> associatedUserPoList) {
        associateAccountDao.saveAssociateAccountList(associatedUserPoList);
    }

    public List<AssociateAccount> getAssociateAccountList(String currentIMAccount) {
        return associateAccountDao.getAssociateAccountList(currentIMAccount);
    }

    public AssociateAccount getLatestVisibleAssociateAccount(final String currentIMAccount) {
        return associateAccountDao.getLatestVisibleAssociateAccount(currentIMAccount);
    }

    public void cancelTopForAssociateAccount(final String currentIMAccount, final String associateIM) {
        associateAccountDao.cancelTopForAssociateAccount(currentIMAccount, associateIM);
    }

    public void setTopForAssociateAccount(String currentIMAccount, String associateIM) {
        associateAccountDao.setTopForAssociateAccount(currentIMAccount, associateIM);
    }

    public void setHideAccount(long chatServerId, String currentIMAccount, String associateIM) {
        associateAccountDao.setHideAccount(chatServerId, currentIMAccount, associateIM);
    }

    /**
     * Contact methods forward to ContactDao, which keeps its own cache that resetAllDaoCache
     * clears.
     */
    public void saveAllContacts(String imUser, HashMap<String, ContactImInfo> contacts) {
        contactDao.saveAllContacts(imUser, contacts);
    }

    public List<IMContact> getAllContacts(String imUser) {
        return contactDao.getAllContacts(imUser);
    }

    public IMContact getContact(String imUser, String imWithDomain) {
        return contactDao.getContact(imUser, imWithDomain);
    }

    public IMContact getContacts(String imUser) {
        return contactDao.getContacts(imUser);
    }

    public IMContact getContactsWithAtDoMain(String imUser) {
        return contactDao.getContactsWithAtDoMain(imUser);
    }

    public void markContactRemovd(String imUser, String imWithDomain) {
        contactDao.markContactRemovd(imUser, imWithDomain);
    }

    public void removeContact(String imUser, String imWithDomain) {
        contactDao.removeContact(imUser, imWithDomain);
    }

    public void removeContactByFriendId(String imUser, String friendId) {
        contactDao.removeContactByFriendId(imUser, friendId);
    }

    public void updateContact(String imUser, ContactImInfo contact) {
        contactDao.updateContact(imUser, contact);
    }

    public IMContact getContactByFriendId(String imUser, String friendId) {
        return contactDao.getContactByFriendId(imUser, friendId);
    }

    public boolean hasContact(String imUser, String imAccount) {
        return contactDao.hasContact(imUser, imAccount);
    }

    /**
     * Domain history, email and multi-message-forward methods below forward to their DAOs
     * unchanged.
     */
    public List<DomainInfo> getDomainHistorys() {
        return domainInfoDao.getDomainHistorys();
    }

    public boolean deleteDomainHistoryByDomain(final String domain) {
        return domainInfoDao.deleteDomainHistoryByDomain(domain);
    }

    public void saveOrUpdateEmailInfo(final List<EmailInfo> emailInfo) {
        emailInfoDao.saveOrUpdateEmailInfo(emailInfo);
    }

    public List<EmailInfo> getEmails(String imUser, long chatServerId) {
        return emailInfoDao.getEmails(imUser, chatServerId);
    }

    public EmailInfo getEmailByEmailId(String imUser, String emailId, long chatServerId) {
        return emailInfoDao.getEmailByEmailId(imUser, emailId, chatServerId);
    }

    public boolean markEmailAsReadOrNot(String imUser, long chatServerId, String emailId, boolean read) {
        return emailInfoDao.markEmailAsReadOrNot(imUser, chatServerId, emailId, read);
    }

    public boolean markEmailTopOrNot(String imUser, long chatServerId, String emailId, boolean top) {
        return emailInfoDao.markEmailTopOrNot(imUser, chatServerId, emailId, top);
    }


    public boolean markMultiMsgForwardTopOrNot(String userName, long companyId, boolean isTop) {
        return multiMsgForwardDao.markMultiMsgForwardTopOrNot(userName, companyId, isTop);
    }

    public List<MultiMsgForwardInfo> getMultiMsgForwards(String userName, long companyId) {
        return multiMsgForwardDao.getMultiMsgForwards(userName, companyId);
    }

    public void saveMultiMsgForwardData(MultiMsgForwardDataInfo multiMsgForwardDataInfo) {
        multiMsgForwardDao.saveMultiMsgForwardData(multiMsgForwardDataInfo);
    }

    public void saveMultiMsgForward(MultiMsgForwardInfo multiMsgForwardInfo) {
        multiMsgForwardDao.saveMultiMsgForward(multiMsgForwardInfo);
    }

    public void delMultiMsgForward() {
        multiMsgForwardDao.delMultiMsgForward();
    }

    public List<MultiMsgForwardDataInfo> getMultiMsgForwardDatas(String userName, long companyId) {
        return multiMsgForwardDao.getMultiMsgForwardDatas(userName, companyId);
    }

    /**
     * Per-account stream values are stored and read through AccountStreamDao so they persist
     * across process restarts.
     */
    public String readSmSessionId(XMPPAccount account) {
        return accountStreamDao.readSmSessionId(account);
    }

    public long readClientHandledStanzasCount(XMPPAccount account) {
        return accountStreamDao.readClientHandledStanzasCount(account);
    }

    public void updateSmSessionId(XMPPAccount account, String smSessionId) {
        accountStreamDao.updateSmSessionId(account, smSessionId);
    }

    public void updateClientHandledStanzasCount(XMPPAccount account, long clientHandledStanzasCount) {
        accountStreamDao.updateClientHandledStanzasCount(account, clientHandledStanzasCount);
    }

    /**
     * Conversation methods from here to resetChatConversationCache forward to ConversationDao,
     * which also owns the conversation cache.
     */
    public List<ChatConversation> getAllConversations(String imUser, long chatServerId) {
        return conversationDao.getAllConversations(imUser, chatServerId);
    }

    public List<ChatConversation> getConversations(String imUser, Collection<String> target, long chatServerId) {
        return conversationDao.getConversations(imUser, target, chatServerId);
    }

    public List<ChatConversation> getChatConversations(String imUser, long chatServerId, String target) {
        return conversationDao.getChatConversations(imUser, chatServerId, target);
    }

    public long getConversationLastReadTime(String imUser, long chatServerId, String target) {
        return conversationDao.getConversationLastReadTime(imUser, chatServerId, target);
    }

    public List<ChatConversation> getAllGroupConversations(String imUser, long chatServerId) {
        return conversationDao.getAllGroupConversations(imUser, chatServerId);
    }

    public ChatConversation getChatConversation(String imUser, long chatServerId, String target) {
        return conversationDao.getChatConversation(imUser, chatServerId, target);
    }

    public ChatConversation getSingleChatConversation(String imUser, long chatServerId, String target) {
        return conversationDao.getSingleChatConversation(imUser, chatServerId, target);
    }

    public void deleteConversationByTarget(String imAccout, String targetAtDomain, long chatServerId) {
        conversationDao.deleteConversationByTarget(imAccout, targetAtDomain, chatServerId);
    }

    public void deleteConversationsByCompanyId(String userName, long companyId) {
        conversationDao.deleteConversationsByCompanyId(userName, companyId);
    }

    /**
     * Read flags and unread counts changed through these calls are separate from the rewrite done
     * in updateConversation.
     */
    public void setConversationHadReadOrUnRead(String userName, boolean read) {
        conversationDao.setConversationHadReadOrUnRead(userName, read);
    }

    public void setAllConversationsHadRead() {
        conversationDao.setAllConversationsHadRead();
    }

    /**
     * Marks as read the messages between the two create times for one target.
     */
    public void updateChatHistoryReadStatusWithRawSQL(String imAccount, String targetName, Date createTimeGreat, Date createTimeLess) {
        conversationDao.updateChatHistoryReadStatusWithRawSQL(imAccount, targetName, createTimeGreat, createTimeLess);
    }

    public int getConversationUnreadCount(String imUser) {
        return conversationDao.getConversationUnreadCount(imUser);
    }

    public List<ChatConversation> getHasUnreadConversations(String imUser, long chatServerId) {
        return conversationDao.getHasUnreadConversations(imUser, chatServerId);
    }

    /**
     * Clears unread counts for one account on one company.
     */
    public void clearConversationUnreadCount(String imUser, long companyId) {
        conversationDao.clearConversationUnreadCount(imUser, companyId);
    }

    public void updateConversationDraft(String userName, long companyId, String target, String draft, ChatType chatType, JSONArray maskJson) {
        conversationDao.updateConversationDraft(userName, companyId, target, draft, chatType, maskJson);
    }

    public Long getFirstAtMeIndex(String targetName) {
        return conversationDao.getFirstAtMeIndex(targetName);
    }

    public Long getFirstEssenceIndex(String targetName) {
        return conversationDao.getFirstEssenceIndex(targetName);
    }

    public ChatConversation getAtMeConversation(String targetName) {
        return conversationDao.getAtMeConversation(targetName);
    }

    public ChatConversation getNewEssenceConversation(String targetName) {
        return conversationDao.getNewEssenceConversation(targetName);
    }

    /**
     * Synchronized, like the next one, so clearing a marker can't interleave with
     * updateConversation rewriting the same conversation.
     */
    public synchronized void markReadSomeOneAtMe(String atMeTargetName) {
        conversationDao.markReadSomeOneAtMe(atMeTargetName);
    }

    public synchronized void markReadNewEssenceKanban(String kanbanTargetName) {
        conversationDao.markReadNewEssenceKanban(kanbanTargetName);
    }

    public boolean isSomeOneAtMe(String atMeTargetName) {
        return conversationDao.isSomeOneAtMe(atMeTargetName);
    }

    public boolean isNewEssence(String kanbanTargetName) {
        return conversationDao.isNewEssence(kanbanTargetName);
    }

    /**
     * Called after conversation writes so later cached reads reflect the database.
     */
    public void resetChatConversationCache() {
        conversationDao.resetChatConversationCache();
    }

    /**
     * Synchronized with the other save paths; the row is stored through DestroyMsgDao.
     */
    public synchronized void saveDestoryMsgChat(DestoryChatMsg data) {
        destroyMsgDao.saveDestoryMsgChat(data);
    }


    /**
     * Scratch value used only inside updateConversation, which clears it on every call; it is safe
     * to reuse only because that method is synchronized.
     */
    private String atMeNickName = null;

    private synchronized void updateConversation(ChatHistory data, boolean isUIDataChanged) {
        String fromCompanyId = data.getFromCompanyId();
        String fromUserAtDomain = data.getUserName();
        String targetAtDomain = data.getTarget();
        // This sender value only keys the received-message cache; for a group message sent from
        // this device the To address is used instead.
        String fromUerAtDomain = data.getFrom();
        if (data.isSendFromMe() && ChatType.group.equals(data.getChatType())) {
            fromUerAtDomain = data.getTo();
        }
        String stanzaId = data.getStanzaId();
        // Without account, target or company the conversation can't be keyed, so the message stays
        // saved with no conversation change.
        if (TextUtils.isEmpty(fromUserAtDomain) || TextUtils.isEmpty(targetAtDomain) || TextUtils.isEmpty(fromCompanyId)) {
            return;
        }
        QueryBuilder<ChatConversation> builder = daoSession.getChatConversationDao().queryBuilder();
        builder.where(builder.and(ChatConversationDao.Properties.UserName.eq(fromUserAtDomain), ChatConversationDao.Properties.Target.eq(targetAtDomain), ChatConversationDao.Properties.CompanyId.eq(fromCompanyId)));
        List<ChatConversation> list = null;
        try {
            list = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, "updateConversation had an exception. chatHistoryId=" + data.getId() + " target=" + targetAtDomain + " messageId=" + data.getStanzaId() + " exception:" + e.toString());
            // If the greenDAO query throws, the same three-column lookup is retried with raw SQL.
            list = queryConversationsRaw(fromUserAtDomain, targetAtDomain, fromCompanyId);
        }

        ChatType chatType = data.getChatType();
        ChatConversation replacedConversation = null;
        boolean top = false;
        ChatHistory replacedHistory = null;
        int unReadCnt = 0;
        Long lastReadMessageTime = 0l;
        String lastReadMessageId = null;
        Long firstAtMeIndex = null;
        boolean someOneAtMe = false;
        Long firstAtMeIndexId = null;
        boolean newEssenceKanban = false;
        Long firstNewEssenceIndex = null;
        String essenceRealMessageId = null;     //精华卡片中的 真实消息id
        String draft = null;
        atMeNickName = null;
        if (list != null && list.size() > 0) {
            int size = list.size();
            // Duplicates for the same key are only logged; the first row is the base for the new
            // one and all of them are deleted later.
            if (size > 1) {
                for (int i = 0; i < size; i++) {
                    LogUtils.i(logTag, "updateConversation had more records.[" + i + "]=" + list.get(i).toString());
                }
            }
            replacedConversation = list.get(0);
            top = replacedConversation.getTop();
            replacedHistory = replacedConversation.getChatHistory();
            // With read-acknowledge IQs enabled and a known last-read time, the unread count is
            // recounted from the database; otherwise it is the old count plus one when the message
            // counts, or unchanged. Example: old count 4 with no last-read time and
            // isUIDataChanged true gives 5.
            if (isUIDataChanged && MessageReadStatusProcessor.getInstance().isSendIqEnable() &&
                    replacedConversation.getLastReadMessageTime() != null && replacedConversation.getLastReadMessageTime() > 0) {
                unReadCnt = getUnreadCountForConversation(fromUserAtDomain, targetAtDomain, replacedConversation.getLastReadMessageTime(), data.getUserAtDomain());
            } else if (isUIDataChanged) {
                unReadCnt = replacedConversation.getUnReadMsgCnt() + 1;
            } else {
                unReadCnt = replacedConversation.getUnReadMsgCnt();
            }
            // Before the markers are computed, a type-4 room's linked single-chat conversation is
            // removed.
            if (ChatType.group.equals(chatType)) {
                removeRefConversationAfterQuit(data.getUserAtDomain(), data.getTarget(), Long.parseLong(fromCompanyId));
                // A new essence card takes priority over an @me in the same message; both are read
                // from the data object of the extend JSON.
                boolean newEssenceKanbanForNew = newEssenceKanban(data);
                boolean someOneAtMeForNew = isSomeOneAtMe(data);
                if (newEssenceKanbanForNew) {
                    essenceRealMessageId = replacedConversation.getEssenceRealMessageId();
                    // The stored real message id is kept only while an essence card is already
                    // flagged and the id is non-empty; otherwise it is taken from the new message.
                    if (!(replacedConversation.getNewEssenceKanban() && !TextUtils.isEmpty(essenceRealMessageId))) {
                        essenceRealMessageId = getRealEssenceKanbanId(data);
                    }

                    // Indexes count positions in the newest-first message list, so each new
                    // message pushes a marked message one step further back. Example: a card at
                    // index 2 moves to 3; with no stored index the position is found by scanning
                    // the history for the card's message id.
                    if (replacedConversation.getFirstNewEssenceIndex() != null) {
                        firstNewEssenceIndex = replacedConversation.getFirstNewEssenceIndex() + 1;
                    } else {
                        /* 计算精华卡片在消息中的位置 */
                        firstNewEssenceIndex = getInstance().getHistoryEssenceIndex(fromUserAtDomain, fromCompanyId, targetAtDomain, essenceRealMessageId);
                    }

                    // An @me marker that is already set also moves back by one; otherwise it
                    // starts at 0 on this message.
                    if (replacedConversation.getFirstAtMeIndex() != null) {
                        firstAtMeIndex = replacedConversation.getFirstAtMeIndex() + 1;
                        firstAtMeIndexId = replacedConversation.getFirstAtMeHistoryId();
                    } else {
                        firstAtMeIndex = 0l;
                        firstAtMeIndexId = data.getId();
                    }
                    newEssenceKanban = true;
                } else if (someOneAtMeForNew) {
                    // A fresh @me starts at index 0 on this message and takes its target nickname;
                    // an existing one only moves back by one and keeps its history id.
                    if (replacedConversation.getFirstAtMeIndex() != null) {
                        firstAtMeIndex = replacedConversation.getFirstAtMeIndex() + 1;
                        firstAtMeIndexId = replacedConversation.getFirstAtMeHistoryId();
                        atMeNickName = replacedConversation.getTargetNickName();
                    } else {
                        firstAtMeIndex = 0l;
                        firstAtMeIndexId = data.getId();
                        atMeNickName = data.getTargetNickName();
                    }
                    if (replacedConversation.getFirstNewEssenceIndex() != null) {
                        firstNewEssenceIndex = replacedConversation.getFirstNewEssenceIndex() + 1;
                    }
                    someOneAtMe = true;
                } else {
                    // A plain message carries both markers over, each index moving back by one.
                    newEssenceKanban = replacedConversation.getNewEssenceKanban();
                    essenceRealMessageId = replacedConversation.getEssenceRealMessageId();
                    if (replacedConversation.getFirstNewEssenceIndex() != null) {
                        firstNewEssenceIndex = replacedConversation.getFirstNewEssenceIndex() + 1;
                    }
                    someOneAtMe = replacedConversation.getSomeOneAtMe();
                    if (replacedConversation.getFirstAtMeIndex() != null) {
                        firstAtMeIndex = replacedConversation.getFirstAtMeIndex() + 1;
                        firstAtMeIndexId = replacedConversation.getFirstAtMeHistoryId();
                    }

                }
            }
            // Carried over in every case, so a new message does not clear a draft or reset the
            // last-read point.
            lastReadMessageId = replacedConversation.getLastReadMessageId();
            lastReadMessageTime = replacedConversation.getLastReadMessageTime();
            draft = replacedConversation.getDraft();
        } else {
            // First message of a conversation: unread starts at 1 only when the message counts,
            // and group markers start at index 0 when this message sets them.
            if (isUIDataChanged) {
                unReadCnt = 1;
            }
            if (ChatType.group.equals(chatType)) {
                boolean atMe = isSomeOneAtMe(data);
                if (atMe) {
                    firstAtMeIndex = 0l;
                    firstAtMeIndexId = data.getId();
                    atMeNickName = data.getTargetNickName();
                    someOneAtMe = atMe;
                }
                boolean newEssenceKanbanForNew = newEssenceKanban(data);
                if (newEssenceKanbanForNew) {
                    firstNewEssenceIndex = 0L;
                    newEssenceKanban = newEssenceKanbanForNew;
                }
            }
            LogUtils.i(logTag, "updateConversation had no record. chatHistoryId=" + data.getId() + " messageId=" + data.getStanzaId() + " target=" + targetAtDomain);
        }
        // The id is left null so the insert below creates a new autoincrement row; the
        // conversation's row id therefore changes on every rewrite.
        ChatConversation conversation = new ChatConversation();
        conversation.setId(null);    //自增主键
        conversation.setUnReadMsgCnt(unReadCnt); //未读消息数量
        conversation.setCompanyId(String.valueOf(fromCompanyId));
        // Group markers are written only for group chats, and at most one of the two flags
        // survives: when both come in true, the two checks below clear both.
        if (ChatType.group.equals(chatType)) {
            conversation.setFirstAtMeIndex(firstAtMeIndex);
            conversation.setSomeOneAtMe(someOneAtMe);
            conversation.setFirstAtMeHistoryId(firstAtMeIndexId);
            conversation.setNewEssenceKanban(newEssenceKanban);
            conversation.setEssenceRealMessageId(essenceRealMessageId);
            conversation.setFirstNewEssenceIndex(firstNewEssenceIndex);
            if (newEssenceKanban) {
                conversation.setSomeOneAtMe(false);
            }
            if (someOneAtMe) {
                conversation.setNewEssenceKanban(false);
            }
            // Called a second time here, so it also runs for a group's first message, where the
            // branch above was skipped.
            removeRefConversationAfterQuit(data.getUserAtDomain(), data.getTarget(), Long.parseLong(fromCompanyId));
        }
        conversation.setChatType(chatType);
        // The old last message stays shown only when the new one is older and the old one belongs
        // to the same account, target, company and chat type; otherwise the new message becomes
        // the last message. This path needs a non-null create time on the new message and a
        // non-null chat type.
        if (replacedHistory != null && data.getCreateTime().before(replacedHistory.getCreateTime())) {//在同一会话里的最后一笔数据
            String repFromCompanyId = replacedHistory.getFromCompanyId();
            String repFromUserAtDomain = replacedHistory.getUserName();
            String repTarget = replacedHistory.getTarget();
            ChatType repChatType = replacedHistory.getChatType();
            // A mismatch on any of the four keys means the attached history belongs elsewhere, so
            // the new message replaces it.
            if (!TextUtils.equals(fromUserAtDomain, repFromUserAtDomain) || !TextUtils.equals(targetAtDomain, repTarget) || !TextUtils.equals(fromCompanyId, repFromCompanyId) || !chatType.equals(repChatType)) {
                replacedHistory = data;
            }
        } else {
            replacedHistory = data;
        }
        // The conversation's target, account and latest date below are taken from this chosen
        // message, not always from the new one.
        conversation.setChatHistory(replacedHistory);    //上一次聊天信息
        conversation.setHistoryId(replacedHistory.getId());  //历史记录id
        conversation.setLatestMessageDate(replacedHistory.getCreateTime());  //最后一条消息记录时间
        // For a group with a pending @me, the nickname comes from the @me message (its stored
        // history row first, then the cached name), so the list shows who mentioned the user.
        if (ChatType.group.equals(chatType)) {
            if (conversation.getSomeOneAtMe()) {
                if (conversation.getFirstAtMeHistoryId() != null) {
                    conversation.setTargetNickName(getChatHistoryByHistoryId(conversation.getFirstAtMeHistoryId()).getTargetNickName());
                } else {
                    if (!TextUtils.isEmpty(atMeNickName)) {
                        conversation.setTargetNickName(atMeNickName);
                    } else {
                        conversation.setTargetNickName(replacedHistory.getTargetNickName());
                    }
                }
            } else {
                conversation.setTargetNickName(replacedHistory.getTargetNickName());
            }
        } else {
            conversation.setTargetNickName(replacedHistory.getTargetNickName()); //对方昵称
        }
        conversation.setTarget(replacedHistory.getTarget());   //聊天对象
        conversation.setUserName(replacedHistory.getUserName()); //聊天账号
        conversation.setDraft(draft);
        conversation.setTop(top);
        conversation.setLastReadMessageId(lastReadMessageId);
        conversation.setLastReadMessageTime(lastReadMessageTime);
        // Title and avatar are carried over when the old row has them; empty ones are filled from
        // the contact's remark, then nickname, and avatar.
        if (replacedConversation != null) {
            if (!TextUtils.isEmpty(replacedConversation.getCoupleConversationTitle())) {
                conversation.setCoupleConversationTitle(replacedConversation.getCoupleConversationTitle());
            } else {
                ContactImInfo contactImInfo = IMContactsService.getInstance().getContactInfo((User) null, replacedHistory.getUserAtDomain(), replacedHistory.getTarget());
                if (contactImInfo != null) {
                    if (!TextUtils.isEmpty(contactImInfo.getRemark())) {
                        conversation.setCoupleConversationTitle(contactImInfo.getRemark());
                    } else {
                        conversation.setCoupleConversationTitle(contactImInfo.getNickName());
                    }
                }
            }
            if (!TextUtils.isEmpty(replacedConversation.getCoupleTargetAvatar())) {
                conversation.setCoupleTargetAvatar(replacedConversation.getCoupleTargetAvatar());
            } else {
                ContactImInfo contactImInfo = IMContactsService.getInstance().getContactInfo((User) null, replacedHistory.getUserAtDomain(), replacedHistory.getTarget());
                if (contactImInfo != null) {
                    conversation.setCoupleTargetAvatar(contactImInfo.getAvatar());
                }
            }
        } else {
            // A brand-new conversation always takes title and avatar from the contact, when a
            // contact is found.
            ContactImInfo contactImInfo = IMContactsService.getInstance().getContactInfo((User) null, replacedHistory.getUserAtDomain(), replacedHistory.getTarget());
            if (contactImInfo != null) {
                if (!TextUtils.isEmpty(contactImInfo.getRemark())) {
                    conversation.setCoupleConversationTitle(contactImInfo.getRemark());
                } else {
                    conversation.setCoupleConversationTitle(contactImInfo.getNickName());
                }
                conversation.setCoupleTargetAvatar(contactImInfo.getAvatar());
            }
        }
        // All old rows for the key are removed before the insert, so at most one row per key
        // remains after a successful call.
        if (list != null && list.size() > 0) {
            // delete old data
            daoSession.getChatConversationDao().deleteInTx(list);
        }
        // insert returns the new rowid; the cache is reset straight after so readers see the
        // replaced row.
        long rid = daoSession.getChatConversationDao().insert(conversation);
        LogUtils.i(logTag, "updateConversation finished. rid=" + conversation.getId() + " historyId=" + conversation.getHistoryId() + " target=" + targetAtDomain);
        resetChatConversationCache();
        final String finalFromUerAtDomain = fromUerAtDomain;
        // A non-positive rowid schedules one retry on an IO thread with a delay of 50, run outside
        // the caller's transaction; a successful insert marks the stanza as received.
        if (rid <= 0) {    // insert
            ThreadPoolUtils.executeOnIo(() -> //异步执行
                    retryInsertConversation(conversation, finalFromUerAtDomain, stanzaId), 50);
        } else {
            // to cache received message
            markReceivedMessage(fromUerAtDomain, stanzaId);
        }
    }

    /**
     * Makes one more insert attempt; on success the stanza is marked received, on failure the
     * message row is deleted so no message is left without a conversation. The second parameter is
     * the sender address used in the cache key.
     */
    private void retryInsertConversation(final ChatConversation finalConversation, String data, String stanzaId) {
        long rid;
        {    // insert
            rid = daoSession.getChatConversationDao().insert(finalConversation);
            resetChatConversationCache();
            if (rid > 0) {
                // to cache received message
                markReceivedMessage(data, stanzaId);
            } else {   // 重试仍失败，删除对应的聊天记录
                // Deleted with raw SQL by id; its full-text entry, if already added, is not
                // removed here.
                deleteChatHistoryById(finalConversation.getHistoryId());
            }
            LogUtils.e(logTag, "updateConversation retry finished. data=" + finalConversation.toString());
        }
    }

    /**
     * Runs on an IO thread when called from the UI thread, otherwise on the caller's thread.
     */
    public void createChatConversation(String target, String targetNickName) {
        if (TextUtils.equals(Thread.currentThread().getName(), "main")) {
            ThreadPoolUtils.executeOnIo(new Runnable() {
                @Override
                public void run() {
                    createConversationIfAbsent(target, targetNickName);
                }
            });
        } else {
            createConversationIfAbsent(target, targetNickName);
        }
    }

    /**
     * Adds an empty single-chat conversation for the current user and chat server when none exists
     * for the target; an existing row is left untouched.
     */
    private void createConversationIfAbsent(String target, String targetNickName) {
        User user = UserService.getInstance().getCurrentUser();
        String companyId = String.valueOf(user.getChatServerId());
        QueryBuilder<ChatConversation> builder = daoSession.getChatConversationDao().queryBuilder();
        builder.where(builder.and(ChatConversationDao.Properties.UserName.eq(user.getImUser()), ChatConversationDao.Properties.Target.eq(target), ChatConversationDao.Properties.CompanyId.eq(companyId)));
        List<ChatConversation> list = builder.limit(1).build().list();
        // One existing row is enough to stop; the limit keeps the check to a single row.
        if (list.size() > 0) {
            return;
        }
        ChatConversation conversation = new ChatConversation();
        conversation.setId(null);    //自增主键
        conversation.setCompanyId(companyId);
        conversation.setChatType(ChatType.user);
        // The latest date is now, since there is no message to take it from; no history is
        // attached.
        conversation.setLatestMessageDate(new Date(System.currentTimeMillis()));  //最后一条消息记录时间
        conversation.setTarget(target);   //聊天对象
        conversation.setTargetNickName(targetNickName);
        conversation.setUserName(user.getImUser()); //聊天账号
        conversation.setTop(false);
        // The conversation cache is not reset on this path.
        daoSession.getChatConversationDao().insertOrReplace(conversation);
    }

    /**
     * Key format is "<from>_<stanzaId>", for example "user@domain_s1"; null parts mean nothing is
     * stored.
     */
    private void markReceivedMessage(String from, String stanzaId) {
        if (from != null && stanzaId != null) {
            String userAndTarget = from + "_" + stanzaId;
            receivedMessageTimes.put(userAndTarget, System.currentTimeMillis());
        }
    }

    /**
     * 判断消息是否已经接收
     */
    public boolean checkReceivedMessage(Message message) {
        // Builds the key the same way markReceivedMessage does, so it only reports messages stored
        // by this process since the cache was last cleared; a null message gives false.
        if (message != null) {
            // The sender address is normalised with getLocalAtDomain so it matches the form used
            // when the key was stored.
            String from = StringUtils.getLocalAtDomain(message.getFrom().toString());
            String stanzaId = message.getStanzaId();

            String userAndTarget = from + "_" + stanzaId;
            return receivedMessageTimes.containsKey(userAndTarget);
        } else {
            return false;
        }
    }

    /**
     * Called from resetAllDaoCache; afterwards checkReceivedMessage reports false for every
     * message until new ones are stored.
     */
    private void clearReceivedMessageCache() {
        if (receivedMessageTimes != null) {
            receivedMessageTimes.clear();
        }
    }

    /**
     * Raw delete by primary key; the full-text index is not touched.
     */
    private void deleteChatHistoryById(long id) {
        String idColumn = ChatHistoryDao.Properties.Id.columnName;
        daoSession.getDatabase().execSQL("delete from CHAT_HISTORY where " + idColumn + "=" + id);
    }

    /**
     * Parameterized raw lookup used when the greenDAO query fails; rows are read with readEntity
     * starting at column 0, and no match or an error gives an empty list.
     */
    private List<ChatConversation> queryConversationsRaw(String fromUserAtDomain, String targetAtDomain, String fromCompanyId) {
        String sqlString = "select * from CHAT_CONVERSATION where " + ChatConversationDao.Properties.UserName.columnName + "=? and " + ChatConversationDao.Properties.Target.columnName + "=? and " + ChatConversationDao.Properties.CompanyId.columnName + "=? ";
        Cursor cursor = daoSession.getChatConversationDao().getDatabase().rawQuery(sqlString,
                new String[]{String.valueOf(fromUserAtDomain), String.valueOf(targetAtDomain), String.valueOf(fromCompanyId)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    List<ChatConversation> list = new ArrayList<>();
                    do {
                        // readEntity at offset 0 expects the columns in greenDAO's order, which
                        // "select *" on the entity's own table provides.
                        list.add(daoSession.getChatConversationDao().readEntity(cursor, 0));
                    } while (cursor.moveToNext());
                    return list;
                }
            } catch (Exception e) {
                LogUtils.e(logTag, e);
            } finally {
                CommonUtils.closeSafe(cursor);
            }
        }
        return new ArrayList<>();
    }

    /**
     * For a type-4 room that links a single user, deletes the conversation with that user (name
     * plus the fixed domain) for the current account and posts QuitOrDismissGroupEvent so the list
     * refreshes.
     */
    private void removeRefConversationAfterQuit(String imWithDomain, String target, long chatServerId) {
        ChatRoomEntity roomEntity = chatRoomDao.getChatRoomEntity(imWithDomain, target);
        if (roomEntity != null && roomEntity.getRoomType() == 4 && roomEntity.getRefImUserName() != null) {
            conversationDao.deleteConversationByTarget(UserService.getInstance().getCurrentUser().getImUser(), roomEntity.getRefImUserName() + "@im.example", chatServerId);
            QuitOrDismissGroupEvent refreshEvent = new QuitOrDismissGroupEvent();
            refreshEvent.setTargetAtDomain(roomEntity.getRefImUserName() + "@im.example");
            EventBus.getDefault().post(refreshEvent);
        }
    }


    /**
     * True when the message mentions everyone or the at_list includes this user; at_all may arrive
     * as a boolean or as the string "1". Example: at_all "1" makes optBoolean return false, then
     * the string check turns it into true.
     */
    public boolean isSomeOneAtMe(ChatHistory chatHistory) {
        ExtendData extendData = new ExtendData(chatHistory.getExtendData());
        JSONObject data = extendData.getData();
        String at_list = data.optString("at_list");
        boolean at_all = data.optBoolean("at_all");
        if (!at_all) {
            String at_all_str = data.optString("at_all");
            if (!TextUtils.isEmpty(at_all_str)) {
                at_all = "1".equals(at_all_str);
            }
        }
        return at_all || XMPPMessageParser.isSomeOneAtMe(at_list);
    }

    /**
     * An essence-card message is one whose data.type equals "add_answer".
     */
    public boolean newEssenceKanban(ChatHistory chatHistory) {
        ExtendData extendData = new ExtendData(chatHistory.getExtendData());
        JSONObject data = extendData.getData();
        String newCardKanban = data.optString("type");
        return newCardKanban.equals("add_answer");
    }

    /**
     * Returns data.message_id, or "" when it is absent.
     */
    public String getRealEssenceKanbanId(ChatHistory chatHistory) {
        ExtendData extendData = new ExtendData(chatHistory.getExtendData());
        JSONObject data = extendData.getData();
        String realEssenceKanbanId = data.optString("message_id");
        return realEssenceKanbanId;
    }


    /**
     * Counts messages of the conversation on the current server created after lastReadMessageTime
     * that come from someone else, are not tips and are not marked read; a query error gives 0.
     */
    public int getUnreadCountForConversation(String imAccount, String targetName, long lastReadMessageTime, String fromAtDomain) {
        long chatServerId = chatServerService.getCurrentChatServerId();
        int unreadCount = 0;
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imAccount), ChatHistoryDao.Properties.Target.eq(targetName)), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(chatServerId))
                , ChatHistoryDao.Properties.CreateTime.gt(new Date(lastReadMessageTime)), ChatHistoryDao.Properties.From.notEq(fromAtDomain)
                , ChatHistoryDao.Properties.MessageType.notEq(MessageType.tip), ChatHistoryDao.Properties.ReadStatus.notEq(1));
        try {
            unreadCount = (int) builder.buildCount().count();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        return unreadCount;
    }

    /**
     * 重置会话未读数：
     * 未读数 取值为 创建时间大于lastReadTime且不晚于currentMessageTime的消息数量（包含currentMessageTime这笔消息）
     */
    public void resetConversationUnReadCountFromChatHistory(String imUser, String target, String currentMessageId, long currentMessageTime, long lastReadTime, String fromAtDomain) {
        // Recomputes the unread count from history and writes it to each matching conversation
        // whose count changed or whose last-read time is older than the current message. Example:
        // last read at 1000, current message at 5000, and other users' unread messages at 2000,
        // 4000 and 5000 give a count of 3.
        long chatServerId = chatServerService.getCurrentChatServerId();
        List<ChatConversation> chatConversationList = conversationDao.getChatConversations(imUser, chatServerId, target);
        // Nothing is updated or posted when the conversation doesn't exist.
        if (chatConversationList != null && chatConversationList.size() > 0) {
            /*使用sql计算消息未读的数量*/
            int newUnReadCount = getChatConversationUnReadCountWithRawQuery(imUser, target, currentMessageId, currentMessageTime, lastReadTime, fromAtDomain);
            LogUtils.i(logTag, "current conversation unread count:" + newUnReadCount);
            List<ChatConversation> chatConversations = new ArrayList<>();
            for (ChatConversation chatConversation : chatConversationList) {
                int unReadCount = chatConversation.getUnReadMsgCnt();
                boolean needUpdate = false;
                // A row is rewritten only when its count or its last-read point changes, so
                // repeated acknowledgements cause no writes.
                if (unReadCount != newUnReadCount) {
                    needUpdate = true;
                    chatConversation.setUnReadMsgCnt(newUnReadCount);
                    // With nothing unread the @me and essence markers lose their meaning, so they
                    // are cleared together.
                    if (newUnReadCount == 0) {
                        chatConversation.setEssenceRealMessageId(null);
                        chatConversation.setFirstAtMeHistoryId(null);
                        chatConversation.setFirstAtMeIndex(null);
                        chatConversation.setFirstNewEssenceIndex(null);
                        chatConversation.setNewEssenceKanban(false);
                        chatConversation.setSomeOneAtMe(false);
                    }
                }
                // The last-read point only moves forward; an acknowledgement for an older message
                // leaves it alone.
                if (currentMessageTime > chatConversation.getLastReadMessageTime()) {
                    needUpdate = true;
                    chatConversation.setLastReadMessageId(currentMessageId);
                    chatConversation.setLastReadMessageTime(currentMessageTime);
                }
                if (needUpdate) {
                    chatConversations.add(chatConversation);
                }
            }
            // UI events are posted only when something was written.
            if (chatConversations.size() > 0) {
                daoSession.getChatConversationDao().updateInTx(chatConversations);
                /*重置缓存*/
                resetChatConversationCache();
                /*更新UI*/
                LogUtils.i(logTag, "update conversation from dialogue_read_ack");
                UpdateConversationEvent.updateConversation(target);
                HomeUnReadMsgChangedEvent.updateConversation();
            }
        }
    }

    /**
     * Counts other users' unread messages with create time in (lastReadTime, currentMessageTime],
     * the upper bound included; the message id argument takes no part in the query.
     */
    public int getChatConversationUnReadCountWithRawQuery(String imUser, String target, String lastReadMessageId, long currentMessageTime, long lastReadTime, String fromAtDomain) {
        long chatServerId = chatServerService.getCurrentChatServerId();
        int ret = 0;
        ChatHistoryDao dao = daoSession.getChatHistoryDao();
        // The From column is quoted with backticks because FROM is an SQL keyword; the time bounds
        // are bound as strings, which SQLite compares as numbers against this integer column.
        String sqlString = "select count(*) from CHAT_HISTORY where " +
                ChatHistoryDao.Properties.UserName.columnName + "=? and " +
                ChatHistoryDao.Properties.Target.columnName + "=? and " +
                ChatHistoryDao.Properties.FromCompanyId.columnName + "=? and " +
                "`" + ChatHistoryDao.Properties.From.columnName + "`!=? and " +
                ChatHistoryDao.Properties.ReadStatus.columnName + "!=1 and " +
                ChatHistoryDao.Properties.CreateTime.columnName + "<=? and " +
                ChatHistoryDao.Properties.CreateTime.columnName + ">? ";
        Cursor cursor = dao.getDatabase().rawQuery(sqlString, new String[]{String.valueOf(imUser), String.valueOf(target),
                String.valueOf(chatServerId), String.valueOf(fromAtDomain), String.valueOf(currentMessageTime), String.valueOf(lastReadTime)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    ret = cursor.getInt(0);
                } else {
                    LogUtils.w(logTag, "getChatConversationUnReadCountWithRawQuery...cursor is empty");
                }
            } catch (Exception e) {
                LogUtils.e(logTag, e);
            } finally {
                CommonUtils.closeSafe(cursor);
            }
        } else {
            LogUtils.w(logTag, "getChatConversationUnReadCountWithRawQuery...cursor=null");
        }
        return ret;
    }

    /**
     * Resets unread counts for one target and lowers the current associated account's unread total
     * by the number ConversationDao reports, never below zero. Example: a total of 5 with 8
     * reported gives 0.
     */
    public boolean resetConversationUnReadCount(final String imUser, final String target) {
        int changedCount = conversationDao.resetConversationUnReadCount(imUser, target);
        /*同步更新当前关联账号的未读数*/
        AssociateAccount currentAccount = associateAccountDao.getCurrentAssociateAccount();
        if (currentAccount != null) {
            currentAccount.setUnReadMsgCount(Math.max(currentAccount.getUnReadMsgCount() - changedCount, 0L));
            daoSession.getAssociateAccountDao().saveInTx(currentAccount);
            LogUtils.i(logTag, "conversation unread status reset and update accosicate conversation...");
        }
        return changedCount > 0;
    }

    public AssociateAccount getAssociateAccount(String userName) {
        return associateAccountDao.getAssociateAccount(userName);
    }

    /**
     * Sets the status on the passed entity and saves it through the same insert-or-save path as
     * new messages.
     */
    public void updateStatus(ChatHistory imChatHistory, IMMessageStatus status) {
        imChatHistory.setImMessageStatus(status);
        saveChatHistorySafe(imChatHistory);
    }

    /**
     * Saves the withdrawn state with its tip and time, then drops the full-text entry so the
     * withdrawn text no longer shows up in search.
     */
    public void saveWithdrawed(ChatHistory imChatHistory, String withdrawTip, Date withdrawTime) {
        imChatHistory.setWithdrawTip(withdrawTip);
        imChatHistory.setImMessageStatus(IMMessageStatus.withdrawed);
        imChatHistory.setWithdrawTime(withdrawTime);
        saveChatHistorySafe(imChatHistory);
        ftsKeyDbDao.deleteHistoryRecord(imChatHistory.getId());
    }

    /**
     * Returns every withdrawn message of the account and target whose withdraw time is not after
     * now; there is no lower bound on time. Empty keys give an empty list.
     */
    public List<ChatHistory> getConversationLatestDayWithDrawMsgList(String userName, String target) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(target)) {
            return new ArrayList<>();
        }
        long currentServerTime = System.currentTimeMillis();
        return daoSession.getChatHistoryDao().queryBuilder()
                .where(ChatHistoryDao.Properties.UserAtDomain.eq(userName),
                        ChatHistoryDao.Properties.Target.eq(target),
                        ChatHistoryDao.Properties.ImMessageStatus.eq(IMMessageStatus.withdrawed),
                        ChatHistoryDao.Properties.WithdrawTime.le(new Date(currentServerTime))
                ).build().list();
    }

    /**
     * Looks the message up for the current user on the current server; an unknown id gives false.
     */
    public boolean isMessageWithDraw(String messageId) {
        UserService userService = UserService.getInstance();
        User user = userService.getCurrentUser();

        ChatHistory chatHistory = getChatHistoryByMessageId(user.getImUser(), messageId);
        return chatHistory != null && IMMessageStatus.withdrawed.equals(chatHistory.getImMessageStatus());
    }

    /**
     * Clears the quote slot that refers to a withdrawn message and rewrites the quote data in the
     * extend JSON through IMMsgQuoteHelper. Only the first matching slot of each message is
     * cleared.
     */
    public synchronized void updateQuoteMsgByWithDraw(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        List<ChatHistory> quoteMsgList = getQuoteMsgChatHistory(messageId);
        for (ChatHistory chatHistory : quoteMsgList) {
            String quoteMessageIdOne = chatHistory.getQuoteMessageIdOne();
            String quoteMessageIdTwo = chatHistory.getQuoteMessageIdTwo();
            String quoteMessageIdThree = chatHistory.getQuoteMessageIdThree();
            // Slots are tested in order one, two, three; the else-if chain means a message quoting
            // the same id in two slots has only one cleared per call.
            if (quoteIdMatches(quoteMessageIdOne, messageId)) {  //第一条引用消息id
                chatHistory.setQuoteMessageIdOne("");   //更新第一条引用消息id
                String extendData = chatHistory.getExtendData();
                chatHistory.setExtendData(String.valueOf(IMMsgQuoteHelper.updateWithdrawQuoteMsgStatus(extendData, messageId)));
                saveChatHistorySafe(chatHistory);
            } else if (quoteIdMatches(quoteMessageIdTwo, messageId)) {  //第二条引用消息id
                chatHistory.setQuoteMessageIdTwo("");   //更新第二条引用消息id
                String extendData = chatHistory.getExtendData();
                chatHistory.setExtendData(String.valueOf(IMMsgQuoteHelper.updateWithdrawQuoteMsgStatus(extendData, messageId)));
                saveChatHistorySafe(chatHistory);
            } else if (quoteIdMatches(quoteMessageIdThree, messageId)) {  //第三条引用消息id
                chatHistory.setQuoteMessageIdThree("");   //更新第三条引用消息id
                String extendData = chatHistory.getExtendData();
                chatHistory.setExtendData(String.valueOf(IMMsgQuoteHelper.updateWithdrawQuoteMsgStatus(extendData, messageId)));
                saveChatHistorySafe(chatHistory);
            }
        }
    }

    /**
     * Matches when either id contains the other, so ids that differ only by an added prefix or
     * suffix still match. Example: quote "abc" and message id "abc_x" match; an empty quote never
     * does.
     */
    private static boolean quoteIdMatches(String quoteId, String messageId) {
        return !TextUtils.isEmpty(quoteId) && (messageId.contains(quoteId) || quoteId.contains(messageId));
    }

    /**
     * A null history is ignored; otherwise the new extend data is saved with the same fallback as
     * other saves.
     */
    public void updateExtendData(ChatHistory chatHistory, String extendData) {
        if (chatHistory == null) {
            return;
        }
        chatHistory.setExtendData(extendData);
        LogUtils.i("extendData", "updateExtendData: " + chatHistory);
        saveChatHistorySafe(chatHistory);
    }

    /**
     * greenDAO update by primary key; the entity must already have an id.
     */
    public void updateChatHistory(ChatHistory chatHistory) {
        daoSession.getChatHistoryDao().update(chatHistory);
    }

    /**
     * A null id returns null without a query.
     */
    public @Nullable
    ChatHistory getById(Long chatHistoryId) {
        if (chatHistoryId == null) {
            return null;
        }
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(ChatHistoryDao.Properties.Id.eq(chatHistoryId));
        List<ChatHistory> list = null;
        try {
            list = builder.limit(1).build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Scoped to the account, stanza id and current server; a blank id returns null, and a failing
     * query falls back to the raw SQL version below.
     */
    @Nullable
    public ChatHistory getChatHistoryByMessageId(String imUser, @Nullable String messageId) {
        if (!StringUtils.isNotBlank(messageId)) {
            return null;
        }
        final String companyId = String.valueOf(chatServerService.getCurrentChatServerId());
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(imUser), ChatHistoryDao.Properties.StanzaId.eq(messageId)), ChatHistoryDao.Properties.FromCompanyId.eq(companyId));
        List<ChatHistory> list = null;
        try {
            list = builder.limit(1).build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
            // Same three conditions as the query above, in raw SQL with bound arguments.
            return getChatHistoryByMessageIdWithRawQuery(imUser, messageId, companyId);
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Raw lookup limited to one row; returns null when nothing matches or reading fails, and the
     * cursor is always closed.
     */
    public ChatHistory getChatHistoryByMessageIdWithRawQuery(String imUser, String messageId, String companyId) {
        String sqlString = "select * from CHAT_HISTORY where " +
                ChatHistoryDao.Properties.UserName.columnName + "=? and " +
                ChatHistoryDao.Properties.StanzaId.columnName + "=? and " +
                ChatHistoryDao.Properties.FromCompanyId.columnName + "=? limit 1";
        ChatHistoryDao dao = daoSession.getChatHistoryDao();
        Cursor cursor = dao.getDatabase().rawQuery(sqlString,
                new String[]{String.valueOf(imUser), String.valueOf(messageId), String.valueOf(companyId)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return dao.readEntity(cursor, 0);
                }
            } catch (Exception e) {
                LogUtils.e(logTag, e);
            } finally {
                CommonUtils.closeSafe(cursor);
            }
        }
        return null;
    }

    /**
     * True when a row with this account, stanza id and target exists, with no chat-server filter;
     * synchronized with the save path so a check made during a save waits for it to finish.
     */
    public synchronized boolean hasReceivedFromDBWithRawQuery(String imUser, String messageId, String target) {
        String sqlString = "select * from CHAT_HISTORY where " +
                ChatHistoryDao.Properties.UserName.columnName + "=? and " +
                ChatHistoryDao.Properties.StanzaId.columnName + "=? and " +
                ChatHistoryDao.Properties.Target.columnName + "=? limit 1";
        ChatHistoryDao dao = daoSession.getChatHistoryDao();
        Cursor cursor = dao.getDatabase().rawQuery(sqlString,
                new String[]{String.valueOf(imUser), String.valueOf(messageId), String.valueOf(target)});
        if (cursor != null) {
            try {
                return cursor.moveToFirst();
            } catch (Exception e) {
                LogUtils.e(logTag, e);
            } finally {
                CommonUtils.closeSafe(cursor);
            }
        }
        return false;
    }

    /**
     * Sets sent or failed on the account's message with this stanza id, saving only when the
     * status actually changes; the row is returned either way, or null when not found.
     */
    @Nullable
    private ChatHistory updateSendStatus(XMPPAccount account, String messageId, boolean succ) {
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition condition = builder.and(ChatHistoryDao.Properties.UserName.eq(account.getUserName()), ChatHistoryDao.Properties.StanzaId.eq(messageId));
        List<ChatHistory> list = null;
        try {
            list = builder.where(condition).limit(1).list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        if (list != null && list.size() > 0) {
            ChatHistory chatHistory = list.get(0);
            IMMessageStatus status = succ ? IMMessageStatus.send_success : IMMessageStatus.send_fail;
            if (!status.equals(chatHistory.getImMessageStatus())) {
                chatHistory.setImMessageStatus(status);
                saveChatHistorySafe(chatHistory);
            }
            return chatHistory;
        }
        return null;
    }

    /**
     * Marks the message as sent.
     */
    public @Nullable
    ChatHistory sendSucceed(XMPPAccount account, String stanzaId) {
        return updateSendStatus(account, stanzaId, true);
    }

    /**
     * Marks the message as failed.
     */
    public @Nullable ChatHistory sendFailed(XMPPAccount account, String stanzaId) {
        return updateSendStatus(account, stanzaId, false);
    }

    /**
     * Returns the account's messages still in the created state, across all chat servers; never
     * null.
     */
    public List<ChatHistory> getSendingChatHistories(XMPPAccount account) {
        List<ChatHistory> list = null;
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition condition = builder.and(ChatHistoryDao.Properties.UserName.eq(account.getUserName()), ChatHistoryDao.Properties.ImMessageStatus.eq(IMMessageStatus.created));
        try {
            list = builder.where(condition).list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Inserts a robot welcome message. The saved flag and ignoreSaved decide the path: saved
     * without ignoreSaved only makes sure the robot conversation exists and returns false,
     * ignoreSaved without saved returns false, and the other two cases go on to the duplicate
     * check below.
     */
    public boolean saveImRobotTip(String content, String chatName, int type, boolean ignoreSaved) {
        boolean saved = keyValueDao.getBoolean("saveImRobotTip", false);
        UserService userService = UserService.getInstance();
        User user = userService.getCurrentUser();
        String robotAtDomain = user.getImRobotNameAtDomain();
        // Runs before the "_"-prefixed fallback below, so here the robot address is used as
        // returned by the user object.
        if (saved && !ignoreSaved) {             // there is already a tip, and needn't to save again
            createChatConversation(robotAtDomain, user.getImRobotName());
            return false;    // failed
        } else if (ignoreSaved && !saved) {
            return false;
        }

        JSONObject obj = JSONConstructor.builder().put("content", content).put("type", "richText").build();
        LogUtils.d(logTag, "saveImRobotTip: " + robotAtDomain + " content:" + content);
        final String xiaohuiAccount = user.getUserAtDomain();
        // With no robot address, "_" plus the user's own address stands in as the robot id for the
        // conversation and the message.
        if (TextUtils.isEmpty(robotAtDomain)) {
            robotAtDomain = "_" + xiaohuiAccount;
        }
        final String imRobotId = robotAtDomain;

        // Counts the robot conversation and the robot's messages to this user on the current
        // server.
        QueryBuilder<ChatConversation> builder1 = daoSession.getChatConversationDao().queryBuilder();
        long cnt1 = builder1.where(builder1.and(ChatConversationDao.Properties.UserName.eq(user.getImUser())
                , ChatConversationDao.Properties.CompanyId.eq(String.valueOf(user.getChatServerId()))
                , ChatConversationDao.Properties.Target.eq(imRobotId))).count();

        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(builder.and(ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(user.getChatServerId())), ChatHistoryDao.Properties.To.eq(xiaohuiAccount), ChatHistoryDao.Properties.From.eq(robotAtDomain)));
        long cnt2 = 0;
        try {
            cnt2 = builder.count();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
        // Without ignoreSaved, the tip is skipped when both the conversation and at least one
        // robot message already exist; with ignoreSaved it is always inserted.
        if (!(cnt1 == 0 || cnt2 == 0) && !ignoreSaved) {  // already show
            return false;
        }

        // Uses the time from SystemTimeService rather than the device clock, so the tip sorts with
        // server-timed messages.
        final long now = SystemTimeService.getInstance().getAppccSystemTime();
        final String stanzaId = StanzaIdUtil.newStanzaId();
        final String extendData = TextExtendDataParser.getInstance().getMessageExtras(now, MessageType.normal, null, obj);
        Date date = new Date(now);
        ChatHistory data = new ChatHistory();
        data.setUserName(user.getImUser());
        data.setDomain(user.getImDomain());
        data.setUserAtDomain(xiaohuiAccount);
        data.setTarget(robotAtDomain);
        data.setTargetNickName(chatName);
        data.setTo(xiaohuiAccount);
        data.setFrom(robotAtDomain);
        // type picks the body text from string resources (1, 2 or 3; 2 depends on whether the user
        // has a company); any other value leaves the body null.
        if (type == 1) {
            data.setBody(XiaohuiApp.getApp().getString(R.string.xiaohui_im_robot_welcome));
        } else if (type == 2) {
            if (UserService.getInstance().getCurrentUser().isPublicVersionAndHaveNoCompany()){
                data.setBody(XiaohuiApp.getApp().getString(R.string.xiaohui_im_robot_welcom_secend_nojoin));
            }else {
                data.setBody(XiaohuiApp.getApp().getString(R.string.xiaohui_im_robot_welcom_secend));
            }
        } else if (type == 3) {
            data.setBody(XiaohuiApp.getApp().getString(R.string.calling_tips));
        }
        data.setCreateTime(date);
        data.setLocalTime(date);
        data.setExtendData(extendData);
        data.setChatType(ChatType.user);
        data.setImMessageStatus(IMMessageStatus.receive_success);
        data.setStanzaId(stanzaId);
        data.setFromAvatar(user.getImRobotAvatar());
        data.setFromCompanyId(String.valueOf(user.getChatServerId()));
        data.setFromXhId(user.getXiaohuiHao());
        data.setMessageType(MessageType.normal);
        // Goes through the normal save path with unread counting, so the tip raises the robot
        // conversation's unread count.
        saveAndUpdateConversation(data, true);
        // The flag is set only after a tip has been stored, which makes later calls without
        // ignoreSaved take the early return.
        keyValueDao.save("saveImRobotTip", true);     // update flag state
        EventBus.getDefault().post(new QuitOrDismissGroupEvent());  // refresh
        LogUtils.d("robotTip", "...2....saveImRobotTip.. finished");
        return true;
    }


    /**
     * Always inserts a robot message about background push, with no duplicate check, and posts
     * UpdateConversationTopListEvent.
     */
    public boolean saveOpenBackgroundPushTip(String txt, String chatName) {
        LogUtils.d(logTag, "saveOpenBackgroundPushTip..." + txt);
        // This extend JSON is stored as is, not passed through getMessageExtras as the welcome tip
        // is; type and data-type are both "background_push".
        JSONObject extend = JSONConstructor.builder().put("content", txt).put("type", "background_push").put("data-type", "background_push").build();
        UserService userService = UserService.getInstance();
        User user = userService.getCurrentUser();
        String robotAtDomain = user.getImRobotNameAtDomain();
        final String xiaohuiAccount = user.getUserAtDomain();
        if (TextUtils.isEmpty(robotAtDomain)){
            robotAtDomain = "_" + xiaohuiAccount;
        }
        final long now = SystemTimeService.getInstance().getAppccSystemTime();
        final String stanzaId = StanzaIdUtil.newStanzaId();
        final String extendStr = TextExtendDataParser.getInstance().getMessageExtras(now, MessageType.normal, null, extend);
        Date date = new Date(now);
        ChatHistory data = new ChatHistory();
        data.setUserName(user.getImUser());
        data.setDomain(user.getImDomain());
        data.setUserAtDomain(xiaohuiAccount);
        data.setTarget(robotAtDomain);
        data.setTargetNickName(chatName);
        data.setTo(xiaohuiAccount);
        data.setFrom(robotAtDomain);
        data.setBody(XiaohuiApp.getApp().getString(R.string.xiaohui_im_robot_background_push));
        data.setCreateTime(date);
        data.setLocalTime(date);
        data.setExtendData(extend.toString());
        data.setChatType(ChatType.user);
        data.setImMessageStatus(IMMessageStatus.receive_success);
        data.setStanzaId(stanzaId);
        data.setFromAvatar(user.getImRobotAvatar());
        data.setFromCompanyId(String.valueOf(user.getChatServerId()));
        data.setFromXhId(user.getXiaohuiHao());
        data.setMessageType(MessageType.normal);
        saveAndUpdateConversation(data, true);
        EventBus.getDefault().post(new UpdateConversationTopListEvent());
        return true;
    }

    /**
     * Always inserts a robot message about the scan-update prompt, with type and data-type
     * "scan_update", then posts QuitOrDismissGroupEvent to refresh the list.
     */
    public boolean saveScanUpdateAppTip(String txt, String chatName) {
        JSONObject extend = JSONConstructor.builder().put("content", txt).put("type", "scan_update").put("data-type", "scan_update").build();
        final UserService userService = UserService.getInstance();
        User user = userService.getCurrentUser();
        String robotAtDomain = user.getImRobotNameAtDomain();
        LogUtils.d("robotTip", "..robotAtDomain... : : " + robotAtDomain);

        final String xiaohuiAccount = user.getUserAtDomain();
        if (TextUtils.isEmpty(robotAtDomain)){
            robotAtDomain = "_" + xiaohuiAccount;
        }

        final long now = SystemTimeService.getInstance().getAppccSystemTime();
        final String stanzaId = StanzaIdUtil.newStanzaId();
        Date date = new Date(now);
        ChatHistory data = new ChatHistory();
        data.setUserName(user.getImUser());
        data.setDomain(user.getImDomain());
        data.setUserAtDomain(xiaohuiAccount);
        data.setTarget(robotAtDomain);
        data.setTargetNickName(chatName);
        data.setTo(xiaohuiAccount);
        data.setFrom(robotAtDomain);
        data.setBody(XiaohuiApp.getApp().getString(R.string.xiaohui_im_robot_scan_update_tip));
        data.setCreateTime(date);
        data.setLocalTime(date);
        data.setExtendData(extend.toString());
        data.setChatType(ChatType.user);
        data.setImMessageStatus(IMMessageStatus.receive_success);
        data.setStanzaId(stanzaId);
        data.setFromAvatar(user.getImRobotAvatar());
        data.setFromCompanyId(String.valueOf(user.getChatServerId()));
        data.setFromXhId(user.getXiaohuiHao());
        data.setMessageType(MessageType.normal);
        saveAndUpdateConversation(data, true);
        EventBus.getDefault().post(new QuitOrDismissGroupEvent());
        LogUtils.d("robotTip", "...2....saveImRobotTip.. finished");
        return true;
    }

    /**
     * Inserts a tip from the given robot account only when the current user has no conversation
     * with it yet.
     */
    public void saveEmbedmentTip(String content, String iMRobotAccount, String avatar, String iMRobotName) {
        User user = UserService.getInstance().getCurrentUser();

        List<ChatConversation> chatConversations = conversationDao.getChatConversations(user.getImUser(), user.getChatServerId(), iMRobotAccount);
        if (chatConversations == null || chatConversations.size() == 0) {         //列表中还没有该会话时才插入提示

            JSONObject obj = JSONConstructor.builder().put("type", "embedment").build();

            final String xiaohuiAccount = user.getUserAtDomain();

            final long now = SystemTimeService.getInstance().getAppccSystemTime();
            final String stanzaId = StanzaIdUtil.newStanzaId();
            final String extendData = TextExtendDataParser.getInstance().getMessageExtras(now, MessageType.normal, null, obj);
            Date date = new Date(now);
            ChatHistory data = new ChatHistory();
            data.setUserName(user.getImUser());
            data.setDomain(user.getImDomain());
            data.setUserAtDomain(xiaohuiAccount);
            data.setTarget(iMRobotAccount);
            data.setTargetNickName(iMRobotName);
            data.setTo(xiaohuiAccount);
            data.setFrom(iMRobotAccount);
            data.setBody(content);
            data.setCreateTime(date);
            data.setLocalTime(date);
            data.setExtendData(extendData);
            data.setChatType(ChatType.user);
            data.setImMessageStatus(IMMessageStatus.receive_success);
            data.setStanzaId(stanzaId);
            data.setFromAvatar(avatar);
            data.setFromCompanyId(String.valueOf(user.getChatServerId()));
            // A tip-type message, which getUnreadCountForConversation leaves out of unread counts.
            data.setMessageType(MessageType.tip);
            // false keeps the unread count unchanged.
            saveAndUpdateConversation(data, false);
        }
    }


    /**
     * Builds, per conversation of the account, a DFACInfo listing messages whose local file,
     * thumbnail or image is still on disk; conversations without such files are left out of the
     * result. Each conversation's full history is loaded.
     */
    public List<DFACInfo> getConversationList(User user, String imAccount, String imUserWithDomain, long chatServerId, String userDomain) {
        if (TextUtils.isEmpty(imAccount)) {
            return new ArrayList<>();
        }

        // An empty account name or no conversations gives an empty list.
        List allConversations = ConversationService.getInstance().getConversations(user, false, imAccount, chatServerId);

        if (CommonUtils.isListEmpty(allConversations)) {
            return new ArrayList<>();
        }

        LogUtils.i(CONVERSATION_LOG_TAG, "conversations.Size------" + allConversations.size());

        List<DFACInfo> dfacInfos = new ArrayList<>();

        for (Conversation conversation : (List<Conversation>) allConversations) {
            DFACInfo dfacInfo = new DFACInfo();

            // Groups get up to nine member avatars and chat type 0; the three single-chat kinds
            // get their icon and type 1; other conversation kinds keep DFACInfo's defaults.
            if (conversation instanceof GroupConversation) {
                dfacInfo.imgUrls = chatRoomDao.getFirst9MembersAvatars(imUserWithDomain, conversation.getTargetAtDomain());
                dfacInfo.chatType = 0;
            } else if (conversation instanceof CoupleConversation
                    || conversation instanceof UserConsulterConversation
                    || conversation instanceof ServantGroupConversation) {
                dfacInfo.chatType = 1;
                dfacInfo.imgPath = conversation.getIconUrl();
            }
            dfacInfo.name = conversation.getTitle();
            dfacInfo.userDomain = userDomain;
            dfacInfo.targetAtDomain = conversation.getTargetAtDomain();
            dfacInfo.userAtDomain = imUserWithDomain;
            // The server id is passed as a string because it is compared with the text
            // FromCompanyId column.
            List<ChatHistory> chatHistories = getChatHistory(imAccount, String.valueOf(chatServerId), conversation.getTargetAtDomain());
            if (!CommonUtils.isListEmpty(chatHistories)) {
                dfacInfo.fileInfos = new ArrayList<>();
                boolean isHasFile = false;
                for (ChatHistory chatHistory : chatHistories) {
                    DFFileInfo dfFileInfo = new DFFileInfo();
                    boolean itemHasFile = false;
                    String path = chatHistory.getLocalFilePath();
                    // One message can contribute a file, a thumbnail and an image in the same
                    // DFFileInfo; it is added once if any of them exists.
                    if (FileUtils.isFile(path)) {
                        itemHasFile = true;
                        dfFileInfo.fromName = chatHistory.getTargetNickName();
                        dfFileInfo.setFilePath(path);
                    }
                    if (FileUtil.isfile(chatHistory.getLocalThumbImagePath())) {
                        itemHasFile = true;
                        dfFileInfo.localThumbPath = chatHistory.getLocalThumbImagePath();
                    }
                    if (FileUtil.isfile(chatHistory.getLocalImagePath())) {
                        itemHasFile = true;
                        dfFileInfo.localImgPath = chatHistory.getLocalImagePath();
                    }
                    // Adds the entry's size field to the conversation total.
                    if (itemHasFile) {
                        dfacInfo.fileInfos.add(dfFileInfo);
                        dfacInfo.size = dfacInfo.size + dfFileInfo.size;
                        isHasFile = true;
                    }
                }
                if (isHasFile) {
                    dfacInfos.add(dfacInfo);
                }
            }
        }
        return dfacInfos;
    }

    /**
     * All messages of the account with one target on one server, newest first, with a raw-SQL
     * fallback when the greenDAO query throws.
     */
    public List<ChatHistory> getChatHistory(String accountName, String chatServerId, String targetAtDomain) {
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(accountName),
                ChatHistoryDao.Properties.Target.eq(targetAtDomain),
                ChatHistoryDao.Properties.FromCompanyId.eq(chatServerId)));
        builder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        List<ChatHistory> list = null;
        try {
            list = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
            return getChatHistorysWithRawQuery(accountName, chatServerId, targetAtDomain);
        }
        return list;
    }


    /**
     * Raw version whose server and target conditions are added only when those arguments are
     * non-null, so getChatByUsernameCompany can pass a null target; arguments are bound, not
     * concatenated.
     */
    public List<ChatHistory> getChatHistorysWithRawQuery(String accountName, String chatServerId, String targetAtDomain) {
        StringBuilder builder = new StringBuilder();
        List<String> args = new ArrayList<>();
        builder.append("select * from CHAT_HISTORY ");
        builder.append("where ");
        builder.append(ChatHistoryDao.Properties.UserName.columnName + "=? ");
        args.add(String.valueOf(accountName));
        if (chatServerId != null) {
            builder.append("and " + ChatHistoryDao.Properties.FromCompanyId.columnName + "=? ");
            args.add(chatServerId);
        }
        if (targetAtDomain != null) {
            builder.append("and " + ChatHistoryDao.Properties.Target.columnName + "=? ");
            args.add(targetAtDomain);
        }
        builder.append("order by " + ChatHistoryDao.Properties.CreateTime.columnName + " DESC ");
        ChatHistoryDao dao = daoSession.getChatHistoryDao();
        // No match or a read error gives an empty list; the cursor is always closed.
        Cursor cursor = dao.getDatabase().rawQuery(builder.toString(), args.toArray(new String[0]));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    List<ChatHistory> list = new ArrayList<>();
                    do {
                        list.add(dao.readEntity(cursor, 0));
                    } while (cursor.moveToNext());
                    return list;
                }
            } catch (Exception e) {
                LogUtils.e(logTag, e);
            } finally {
                CommonUtils.closeSafe(cursor);
            }
        }

        return new ArrayList<>();
    }

    /**
     * 删除本地文件
     */
    public void deleteAllLocalFile(ChatHistory chatHistory) {
        // Deletes the three local files and nulls the paths on the entity only; the caller must
        // save the entity for the database to change.
        deleteLocalFile(chatHistory.getLocalFilePath());
        chatHistory.setLocalFilePath(null);
        deleteLocalFile(chatHistory.getLocalImagePath());
        chatHistory.setLocalImagePath(null);
        deleteLocalFile(chatHistory.getLocalThumbImagePath());
        chatHistory.setLocalThumbImagePath(null);
    }

    /**
     * Empty paths and files that are already gone are skipped; the result of the delete is only
     * logged.
     */
    private void deleteLocalFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                boolean isSuccess = file.delete();
                LogUtils.d(logTag, "withdraw local file " + path + ", result:" + isSuccess);
            }
        }
    }

    /**
     * Pins the conversation; see setConversationTop.
     */
    public void setTopForCurrentAccount(String userName, String target, long companyId) {
        setConversationTop(userName, target, companyId, true);

    }

    /**
     * Writes only rows whose top flag differs from the wanted one, and resets the cache only when
     * at least one row changed.
     */
    private void setConversationTop(String name, String target, long companyId, boolean top) {
        List<ChatConversation> list = conversationDao.getChatConversations(name, companyId, target);
        if (list != null && list.size() > 0) {
            List<ChatConversation> updateList = new ArrayList<ChatConversation>();
            for (ChatConversation chatConversation : list) {
                boolean needUpdate = false;
                if (chatConversation.getTop() != top) {
                    needUpdate = true;
                    chatConversation.setTop(top);
                }
                if (needUpdate) {
                    updateList.add(chatConversation);
                }
            }
            if (updateList.size() > 0) {
                daoSession.getChatConversationDao().saveInTx(updateList);
                /*重置缓存*/
                resetChatConversationCache();
            }
        }
    }

    public void cancelTopForCurrentAccount(String name, String target, long companyId) {
        setConversationTop(name, target, companyId, false);
    }

    /**
     * Picks the unread message furthest back among settled messages: with unreadChatCount unread,
     * the offset is count minus one in the newest-first list. Example: 3 unread gives offset 2,
     * the third newest; 0 or less uses offset 0.
     */
    public @Nullable
    ChatHistory getOldestUnreadChatHistory(String name, String target, long companyId, int unreadChatCount) {
        int offset = unreadChatCount - 1;
        if (offset < 0) {
            offset = 0;
        }
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        WhereCondition whereCondition = ChatHistoryDao.Properties.ImMessageStatus.in(IMMessageStatus.receive_success, IMMessageStatus.send_success, IMMessageStatus.withdrawed);
        builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(name)
                , ChatHistoryDao.Properties.Target.eq(target)
                , ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(companyId)),
                whereCondition)).orderDesc(ChatHistoryDao.Properties.CreateTime).offset(offset).limit(1);
        // unique() returns null when the offset is beyond the last row.
        return builder.build().unique();
    }

    /**
     * 刷新所有缓存
     */
    public void resetAllDaoCache() {
        /*重置群成员缓存*/
        chatRoomDao.resetRoomMembersCache();
        /*重置联系人缓存*/
        contactDao.resetContactsCache();
        /*重置会话缓存*/
        resetChatConversationCache();
        /*重置关联账号缓存*/
        associateAccountDao.resetAssociateAccountCache();
        /*重置消息缓存*/
        clearReceivedMessageCache();
    }

    /**
     * 清空消息记录
     */
    public void delectMsgFroDeviceManage(String clientId, String companyId) {
        // Deletes the account's messages on one server one row at a time; full-text entries and
        // conversations are left in place.
        List<ChatHistory> chatHistories = getChatByUsernameCompany(clientId, companyId);
        for (ChatHistory chatHistory : chatHistories) {
            daoSession.getChatHistoryDao().delete(chatHistory);
        }
    }

    /**
     * 获取消息记录
     */
    public List<ChatHistory> getChatByUsernameCompany(String clientId, String companyId) {
        // The company id is matched as a string; when the query throws, the raw version runs with
        // no target filter.
        QueryBuilder<ChatHistory> builder = daoSession.getChatHistoryDao().queryBuilder();
        builder.where(builder.and(ChatHistoryDao.Properties.UserName.eq(clientId), ChatHistoryDao.Properties.FromCompanyId.eq(String.valueOf(companyId))));
        builder.orderDesc(ChatHistoryDao.Properties.CreateTime);
        List<ChatHistory> list = null;
        try {
            list = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
            return getChatHistorysWithRawQuery(clientId, companyId, null);
        }
        return list;
    }


    /**
     * 获取精华卡片消息在消息集合（按创建时间倒序）中的下标
     *
     * @param userName   用户账号名
     * @param target     目标账号名
     * @param essenceId  卡片集合中的真实消息id
     */
    public Long getHistoryEssenceIndex(String userName, String companyId, String target, String essenceId) {
        // Returns the card's position in the newest-first message list of the conversation, the
        // same counting used by the essence index in updateConversation; null when the id is empty
        // or not found.
        if (TextUtils.isEmpty(essenceId)) {
            return null;
        }
        // Loads the conversation's whole history to find the index.
        List<ChatHistory> chatHistorys = getChatHistory(userName, companyId, target);
        Long atIndex = null;
        for (int i = 0; i < chatHistorys.size(); i++) {
            if (chatHistorys.get(i).getStanzaId().equals(essenceId)) {
                atIndex = (long) i;
                break;
            }
        }
        return atIndex;
    }

    /**
     * Same position search for the current user on the current server.
     */
    public Long getTargetHistoryIndex(String stanzaId, String target) {
        if (TextUtils.isEmpty(stanzaId)) {
            return null;
        }
        UserService userService = UserService.getInstance();
        User user = userService.getCurrentUser();
        List<ChatHistory> chatHistorys = getChatHistory(user.getImUser(), chatServerService.getCurrentChatServerId() + "", target);
        Long atIndex = null;
        for (int i = 0; i < chatHistorys.size(); i++) {
            if (chatHistorys.get(i).getStanzaId().equals(stanzaId)) {
                atIndex = (long) i;
                break;
            }
        }
        return atIndex;
    }


    /**
     * 自动被删除消息检测
     */
    public List<ChatHistory> delDestoryMsgChat() {
        // Forwards to DestroyMsgDao and returns what it returns.
        return destroyMsgDao.delDestoryMsgChat();
    }

    /**
     * Moves every message of the current account with the single-chat target (name plus the fixed
     * domain) into the given room: the target becomes the room, chat type group and multi-chat
     * type "0".
     */
    public void convertCoupleToMultiChat(String roomIMUsername, String target) {
        UserService userService = UserService.getInstance();
        User user = userService.getCurrentUser();
        QueryBuilder<ChatHistory> queryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        // forCurrentThread gives a query instance bound to the calling thread, as greenDAO
        // requires for queries reused across threads.
        List<ChatHistory> list = queryBuilder.where(queryBuilder.and(ChatHistoryDao.Properties.UserName.eq(user.getImUser()), ChatHistoryDao.Properties.Target.eq(target + "@im.example"))).build().forCurrentThread().list();
        for (ChatHistory chatHistory : list) {
            chatHistory.setTarget(roomIMUsername);
            chatHistory.setChatType(ChatType.group);
            chatHistory.setMultiChatType("0");
        }
        // All converted rows are written in one transaction.
        daoSession.getChatHistoryDao().updateInTx(list);
    }

    /**
     * 删除该群及其会话，并将群内消息转换回与target的单聊
     */
    public void deleteM20Chat(String roomIMUsername, String target) {
        // Removes the room and its conversation first, then deletes the room messages whose
        // multi-chat type is 1 or -1, and turns the rest back into a single chat with target.
        deleteChatRoom(roomIMUsername);
        UserService userService = UserService.getInstance();
        User user = userService.getCurrentUser();
        deleteConversationByTarget(user.getImUser(), roomIMUsername, user.getChatServerId());
        QueryBuilder<ChatHistory> queryBuilder = daoSession.getChatHistoryDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(ChatHistoryDao.Properties.UserName.eq(user.getImUser()),
                ChatHistoryDao.Properties.Target.eq(roomIMUsername),
                ChatHistoryDao.Properties.MultiChatType.in(Integer.valueOf(1), Integer.valueOf(-1)))).buildDelete().executeDeleteWithoutDetachingEntities();

        // The rows left in the room are loaded newest first, so the first one is the right message
        // to rebuild the conversation from.
        QueryBuilder<ChatHistory> queryBuilder1 = daoSession.getChatHistoryDao().queryBuilder();
        List<ChatHistory> list = queryBuilder1.where(queryBuilder1.and(ChatHistoryDao.Properties.UserName.eq(user.getImUser())
                , ChatHistoryDao.Properties.Target.eq(roomIMUsername))).orderDesc(ChatHistoryDao.Properties.CreateTime).list();
        String target1 = target + "@im.example";
        for (ChatHistory chatHistory : list) {
            // Messages from the other user become received; all others are rewritten as the user's
            // own sent messages, with the sender, nickname and id taken from the current user.
            if (chatHistory.getFrom().equals(target1)) {
                chatHistory.setImMessageStatus(IMMessageStatus.receive_success);
            } else {
                chatHistory.setFrom(chatHistory.getUserAtDomain());
                chatHistory.setTargetNickName(user.getTrueName());
                chatHistory.setFromXhId(user.getMobile());
                chatHistory.setImMessageStatus(IMMessageStatus.send_success);
            }
            chatHistory.setChatType(ChatType.user);
            chatHistory.setTarget(target1);
            chatHistory.setMultiChatType(null);
        }
        // Converted rows are saved before the conversation is rebuilt, so the rebuild sees their
        // new target.
        daoSession.getChatHistoryDao().updateInTx(list);
        // The single conversation is rebuilt from the newest converted message. If no message
        // remains, no conversation is rebuilt.
        if (!list.isEmpty()) {
            saveAndUpdateConversation(list.get(0), false);
        }
        // Posts one update for the removed room and one with a null target.
        ConversationService.getInstance().postUpdateConversationEvent(roomIMUsername);
        ConversationService.getInstance().postUpdateConversationEvent(null);
    }


    /**
     * Read-receipt records are stored through the two reader DAOs; the reader and sender methods
     * below forward to them.
     */
    public void saveReaderOfReader(ReaderOfReaderEntity data) {
        readerOfReaderDao.saveReaderOfReader(data);
    }

    public void saveReaderOfSender(ReaderOfSenderEntity data) {
        readerOfSenderDao.saveReaderOfSender(data);
    }

    public void updateReaderOfReader(List<ReaderOfReaderEntity> datas) {
        readerOfReaderDao.updateReaderOfReader(datas);
    }

    public void updateReaderOfReader(ReaderOfReaderEntity data) {
        readerOfReaderDao.updateReaderOfReader(data);
    }

    /**
     * First read-receipt record for this message under the current user and server, or null when
     * there is none.
     */
    public ReaderOfReaderEntity getReadOfReaderByMsgId(String msgId) {
        UserService userService = UserService.getInstance();
        User user = userService.getCurrentUser();
        List<ReaderOfReaderEntity> readerOfReaderEntities = readerOfReaderDao.checkReadOfReader(user.getUserAtDomain(), user.getChatServerId(), msgId);
        if (ListUtils.isEmpty(readerOfReaderEntities)) {
            return null;
        }
        return readerOfReaderEntities.get(0);
    }

    /**
     * A null record is ignored, so callers can pass a lookup result straight in.
     */
    public void removeReaderOfReaderMsg(ReaderOfReaderEntity msg) {
        if (msg == null) {
            return;
        }
        readerOfReaderDao.removeReaderOfReaderMsg(msg);
    }

    /**
     * First sender-side record for this message under the current user and server, or null.
     */
    public ReaderOfSenderEntity getReadOfSenderByMsgId(String msgId) {
        UserService userService = UserService.getInstance();
        User user = userService.getCurrentUser();
        List<ReaderOfSenderEntity> readerOfSenderEntity = readerOfSenderDao.checkReadOfSender(user.getUserAtDomain(), user.getChatServerId(), msgId);
        if (ListUtils.isEmpty(readerOfSenderEntity)) {
            return null;
        }
        return readerOfSenderEntity.get(0);
    }


    /**
     * Both update overloads forward to the same method name on ReaderOfSenderDao.
     */
    public void updateReaderOfSender(List<ReaderOfSenderEntity> senderDatas) {
        readerOfSenderDao.updateReaderOfSenders(senderDatas);
    }

    public void updateReaderOfSender(ReaderOfSenderEntity senderDatas) {
        readerOfSenderDao.updateReaderOfSenders(senderDatas);
    }

    public void removeReaderOfSenderMsg(ReaderOfSenderEntity msg) {
        if (msg == null) {
            return;
        }
        readerOfSenderDao.removeReaderOfSenderMsg(msg);
    }

    /**
     * 获取需要重发的消息
     *
     * @param imWithDomain 用户域名
     * @return 需要重发的消息
     */
    public List<ReaderIQBean> getNeedReSendHistory(String imWithDomain, Long companyId) {
        // Missing user or company gives an empty list without a query.
        if (TextUtils.isEmpty(imWithDomain) || companyId == null) {
            return new ArrayList<>();
        }
        return readerOfReaderDao.getNeedReSendHistory(imWithDomain, companyId);
    }

    /**
     * 获取需要重发的消息
     *
     * @param imWithDomain 用户域名
     * @return 需要重发的消息
     */
    public List<ReaderIQBean> getNeedReSendHistory(String imWithDomain, Long companyId, int pageNow) {
        // Paged variant; pageNow is passed to the DAO as is.
        if (TextUtils.isEmpty(imWithDomain) || companyId == null) {
            return new ArrayList<>();
        }
        return readerOfReaderDao.getNeedReSendHistory(imWithDomain, companyId, pageNow);
    }

}
