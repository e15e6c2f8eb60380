/*
 * Persists RoomMember objects in the ROOM_MEMBER table through greenDAO's AbstractDao, keyed by a
 * Long row id, and links members to a chat room through CHAT_ROOM_ID. The schema methods, the
 * Properties ordinals, the 1-based bind positions and the cursor offsets all follow one
 * seventeen-column order that must stay in step. MemberType passes through memberTypeConverter and
 * is stored as TEXT. Every entity this DAO attaches also receives the DaoSession, through
 * attachEntity. _queryChatRoomEntity_Members serves the room-to-members lookup with a query that
 * is built once and then reused for each room id.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.RoomMember;
import zenmeto.com.xhdatabaselib.entity.im.MemberTypeConverter;
import zenmeto.com.xhdatabaselib.entity.im.MemberType;

import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** DAO for table "ROOM_MEMBER". */
public class RoomMemberDao extends AbstractDao<RoomMember, Long> {

    public static final String TABLENAME = "ROOM_MEMBER";

    /**
     * Query descriptors whose ordinals equal the column indexes from 0 to 16. MemberType is typed
     * String because the column holds the converted text. ChatRoomId is a nullable Long and is the
     * column that the members query filters on.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property ImUserName = new Property(3, String.class, "imUserName", false, "IM_USER_NAME");
        public final static Property TrueName = new Property(4, String.class, "trueName", false, "TRUE_NAME");
        public final static Property Servant = new Property(5, boolean.class, "servant", false, "SERVANT");
        public final static Property Current = new Property(6, boolean.class, "current", false, "CURRENT");
        public final static Property CreatedAt = new Property(7, long.class, "createdAt", false, "CREATED_AT");
        public final static Property MemberType = new Property(8, String.class, "memberType", false, "MEMBER_TYPE");
        public final static Property ChatRoomId = new Property(9, Long.class, "chatRoomId", false, "CHAT_ROOM_ID");
        public final static Property NickNames = new Property(10, String.class, "nickNames", false, "NICK_NAMES");
        public final static Property Serial = new Property(11, int.class, "serial", false, "SERIAL");
        public final static Property EnableSpeakLimit = new Property(12, boolean.class, "enableSpeakLimit", false, "ENABLE_SPEAK_LIMIT");
        public final static Property IsAdmin = new Property(13, boolean.class, "isAdmin", false, "IS_ADMIN");
        public final static Property Online = new Property(14, boolean.class, "online", false, "ONLINE");
        public final static Property OnlineDevice = new Property(15, String.class, "onlineDevice", false, "ONLINE_DEVICE");
        public final static Property Grade = new Property(16, int.class, "grade", false, "GRADE");
    }

    /**
     * Used in both directions for the MEMBER_TYPE column. Null values skip it, so it only ever
     * sees real MemberType values or stored text.
     */
    private final MemberTypeConverter memberTypeConverter = new MemberTypeConverter();
    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then hands entities a null session.
     */
    private DaoSession daoSession;
    /**
     * Cached members-by-room query, built on first use inside _queryChatRoomEntity_Members and
     * shared by all later calls.
     */
    private Query<RoomMember> chatRoomEntity_MembersQuery;

    public RoomMemberDao(DaoConfig config) {
        super(config);
    }

    public RoomMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * IF NOT EXISTS is added only when ifNotExists is true. Primitive fields (the booleans,
     * createdAt, serial and grade) get INTEGER NOT NULL because they are always bound. Object
     * fields get nullable columns.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"IM_USER_NAME\" TEXT," + // 3: imUserName
                "\"TRUE_NAME\" TEXT," + // 4: trueName
                "\"SERVANT\" INTEGER NOT NULL ," + // 5: servant
                "\"CURRENT\" INTEGER NOT NULL ," + // 6: current
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 7: createdAt
                "\"MEMBER_TYPE\" TEXT," + // 8: memberType
                "\"CHAT_ROOM_ID\" INTEGER," + // 9: chatRoomId
                "\"NICK_NAMES\" TEXT," + // 10: nickNames
                "\"SERIAL\" INTEGER NOT NULL ," + // 11: serial
                "\"ENABLE_SPEAK_LIMIT\" INTEGER NOT NULL ," + // 12: enableSpeakLimit
                "\"IS_ADMIN\" INTEGER NOT NULL ," + // 13: isAdmin
                "\"ONLINE\" INTEGER NOT NULL ," + // 14: online
                "\"ONLINE_DEVICE\" TEXT," + // 15: onlineDevice
                "\"GRADE\" INTEGER NOT NULL );"); // 16: grade
    }

    /**
     * IF EXISTS is added only when ifExists is true, so the drop does not fail on a missing table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomMember entity) {
        // Needed because null fields below are skipped rather than bound. Clearing makes such
        // slots NULL instead of leaving the previous entity's value in them.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns a new rowid on insert.
        // updateKeyAfterInsert writes that rowid back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String imUserName = entity.getImUserName();
        if (imUserName != null) {
            stmt.bindString(4, imUserName);
        }

        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(5, trueName);
        }
        // The flags servant and current are stored as 1 or 0, and createdAt is bound as a long
        // exactly as held. For example, servant false, current true and createdAt 1000 bind 0, 1
        // and 1000 in slots 6 to 8.
        stmt.bindLong(6, entity.getServant() ? 1L : 0L);
        stmt.bindLong(7, entity.getCurrent() ? 1L : 0L);
        stmt.bindLong(8, entity.getCreatedAt());

        MemberType memberType = entity.getMemberType();
        if (memberType != null) {
            // Only a non-null MemberType is converted. A null one leaves MEMBER_TYPE NULL, and
            // readEntity turns that back into null.
            stmt.bindString(9, memberTypeConverter.convertToDatabaseValue(memberType));
        }

        Long chatRoomId = entity.getChatRoomId();
        if (chatRoomId != null) {
            // A null chatRoomId stores NULL, so the row matches no room in
            // _queryChatRoomEntity_Members.
            stmt.bindLong(10, chatRoomId);
        }

        String nickNames = entity.getNickNames();
        if (nickNames != null) {
            stmt.bindString(11, nickNames);
        }
        // serial and grade are ints widened for bindLong. The remaining flags become 1 or 0, for
        // example isAdmin true binds 1 in slot 14.
        stmt.bindLong(12, entity.getSerial());
        stmt.bindLong(13, entity.getEnableSpeakLimit() ? 1L : 0L);
        stmt.bindLong(14, entity.getIsAdmin() ? 1L : 0L);
        stmt.bindLong(15, entity.getOnline() ? 1L : 0L);

        String onlineDevice = entity.getOnlineDevice();
        if (onlineDevice != null) {
            stmt.bindString(16, onlineDevice);
        }
        stmt.bindLong(17, entity.getGrade());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomMember entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String imUserName = entity.getImUserName();
        if (imUserName != null) {
            stmt.bindString(4, imUserName);
        }

        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(5, trueName);
        }
        stmt.bindLong(6, entity.getServant() ? 1L : 0L);
        stmt.bindLong(7, entity.getCurrent() ? 1L : 0L);
        stmt.bindLong(8, entity.getCreatedAt());

        MemberType memberType = entity.getMemberType();
        if (memberType != null) {
            stmt.bindString(9, memberTypeConverter.convertToDatabaseValue(memberType));
        }

        Long chatRoomId = entity.getChatRoomId();
        if (chatRoomId != null) {
            stmt.bindLong(10, chatRoomId);
        }

        String nickNames = entity.getNickNames();
        if (nickNames != null) {
            stmt.bindString(11, nickNames);
        }
        stmt.bindLong(12, entity.getSerial());
        stmt.bindLong(13, entity.getEnableSpeakLimit() ? 1L : 0L);
        stmt.bindLong(14, entity.getIsAdmin() ? 1L : 0L);
        stmt.bindLong(15, entity.getOnline() ? 1L : 0L);

        String onlineDevice = entity.getOnlineDevice();
        if (onlineDevice != null) {
            stmt.bindString(16, onlineDevice);
        }
        stmt.bindLong(17, entity.getGrade());
    }

    @Override
    protected final void attachEntity(RoomMember entity) {
        // Lets AbstractDao do its own attach work first, then gives the entity the session this
        // DAO was built with.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor. With offset 5, for
        // example, the id comes from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RoomMember readEntity(Cursor cursor, int offset) {
        // Arguments follow the seventeen-column order. Nullable columns map NULL to null, flags
        // are true for any non-zero short, and createdAt, serial and grade are read as long, int
        // and int.
        RoomMember entity = new RoomMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imUserName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // trueName
            cursor.getShort(offset + 5) != 0, // servant
            cursor.getShort(offset + 6) != 0, // current
            cursor.getLong(offset + 7), // createdAt
            cursor.isNull(offset + 8) ? null : memberTypeConverter.convertToEntityProperty(cursor.getString(offset + 8)), // memberType
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // chatRoomId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nickNames
            cursor.getInt(offset + 11), // serial
            cursor.getShort(offset + 12) != 0, // enableSpeakLimit
            cursor.getShort(offset + 13) != 0, // isAdmin
            cursor.getShort(offset + 14) != 0, // online
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // onlineDevice
            cursor.getInt(offset + 16) // grade
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoomMember entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTrueName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setServant(cursor.getShort(offset + 5) != 0);
        entity.setCurrent(cursor.getShort(offset + 6) != 0);
        entity.setCreatedAt(cursor.getLong(offset + 7));
        entity.setMemberType(cursor.isNull(offset + 8) ? null : memberTypeConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setChatRoomId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setNickNames(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSerial(cursor.getInt(offset + 11));
        entity.setEnableSpeakLimit(cursor.getShort(offset + 12) != 0);
        entity.setIsAdmin(cursor.getShort(offset + 13) != 0);
        entity.setOnline(cursor.getShort(offset + 14) != 0);
        entity.setOnlineDevice(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGrade(cursor.getInt(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(RoomMember entity, long rowId) {
        // Stores the rowid SQLite assigned on insert in the entity, so later updates and deletes
        // target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RoomMember entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomMember entity) {
        // True once an id is present, for example after an insert has set one through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Returns the members whose CHAT_ROOM_ID equals chatRoomId. The query is built under the DAO's
     * lock only the first time, with eq(null) standing as parameter 0. Each call then takes a
     * thread-local copy through forCurrentThread and sets that parameter, so threads do not
     * overwrite each other's room id. For example, calling with 7 runs the cached query with
     * CHAT_ROOM_ID equal to 7.
     */
    public List<RoomMember> _queryChatRoomEntity_Members(Long chatRoomId) {
        synchronized (this) {
            if (chatRoomEntity_MembersQuery == null) {
                QueryBuilder<RoomMember> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ChatRoomId.eq(null));
                chatRoomEntity_MembersQuery = queryBuilder.build();
            }
        }
        Query<RoomMember> query = chatRoomEntity_MembersQuery.forCurrentThread();
        query.setParameter(0, chatRoomId);
        return query.list();
    }
}
