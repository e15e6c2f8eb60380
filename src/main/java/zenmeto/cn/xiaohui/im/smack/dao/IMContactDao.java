/*
 * Maps IMContact objects to rows of the twenty-two-column IMCONTACT SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the two bindValues overloads write an
 * entity into a prepared statement, and readKey and the two readEntity methods rebuild keys or
 * entities from cursor rows. Most columns are nullable text; STATUS is a NOT NULL integer, APP_NEW
 * and REMOVED are booleans stored as 1 or 0, and IM_ROOM_ID is a nullable integer. The ordinal in
 * Properties, the column position in CREATE, the cursor offset and the bind index minus one all
 * refer to the same field, and updateKeyAfterInsert writes a newly assigned row id back into the
 * entity.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.IMContact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "IMCONTACT". */
public class IMContactDao extends AbstractDao<IMContact, Long> {

    public static final String TABLENAME = "IMCONTACT";

    /**
     * Query metadata for each column; ordinals 0 to 21 are the column positions and cursor
     * offsets, and each bind index is the ordinal plus one, so NicknamePy at 21 binds at 22.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MyUserAtDomain = new Property(1, String.class, "myUserAtDomain", false, "MY_USER_AT_DOMAIN");
        public final static Property FriendId = new Property(2, String.class, "friendId", false, "FRIEND_ID");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property ImUnameAtDomain = new Property(6, String.class, "imUnameAtDomain", false, "IM_UNAME_AT_DOMAIN");
        public final static Property JgImUname = new Property(7, String.class, "jgImUname", false, "JG_IM_UNAME");
        public final static Property Mobile = new Property(8, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        public final static Property Wechat = new Property(10, String.class, "wechat", false, "WECHAT");
        public final static Property UserGrade = new Property(11, String.class, "userGrade", false, "USER_GRADE");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
        public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
        /**
         * Booleans have no SQLite column type of their own and are kept as INTEGER 1 or 0.
         */
        public final static Property AppNew = new Property(14, boolean.class, "appNew", false, "APP_NEW");
        public final static Property AppVersion = new Property(15, String.class, "appVersion", false, "APP_VERSION");
        public final static Property Removed = new Property(16, boolean.class, "removed", false, "REMOVED");
        /**
         * Boxed Long, so IM_ROOM_ID may be NULL in the table and null in the entity.
         */
        public final static Property ImRoomId = new Property(17, Long.class, "imRoomId", false, "IM_ROOM_ID");
        public final static Property ImRoomName = new Property(18, String.class, "imRoomName", false, "IM_ROOM_NAME");
        public final static Property ImUserName = new Property(19, String.class, "imUserName", false, "IM_USER_NAME");
        public final static Property Position = new Property(20, String.class, "position", false, "POSITION");
        public final static Property NicknamePy = new Property(21, String.class, "nicknamePy", false, "NICKNAME_PY");
    }

    /**
     * The DaoConfig passed in is handed unchanged to AbstractDao.
     */
    public IMContactDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor, but also passes the session to AbstractDao's
     * two-argument constructor.
     */
    public IMContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * STATUS, APP_NEW and REMOVED are NOT NULL because they come from primitive fields; all other
     * columns except the key accept NULL. _id as INTEGER PRIMARY KEY lets SQLite assign the key
     * when NULL is inserted, and ifNotExists true makes repeated calls on an existing table do
     * nothing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMCONTACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MY_USER_AT_DOMAIN\" TEXT," + // 1: myUserAtDomain
                "\"FRIEND_ID\" TEXT," + // 2: friendId
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"NAME\" TEXT," + // 4: name
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"IM_UNAME_AT_DOMAIN\" TEXT," + // 6: imUnameAtDomain
                "\"JG_IM_UNAME\" TEXT," + // 7: jgImUname
                "\"MOBILE\" TEXT," + // 8: mobile
                "\"EMAIL\" TEXT," + // 9: email
                "\"WECHAT\" TEXT," + // 10: wechat
                "\"USER_GRADE\" TEXT," + // 11: userGrade
                "\"STATUS\" INTEGER NOT NULL ," + // 12: status
                "\"REMARK\" TEXT," + // 13: remark
                "\"APP_NEW\" INTEGER NOT NULL ," + // 14: appNew
                "\"APP_VERSION\" TEXT," + // 15: appVersion
                "\"REMOVED\" INTEGER NOT NULL ," + // 16: removed
                "\"IM_ROOM_ID\" INTEGER," + // 17: imRoomId
                "\"IM_ROOM_NAME\" TEXT," + // 18: imRoomName
                "\"IM_USER_NAME\" TEXT," + // 19: imUserName
                "\"POSITION\" TEXT," + // 20: position
                "\"NICKNAME_PY\" TEXT);"); // 21: nicknamePy
    }

    /**
     * ifExists true adds IF EXISTS, so dropping an absent table does not raise an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMCONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMContact entity) {
        // Reused statements keep old bindings, so clearing first makes each null field skipped
        // below bind as SQL NULL instead of a value from the last contact written.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, and SQLite then assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String myUserAtDomain = entity.getMyUserAtDomain();
        // Each nullable string follows the same rule: bound only when non-null, otherwise left
        // NULL by the clearBindings call above.
        if (myUserAtDomain != null) {
            stmt.bindString(2, myUserAtDomain);
        }

        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(3, friendId);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String imUnameAtDomain = entity.getImUnameAtDomain();
        if (imUnameAtDomain != null) {
            stmt.bindString(7, imUnameAtDomain);
        }

        String jgImUname = entity.getJgImUname();
        if (jgImUname != null) {
            stmt.bindString(8, jgImUname);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(11, wechat);
        }

        String userGrade = entity.getUserGrade();
        if (userGrade != null) {
            stmt.bindString(12, userGrade);
        }
        // Primitive int, always bound and widened to long.
        stmt.bindLong(13, entity.getStatus());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
        // true binds 1L and false binds 0L; readEntity turns any non-zero value back into true.
        stmt.bindLong(15, entity.getAppNew() ? 1L : 0L);

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(16, appVersion);
        }
        // Same 1/0 encoding as appNew, at index 17 for ordinal 16.
        stmt.bindLong(17, entity.getRemoved() ? 1L : 0L);

        Long imRoomId = entity.getImRoomId();
        // A null room id leaves IM_ROOM_ID as NULL in the row.
        if (imRoomId != null) {
            stmt.bindLong(18, imRoomId);
        }

        String imRoomName = entity.getImRoomName();
        if (imRoomName != null) {
            stmt.bindString(19, imRoomName);
        }

        String imUserName = entity.getImUserName();
        if (imUserName != null) {
            stmt.bindString(20, imUserName);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(21, position);
        }

        String nicknamePy = entity.getNicknamePy();
        // The last parameter, 22; adding a column means appending a property with ordinal 22, a
        // CREATE column, a bind at 23 and a cursor read at offset + 22 in both bindValues and both
        // readEntity methods.
        if (nicknamePy != null) {
            stmt.bindString(22, nicknamePy);
        }
    }

    /**
     * Counterpart of the DatabaseStatement overload for Android's native SQLiteStatement; the two
     * must keep identical indices and null checks.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMContact entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String myUserAtDomain = entity.getMyUserAtDomain();
        if (myUserAtDomain != null) {
            stmt.bindString(2, myUserAtDomain);
        }

        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(3, friendId);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String imUnameAtDomain = entity.getImUnameAtDomain();
        if (imUnameAtDomain != null) {
            stmt.bindString(7, imUnameAtDomain);
        }

        String jgImUname = entity.getJgImUname();
        if (jgImUname != null) {
            stmt.bindString(8, jgImUname);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(11, wechat);
        }

        String userGrade = entity.getUserGrade();
        if (userGrade != null) {
            stmt.bindString(12, userGrade);
        }
        stmt.bindLong(13, entity.getStatus());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
        stmt.bindLong(15, entity.getAppNew() ? 1L : 0L);

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(16, appVersion);
        }
        stmt.bindLong(17, entity.getRemoved() ? 1L : 0L);

        Long imRoomId = entity.getImRoomId();
        if (imRoomId != null) {
            stmt.bindLong(18, imRoomId);
        }

        String imRoomName = entity.getImRoomName();
        if (imRoomName != null) {
            stmt.bindString(19, imRoomName);
        }

        String imUserName = entity.getImUserName();
        if (imUserName != null) {
            stmt.bindString(20, imUserName);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(21, position);
        }

        String nicknamePy = entity.getNicknamePy();
        if (nicknamePy != null) {
            stmt.bindString(22, nicknamePy);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IMContact readEntity(Cursor cursor, int offset) {
        IMContact entity = new IMContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // myUserAtDomain
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // friendId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imUnameAtDomain
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // jgImUname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mobile
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // wechat
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userGrade
            cursor.getInt(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remark
            cursor.getShort(offset + 14) != 0, // appNew
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // appVersion
            cursor.getShort(offset + 16) != 0, // removed
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // imRoomId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // imRoomName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // imUserName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // position
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // nicknamePy
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IMContact entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMyUserAtDomain(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFriendId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImUnameAtDomain(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJgImUname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWechat(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserGrade(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // getShort followed by != 0 undoes the 1/0 encoding, so a stored 1 gives true and 0 gives
        // false.
        entity.setAppNew(cursor.getShort(offset + 14) != 0);
        entity.setAppVersion(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRemoved(cursor.getShort(offset + 16) != 0);
        // Stays null when IM_ROOM_ID is NULL, instead of becoming 0.
        entity.setImRoomId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setImRoomName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setImUserName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPosition(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNicknamePy(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    @Override
    protected final Long updateKeyAfterInsert(IMContact entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IMContact entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMContact entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
