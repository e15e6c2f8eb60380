/*
 * Converts Task to TaskDBModel and back, mapping Date to epoch milliseconds.
 */
package zenmeto.cn.xiaohui.widget.leftnavbar.tddpersistence

import java.util.Date

class TaskMapper {
    fun fromDomain(task: Task): TaskDBModel {
        return TaskDBModel(
            task.name,
            (task.expiration ?: Date()).time
        )
    }

    fun toDomain(taskDBModel: TaskDBModel): Task {
        return Task(
            taskDBModel.name,
            Date(taskDBModel.expiration)
        )
    }
}
