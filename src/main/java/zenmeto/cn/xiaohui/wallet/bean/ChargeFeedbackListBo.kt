/*
 * Represents one row of the charge feedback list as a MultiItemEntity, always reporting the list
 * view type. Computed properties turn the raw status, method and time into display text and a
 * status color through Cxt resources and DateUtils, recalculating on each read. Only money and
 * method are var, so they alone can change after construction.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanvalor.xhcommonlib.utils.Cxt

import java.io.Serializable

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.DateUtils

data class ChargeFeedbackListBo(val id: Int = 0, // 订单的唯一标识，用来区分不同的订单
                                val type: Int = ChargeFeedbackConstant.TYPE_PAY,// 订单类型（1：消费；2：充值）
                                val description: String = "", // 描述订单信息
                                val status: Int = 0, // 订单状态(1：待处理；2：成功；3：失败；5：过期；）
                                /**
                                 * 时间
                                 */
                                val time: Long = 0,
                                val orderId: String = "", // 订单号
                                val outerOrderId: String = "",
                                /**
                                 * 金额
                                 */
                                var money: Long = 0,
                                var method: Int = 0 // 支付方式（1：微信；2：支付宝）
) : MultiItemEntity, Serializable {

    /**
     * Fixed at UI_TYPE_LIST, so every instance maps to the list view type.
     */
    override val itemType: Int
        get() = ChargeFeedbackConstant.UI_TYPE_LIST

    /**
     * Codes 2 and 3 map to success and failure; 1 and any unmatched code, such as 5 or the default
     * 0, read as handling.
     */
    val statusStr: String
        get() = when (status) {
            ChargeFeedbackConstant.STATUS_HANDING -> Cxt.getStr(R.string.ndb_charge_feedback_status_handling)
            ChargeFeedbackConstant.STATUS_SUCCESS -> Cxt.getStr(R.string.ndb_charge_feedback_status_success)
            ChargeFeedbackConstant.STATUS_FAIL -> Cxt.getStr(R.string.ndb_charge_feedback_status_fail)
            else -> Cxt.getStr(R.string.ndb_charge_feedback_status_handling)
        }

    val methodStr: String
        get() = when (method) {
            ChargeFeedbackConstant.METHOD_WECHAT -> Cxt.getStr(R.string.ndb_charge_feedback_wechat)
            ChargeFeedbackConstant.METHOD_ALIPAY -> Cxt.getStr(R.string.ndb_charge_feedback_alipay)
            else -> ""
        }

    /**
     * Formats the stored time through DateUtils.getDateTimeAndHour, even when it is the default 0.
     */
    val orderTimeStr: String
        get() = DateUtils.getDateTimeAndHour(time)

    /**
     * Its type is inferred from Cxt.getColor; unmatched statuses get the same orange as handling,
     * so the color stays in step with statusStr.
     */
    val statusColor
        get() = when (status) {
            ChargeFeedbackConstant.STATUS_HANDING -> Cxt.getColor(R.color.color_FAA000) // 【待处理 淡橙
            ChargeFeedbackConstant.STATUS_SUCCESS -> Cxt.getColor(R.color.color_49C372) // 【已处理 // 淡绿
            ChargeFeedbackConstant.STATUS_FAIL -> Cxt.getColor(R.color.color_FF5000) // 【失败 橙红
            else -> Cxt.getColor(R.color.color_FAA000) // 【待处理 淡橙
        }

    /**
     * Leaves out the computed text and color properties.
     */
    override fun toString(): String {
        return "ChargeFeedbackListBo(id=$id, type=$type, description='$description', status=$status, time=$time, orderId='$orderId', outerOrderId='$outerOrderId', money=$money, method=$method)"
    }

}
