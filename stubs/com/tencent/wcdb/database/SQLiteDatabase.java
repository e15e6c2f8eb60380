// Stand-in for Tencent WCDB (its served AAR needs an Android-only native library): hands each call to Android's SQLite.
package com.tencent.wcdb.database;

import android.database.CursorWrapper;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;

public final class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql.replace("tokenize=mmicu", "tokenize=unicode61")); // WCDB's own ICU tokenizer is native; SQLite's nearest built-in
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return new WcdbCursor(db.rawQuery(sql, selectionArgs));
        } catch (android.database.sqlite.SQLiteBlobTooBigException e) {
            throw new SQLiteBlobTooBigException(e.getMessage(), e);
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public long insert(String table, String nullColumnHack, android.content.ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    /**
     * Unlike rawQuery here, this lets Android's own SQL exceptions through unconverted, whereas
     * WCDB raises its own exception types.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy) {
        return new WcdbCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    private static final class WcdbCursor extends CursorWrapper implements Cursor {
        WcdbCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
