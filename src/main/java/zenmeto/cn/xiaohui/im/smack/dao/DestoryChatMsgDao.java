/*
 * Maps DestoryChatMsg objects to and from rows of the DESTORY_CHAT_MSG SQLite table for greenDAO's
 * AbstractDao. AbstractDao calls the static createTable and dropTable to manage the schema,
 * bindValues to write an entity into a prepared statement, and readKey or readEntity to turn
 * cursor rows back into objects. One column order ties these together: the ordinal in Properties,
 * the position in the CREATE statement, the cursor offset and the bind index minus one all name
 * the same field. After an insert without an id, updateKeyAfterInsert copies the new row id back
 * into the entity.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.DestoryChatMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "DESTORY_CHAT_MSG". */
public class DestoryChatMsgDao extends AbstractDao<DestoryChatMsg, Long> {

    public static final String TABLENAME = "DESTORY_CHAT_MSG";

    /**
     * Column metadata for building queries; each ordinal must equal the column's position in the
     * table, so reordering here without the CREATE statement, the bind indices and the cursor
     * offsets would scramble fields.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Held as an INTEGER of epoch milliseconds: bindValues stores getTime() and readEntity
         * rebuilds the Date from that long.
         */
        public final static Property DestoryTime = new Property(1, java.util.Date.class, "destoryTime", false, "DESTORY_TIME");
        public final static Property Target = new Property(2, String.class, "target", false, "TARGET");
        public final static Property ChatServerId = new Property(3, long.class, "chatServerId", false, "CHAT_SERVER_ID");
        public final static Property HistoryId = new Property(4, long.class, "historyId", false, "HISTORY_ID");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
    }

    public DestoryChatMsgDao(DaoConfig config) {
        super(config);
    }

    public DestoryChatMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so a second call on an
     * existing table does nothing instead of failing. _id is INTEGER PRIMARY KEY, so SQLite
     * assigns it when NULL is inserted; the two primitive long fields are declared NOT NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DESTORY_CHAT_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DESTORY_TIME\" INTEGER," + // 1: destoryTime
                "\"TARGET\" TEXT," + // 2: target
                "\"CHAT_SERVER_ID\" INTEGER NOT NULL ," + // 3: chatServerId
                "\"HISTORY_ID\" INTEGER NOT NULL ," + // 4: historyId
                "\"USER_ID\" TEXT);"); // 5: userId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DESTORY_CHAT_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DestoryChatMsg entity) {
        // A statement can be reused for many entities, so clearing first makes each skipped null
        // field bind as SQL NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, and SQLite then picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date destoryTime = entity.getDestoryTime();
        if (destoryTime != null) {
            stmt.bindLong(2, destoryTime.getTime());
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(3, target);
        }
        // Primitive fields have no null case and are always bound; each index is the property
        // ordinal plus one because SQLite parameters start at 1.
        stmt.bindLong(4, entity.getChatServerId());
        stmt.bindLong(5, entity.getHistoryId());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
    }

    /**
     * Same indices and null rules as the DatabaseStatement overload, on Android's native statement
     * type; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DestoryChatMsg entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date destoryTime = entity.getDestoryTime();
        if (destoryTime != null) {
            stmt.bindLong(2, destoryTime.getTime());
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(3, target);
        }
        stmt.bindLong(4, entity.getChatServerId());
        stmt.bindLong(5, entity.getHistoryId());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is the cursor index of this table's first column, so with offset 4 the id is read
     * from column 4, destoryTime from 5 and userId from 9; nullable columns are checked with
     * isNull first.
     */
    @Override
    public DestoryChatMsg readEntity(Cursor cursor, int offset) {
        DestoryChatMsg entity = new DestoryChatMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // destoryTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // target
            cursor.getLong(offset + 3), // chatServerId
            cursor.getLong(offset + 4), // historyId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DestoryChatMsg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDestoryTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setTarget(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatServerId(cursor.getLong(offset + 3));
        entity.setHistoryId(cursor.getLong(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DestoryChatMsg entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DestoryChatMsg entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DestoryChatMsg entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
