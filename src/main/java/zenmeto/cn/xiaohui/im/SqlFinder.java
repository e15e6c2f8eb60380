/*
 * Holds the SQL upgrade steps read from an XML raw resource and answers which statements and
 * follow-up actions apply between two database versions. initDocument must be called first to load
 * the entries. Before that call, or after release, the SQL lookup returns an empty array and the
 * action lookup returns null. Entries stay in document order, and both lookups use the same
 * version-range test.
 */
package zenmeto.cn.xiaohui.im;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.ResourceUtils;

import org.w3c.dom.Document;

/**
 * sql 查找器
 */
public class SqlFinder extends SqlReader{

    private String tag = "SqlFinder";

    private List<Entry> entries;


    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static SqlFinder instance;


    private SqlFinder() {
    }


    public static SqlFinder getInstance() {
        if (instance == null) {
            synchronized (SqlFinder.class) {
                if (instance == null) {
                    instance = new SqlFinder();
                }
            }
        }
        return instance;
    }

    public void initDocument() {
        Document document = ResourceUtils.getRawXml(R.raw.db_upgrade);
        // If the resource can't be read, entries keeps its earlier value, which is null on first
        // use.
        if (document != null) {
            this.entries = parseEntries(document);
        }
    }

    public void release() {
        entries = null;
    }

    public String[] findSqlForUpgradeFromXML(int oldVersion, int newVersion) {
        if (entries != null) {
            return buildUpgradeSql(oldVersion, newVersion, entries);
        }
        return new String[0];
    }

    public List<AfterAction> findAfterAction(int oldVersion, int newVersion){
        if(entries != null){
            List<AfterAction> afterActions = new ArrayList<>();
            for (Entry entry : entries) {
                // An entry counts when its range lies inside old to new. For example, old 2 and
                // new 4 select 2→3 and 3→4, but not 1→2 or 4→5.
                if (entry.fromVersion>=oldVersion && entry.toVersion <= newVersion
                        && entry.afterAction != null) {
                    afterActions.add(entry.afterAction);
                }
            }
            return afterActions;
        }
        return null;
    }

    /**
     * 根据指令拿到对应的sql
     */
    @NonNull
    private String[] buildUpgradeSql(int oldVersion, int newVersion, List<Entry> entries) {

        StringBuilder sqlBuilder = new StringBuilder();

        for (Entry entry : entries) {
            if (entry.fromVersion >= oldVersion && entry.toVersion <= newVersion) {
                sqlBuilder.append(entry.sql);
            }
        }
        // The text of all matching entries is joined in document order with nothing placed between
        // the pieces.
        String allSql = sqlBuilder.toString();
        Log.i("greenDAO", "start to upgrade " + sqlBuilder);

        List<String> sqlAtom = new ArrayList<>();
        if (!StringUtils.isTrimEmpty(sqlBuilder.toString())) {
            //识别所有换行符
            String[] split = allSql.split("\\r?\\n");
            for (String sql : split) {
                if (!StringUtils.isTrimEmpty(sql)) {
                    sqlAtom.add(sql);
                }
            }
        }

        return sqlAtom.toArray(new String[sqlAtom.size()]);
    }


}
