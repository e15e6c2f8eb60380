/*
 * Holds one feedback category as an integer key paired with its display text, and can be
 * serialized whole.
 */
package zenmeto.cn.xiaohui.bean.feedback

import java.io.Serializable

/**
 *    Desc:  反馈类别数据
 */
class FeedbackCategoryPojo(
        val key: Int,
        val value: String
):Serializable {
    override fun toString(): String {
        return "FeedbackCategoryPojo(key=$key, value='$value')"
    }
}
