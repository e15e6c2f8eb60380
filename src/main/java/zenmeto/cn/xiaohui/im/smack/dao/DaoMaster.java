/*
 * Sets up the SQLite schema for twenty entity tables through greenDAO and hands out sessions over
 * it. The constructors register each DAO class with the base master, which builds one DaoConfig
 * per class in daoConfigMap. newSession passes that map to DaoSession, which copies each config.
 * The nested helpers decide what happens when Android opens the database file: OpenHelper creates
 * all tables when the file is first created, and DevOpenHelper also rebuilds them when the version
 * rises. createAllTables and dropAllTables list the same DAOs as the constructor; a DAO registered
 * without its table being created would have no table to query.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 47): init DB, create DB tables
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers as the database version. Raising it makes Android call onUpgrade
     * on an existing file: a file at 47 opened with 48 runs onUpgrade(db, 47, 48), which in
     * DevOpenHelper drops and recreates all twenty tables and loses their rows.
     */
    public static final int SCHEMA_VERSION = 47;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each CREATE TABLE gets IF NOT EXISTS, so the call can be repeated
        // on a database that already holds some of these tables. onCreate passes false because the
        // file is new.
        DataAnalystBeanDao.createTable(db, ifNotExists);
        EmojiEntityDao.createTable(db, ifNotExists);
        EmojiPacketEntityDao.createTable(db, ifNotExists);
        AVCallHistoryDao.createTable(db, ifNotExists);
        AssociateAccountDao.createTable(db, ifNotExists);
        ChatConversationDao.createTable(db, ifNotExists);
        ChatHistoryDao.createTable(db, ifNotExists);
        ChatRoomEntityDao.createTable(db, ifNotExists);
        DestoryChatMsgDao.createTable(db, ifNotExists);
        DomainHistoryInfoDao.createTable(db, ifNotExists);
        EmailInfoDao.createTable(db, ifNotExists);
        GroupChatUserInfoDao.createTable(db, ifNotExists);
        IMContactDao.createTable(db, ifNotExists);
        MultiMsgForwardDataInfoDao.createTable(db, ifNotExists);
        MultiMsgForwardInfoDao.createTable(db, ifNotExists);
        ReaderOfReaderEntityDao.createTable(db, ifNotExists);
        ReaderOfSenderEntityDao.createTable(db, ifNotExists);
        RoomMemberDao.createTable(db, ifNotExists);
        SyncDeleteEntityDao.createTable(db, ifNotExists);
        XmppAccountStreamDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of raising an SQL error, which
        // lets onUpgrade run on a database that lacks some of these tables.
        DataAnalystBeanDao.dropTable(db, ifExists);
        EmojiEntityDao.dropTable(db, ifExists);
        EmojiPacketEntityDao.dropTable(db, ifExists);
        AVCallHistoryDao.dropTable(db, ifExists);
        AssociateAccountDao.dropTable(db, ifExists);
        ChatConversationDao.dropTable(db, ifExists);
        ChatHistoryDao.dropTable(db, ifExists);
        ChatRoomEntityDao.dropTable(db, ifExists);
        DestoryChatMsgDao.dropTable(db, ifExists);
        DomainHistoryInfoDao.dropTable(db, ifExists);
        EmailInfoDao.dropTable(db, ifExists);
        GroupChatUserInfoDao.dropTable(db, ifExists);
        IMContactDao.dropTable(db, ifExists);
        MultiMsgForwardDataInfoDao.dropTable(db, ifExists);
        MultiMsgForwardInfoDao.dropTable(db, ifExists);
        ReaderOfReaderEntityDao.dropTable(db, ifExists);
        ReaderOfSenderEntityDao.dropTable(db, ifExists);
        RoomMemberDao.dropTable(db, ifExists);
        SyncDeleteEntityDao.dropTable(db, ifExists);
        XmppAccountStreamDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first, as the
        // stored version requires, so the tables exist before the master is built on it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface so both constructors
        // share the registration below.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // The base class stores db and the schema version. Registration must follow so that
        // daoConfigMap holds an entry for every DAO class that DaoSession looks up.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DataAnalystBeanDao.class);
        registerDaoClass(EmojiEntityDao.class);
        registerDaoClass(EmojiPacketEntityDao.class);
        registerDaoClass(AVCallHistoryDao.class);
        registerDaoClass(AssociateAccountDao.class);
        registerDaoClass(ChatConversationDao.class);
        registerDaoClass(ChatHistoryDao.class);
        registerDaoClass(ChatRoomEntityDao.class);
        registerDaoClass(DestoryChatMsgDao.class);
        registerDaoClass(DomainHistoryInfoDao.class);
        registerDaoClass(EmailInfoDao.class);
        registerDaoClass(GroupChatUserInfoDao.class);
        registerDaoClass(IMContactDao.class);
        registerDaoClass(MultiMsgForwardDataInfoDao.class);
        registerDaoClass(MultiMsgForwardInfoDao.class);
        registerDaoClass(ReaderOfReaderEntityDao.class);
        registerDaoClass(ReaderOfSenderEntityDao.class);
        registerDaoClass(RoomMemberDao.class);
        registerDaoClass(SyncDeleteEntityDao.class);
        registerDaoClass(XmppAccountStreamDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope keeps one cached entity instance per key for the life of the returned
        // session. Each call builds a new DaoSession with its own copies of the configs.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example None to turn off entity caching for
        // this session.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            // The helper calls onCreate only when the database file is first created, which is why
            // tables are created without IF NOT EXISTS.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Only the version numbers are logged; the tables are not migrated. Every table is
            // dropped, and then onCreate recreates an empty schema, so all stored rows are lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
