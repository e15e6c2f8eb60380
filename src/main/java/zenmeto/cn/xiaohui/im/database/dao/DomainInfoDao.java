/*
 * Keeps the domain history records in the greenDAO session: one method deletes every row whose
 * domain name matches, and the other reads the whole history, newest first, as DomainInfo pairs of
 * domain name and phone number. Both methods log query failures through LogUtils instead of
 * throwing them.
 */
package zenmeto.cn.xiaohui.im.database.dao;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.bean.DomainInfo;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.im.smack.dao.DomainHistoryInfoDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.com.xhdatabaselib.entity.im.DomainHistoryInfo;

import org.greenrobot.greendao.query.QueryBuilder;

public class DomainInfoDao {


    private static final String TAG = "DomainInfoDao";
    private final DaoSession session;
    public DomainInfoDao(@NonNull DaoSession session) {

        this.session=session;
    }



    /**
     * Returns true only when at least one matching row was found and deleted. A failed query and
     * an empty match both return false. The deletes run one row at a time after the query, and
     * exceptions from delete are not caught here.
     */
    public boolean deleteDomainHistoryByDomain(String domain) {
        List<DomainHistoryInfo> list = null;
        try {
            list = this.session.getDomainHistoryInfoDao().queryBuilder().where(DomainHistoryInfoDao.Properties.DomainName.eq(domain)).list();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return false;
        }
        if (CommonUtils.isListEmpty(list)) {
            return false;
        }
        for (DomainHistoryInfo info : list) {
            session.getDomainHistoryInfoDao().delete(info);
        }
        return true;
    }


    public List<DomainInfo> getDomainHistorys() {
        List<DomainHistoryInfo> list = null;
        try {

            QueryBuilder<DomainHistoryInfo> domainHistoryInfoQueryBuilder = this.session.getDomainHistoryInfoDao().queryBuilder();
            // Sorting descending on UpdateTime puts the most recently updated domain first in the
            // returned list.
            domainHistoryInfoQueryBuilder.orderDesc(DomainHistoryInfoDao.Properties.UpdateTime);
            list = domainHistoryInfoQueryBuilder.build().list();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
        // Both an empty table and a failed query (whose exception is logged above) give null, not
        // an empty list, so callers must check for null.
        if (CommonUtils.isListEmpty(list)) {
            return null;
        }
        List<DomainInfo> domainInfos = new ArrayList<>();
        for (DomainHistoryInfo info : list) {
            DomainInfo domainInfo = new DomainInfo(info.domainName, info.phoneNum);
            domainInfos.add(domainInfo);
        }
        return domainInfos;
    }

}
