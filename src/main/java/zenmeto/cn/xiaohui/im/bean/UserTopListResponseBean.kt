/*
 * Serializable response pairing a status code with an optional UserTopBean list.
 */
package zenmeto.cn.xiaohui.im.bean

import java.io.Serializable

data class UserTopListResponseBean(var code :Int,var data:List<UserTopBean>?):Serializable{}
