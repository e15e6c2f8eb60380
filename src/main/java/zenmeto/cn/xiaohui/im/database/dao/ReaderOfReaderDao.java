/*
 * Caches the read receipts this client owes to senders, keyed by user name, chat server id stored
 * as text, and message id. The getNeedReSendHistory variants turn pending rows into ReaderIQBean
 * objects, carrying the dialogue id, message id and a "chat" or "groupchat" type. The others
 * insert, update or delete rows directly. No method catches exceptions, so query failures reach
 * the caller.
 */
package zenmeto.cn.xiaohui.im.database.dao;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.bean.ReaderIQBean;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.im.smack.dao.ReaderOfReaderEntityDao;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfReaderEntity;

public class ReaderOfReaderDao {

    private static final String TAG = "ReaderOfReaderDao";
    private final DaoSession session;
    private final ReaderOfReaderEntityDao entityDao;

    public ReaderOfReaderDao(@NonNull DaoSession session) {
        this.session = session;
        // The entity DAO is fetched once and reused by every method.
        entityDao = session.getReaderOfReaderEntityDao();
    }


    public List<ReaderOfReaderEntity> checkReadOfReader(String number, Long chatServerId,String msgId){

        // chatServerId is compared as text from String.valueOf, so a null Long is searched as the
        // string "null".
        List<ReaderOfReaderEntity> list = entityDao.queryBuilder().where(ReaderOfReaderEntityDao.Properties.UserName.eq(number)
                ,ReaderOfReaderEntityDao.Properties.ChatServerId.eq(String.valueOf(chatServerId))
        ,ReaderOfReaderEntityDao.Properties.MsgId.eq(msgId)).build().list();
        // An empty result gives a new mutable list.
        return ListUtils.isEmpty(list) ? new ArrayList<>() : list;
    }

    // 查询本地需要重发的已读信息
    public List<ReaderIQBean> getNeedReSendHistory(String number, Long chatServerId) {
        // Picks rows with both IsRead and NeedReSend true, with no limit on the count.
        List<ReaderOfReaderEntity> readerHistoryList = entityDao.queryBuilder().where(ReaderOfReaderEntityDao.Properties.UserName.eq(number),
                ReaderOfReaderEntityDao.Properties.ChatServerId.eq(String.valueOf(chatServerId)),
                ReaderOfReaderEntityDao.Properties.IsRead.eq(true),
                ReaderOfReaderEntityDao.Properties.NeedReSend.eq(true))
                .build().list();
        if (ListUtils.isEmpty(readerHistoryList)) {
            return new ArrayList<>();
        }
        List<ReaderIQBean> bodyList = new ArrayList<>() ;
        for (ReaderOfReaderEntity readerOfReaderEntity : readerHistoryList) {
            ReaderIQBean bean = new ReaderIQBean();
            bean.setId(readerOfReaderEntity.getDialogueId());
            bean.setMessageId(readerOfReaderEntity.getMsgId());
            // ChatType.user maps to "chat"; any other value, null included, maps to "groupchat".
            String type= readerOfReaderEntity.getChatType()== ChatType.user?"chat":"groupchat";
            bean.setType(type);
            bodyList.add(bean);
        }
        return bodyList;
    }

    // 删除一条缓存了已读未读标记的信息
    public void removeReaderOfReaderMsg(ReaderOfReaderEntity entity) {
        entityDao.delete(entity);
    }

    public void saveReaderOfReader(ReaderOfReaderEntity entity) {
        entityDao.insertOrReplace(entity);
    }

    public void updateReaderOfReader(List<ReaderOfReaderEntity> infoList) {
        // updateInTx writes the whole list in one transaction.
        entityDao.updateInTx(infoList);
    }
    public void updateReaderOfReader(ReaderOfReaderEntity entities) {
        entityDao.update(entities);
    }

    //获取需要重发的已读状态本地缓存数据,限制个数
    public List<ReaderIQBean> getNeedReSendHistory(String number, Long chatServerId, int reSendCount) {
        // Unlike the two-argument version, this does not require IsRead and returns at most
        // reSendCount rows.
        List<ReaderOfReaderEntity> readerHistoryList = entityDao.queryBuilder().where(ReaderOfReaderEntityDao.Properties.UserName.eq(number),
                ReaderOfReaderEntityDao.Properties.ChatServerId.eq(String.valueOf(chatServerId)),
                ReaderOfReaderEntityDao.Properties.NeedReSend.eq(true))
                .limit(reSendCount).build().list();
        if (ListUtils.isEmpty(readerHistoryList)) {
            return new ArrayList<>();
        }
        List<ReaderIQBean> bodyList = new ArrayList<>() ;
        for (ReaderOfReaderEntity historyInfo : readerHistoryList) {
            ReaderIQBean bean = new ReaderIQBean();
            bean.setId(historyInfo.getDialogueId());
            bean.setMessageId(historyInfo.getMsgId());
            String type= historyInfo.getChatType()== ChatType.user?"chat":"groupchat";
            bean.setType(type);
            bodyList.add(bean);
        }
        return bodyList;

    }
}
