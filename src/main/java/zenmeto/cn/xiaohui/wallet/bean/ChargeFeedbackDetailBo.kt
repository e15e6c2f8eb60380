/*
 * Describes one charge feedback record for a detail screen: identifiers, order type, payment
 * method, status, amount, time, submitter and attachment strings. Every constructor field except
 * attachments has a default, so callers must always supply attachments.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.lanvalor.xhcommonlib.utils.Cxt

import java.io.Serializable

import zenmeto.cn.xiaohui.R

data class ChargeFeedbackDetailBo(
        val id: Int = 0, // ID
        val type: Int = ChargeFeedbackConstant.TYPE_PAY, // 订单类型（1：消费；2：充值）
        val method: Int = 0,// 支付方式（1：微信；2：支付宝）
        val result: String = "", // 处理结果或说明
        val orderId: String = "", // 订单号
        val outerOrderId: String = "",
        val status: Int = 0, // 订单状态(1：待处理；2：成功；3：失败；5：过期；）
        /**
         * 金额
         */
        val money: Long = 0,
        /**
         * 时间
         */
        val time: Long = 0,
        val description: String = "", // 操作说明或者处理结果说明
        val submitName: String = "", // 提交人名字
        val attachments: ArrayList<String>): Serializable {

    /**
     * Recomputed on each read: method 1 gives the WeChat string, 2 gives the Alipay string, and
     * anything else, including the default 0, gives an empty string.
     */
    val methodStr: String
        get() = when(method) {
            ChargeFeedbackConstant.METHOD_WECHAT -> Cxt.getStr(R.string.ndb_charge_feedback_wechat)
            ChargeFeedbackConstant.METHOD_ALIPAY -> Cxt.getStr(R.string.ndb_charge_feedback_alipay)
            else -> ""
        }

    /**
     * Keeps every constructor field in declaration order and quotes the string fields.
     */
    override fun toString(): String {
        return "ChargeFeedbackDetailBo(id=$id, type=$type, method=$method, result='$result', orderId='$orderId', outerOrderId='$outerOrderId', status=$status, money=$money, time=$time, description='$description', submitName='$submitName', attachments=$attachments)"
    }

}
