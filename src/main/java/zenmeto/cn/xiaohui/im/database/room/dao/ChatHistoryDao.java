/*
 * Declares the Room lookup of one chat_history row by user name, stanza id and sending company id,
 * returned as LiveData that refreshes when the table changes.
 */
package zenmeto.cn.xiaohui.im.database.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import zenmeto.cn.xiaohui.im.database.room.entity.ChatHistoryEntity;

@Dao
public interface ChatHistoryDao {


    @Query("select * from chat_history where USER_NAME=:userName and STANZA_ID=:msgId and FROM_COMPANY_ID=:companyId limit 1")
    LiveData<ChatHistoryEntity> getByMessageId(String userName, String msgId, String companyId);

}
