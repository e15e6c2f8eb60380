/*
 * Maps EmojiEntity objects to rows of the thirteen-column EMOJI_ENTITY SQLite table for greenDAO's
 * AbstractDao, and adds a lookup of all rows that share a PACKET_ID value. Schema creation,
 * binding into prepared statements and rebuilding from cursors follow one column order shared by
 * Properties, the CREATE statement, the cursor offsets and the bind indices minus one. The lookup
 * builds its query once, caches it in a field under a lock, and takes a per-thread copy of it on
 * each call before binding the packet id. A new row id from an insert is written back through
 * updateKeyAfterInsert.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.emoji.EmojiEntity;

import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** DAO for table "EMOJI_ENTITY". */
public class EmojiEntityDao extends AbstractDao<EmojiEntity, Long> {

    public static final String TABLENAME = "EMOJI_ENTITY";

    /**
     * Ordinals 0 to 12 match column positions and cursor offsets; bind indices are one higher, so
     * SortId at ordinal 12 binds at 13.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        /**
         * A boxed Long, so PACKET_ID accepts NULL, unlike the primitive long columns; the packet
         * lookup below filters on this column.
         */
        public final static Property PacketId = new Property(2, Long.class, "packetId", false, "PACKET_ID");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Illegal = new Property(5, int.class, "illegal", false, "ILLEGAL");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property ChatServerId = new Property(7, long.class, "chatServerId", false, "CHAT_SERVER_ID");
        public final static Property Source = new Property(8, int.class, "source", false, "SOURCE");
        public final static Property State = new Property(9, int.class, "state", false, "STATE");
        public final static Property FileSize = new Property(10, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property LocalUrl = new Property(11, String.class, "localUrl", false, "LOCAL_URL");
        public final static Property SortId = new Property(12, int.class, "sortId", false, "SORT_ID");
    }

    /**
     * Built on the first call to the packet lookup and reused afterwards; access to this field is
     * guarded by synchronizing on the DAO.
     */
    private Query<EmojiEntity> emojiPacketEntity_EmojiEntityListQuery;

    public EmojiEntityDao(DaoConfig config) {
        super(config);
    }

    public EmojiEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Every column from a primitive field, including the int ones, is INTEGER NOT NULL; URL,
     * PACKET_ID, NAME, USER_NAME and LOCAL_URL accept NULL. Passing ifNotExists true makes the
     * call harmless when the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"PACKET_ID\" INTEGER," + // 2: packetId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"NAME\" TEXT," + // 4: name
                "\"ILLEGAL\" INTEGER NOT NULL ," + // 5: illegal
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"CHAT_SERVER_ID\" INTEGER NOT NULL ," + // 7: chatServerId
                "\"SOURCE\" INTEGER NOT NULL ," + // 8: source
                "\"STATE\" INTEGER NOT NULL ," + // 9: state
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 10: fileSize
                "\"LOCAL_URL\" TEXT," + // 11: localUrl
                "\"SORT_ID\" INTEGER NOT NULL );"); // 12: sortId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiEntity entity) {
        // Clears leftovers from a previous entity on a reused statement, so each nullable field
        // skipped below is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Without an id, parameter 1 stays NULL and SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        Long packetId = entity.getPacketId();
        // A null packetId leaves PACKET_ID as NULL in the row.
        if (packetId != null) {
            stmt.bindLong(3, packetId);
        }
        stmt.bindLong(4, entity.getCreateTime());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        // int fields such as illegal, source, state and sortId are widened to long for binding and
        // read back with getInt.
        stmt.bindLong(6, entity.getIllegal());

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
        stmt.bindLong(8, entity.getChatServerId());
        stmt.bindLong(9, entity.getSource());
        stmt.bindLong(10, entity.getState());
        stmt.bindLong(11, entity.getFileSize());

        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(12, localUrl);
        }
        stmt.bindLong(13, entity.getSortId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        Long packetId = entity.getPacketId();
        if (packetId != null) {
            stmt.bindLong(3, packetId);
        }
        stmt.bindLong(4, entity.getCreateTime());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getIllegal());

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
        stmt.bindLong(8, entity.getChatServerId());
        stmt.bindLong(9, entity.getSource());
        stmt.bindLong(10, entity.getState());
        stmt.bindLong(11, entity.getFileSize());

        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(12, localUrl);
        }
        stmt.bindLong(13, entity.getSortId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmojiEntity readEntity(Cursor cursor, int offset) {
        EmojiEntity entity = new EmojiEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // packetId
            cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // illegal
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.getLong(offset + 7), // chatServerId
            cursor.getInt(offset + 8), // source
            cursor.getInt(offset + 9), // state
            cursor.getLong(offset + 10), // fileSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // localUrl
            cursor.getInt(offset + 12) // sortId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmojiEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPacketId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIllegal(cursor.getInt(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChatServerId(cursor.getLong(offset + 7));
        entity.setSource(cursor.getInt(offset + 8));
        entity.setState(cursor.getInt(offset + 9));
        entity.setFileSize(cursor.getLong(offset + 10));
        entity.setLocalUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSortId(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmojiEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmojiEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Returns every row whose PACKET_ID equals packetId, for example all rows stored with packet 5
     * when called with 5. A null argument compares PACKET_ID = NULL in SQL, which matches no rows.
     */
    public List<EmojiEntity> _queryEmojiPacketEntity_EmojiEntityList(Long packetId) {
        // The lock keeps two threads from building and assigning the shared query at the same
        // time.
        synchronized (this) {
            if (emojiPacketEntity_EmojiEntityListQuery == null) {
                QueryBuilder<EmojiEntity> queryBuilder = queryBuilder();
                // The null given to eq is only a placeholder parameter; the real value is bound
                // per call through setParameter.
                queryBuilder.where(Properties.PacketId.eq(null));
                emojiPacketEntity_EmojiEntityListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance bound to this thread, so setting the parameter
        // here does not affect the same query used on other threads.
        Query<EmojiEntity> query = emojiPacketEntity_EmojiEntityListQuery.forCurrentThread();
        // Parameter index 0 is the single placeholder from the where clause above.
        query.setParameter(0, packetId);
        return query.list();
    }
}
