/*
 * Opens the Tasks.db SQLite database and, on first use, creates the tasks table with an INTEGER
 * _ID key, a TEXT name and an INTEGER expiration. On any version change, up or down, the table is
 * dropped and rebuilt, so stored rows are lost.
 */
package zenmeto.cn.xiaohui.widget.leftnavbar.tddpersistence.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns

class TaskReaderDbHelper(context: Context?) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(SQL_CREATE_ENTRIES)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Discard the existing table and start over
        db.execSQL(SQL_DELETE_ENTRIES)
        onCreate(db)
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Without this override, a downgrade would throw, because that is SQLiteOpenHelper's
        // default; here it wipes and rebuilds the table instead.
        onUpgrade(db, oldVersion, newVersion)
    }

    companion object {
        // If you change the database schema, you must increment the database version.
        const val DATABASE_VERSION = 1
        const val DATABASE_NAME = "Tasks.db"
        private const val SQL_CREATE_ENTRIES = "CREATE TABLE " +
                TaskReaderContract.TaskEntry.TABLE_NAME + " (" +
                BaseColumns._ID + " INTEGER PRIMARY KEY," +
                TaskReaderContract.TaskEntry.COLUMN_NAME + " TEXT," +
                TaskReaderContract.TaskEntry.COLUMN_EXPIRATION + " INTEGER)"
        /**
         * IF EXISTS lets onUpgrade run even when the table is absent.
         */
        private const val SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + TaskReaderContract.TaskEntry.TABLE_NAME
    }
}
