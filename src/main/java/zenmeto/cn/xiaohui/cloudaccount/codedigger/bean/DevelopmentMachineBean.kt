/*
 * Holds one development machine for DevelopmentMachineAdapter, which keys its selection by id and
 * picks the row icon from platform.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger.bean

import java.io.Serializable

data class DevelopmentMachineBean(
    var id: String,
    var userId: String,
    var deviceName: String,
    var deviceId: String,
    var authCode: String,
    var platform: String,
    var createdAt: Long,
    var updatedAt: Long,
    var queryParamClass: String,
    var mudemId: String
) : Serializable
