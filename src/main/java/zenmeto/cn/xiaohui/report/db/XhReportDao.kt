/*
 * Room data access for queued report rows. Rows are inserted one at a time, read oldest first
 * under a timestamp cutoff, counted against that same cutoff, and deleted by id range, by single
 * id or as an entity list.
 */
package zenmeto.cn.xiaohui.report.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface XhReportDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: XhReportEntity)

    @Query("select * from xhreport where timestamp <= :timestamp order by timestamp limit :limit")
    fun getListLimit(timestamp:Long, limit: Int): List<XhReportEntity>

    @Query("select count(id) from xhreport where timestamp <= :timestamp")
    fun getTimestampSize(timestamp:Long):Int

    /**
     * Removes every row whose id is at most the argument, whatever its timestamp; for example, id
     * 5 clears ids 1 through 5.
     */
    @Query("delete from xhreport where id <= :id")
    fun deleteLessId(id: Long)

    @Query("select * from xhreport")
    fun getAll(): List<XhReportEntity>

    @Delete
    fun deleteEntities(entities: List<XhReportEntity>)

    @Query("delete from xhreport where id == :id")
    fun deleteById(id: Long)
}
