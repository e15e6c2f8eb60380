/*
 * Maps EmailInfo objects to rows of the twelve-column EMAIL_INFO SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the two bindValues overloads write an
 * entity's fields into a prepared statement, and readKey and both readEntity methods rebuild keys
 * or entities from a cursor. Strings and the id may be NULL, the long fields are NOT NULL, and the
 * two boolean flags are stored as INTEGER 1 or 0. Property ordinals, CREATE column order, cursor
 * offsets and bind indices minus one must stay in step, and updateKeyAfterInsert writes a newly
 * assigned row id back into the entity.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import zenmeto.com.xhdatabaselib.entity.im.EmailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "EMAIL_INFO". */
public class EmailInfoDao extends AbstractDao<EmailInfo, Long> {

    public static final String TABLENAME = "EMAIL_INFO";

    /**
     * Each ordinal is the column's position in the table and its cursor offset, and one less than
     * its bind index; for example ReceiveEmailId has ordinal 11 and binds at 12.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EmailId = new Property(1, String.class, "emailId", false, "EMAIL_ID");
        public final static Property ChatServerId = new Property(2, long.class, "chatServerId", false, "CHAT_SERVER_ID");
        public final static Property ImUserId = new Property(3, String.class, "imUserId", false, "IM_USER_ID");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property MailAccount = new Property(5, String.class, "mailAccount", false, "MAIL_ACCOUNT");
        public final static Property SendFrom = new Property(6, String.class, "sendFrom", false, "SEND_FROM");
        public final static Property ContentDes = new Property(7, String.class, "contentDes", false, "CONTENT_DES");
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
        /**
         * The boolean flags have no boolean column type in SQLite and are stored as INTEGER 1 or
         * 0.
         */
        public final static Property IsTop = new Property(9, boolean.class, "isTop", false, "IS_TOP");
        public final static Property IsRead = new Property(10, boolean.class, "isRead", false, "IS_READ");
        public final static Property ReceiveEmailId = new Property(11, String.class, "receiveEmailId", false, "RECEIVE_EMAIL_ID");
    }

    public EmailInfoDao(DaoConfig config) {
        super(config);
    }

    public EmailInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * CHAT_SERVER_ID, TIME, IS_TOP and IS_READ are NOT NULL because they come from primitive
     * fields; the text columns accept NULL. _id as INTEGER PRIMARY KEY lets SQLite assign the key
     * when NULL is inserted.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMAIL_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EMAIL_ID\" TEXT," + // 1: emailId
                "\"CHAT_SERVER_ID\" INTEGER NOT NULL ," + // 2: chatServerId
                "\"IM_USER_ID\" TEXT," + // 3: imUserId
                "\"IMG_URL\" TEXT," + // 4: imgUrl
                "\"MAIL_ACCOUNT\" TEXT," + // 5: mailAccount
                "\"SEND_FROM\" TEXT," + // 6: sendFrom
                "\"CONTENT_DES\" TEXT," + // 7: contentDes
                "\"TIME\" INTEGER NOT NULL ," + // 8: time
                "\"IS_TOP\" INTEGER NOT NULL ," + // 9: isTop
                "\"IS_READ\" INTEGER NOT NULL ," + // 10: isRead
                "\"RECEIVE_EMAIL_ID\" TEXT);"); // 11: receiveEmailId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMAIL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailInfo entity) {
        // The statement may be reused, so bindings are cleared first; any string left null below
        // is then NULL in the row rather than the previous entity's text.
        stmt.clearBindings();

        Long id = entity.getId();
        // An entity without an id leaves parameter 1 unbound, so SQLite chooses the row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String emailId = entity.getEmailId();
        if (emailId != null) {
            stmt.bindString(2, emailId);
        }
        // Primitive long, bound every time with no null check.
        stmt.bindLong(3, entity.getChatServerId());

        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(4, imUserId);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String mailAccount = entity.getMailAccount();
        if (mailAccount != null) {
            stmt.bindString(6, mailAccount);
        }

        String sendFrom = entity.getSendFrom();
        if (sendFrom != null) {
            stmt.bindString(7, sendFrom);
        }

        String contentDes = entity.getContentDes();
        if (contentDes != null) {
            stmt.bindString(8, contentDes);
        }
        stmt.bindLong(9, entity.getTime());
        // Booleans become 1L for true and 0L for false, so isTop true writes 1 into IS_TOP.
        stmt.bindLong(10, entity.getIsTop() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsRead() ? 1L : 0L);

        String receiveEmailId = entity.getReceiveEmailId();
        if (receiveEmailId != null) {
            stmt.bindString(12, receiveEmailId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmailInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String emailId = entity.getEmailId();
        if (emailId != null) {
            stmt.bindString(2, emailId);
        }
        stmt.bindLong(3, entity.getChatServerId());

        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(4, imUserId);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String mailAccount = entity.getMailAccount();
        if (mailAccount != null) {
            stmt.bindString(6, mailAccount);
        }

        String sendFrom = entity.getSendFrom();
        if (sendFrom != null) {
            stmt.bindString(7, sendFrom);
        }

        String contentDes = entity.getContentDes();
        if (contentDes != null) {
            stmt.bindString(8, contentDes);
        }
        stmt.bindLong(9, entity.getTime());
        stmt.bindLong(10, entity.getIsTop() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsRead() ? 1L : 0L);

        String receiveEmailId = entity.getReceiveEmailId();
        if (receiveEmailId != null) {
            stmt.bindString(12, receiveEmailId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmailInfo readEntity(Cursor cursor, int offset) {
        EmailInfo entity = new EmailInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // emailId
            cursor.getLong(offset + 2), // chatServerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imUserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mailAccount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sendFrom
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // contentDes
            cursor.getLong(offset + 8), // time
            cursor.getShort(offset + 9) != 0, // isTop
            cursor.getShort(offset + 10) != 0, // isRead
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // receiveEmailId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmailInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmailId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatServerId(cursor.getLong(offset + 2));
        entity.setImUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMailAccount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendFrom(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContentDes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
        // Reverses the 1/0 encoding from bindValues: non-zero means true.
        entity.setIsTop(cursor.getShort(offset + 9) != 0);
        entity.setIsRead(cursor.getShort(offset + 10) != 0);
        entity.setReceiveEmailId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmailInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmailInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmailInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
