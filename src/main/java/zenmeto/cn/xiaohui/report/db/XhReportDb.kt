/*
 * Holds one process-wide Room database for report rows. It is created under a lock on first access
 * to instance, using the application context returned by BaseApplication.getBaseApp(). Room's
 * default builder rejects queries on the main thread, so DAO calls must run off it.
 */
package zenmeto.cn.xiaohui.report.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import zenmeto.cn.xiaohui.system.BaseApplication

@Database(entities = arrayOf(XhReportEntity::class),
    version = 1, exportSchema = false)
abstract class XhReportDb : RoomDatabase() {
    abstract fun reportDao(): XhReportDao

    companion object {
        @JvmStatic
        val instance: XhReportDb by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val baseApplication = BaseApplication.getBaseApp()
            Room.databaseBuilder(
                baseApplication,
                XhReportDb::class.java, "XhReport.db"
            ).build()
        }
    }
}
