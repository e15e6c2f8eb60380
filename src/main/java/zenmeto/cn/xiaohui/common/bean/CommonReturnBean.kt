/*
 * Holds selected groups and selected users in one Serializable result; either list may be null.
 */
package zenmeto.cn.xiaohui.common.bean

import java.io.Serializable

data class CommonReturnBean(
    var selectGroups: MutableList<CommonGroup>?,
    var selectUsers: MutableList<CommonUser>?
) : Serializable
