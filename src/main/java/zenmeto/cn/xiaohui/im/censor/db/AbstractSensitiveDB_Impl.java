/*
 * Concrete Room database for the sensitive_message table. createOpenHelper wires a RoomOpenHelper
 * whose delegate creates the table, drops it on destructive migration, forwards lifecycle events
 * to registered callbacks and checks on each open that the on-disk table matches the entity.
 * createInvalidationTracker names the table Room watches for changes, clearAllTables empties it,
 * and sensitiveDao hands out one lazily created SensitiveDao_Impl bound to this database.
 */
package zenmeto.cn.xiaohui.im.censor.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class AbstractSensitiveDB_Impl extends AbstractSensitiveDB {
  // Cached DAO; volatile so the unlocked null check in sensitiveDao() sees a fully constructed
  // object.
  private volatile SensitiveDao _sensitiveDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must equal the @Database version. The same identity hash is passed twice
    // below, as the current and the legacy hash that RoomOpenHelper checks against
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // messageId is the NOT NULL primary key and the other two columns allow NULL, matching the
        // nullability checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sensitive_message` (`messageId` TEXT NOT NULL, `userId` TEXT, `body` TEXT, PRIMARY KEY(`messageId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in row 1 so later opens can compare it with the hash
        // given to RoomOpenHelper; a mismatch stops the open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(1, '741912961babdc1214bc0118d7c3b2d9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `sensitive_message`");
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
        // The database reference and invalidation tracker are set before the callbacks run.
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
        // Removes Room's FTS sync triggers before a migration; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSensitiveMessage = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, SQL type, notNull, primary-key position (1 is the first key
        // column, 0 means not in the key), default value and origin.
        _columnsSensitiveMessage.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensitiveMessage.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensitiveMessage.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensitiveMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensitiveMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensitiveMessage = new TableInfo("sensitive_message", _columnsSensitiveMessage, _foreignKeysSensitiveMessage, _indicesSensitiveMessage);
        final TableInfo _existingSensitiveMessage = TableInfo.read(_db, "sensitive_message");
        // A false result carries the expected and found table descriptions, and Room then refuses
        // to open the database with that message.
        if (! _infoSensitiveMessage.equals(_existingSensitiveMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "sensitive_message(zenmeto.cn.xiaohui.im.censor.db.SensitiveEntity).\n"
                  + " Expected:\n" + _infoSensitiveMessage + "\n"
                  + " Found:\n" + _existingSensitiveMessage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "741912961babdc1214bc0118d7c3b2d9", "741912961babdc1214bc0118d7c3b2d9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so only direct writes to sensitive_message trigger
    // invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sensitive_message");
  }

  @Override
  public void clearAllTables() {
    // Calls on the main thread fail here, since the delete, checkpoint and VACUUM all block on
    // disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sensitive_message`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction: a FULL WAL checkpoint copies logged pages back into the main
      // file, and VACUUM runs only outside any enclosing transaction because SQLite rejects VACUUM
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SensitiveDao.class, SensitiveDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations and no specs: version 1 has nothing to migrate from.
    return Arrays.asList();
  }

  @Override
  public SensitiveDao sensitiveDao() {
    // Double-checked creation: the first caller under the lock builds the DAO, and later callers
    // return it without locking.
    if (_sensitiveDao != null) {
      return _sensitiveDao;
    } else {
      synchronized(this) {
        if(_sensitiveDao == null) {
          _sensitiveDao = new SensitiveDao_Impl(this);
        }
        return _sensitiveDao;
      }
    }
  }
}
