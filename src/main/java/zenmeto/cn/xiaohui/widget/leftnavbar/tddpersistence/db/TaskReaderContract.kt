/*
 * Names the tasks table and its columns for the SQL built in TaskReaderDbHelper; the outer class
 * cannot be instantiated.
 */
package zenmeto.cn.xiaohui.widget.leftnavbar.tddpersistence.db

import android.provider.BaseColumns

class TaskReaderContract private constructor() {
    /* Defines the table contents */
    object TaskEntry : BaseColumns {
        const val TABLE_NAME = "tasks"
        const val COLUMN_NAME = "name"
        const val COLUMN_EXPIRATION = "expiration"
    }
}
