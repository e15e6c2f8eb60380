/*
 * Maps AssociateAccount entities to the ASSOCIATE_ACCOUNT SQLite table for greenDAO. Properties
 * lists the seventeen columns in order, and createTable and dropTable manage the schema.
 * bindValues writes an entity into a statement, readEntity reads a cursor row back, and the key
 * methods tie the Long id to the SQLite row id. Column order is shared by Property ordinals, the
 * CREATE TABLE text, bind indexes (ordinal + 1) and cursor reads (offset + ordinal). Adding or
 * moving a column therefore means changing all of them together.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.AssociateAccount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "ASSOCIATE_ACCOUNT". */
public class AssociateAccountDao extends AbstractDao<AssociateAccount, Long> {

    public static final String TABLENAME = "ASSOCIATE_ACCOUNT";

    /**
     * Each ordinal is the column's position in the table; only Id is marked as the primary key,
     * stored as "_id".
     */
    public static class Properties {
        /**
         * Id is a nullable Long, so a new entity can be inserted without one and receive the row
         * id. The primitive fields map to NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public final static Property HasUnread = new Property(2, boolean.class, "hasUnread", false, "HAS_UNREAD");
        /**
         * Stored as epoch milliseconds in an INTEGER column, null when unset.
         */
        public final static Property UpdateTime = new Property(3, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CompanyName = new Property(4, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property ChatServerId = new Property(5, long.class, "chatServerId", false, "CHAT_SERVER_ID");
        public final static Property Top = new Property(6, boolean.class, "top", false, "TOP");
        public final static Property XiaohuiHao = new Property(7, String.class, "xiaohuiHao", false, "XIAOHUI_HAO");
        public final static Property TrueName = new Property(8, String.class, "trueName", false, "TRUE_NAME");
        public final static Property Avatar = new Property(9, String.class, "avatar", false, "AVATAR");
        public final static Property AvatarUrl = new Property(10, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property UnReadMsgCount = new Property(11, long.class, "unReadMsgCount", false, "UN_READ_MSG_COUNT");
        public final static Property ChatServerApi = new Property(12, String.class, "chatServerApi", false, "CHAT_SERVER_API");
        public final static Property ImUser = new Property(13, String.class, "imUser", false, "IM_USER");
        public final static Property ImPwd = new Property(14, String.class, "imPwd", false, "IM_PWD");
        public final static Property CompanyLogo = new Property(15, String.class, "companyLogo", false, "COMPANY_LOGO");
        public final static Property Visible = new Property(16, boolean.class, "visible", false, "VISIBLE");
    }

    public AssociateAccountDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor hands the session to AbstractDao along with the config.
     */
    public AssociateAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement adds IF NOT EXISTS, so running it on an existing table
     * does not fail. Booleans are stored as INTEGER 0 or 1, and the columns of primitive fields
     * are NOT NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ASSOCIATE_ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"HAS_UNREAD\" INTEGER NOT NULL ," + // 2: hasUnread
                "\"UPDATE_TIME\" INTEGER," + // 3: updateTime
                "\"COMPANY_NAME\" TEXT," + // 4: companyName
                "\"CHAT_SERVER_ID\" INTEGER NOT NULL ," + // 5: chatServerId
                "\"TOP\" INTEGER NOT NULL ," + // 6: top
                "\"XIAOHUI_HAO\" TEXT," + // 7: xiaohuiHao
                "\"TRUE_NAME\" TEXT," + // 8: trueName
                "\"AVATAR\" TEXT," + // 9: avatar
                "\"AVATAR_URL\" TEXT," + // 10: avatarUrl
                "\"UN_READ_MSG_COUNT\" INTEGER NOT NULL ," + // 11: unReadMsgCount
                "\"CHAT_SERVER_API\" TEXT," + // 12: chatServerApi
                "\"IM_USER\" TEXT," + // 13: imUser
                "\"IM_PWD\" TEXT," + // 14: imPwd
                "\"COMPANY_LOGO\" TEXT," + // 15: companyLogo
                "\"VISIBLE\" INTEGER NOT NULL );"); // 16: visible
    }

    /**
     * With ifExists true, dropping a missing table does not fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSOCIATE_ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AssociateAccount entity) {
        // Bindings are cleared first, so a reused statement never keeps the previous entity's
        // values. Null fields below are skipped, and an unbound slot is NULL in SQLite.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, letting SQLite assign the INTEGER PRIMARY KEY row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
        // Booleans are written as 1 or 0, matching getShort != 0 when read back.
        stmt.bindLong(3, entity.getHasUnread() ? 1L : 0L);

        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // Date is written as getTime() milliseconds, the same value readEntity wraps in a new
            // Date.
            stmt.bindLong(4, updateTime.getTime());
        }

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(5, companyName);
        }
        stmt.bindLong(6, entity.getChatServerId());
        stmt.bindLong(7, entity.getTop() ? 1L : 0L);

        String xiaohuiHao = entity.getXiaohuiHao();
        if (xiaohuiHao != null) {
            stmt.bindString(8, xiaohuiHao);
        }

        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(9, trueName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(10, avatar);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(11, avatarUrl);
        }
        stmt.bindLong(12, entity.getUnReadMsgCount());

        String chatServerApi = entity.getChatServerApi();
        if (chatServerApi != null) {
            stmt.bindString(13, chatServerApi);
        }

        String imUser = entity.getImUser();
        if (imUser != null) {
            stmt.bindString(14, imUser);
        }

        String imPwd = entity.getImPwd();
        if (imPwd != null) {
            stmt.bindString(15, imPwd);
        }

        String companyLogo = entity.getCompanyLogo();
        if (companyLogo != null) {
            stmt.bindString(16, companyLogo);
        }
        stmt.bindLong(17, entity.getVisible() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AssociateAccount entity) {
        // Same binding as the DatabaseStatement overload, but for the platform statement type; the
        // two must be kept identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getHasUnread() ? 1L : 0L);

        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(4, updateTime.getTime());
        }

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(5, companyName);
        }
        stmt.bindLong(6, entity.getChatServerId());
        stmt.bindLong(7, entity.getTop() ? 1L : 0L);

        String xiaohuiHao = entity.getXiaohuiHao();
        if (xiaohuiHao != null) {
            stmt.bindString(8, xiaohuiHao);
        }

        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(9, trueName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(10, avatar);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(11, avatarUrl);
        }
        stmt.bindLong(12, entity.getUnReadMsgCount());

        String chatServerApi = entity.getChatServerApi();
        if (chatServerApi != null) {
            stmt.bindString(13, chatServerApi);
        }

        String imUser = entity.getImUser();
        if (imUser != null) {
            stmt.bindString(14, imUser);
        }

        String imPwd = entity.getImPwd();
        if (imPwd != null) {
            stmt.bindString(15, imPwd);
        }

        String companyLogo = entity.getCompanyLogo();
        if (companyLogo != null) {
            stmt.bindString(16, companyLogo);
        }
        stmt.bindLong(17, entity.getVisible() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns in the cursor; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AssociateAccount readEntity(Cursor cursor, int offset) {
        // Offset lets a caller read this entity from a cursor where these columns start at a later
        // position, such as a joined query.
        AssociateAccount entity = new AssociateAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // groupId
            cursor.getShort(offset + 2) != 0, // hasUnread
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // updateTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // companyName
            cursor.getLong(offset + 5), // chatServerId
            cursor.getShort(offset + 6) != 0, // top
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // xiaohuiHao
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // trueName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // avatar
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // avatarUrl
            cursor.getLong(offset + 11), // unReadMsgCount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // chatServerApi
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // imUser
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // imPwd
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // companyLogo
            cursor.getShort(offset + 16) != 0 // visible
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AssociateAccount entity, int offset) {
        // Overwrites every field of an existing entity, including its id, from the cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setHasUnread(cursor.getShort(offset + 2) != 0);
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setCompanyName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChatServerId(cursor.getLong(offset + 5));
        entity.setTop(cursor.getShort(offset + 6) != 0);
        entity.setXiaohuiHao(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTrueName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAvatar(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAvatarUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUnReadMsgCount(cursor.getLong(offset + 11));
        entity.setChatServerApi(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImUser(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImPwd(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCompanyLogo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVisible(cursor.getShort(offset + 16) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AssociateAccount entity, long rowId) {
        // Writes the new row id into the entity, so after an insert getId() equals the SQLite row
        // id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AssociateAccount entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AssociateAccount entity) {
        // An entity counts as stored only when its id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because readEntity(Cursor, entity, offset) and updateKeyAfterInsert change existing
        // entities through their setters.
        return true;
    }
}
