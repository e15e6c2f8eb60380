/*
 * Lazily opens one process-wide Room database file, sensitive.db, holding the SensitiveEntity
 * table, and exposes its DAO.
 */
package zenmeto.cn.xiaohui.im.censor.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import zenmeto.cn.xiaohui.system.BaseApplication;

/**
 * 敏感消息上报缓存库
 */
@Database(entities = SensitiveEntity.class, version = 1, exportSchema = false)
public abstract class AbstractSensitiveDB extends RoomDatabase {
    private static final String DB_FILE_NAME = "sensitive.db";
    /**
     * volatile so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile AbstractSensitiveDB instance;

    public static AbstractSensitiveDB getInstance() {
        if (instance == null) {
            synchronized (AbstractSensitiveDB.class) {
                if (instance == null) {
                    // Built from the application context, so the singleton keeps no Activity
                    // alive.
                    instance = Room.databaseBuilder(BaseApplication.getBaseApp().getApplicationContext(),
                            AbstractSensitiveDB.class, DB_FILE_NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract SensitiveDao sensitiveDao();
}
