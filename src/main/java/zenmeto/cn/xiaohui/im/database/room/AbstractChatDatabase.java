/*
 * Provides one process-wide Room database stored in the file chat.db, holding the CHAT_HISTORY
 * entity at schema version 42, and hands out its DAO. getInstance builds the database lazily with
 * double-checked locking on a private lock object and registers the migration from 41 to 42. It
 * takes its Context from BaseApplication, so callers pass nothing, but the application object must
 * already be set when it is first called.
 */
package zenmeto.cn.xiaohui.im.database.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import zenmeto.cn.xiaohui.im.database.room.converter.ChatTypeConverter;
import zenmeto.cn.xiaohui.im.database.room.converter.DateConverter;
import zenmeto.cn.xiaohui.im.database.room.converter.MessageStatusConverter;
import zenmeto.cn.xiaohui.im.database.room.converter.MessageTypeConverter;
import zenmeto.cn.xiaohui.im.database.room.dao.ChatHistoryDao;
import zenmeto.cn.xiaohui.im.database.room.entity.ChatHistoryEntity;
import zenmeto.cn.xiaohui.im.database.room.migration.ChatMigration;
import zenmeto.cn.xiaohui.system.BaseApplication;

@Database(entities = ChatHistoryEntity.class, version = 42, exportSchema = false)
@TypeConverters({ChatTypeConverter.class, MessageStatusConverter.class, MessageTypeConverter.class, DateConverter.class})
public abstract class AbstractChatDatabase extends RoomDatabase {
    private static final String TAG = "ChatDatabase";
    private static final  String DB_FILE_NAME = "chat.db";
    // Volatile so that a thread reading a non-null instance outside the lock also sees a fully
    // built database.
    private static volatile AbstractChatDatabase instance;
    private static final  Object lock = new Object();
    public static AbstractChatDatabase getInstance() {
        if (null==instance) {
            Context context = BaseApplication.getBaseApp();
            synchronized (lock){
                // The second check stops two threads that both passed the first check from each
                // building a database on the same file.
                if (null==instance) {
                    // The application context keeps no Activity alive; only the 41 to 42 migration
                    // is registered, so this builder has no path from any other older version.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AbstractChatDatabase.class, DB_FILE_NAME)
                            .addMigrations(ChatMigration.MIGRATION_41_42)
                            .build();
                }
            }
        }
        return instance;
    }


    public abstract ChatHistoryDao chatHistoryDao();
}
