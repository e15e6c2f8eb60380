/*
 * A lazily created singleton that parses the bundled upgrade XML into entries and reports which
 * SQL statements and after-actions apply to a schema upgrade. Callers must call initDocument
 * first, then query, then call release to drop the parsed entries, which are held in one shared
 * field between those calls.
 */
package zenmeto.cn.xiaohui.im.database;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.ResourceUtils;

import org.w3c.dom.Document;

public class SqlFinder extends SqlReader{

    private List<Entry> entries;

    private static volatile SqlFinder instance;

    private static final String logTag = "SqlFinder";

    private SqlFinder(){

    }

    @NonNull
    private String[] getSqlStatements(int oldVersion, int newVersion, List<Entry> entries) {
        StringBuilder sqlString = new StringBuilder();
        for (Entry entry : entries) {
            if (entry.fromVersion >= oldVersion && entry.toVersion <= newVersion) {
                sqlString.append(entry.sql);
            }
        }
        String s = sqlString.toString();
        LogUtils.v("greenDAO", "start to upgrade " + sqlString);
        List<String> stmts = new ArrayList<>();
        if(!StringUtils.isTrimEmpty(sqlString.toString())) {
            String[] lines = s.split("\\r?\\n");
            for (String line : lines) {
                if (!StringUtils.isTrimEmpty(line)) {
                    stmts.add(line);
                }
            }
        }
        return stmts.toArray(new String[stmts.size()]);
    }

    public static SqlFinder getInstance(){
        if(instance == null){
            // Double-checked locking; the volatile field keeps another thread from seeing a
            // half-built instance.
            synchronized (SqlFinder.class){
                if(instance == null){
                    instance = new SqlFinder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when initDocument has not run or has failed, and a possibly empty list
     * otherwise. It uses the same range test as the SQL lookup.
     */
    public List<AfterAction> findAfterAction(int oldVersion,int newVersion){
        if(entries!= null ){
            List<AfterAction> afterActions = new ArrayList<>();
            for(Entry entry : entries){
                if (entry.fromVersion >= oldVersion && entry.toVersion <= newVersion) {
                    AfterAction action = entry.afterAction;
                    if(action != null){
                        afterActions.add(action);
                    }
                }
            }
            return afterActions;
        }
        return null;
    }

    public String[]  findSqlForUpgradeFromXML(int oldVersion,int newVersion){
        if(entries!= null){
            return getSqlStatements(oldVersion,newVersion,entries);
        }
        // Unlike findAfterAction, an unparsed document yields an empty array here instead of null.
        return new String[0];
    }

    public void initDocument(){
        Document doc = ResourceUtils.getRawXml(R.raw.db_upgrade);
        if(doc != null) {
            try {
                // A parse failure is logged and leaves entries as they were, so both lookups then
                // behave as if nothing applies.
                entries = this.parseEntries(doc);
            } catch (Exception e) {
                LogUtils.e(logTag,e);
            }
        }
    }

    public void release(){
        entries =null;
    }
}
