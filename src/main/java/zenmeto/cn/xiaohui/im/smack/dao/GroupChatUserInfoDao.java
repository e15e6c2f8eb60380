/*
 * Maps GroupChatUserInfo objects to the single-column GROUP_CHAT_USER_INFO table through greenDAO;
 * the target string is both the only stored field and the primary key. The binding, reading and
 * key methods all use that one column: cursor offset 0 and bind position 1. Because the key is
 * text rather than a rowid, an inserted entity keeps its own target as its key.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.GroupChatUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GroupChatUserInfoDao extends AbstractDao<GroupChatUserInfo, String> {

    public static final String TABLENAME = "GROUP_CHAT_USER_INFO";

    /**
     * Properties of entity GroupChatUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make target the primary key, stored in the TARGET column.
         */
        public final static Property Target = new Property(0, String.class, "target", true, "TARGET");
    }


    public GroupChatUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public GroupChatUserInfoDao(DaoConfig config, DaoSession daoSession) {
        // No session is kept and attachEntity is not overridden, so entities receive no session
        // reference from this DAO.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_CHAT_USER_INFO\" (" + //
                "\"TARGET\" TEXT PRIMARY KEY NOT NULL );"); // 0: target
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_CHAT_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupChatUserInfo entity) {
        // Clearing first means a null target leaves position 1 unbound, that is NULL, rather than
        // holding the previous entity's value.
        stmt.clearBindings();
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(1, target);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupChatUserInfo entity) {
        stmt.clearBindings();
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(1, target);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the column is NULL; offset locates the column inside a wider cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupChatUserInfo readEntity(Cursor cursor, int offset) {
        GroupChatUserInfo entity = new GroupChatUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // target
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupChatUserInfo entity, int offset) {
        entity.setTarget(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    public String getKey(GroupChatUserInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getTarget();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupChatUserInfo entity) {
        // An entity is keyed exactly when target is set; entity itself must not be null here.
        return entity.getTarget() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final String updateKeyAfterInsert(GroupChatUserInfo entity, long rowId) {
        // rowId is ignored because the key is the target text the caller already set, so the
        // target is returned unchanged.
        return entity.getTarget();
    }
}
