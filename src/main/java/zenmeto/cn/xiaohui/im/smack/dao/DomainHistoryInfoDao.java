/*
 * Maps DomainHistoryInfo objects to rows of the DOMAIN_HISTORY_INFO SQLite table for greenDAO's
 * AbstractDao: schema creation and removal, binding an entity's four fields into a prepared
 * statement, and rebuilding entities from cursor rows. Property ordinals, CREATE column order,
 * cursor offsets and bind indices minus one must stay aligned. A row id assigned on insert is
 * written back through updateKeyAfterInsert.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.DomainHistoryInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "DOMAIN_HISTORY_INFO". */
public class DomainHistoryInfoDao extends AbstractDao<DomainHistoryInfo, Long> {

    public static final String TABLENAME = "DOMAIN_HISTORY_INFO";

    /**
     * Ordinals 0 to 3 match the column order of the CREATE statement and the cursor offsets used
     * in readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DomainName = new Property(1, String.class, "domainName", false, "DOMAIN_NAME");
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property PhoneNum = new Property(3, String.class, "phoneNum", false, "PHONE_NUM");
    }

    public DomainHistoryInfoDao(DaoConfig config) {
        super(config);
    }

    public DomainHistoryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * UPDATE_TIME is NOT NULL because it maps to a primitive long; the two text columns accept
     * NULL, which bindValues produces by leaving their parameters unbound.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOMAIN_HISTORY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DOMAIN_NAME\" TEXT," + // 1: domainName
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 2: updateTime
                "\"PHONE_NUM\" TEXT);"); // 3: phoneNum
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOMAIN_HISTORY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DomainHistoryInfo entity) {
        // Clearing first means a null domainName or phoneNum ends up as NULL instead of a value
        // left over from the last entity bound to this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Without an id, parameter 1 stays NULL and SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String domainName = entity.getDomainName();
        if (domainName != null) {
            stmt.bindString(2, domainName);
        }
        // Always bound; a primitive long has no null case.
        stmt.bindLong(3, entity.getUpdateTime());

        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(4, phoneNum);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any change to one
     * must be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DomainHistoryInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String domainName = entity.getDomainName();
        if (domainName != null) {
            stmt.bindString(2, domainName);
        }
        stmt.bindLong(3, entity.getUpdateTime());

        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(4, phoneNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DomainHistoryInfo readEntity(Cursor cursor, int offset) {
        DomainHistoryInfo entity = new DomainHistoryInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // domainName
            cursor.getLong(offset + 2), // updateTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // phoneNum
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DomainHistoryInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDomainName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.getLong(offset + 2));
        entity.setPhoneNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DomainHistoryInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DomainHistoryInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DomainHistoryInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
