/*
 * Maps ChatHistory messages to rows of the CHAT_HISTORY SQLite table under greenDAO's AbstractDao,
 * which calls the methods below. The static createTable and dropTable methods build or remove the
 * table and its three indexes. bindValues copies an entity into the 43 parameters of an insert or
 * update statement, and readKey and the two readEntity methods rebuild entities from a cursor row.
 * The Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes and the cursor
 * offsets all follow one shared column order, so a column that is added or moved must change in
 * all of them together. Three converter fields turn the ChatType, IMMessageStatus and MessageType
 * fields into TEXT on write and back on read, and updateKeyAfterInsert hands the SQLite row id
 * back to the entity.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.ChatTypeConverter;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_HISTORY".
*/
public class ChatHistoryDao extends AbstractDao<ChatHistory, Long> {

    /**
     * Table name for greenDAO. The SQL strings in createTable and dropTable spell the same name
     * literally, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "CHAT_HISTORY";

    /**
     * Properties of entity ChatHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. It is also the column's position in the
         * CREATE TABLE statement and its cursor offset in readEntity, and ordinal plus one is its
         * bind index in bindValues. Id is the only property flagged as primary key, and it maps to
         * the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Domain = new Property(2, String.class, "domain", false, "DOMAIN");
        public final static Property UserAtDomain = new Property(3, String.class, "userAtDomain", false, "USER_AT_DOMAIN");
        /**
         * TARGET is one of the indexed columns, so conditions on this property can be served by
         * IDX_CHAT_HISTORY_TARGET.
         */
        public final static Property Target = new Property(4, String.class, "target", false, "TARGET");
        public final static Property TargetNickName = new Property(5, String.class, "targetNickName", false, "TARGET_NICK_NAME");
        public final static Property To = new Property(6, String.class, "to", false, "TO");
        public final static Property From = new Property(7, String.class, "from", false, "FROM");
        public final static Property Body = new Property(8, String.class, "body", false, "BODY");
        /**
         * Date properties are stored as INTEGER columns that hold Date.getTime() milliseconds, not
         * as text.
         */
        public final static Property CreateTime = new Property(9, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property DestoryTime = new Property(10, java.util.Date.class, "destoryTime", false, "DESTORY_TIME");
        public final static Property LocalTime = new Property(11, java.util.Date.class, "localTime", false, "LOCAL_TIME");
        public final static Property ExtendData = new Property(12, String.class, "extendData", false, "EXTEND_DATA");
        /**
         * The Property type is String even though the entity field is a ChatType object, because
         * the column holds the converter's TEXT form. The same holds for ImMessageStatus and
         * MessageType, so query conditions on these three must compare against the stored strings.
         */
        public final static Property ChatType = new Property(13, String.class, "chatType", false, "CHAT_TYPE");
        public final static Property ImMessageStatus = new Property(14, String.class, "imMessageStatus", false, "IM_MESSAGE_STATUS");
        public final static Property StanzaId = new Property(15, String.class, "stanzaId", false, "STANZA_ID");
        public final static Property JgMessageServerId = new Property(16, Long.class, "jgMessageServerId", false, "JG_MESSAGE_SERVER_ID");
        public final static Property LocalImagePath = new Property(17, String.class, "localImagePath", false, "LOCAL_IMAGE_PATH");
        public final static Property LocalThumbImagePath = new Property(18, String.class, "localThumbImagePath", false, "LOCAL_THUMB_IMAGE_PATH");
        public final static Property LocalFilePath = new Property(19, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
        public final static Property FromAvatar = new Property(20, String.class, "fromAvatar", false, "FROM_AVATAR");
        public final static Property FromCompanyId = new Property(21, String.class, "fromCompanyId", false, "FROM_COMPANY_ID");
        public final static Property FromXhId = new Property(22, String.class, "fromXhId", false, "FROM_XH_ID");
        public final static Property FromGroupName = new Property(23, String.class, "fromGroupName", false, "FROM_GROUP_NAME");
        public final static Property SubjectId = new Property(24, Long.class, "subjectId", false, "SUBJECT_ID");
        public final static Property MessageType = new Property(25, String.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property LocalFileName = new Property(26, String.class, "localFileName", false, "LOCAL_FILE_NAME");
        public final static Property LocalFileSize = new Property(27, Long.class, "localFileSize", false, "LOCAL_FILE_SIZE");
        /**
         * Boolean properties map to INTEGER columns that hold 1 or 0, with NULL for an unset
         * value.
         */
        public final static Property ChatletRequesting = new Property(28, Boolean.class, "chatletRequesting", false, "CHATLET_REQUESTING");
        public final static Property WithdrawTip = new Property(29, String.class, "withdrawTip", false, "WITHDRAW_TIP");
        public final static Property WithdrawTime = new Property(30, java.util.Date.class, "withdrawTime", false, "WITHDRAW_TIME");
        public final static Property SendFromXiaohui = new Property(31, Boolean.class, "sendFromXiaohui", false, "SEND_FROM_XIAOHUI");
        public final static Property SendSuccCallbackUrl = new Property(32, String.class, "sendSuccCallbackUrl", false, "SEND_SUCC_CALLBACK_URL");
        public final static Property ChatMsgType = new Property(33, String.class, "chatMsgType", false, "CHAT_MSG_TYPE");
        public final static Property CallId = new Property(34, String.class, "callId", false, "CALL_ID");
        public final static Property MultiChatType = new Property(35, String.class, "multiChatType", false, "MULTI_CHAT_TYPE");
        /**
         * ReadStatus, NetWorkReadStatus and ReadUserNum are the only primitive int properties.
         * Their columns are NOT NULL, so they are always written and never read back as null.
         */
        public final static Property ReadStatus = new Property(36, int.class, "readStatus", false, "READ_STATUS");
        public final static Property NetWorkReadStatus = new Property(37, int.class, "netWorkReadStatus", false, "NET_WORK_READ_STATUS");
        public final static Property QuoteMessageIdOne = new Property(38, String.class, "quoteMessageIdOne", false, "QUOTE_MESSAGE_ID_ONE");
        public final static Property QuoteMessageIdTwo = new Property(39, String.class, "quoteMessageIdTwo", false, "QUOTE_MESSAGE_ID_TWO");
        public final static Property QuoteMessageIdThree = new Property(40, String.class, "quoteMessageIdThree", false, "QUOTE_MESSAGE_ID_THREE");
        public final static Property ReadUserDatas = new Property(41, String.class, "readUserDatas", false, "READ_USER_DATAS");
        public final static Property ReadUserNum = new Property(42, int.class, "readUserNum", false, "READ_USER_NUM");
    }

    /**
     * Each converter is one instance per DAO and serves both directions. bindValues calls
     * convertToDatabaseValue and readEntity calls convertToEntityProperty, so a stored string
     * round-trips only if the two methods of each converter agree.
     */
    private final ChatTypeConverter chatTypeConverter = new ChatTypeConverter();
    private final ChatHistory.IMMessageStatusConverter imMessageStatusConverter = new ChatHistory.IMMessageStatusConverter();
    private final ChatHistory.MessageTypeConverter messageTypeConverter = new ChatHistory.MessageTypeConverter();

    /**
     * Builds the DAO from a DaoConfig alone and passes it straight to AbstractDao, with no
     * session.
     */
    public ChatHistoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the owning DaoSession to AbstractDao along with the config.
     */
    public ChatHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same "IF NOT EXISTS " prefix is reused for the table and all three indexes. With
        // ifNotExists true, calling createTable on a database that already has them changes
        // nothing. With false, an existing table or index makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names are double-quoted because TO and FROM are SQL keywords. _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so an insert with no id gets a fresh row id from SQLite. Only
        // the three int-backed columns carry NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"DOMAIN\" TEXT," + // 2: domain
                "\"USER_AT_DOMAIN\" TEXT," + // 3: userAtDomain
                "\"TARGET\" TEXT," + // 4: target
                "\"TARGET_NICK_NAME\" TEXT," + // 5: targetNickName
                "\"TO\" TEXT," + // 6: to
                "\"FROM\" TEXT," + // 7: from
                "\"BODY\" TEXT," + // 8: body
                "\"CREATE_TIME\" INTEGER," + // 9: createTime
                "\"DESTORY_TIME\" INTEGER," + // 10: destoryTime
                "\"LOCAL_TIME\" INTEGER," + // 11: localTime
                "\"EXTEND_DATA\" TEXT," + // 12: extendData
                "\"CHAT_TYPE\" TEXT," + // 13: chatType
                "\"IM_MESSAGE_STATUS\" TEXT," + // 14: imMessageStatus
                "\"STANZA_ID\" TEXT," + // 15: stanzaId
                "\"JG_MESSAGE_SERVER_ID\" INTEGER," + // 16: jgMessageServerId
                "\"LOCAL_IMAGE_PATH\" TEXT," + // 17: localImagePath
                "\"LOCAL_THUMB_IMAGE_PATH\" TEXT," + // 18: localThumbImagePath
                "\"LOCAL_FILE_PATH\" TEXT," + // 19: localFilePath
                "\"FROM_AVATAR\" TEXT," + // 20: fromAvatar
                "\"FROM_COMPANY_ID\" TEXT," + // 21: fromCompanyId
                "\"FROM_XH_ID\" TEXT," + // 22: fromXhId
                "\"FROM_GROUP_NAME\" TEXT," + // 23: fromGroupName
                "\"SUBJECT_ID\" INTEGER," + // 24: subjectId
                "\"MESSAGE_TYPE\" TEXT," + // 25: messageType
                "\"LOCAL_FILE_NAME\" TEXT," + // 26: localFileName
                "\"LOCAL_FILE_SIZE\" INTEGER," + // 27: localFileSize
                "\"CHATLET_REQUESTING\" INTEGER," + // 28: chatletRequesting
                "\"WITHDRAW_TIP\" TEXT," + // 29: withdrawTip
                "\"WITHDRAW_TIME\" INTEGER," + // 30: withdrawTime
                "\"SEND_FROM_XIAOHUI\" INTEGER," + // 31: sendFromXiaohui
                "\"SEND_SUCC_CALLBACK_URL\" TEXT," + // 32: sendSuccCallbackUrl
                "\"CHAT_MSG_TYPE\" TEXT," + // 33: chatMsgType
                "\"CALL_ID\" TEXT," + // 34: callId
                "\"MULTI_CHAT_TYPE\" TEXT," + // 35: multiChatType
                "\"READ_STATUS\" INTEGER NOT NULL ," + // 36: readStatus
                "\"NET_WORK_READ_STATUS\" INTEGER NOT NULL ," + // 37: netWorkReadStatus
                "\"QUOTE_MESSAGE_ID_ONE\" TEXT," + // 38: quoteMessageIdOne
                "\"QUOTE_MESSAGE_ID_TWO\" TEXT," + // 39: quoteMessageIdTwo
                "\"QUOTE_MESSAGE_ID_THREE\" TEXT," + // 40: quoteMessageIdThree
                "\"READ_USER_DATAS\" TEXT," + // 41: readUserDatas
                "\"READ_USER_NUM\" INTEGER NOT NULL );"); // 42: readUserNum
        // Indexes on _id, TARGET and STANZA_ID let queries that filter or sort by those columns
        // use an index. They must be created after the table because they reference it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_HISTORY__id ON \"CHAT_HISTORY\" (\"_id\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_HISTORY_TARGET ON \"CHAT_HISTORY\" (\"TARGET\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_HISTORY_STANZA_ID ON \"CHAT_HISTORY\" (\"STANZA_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is dropped by name, and SQLite removes its indexes along with it. When
        // ifExists is false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_HISTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatHistory entity) {
        // Every parameter is reset to NULL first. A null field below is then simply left unbound,
        // so it is stored as NULL instead of keeping a value bound for a previous row on a reused
        // statement.
        stmt.clearBindings();
 
        // A null id stays unbound, so an insert writes NULL into _id and SQLite picks the next row
        // id. An id that is set is written as given, which targets that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(3, domain);
        }
 
        String userAtDomain = entity.getUserAtDomain();
        if (userAtDomain != null) {
            stmt.bindString(4, userAtDomain);
        }
 
        // TARGET feeds the indexed column, so the string bound here is what indexed lookups by
        // target match against.
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(5, target);
        }
 
        String targetNickName = entity.getTargetNickName();
        if (targetNickName != null) {
            stmt.bindString(6, targetNickName);
        }
 
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(7, to);
        }
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(8, from);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }
 
        // Dates are written as epoch milliseconds. For example, a Date whose getTime() is 1000 is
        // stored as 1000, and readEntity turns it back into new Date(1000).
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime.getTime());
        }
 
        java.util.Date destoryTime = entity.getDestoryTime();
        if (destoryTime != null) {
            stmt.bindLong(11, destoryTime.getTime());
        }
 
        java.util.Date localTime = entity.getLocalTime();
        if (localTime != null) {
            stmt.bindLong(12, localTime.getTime());
        }
 
        String extendData = entity.getExtendData();
        if (extendData != null) {
            stmt.bindString(13, extendData);
        }
 
        // The converter turns the chat type into its database string before binding. A null chat
        // type never reaches the converter. The same pattern is used for imMessageStatus at
        // parameter 15 and messageType at parameter 26.
        ChatType chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(14, chatTypeConverter.convertToDatabaseValue(chatType));
        }
 
        IMMessageStatus imMessageStatus = entity.getImMessageStatus();
        if (imMessageStatus != null) {
            stmt.bindString(15, imMessageStatusConverter.convertToDatabaseValue(imMessageStatus));
        }
 
        // STANZA_ID is indexed, so the string bound here is what indexed lookups by stanza id
        // match against.
        String stanzaId = entity.getStanzaId();
        if (stanzaId != null) {
            stmt.bindString(16, stanzaId);
        }
 
        Long jgMessageServerId = entity.getJgMessageServerId();
        if (jgMessageServerId != null) {
            stmt.bindLong(17, jgMessageServerId);
        }
 
        String localImagePath = entity.getLocalImagePath();
        if (localImagePath != null) {
            stmt.bindString(18, localImagePath);
        }
 
        String localThumbImagePath = entity.getLocalThumbImagePath();
        if (localThumbImagePath != null) {
            stmt.bindString(19, localThumbImagePath);
        }
 
        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(20, localFilePath);
        }
 
        String fromAvatar = entity.getFromAvatar();
        if (fromAvatar != null) {
            stmt.bindString(21, fromAvatar);
        }
 
        String fromCompanyId = entity.getFromCompanyId();
        if (fromCompanyId != null) {
            stmt.bindString(22, fromCompanyId);
        }
 
        String fromXhId = entity.getFromXhId();
        if (fromXhId != null) {
            stmt.bindString(23, fromXhId);
        }
 
        String fromGroupName = entity.getFromGroupName();
        if (fromGroupName != null) {
            stmt.bindString(24, fromGroupName);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(25, subjectId);
        }
 
        MessageType messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(26, messageTypeConverter.convertToDatabaseValue(messageType));
        }
 
        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(27, localFileName);
        }
 
        Long localFileSize = entity.getLocalFileSize();
        if (localFileSize != null) {
            stmt.bindLong(28, localFileSize);
        }
 
        // Booleans are bound as 1 for true and 0 for false, which matches the getShort(...) != 0
        // test in readEntity.
        Boolean chatletRequesting = entity.getChatletRequesting();
        if (chatletRequesting != null) {
            stmt.bindLong(29, chatletRequesting ? 1L: 0L);
        }
 
        String withdrawTip = entity.getWithdrawTip();
        if (withdrawTip != null) {
            stmt.bindString(30, withdrawTip);
        }
 
        java.util.Date withdrawTime = entity.getWithdrawTime();
        if (withdrawTime != null) {
            stmt.bindLong(31, withdrawTime.getTime());
        }
 
        Boolean sendFromXiaohui = entity.getSendFromXiaohui();
        if (sendFromXiaohui != null) {
            stmt.bindLong(32, sendFromXiaohui ? 1L: 0L);
        }
 
        String sendSuccCallbackUrl = entity.getSendSuccCallbackUrl();
        if (sendSuccCallbackUrl != null) {
            stmt.bindString(33, sendSuccCallbackUrl);
        }
 
        String chatMsgType = entity.getChatMsgType();
        if (chatMsgType != null) {
            stmt.bindString(34, chatMsgType);
        }
 
        String callId = entity.getCallId();
        if (callId != null) {
            stmt.bindString(35, callId);
        }
 
        String multiChatType = entity.getMultiChatType();
        if (multiChatType != null) {
            stmt.bindString(36, multiChatType);
        }
        // These two values are bound without a null check because the properties are primitive
        // int. Binding them unconditionally also keeps the NOT NULL columns satisfied.
        stmt.bindLong(37, entity.getReadStatus());
        stmt.bindLong(38, entity.getNetWorkReadStatus());
 
        String quoteMessageIdOne = entity.getQuoteMessageIdOne();
        if (quoteMessageIdOne != null) {
            stmt.bindString(39, quoteMessageIdOne);
        }
 
        String quoteMessageIdTwo = entity.getQuoteMessageIdTwo();
        if (quoteMessageIdTwo != null) {
            stmt.bindString(40, quoteMessageIdTwo);
        }
 
        String quoteMessageIdThree = entity.getQuoteMessageIdThree();
        if (quoteMessageIdThree != null) {
            stmt.bindString(41, quoteMessageIdThree);
        }
 
        String readUserDatas = entity.getReadUserDatas();
        if (readUserDatas != null) {
            stmt.bindString(42, readUserDatas);
        }
        // Parameter 43 is the last one and matches the 43 columns of the table. Each field's bind
        // index is its Property ordinal plus one; for example, ReadUserNum has ordinal 42 and
        // binds at 43.
        stmt.bindLong(43, entity.getReadUserNum());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatHistory entity) {
        // Same binding as the DatabaseStatement overload, but for a plain Android SQLiteStatement.
        // The two overloads must keep identical indexes and conversions so that rows written
        // through either path read back the same.
        stmt.clearBindings();
 
        // As in the other overload, an unbound id leaves _id NULL so SQLite assigns the row id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(3, domain);
        }
 
        String userAtDomain = entity.getUserAtDomain();
        if (userAtDomain != null) {
            stmt.bindString(4, userAtDomain);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(5, target);
        }
 
        String targetNickName = entity.getTargetNickName();
        if (targetNickName != null) {
            stmt.bindString(6, targetNickName);
        }
 
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(7, to);
        }
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(8, from);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime.getTime());
        }
 
        java.util.Date destoryTime = entity.getDestoryTime();
        if (destoryTime != null) {
            stmt.bindLong(11, destoryTime.getTime());
        }
 
        java.util.Date localTime = entity.getLocalTime();
        if (localTime != null) {
            stmt.bindLong(12, localTime.getTime());
        }
 
        String extendData = entity.getExtendData();
        if (extendData != null) {
            stmt.bindString(13, extendData);
        }
 
        // As in the other overload, the converter runs only for a non-null chat type, and null
        // leaves parameter 14 as NULL.
        ChatType chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(14, chatTypeConverter.convertToDatabaseValue(chatType));
        }
 
        IMMessageStatus imMessageStatus = entity.getImMessageStatus();
        if (imMessageStatus != null) {
            stmt.bindString(15, imMessageStatusConverter.convertToDatabaseValue(imMessageStatus));
        }
 
        String stanzaId = entity.getStanzaId();
        if (stanzaId != null) {
            stmt.bindString(16, stanzaId);
        }
 
        Long jgMessageServerId = entity.getJgMessageServerId();
        if (jgMessageServerId != null) {
            stmt.bindLong(17, jgMessageServerId);
        }
 
        String localImagePath = entity.getLocalImagePath();
        if (localImagePath != null) {
            stmt.bindString(18, localImagePath);
        }
 
        String localThumbImagePath = entity.getLocalThumbImagePath();
        if (localThumbImagePath != null) {
            stmt.bindString(19, localThumbImagePath);
        }
 
        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(20, localFilePath);
        }
 
        String fromAvatar = entity.getFromAvatar();
        if (fromAvatar != null) {
            stmt.bindString(21, fromAvatar);
        }
 
        String fromCompanyId = entity.getFromCompanyId();
        if (fromCompanyId != null) {
            stmt.bindString(22, fromCompanyId);
        }
 
        String fromXhId = entity.getFromXhId();
        if (fromXhId != null) {
            stmt.bindString(23, fromXhId);
        }
 
        String fromGroupName = entity.getFromGroupName();
        if (fromGroupName != null) {
            stmt.bindString(24, fromGroupName);
        }
 
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(25, subjectId);
        }
 
        MessageType messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(26, messageTypeConverter.convertToDatabaseValue(messageType));
        }
 
        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(27, localFileName);
        }
 
        Long localFileSize = entity.getLocalFileSize();
        if (localFileSize != null) {
            stmt.bindLong(28, localFileSize);
        }
 
        Boolean chatletRequesting = entity.getChatletRequesting();
        if (chatletRequesting != null) {
            stmt.bindLong(29, chatletRequesting ? 1L: 0L);
        }
 
        String withdrawTip = entity.getWithdrawTip();
        if (withdrawTip != null) {
            stmt.bindString(30, withdrawTip);
        }
 
        java.util.Date withdrawTime = entity.getWithdrawTime();
        if (withdrawTime != null) {
            stmt.bindLong(31, withdrawTime.getTime());
        }
 
        // Boolean fields again become 1 or 0 here, and null stays NULL, exactly as in the
        // DatabaseStatement version.
        Boolean sendFromXiaohui = entity.getSendFromXiaohui();
        if (sendFromXiaohui != null) {
            stmt.bindLong(32, sendFromXiaohui ? 1L: 0L);
        }
 
        String sendSuccCallbackUrl = entity.getSendSuccCallbackUrl();
        if (sendSuccCallbackUrl != null) {
            stmt.bindString(33, sendSuccCallbackUrl);
        }
 
        String chatMsgType = entity.getChatMsgType();
        if (chatMsgType != null) {
            stmt.bindString(34, chatMsgType);
        }
 
        String callId = entity.getCallId();
        if (callId != null) {
            stmt.bindString(35, callId);
        }
 
        String multiChatType = entity.getMultiChatType();
        if (multiChatType != null) {
            stmt.bindString(36, multiChatType);
        }
        // Written unconditionally, as in the other overload, because these are primitive int
        // properties backed by NOT NULL columns.
        stmt.bindLong(37, entity.getReadStatus());
        stmt.bindLong(38, entity.getNetWorkReadStatus());
 
        String quoteMessageIdOne = entity.getQuoteMessageIdOne();
        if (quoteMessageIdOne != null) {
            stmt.bindString(39, quoteMessageIdOne);
        }
 
        String quoteMessageIdTwo = entity.getQuoteMessageIdTwo();
        if (quoteMessageIdTwo != null) {
            stmt.bindString(40, quoteMessageIdTwo);
        }
 
        String quoteMessageIdThree = entity.getQuoteMessageIdThree();
        if (quoteMessageIdThree != null) {
            stmt.bindString(41, quoteMessageIdThree);
        }
 
        String readUserDatas = entity.getReadUserDatas();
        if (readUserDatas != null) {
            stmt.bindString(42, readUserDatas);
        }
        // Last parameter, index 43, mirroring the other overload so both statement types cover all
        // 43 columns.
        stmt.bindLong(43, entity.getReadUserNum());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, at the row's starting offset. A NULL _id comes back as null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatHistory readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // the column order. Offset is where this entity's columns start in the cursor row; for
        // example, with offset 5 the BODY column (ordinal 8) is read at index 13. Each nullable
        // column is checked with isNull first so NULL becomes a Java null.
        ChatHistory entity = new ChatHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // domain
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userAtDomain
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // target
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // targetNickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // to
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // from
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // body
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // createTime
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // destoryTime
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // localTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extendData
            cursor.isNull(offset + 13) ? null : chatTypeConverter.convertToEntityProperty(cursor.getString(offset + 13)), // chatType
            cursor.isNull(offset + 14) ? null : imMessageStatusConverter.convertToEntityProperty(cursor.getString(offset + 14)), // imMessageStatus
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // stanzaId
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // jgMessageServerId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // localImagePath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // localThumbImagePath
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // localFilePath
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // fromAvatar
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // fromCompanyId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // fromXhId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // fromGroupName
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // subjectId
            cursor.isNull(offset + 25) ? null : messageTypeConverter.convertToEntityProperty(cursor.getString(offset + 25)), // messageType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // localFileName
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // localFileSize
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // chatletRequesting
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // withdrawTip
            cursor.isNull(offset + 30) ? null : new java.util.Date(cursor.getLong(offset + 30)), // withdrawTime
            cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0, // sendFromXiaohui
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // sendSuccCallbackUrl
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // chatMsgType
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // callId
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // multiChatType
            cursor.getInt(offset + 36), // readStatus
            cursor.getInt(offset + 37), // netWorkReadStatus
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // quoteMessageIdOne
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // quoteMessageIdTwo
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // quoteMessageIdThree
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // readUserDatas
            cursor.getInt(offset + 42) // readUserNum
        );
        // Each call returns a newly constructed instance. Filling an existing instance is done by
        // the overload below.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatHistory entity, int offset) {
        // Overwrites every field of an existing instance using the same column layout. Fields are
        // replaced, never merged, so a NULL column sets that field to null even if it held a value
        // before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDomain(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserAtDomain(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTarget(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTargetNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFrom(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBody(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // A stored INTEGER becomes a Date through new Date(millis), mirroring getTime() in
        // bindValues.
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setDestoryTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setLocalTime(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setExtendData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Converters run only on non-NULL strings. A NULL column sets the field to null without
        // calling the converter.
        entity.setChatType(cursor.isNull(offset + 13) ? null : chatTypeConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setImMessageStatus(cursor.isNull(offset + 14) ? null : imMessageStatusConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setStanzaId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setJgMessageServerId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setLocalImagePath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLocalThumbImagePath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocalFilePath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFromAvatar(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFromCompanyId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFromXhId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFromGroupName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSubjectId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setMessageType(cursor.isNull(offset + 25) ? null : messageTypeConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        entity.setLocalFileName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLocalFileSize(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        // Any nonzero stored value reads as true; for example, 1 gives true, 0 gives false, and
        // NULL gives null.
        entity.setChatletRequesting(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setWithdrawTip(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setWithdrawTime(cursor.isNull(offset + 30) ? null : new java.util.Date(cursor.getLong(offset + 30)));
        entity.setSendFromXiaohui(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setSendSuccCallbackUrl(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setChatMsgType(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setCallId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setMultiChatType(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // No isNull check here because these columns are NOT NULL and the setters take primitive
        // ints.
        entity.setReadStatus(cursor.getInt(offset + 36));
        entity.setNetWorkReadStatus(cursor.getInt(offset + 37));
        entity.setQuoteMessageIdOne(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setQuoteMessageIdTwo(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setQuoteMessageIdThree(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setReadUserDatas(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setReadUserNum(cursor.getInt(offset + 42));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatHistory entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Writing it into the entity gives
        // the entity the key that getKey returns afterwards; for example, a new row given id 57
        // ends with getId() returning 57.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatHistory entity) {
        // Null-safe: a null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChatHistory entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null entity. An
        // entity that has not been inserted yet and has a null id reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed answer to AbstractDao that ChatHistory entities may be updated. It does not look
        // at any entity.
        return true;
    }
    
}
