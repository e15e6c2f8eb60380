/*
 * Room DAO for the XhReport table that queues analytics events: single-row inserts, deletes by
 * entity, by id or by id range, and reads by time window or of all rows. Each write runs in its
 * own transaction, and the reusable delete statements are borrowed and returned on each call.
 * Reads map cursor columns by name into XhReportEntity objects and close the cursor and release
 * the query in finally blocks.
 */
package zenmeto.cn.xiaohui.report.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class XhReportDao_Impl implements XhReportDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<XhReportEntity> __insertionAdapterOfXhReportEntity;

  private final EntityDeletionOrUpdateAdapter<XhReportEntity> __deletionAdapterOfXhReportEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLessId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public XhReportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfXhReportEntity = new EntityInsertionAdapter<XhReportEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns id 0 into NULL so SQLite assigns a new autoincrement id; a non-zero id
        // replaces the row with that id.
        return "INSERT OR REPLACE INTO `XhReport` (`id`,`event`,`timestamp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XhReportEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getEvent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEvent());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfXhReportEntity = new EntityDeletionOrUpdateAdapter<XhReportEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `XhReport` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XhReportEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Shared statements are compiled once and reused; each acquire in runDelete must be paired
    // with a release.
    this.__preparedStmtOfDeleteLessId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from xhreport where id <= ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from xhreport where id == ?";
      }
    };
  }

  @Override
  public void insert(final XhReportEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfXhReportEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final List<XhReportEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfXhReportEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row with id up to and including the bound: 120 removes ids 1 through 120.
  @Override
  public void deleteLessId(final long id) {
    runDelete(__preparedStmtOfDeleteLessId, id);
  }

  @Override
  public void deleteById(final long id) {
    runDelete(__preparedStmtOfDeleteById, id);
  }

  // The statement is released in finally so it can be reused even when the delete throws.
  private void runDelete(SharedSQLiteStatement statement, long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public List<XhReportEntity> getListLimit(final long timestamp, final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from xhreport where timestamp <= ? order by timestamp limit ?", 2);
    _statement.bindLong(1, timestamp);
    _statement.bindLong(2, limit);
    return queryEntities(_statement);
  }

  @Override
  public int getTimestampSize(final long timestamp) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(id) from xhreport where timestamp <= ?", 1);
    _statement.bindLong(1, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A COUNT query returns one row; the 0 branch covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<XhReportEntity> getAll() {
    return queryEntities(RoomSQLiteQuery.acquire("select * from xhreport", 0));
  }

  private List<XhReportEntity> queryEntities(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<XhReportEntity> _result = new ArrayList<XhReportEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // A NULL event column maps to null rather than throwing.
        final String _tmpEvent = _cursor.isNull(_cursorIndexOfEvent) ? null : _cursor.getString(_cursorIndexOfEvent);
        _result.add(new XhReportEntity(_cursor.getLong(_cursorIndexOfId), _tmpEvent, _cursor.getLong(_cursorIndexOfTimestamp)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
