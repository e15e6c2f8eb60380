/*
 * Implements SensitiveDao over a RoomDatabase: inserts go through one reusable
 * EntityInsertionAdapter inside a transaction, and loadByUserId runs a pooled query and maps each
 * cursor row into a new SensitiveEntity.
 */
package zenmeto.cn.xiaohui.im.censor.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensitiveDao_Impl implements SensitiveDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SensitiveEntity> __insertionAdapterOfSensitiveEntity;

  public SensitiveDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSensitiveEntity = new EntityInsertionAdapter<SensitiveEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a second insert with the same messageId overwrite the earlier row
        // rather than fail.
        return "INSERT OR REPLACE INTO `sensitive_message` (`messageId`,`userId`,`body`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensitiveEntity value) {
        // Bind indexes 1 to 3 follow the column order in the INSERT; messageId is bound without a
        // null check because the entity declares it non-null.
        stmt.bindString(1, value.getMessageId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
      }
    };
  }

  @Override
  public void insertOrUpdate(final SensitiveEntity entity) {
    // Throws if called inside a suspending transaction. The insert runs in its own transaction,
    // committed only when insert returns normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSensitiveEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SensitiveEntity> loadByUserId(final String userId) {
    final String _sql = "SELECT * FROM sensitive_message WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and userId = NULL is never true in SQL, so that call returns an
    // empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory; null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final List<SensitiveEntity> _result = new ArrayList<SensitiveEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SensitiveEntity _item = new SensitiveEntity();
        // messageId needs no null check because the column is NOT NULL.
        _item.setMessageId(_cursor.getString(_cursorIndexOfMessageId));
        _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _item.setBody(_cursor.isNull(_cursorIndexOfBody) ? null : _cursor.getString(_cursorIndexOfBody));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released back to Room's pool even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
