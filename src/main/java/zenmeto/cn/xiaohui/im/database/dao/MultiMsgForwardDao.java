/*
 * Stores forwarded multi-message records and their data rows, each filtered by imUserId and
 * chatServerId. delMultiMsgForward clears both kinds of row for the current user on an IO thread
 * by using the two getters. The two save methods add rows, and markMultiMsgForwardTopOrNot flips
 * the top flag.
 */
package zenmeto.cn.xiaohui.im.database.dao;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.im.smack.dao.MultiMsgForwardDataInfoDao;
import zenmeto.cn.xiaohui.im.smack.dao.MultiMsgForwardInfoDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardDataInfo;
import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardInfo;

public class MultiMsgForwardDao {

    private static final String TAG = "MultiMsgForwardDao";
    private final DaoSession session;

    public MultiMsgForwardDao(@NonNull DaoSession session) {
        this.session = session;
    }

    public void delMultiMsgForward() {
        // The user id and server id are read on the calling thread before the task is queued, so
        // the background deletion targets the user who was current at call time.
        User currentUser = UserService.getInstance().getCurrentUser();
        String imUserId=currentUser.getImUser();
        long chatServerId=currentUser.getChatServerId();
        // Runs asynchronously, so the method returns before anything is deleted. Forward info rows
        // are deleted one by one, then data rows.
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                List<MultiMsgForwardInfo> multiMsgForwards = MultiMsgForwardDao.this.getMultiMsgForwards(imUserId,chatServerId);
                for (MultiMsgForwardInfo multiMsgForward : multiMsgForwards) {
                    MultiMsgForwardDao.this.session.getMultiMsgForwardInfoDao().delete(multiMsgForward);
                }
                List<MultiMsgForwardDataInfo> multiMsgForwardDatas = MultiMsgForwardDao.this.getMultiMsgForwardDatas(imUserId,chatServerId);
                for (MultiMsgForwardDataInfo multiMsgForwardData : multiMsgForwardDatas) {
                    MultiMsgForwardDao.this.session.getMultiMsgForwardDataInfoDao().delete(multiMsgForwardData);
                }
            }
        });
    }

    /**
     * Rows come back in ascending CreateTime order. A null user gives an immutable empty list, and
     * a failed query gives a mutable one.
     */
    public List<MultiMsgForwardDataInfo> getMultiMsgForwardDatas(String imUserId,long chatServerId) {
        if (imUserId == null) {
            return Collections.emptyList();
        }
        try {
            return this.session.getMultiMsgForwardDataInfoDao().queryBuilder().where(MultiMsgForwardDataInfoDao.Properties.ImUserId.eq(imUserId))
                    .where(MultiMsgForwardDataInfoDao.Properties.ChatServerId.eq(chatServerId)).orderAsc(MultiMsgForwardDataInfoDao.Properties.CreateTime).build().list();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return new ArrayList<>();
        }
    }

    public List<MultiMsgForwardInfo> getMultiMsgForwards(String imUserId, long chatServerId) {
        if (imUserId == null) {
            return Collections.emptyList();
        }
        try {
            return this.session.getMultiMsgForwardInfoDao().queryBuilder().where(MultiMsgForwardInfoDao.Properties.ImUserId.eq(imUserId))
                    .where(MultiMsgForwardInfoDao.Properties.ChatServerId.eq(chatServerId)).build().list();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return new ArrayList<>();
        }
    }

    /**
     * Sets the flag on only the first forward row of this user and server, because the query has
     * no per-record filter and limit(1). Returns false when none exists or the query fails.
     */
    public boolean markMultiMsgForwardTopOrNot(String imUserId, long chatServerId, boolean isTop) {
        List<MultiMsgForwardInfo> info = null;
        try {
            info = this.session.getMultiMsgForwardInfoDao().queryBuilder().where(MultiMsgForwardInfoDao.Properties.ImUserId.eq(imUserId))
                    .where(MultiMsgForwardInfoDao.Properties.ChatServerId.eq(chatServerId)).limit(1).build().list();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return false;
        }
        if(CommonUtils.isListEmpty(info)){
            return false;
        }
        MultiMsgForwardInfo multiMsgForwardInfo = info.get(0);
        multiMsgForwardInfo.isTop = isTop;
        this.session.getMultiMsgForwardInfoDao().update(multiMsgForwardInfo);
        return true;
    }

    public void saveMultiMsgForward(MultiMsgForwardInfo forward){
        if (forward==null){
            return;
        }
            // insertOrReplace overwrites any existing row with the same key.
            this.session.getMultiMsgForwardInfoDao().insertOrReplace(forward);
    }
    public void saveMultiMsgForwardData(MultiMsgForwardDataInfo data){
        if(data==null){
            return;
        }
        // A plain insert, so a row whose key already exists makes the insert fail, unlike
        // saveMultiMsgForward.
        this.session.getMultiMsgForwardDataInfoDao().insert(data);
    }

}
