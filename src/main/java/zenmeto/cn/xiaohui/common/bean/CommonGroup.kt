/*
 * A named group of users; users is nullable, so callers must handle a missing list.
 */
package zenmeto.cn.xiaohui.common.bean

import java.io.Serializable

data class CommonGroup(
    var groupId: String,
    var subjectId: Long,
    var name: String,
    var allForOne: Boolean,
    var users: MutableList<CommonUser>?
    ) : Serializable
