/*
 * Stores the read or unread markers for messages, keyed by user name, chat server id stored as
 * text, and message id. It offers a lookup on that key and thin wrappers for delete,
 * insert-or-replace and single or batch update on the cached entity DAO. Exceptions are not
 * caught.
 */
package zenmeto.cn.xiaohui.im.database.dao;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.im.smack.dao.ReaderOfSenderEntityDao;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfSenderEntity;

public class ReaderOfSenderDao {

    private static final String TAG = "ReaderOfSenderDao";
    private final DaoSession session;
    private final ReaderOfSenderEntityDao entityDao;

    public ReaderOfSenderDao(@NonNull DaoSession session) {
        this.session = session;
        entityDao = session.getReaderOfSenderEntityDao();
    }


    public List<ReaderOfSenderEntity> checkReadOfSender(String number, Long chatServerId, String msgId){

        // The server id is matched as text from String.valueOf, so a null Long becomes "null". An
        // empty result gives a new mutable list.
        List<ReaderOfSenderEntity> list = entityDao.queryBuilder().where(ReaderOfSenderEntityDao.Properties.UserName.eq(number)
                ,ReaderOfSenderEntityDao.Properties.ChatServerId.eq(String.valueOf(chatServerId))
        ,ReaderOfSenderEntityDao.Properties.MsgId.eq(msgId)).build().list();
        return ListUtils.isEmpty(list) ? new ArrayList<>() : list;
    }



    // 删除已读标记
    public void removeReaderOfSenderMsg(ReaderOfSenderEntity entity) {
        entityDao.delete(entity);
    }
    // 保存已读未读标记
    public void saveReaderOfSender(ReaderOfSenderEntity entity) {
        entityDao.insertOrReplace(entity);
    }

    // 更新已读未读标记
    public void updateReaderOfSenders(List<ReaderOfSenderEntity> infoList) {
        // updateInTx applies the whole batch in one transaction.
        entityDao.updateInTx(infoList);
    }
    public void updateReaderOfSenders( ReaderOfSenderEntity entity) {
        entityDao.update(entity);
    }
}
