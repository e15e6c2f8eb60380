/*
 * Stores SyncDeleteEntity objects in the SYNC_DELETE_ENTITY table through greenDAO's AbstractDao,
 * keyed by a Long row id. createTable and dropTable manage the schema. bindValues writes the seven
 * columns in order, and readEntity and readKey read them back at the same positions starting from
 * a cursor offset. ChatType is the last column and passes through chatTypeConverter as TEXT.
 * saveTime is the only field besides the key that is stored in a NOT NULL column.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.SyncDeleteEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatTypeConverter;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "SYNC_DELETE_ENTITY". */
public class SyncDeleteEntityDao extends AbstractDao<SyncDeleteEntity, Long> {

    public static final String TABLENAME = "SYNC_DELETE_ENTITY";

    /**
     * Query descriptors whose ordinals equal the column indexes from 0 to 6. ChatType is typed
     * String to match its stored text form, and SaveTime is a primitive long.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SyncDeleteMsgId = new Property(1, String.class, "syncDeleteMsgId", false, "SYNC_DELETE_MSG_ID");
        public final static Property DialogueId = new Property(2, String.class, "dialogueId", false, "DIALOGUE_ID");
        public final static Property UserNameAtDoMain = new Property(3, String.class, "userNameAtDoMain", false, "USER_NAME_AT_DO_MAIN");
        public final static Property ChatServerId = new Property(4, Long.class, "chatServerId", false, "CHAT_SERVER_ID");
        public final static Property SaveTime = new Property(5, long.class, "saveTime", false, "SAVE_TIME");
        public final static Property ChatType = new Property(6, String.class, "chatType", false, "CHAT_TYPE");
    }

    /**
     * Converts ChatType to and from TEXT for the final column. Null values skip it in both
     * directions.
     */
    private final ChatTypeConverter chatTypeConverter = new ChatTypeConverter();

    public SyncDeleteEntityDao(DaoConfig config) {
        super(config);
    }

    public SyncDeleteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IF NOT EXISTS is added only when ifNotExists is true. SAVE_TIME is NOT NULL because its
     * primitive field is always bound, while the text columns and CHAT_SERVER_ID accept NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYNC_DELETE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SYNC_DELETE_MSG_ID\" TEXT," + // 1: syncDeleteMsgId
                "\"DIALOGUE_ID\" TEXT," + // 2: dialogueId
                "\"USER_NAME_AT_DO_MAIN\" TEXT," + // 3: userNameAtDoMain
                "\"CHAT_SERVER_ID\" INTEGER," + // 4: chatServerId
                "\"SAVE_TIME\" INTEGER NOT NULL ," + // 5: saveTime
                "\"CHAT_TYPE\" TEXT);"); // 6: chatType
    }

    /**
     * IF EXISTS is added only when ifExists is true, so dropping an absent table does not fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYNC_DELETE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncDeleteEntity entity) {
        // Clears all slots first, since null fields are skipped below and would otherwise keep
        // values from the previous entity bound to this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the rowid on insert.
        // updateKeyAfterInsert writes that rowid back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String syncDeleteMsgId = entity.getSyncDeleteMsgId();
        if (syncDeleteMsgId != null) {
            stmt.bindString(2, syncDeleteMsgId);
        }

        String dialogueId = entity.getDialogueId();
        if (dialogueId != null) {
            stmt.bindString(3, dialogueId);
        }

        String userNameAtDoMain = entity.getUserNameAtDoMain();
        if (userNameAtDoMain != null) {
            stmt.bindString(4, userNameAtDoMain);
        }

        Long chatServerId = entity.getChatServerId();
        if (chatServerId != null) {
            stmt.bindLong(5, chatServerId);
        }
        // saveTime is bound unchanged as a long. For example, a saveTime of 1500 stores 1500 in
        // slot 6.
        stmt.bindLong(6, entity.getSaveTime());

        ChatType chatType = entity.getChatType();
        if (chatType != null) {
            // A null chatType leaves slot 7 NULL, which readEntity turns back into null.
            stmt.bindString(7, chatTypeConverter.convertToDatabaseValue(chatType));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncDeleteEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String syncDeleteMsgId = entity.getSyncDeleteMsgId();
        if (syncDeleteMsgId != null) {
            stmt.bindString(2, syncDeleteMsgId);
        }

        String dialogueId = entity.getDialogueId();
        if (dialogueId != null) {
            stmt.bindString(3, dialogueId);
        }

        String userNameAtDoMain = entity.getUserNameAtDoMain();
        if (userNameAtDoMain != null) {
            stmt.bindString(4, userNameAtDoMain);
        }

        Long chatServerId = entity.getChatServerId();
        if (chatServerId != null) {
            stmt.bindLong(5, chatServerId);
        }
        stmt.bindLong(6, entity.getSaveTime());

        ChatType chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(7, chatTypeConverter.convertToDatabaseValue(chatType));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's block. With offset 4, for example,
        // that is cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SyncDeleteEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. NULL text and integer columns give null, saveTime is
        // read as a long, and a non-null chatType is converted back from its text.
        SyncDeleteEntity entity = new SyncDeleteEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // syncDeleteMsgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dialogueId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userNameAtDoMain
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // chatServerId
            cursor.getLong(offset + 5), // saveTime
            cursor.isNull(offset + 6) ? null : chatTypeConverter.convertToEntityProperty(cursor.getString(offset + 6)) // chatType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SyncDeleteEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSyncDeleteMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDialogueId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserNameAtDoMain(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChatServerId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSaveTime(cursor.getLong(offset + 5));
        entity.setChatType(cursor.isNull(offset + 6) ? null : chatTypeConverter.convertToEntityProperty(cursor.getString(offset + 6)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SyncDeleteEntity entity, long rowId) {
        // Puts the rowid assigned on insert into the entity, so it now carries the key of its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SyncDeleteEntity entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncDeleteEntity entity) {
        // True only when the entity already has an id, for example after insert has written one
        // back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
