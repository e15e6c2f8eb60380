/*
 * Persists per-account stream-management state, namely the handled-stanza count and the session
 * id, in XmppAccountStream rows keyed by user name plus company id. Each read looks up the first
 * matching row and falls back to a default. Each update changes that row, or builds a new one when
 * none is found, and then saves it through the shared DaoSession.
 */
package zenmeto.cn.xiaohui.im.database.dao;

import androidx.annotation.NonNull;

import java.util.List;

import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.im.smack.dao.XmppAccountStreamDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.com.xhdatabaselib.entity.im.XmppAccountStream;

import org.greenrobot.greendao.query.QueryBuilder;

public class AccountStreamDao {
    private final DaoSession daoSession;
    private static final String logTag = "AccountStreamDao";

    public AccountStreamDao(@NonNull DaoSession session){
        this.daoSession = session;
    }

    /**
     * Returns 0 when the query throws, finds no row, or the row's count is null.
     */
    public long readClientHandledStanzasCount(XMPPAccount account){
        QueryBuilder<XmppAccountStream> streamBuilder = daoSession.getXmppAccountStreamDao().queryBuilder();
        streamBuilder.where(streamBuilder.and(
                XmppAccountStreamDao.Properties.UserName.eq(account.getUserName()),
                XmppAccountStreamDao.Properties.CompanyId.eq(account.getCompanyId())));
        List<XmppAccountStream> streamList = null;
        try{
            streamList = streamBuilder.limit(1).build().list();
        }catch (Exception e){
            LogUtils.e(logTag,e);
        }
        if(streamList != null && streamList.size() > 0){
            Long countLong = streamList.get(0).getClientHandledStanzasCount();
            if(countLong != null){
                return countLong;
            }
        }
        return 0;
    }

    /**
     * Returns null when the query throws or no row matches. Otherwise it returns whatever session
     * id the row holds, which may itself be null.
     */
    public String readSmSessionId(XMPPAccount account){
        QueryBuilder<XmppAccountStream> streamBuilder = daoSession.getXmppAccountStreamDao().queryBuilder();
        streamBuilder.where(streamBuilder.and(
                XmppAccountStreamDao.Properties.UserName.eq(account.getUserName()),
                XmppAccountStreamDao.Properties.CompanyId.eq(account.getCompanyId())));
        List<XmppAccountStream> streamList = null;
        try{
            streamList = streamBuilder.limit(1).build().list();
        }catch (Exception e){
            LogUtils.e(logTag,e);
        }
        if(streamList != null && streamList.size() > 0){
            return streamList.get(0).getSmSessionId();
        }
        return null;
    }

    public void updateClientHandledStanzasCount(XMPPAccount account, long countLong){
        QueryBuilder<XmppAccountStream> streamBuilder = daoSession.getXmppAccountStreamDao().queryBuilder();
        streamBuilder.where(streamBuilder.and(
                XmppAccountStreamDao.Properties.UserName.eq(account.getUserName()),
                XmppAccountStreamDao.Properties.CompanyId.eq(account.getCompanyId())));
        List<XmppAccountStream> streamList = null;
        try{
            // Unlike the other lookups this one has no limit of one, but only the first row is
            // used.
            streamList = streamBuilder.build().list();
        }catch (Exception e){
            LogUtils.e(logTag,e);
        }
        XmppAccountStream accountStream = null;
        if(streamList != null && streamList.size() > 0){
            accountStream = streamList.get(0);
            accountStream.setClientHandledStanzasCount(countLong);
        }else{
            accountStream = new XmppAccountStream();
            accountStream.setUserName(account.getUserName());
            accountStream.setUserAtDomain(account.getUserName()+"@"+account.getDomain());
            accountStream.setCompanyId(String.valueOf(account.getCompanyId()));
            accountStream.setClientHandledStanzasCount(countLong);
        }
        // greenDAO save updates the row when the entity already has a key and inserts it
        // otherwise, so an existing row is rewritten in place.
        daoSession.getXmppAccountStreamDao().save(accountStream);
    }

    /**
     * Follows the same find-or-create flow as the count update, but sets only the session id and
     * sets no count on a new row.
     */
    public void updateSmSessionId(XMPPAccount account, String smSessionId){
        QueryBuilder<XmppAccountStream> streamBuilder = daoSession.getXmppAccountStreamDao().queryBuilder();
        streamBuilder.where(streamBuilder.and(
                XmppAccountStreamDao.Properties.UserName.eq(account.getUserName()),
                XmppAccountStreamDao.Properties.CompanyId.eq(account.getCompanyId())));
        List<XmppAccountStream> streamList = null;
        try{
            streamList = streamBuilder.limit(1).build().list();
        }catch (Exception e){
            LogUtils.e(logTag,e.getMessage(),e);
        }
        XmppAccountStream accountStream = null;
        if(streamList != null && streamList.size() > 0){
            accountStream = streamList.get(0);
            accountStream.setSmSessionId(smSessionId);
        }else{
            accountStream = new XmppAccountStream();
            accountStream.setUserName(account.getUserName());
            accountStream.setUserAtDomain(account.getUserName()+"@"+account.getDomain());
            accountStream.setCompanyId(String.valueOf(account.getCompanyId()));
            accountStream.setSmSessionId(smSessionId);
        }
        daoSession.getXmppAccountStreamDao().save(accountStream);
    }
}
