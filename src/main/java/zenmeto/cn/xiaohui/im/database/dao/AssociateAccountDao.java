/*
 * Keeps the local list of accounts associated with the signed-in IM user. Each row is tagged with
 * a group id taken from the absolute hash code of the owning user's IM id. A save replaces the
 * whole group with fresh server data while carrying over each account's local visible and top
 * flags. Lookups read the group newest first by update time and pick visible or unread entries,
 * and the hide and pin calls flip a flag on one row and save it.
 */
package zenmeto.cn.xiaohui.im.database.dao;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.im.AssociateAccount;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 应用分身账号管理
 */
public class AssociateAccountDao {
    private final DaoSession daoSession;
    private static final String logTag = "AssociateAccountDao";

    public AssociateAccountDao(DaoSession session) {
        this.daoSession = session;
    }

    /**
     * Synchronized on this DAO. It changes only the first row in the current user's group whose IM
     * user equals userId; if nothing matches, it does nothing.
     */
    private synchronized void setTopState(String currentUserId, String userId, boolean top) {
        if (currentUserId == null) {
            return;
        }

        List<AssociateAccount> list = getAssociateAccountList(currentUserId);
        if (list != null && list.size() > 0) {
            for (AssociateAccount account : list) {
                if (TextUtils.equals(account.getImUser(), userId)) {
                    account.setTop(top);
                    daoSession.getAssociateAccountDao().save(account);
                    break;
                }
            }
        }
    }

    private void copyUserToAccount(AssociatedUserPo asscociatedUserPo, AssociateAccount account) {
        account.setAvatar(asscociatedUserPo.getAvatarURL());
        // Both avatar fields take the same URL from the source.
        account.setAvatarUrl(asscociatedUserPo.getAvatarURL());
        account.setChatServerApi(asscociatedUserPo.getChatServerApi());
        account.setChatServerId(asscociatedUserPo.getChatServerId());
        account.setCompanyLogo(asscociatedUserPo.getCompanyLogo());
        account.setCompanyName(asscociatedUserPo.getCompanyName());
        // Derived from the count: 3 unread gives true and 0 gives false.
        account.setHasUnread(asscociatedUserPo.getUnReadMsgCount() > 0);
        account.setUpdateTime(asscociatedUserPo.getUpdateTime());
        account.setTrueName(asscociatedUserPo.getTrueName());

        account.setUnReadMsgCount(asscociatedUserPo.getUnReadMsgCount());

        account.setImUser(asscociatedUserPo.getImUser());
        account.setImPwd(asscociatedUserPo.getImPwd());

        account.setCompanyLogo(asscociatedUserPo.getCompanyLogo());
    }

    public void cancelTopForAssociateAccount(String currentUserId, String userId) {
        setTopState(currentUserId, userId, false);
    }

    /**
     * 删除当前用户下的所有关联账号
     *
     * @param currentUserId
     */
    public void deleteAssociateAccountListByUserId(String currentUserId) {
        // Uses the same group key as the lookups; for example, "abc" hashes to 96354 and stays
        // 96354. currentUserId must not be null here.
        long groupId = Math.abs(currentUserId.hashCode());
        QueryBuilder<AssociateAccount> accountQueryBuilder = daoSession.getAssociateAccountDao().queryBuilder();
        accountQueryBuilder.where(zenmeto.cn.xiaohui.im.smack.dao.AssociateAccountDao.Properties.GroupId.eq(groupId));
        // Rows are removed in SQL without detaching matching entities already cached by the
        // session.
        accountQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Nullable
    public AssociateAccount getAssociateAccount(String userId) {
        if (userId == null) {
            return null;
        }

        // Here userId also serves as the group owner, so this finds the user's own row in its own
        // group and returns it only when it is visible.
        List<AssociateAccount> list = getAssociateAccountList(userId);
        AssociateAccount userInfo = null;
        if (list != null && list.size() > 0) {
            for (AssociateAccount user : list) {
                if (TextUtils.equals(user.getImUser(), userId)) {
                    if (user.getVisible()) {
                        userInfo = user;
                        break;
                    }
                }
            }
        }

        return userInfo;
    }

    /**
     * Returns null for a null or empty id, and an empty list when the query throws. Rows come
     * newest first by update time.
     */
    public List<AssociateAccount> getAssociateAccountList(String currentUserId) {
        if (TextUtils.isEmpty(currentUserId)) {
            return null;
        }
        long groupId = Math.abs(currentUserId.hashCode());
        QueryBuilder<AssociateAccount> accountQueryBuilder = daoSession.getAssociateAccountDao().queryBuilder();
        accountQueryBuilder.where(zenmeto.cn.xiaohui.im.smack.dao.AssociateAccountDao.Properties.GroupId.eq(groupId));
        accountQueryBuilder.orderDesc(zenmeto.cn.xiaohui.im.smack.dao.AssociateAccountDao.Properties.UpdateTime);
        List<AssociateAccount> accountList = new ArrayList<>();
        try {
            accountList = accountQueryBuilder.list();
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }

        return accountList;
    }

    @Nullable
    public AssociateAccount getCurrentAssociateAccount() {
        String currentUserId = UserService.getInstance().getCurrentUser().getImUser();
        if (currentUserId == null) {
            return null;
        }

        List<AssociateAccount> list = getAssociateAccountList(currentUserId);
        AssociateAccount userInfo = null;
        if (list != null && list.size() > 0) {
            for (AssociateAccount user : list) {
                if (TextUtils.equals(user.getImUser(), currentUserId)) {
                    if (user.getVisible()) {
                        userInfo = user;
                        break;
                    }
                }
            }
        }

        return userInfo;
    }

    public String getImUserNameByChatServerId(String chatServerId) {
        String imUserName = UserService.getInstance().getCurrentUser().getImUser();
        if (TextUtils.isEmpty(imUserName))
            return null;
        long groupId = Math.abs(imUserName.hashCode());
        QueryBuilder<AssociateAccount> accountQueryBuilder = daoSession.getAssociateAccountDao().queryBuilder();
        accountQueryBuilder.where(accountQueryBuilder.and(zenmeto.cn.xiaohui.im.smack.dao.AssociateAccountDao.Properties.GroupId.eq(groupId), zenmeto.cn.xiaohui.im.smack.dao.AssociateAccountDao.Properties.ChatServerId.eq(chatServerId)));
        accountQueryBuilder.orderDesc(zenmeto.cn.xiaohui.im.smack.dao.AssociateAccountDao.Properties.UpdateTime);
        String imUser = "";
        try {
            // uniqueOrThrow fails when nothing matches, and greenDAO also throws when more than
            // one row matches. In either case the error is logged and the empty string is
            // returned, whereas a missing current IM user gives null.
            AssociateAccount account = accountQueryBuilder.uniqueOrThrow();
            if (account != null)
                imUser = account.getImUser();
        } catch (Exception e) {
            LogUtils.e(logTag, "get associate account imUserName error:" + e);
        }
        return imUser;
    }

    /**
     * 优先返回有未读消息的可见关联身份，否则返回第一个可见关联身份（不含当前账号自身）
     * 关联账号之间按照更新时间倒序
     *
     * @return 没有有效关联账号时，返回null
     */
    @Nullable
    public AssociateAccount getLatestVisibleAssociateAccount(String currentUserId) {
        if (currentUserId == null) {
            return null;
        }
        AssociateAccount firstUserInfo = null;
        List<AssociateAccount> list = getAssociateAccountList(currentUserId);
        if (list != null && list.size() > 0) {
            // Example, newest first: the user's own row, then a visible B with no unread, then a
            // visible C with unread. B is held as the fallback, C replaces it and the loop stops,
            // so C is returned; without C, B is returned.
            for (AssociateAccount user : list) {
                if (!TextUtils.equals(user.getImUser(), currentUserId)) {
                    if (user.getVisible()) {
                        if (firstUserInfo == null) {
                            firstUserInfo = user;
                        }
                        if (user.getHasUnread()) {
                            firstUserInfo = user;
                            break;
                        }
                    }
                }
            }
        }

        return firstUserInfo;
    }

    /**
     * Replaces the current user's whole group: it reads the old rows, deletes them, then rebuilds
     * one row per item from the server data. The read must come before the delete because the old
     * visible and top flags are copied onto matching new rows by IM user; reversing the two would
     * reset them. A null list or a null current IM user leaves the table untouched.
     */
    public void saveAssociateAccountList(List<AssociatedUserPo> associatedUserPos) {
        if (associatedUserPos == null) {
            return;
        }
        String currentUserId = UserService.getInstance().getCurrentUser().getImUser();
        if (currentUserId == null) {
            return;
        }

        //保存之前记录需要保存的与本地数据中相同身份的top、visible状态
        List<AssociateAccount> dbList = getAssociateAccountList(currentUserId);

        //清除之前本地保存的分身数据
        deleteAssociateAccountListByUserId(currentUserId);

        long groupId = Math.abs(currentUserId.hashCode());
        List<AssociateAccount> list = new LinkedList<>();
        for (AssociatedUserPo po : associatedUserPos) {
            AssociateAccount account = new AssociateAccount();
            copyUserToAccount(po, account);
            account.setGroupId(groupId);

            boolean exist = false;
            if (dbList != null) {
                for (AssociateAccount dbAccount : dbList) {
                    if (TextUtils.equals(po.getImUser(), dbAccount.getImUser())) {
                        account.setVisible(dbAccount.getVisible());
                        account.setTop(dbAccount.getTop());
                        exist = true;
                        break;
                    }
                }
            }

            // An account seen for the first time starts visible; its top flag is not set here.
            if (!exist) {
                account.setVisible(true);
            }
            list.add(account);
        }

        // All new rows are written in one transaction; the delete above ran separately, outside
        // it.
        daoSession.getAssociateAccountDao().saveInTx(list);
    }

    /**
     * Hides only the first row in the current user's group whose IM user equals userId, then
     * stops; if nothing matches, nothing changes.
     */
    public void setHideAccount(long groupId, String currentUserId, String userId) {
        if (currentUserId == null) {
            return;
        }

        List<AssociateAccount> list = getAssociateAccountList(currentUserId);
        if (list != null && list.size() > 0) {
            for (AssociateAccount account : list) {
                if (TextUtils.equals(account.getImUser(), userId)) {
                    account.setVisible(false);
                    daoSession.getAssociateAccountDao().save(account);
                    return;
                }
            }
        }
    }

    public void setTopForAssociateAccount(String currentUserId, String userId) {
        setTopState(currentUserId, userId, true);
    }
}
