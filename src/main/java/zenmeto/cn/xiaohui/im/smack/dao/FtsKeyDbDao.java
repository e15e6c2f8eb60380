/*
 * Keeps an index of chat message text keyed by history id in the CorrelationChatHistoryDbHelper
 * table, each row also storing a type, a user name and a target, and searches it for history ids.
 * A lazily created singleton opens one writable WCDB database at construction, and every method
 * uses that database. Table changes, deletes and inserts are posted to ThreadPoolUtils.executeOnIo
 * and return at once, so their effects may not yet be visible to a search made right afterwards.
 * The search overloads query on the caller's thread and return their results directly. Delete
 * methods run their statements in a transaction; on failure it is rolled back and the error is
 * logged.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.ListsExtKt;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

public class FtsKeyDbDao {

    private final String TAG = FtsKeyDbDao.class.getName();

    /**
     * The helper both creates the table and supplies the database handle; both fields stay fixed
     * for the singleton's life.
     */
    private final CorrelationChatHistoryDbHelper dbHelper;
    private final SQLiteDatabase writableDatabase;
    private static FtsKeyDbDao instance;

    private FtsKeyDbDao() {
        dbHelper = new CorrelationChatHistoryDbHelper();
        writableDatabase = dbHelper.getWritableDatabase();
    }

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static  synchronized FtsKeyDbDao getInStance() {
        if (instance == null) {
            instance = new FtsKeyDbDao();
        }
        return instance;
    }

    /** Doubles single quotes so the value can be placed inside an SQL string literal. */
    private static String escapeSql(String value) {
        // String.valueOf turns null into the text null. A single quote is doubled, so O'Neil
        // becomes O''Neil, which SQLite reads as one quote inside a quoted literal.
        return String.valueOf(value).replace("'", "''");
    }

    public void createTable() {
        ThreadPoolUtils.executeOnIo(() -> {
            // Runs asynchronously, so the table is not guaranteed to exist when this method
            // returns.
            dbHelper.createTable(writableDatabase);
        });
    }

    public void deleteAll() {
        ThreadPoolUtils.executeOnIo(() -> {
            String sql = "DELETE FROM " + CorrelationChatHistoryDbHelper.TABLE_NAME;
            writableDatabase.execSQL(sql);
        });
    }

    public void deleteHistoryRecord(final Long historyId) {
        ThreadPoolUtils.executeOnIo(() -> {
            // If setTransactionSuccessful is not reached, endTransaction rolls back, so an
            // exception from execSQL leaves the table unchanged and is only logged.
            writableDatabase.beginTransaction();
            try {
                // historyId is a Long, so concatenation yields its digits, or the text null when
                // it is null.
                final String sql = "delete from " + CorrelationChatHistoryDbHelper.TABLE_NAME + " where history_id=" + historyId;
                writableDatabase.execSQL(sql);
                writableDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            } finally {
                writableDatabase.endTransaction();
            }
        });
    }

    public void deleteHistoryRecordList(final List<Long> historyId) {

        ThreadPoolUtils.executeOnIo(() -> {
            writableDatabase.beginTransaction();
            try {
                // TextUtils.join turns ids 1, 2 and 3 into 1,2,3, producing where history_id in
                // (1,2,3).
                final String ids = historyId == null ? "" : TextUtils.join(",", historyId);
                final String sql = "delete from " + CorrelationChatHistoryDbHelper.TABLE_NAME + " where history_id in (" + ids + ")";
                writableDatabase.execSQL(sql);
                writableDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            } finally {
                writableDatabase.endTransaction();
            }
        });

    }

    public void  deleteHistoryRecords(Set<Long> ids) {
        // Returning early means no statement with an empty id list is issued and no task is
        // queued.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        ThreadPoolUtils.executeOnIo(() -> {
            writableDatabase.beginTransaction();
            try {
                // listToString is given a comma separator plus opening and closing parentheses to
                // form the IN list.
                writableDatabase.execSQL("delete from "+CorrelationChatHistoryDbHelper.TABLE_NAME+" where history_id in "+ ListsExtKt.listToString(ids,",","(",")"));
                writableDatabase.setTransactionSuccessful();
            }catch (Exception e) {
                LogUtils.e(TAG, e);
            } finally {
                writableDatabase.endTransaction();
            }
        });
    }

    public void dropTable() {
        ThreadPoolUtils.executeOnIo(() -> {
            String sql = "DROP TABLE " + CorrelationChatHistoryDbHelper.TABLE_NAME;
            writableDatabase.execSQL(sql);
        });
    }

    public void insertCorrelatinoMsgAndHisId(String chatMsg, Long history_id, String type, String user_name, String target) {
        // The row is assembled on the caller's thread and captured by the IO task, which logs how
        // many milliseconds the insert took.
        final ContentValues values = new ContentValues();
        values.put("chat_msg", chatMsg);
        values.put("history_id", history_id);
        values.put("type", type);
        values.put("user_name", user_name);
        values.put("target", target);
        ThreadPoolUtils.executeOnIo(() -> {
            final long start = System.currentTimeMillis();
            writableDatabase.insert(CorrelationChatHistoryDbHelper.TABLE_NAME, null, values);
            LogUtils.v(TAG, "insertCorrelatinoMsgAndHisId last:" + (System.currentTimeMillis() - start) + "ms");
        });
    }

    public List<Long> searchHistoryIdsByKeyWord(String keyWord, String curUser, List<String> searWords, int pageNum) {
        List<Long> result = new ArrayList<>();
        // The keyword is wrapped in % on both sides for a substring match, so hi becomes '%hi%'.
        String likeWord = "'%" + escapeSql(keyWord) + "%'";
        String escapedUser = escapeSql(curUser);
        List<String> escapedWords = null;
        if (searWords != null) {
            escapedWords = new ArrayList<>();
            for (String word : searWords) {
                escapedWords.add(escapeSql(word));
            }
        }
        // Produces a quoted list such as ('a','b') from the escaped target candidates.
        String wordsStr = "('" + StringUtils.join("','", escapedWords) + "')";
        // The inner query keeps the targets from searWords that contain a match, groups them so
        // each appears once, and pages ten targets at a time: pageNum 2 skips 20. The outer query
        // then returns every matching history id in those targets, so one page can hold more than
        // ten ids.
        String sql = "select history_id from " + CorrelationChatHistoryDbHelper.TABLE_NAME + " where chat_msg like " + likeWord + " and user_name='" + escapedUser + "' and target in (select target from " + CorrelationChatHistoryDbHelper.TABLE_NAME +
                " where chat_msg like " + likeWord + " and user_name='" + escapedUser + "' and target in " + wordsStr + " group by target order by history_id desc limit 10 offset " + pageNum * 10 + ")";
        Cursor cursor = null;
        // The SQL is always built but only run for a non-blank keyword; otherwise the empty list
        // is returned.
        if (StringUtils.isNotBlank(keyWord)) {
            cursor = writableDatabase.rawQuery(sql
                    , null);
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Errors while reading are logged, and the ids collected up to that point are
                    // still returned.
                    final long history_id = cursor.getLong(cursor.getColumnIndex("history_id"));
                    result.add(history_id);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    public List<Long> searchHistoryIdsByKeyWord(String keyWord, String curUser, String target, int pageNum) {
        List<Long> result = new ArrayList<>();
        String likeWord = "'%" + escapeSql(keyWord) + "%'";
        // Pages the ids of a single target directly, thirty per page, newest first: pageNum 1
        // gives offset 30.
        String sql = "select history_id from " + CorrelationChatHistoryDbHelper.TABLE_NAME + " where chat_msg like " + likeWord + " and user_name='" + escapeSql(curUser) + "' and target='" + escapeSql(target) + "' order by history_id desc limit 30 offset " + pageNum * 30;
        Cursor cursor = null;
        if (StringUtils.isNotBlank(keyWord)) {
            cursor = writableDatabase.rawQuery(sql
                    , null);
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    final long history_id = cursor.getLong(cursor.getColumnIndex("history_id"));
                    result.add(history_id);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    public  List<Long> searchHistoryIdsByKeyWord(String keyWord, String type, String curUser, String target, String chatwith_target) {
        List<Long> result = new ArrayList<>();
        // This overload passes its arguments as bound parameters instead of placing them in the
        // SQL text, so no escaping is applied to them.
        String likeWord = "%" + keyWord + "%";
        Cursor cursor = null;
        if (StringUtils.isNotBlank(keyWord)) {
            // With a keyword, the type argument is ignored and rows are matched by text, user and
            // target.
            cursor = writableDatabase.query(CorrelationChatHistoryDbHelper.TABLE_NAME, new String[]{"history_id"}, "chat_msg like ?  and user_name=? and target=?"
                    , new String[]{likeWord, curUser, target}, "", "", "history_id desc");
        } else if (StringUtils.isNotBlank(chatwith_target)) {
            // Without a keyword but with a second target, rows of the given type are returned for
            // either target.
            cursor = writableDatabase.query(CorrelationChatHistoryDbHelper.TABLE_NAME, new String[]{"history_id"}, "type=? and user_name=? and (target =? or target=?)"
                    , new String[]{type, curUser, target, chatwith_target}, "", "", "history_id desc");
        } else {
            // Otherwise every row of that type for the single target is listed; none of the three
            // branches pages its results.
            cursor = writableDatabase.query(CorrelationChatHistoryDbHelper.TABLE_NAME, new String[]{"history_id"}, "type=? and user_name=? and target=?"
                    , new String[]{type, curUser, target}, "", "", "history_id desc");
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    final long history_id = cursor.getLong(0);
                    // Drops repeated history ids while keeping the newest-first order in which
                    // they first appear.
                    if (!result.contains(history_id)) {
                        result.add(history_id);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return result;
    }

}
