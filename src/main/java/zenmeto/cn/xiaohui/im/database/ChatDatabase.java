/*
 * Opens the chat SQLite database through a greenDAO open helper and exposes one DaoSession over
 * it. On a fresh install, opening for write creates every table. On a version change it instead
 * runs the upgrade statements and follow-up actions that SqlFinder reads from a bundled XML
 * resource. Write-ahead logging is switched on for the raw Android database before the session is
 * built, so every DAO using the session shares that connection.
 */
package zenmeto.cn.xiaohui.im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanvalor.xhcommonlib.Lmsg;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.lang.reflect.Method;
import java.util.List;

import zenmeto.cn.xiaohui.im.smack.dao.DaoMaster;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class ChatDatabase {

    private final DaoSession daoSession;
    private static final String databaseName = "chat.db";
    private static final String logTag = "ChatDatabase";

    public ChatDatabase() {
        Context context = XiaohuiApp.getApp().getApplicationContext();
        // This is a static greenDAO switch, so it turns off SQL logging for every query builder in
        // the process, not only for this database's builders.
        QueryBuilder.LOG_SQL = false;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, databaseName) {

            @Override
            public void onCreate(Database db) {
                LogUtils.i(logTag, "Creating tables for schema version 47");
                // The true flag makes each CREATE TABLE use IF NOT EXISTS.
                DaoMaster.createAllTables(db, true);
            }

            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                LogUtils.i(logTag, "Upgrading schema from version " + oldVersion + " to " + newVersion);
                // SqlFinder holds no entries until the XML is parsed here. Both lookups below
                // depend on this step and return an empty array or null without it.
                SqlFinder.getInstance().initDocument();
                String sql[] = SqlFinder.getInstance().findSqlForUpgradeFromXML(oldVersion, newVersion);
                if (sql != null && sql.length > 0) {
                    for (String s : sql) {
                        LogUtils.i(logTag, "executing sql upgrade " + s);
                        if(StringUtils.isNotBlank(s)) {
                            try {
                                // Each statement runs on its own; a failing one is logged and
                                // skipped so the rest still run.
                                db.execSQL(s);
                            } catch (Exception e) {
                                LogUtils.e(logTag, e);
                            }
                        }
                    }
                }
                else {
                    LogUtils.w(logTag, "no sql found for upgrade from version " + oldVersion + " to " + newVersion);
                }
                List<SqlReader.AfterAction> afterActions = SqlFinder.getInstance().findAfterAction(oldVersion, newVersion);
                if(!CommonUtils.isListEmpty(afterActions)){
                    //存在升级后的动作，在IO线程中通过反射调用指定类的指定方法
                    for(SqlReader.AfterAction afterAction:afterActions){
                        Lmsg.i(logTag,"action : "+afterAction.className+"   "+afterAction.methodName);
                        // The task runs asynchronously, so the action may execute after onUpgrade
                        // returns. The named class needs a no-argument constructor and a
                        // no-argument declared method, and any reflection failure is only logged.
                        ThreadPoolUtils.executeOnIo(() ->{
                            try {
                                Class<?> clazz =  Class.forName(afterAction.className);
                                Method method = clazz.getDeclaredMethod(afterAction.methodName);
                                method.setAccessible(true);
                                method.invoke(clazz.newInstance());
                            }catch (Exception e){
                                LogUtils.e(logTag,e);
                            }
                        });
                    }
                }
                // This drops the parsed entries. The after-action list collected above is a
                // separate list, so the queued tasks can still use it.
                SqlFinder.getInstance().release();
            }
        };
        // This call is what triggers onCreate or onUpgrade above, synchronously on the calling
        // thread.
        Database db = helper.getWritableDb();
        Object rawDb = db.getRawDatabase();
        if(rawDb instanceof SQLiteDatabase){
            ((SQLiteDatabase)rawDb).enableWriteAheadLogging();
        }
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
