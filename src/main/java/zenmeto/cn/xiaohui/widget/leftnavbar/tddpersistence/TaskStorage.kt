/*
 * Declares the storage operations on TaskDBModel records, with times as Long values like
 * TaskDBModel.expiration.
 */
package zenmeto.cn.xiaohui.widget.leftnavbar.tddpersistence

interface TaskStorage {
    fun insert(task: TaskDBModel)
    fun findByName(name: String): TaskDBModel
    fun findAll(): List<TaskDBModel>
    fun delete(task: TaskDBModel)
    fun findAllExpiredBy(date: Long): List<TaskDBModel>
}
