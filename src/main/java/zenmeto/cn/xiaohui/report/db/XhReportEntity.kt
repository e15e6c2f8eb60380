/*
 * Maps one report row. Room uses the primary constructor, and the two ignored constructors set id
 * 0 so Room generates the id on insert, with the timestamp defaulting to construction time.
 */
package zenmeto.cn.xiaohui.report.db

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "XhReport")
class XhReportEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    var event: String,
    var timestamp: Long
) {
    @Ignore
    constructor(event: String, timestamp: Long = System.currentTimeMillis()) : this(0, event, timestamp)

    @Ignore
    constructor() : this(0, "",  System.currentTimeMillis())

    override fun toString(): String {
        return "XhReportEntity(id=$id, event='$event', timestamp=$timestamp)"
    }
}
