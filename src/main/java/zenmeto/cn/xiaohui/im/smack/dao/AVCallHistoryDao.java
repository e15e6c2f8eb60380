/*
 * Maps AVCallHistory objects to rows of the AV_CALL_HISTORY SQLite table through greenDAO's
 * AbstractDao, with a Long id as key. The static createTable and dropTable manage the schema.
 * Writes go through bindValues, which copies fields into 17 statement slots, and reads go through
 * readKey and readEntity, which pull columns from a cursor starting at a given offset. After an
 * insert, updateKeyAfterInsert stores the generated row id back into the entity. Every path relies
 * on one fixed column order, so the Properties ordinals, the CREATE TABLE column list, the bind
 * indexes (ordinal plus one) and the cursor positions (offset plus ordinal) must all change
 * together.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.AVCallHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AV_CALL_HISTORY".
*/
public class AVCallHistoryDao extends AbstractDao<AVCallHistory, Long> {

    /**
     * Name of the backing table; createTable and dropTable spell the same quoted name out
     * literally, so a rename must touch all three.
     */
    public static final String TABLENAME = "AV_CALL_HISTORY";

    /**
     * Properties of entity AVCallHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which is its cursor position relative to the
         * read offset and one less than its bind index. For example, RoomId has ordinal 1, is
         * bound at index 2 and is read from offset + 1. Only Id passes true as the primary-key
         * flag, and it maps to the column "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ROOM_ID carries a unique index from createTable, so SQLite rejects a second row with the
         * same non-null room id.
         */
        public final static Property RoomId = new Property(1, String.class, "roomId", false, "ROOM_ID");
        public final static Property Timestamp = new Property(2, Long.class, "timestamp", false, "TIMESTAMP");
        /**
         * Boolean properties are stored in INTEGER columns as 1 for true and 0 for false, and read
         * back as nonzero meaning true.
         */
        public final static Property IsHost = new Property(3, Boolean.class, "isHost", false, "IS_HOST");
        public final static Property IsAudio = new Property(4, Boolean.class, "isAudio", false, "IS_AUDIO");
        public final static Property AutoAccept = new Property(5, Boolean.class, "autoAccept", false, "AUTO_ACCEPT");
        public final static Property MsgCreateTime = new Property(6, Long.class, "msgCreateTime", false, "MSG_CREATE_TIME");
        public final static Property IsOpenUnDisturb = new Property(7, Boolean.class, "isOpenUnDisturb", false, "IS_OPEN_UN_DISTURB");
        public final static Property ChatServerId = new Property(8, Long.class, "chatServerId", false, "CHAT_SERVER_ID");
        public final static Property DomainName = new Property(9, String.class, "domainName", false, "DOMAIN_NAME");
        public final static Property CurrentImUserName = new Property(10, String.class, "currentImUserName", false, "CURRENT_IM_USER_NAME");
        public final static Property CurrentNickName = new Property(11, String.class, "currentNickName", false, "CURRENT_NICK_NAME");
        public final static Property CurrentUserAvatar = new Property(12, String.class, "currentUserAvatar", false, "CURRENT_USER_AVATAR");
        public final static Property TargetUserName = new Property(13, String.class, "targetUserName", false, "TARGET_USER_NAME");
        public final static Property TargetNickName = new Property(14, String.class, "targetNickName", false, "TARGET_NICK_NAME");
        public final static Property TargetAvatar = new Property(15, String.class, "targetAvatar", false, "TARGET_AVATAR");
        public final static Property IsCancel = new Property(16, Boolean.class, "isCancel", false, "IS_CANCEL");
    }


    /**
     * Builds a DAO from its table configuration with no session attached.
     */
    public AVCallHistoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also links the DAO to the session that created it.
     */
    public AVCallHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the unique index, so with ifNotExists
        // true both statements are no-ops on an existing schema, while with false a second call
        // fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite assigns a new, never-reused row id when an insert
        // leaves the id unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"AV_CALL_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ROOM_ID\" TEXT," + // 1: roomId
                "\"TIMESTAMP\" INTEGER," + // 2: timestamp
                "\"IS_HOST\" INTEGER," + // 3: isHost
                "\"IS_AUDIO\" INTEGER," + // 4: isAudio
                "\"AUTO_ACCEPT\" INTEGER," + // 5: autoAccept
                "\"MSG_CREATE_TIME\" INTEGER," + // 6: msgCreateTime
                "\"IS_OPEN_UN_DISTURB\" INTEGER," + // 7: isOpenUnDisturb
                "\"CHAT_SERVER_ID\" INTEGER," + // 8: chatServerId
                "\"DOMAIN_NAME\" TEXT," + // 9: domainName
                "\"CURRENT_IM_USER_NAME\" TEXT," + // 10: currentImUserName
                "\"CURRENT_NICK_NAME\" TEXT," + // 11: currentNickName
                "\"CURRENT_USER_AVATAR\" TEXT," + // 12: currentUserAvatar
                "\"TARGET_USER_NAME\" TEXT," + // 13: targetUserName
                "\"TARGET_NICK_NAME\" TEXT," + // 14: targetNickName
                "\"TARGET_AVATAR\" TEXT," + // 15: targetAvatar
                "\"IS_CANCEL\" INTEGER);"); // 16: isCancel
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AV_CALL_HISTORY_ROOM_ID ON \"AV_CALL_HISTORY\"" +
                " (\"ROOM_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes IDX_AV_CALL_HISTORY_ROOM_ID, since SQLite drops a
        // table's indexes with it; with ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AV_CALL_HISTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AVCallHistory entity) {
        // Statements are reused across entities, and a null field simply skips its bind below.
        // Without clearing, such a slot would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, which makes SQLite generate the key on insert; a set id
        // is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(3, timestamp);
        }
 
        Boolean isHost = entity.getIsHost();
        if (isHost != null) {
            // Booleans are turned into 1L or 0L because the column is INTEGER; a null Boolean
            // stays NULL rather than becoming 0.
            stmt.bindLong(4, isHost ? 1L: 0L);
        }
 
        Boolean isAudio = entity.getIsAudio();
        if (isAudio != null) {
            stmt.bindLong(5, isAudio ? 1L: 0L);
        }
 
        Boolean autoAccept = entity.getAutoAccept();
        if (autoAccept != null) {
            stmt.bindLong(6, autoAccept ? 1L: 0L);
        }
 
        Long msgCreateTime = entity.getMsgCreateTime();
        if (msgCreateTime != null) {
            stmt.bindLong(7, msgCreateTime);
        }
 
        Boolean isOpenUnDisturb = entity.getIsOpenUnDisturb();
        if (isOpenUnDisturb != null) {
            stmt.bindLong(8, isOpenUnDisturb ? 1L: 0L);
        }
 
        Long chatServerId = entity.getChatServerId();
        if (chatServerId != null) {
            stmt.bindLong(9, chatServerId);
        }
 
        String domainName = entity.getDomainName();
        if (domainName != null) {
            stmt.bindString(10, domainName);
        }
 
        String currentImUserName = entity.getCurrentImUserName();
        if (currentImUserName != null) {
            stmt.bindString(11, currentImUserName);
        }
 
        String currentNickName = entity.getCurrentNickName();
        if (currentNickName != null) {
            stmt.bindString(12, currentNickName);
        }
 
        String currentUserAvatar = entity.getCurrentUserAvatar();
        if (currentUserAvatar != null) {
            stmt.bindString(13, currentUserAvatar);
        }
 
        String targetUserName = entity.getTargetUserName();
        if (targetUserName != null) {
            stmt.bindString(14, targetUserName);
        }
 
        String targetNickName = entity.getTargetNickName();
        if (targetNickName != null) {
            stmt.bindString(15, targetNickName);
        }
 
        String targetAvatar = entity.getTargetAvatar();
        if (targetAvatar != null) {
            stmt.bindString(16, targetAvatar);
        }
 
        Boolean isCancel = entity.getIsCancel();
        if (isCancel != null) {
            // Slot 17 is the last column; the statement must be built with exactly 17 parameters
            // for this index to be valid.
            stmt.bindLong(17, isCancel ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AVCallHistory entity) {
        // Same field-to-slot mapping as the DatabaseStatement overload, but for Android's
        // SQLiteStatement. Both copies must be edited together or one write path will store
        // columns in the wrong places.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(3, timestamp);
        }
 
        Boolean isHost = entity.getIsHost();
        if (isHost != null) {
            stmt.bindLong(4, isHost ? 1L: 0L);
        }
 
        Boolean isAudio = entity.getIsAudio();
        if (isAudio != null) {
            stmt.bindLong(5, isAudio ? 1L: 0L);
        }
 
        Boolean autoAccept = entity.getAutoAccept();
        if (autoAccept != null) {
            stmt.bindLong(6, autoAccept ? 1L: 0L);
        }
 
        Long msgCreateTime = entity.getMsgCreateTime();
        if (msgCreateTime != null) {
            stmt.bindLong(7, msgCreateTime);
        }
 
        Boolean isOpenUnDisturb = entity.getIsOpenUnDisturb();
        if (isOpenUnDisturb != null) {
            stmt.bindLong(8, isOpenUnDisturb ? 1L: 0L);
        }
 
        Long chatServerId = entity.getChatServerId();
        if (chatServerId != null) {
            stmt.bindLong(9, chatServerId);
        }
 
        String domainName = entity.getDomainName();
        if (domainName != null) {
            stmt.bindString(10, domainName);
        }
 
        String currentImUserName = entity.getCurrentImUserName();
        if (currentImUserName != null) {
            stmt.bindString(11, currentImUserName);
        }
 
        String currentNickName = entity.getCurrentNickName();
        if (currentNickName != null) {
            stmt.bindString(12, currentNickName);
        }
 
        String currentUserAvatar = entity.getCurrentUserAvatar();
        if (currentUserAvatar != null) {
            stmt.bindString(13, currentUserAvatar);
        }
 
        String targetUserName = entity.getTargetUserName();
        if (targetUserName != null) {
            stmt.bindString(14, targetUserName);
        }
 
        String targetNickName = entity.getTargetNickName();
        if (targetNickName != null) {
            stmt.bindString(15, targetNickName);
        }
 
        String targetAvatar = entity.getTargetAvatar();
        if (targetAvatar != null) {
            stmt.bindString(16, targetAvatar);
        }
 
        Boolean isCancel = entity.getIsCancel();
        if (isCancel != null) {
            stmt.bindLong(17, isCancel ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0; a NULL there yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AVCallHistory readEntity(Cursor cursor, int offset) {
        // Passes all 17 columns to the entity constructor in ordinal order, reading each as
        // NULL-to-null and otherwise with its typed getter. The offset lets the same code read
        // this table's columns when they start later in a wider row; with offset 5, for example,
        // roomId comes from cursor column 6. Boolean columns are read with getShort and compared
        // with 0, so any nonzero stored value becomes true.
        AVCallHistory entity = new AVCallHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // timestamp
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isHost
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isAudio
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // autoAccept
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // msgCreateTime
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isOpenUnDisturb
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // chatServerId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // domainName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // currentImUserName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // currentNickName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // currentUserAvatar
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // targetUserName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // targetNickName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // targetAvatar
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0 // isCancel
        );
        // Returns a fresh object on every call; nothing here caches or shares entities.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AVCallHistory entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor path
        // above, overwriting every field, including setting fields to null where the column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsHost(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsAudio(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setAutoAccept(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setMsgCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIsOpenUnDisturb(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setChatServerId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDomainName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCurrentImUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCurrentNickName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCurrentUserAvatar(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTargetUserName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTargetNickName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTargetAvatar(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsCancel(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AVCallHistory entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so getKey and hasKey report it
        // afterwards and later updates or deletes can find the row.
        entity.setId(rowId);
        // The same value is returned as the boxed key for the base class to use.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AVCallHistory entity) {
        // A null entity gives a null key here instead of failing, unlike hasKey below.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AVCallHistory entity) {
        // True exactly when the entity already has an id, which is the case after a load or an
        // insert; the entity itself must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may write into entity objects, for example
        // setting the id through updateKeyAfterInsert after an insert.
        return true;
    }
    
}
