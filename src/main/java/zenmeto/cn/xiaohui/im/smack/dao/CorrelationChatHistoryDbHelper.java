/*
 * Opens a WCDB SQLite database for full-text search over chat messages. Its FTS4 virtual table
 * exists only after createTable is called, because onCreate and onUpgrade just log. createTable
 * runs the DDL inside a transaction; an SQLException is logged and not rethrown, and
 * endTransaction in finally commits only if setTransactionSuccessful was reached.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.util.Log;

import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseApplication;

public class CorrelationChatHistoryDbHelper  extends SQLiteOpenHelper {

    /**
     * Passed to the base class; raising it makes the helper call onUpgrade, which only logs.
     */
    private static int DATABASE_VERSION = 1;

    // Table Name
    public static String TABLE_NAME = "CORRELATIONCHATHISTORY_TABLE";
    private static String DATABASE_NAME = "CORRELATIONCHATHISTORY_DB";
    private String TAG = "CorrelationChatHistoryDbHelper";

    public CorrelationChatHistoryDbHelper() {
        super(BaseApplication.c, DATABASE_NAME, null, DATABASE_VERSION);
    }

    
    public void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes repeated calls harmless, and tokenize=mmicu selects the WCDB
        // tokenizer that FTS4 uses to split text for matching.
        String sql = "CREATE VIRTUAL TABLE IF NOT EXISTS " + TABLE_NAME + " USING fts4("
                + "chat_msg TEXT CHECK(length(body)<10240) NOT NULL,"
                + "history_id Long NOT NULL,"
                + "type TEXT NOT NULL,"
                + "user_name TEXT NOT NULL,"
                + "target TEXT NOT NULL,"
                + "tokenize=mmicu"
                + ");";
        try {
            db.beginTransaction();
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG,e.getMessage(),e);
        }finally {
        	db.endTransaction();
        }
        
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.v(TAG, "onCreate...");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	 LogUtils.v("wcdb", "Upgrading schema from version " + oldVersion + " to " + newVersion);

    }
}
