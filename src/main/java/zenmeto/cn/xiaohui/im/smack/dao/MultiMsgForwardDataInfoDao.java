/*
 * Maps MultiMsgForwardDataInfo objects to rows of the MULTI_MSG_FORWARD_DATA_INFO SQLite table for
 * the greenDAO AbstractDao base class. createTable and dropTable build and remove the schema. The
 * base class then calls bindValues to write an entity's fields into an insert or update statement,
 * and readKey and readEntity to turn cursor rows back into entities. Every part depends on one
 * shared column order: Property ordinal n is CREATE TABLE column n, cursor column offset+n, and
 * statement parameter n+1. A null id is left for SQLite to assign, and updateKeyAfterInsert copies
 * the result back onto the entity.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardDataInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MULTI_MSG_FORWARD_DATA_INFO". */
public class MultiMsgForwardDataInfoDao extends AbstractDao<MultiMsgForwardDataInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "MULTI_MSG_FORWARD_DATA_INFO";

    /**
     * Column metadata used for building queries: the first argument is the column's position, the
     * boolean marks the primary key, and the last argument is the SQL column name. Reordering
     * these without also changing createTable, bindValues and readEntity would misalign reads and
     * writes.
     */
    public static class Properties {
        /**
         * The only key property; it maps the entity's id to SQLite's _id column and is a Long so
         * it can be null before insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChatServerId = new Property(1, long.class, "chatServerId", false, "CHAT_SERVER_ID");
        public final static Property ImUserId = new Property(2, String.class, "imUserId", false, "IM_USER_ID");
        public final static Property ToImUserNames = new Property(3, String.class, "toImUserNames", false, "TO_IM_USER_NAMES");
        public final static Property ToRoomIds = new Property(4, String.class, "toRoomIds", false, "TO_ROOM_IDS");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property ShortContent = new Property(7, String.class, "shortContent", false, "SHORT_CONTENT");
        public final static Property Width = new Property(8, int.class, "width", false, "WIDTH");
        public final static Property Hegiht = new Property(9, int.class, "hegiht", false, "HEGIHT");
        public final static Property RootUrl = new Property(10, String.class, "rootUrl", false, "ROOT_URL");
        public final static Property RootPathName = new Property(11, String.class, "rootPathName", false, "ROOT_PATH_NAME");
        public final static Property CreateTime = new Property(12, long.class, "createTime", false, "CREATE_TIME");
        /**
         * Stored as an INTEGER holding 0 or 1, since SQLite has no boolean column type.
         */
        public final static Property Success = new Property(13, boolean.class, "success", false, "SUCCESS");
        public final static Property ToImUserTrueNames = new Property(14, String.class, "toImUserTrueNames", false, "TO_IM_USER_TRUE_NAMES");
        public final static Property ToRoomTrueNames = new Property(15, String.class, "toRoomTrueNames", false, "TO_ROOM_TRUE_NAMES");
    }

    public MultiMsgForwardDataInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to the base class; the one-argument form above leaves the DAO without a
     * session.
     */
    public MultiMsgForwardDataInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
     * existing table untouched; with false it fails if the table is already there. Columns for
     * primitive fields are NOT NULL, while the String columns and _id accept NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MULTI_MSG_FORWARD_DATA_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAT_SERVER_ID\" INTEGER NOT NULL ," + // 1: chatServerId
                "\"IM_USER_ID\" TEXT," + // 2: imUserId
                "\"TO_IM_USER_NAMES\" TEXT," + // 3: toImUserNames
                "\"TO_ROOM_IDS\" TEXT," + // 4: toRoomIds
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"CONTENT\" TEXT," + // 6: content
                "\"SHORT_CONTENT\" TEXT," + // 7: shortContent
                "\"WIDTH\" INTEGER NOT NULL ," + // 8: width
                "\"HEGIHT\" INTEGER NOT NULL ," + // 9: hegiht
                "\"ROOT_URL\" TEXT," + // 10: rootUrl
                "\"ROOT_PATH_NAME\" TEXT," + // 11: rootPathName
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"SUCCESS\" INTEGER NOT NULL ," + // 13: success
                "\"TO_IM_USER_TRUE_NAMES\" TEXT," + // 14: toImUserTrueNames
                "\"TO_ROOM_TRUE_NAMES\" TEXT);"); // 15: toRoomTrueNames
    }

    /**
     * With ifExists false, dropping a table that does not exist raises an SQL error from execSQL.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MULTI_MSG_FORWARD_DATA_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Writes each field into the statement parameter at its ordinal plus one, because SQLite
     * parameters are 1-based. Null object fields are skipped and so stay NULL, while primitive
     * fields are always bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MultiMsgForwardDataInfo entity) {
        // Statements are reused between rows, so without clearing, a null field would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving _id unbound for a new entity lets SQLite pick the row id. For example, an entity
        // with a null id is inserted with a fresh _id, which updateKeyAfterInsert then stores on
        // it.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChatServerId());

        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(3, imUserId);
        }

        String toImUserNames = entity.getToImUserNames();
        if (toImUserNames != null) {
            stmt.bindString(4, toImUserNames);
        }

        String toRoomIds = entity.getToRoomIds();
        if (toRoomIds != null) {
            stmt.bindString(5, toRoomIds);
        }
        stmt.bindLong(6, entity.getType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String shortContent = entity.getShortContent();
        if (shortContent != null) {
            stmt.bindString(8, shortContent);
        }
        stmt.bindLong(9, entity.getWidth());
        stmt.bindLong(10, entity.getHegiht());

        String rootUrl = entity.getRootUrl();
        if (rootUrl != null) {
            stmt.bindString(11, rootUrl);
        }

        String rootPathName = entity.getRootPathName();
        if (rootPathName != null) {
            stmt.bindString(12, rootPathName);
        }
        stmt.bindLong(13, entity.getCreateTime());
        // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(14, entity.getSuccess() ? 1L : 0L);

        String toImUserTrueNames = entity.getToImUserTrueNames();
        if (toImUserTrueNames != null) {
            stmt.bindString(15, toImUserTrueNames);
        }

        String toRoomTrueNames = entity.getToRoomTrueNames();
        if (toRoomTrueNames != null) {
            stmt.bindString(16, toRoomTrueNames);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * must stay in step, or rows written through one path would read back differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MultiMsgForwardDataInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChatServerId());

        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(3, imUserId);
        }

        String toImUserNames = entity.getToImUserNames();
        if (toImUserNames != null) {
            stmt.bindString(4, toImUserNames);
        }

        String toRoomIds = entity.getToRoomIds();
        if (toRoomIds != null) {
            stmt.bindString(5, toRoomIds);
        }
        stmt.bindLong(6, entity.getType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String shortContent = entity.getShortContent();
        if (shortContent != null) {
            stmt.bindString(8, shortContent);
        }
        stmt.bindLong(9, entity.getWidth());
        stmt.bindLong(10, entity.getHegiht());

        String rootUrl = entity.getRootUrl();
        if (rootUrl != null) {
            stmt.bindString(11, rootUrl);
        }

        String rootPathName = entity.getRootPathName();
        if (rootPathName != null) {
            stmt.bindString(12, rootPathName);
        }
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getSuccess() ? 1L : 0L);

        String toImUserTrueNames = entity.getToImUserTrueNames();
        if (toImUserTrueNames != null) {
            stmt.bindString(15, toImUserTrueNames);
        }

        String toRoomTrueNames = entity.getToRoomTrueNames();
        if (toRoomTrueNames != null) {
            stmt.bindString(16, toRoomTrueNames);
        }
    }

    /**
     * Reads only the primary key at the cursor's offset, returning null for a NULL _id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the 16 columns starting at offset, so a cursor that holds other
     * tables' columns first can still be read. For example, with offset 16, _id is column 16 and
     * SUCCESS is column 29. String and id columns are checked for NULL; primitive columns are read
     * directly, relying on their NOT NULL constraint.
     */
    @Override
    public MultiMsgForwardDataInfo readEntity(Cursor cursor, int offset) {
        MultiMsgForwardDataInfo entity = new MultiMsgForwardDataInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // chatServerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toImUserNames
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toRoomIds
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shortContent
            cursor.getInt(offset + 8), // width
            cursor.getInt(offset + 9), // hegiht
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // rootUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rootPathName
            cursor.getLong(offset + 12), // createTime
            cursor.getShort(offset + 13) != 0, // success
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // toImUserTrueNames
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // toRoomTrueNames
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity using the same column layout as the constructor
     * form above, so a cached object can be refreshed without allocating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, MultiMsgForwardDataInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatServerId(cursor.getLong(offset + 1));
        entity.setImUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToImUserNames(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToRoomIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShortContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWidth(cursor.getInt(offset + 8));
        entity.setHegiht(cursor.getInt(offset + 9));
        entity.setRootUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRootPathName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setSuccess(cursor.getShort(offset + 13) != 0);
        entity.setToImUserTrueNames(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setToRoomTrueNames(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * Called after an insert with the row id SQLite assigned; it copies that id onto the entity so
     * later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MultiMsgForwardDataInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(MultiMsgForwardDataInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity with a null id has no row yet.
     */
    @Override
    public boolean hasKey(MultiMsgForwardDataInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Tells the base class that loaded entities of this type can have their fields updated in
     * place, which the second readEntity supports.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
