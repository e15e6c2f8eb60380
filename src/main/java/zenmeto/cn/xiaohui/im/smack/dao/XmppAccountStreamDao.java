/*
 * Maps XmppAccountStream entities to the six-column XMPP_ACCOUNT_STREAM SQLite table for greenDAO.
 * The Properties ordinals, the column order in createTable, the 1-based bind positions in
 * bindValues and the cursor offsets in readEntity all follow the same sequence: id, userName,
 * userAtDomain, companyId, smSessionId, clientHandledStanzasCount. Adding or reordering a column
 * means changing all four places together. The key is the auto-incremented _id; after an insert,
 * the new row id is written back into the entity.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.XmppAccountStream;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "XMPP_ACCOUNT_STREAM". */
public class XmppAccountStreamDao extends AbstractDao<XmppAccountStream, Long> {

    /**
     * Quoted table name used in the generated SQL; createTable and dropTable repeat the literal
     * instead of referencing this constant.
     */
    public static final String TABLENAME = "XMPP_ACCOUNT_STREAM";

    /**
     * Column metadata used to build queries; each ordinal equals the column's index in createTable
     * and its cursor offset in readEntity.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key; its column is "_id", not "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property UserAtDomain = new Property(2, String.class, "userAtDomain", false, "USER_AT_DOMAIN");
        public final static Property CompanyId = new Property(3, String.class, "companyId", false, "COMPANY_ID");
        public final static Property SmSessionId = new Property(4, String.class, "smSessionId", false, "SM_SESSION_ID");
        /**
         * Kept as a nullable Long so that a NULL column round-trips as null rather than 0.
         */
        public final static Property ClientHandledStanzasCount = new Property(5, Long.class, "clientHandledStanzasCount", false, "CLIENT_HANDLED_STANZAS_COUNT");
    }

    /**
     * Creates the DAO without a session, so entities it loads are not attached to any DaoSession.
     */
    public XmppAccountStreamDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware constructor used when the DAO is created by a DaoSession.
     */
    public XmppAccountStreamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table with one INTEGER key column, four TEXT columns and one trailing INTEGER
     * column.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing schema is a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row; an insert that leaves id
        // unbound gets the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"XMPP_ACCOUNT_STREAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"USER_AT_DOMAIN\" TEXT," + // 2: userAtDomain
                "\"COMPANY_ID\" TEXT," + // 3: companyId
                "\"SM_SESSION_ID\" TEXT," + // 4: smSessionId
                "\"CLIENT_HANDLED_STANZAS_COUNT\" INTEGER);"); // 5: clientHandledStanzasCount
    }

    /**
     * With ifExists false, dropping a table that is not there raises an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"XMPP_ACCOUNT_STREAM\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity for greenDAO's Database wrapper; the raw SQLiteStatement overload below
     * must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, XmppAccountStream entity) {
        // Clearing first matters because statements are reused: a null field skips its bind, so
        // without the clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // An unbound id is inserted as NULL, which lets SQLite assign the next autoincrement
        // value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String userAtDomain = entity.getUserAtDomain();
        if (userAtDomain != null) {
            stmt.bindString(3, userAtDomain);
        }

        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(4, companyId);
        }

        String smSessionId = entity.getSmSessionId();
        if (smSessionId != null) {
            stmt.bindString(5, smSessionId);
        }

        Long clientHandledStanzasCount = entity.getClientHandledStanzasCount();
        if (clientHandledStanzasCount != null) {
            stmt.bindLong(6, clientHandledStanzasCount);
        }
    }

    /**
     * Same bindings for a raw SQLiteStatement; the positions are 1-based, so position 1 is _id and
     * position 6 is CLIENT_HANDLED_STANZAS_COUNT.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, XmppAccountStream entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String userAtDomain = entity.getUserAtDomain();
        if (userAtDomain != null) {
            stmt.bindString(3, userAtDomain);
        }

        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(4, companyId);
        }

        String smSessionId = entity.getSmSessionId();
        if (smSessionId != null) {
            stmt.bindString(5, smSessionId);
        }

        Long clientHandledStanzasCount = entity.getClientHandledStanzasCount();
        if (clientHandledStanzasCount != null) {
            stmt.bindLong(6, clientHandledStanzasCount);
        }
    }

    /**
     * Reads only the key from a row whose entity columns begin at offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null rather than 0, matching the nullable Long key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from columns offset through offset+5; for example, with offset 3 in a
     * joined query, id comes from column 3 and clientHandledStanzasCount from column 8.
     */
    @Override
    public XmppAccountStream readEntity(Cursor cursor, int offset) {
        XmppAccountStream entity = new XmppAccountStream( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userAtDomain
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // smSessionId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // clientHandledStanzasCount
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity in place, for example when refreshing it; NULL
     * columns set the field to null.
     */
    @Override
    public void readEntity(Cursor cursor, XmppAccountStream entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserAtDomain(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompanyId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSmSessionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClientHandledStanzasCount(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /**
     * Copies the SQLite rowid of the new row into the entity's id; since _id is the INTEGER
     * PRIMARY KEY, rowid and _id are the same value.
     */
    @Override
    protected final Long updateKeyAfterInsert(XmppAccountStream entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-safe: a null entity returns a null key instead of throwing.
     */
    @Override
    public Long getKey(XmppAccountStream entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this does not check the entity for null; a null entity throws
     * NullPointerException.
     */
    @Override
    public boolean hasKey(XmppAccountStream entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows greenDAO to update and refresh rows of this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
