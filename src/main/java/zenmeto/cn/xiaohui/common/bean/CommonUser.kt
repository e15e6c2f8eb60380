/*
 * A Serializable user record made of a name and a string ID, also nested inside CommonGroup.
 */
package zenmeto.cn.xiaohui.common.bean

import java.io.Serializable

data class CommonUser(
    var name: String,
    var userId: String
    ) : Serializable
