/*
 * Holds a task's name and optional expiration date, with value equality over both fields.
 */
package zenmeto.cn.xiaohui.widget.leftnavbar.tddpersistence

import java.util.Date

class Task(
    val name: String?,
    val expiration: Date?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || Task::class.java != other.javaClass) return false
        val task = other as Task
        return name == task.name && expiration == task.expiration
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so two tasks with null fields still hash alike, as equals
        // requires.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (expiration?.hashCode() ?: 0)
        return result
    }
}
