/*
 * Stores email summaries locally, each identified by the triple of emailId, imUserId and
 * chatServerId. Lookups and the read and top flag setters act on the first row matching that
 * triple. saveOrUpdateEmailInfo syncs a list fetched elsewhere into the table: an empty list wipes
 * the current server's emails, and otherwise each entry is merged into a matching local row or
 * saved as a new one.
 */
package zenmeto.cn.xiaohui.im.database.dao;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.im.EmailInfo;

public class EmailInfoDao {

    private static final String TAG = "EmailInfoDao";
    private final DaoSession session;

    public EmailInfoDao(@NonNull DaoSession session) {
        this.session = session;
    }

    /**
     * Returns the first row matching all three keys, or null when none exists or the query throws;
     * the exception is logged.
     */
    public EmailInfo getEmailByEmailId(String emailId,String imUserId,long chatServerId) {
        List<EmailInfo> emailInfoList=null;
        try {
            emailInfoList = this.session.getEmailInfoDao().queryBuilder().where(zenmeto.cn.xiaohui.im.smack.dao.EmailInfoDao.Properties.ImUserId.eq(imUserId))
                    .where(zenmeto.cn.xiaohui.im.smack.dao.EmailInfoDao.Properties.ChatServerId.eq(chatServerId)).where(zenmeto.cn.xiaohui.im.smack.dao.EmailInfoDao.Properties.EmailId.eq(emailId)).limit(1).build().list();
        } catch (Exception e) {
            LogUtils.e(TAG,e);
        }
        if(CommonUtils.isListEmpty(emailInfoList)){
            return null;
        }
        return emailInfoList.get(0);
    }

    public List<EmailInfo> getEmails(String imUserId,long chatServerId) {
        // A null user gives the immutable Collections.emptyList(), while a failed query gives a
        // new mutable ArrayList.
        if (imUserId == null) {
            return Collections.emptyList();
        }
        try {
            return this.session.getEmailInfoDao().queryBuilder().where(zenmeto.cn.xiaohui.im.smack.dao.EmailInfoDao.Properties.ImUserId.eq(imUserId))
                    .where(zenmeto.cn.xiaohui.im.smack.dao.EmailInfoDao.Properties.ChatServerId.eq(chatServerId)).build().list();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return new ArrayList<>();
        }
    }

    /**
     * Only the first matching row is changed, because of limit(1). Returns false when the query
     * fails or finds nothing. An exception from update is not caught.
     */
    public boolean markEmailAsReadOrNot(String imUserId, long chatServerId, String emailId, boolean isRead) {
        List<EmailInfo> emailInfoList = null;
        try {
            emailInfoList = this.session.getEmailInfoDao().queryBuilder().where(zenmeto.cn.xiaohui.im.smack.dao.EmailInfoDao.Properties.ImUserId.eq(imUserId))
                    .where(zenmeto.cn.xiaohui.im.smack.dao.EmailInfoDao.Properties.ChatServerId.eq(chatServerId)).where(zenmeto.cn.xiaohui.im.smack.dao.EmailInfoDao.Properties.EmailId.eq(emailId)).limit(1).build().list();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return false;
        }
        if (CommonUtils.isListEmpty(emailInfoList)) {
            return false;
        }
            EmailInfo info = emailInfoList.get(0);
            info.isRead = isRead;
            this.session.getEmailInfoDao().update(info);

        return true;
    }

    /**
     * Works like markEmailAsReadOrNot, but writes isTop instead of isRead.
     */
    public boolean markEmailTopOrNot(String imUserId, long chatServerId, String emailId, boolean isTop) {
        List<EmailInfo> emailInfoList = null;
        try {
            emailInfoList = this.session.getEmailInfoDao().queryBuilder().where(zenmeto.cn.xiaohui.im.smack.dao.EmailInfoDao.Properties.ImUserId.eq(imUserId))
                    .where(zenmeto.cn.xiaohui.im.smack.dao.EmailInfoDao.Properties.ChatServerId.eq(chatServerId)).where(zenmeto.cn.xiaohui.im.smack.dao.EmailInfoDao.Properties.EmailId.eq(emailId)).limit(1).build().list();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return false;
        }
        if (CommonUtils.isListEmpty(emailInfoList)) {
            return false;
        }

            EmailInfo info = emailInfoList.get(0);
            info.isTop = isTop;
            this.session.getEmailInfoDao().update(info);

        return true;
    }


    public void saveOrUpdateEmailInfo(List<EmailInfo> newEmailInfos) {
        //空列表删除当前服务器下的本地邮件
        List<EmailInfo> localEmails;
        // A null or empty list counts as "the server has no emails" and deletes every local email
        // for the current user's chat server, whatever its imUserId. This branch reads the current
        // user from UserService.
        if (newEmailInfos == null || newEmailInfos.size() == 0) {
            long chatServerId = UserService.getInstance().getCurrentUser().getChatServerId();
            // executeDeleteWithoutDetachingEntities removes the rows in SQL without detaching
            // entities that greenDAO may still hold in its identity scope.
            session.getEmailInfoDao().queryBuilder().where(zenmeto.cn.xiaohui.im.smack.dao.EmailInfoDao.Properties.ChatServerId.eq(chatServerId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return;
        }
        try {
            // Loads every local email across all users and servers. The match test below narrows
            // by the full key.
            localEmails = this.session.getEmailInfoDao().queryBuilder().list();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return;
        }
        if (CommonUtils.isListEmpty(newEmailInfos)) {
            return;
        }
        // 本地邮件列表为空时直接保存
        if (CommonUtils.isListEmpty(localEmails)) {
            for (EmailInfo info : newEmailInfos) {
                // Entries without an emailId are not stored, since later syncs could never match
                // them.
                if (TextUtils.isEmpty(info.emailId)){
                    continue;
                }
                this.session.getEmailInfoDao().save(info);
            }
        }else {
            //逐条比对，本地已存在则更新，否则保存
            for (EmailInfo newEmailInfo : newEmailInfos) {
                boolean needSave = true;
                for (EmailInfo localEmailInfo : localEmails) {
                    // A match needs the same non-null emailId, the same imUserId and the same
                    // chatServerId.
                    if (newEmailInfo.emailId != null && newEmailInfo.emailId.equals(localEmailInfo.emailId) && newEmailInfo.imUserId.equals(localEmailInfo.imUserId) && localEmailInfo.chatServerId == newEmailInfo.chatServerId) {
                        localEmailInfo.imgUrl=newEmailInfo.imgUrl;
                        localEmailInfo.mailAccount=newEmailInfo.mailAccount;
                        localEmailInfo.sendFrom=newEmailInfo.sendFrom;
                        localEmailInfo.contentDes=newEmailInfo.contentDes;
                        // A newer incoming time marks the mail unread again. For example, a read
                        // local row at time 100 with incoming time 200 becomes unread. With equal
                        // times a read row stays read, and an unread row always stays unread.
                        localEmailInfo.isRead = localEmailInfo.isRead && !(newEmailInfo.time > localEmailInfo.time);
                        localEmailInfo.time=newEmailInfo.time;
                        needSave = false;
                        session.getEmailInfoDao().update(localEmailInfo);
                        // Stops at the first local match, so each incoming entry updates at most
                        // one row.
                        break;
                    }
                }
                // Entries with no local match are saved as new rows, provided they have an
                // emailId.
                if (needSave && !TextUtils.isEmpty(newEmailInfo.emailId)) {
                    session.getEmailInfoDao().save(newEmailInfo);
                }
            }

        }
    }


}
