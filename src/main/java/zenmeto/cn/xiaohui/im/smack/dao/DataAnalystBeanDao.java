/*
 * Stores DataAnalystBean objects in the DATA_ANALYST_BEAN table through greenDAO's AbstractDao,
 * keyed by a nullable Long id in the _id column. The six columns keep one order across Properties,
 * createTable, the 1-based indices of both bindValues overloads and the cursor offsets of both
 * readEntity methods, so any change to a column must touch all of them. Inserts bind the entity
 * into a statement, and when id was null, updateKeyAfterInsert writes back the row id SQLite
 * assigned.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.analyst.DataAnalystBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "DATA_ANALYST_BEAN". */
public class DataAnalystBeanDao extends AbstractDao<DataAnalystBean, Long> {

    public static final String TABLENAME = "DATA_ANALYST_BEAN";

    /**
     * Each Property ordinal is the cursor offset of its column and one less than its bind index;
     * the long and int properties map to NOT NULL columns.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property ChatServerId = new Property(2, long.class, "chatServerId", false, "CHAT_SERVER_ID");
        public final static Property SaveTime = new Property(3, long.class, "saveTime", false, "SAVE_TIME");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property AnalystBean = new Property(5, String.class, "analystBean", false, "ANALYST_BEAN");
    }

    public DataAnalystBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; this DAO keeps no reference to it, and its entities
     * receive no session.
     */
    public DataAnalystBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table; ifNotExists true adds IF NOT EXISTS, so a table that is already present
     * is left alone. Because _id is INTEGER PRIMARY KEY, SQLite assigns ids to rows inserted with
     * a null id.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_ANALYST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"CHAT_SERVER_ID\" INTEGER NOT NULL ," + // 2: chatServerId
                "\"SAVE_TIME\" INTEGER NOT NULL ," + // 3: saveTime
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"ANALYST_BEAN\" TEXT);"); // 5: analystBean
    }

    /**
     * Drops the table with all saved rows; with ifExists false, a missing table is an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_ANALYST_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Clears old bindings first so that a null userName or analystBean becomes NULL instead of
     * keeping a prior entity's value; the three primitive fields are always bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DataAnalystBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        stmt.bindLong(3, entity.getChatServerId());
        stmt.bindLong(4, entity.getSaveTime());
        stmt.bindLong(5, entity.getType());

        String analystBean = entity.getAnalystBean();
        if (analystBean != null) {
            stmt.bindString(6, analystBean);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; it must stay in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DataAnalystBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        stmt.bindLong(3, entity.getChatServerId());
        stmt.bindLong(4, entity.getSaveTime());
        stmt.bindLong(5, entity.getType());

        String analystBean = entity.getAnalystBean();
        if (analystBean != null) {
            stmt.bindString(6, analystBean);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds an entity from the row at offset; nullable columns go through isNull, while
     * chatServerId, saveTime and type are read directly because their columns are NOT NULL.
     */
    @Override
    public DataAnalystBean readEntity(Cursor cursor, int offset) {
        DataAnalystBean entity = new DataAnalystBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.getLong(offset + 2), // chatServerId
            cursor.getLong(offset + 3), // saveTime
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // analystBean
        );
        return entity;
    }

    /**
     * Refills an existing instance from the row in the same column order.
     */
    @Override
    public void readEntity(Cursor cursor, DataAnalystBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatServerId(cursor.getLong(offset + 2));
        entity.setSaveTime(cursor.getLong(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setAnalystBean(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * Copies the SQLite row id into the entity after an insert and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DataAnalystBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataAnalystBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey.
     */
    @Override
    public boolean hasKey(DataAnalystBean entity) {
        return entity.getId() != null;
    }

    /**
     * True, which lets the base class refresh existing instances in place through readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
