/*
 * Room migration that upgrades the chat database from schema 41 to 42. A single migrate step makes
 * sure the CHAT_HISTORY table exists with its full column set. It then swaps the table's three
 * indexes from the IDX_ names to index_ names on the same columns. Finally it writes a schema
 * identity hash into room_master_table, so the database carries the hash this step supplies for
 * version 42.
 */
package zenmeto.cn.xiaohui.im.database.room.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * @description:聊天相关的
 */
public class ChatMigration {
    /**
     * Room calls migrate only for the step from 41 to 42; other version jumps need their own
     * Migration objects.
     */
    public static final Migration MIGRATION_41_42 = new Migration(41, 42) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            String[] sql2={
                           "CREATE TABLE IF NOT EXISTS `CHAT_HISTORY` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_NAME` TEXT, `DOMAIN` TEXT, `USER_AT_DOMAIN` TEXT, `TARGET` TEXT, `TARGET_NICK_NAME` TEXT, `TO` TEXT, `FROM` TEXT, `BODY` TEXT, `CREATE_TIME` INTEGER, `DESTORY_TIME` INTEGER, `LOCAL_TIME` INTEGER, `EXTEND_DATA` TEXT, `CHAT_TYPE` TEXT, `IM_MESSAGE_STATUS` TEXT, `STANZA_ID` TEXT, `JG_MESSAGE_SERVER_ID` INTEGER, `LOCAL_IMAGE_PATH` TEXT, `LOCAL_THUMB_IMAGE_PATH` TEXT, `LOCAL_FILE_PATH` TEXT, `FROM_AVATAR` TEXT, `FROM_COMPANY_ID` TEXT, `FROM_XH_ID` TEXT, `FROM_GROUP_NAME` TEXT, `SUBJECT_ID` INTEGER, `MESSAGE_TYPE` TEXT, `LOCAL_FILE_NAME` TEXT, `LOCAL_FILE_SIZE` INTEGER, `CHATLET_REQUESTING` INTEGER, `WITHDRAW_TIP` TEXT, `WITHDRAW_TIME` INTEGER, `SEND_FROM_XIAOHUI` INTEGER, `SEND_SUCC_CALLBACK_URL` TEXT, `CHAT_MSG_TYPE` TEXT, `CALL_ID` TEXT, `MULTI_CHAT_TYPE` TEXT, `READ_STATUS` INTEGER NOT NULL, `NET_WORK_READ_STATUS` INTEGER NOT NULL, `QUOTE_MESSAGE_ID_ONE` TEXT, `QUOTE_MESSAGE_ID_TWO` TEXT, `QUOTE_MESSAGE_ID_THREE` TEXT, `READ_USER_DATAS` TEXT, `READ_USER_NUM` INTEGER NOT NULL)"
            };
            // IF NOT EXISTS leaves an existing CHAT_HISTORY table untouched, so an upgraded
            // database gets no new columns here; the full definition only applies when the table
            // is absent.
            database.execSQL(sql2[0]);

            // The old indexes are dropped before the new ones are built, so each of the three
            // columns ends up with one index under the new name.
            database.execSQL("DROP INDEX IDX_CHAT_HISTORY__id");
            database.execSQL("DROP INDEX IDX_CHAT_HISTORY_TARGET");
            database.execSQL("DROP INDEX IDX_CHAT_HISTORY_STANZA_ID");

            database.execSQL("CREATE  INDEX `index_CHAT_HISTORY__id` ON `CHAT_HISTORY` (`_id`)");
            database.execSQL("CREATE  INDEX `index_CHAT_HISTORY_TARGET` ON `CHAT_HISTORY` (`TARGET`)");
            database.execSQL("CREATE  INDEX `index_CHAT_HISTORY_STANZA_ID` ON `CHAT_HISTORY` (`STANZA_ID`)");

            String sql3="CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
            database.execSQL(sql3);

            // INSERT OR REPLACE keeps a single row for id 42 and overwrites any hash already
            // stored there, so running the step again still leaves one row.
            String sql4="INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"296e6a12221b21549568ecc736f038f3\")";
            database.execSQL(sql4);
        }
    };
}
