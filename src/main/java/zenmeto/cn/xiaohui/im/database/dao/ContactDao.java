/*
 * Keeps each account's contacts in a local greenDAO table and in a per-account in-memory cache
 * keyed by the account's user-at-domain string. getAllContacts fills the cache from the database.
 * The lookup, mark, remove and update methods work on that same cached list, so the objects they
 * return or change are the ones held in the cache. saveAllContacts merges a server snapshot into
 * the table: changed rows are updated, unknown ones inserted, and local contacts missing from the
 * snapshot are handed to IMContactsService for removal. Some lookups fall back to a database query
 * when the cache lacks the account, while hasContact reads only the cache.
 */
package zenmeto.cn.xiaohui.im.database.dao;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.im.smack.dao.IMContactDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ContactDao{

    private static final String TAG="AssociateAccountDao";

    private final DaoSession daoSession;

    /**
     * Maps an account's user-at-domain to that account's contact list. Each value is the very list
     * getAllContacts returned, so anyone who mutates a returned list also mutates the cache. Only
     * non-empty query results are stored here.
     */
    private final Map<String, List<IMContact>> contactsCache=new ConcurrentHashMap<>();


    public ContactDao(DaoSession daoSession) {
        this.daoSession = daoSession;
    }


    /**
     * Copies the server record's fields onto an existing entity in place and returns that same
     * instance. The id and owning account are not set, so the result can go straight to update or
     * save. User grade is stored as its String.valueOf text.
     */
    private IMContact fillContact(final ContactImInfo item,IMContact contact){
        contact.setFriendId(item.getFriendId());
        contact.setNickName(item.getNickName());
        contact.setName(item.getName());
        contact.setAvatar(item.getAvatar());
        contact.setImUnameAtDomain(item.getImUserNameAtDomain());
        contact.setJgImUname(item.getJgImUsername());
        contact.setMobile(item.getMobile());
        contact.setEmail(item.getEmail());
        contact.setWechat(item.getWeChat());
        contact.setUserGrade(String.valueOf(item.getUserGrade()));
        contact.setStatus(item.getStatus());
        contact.setRemark(item.getRemark());
        contact.setAppNew(item.isAppNew());
        contact.setAppVersion(item.getAppVersion());
        contact.setRemoved(item.isRemoved());
        contact.setImRoomId(item.getImRoomId());
        contact.setImRoomName(item.getImRoomName());
        contact.setImUserName(item.getImUserName());
        contact.setPosition(item.getPosition());
        contact.setNicknamePy(item.getNickNamePy());
        return contact;
    }
    /**
     * Treats two records as equal when the same twenty fields, appended in the same order, give
     * identical text. A null field appends as "null" on both sides, and the grade compares as
     * text, matching how fillContact stores it. Null on either side counts as different, which
     * makes callers write.
     */
    private boolean isSameContact(final ContactImInfo src,IMContact contact){
        if(src==null||contact==null){
            return  false;
        }
        StringBuffer newF=new StringBuffer();
        newF.append(src.getFriendId()).append(src.getNickName()).append(src.getName()).
                append(src.getAvatar()).append(src.getImUserNameAtDomain()).append(src.getJgImUsername()).
                append(src.getMobile()).append(src.getEmail()).append(src.getWeChat()).append(src.getUserGrade()).
                append(src.getStatus()).append(src.getRemark()).append(src.isAppNew()).append(src.getAppVersion()).
                append(src.isRemoved()).append(src.getImRoomId()).append(src.getImRoomName()).append(src.getImUserName()).
                append(src.getPosition()).append(src.getNickNamePy());
        StringBuffer oldF=new StringBuffer();
        oldF.append(contact.getFriendId()).append(contact.getNickName()).append(contact.getName()).
                append(contact.getAvatar()).append(contact.getImUnameAtDomain()).append(contact.getJgImUname()).
                append(contact.getMobile()).append(contact.getEmail()).append(contact.getWechat()).append(contact.getUserGrade()).
                append(contact.getStatus()).append(contact.getRemark()).append(contact.getAppNew())
                .append(contact.getAppVersion()).append(contact.getRemoved()).append(contact.getImRoomId()).
                        append(contact.getImRoomName()).append(contact.getImUserName()).append(contact.getPosition()).append(contact.getNicknamePy());
        return newF.toString().equals(oldF.toString());
    }

    /**
     * 获取所有的联系人
     */
    public List<IMContact> getAllContacts(String userAtDomain) {
        // A blank account yields an immutable empty list that is never cached.
        if(StringUtils.isBlank(userAtDomain)){
            return Collections.emptyList();
        }
        // A cache hit returns the cached list instance itself, not a copy.
        if(contactsCache.containsKey(userAtDomain)){
            return contactsCache.get(userAtDomain);
        }
        QueryBuilder<IMContact> qb = daoSession.getIMContactDao().queryBuilder();
        qb.where(IMContactDao.Properties.MyUserAtDomain.eq(userAtDomain));
        List<IMContact> results=null;
        // A failed query is logged and replaced by an empty list, so this read does not throw.
        try {
            results= qb.build().list();
        }catch (Exception e){
            results=new ArrayList<>();
            LogUtils.e(TAG,e);
        }
        // Empty results are not cached, so an account with zero rows goes back to the database on
        // every call until some call finds rows.
        if(results!=null&&!results.isEmpty()){
            contactsCache.put(userAtDomain,results);
        }
        return results;
    }

    @Nullable
    public IMContact getContact(String userAtDomain,String contactAtDomain) {

        // Scans the account's list for an exact at-domain match; the first match wins. Null is
        // returned when nothing matches or the list is empty, and any DaoException reaching here
        // is logged instead of thrown.
        try{
            List<IMContact> allContacts = getAllContacts(userAtDomain);
            if(allContacts!=null&&allContacts.size()>0){
                for(IMContact ct:allContacts){
                    if(TextUtils.equals(ct.getImUnameAtDomain(),contactAtDomain)){
                        return ct;
                    }
                }
            }
        }catch (DaoException e){
            LogUtils.e(TAG,e);
        }
        return null;
    }

    @Nullable
    public IMContact getContactByFriendId(String userAtDomain,String friendId) {
        // Same scan as getContact but keyed on friend id, with no exception handling of its own.
        List<IMContact> allContacts = getAllContacts(userAtDomain);
        if(allContacts!=null&&allContacts.size()>0){
            for(IMContact ct: allContacts){
                if(TextUtils.equals(ct.getFriendId(),friendId)){
                    return ct;
                }
            }
        }
        return null;
    }

    /**
     * 根据用户名称获取联系人
     */
    public IMContact getContacts(String userName) {
        // Matches on the IM user name, not the at-domain form, scoped to the signed-in user, who
        // must exist because getUserAtDomain is called on it directly. The cache is tried first.
        // When it lacks the account or has no match, a query on both name and account runs, and
        // its first row is returned without being cached.
        if(StringUtils.isBlank(userName)){
            return null;
        }
        String myUserAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        if(contactsCache.containsKey(myUserAtDomain)){
            List<IMContact> contacts = contactsCache.get(myUserAtDomain);
            for(IMContact item:contacts){
                if(TextUtils.equals(item.getImUserName(),userName)){
                    return item;
                }
            }
        }

        List<IMContact> list = daoSession.getIMContactDao().queryBuilder().where(IMContactDao.Properties.ImUserName.eq(userName)).where(IMContactDao.Properties.MyUserAtDomain.eq(myUserAtDomain)).list();
        if(list!=null&&list.size()>0){
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据用户im名称获取联系人
     */
    public IMContact getContactsWithAtDoMain(String imDomain) {
        // Requires a signed-in user and only supplies that user's account to the two-argument
        // overload.
        User currentUser = UserService.getInstance().getCurrentUser();
        return getContactsWithAtDoMain(currentUser.getUserAtDomain(),imDomain);
    }

    /**
     * 判断是否存在客户
     */
    public boolean hasContact(String userAtDomain,String imDomain) {
        // Answers from the cache only. If the account's list was never loaded, or was left
        // uncached because it was empty, the result is false even when rows exist. Blank arguments
        // also give false.
        try {
            if(StringUtils.isNotBlank(userAtDomain)&&StringUtils.isNotBlank(imDomain)){
                if(contactsCache.containsKey(userAtDomain)){
                    List<IMContact> contacts = contactsCache.get(userAtDomain);
                    for(IMContact item:contacts){
                        if(item!=null&&imDomain.equals(item.getImUnameAtDomain())){
                            return true;
                        }
                    }
                }
            }
        }catch (DaoException e){
            LogUtils.e(TAG,e);
        }

        return false;
    }

    /**
     * 标记某个联系人已删除
     */
    public void markContactRemovd(String userAtDomain,String imAtDomain){
        if(StringUtils.isBlank(userAtDomain)||StringUtils.isBlank(imAtDomain)){
            return;
        }
        // Flags only the first contact whose at-domain matches and persists it with save, which
        // updates or inserts by key. The flag is set on the cached object itself, so the put just
        // keeps the same list mapped.
        List<IMContact> allContacts = getAllContacts(userAtDomain);
        if(allContacts!=null&&allContacts.size()>0){
            for(IMContact ct: allContacts){
                if(TextUtils.equals(ct.getImUnameAtDomain(),imAtDomain)){
                    ct.setRemoved(true);
                    daoSession.getIMContactDao().save(ct);
                    contactsCache.put(userAtDomain,allContacts);
                    return;
                }
            }
        }
    }

    /**
     * Deletes the account's database rows for this contact at-domain, then removes the first
     * matching entry from the cached list when the account is cached. Blank arguments do nothing.
     */
    public void removeContact(String userAtDomain,final String contactAt) {
        if(StringUtils.isBlank(userAtDomain)||StringUtils.isBlank(contactAt)){
            return;
        }
        QueryBuilder<IMContact> contactQb = daoSession.getIMContactDao().queryBuilder();
        WhereCondition myAndContact = contactQb.and(IMContactDao.Properties.MyUserAtDomain.eq(userAtDomain), IMContactDao.Properties.ImUnameAtDomain.eq(contactAt));
        contactQb.where(myAndContact);
        DeleteQuery<IMContact> dqAssociateAccount = contactQb.buildDelete();
        dqAssociateAccount.executeDeleteWithoutDetachingEntities();
        if(contactsCache.containsKey(userAtDomain)){
            List<IMContact> contacts = contactsCache.get(userAtDomain);
            for(IMContact item:contacts){
                if(item!=null&&contactAt.equals(item.getImUnameAtDomain())){
                    // Returning right after remove stops the for-each over a list that was just
                    // changed, which would otherwise risk ConcurrentModificationException.
                    contacts.remove(item);
                    return;
                }
            }
        }
    }

    /**
     * Same as removeContact, but matches on friend id for both the delete query and the cache.
     */
    public void removeContactByFriendId(String userAtDomain,final String friendId) {
        if(StringUtils.isBlank(userAtDomain)||StringUtils.isBlank(friendId)){
            return;
        }
        QueryBuilder<IMContact> contactQb = daoSession.getIMContactDao().queryBuilder();
        WhereCondition myAndContact = contactQb.and(IMContactDao.Properties.MyUserAtDomain.eq(userAtDomain), IMContactDao.Properties.FriendId.eq(friendId));
        contactQb.where(myAndContact);
        DeleteQuery<IMContact> dqAssociateAccount = contactQb.buildDelete();
        dqAssociateAccount.executeDeleteWithoutDetachingEntities();
        if(contactsCache.containsKey(userAtDomain)){
            List<IMContact> contacts = contactsCache.get(userAtDomain);
            for(IMContact item:contacts){
                if(item!=null&&friendId.equals(item.getFriendId())){
                    contacts.remove(item);
                    return;
                }
            }
        }
    }

    /**
     * Drops every account's cached list, so later reads reload from the database.
     */
    public void resetContactsCache() {
        if(contactsCache!=null){
            contactsCache.clear();
        }
    }


    /**
     * Merges a server snapshot, keyed by contact at-domain, into the account's rows. The database
     * writes come last, updates first and then inserts, each in a single transaction. Any
     * exception is logged and ends the merge, so an exception before those calls means nothing is
     * written.
     */
    public void saveAllContacts(String userAtDomain,final HashMap<String, ContactImInfo> items){
        try{
            List<IMContact> toInsertContacts=new ArrayList<>();
            List<IMContact> toUpdateContancts=new ArrayList<>();
            List<IMContact> allContacts = getAllContacts(userAtDomain);
            Map<String,IMContact> contactMap=new HashMap<>();
            if(allContacts!=null&&allContacts.size()>0){
                for(IMContact ic:allContacts){
                    // Two local rows with the same at-domain collapse to one key; the last one
                    // seen is the one compared and updated.
                    contactMap.put(ic.getImUnameAtDomain(),ic);
                }
            }
            for(String serverContact:items.keySet()){
                ContactImInfo item=items.get(serverContact);
                if(item==null){
                    continue;
                }
                IMContact localContact=contactMap.get(serverContact);
                if(localContact!=null){
                    if(!isSameContact(item,localContact)){
                        IMContact updateContact = fillContact(item, localContact);
                        toUpdateContancts.add(updateContact);
                    }
                }else{
                    // New entities get a null id so the insert assigns one. The owning account
                    // comes from userAtDomain, which fillContact never sets.
                    IMContact imContact = new IMContact(null, userAtDomain, item.getFriendId(),
                            item.getNickName(), item.getName(), item.getAvatar(),
                            item.getImUserNameAtDomain(), item.getJgImUsername(), item.getMobile(),
                            item.getEmail(), item.getWeChat(), String.valueOf(item.getUserGrade()),
                            item.getStatus(), item.getRemark(), item.isAppNew(), item.getAppVersion(), item.isRemoved(),
                            item.getImRoomId(), item.getImRoomName(), item.getImUserName(),item.getPosition(),item.getNickNamePy());
                    toInsertContacts.add(imContact);
                    // When allContacts is the cached list, the new entity becomes visible to
                    // cached lookups before insertInTx runs and gives it an id.
                    allContacts.add(imContact);
                }
            }
            // Example: local a@x and b@x with a snapshot holding only a@x sends b@x to
            // removeItemContact. This method does not delete the local row for b@x.
            Set<String> locals=contactMap.keySet();
            for(String lk:locals){
                ContactImInfo serverContact = items.get(lk);
                if(serverContact==null){
                    if(contactMap.get(lk)!=null&&StringUtils.isNotBlank(contactMap.get(lk).getImUnameAtDomain()))
                        IMContactsService.getInstance().removeItemContact(contactMap.get(lk).getImUnameAtDomain());
                }
            }
            daoSession.getIMContactDao().updateInTx(toUpdateContancts);
            daoSession.getIMContactDao().insertInTx(toInsertContacts);
        }catch (Exception e){
            LogUtils.e(TAG,e);
        }

    }

    /**
     * Upserts one server record for the account. The first contact with the same at-domain is
     * refreshed in place and saved only when isSameContact reports a change; an unchanged match
     * causes no write at all. With no match, a new row is inserted and appended to the cached list
     * if one exists.
     */
    public void updateContact(String userAtDomain,final ContactImInfo item) {
        List<IMContact> allContacts = getAllContacts(userAtDomain);
        boolean added=false;
        boolean found=false;
        if(allContacts!=null&&allContacts.size()>0){
            for(IMContact old: allContacts){
                if(TextUtils.equals(old.getImUnameAtDomain(),item.getImUserNameAtDomain())){
                    found=true;
                    if(!isSameContact(item,old)){
                        // fillContact mutates the cached object itself, so the cache already shows
                        // the update without a put.
                        fillContact(item,old);
                        daoSession.getIMContactDao().save(old);
                        added=true;
                    }
                    break;
                }
            }
        }
        // added is only set after found, so this branch runs exactly when no match was found.
        if(!found&&!added){
            IMContact imContact = new IMContact(null, userAtDomain, item.getFriendId(),
                    item.getNickName(), item.getName(), item.getAvatar(),
                    item.getImUserNameAtDomain(), item.getJgImUsername(), item.getMobile(),
                    item.getEmail(), item.getWeChat(), String.valueOf(item.getUserGrade()),
                    item.getStatus(), item.getRemark(), item.isAppNew(), item.getAppVersion(), item.isRemoved(),
                    item.getImRoomId(), item.getImRoomName(), item.getImUserName(),item.getPosition(),item.getNickNamePy());
            daoSession.getIMContactDao().insert(imContact);
            if(contactsCache.containsKey(userAtDomain)){
                List<IMContact> contacts = contactsCache.get(userAtDomain);
                contacts.add(imContact);
            }
        }
    }

    /**
     * 根据用户im名称获取联系人
     */
    public IMContact getContactsWithAtDoMain(String userAtDomain,String imDomain) {
        // A blank IM at-domain returns null; a blank account is not rejected here. The cache is
        // checked first, then a query by at-domain and account runs, and its first row is returned
        // without being cached.
        if(StringUtils.isBlank(imDomain)){
            return null;
        }
        if(contactsCache.containsKey(userAtDomain)){
            List<IMContact> contacts = contactsCache.get(userAtDomain);
            for(IMContact item:contacts){
                if(TextUtils.equals(item.getImUnameAtDomain(),imDomain)){
                    return item;
                }
            }
        }
        List<IMContact> list = daoSession.getIMContactDao().queryBuilder().where(IMContactDao.Properties.ImUnameAtDomain.eq(imDomain)).where(IMContactDao.Properties.MyUserAtDomain.eq(userAtDomain)).list();
        if(list!=null&&list.size()>0){
            return list.get(0);
        }
        return null;
    }

}
