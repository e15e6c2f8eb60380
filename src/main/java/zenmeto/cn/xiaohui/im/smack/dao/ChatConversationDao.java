/*
 * Maps ChatConversation objects to rows of the CHAT_CONVERSATION SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id stored in the _id column. The Properties ordinals, the
 * column order in createTable, the 1-based bind indices in both bindValues overloads and the
 * cursor offsets in readKey and both readEntity methods all describe the same 21 columns in one
 * order, so a column that is added or moved must change in all of them together. Writes go from
 * the entity through bindValues into a statement, reads go from a cursor through readEntity into
 * an entity, and after an insert updateKeyAfterInsert copies the new row id back. The ChatType
 * value passes through chatTypeConverter in both directions, and each attached entity receives the
 * session held by this DAO.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatTypeConverter;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CHAT_CONVERSATION". */
public class ChatConversationDao extends AbstractDao<ChatConversation, Long> {

    /**
     * Table name, the same as the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CHAT_CONVERSATION";

    /**
     * Column metadata for building queries: each Property's first argument is its ordinal, which
     * equals the cursor column offset and is one less than its bind index; only Id is marked as
     * primary key, and it maps to the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Target = new Property(2, String.class, "target", false, "TARGET");
        public final static Property TargetNickName = new Property(3, String.class, "targetNickName", false, "TARGET_NICK_NAME");
        /**
         * Primitive types here (int, boolean) mark columns created NOT NULL and always bound;
         * boxed types may hold NULL.
         */
        public final static Property UnReadMsgCnt = new Property(4, int.class, "unReadMsgCnt", false, "UN_READ_MSG_CNT");
        /**
         * Date property kept in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property LatestMessageDate = new Property(5, java.util.Date.class, "latestMessageDate", false, "LATEST_MESSAGE_DATE");
        public final static Property HistoryId = new Property(6, Long.class, "historyId", false, "HISTORY_ID");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * exposes a ChatType.
         */
        public final static Property ChatType = new Property(7, String.class, "chatType", false, "CHAT_TYPE");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0.
         */
        public final static Property SomeOneAtMe = new Property(8, boolean.class, "someOneAtMe", false, "SOME_ONE_AT_ME");
        public final static Property FirstAtMeIndex = new Property(9, Long.class, "firstAtMeIndex", false, "FIRST_AT_ME_INDEX");
        public final static Property CompanyId = new Property(10, String.class, "companyId", false, "COMPANY_ID");
        public final static Property FirstAtMeHistoryId = new Property(11, Long.class, "firstAtMeHistoryId", false, "FIRST_AT_ME_HISTORY_ID");
        public final static Property Draft = new Property(12, String.class, "draft", false, "DRAFT");
        public final static Property Top = new Property(13, boolean.class, "top", false, "TOP");
        public final static Property LastReadMessageId = new Property(14, String.class, "lastReadMessageId", false, "LAST_READ_MESSAGE_ID");
        public final static Property LastReadMessageTime = new Property(15, Long.class, "lastReadMessageTime", false, "LAST_READ_MESSAGE_TIME");
        public final static Property NewEssenceKanban = new Property(16, boolean.class, "newEssenceKanban", false, "NEW_ESSENCE_KANBAN");
        public final static Property EssenceRealMessageId = new Property(17, String.class, "essenceRealMessageId", false, "ESSENCE_REAL_MESSAGE_ID");
        public final static Property FirstNewEssenceIndex = new Property(18, Long.class, "firstNewEssenceIndex", false, "FIRST_NEW_ESSENCE_INDEX");
        public final static Property CoupleTargetAvatar = new Property(19, String.class, "coupleTargetAvatar", false, "COUPLE_TARGET_AVATAR");
        public final static Property CoupleConversationTitle = new Property(20, String.class, "coupleConversationTitle", false, "COUPLE_CONVERSATION_TITLE");
    }

    /**
     * Turns a ChatType into its stored text in bindValues and back in readEntity; one instance
     * serves every read and write of this DAO.
     */
    private final ChatTypeConverter chatTypeConverter = new ChatTypeConverter();
    /**
     * Session handed to each attached entity; only the two-argument constructor sets it, so with
     * the single-argument constructor it stays null.
     */
    private DaoSession daoSession;

    public ChatConversationDao(DaoConfig config) {
        super(config);
    }

    public ChatConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Issues CREATE TABLE for all 21 columns; with ifNotExists true the statement becomes CREATE
     * TABLE IF NOT EXISTS and does nothing when the table is already there. _id is declared
     * INTEGER PRIMARY KEY, which makes it SQLite's rowid, so a NULL id on insert receives a fresh
     * row number.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_CONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"TARGET\" TEXT," + // 2: target
                "\"TARGET_NICK_NAME\" TEXT," + // 3: targetNickName
                "\"UN_READ_MSG_CNT\" INTEGER NOT NULL ," + // 4: unReadMsgCnt
                "\"LATEST_MESSAGE_DATE\" INTEGER," + // 5: latestMessageDate
                "\"HISTORY_ID\" INTEGER," + // 6: historyId
                "\"CHAT_TYPE\" TEXT," + // 7: chatType
                "\"SOME_ONE_AT_ME\" INTEGER NOT NULL ," + // 8: someOneAtMe
                "\"FIRST_AT_ME_INDEX\" INTEGER," + // 9: firstAtMeIndex
                "\"COMPANY_ID\" TEXT," + // 10: companyId
                "\"FIRST_AT_ME_HISTORY_ID\" INTEGER," + // 11: firstAtMeHistoryId
                "\"DRAFT\" TEXT," + // 12: draft
                "\"TOP\" INTEGER NOT NULL ," + // 13: top
                "\"LAST_READ_MESSAGE_ID\" TEXT," + // 14: lastReadMessageId
                "\"LAST_READ_MESSAGE_TIME\" INTEGER," + // 15: lastReadMessageTime
                "\"NEW_ESSENCE_KANBAN\" INTEGER NOT NULL ," + // 16: newEssenceKanban
                "\"ESSENCE_REAL_MESSAGE_ID\" TEXT," + // 17: essenceRealMessageId
                "\"FIRST_NEW_ESSENCE_INDEX\" INTEGER," + // 18: firstNewEssenceIndex
                "\"COUPLE_TARGET_AVATAR\" TEXT," + // 19: coupleTargetAvatar
                "\"COUPLE_CONVERSATION_TITLE\" TEXT);"); // 20: coupleConversationTitle
    }

    /**
     * Drops the table with every stored conversation; with ifExists false, SQLite reports an error
     * when the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_CONVERSATION\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, binding property ordinal n at index n +
     * 1. Nullable fields are bound only when non-null and are otherwise left unbound, which SQLite
     * writes as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatConversation entity) {
        // Clears earlier bindings first because the statement may have carried a previous entity;
        // without this a null field here would keep that entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving id unbound when null lets SQLite choose the row id on insert.
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(3, target);
        }

        String targetNickName = entity.getTargetNickName();
        if (targetNickName != null) {
            stmt.bindString(4, targetNickName);
        }
        // Always bound, since the column is NOT NULL and the getter returns a primitive.
        stmt.bindLong(5, entity.getUnReadMsgCnt());

        java.util.Date latestMessageDate = entity.getLatestMessageDate();
        if (latestMessageDate != null) {
            // Stored as epoch milliseconds; readEntity rebuilds the Date from the same long.
            stmt.bindLong(6, latestMessageDate.getTime());
        }

        Long historyId = entity.getHistoryId();
        if (historyId != null) {
            stmt.bindLong(7, historyId);
        }

        ChatType chatType = entity.getChatType();
        if (chatType != null) {
            // Stored as the converter's text; readEntity turns it back with
            // convertToEntityProperty.
            stmt.bindString(8, chatTypeConverter.convertToDatabaseValue(chatType));
        }
        // Booleans become 1 or 0; reads treat any nonzero value as true.
        stmt.bindLong(9, entity.getSomeOneAtMe() ? 1L : 0L);

        Long firstAtMeIndex = entity.getFirstAtMeIndex();
        if (firstAtMeIndex != null) {
            stmt.bindLong(10, firstAtMeIndex);
        }

        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(11, companyId);
        }

        Long firstAtMeHistoryId = entity.getFirstAtMeHistoryId();
        if (firstAtMeHistoryId != null) {
            stmt.bindLong(12, firstAtMeHistoryId);
        }

        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(13, draft);
        }
        stmt.bindLong(14, entity.getTop() ? 1L : 0L);

        String lastReadMessageId = entity.getLastReadMessageId();
        if (lastReadMessageId != null) {
            stmt.bindString(15, lastReadMessageId);
        }

        Long lastReadMessageTime = entity.getLastReadMessageTime();
        if (lastReadMessageTime != null) {
            stmt.bindLong(16, lastReadMessageTime);
        }
        stmt.bindLong(17, entity.getNewEssenceKanban() ? 1L : 0L);

        String essenceRealMessageId = entity.getEssenceRealMessageId();
        if (essenceRealMessageId != null) {
            stmt.bindString(18, essenceRealMessageId);
        }

        Long firstNewEssenceIndex = entity.getFirstNewEssenceIndex();
        if (firstNewEssenceIndex != null) {
            stmt.bindLong(19, firstNewEssenceIndex);
        }

        String coupleTargetAvatar = entity.getCoupleTargetAvatar();
        if (coupleTargetAvatar != null) {
            stmt.bindString(20, coupleTargetAvatar);
        }

        String coupleConversationTitle = entity.getCoupleConversationTitle();
        if (coupleConversationTitle != null) {
            stmt.bindString(21, coupleConversationTitle);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; both overloads must keep identical order and
     * indices, since the base class may use either one depending on the statement type in use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatConversation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(3, target);
        }

        String targetNickName = entity.getTargetNickName();
        if (targetNickName != null) {
            stmt.bindString(4, targetNickName);
        }
        stmt.bindLong(5, entity.getUnReadMsgCnt());

        java.util.Date latestMessageDate = entity.getLatestMessageDate();
        if (latestMessageDate != null) {
            stmt.bindLong(6, latestMessageDate.getTime());
        }

        Long historyId = entity.getHistoryId();
        if (historyId != null) {
            stmt.bindLong(7, historyId);
        }

        ChatType chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(8, chatTypeConverter.convertToDatabaseValue(chatType));
        }
        stmt.bindLong(9, entity.getSomeOneAtMe() ? 1L : 0L);

        Long firstAtMeIndex = entity.getFirstAtMeIndex();
        if (firstAtMeIndex != null) {
            stmt.bindLong(10, firstAtMeIndex);
        }

        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(11, companyId);
        }

        Long firstAtMeHistoryId = entity.getFirstAtMeHistoryId();
        if (firstAtMeHistoryId != null) {
            stmt.bindLong(12, firstAtMeHistoryId);
        }

        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(13, draft);
        }
        stmt.bindLong(14, entity.getTop() ? 1L : 0L);

        String lastReadMessageId = entity.getLastReadMessageId();
        if (lastReadMessageId != null) {
            stmt.bindString(15, lastReadMessageId);
        }

        Long lastReadMessageTime = entity.getLastReadMessageTime();
        if (lastReadMessageTime != null) {
            stmt.bindLong(16, lastReadMessageTime);
        }
        stmt.bindLong(17, entity.getNewEssenceKanban() ? 1L : 0L);

        String essenceRealMessageId = entity.getEssenceRealMessageId();
        if (essenceRealMessageId != null) {
            stmt.bindString(18, essenceRealMessageId);
        }

        Long firstNewEssenceIndex = entity.getFirstNewEssenceIndex();
        if (firstNewEssenceIndex != null) {
            stmt.bindLong(19, firstNewEssenceIndex);
        }

        String coupleTargetAvatar = entity.getCoupleTargetAvatar();
        if (coupleTargetAvatar != null) {
            stmt.bindString(20, coupleTargetAvatar);
        }

        String coupleConversationTitle = entity.getCoupleConversationTitle();
        if (coupleConversationTitle != null) {
            stmt.bindString(21, coupleConversationTitle);
        }
    }

    /**
     * Lets the base class register the entity first, then hands the entity the session held in
     * daoSession.
     */
    @Override
    protected final void attachEntity(ChatConversation entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the first column of the row at offset; a NULL _id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row starting at column offset, with offset + n supplying
     * property n in the constructor's argument order. Nullable columns are checked with isNull
     * because getLong on a NULL column returns 0 rather than null; for example, a NULL
     * LATEST_MESSAGE_DATE gives a null Date, while a stored 0 gives a Date at the epoch.
     */
    @Override
    public ChatConversation readEntity(Cursor cursor, int offset) {
        ChatConversation entity = new ChatConversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // target
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // targetNickName
            cursor.getInt(offset + 4), // unReadMsgCnt
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // latestMessageDate
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // historyId
            cursor.isNull(offset + 7) ? null : chatTypeConverter.convertToEntityProperty(cursor.getString(offset + 7)), // chatType
            cursor.getShort(offset + 8) != 0, // someOneAtMe
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // firstAtMeIndex
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // companyId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // firstAtMeHistoryId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // draft
            cursor.getShort(offset + 13) != 0, // top
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lastReadMessageId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // lastReadMessageTime
            cursor.getShort(offset + 16) != 0, // newEssenceKanban
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // essenceRealMessageId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // firstNewEssenceIndex
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // coupleTargetAvatar
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // coupleConversationTitle
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row, in the same column order as the
     * constructor form above; the base class uses it to refresh entities in place.
     */
    @Override
    public void readEntity(Cursor cursor, ChatConversation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTarget(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTargetNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnReadMsgCnt(cursor.getInt(offset + 4));
        entity.setLatestMessageDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setHistoryId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setChatType(cursor.isNull(offset + 7) ? null : chatTypeConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setSomeOneAtMe(cursor.getShort(offset + 8) != 0);
        entity.setFirstAtMeIndex(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCompanyId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFirstAtMeHistoryId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDraft(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTop(cursor.getShort(offset + 13) != 0);
        entity.setLastReadMessageId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLastReadMessageTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setNewEssenceKanban(cursor.getShort(offset + 16) != 0);
        entity.setEssenceRealMessageId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFirstNewEssenceIndex(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setCoupleTargetAvatar(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCoupleConversationTitle(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /**
     * After an insert, stores the row id SQLite assigned into the entity and returns it as the
     * key, so an entity inserted with a null id comes back holding its new id.
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatConversation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has no id yet.
     */
    @Override
    public Long getKey(ChatConversation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this expects a non-null entity; it returns true once an id is set, either by
     * the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(ChatConversation entity) {
        return entity.getId() != null;
    }

    /**
     * True, so existing entity instances can be rewritten from cursor rows through
     * readEntity(cursor, entity, offset).
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
