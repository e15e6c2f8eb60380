/*
 * Storage form of a task, with the expiration held as epoch milliseconds.
 */
package zenmeto.cn.xiaohui.widget.leftnavbar.tddpersistence

class TaskDBModel(
    val name: String?,
    val expiration: Long
)
