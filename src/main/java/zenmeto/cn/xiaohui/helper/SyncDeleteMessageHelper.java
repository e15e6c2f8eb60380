/*
 * Keeps a record of message ids deleted through sync, both in an in-memory set for fast lookup and
 * in a database table reached through the DAO. The singleton's constructor starts a background
 * task that reads every stored record. It deletes those saved ten or more days ago and loads the
 * rest into the set. The single-message save marks the id in memory and writes it at once, while
 * the prepare method only marks the id and builds the entity for a later batch write.
 */
package zenmeto.cn.xiaohui.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.dao.SyncDeleteEntityDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.SyncDeleteEntity;

public class SyncDeleteMessageHelper {

    private SyncDeleteEntityDao entityDao;
    /**
     * 10 * 24 * 3600 * 1000 = 864,000,000 ms, which is ten days, and the product still fits in an
     * int before it widens to long.
     */
    private static final long EXPIRE_MILLIS = 10 * 24 * 3600 * 1000;
    /**
     * Synchronized because the background load adds to it while other threads may read it or add
     * to it.
     */
    private Set<String> deletedMessageIds = Collections.synchronizedSet(new HashSet<String>());

    private static volatile SyncDeleteMessageHelper instance;

    public SyncDeleteMessageHelper() {
        entityDao = IMChatDataDao.getInstance().getDaoSession().getSyncDeleteEntityDao();
        deletedMessageIds.clear();
        // Runs off the calling thread, so until it finishes hasDeleted only sees ids added in this
        // process.
        ThreadPoolUtils.executeOnShortTask(new Runnable() {
            @Override
            public void run() {
                List<SyncDeleteEntity> entityList = getEntityDao().queryBuilder().build().list();
                if (ListUtils.isEmpty(entityList)) {
                    return;
                }
                List<SyncDeleteEntity> removeList = new java.util.ArrayList<>();
                long now = System.currentTimeMillis();
                for (SyncDeleteEntity entity : entityList) {
                    // A record saved exactly ten days ago counts as expired, so it is removed from
                    // the table and not loaded into the set.
                    if ((now - entity.getSaveTime()) >= EXPIRE_MILLIS) {
                        removeList.add(entity);
                    } else {
                        deletedMessageIds.add(entity.getSyncDeleteMsgId());
                    }
                }
                if (!ListUtils.isEmpty(removeList)) {
                    getEntityDao().deleteInTx(removeList);
                }
            }
        });
    }

    public static SyncDeleteMessageHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        // The volatile field lets the fast path skip the lock once it is set, and the recheck
        // inside the lock stops two threads from both constructing an instance.
        synchronized (SyncDeleteMessageHelper.class) {
            if (instance == null) {
                instance = new SyncDeleteMessageHelper();
            }
            return instance;
        }
    }

    public SyncDeleteEntityDao getEntityDao() {
        if (entityDao != null) {
            return entityDao;
        }
        synchronized (SyncDeleteMessageHelper.class) {
            if (entityDao == null) {
                entityDao = IMChatDataDao.getInstance().getDaoSession().getSyncDeleteEntityDao();
            }
        }
        return entityDao;
    }

    public boolean hasDeleted(String messageId) {
        return deletedMessageIds.contains(messageId);
    }

    /**
     * Marks the id as deleted in memory but writes nothing to the database.
     */
    public SyncDeleteEntity prepareSyncDeleteEntity(String msgId, String userToken, String targetToken, ChatType chatType) {
        SyncDeleteEntity syncDeleteEntity = new SyncDeleteEntity();
        syncDeleteEntity.setChatType(chatType);
        syncDeleteEntity.setDialogueId(targetToken);
        syncDeleteEntity.setUserNameAtDoMain(userToken);
        syncDeleteEntity.setSyncDeleteMsgId(msgId);
        syncDeleteEntity.setSaveTime(System.currentTimeMillis());
        syncDeleteEntity.setChatServerId(UserService.getInstance().getCurrentUser().getChatServerId());
        deletedMessageIds.add(msgId);
        return syncDeleteEntity;
    }

    public void saveSyncDeleteMessage(String msgId, String userToken, String targetToken, ChatType chatType) {
        SyncDeleteEntity syncDeleteEntity = new SyncDeleteEntity();
        syncDeleteEntity.setChatType(chatType);
        syncDeleteEntity.setDialogueId(targetToken);
        syncDeleteEntity.setUserNameAtDoMain(userToken);
        syncDeleteEntity.setSyncDeleteMsgId(msgId);
        syncDeleteEntity.setSaveTime(System.currentTimeMillis());
        syncDeleteEntity.setChatServerId(UserService.getInstance().getCurrentUser().getChatServerId());
        deletedMessageIds.add(msgId);
        getEntityDao().insertOrReplace(syncDeleteEntity);
    }

    public void saveSyncDeleteMessage(Set<SyncDeleteEntity> needDelete) {
        // Writes the batch in one transaction without touching the in-memory set, so the ids must
        // already be marked, as prepareSyncDeleteEntity does.
        getEntityDao().insertOrReplaceInTx(needDelete);
    }
}
