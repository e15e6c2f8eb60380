/*
 * Maps EmojiPacketEntity objects to rows of the EMOJI_PACKET_ENTITY table through greenDAO's
 * AbstractDao, keyed by a nullable Long packet id. Several places describe the same fourteen
 * columns: the Properties ordinals, the CREATE TABLE column order, the 1-based bind positions in
 * both bindValues overloads, and the cursor offsets in readKey and readEntity. A column that is
 * added or moved must be changed in all of them together. When an entity is inserted without a
 * key, SQLite assigns the id and updateKeyAfterInsert copies it back into the entity. Entities
 * attached through a session receive that session in attachEntity.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.emoji.EmojiPacketEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EmojiPacketEntityDao extends AbstractDao<EmojiPacketEntity, Long> {

    public static final String TABLENAME = "EMOJI_PACKET_ENTITY";

    /**
     * Properties of entity EmojiPacketEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, as the true flag marks; it is stored in _id, which is
         * declared INTEGER PRIMARY KEY and so aliases SQLite's rowid.
         */
        public final static Property PacketId = new Property(0, Long.class, "packetId", true, "_id");
        public final static Property LoadId = new Property(1, int.class, "loadId", false, "LOAD_ID");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property IconUrl = new Property(4, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Illegal = new Property(5, int.class, "illegal", false, "ILLEGAL");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property ChatServerId = new Property(7, long.class, "chatServerId", false, "CHAT_SERVER_ID");
        public final static Property Source = new Property(8, int.class, "source", false, "SOURCE");
        public final static Property State = new Property(9, int.class, "state", false, "STATE");
        public final static Property Count = new Property(10, int.class, "count", false, "COUNT");
        public final static Property FileSize = new Property(11, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property IconSize = new Property(12, long.class, "iconSize", false, "ICON_SIZE");
        /**
         * The boolean is stored in an INTEGER column as 1 or 0; bindValues writes it that way and
         * readEntity reads it back.
         */
        public final static Property IsNeedSync = new Property(13, boolean.class, "isNeedSync", false, "IS_NEED_SYNC");
    }

    /**
     * Session handed to each attached entity; it stays null when the one-argument constructor is
     * used, so attachEntity then passes null.
     */
    private DaoSession daoSession;


    public EmojiPacketEntityDao(DaoConfig config) {
        super(config);
    }
    
    public EmojiPacketEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is also used when the index is created, so both statements tolerate
        // existing objects when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_PACKET_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: packetId
                "\"LOAD_ID\" INTEGER NOT NULL ," + // 1: loadId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"NAME\" TEXT NOT NULL ," + // 3: name
                "\"ICON_URL\" TEXT," + // 4: iconUrl
                "\"ILLEGAL\" INTEGER NOT NULL ," + // 5: illegal
                "\"USER_NAME\" TEXT NOT NULL ," + // 6: userName
                "\"CHAT_SERVER_ID\" INTEGER NOT NULL ," + // 7: chatServerId
                "\"SOURCE\" INTEGER NOT NULL ," + // 8: source
                "\"STATE\" INTEGER NOT NULL ," + // 9: state
                "\"COUNT\" INTEGER NOT NULL ," + // 10: count
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 11: fileSize
                "\"ICON_SIZE\" INTEGER NOT NULL ," + // 12: iconSize
                "\"IS_NEED_SYNC\" INTEGER NOT NULL );"); // 13: isNeedSync
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EMOJI_PACKET_ENTITY__id" +
                " ON \"EMOJI_PACKET_ENTITY\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_PACKET_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiPacketEntity entity) {
        // Previous bindings are cleared because greenDAO reuses compiled statements. packetId and
        // iconUrl are bound only when non-null, so without clearing a skipped slot would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long packetId = entity.getPacketId();
        // A null key leaves position 1 as NULL, so SQLite assigns the next rowid;
        // updateKeyAfterInsert then stores it in the entity.
        if (packetId != null) {
            stmt.bindLong(1, packetId);
        }
        stmt.bindLong(2, entity.getLoadId());
        stmt.bindLong(3, entity.getCreateTime());
        // Bind positions are the ordinal plus one: name has ordinal 3 and binds at 4.
        stmt.bindString(4, entity.getName());
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }
        stmt.bindLong(6, entity.getIllegal());
        stmt.bindString(7, entity.getUserName());
        stmt.bindLong(8, entity.getChatServerId());
        stmt.bindLong(9, entity.getSource());
        stmt.bindLong(10, entity.getState());
        stmt.bindLong(11, entity.getCount());
        stmt.bindLong(12, entity.getFileSize());
        stmt.bindLong(13, entity.getIconSize());
        // true binds 1 and false binds 0, matching the getShort(...) != 0 test used on read.
        stmt.bindLong(14, entity.getIsNeedSync() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiPacketEntity entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both
        // overloads must keep identical positions and null handling.
        stmt.clearBindings();
 
        Long packetId = entity.getPacketId();
        if (packetId != null) {
            stmt.bindLong(1, packetId);
        }
        stmt.bindLong(2, entity.getLoadId());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindString(4, entity.getName());
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }
        stmt.bindLong(6, entity.getIllegal());
        stmt.bindString(7, entity.getUserName());
        stmt.bindLong(8, entity.getChatServerId());
        stmt.bindLong(9, entity.getSource());
        stmt.bindLong(10, entity.getState());
        stmt.bindLong(11, entity.getCount());
        stmt.bindLong(12, entity.getFileSize());
        stmt.bindLong(13, entity.getIconSize());
        stmt.bindLong(14, entity.getIsNeedSync() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the cursor. offset lets the
        // entity's columns start anywhere in a wider row, so offset 5 reads the key from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EmojiPacketEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+13 in ordinal order. Only
        // packetId and iconUrl are checked for NULL, matching the two nullable columns in the
        // schema.
        EmojiPacketEntity entity = new EmojiPacketEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // packetId
            cursor.getInt(offset + 1), // loadId
            cursor.getLong(offset + 2), // createTime
            cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconUrl
            cursor.getInt(offset + 5), // illegal
            cursor.getString(offset + 6), // userName
            cursor.getLong(offset + 7), // chatServerId
            cursor.getInt(offset + 8), // source
            cursor.getInt(offset + 9), // state
            cursor.getInt(offset + 10), // count
            cursor.getLong(offset + 11), // fileSize
            cursor.getLong(offset + 12), // iconSize
            cursor.getShort(offset + 13) != 0 // isNeedSync
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmojiPacketEntity entity, int offset) {
        // Refills an existing instance instead of allocating a new one, using the same column
        // offsets as the constructing overload.
        entity.setPacketId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoadId(cursor.getInt(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setName(cursor.getString(offset + 3));
        entity.setIconUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIllegal(cursor.getInt(offset + 5));
        entity.setUserName(cursor.getString(offset + 6));
        entity.setChatServerId(cursor.getLong(offset + 7));
        entity.setSource(cursor.getInt(offset + 8));
        entity.setState(cursor.getInt(offset + 9));
        entity.setCount(cursor.getInt(offset + 10));
        entity.setFileSize(cursor.getLong(offset + 11));
        entity.setIconSize(cursor.getLong(offset + 12));
        entity.setIsNeedSync(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EmojiPacketEntity entity, long rowId) {
        // rowId is the value SQLite assigned on insert; because _id is an INTEGER PRIMARY KEY it
        // equals the key, so it is written back into the entity and returned.
        entity.setPacketId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EmojiPacketEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPacketId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiPacketEntity entity) {
        // An entity counts as keyed only once packetId is set; unlike getKey, entity must be
        // non-null here.
        return entity.getPacketId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity type.
        return true;
    }
    
    @Override
    protected final void attachEntity(EmojiPacketEntity entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so the entity gets the session stored by the two-argument
        // constructor.
        entity.__setDaoSession(daoSession);
    }

}
