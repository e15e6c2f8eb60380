/*
 * A BasePojo result with a status code, description and id, each defaulting to zero or an empty
 * string.
 */
package zenmeto.cn.xiaohui.wallet.bean

import java.io.Serializable

import zenmeto.com.xhbizlib.model.BasePojo

class ChargeFeedbackDataPojo : BasePojo(), Serializable {
    var status: Int = 0
    var description: String = ""
    var id: String = ""

    override fun toString(): String {
        return "ChargeFeedbackDataPojo(status=$status, description='$description', id='$id')"
    }
}
