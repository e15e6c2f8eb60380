/*
 * Maps MultiMsgForwardInfo objects to rows of the MULTI_MSG_FORWARD_INFO SQLite table through the
 * greenDAO AbstractDao base class, following the same pattern as the forward-data DAO but with
 * eleven columns. createTable and dropTable manage the schema, and bindValues feeds entity fields
 * into reused insert and update statements. readKey and both readEntity forms rebuild entities
 * from cursor rows. All of these rely on one column order: Property ordinal n is table column n,
 * cursor column offset+n, and statement parameter n+1.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MULTI_MSG_FORWARD_INFO". */
public class MultiMsgForwardInfoDao extends AbstractDao<MultiMsgForwardInfo, Long> {

    /**
     * Same name as the literal used in createTable and dropTable; the two must change together.
     */
    public static final String TABLENAME = "MULTI_MSG_FORWARD_INFO";

    /**
     * Gives the ordinal, Java type, field name, primary-key flag and SQL column name for each
     * column. Ordinals 0 to 10 must follow the CREATE TABLE order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ChatServerId = new Property(3, long.class, "chatServerId", false, "CHAT_SERVER_ID");
        public final static Property ImUserId = new Property(4, String.class, "imUserId", false, "IM_USER_ID");
        public final static Property ToImUserNames = new Property(5, String.class, "toImUserNames", false, "TO_IM_USER_NAMES");
        public final static Property ToRoomIds = new Property(6, String.class, "toRoomIds", false, "TO_ROOM_IDS");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property ShortContent = new Property(8, String.class, "shortContent", false, "SHORT_CONTENT");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
        /**
         * A boolean kept as INTEGER 0 or 1 in the last column.
         */
        public final static Property IsTop = new Property(10, boolean.class, "isTop", false, "IS_TOP");
    }

    public MultiMsgForwardInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant used when the DAO belongs to a session; the session is handed to the base class.
     */
    public MultiMsgForwardInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, IF NOT EXISTS is added, so repeated calls leave an existing table as
     * it is; with false, a second call fails. Only CHAT_SERVER_ID, CREATE_TIME and IS_TOP are NOT
     * NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MULTI_MSG_FORWARD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ICON_URL\" TEXT," + // 1: iconUrl
                "\"TITLE\" TEXT," + // 2: title
                "\"CHAT_SERVER_ID\" INTEGER NOT NULL ," + // 3: chatServerId
                "\"IM_USER_ID\" TEXT," + // 4: imUserId
                "\"TO_IM_USER_NAMES\" TEXT," + // 5: toImUserNames
                "\"TO_ROOM_IDS\" TEXT," + // 6: toRoomIds
                "\"CONTENT\" TEXT," + // 7: content
                "\"SHORT_CONTENT\" TEXT," + // 8: shortContent
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 9: createTime
                "\"IS_TOP\" INTEGER NOT NULL );"); // 10: isTop
    }

    /**
     * With ifExists false, dropping a missing table raises an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MULTI_MSG_FORWARD_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field at its ordinal plus one. Null Strings and a null id are skipped so those
     * parameters stay NULL, and on insert an unbound _id lets SQLite choose the row id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MultiMsgForwardInfo entity) {
        // Clears the previous row's values from the reused statement so skipped null fields really
        // become NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getChatServerId());

        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(5, imUserId);
        }

        String toImUserNames = entity.getToImUserNames();
        if (toImUserNames != null) {
            stmt.bindString(6, toImUserNames);
        }

        String toRoomIds = entity.getToRoomIds();
        if (toRoomIds != null) {
            stmt.bindString(7, toRoomIds);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        String shortContent = entity.getShortContent();
        if (shortContent != null) {
            stmt.bindString(9, shortContent);
        }
        stmt.bindLong(10, entity.getCreateTime());
        // Writes 1 for true and 0 for false into IS_TOP.
        stmt.bindLong(11, entity.getIsTop() ? 1L : 0L);
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; parameter numbers
     * must match between the two.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MultiMsgForwardInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getChatServerId());

        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(5, imUserId);
        }

        String toImUserNames = entity.getToImUserNames();
        if (toImUserNames != null) {
            stmt.bindString(6, toImUserNames);
        }

        String toRoomIds = entity.getToRoomIds();
        if (toRoomIds != null) {
            stmt.bindString(7, toRoomIds);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        String shortContent = entity.getShortContent();
        if (shortContent != null) {
            stmt.bindString(9, shortContent);
        }
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getIsTop() ? 1L : 0L);
    }

    /**
     * Returns the _id at offset, or null if that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates an entity from the 11 columns beginning at offset. For example, with offset 0, a row
     * whose IS_TOP is 1 gives isTop true, and a NULL TITLE gives a null title. Primitive columns
     * are read without a NULL check because the schema forbids NULL there.
     */
    @Override
    public MultiMsgForwardInfo readEntity(Cursor cursor, int offset) {
        MultiMsgForwardInfo entity = new MultiMsgForwardInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iconUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getLong(offset + 3), // chatServerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toImUserNames
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toRoomIds
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // shortContent
            cursor.getLong(offset + 9), // createTime
            cursor.getShort(offset + 10) != 0 // isTop
        );
        return entity;
    }

    /**
     * Refreshes an existing entity in place from the same layout, replacing every field including
     * id.
     */
    @Override
    public void readEntity(Cursor cursor, MultiMsgForwardInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIconUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatServerId(cursor.getLong(offset + 3));
        entity.setImUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToImUserNames(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToRoomIds(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShortContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setIsTop(cursor.getShort(offset + 10) != 0);
    }

    /**
     * Stores the row id produced by the insert on the entity and returns it as the new key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MultiMsgForwardInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Yields null for a null entity or for one whose id is still unset.
     */
    @Override
    public Long getKey(MultiMsgForwardInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only once an id is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(MultiMsgForwardInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Lets the base class update loaded entities in place, using the second readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
