/*
 * Holds one name/value pair of device information. Both fields are mutable and nullable, and
 * default to null when omitted.
 */
package zenmeto.cn.xiaohui.bean.feedback

import java.io.Serializable

/**
 *    Desc:  反馈设备信息
 */
class FeedbackDetailInfoPojo(
        var name: String? = null,
        var value: String? = null
) : Serializable {
    override fun toString(): String {
        return "FeedbackDetailInfoPojo(name=$name, value=$value)"
    }
}
