/*
 * Maps ReaderOfReaderEntity objects to rows of the READER_OF_READER_ENTITY SQLite table for
 * greenDAO's AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema,
 * bindValues writes an entity into an insert or update statement, and readKey and the two
 * readEntity methods turn a cursor row back into a key or an entity. The Properties ordinals, the
 * CREATE TABLE column list, the bind positions (ordinal plus one) and the cursor offsets all
 * follow one column order. Adding or moving a column therefore means changing all four places
 * together. ChatType values go through chatTypeConverter in both directions and are stored as
 * TEXT.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.ReaderOfReaderEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatTypeConverter;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "READER_OF_READER_ENTITY". */
public class ReaderOfReaderEntityDao extends AbstractDao<ReaderOfReaderEntity, Long> {

    public static final String TABLENAME = "READER_OF_READER_ENTITY";

    /**
     * Column descriptors used when building queries. Each ordinal equals the column's index in the
     * row, and Id is the only primary key. ChatType is declared as String because the column holds
     * the converter's stored form, not the enum itself.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property DialogueId = new Property(2, String.class, "dialogueId", false, "DIALOGUE_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property ChatServerId = new Property(4, Long.class, "chatServerId", false, "CHAT_SERVER_ID");
        public final static Property IsRead = new Property(5, boolean.class, "isRead", false, "IS_READ");
        public final static Property ChatType = new Property(6, String.class, "chatType", false, "CHAT_TYPE");
        public final static Property NeedReSend = new Property(7, boolean.class, "needReSend", false, "NEED_RE_SEND");
    }

    /**
     * Used by every bind and read in this DAO. A null ChatType never reaches it, because both
     * directions check for null before converting.
     */
    private final ChatTypeConverter chatTypeConverter = new ChatTypeConverter();

    public ReaderOfReaderEntityDao(DaoConfig config) {
        super(config);
    }

    public ReaderOfReaderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on a
     * database that already has the table. The boolean fields get INTEGER NOT NULL because they
     * are always bound as 1 or 0. Nullable object fields get plain nullable columns.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"READER_OF_READER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"DIALOGUE_ID\" TEXT," + // 2: dialogueId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"CHAT_SERVER_ID\" INTEGER," + // 4: chatServerId
                "\"IS_READ\" INTEGER NOT NULL ," + // 5: isRead
                "\"CHAT_TYPE\" TEXT," + // 6: chatType
                "\"NEED_RE_SEND\" INTEGER NOT NULL );"); // 7: needReSend
    }

    /**
     * Adding IF EXISTS keeps the drop from failing when the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READER_OF_READER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReaderOfReaderEntity entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite picks a new rowid for the INTEGER PRIMARY KEY on
        // insert. updateKeyAfterInsert later copies that rowid back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String dialogueId = entity.getDialogueId();
        if (dialogueId != null) {
            stmt.bindString(3, dialogueId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        Long chatServerId = entity.getChatServerId();
        if (chatServerId != null) {
            stmt.bindLong(5, chatServerId);
        }
        // Booleans are stored as 1 or 0. For example, isRead true binds 1 in slot 6, and
        // readEntity turns any non-zero value back into true.
        stmt.bindLong(6, entity.getIsRead() ? 1L : 0L);

        ChatType chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(7, chatTypeConverter.convertToDatabaseValue(chatType));
        }
        stmt.bindLong(8, entity.getNeedReSend() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReaderOfReaderEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String dialogueId = entity.getDialogueId();
        if (dialogueId != null) {
            stmt.bindString(3, dialogueId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        Long chatServerId = entity.getChatServerId();
        if (chatServerId != null) {
            stmt.bindLong(5, chatServerId);
        }
        stmt.bindLong(6, entity.getIsRead() ? 1L : 0L);

        ChatType chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(7, chatTypeConverter.convertToDatabaseValue(chatType));
        }
        stmt.bindLong(8, entity.getNeedReSend() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. For example, with offset 3
        // the id is read from column 3 and msgId from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReaderOfReaderEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Nullable columns give null when the cursor holds
        // NULL, and the two boolean columns give true for any non-zero stored value.
        ReaderOfReaderEntity entity = new ReaderOfReaderEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dialogueId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // chatServerId
            cursor.getShort(offset + 5) != 0, // isRead
            cursor.isNull(offset + 6) ? null : chatTypeConverter.convertToEntityProperty(cursor.getString(offset + 6)), // chatType
            cursor.getShort(offset + 7) != 0 // needReSend
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReaderOfReaderEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDialogueId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChatServerId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsRead(cursor.getShort(offset + 5) != 0);
        entity.setChatType(cursor.isNull(offset + 6) ? null : chatTypeConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setNeedReSend(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ReaderOfReaderEntity entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Writing it into the entity lets later updates
        // and deletes on that object find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReaderOfReaderEntity entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReaderOfReaderEntity entity) {
        // Returns true once an id is set, for example after updateKeyAfterInsert has run following
        // an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
