/*
 * Implements the abstract chat database: it creates the CHAT_HISTORY table and its three indexes
 * on a fresh file, and checks on each open that the table on disk matches the expected columns,
 * indexes and foreign keys. createOpenHelper wires a RoomOpenHelper delegate whose callbacks
 * create, drop, pre-migrate, validate and open the database, passing each event on to registered
 * callbacks. The invalidation tracker watches CHAT_HISTORY so observers learn of writes.
 * chatHistoryDao lazily builds one DAO that every caller shares, and clearAllTables empties the
 * table and compacts the file.
 */
package zenmeto.cn.xiaohui.im.database.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zenmeto.cn.xiaohui.im.database.room.dao.ChatHistoryDao;
import zenmeto.cn.xiaohui.im.database.room.dao.ChatHistoryDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AbstractChatDatabase_Impl extends AbstractChatDatabase {
  // Volatile, paired with the synchronized block in chatHistoryDao, so the DAO is built once and
  // published fully to other threads.
  private volatile ChatHistoryDao _chatHistoryDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views; only
    // CHAT_HISTORY is tracked, so writes to it notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CHAT_HISTORY");
  }

  @Override
  public ChatHistoryDao chatHistoryDao() {
    // Fast path: once the DAO exists it is returned without taking the lock.
    if (_chatHistoryDao != null) {
      return _chatHistoryDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock on this database, because another thread may have built the DAO
        // after the first check.
        if(_chatHistoryDao == null) {
          _chatHistoryDao = new ChatHistoryDao_Impl(this);
        }
        return _chatHistoryDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the builder in AbstractChatDatabase does not
    // allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction that commits only if setTransactionSuccessful is reached;
      // an exception from execSQL leaves it uncommitted.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CHAT_HISTORY`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens whether or not the delete committed; a FULL checkpoint
      // moves write-ahead log pages into the main file before VACUUM, and the cursor is closed at
      // once because its result is not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when the caller holds an outer transaction the
      // rows are still deleted but the file is not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 42 matches the @Database version; the first string passed after the
    // delegate must equal the identity hash that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(42) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and types here must match the expected map in onValidateSchema exactly;
        // READ_STATUS, NET_WORK_READ_STATUS and READ_USER_NUM are the only NOT NULL columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CHAT_HISTORY` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_NAME` TEXT, `DOMAIN` TEXT, `USER_AT_DOMAIN` TEXT, `TARGET` TEXT, `TARGET_NICK_NAME` TEXT, `TO` TEXT, `FROM` TEXT, `BODY` TEXT, `CREATE_TIME` INTEGER, `DESTORY_TIME` INTEGER, `LOCAL_TIME` INTEGER, `EXTEND_DATA` TEXT, `CHAT_TYPE` TEXT, `IM_MESSAGE_STATUS` TEXT, `STANZA_ID` TEXT, `JG_MESSAGE_SERVER_ID` INTEGER, `LOCAL_IMAGE_PATH` TEXT, `LOCAL_THUMB_IMAGE_PATH` TEXT, `LOCAL_FILE_PATH` TEXT, `FROM_AVATAR` TEXT, `FROM_COMPANY_ID` TEXT, `FROM_XH_ID` TEXT, `FROM_GROUP_NAME` TEXT, `SUBJECT_ID` INTEGER, `MESSAGE_TYPE` TEXT, `LOCAL_FILE_NAME` TEXT, `LOCAL_FILE_SIZE` INTEGER, `CHATLET_REQUESTING` INTEGER, `WITHDRAW_TIP` TEXT, `WITHDRAW_TIME` INTEGER, `SEND_FROM_XIAOHUI` INTEGER, `SEND_SUCC_CALLBACK_URL` TEXT, `CHAT_MSG_TYPE` TEXT, `CALL_ID` TEXT, `MULTI_CHAT_TYPE` TEXT, `READ_STATUS` INTEGER NOT NULL, `NET_WORK_READ_STATUS` INTEGER NOT NULL, `QUOTE_MESSAGE_ID_ONE` TEXT, `QUOTE_MESSAGE_ID_TWO` TEXT, `QUOTE_MESSAGE_ID_THREE` TEXT, `READ_USER_DATAS` TEXT, `READ_USER_NUM` INTEGER NOT NULL)");
        // Each index created here must appear with the same name, column and order in the index
        // set checked by onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CHAT_HISTORY__id` ON `CHAT_HISTORY` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CHAT_HISTORY_TARGET` ON `CHAT_HISTORY` (`TARGET`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CHAT_HISTORY_STANZA_ID` ON `CHAT_HISTORY` (`STANZA_ID`)");
        // room_master_table keeps the identity hash under id 42; RoomOpenHelper compares it on
        // later opens to detect a schema change made without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '296e6a12221b21549568ecc736f038f3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when the database is rebuilt instead of migrated; the table is dropped first,
        // then each callback is told of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `CHAT_HISTORY`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and before callbacks run, so both can use the
        // open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run; this schema defines no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 43 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsCHATHISTORY = new HashMap<String, TableInfo.Column>(43);
        // Primary key position 1 marks _id as the only key column; notNull is false because the
        // CREATE statement declares it without NOT NULL.
        _columnsCHATHISTORY.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("USER_NAME", new TableInfo.Column("USER_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("DOMAIN", new TableInfo.Column("DOMAIN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("USER_AT_DOMAIN", new TableInfo.Column("USER_AT_DOMAIN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("TARGET", new TableInfo.Column("TARGET", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("TARGET_NICK_NAME", new TableInfo.Column("TARGET_NICK_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("TO", new TableInfo.Column("TO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("FROM", new TableInfo.Column("FROM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("BODY", new TableInfo.Column("BODY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("DESTORY_TIME", new TableInfo.Column("DESTORY_TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("LOCAL_TIME", new TableInfo.Column("LOCAL_TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("EXTEND_DATA", new TableInfo.Column("EXTEND_DATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("CHAT_TYPE", new TableInfo.Column("CHAT_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("IM_MESSAGE_STATUS", new TableInfo.Column("IM_MESSAGE_STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("STANZA_ID", new TableInfo.Column("STANZA_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("JG_MESSAGE_SERVER_ID", new TableInfo.Column("JG_MESSAGE_SERVER_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("LOCAL_IMAGE_PATH", new TableInfo.Column("LOCAL_IMAGE_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("LOCAL_THUMB_IMAGE_PATH", new TableInfo.Column("LOCAL_THUMB_IMAGE_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("LOCAL_FILE_PATH", new TableInfo.Column("LOCAL_FILE_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("FROM_AVATAR", new TableInfo.Column("FROM_AVATAR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("FROM_COMPANY_ID", new TableInfo.Column("FROM_COMPANY_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("FROM_XH_ID", new TableInfo.Column("FROM_XH_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("FROM_GROUP_NAME", new TableInfo.Column("FROM_GROUP_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("SUBJECT_ID", new TableInfo.Column("SUBJECT_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("MESSAGE_TYPE", new TableInfo.Column("MESSAGE_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("LOCAL_FILE_NAME", new TableInfo.Column("LOCAL_FILE_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("LOCAL_FILE_SIZE", new TableInfo.Column("LOCAL_FILE_SIZE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("CHATLET_REQUESTING", new TableInfo.Column("CHATLET_REQUESTING", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("WITHDRAW_TIP", new TableInfo.Column("WITHDRAW_TIP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("WITHDRAW_TIME", new TableInfo.Column("WITHDRAW_TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("SEND_FROM_XIAOHUI", new TableInfo.Column("SEND_FROM_XIAOHUI", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("SEND_SUCC_CALLBACK_URL", new TableInfo.Column("SEND_SUCC_CALLBACK_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("CHAT_MSG_TYPE", new TableInfo.Column("CHAT_MSG_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("CALL_ID", new TableInfo.Column("CALL_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("MULTI_CHAT_TYPE", new TableInfo.Column("MULTI_CHAT_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true must match the NOT NULL in createAllTables; any difference makes the equals
        // check below fail.
        _columnsCHATHISTORY.put("READ_STATUS", new TableInfo.Column("READ_STATUS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("NET_WORK_READ_STATUS", new TableInfo.Column("NET_WORK_READ_STATUS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("QUOTE_MESSAGE_ID_ONE", new TableInfo.Column("QUOTE_MESSAGE_ID_ONE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("QUOTE_MESSAGE_ID_TWO", new TableInfo.Column("QUOTE_MESSAGE_ID_TWO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("QUOTE_MESSAGE_ID_THREE", new TableInfo.Column("QUOTE_MESSAGE_ID_THREE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("READ_USER_DATAS", new TableInfo.Column("READ_USER_DATAS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATHISTORY.put("READ_USER_NUM", new TableInfo.Column("READ_USER_NUM", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCHATHISTORY = new HashSet<TableInfo.ForeignKey>(0);
        // All three indexes are non-unique, single-column and ascending, with names matching the
        // CREATE INDEX statements.
        final HashSet<TableInfo.Index> _indicesCHATHISTORY = new HashSet<TableInfo.Index>(3);
        _indicesCHATHISTORY.add(new TableInfo.Index("index_CHAT_HISTORY__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesCHATHISTORY.add(new TableInfo.Index("index_CHAT_HISTORY_TARGET", false, Arrays.asList("TARGET"), Arrays.asList("ASC")));
        _indicesCHATHISTORY.add(new TableInfo.Index("index_CHAT_HISTORY_STANZA_ID", false, Arrays.asList("STANZA_ID"), Arrays.asList("ASC")));
        final TableInfo _infoCHATHISTORY = new TableInfo("CHAT_HISTORY", _columnsCHATHISTORY, _foreignKeysCHATHISTORY, _indicesCHATHISTORY);
        // Reads the live table's columns, foreign keys and indexes from the open database so they
        // can be compared with the expected layout.
        final TableInfo _existingCHATHISTORY = TableInfo.read(_db, "CHAT_HISTORY");
        // On any difference the result carries the expected and found layouts as text;
        // RoomOpenHelper then refuses to open the database.
        if (! _infoCHATHISTORY.equals(_existingCHATHISTORY)) {
          return new RoomOpenHelper.ValidationResult(false, "CHAT_HISTORY(zenmeto.cn.xiaohui.im.database.room.entity.ChatHistoryEntity).\n"
                  + " Expected:\n" + _infoCHATHISTORY + "\n"
                  + " Found:\n" + _existingCHATHISTORY);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "296e6a12221b21549568ecc736f038f3", "88b421260d6e475735a873e6fe917069");
    // The file name comes from the builder's configuration, chat.db here, and the callback built
    // above drives creation, migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from whatever factory the configuration carries; no connection is opened
    // until it is first used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the converter classes it needs, so Room can match them against
    // converter instances supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChatHistoryDao.class, ChatHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so upgrades rely only on migrations added to the builder,
    // here MIGRATION_41_42.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
