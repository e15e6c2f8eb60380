/*
 * Holds a serializable result made of an optional message and a success flag, both set by the
 * constructor.
 */
package zenmeto.cn.xiaohui.repository.bean

import java.io.Serializable

class CommonResultData : Serializable {

    var message: String? = null
    var success: Boolean = false

    constructor(message: String?, success: Boolean) {
        this.message = message
        this.success = success
    }
}
