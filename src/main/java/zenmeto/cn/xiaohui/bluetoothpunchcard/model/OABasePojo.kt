/*
 * Serializable holder for an error code, zero until set.
 */
package zenmeto.cn.xiaohui.bluetoothpunchcard.model

import java.io.Serializable

/**
 * Description : 错误码数据
 */
class OABasePojo : Serializable {
    var errorCode = 0
}
