/*
 * Two operations on sensitive_message: fetch every row tagged with one user id, and insert a row,
 * replacing any existing row with the same messageId.
 */
package zenmeto.cn.xiaohui.im.censor.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SensitiveDao {
    @Query("SELECT * FROM sensitive_message WHERE userId = :userId")
    List<SensitiveEntity> loadByUserId(String userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(SensitiveEntity entity);
}
